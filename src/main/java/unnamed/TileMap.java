/*
 * Loads a layered map description and draws its layers with parallax scrolling. load reads the map
 * size and builds one Sprite per SET_i entry, with its image, base position, bounds, scroll factor
 * and level. render draws the layers each frame and notifies the listener whenever it draws a
 * layer with level 100.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import basic.ResultListener;
import basic.Settings;
import basic.SoundPlayer;

public final class TileMap
{
	private ResultListener listener;
	private int listenerEvent;
	private int mapHeight;
	private int mapWidth;

	private int offsetX;
	private int offsetY;

	private Vector sets = new Vector();

	public final int getMapWidth()
	{
		return mapWidth;
	}

	public final int getMapHeight()
	{
		return mapHeight;
	}

	public final void resetOffset(int x, int y)
	{
		offsetX = x;
		offsetY = y;
	}

	public final void load(String file)
	{
		Settings settings = Point.readConfig(file);

		mapWidth = settings.getInt("mapWidth", 0);
		mapHeight = settings.getInt("mapHeight", 0);

		int size = settings.getInt("SET_TOTAL", 0);

		for (int i = 0; i < size; i++)
		{
			Sprite set = new Sprite();

			set.setImage(Point.loadImage(settings.getString("SET_" + i + "_PNG", "")));

			set.setPosition(settings.getInt("SET_" + i + "_BX", 0), settings.getInt("SET_"
					+ i + "_BY", 0));

			set.setBounds(settings.getInt("SET_" + i + "_RX", 0),
					settings.getInt("SET_" + i + "_RY", 0), settings.getInt("SET_" + i
							+ "_RW", 0), settings.getInt("SET_" + i + "_RH", 0));

			set.setOrigin(settings.getInt("SET_" + i + "_SX", 0),
					settings.getInt("SET_" + i + "_SY", 0));

			set.setLevel(settings.getInt("SET_" + i + "_LEVEL", 0));

			sets.addElement(set);
		}

		String midi = settings.getString("MIDI", "");
		if (!midi.equals(""))
		{
			SoundPlayer.play(midi, -1);
			SoundPlayer.stop();
		}
	}

	public final void setListener(int event, ResultListener listener)
	{
		this.listener = listener;
		this.listenerEvent = event;
	}

	public final void render(Graphics g, long dt, int scrollX, int scrollY)
	{
		int size = sets.size();

		// Iterates from the last layer to the first, so layer 0 is painted last and ends up on
		// top.
		for (int i = size - 1; i >= 0; i--)
		{
			Sprite set = (Sprite) sets.elementAt(i);

			if (set.getLevel() == 100)
			{
				// Passes the frame's dt as the result, once per level-100 layer per frame. A
				// listener must be set whenever such a layer exists.
				listener.onResult(listenerEvent, (int) dt, null);
			}

			// The origin values act as scroll factors in thousandths. Origin 500 with scrollX 200
			// shifts the layer 100 pixels left, and origin 0 keeps it fixed. offsetX and offsetY
			// from resetOffset are added to every layer.
			set.draw(g, set.getX() - set.getOriginX() * scrollX / 1000 + offsetX, set
					.getY() - set.getOriginY() * scrollY / 1000 + offsetY);
		}
	}
}
