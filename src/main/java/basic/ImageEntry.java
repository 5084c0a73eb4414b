/*
 * Pairs an image with the name it is known by.
 */
package basic;

import javax.microedition.lcdui.Image;

final class ImageEntry {

	String name;
	Image image;
}
