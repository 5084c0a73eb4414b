package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import basic.Settings;

public final class LevelSiteList
{
	private static Vector images = new Vector();
	private static Vector sites = new Vector();

	public static void load(Settings pc)
	{
		images.removeAllElements();
		sites.removeAllElements();

		String s;
		Image i1;
		int pointX = 0;
		int pointY = 0;
		Point site;

		int size = pc.getInt("Total_num", 0);

		for (int i = 0; i < size; i++)
		{
			i1 = Point.loadImage(s = pc.getString("level_" + i + "_png", ""));
			images.addElement(i1);
			pointX = pc.getInt("level_" + i + "_siteX", 0);
			pointY = pc.getInt("level_" + i + "_siteY", 0);
			site = new Point(pointX, pointY);

			sites.addElement(site);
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
