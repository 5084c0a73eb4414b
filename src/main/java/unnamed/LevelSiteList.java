/*
 * Holds two parallel lists, an image and a screen position for each level site. They are filled
 * from settings keys level_i_png, level_i_siteX and level_i_siteY for each i below Total_num. load
 * clears both lists first, so a repeated load replaces rather than appends. The same index reads
 * matching entries from getImage and getSite.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import basic.Settings;

public final class LevelSiteList
{
	private static Vector images = new Vector();
	private static Vector sites = new Vector();

	public static void load(Settings settings)
	{
		images.removeAllElements();
		sites.removeAllElements();

		int size = settings.getInt("Total_num", 0);

		for (int i = 0; i < size; i++)
		{
			images.addElement(Point.loadImage(settings.getString("level_" + i + "_png", "")));
			sites.addElement(new Point(settings.getInt("level_" + i + "_siteX", 0),
					settings.getInt("level_" + i + "_siteY", 0)));
		}
	}

	public static int getCount()
	{
		return images.size();
	}

	public static Image getImage(int index)
	{
		return (Image) images.elementAt(index);

	}

	public static Point getSite(int index)
	{
		return (Point) sites.elementAt(index);
	}
}
