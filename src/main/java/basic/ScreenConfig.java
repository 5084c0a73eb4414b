/*
 * Reads the screen size and font metrics from /config.txt into static fields, and uses the default
 * font's measurements when a key is missing.
 */
package basic;

import javax.microedition.lcdui.Font;

import unnamed.Point;

public final class ScreenConfig {

	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static int hanWidth = 0;
	public static int hanHeight = 0;
	public static int asciiWidth = 0;
	public static int asciiHeight = 0;
	public static int lineHeight = 0;

	public static void loadConfig() {
		Settings cfg = Point.readConfig("/config.txt");
		screenWidth = cfg.getInt("sw", 0);
		screenHeight = cfg.getInt("sh", 0);
		hanWidth = cfg.getInt("ufw", Font.getDefaultFont().stringWidth("好"));
		// The height defaults to the width plus one: a measured width of 12 gives a height of 13.
		hanHeight = cfg.getInt("ufh", hanWidth + 1);
		asciiWidth = cfg.getInt("afw", Font.getDefaultFont().stringWidth("m"));
		asciiHeight = cfg.getInt("afh", asciiWidth + 1);
		lineHeight = cfg.getInt("elh", Font.getDefaultFont().getHeight());
	}
}
