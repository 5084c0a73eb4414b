/*
 * Serves as a plain x, y pair and as the static loader for configuration files, resources, images
 * and sprites. Images and sprite data go through ImageCache and SpriteDataCache, keyed by path.
 * Each file is read once, and later requests share the cached object.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Image;

import basic.AnimSprite;
import basic.ImageCache;
import basic.Settings;
import basic.SpriteData;
import basic.SpriteDataCache;

public class Point
{
	public int x;
	public int y;

	public Point(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public Point()
	{

	}

	public static Settings readConfig(String file)
	{
		Settings settings = new Settings();
		settings.load(file);
		return settings;
	}

	/**
	 * A path beginning with a slash is resolved from the root of the class path rather than from
	 * this class's package.
	 */
	public static InputStream openResource(String file)
	{
		return Point.class.getResourceAsStream(file);
	}

	public static Image loadImage(String file)
	{
		// On a miss the image is created and added, then looked up again, so every branch returns
		// through the cache. Load errors are only printed.
		int index = ImageCache.indexOf(file);
		if (index == -1)
		{
			try
			{
				Image image = Image.createImage(file);
				ImageCache.add(file, image);
			} catch (Exception exception)
			{
				exception.printStackTrace();
			}
		}
		return ImageCache.get(ImageCache.indexOf(file));
	}

	/**
	 * Builds a new AnimSprite on each call around the cached data and image, so each caller, such
	 * as every jellyfish in JellyfishManager, gets its own sprite object.
	 */
	public static AnimSprite loadSprite(String data, String image)
	{
		return new AnimSprite(loadSpriteData(data), loadImage(image));
	}

	public static SpriteData loadSpriteData(String data)
	{
		int index = SpriteDataCache.indexOf(data);
		if (index == -1)
		{
			try
			{
				SpriteData spritedata = new SpriteData();
				spritedata.load(openResource(data));
				SpriteDataCache.add(data, spritedata);
			} catch (Exception exception)
			{
				exception.printStackTrace();
			}
		}
		return SpriteDataCache.get(SpriteDataCache.indexOf(data));
	}
}
