/*
 * MIDlet entry point that passes the platform's start, pause and destroy calls to one
 * GameController and gives it a way to open URLs.
 */
package basic;

import javax.microedition.midlet.MIDlet;

public class BeginMidlet extends MIDlet {

	private GameController controller = null;

	public BeginMidlet() {
		controller = new GameController(this);
	}

	protected void startApp() {
		controller.initialize();
	}

	protected void pauseApp() {
		controller.pauseGame();
	}

	protected void destroyApp(boolean b) {
		controller.exitApp();
	}

	/**
	 * A failed platform request is only printed and never reaches the caller.
	 */
	public final void openUrl(String url) {
		try {
			platformRequest(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
