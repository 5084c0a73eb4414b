package basic;

import javax.microedition.lcdui.Graphics;

public abstract class Scene {

	protected ResultListener listener = null;
	protected int sceneId = 0;
	protected boolean active = false;

	public final void setActive(boolean state) {
		active = state;
	}

	public final void bind(int id, ResultListener l) {
		listener = l;
		sceneId = id;
	}

	public abstract void render(Graphics g, long dt);
}
