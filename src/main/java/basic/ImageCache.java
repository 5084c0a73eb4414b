/*
 * Name-keyed list of loaded images that callers look up by index and clear between screens.
 */
package basic;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class ImageCache {

	private static Vector images = null;

	public static void clear() {
		if (images != null) {
			images.removeAllElements();
		}
	}

	/**
	 * Returns the index of the newest entry with this name, or -1. It also creates the vector,
	 * which add and get assume already exists.
	 */
	public static int indexOf(String name) {
		int t = -1;
		if (images == null) {
			images = new Vector();
		}
		ImageEntry img;
		for (int i = images.size() - 1; i >= 0; i--) {
			img = (ImageEntry) images.elementAt(i);
			if (img.name.equals(name)) {
				t = i;
				break;
			}
		}
		return t;
	}

	public static void add(String name, Image image) {
		ImageEntry t = new ImageEntry();
		t.name = name;
		t.image = image;
		images.addElement(t);
	}

	public static Image get(int index) {
		ImageEntry t = (ImageEntry) images.elementAt(index);
		return t.image;
	}
}
