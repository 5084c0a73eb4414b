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
		Settings t1 = Point.readConfig(file);

		mapWidth = t1.getInt("mapWidth", 0);
		mapHeight = t1.getInt("mapHeight", 0);

		int size = t1.getInt("SET_TOTAL", 0);

		for (int i = 0; i < size; i++)
		{
			Sprite x1 = new Sprite();

			x1.setImage(Point.loadImage(t1.getString("SET_" + i + "_PNG", "")));

			x1.setPosition(t1.getInt("SET_" + i + "_BX", 0), t1.getInt("SET_"
					+ i + "_BY", 0));

			x1.setBounds(t1.getInt("SET_" + i + "_RX", 0),
					t1.getInt("SET_" + i + "_RY", 0), t1.getInt("SET_" + i
							+ "_RW", 0), t1.getInt("SET_" + i + "_RH", 0));

			x1.setOrigin(t1.getInt("SET_" + i + "_SX", 0),
					t1.getInt("SET_" + i + "_SY", 0));

			x1.setFrame(t1.getInt("SET_" + i + "_LEVEL", 0));

			sets.addElement(x1);
		}

		String midi = t1.getString("MIDI", "");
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

	public final void render(Graphics g, long ft, int si, int sj)
	{
		int size = sets.size();

		for (int i = size - 1; i >= 0; i--)
		{
			Sprite x1 = (Sprite) sets.elementAt(i);

			if (x1.getFrame() == 100)
			{
				listener.onResult(listenerEvent, (int) ft, null);
			}

			int lx = offsetX;
			int ly = offsetY;

			x1.draw(g, x1.getX() - x1.getOriginX() * si / 1000 + lx, x1
					.getY() - x1.getOriginY() * sj / 1000 + ly);
		}
	}
}
