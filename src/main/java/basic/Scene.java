/*
 * Base class for everything on GameView's scene stack: a render callback, a freeze flag, and the
 * listener and request code it reports to.
 */
package basic;

import javax.microedition.lcdui.Graphics;

public abstract class Scene {

	protected ResultListener listener = null;
	protected int sceneId = 0;
	protected boolean frozen = false;

	public final void setFrozen(boolean state) {
		frozen = state;
	}

	/**
	 * The controller binds each scene with the request code it dispatches on in onResult.
	 */
	public final void bind(int id, ResultListener l) {
		listener = l;
		sceneId = id;
	}

	public abstract void render(Graphics g, long dt);
}
