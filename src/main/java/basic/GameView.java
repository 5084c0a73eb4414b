/*
 * Full-screen canvas that owns the game loop thread and a static stack of scenes. Index 0 of the
 * scene vector is the top: addScene moves a scene there, paint draws from the last element down to
 * index 0 so the top is drawn last, and the freeze helpers act on index 0. Each loop pass
 * repaints, calls an optional per-frame listener and measures frame time. Key events set bits in
 * KeyState.state, and show/hide events go to the controller.
 */
package basic;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameView extends Canvas implements Runnable {

	private static Thread thread = null;
	private static Vector scenes = new Vector();
	/**
	 * running ends the thread, while paused keeps it alive but idle; both are volatile because
	 * lifecycle calls change them from other threads.
	 */
	private static volatile boolean running = false;
	private static GameController controller = null;
	/**
	 * Milliseconds between the last two frames, passed to every scene's render.
	 */
	private static long frameDelta = 0;
	private static volatile boolean paused = false;
	private static long lastFrameTime = 0;
	private static int frameCount = 0;
	private static long fpsWindowStart = 0;
	/**
	 * Optional callback invoked on every unpaused frame with listenerCode. It runs on the loop
	 * thread, and the controller sets it only while a stage loads.
	 */
	private static ResultListener listener = null;
	private static int listenerCode = 0;
	public static boolean openLinkPending = false;

	public GameView(GameController controller) {
		this.setFullScreenMode(true);
		GameView.controller = controller;
		running = false;
		paused = true;
	}

	public static void setListener(int code, ResultListener l) {
		listener = l;
		listenerCode = code;
	}

	protected final void paint(Graphics g) {
		Scene scene;
		// the game thread's loading callbacks clear and refill the scenes: not while they are painted
		synchronized (scenes) {
			for (int i = scenes.size() - 1; i >= 0; i--) {
				scene = (Scene) scenes.elementAt(i);
				scene.render(g, frameDelta);
			}
		}
	}

	protected final void pointerPressed(int x, int y) {
	}

	protected final void pointerReleased(int x, int y) {
	}

	public final void run() {
		while (running) {
			if (!paused) {
				// flush a pending sound request after a few frames
				if (SoundPlayer.pending) {
					SoundPlayer.pendingTicks++;
					if (SoundPlayer.pendingTicks > 5) {
						SoundPlayer.pending = false;
						SoundPlayer.pendingTicks = 0;
						SoundPlayer.flush();
					}
				}
				this.repaint();
				if (listener != null) {
					// onResult therefore runs on the loop thread, not on the event thread.
					listener.onResult(listenerCode, 0, null);
				}
				frameDelta = System.currentTimeMillis() - lastFrameTime;
				lastFrameTime = System.currentTimeMillis();
				// frameCount counts the frames in the current one-second window and drops back to
				// 0 when the window ends.
				if (lastFrameTime - fpsWindowStart >= 1000) {
					fpsWindowStart = lastFrameTime;
					frameCount = 0;
				} else {
					frameCount++;
				}
				try {
					Thread.sleep(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					Thread.sleep(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// check for pending URL open
			if (openLinkPending && GameController.moreRequested) {
				GameController.moreRequested = false;
				controller.midlet.openUrl(
						"http://wap.gameportal.example/gamecms/go/jpgd?cpId=YOUR_CP_ID&contentID=YOUR_CONTENT_ID");
			}
		}
	}

	public static void removeScene(Scene scene) {
		scenes.removeElement(scene);
	}

	public static void clearScenes() {
		scenes.removeAllElements();
	}

	/**
	 * Unfreezes the scene and moves it to index 0, so adding a scene that is already shown brings
	 * it to the top without adding it twice.
	 */
	public static void addScene(Scene scene) {
		scene.setFrozen(false);
		if (!scenes.contains(scene)) {
			scenes.addElement(scene);
		}
		if (scenes.contains(scene)) {
			scenes.removeElement(scene);
			scenes.insertElementAt(scene, 0);
		}
	}

	public static void setAllScenesFrozen(boolean state) {
		Scene scene;
		for (int i = scenes.size() - 1; i >= 0; i--) {
			scene = (Scene) scenes.elementAt(i);
			scene.setFrozen(state);
		}
	}

	/**
	 * These helpers assume at least one scene; on an empty vector, elementAt throws.
	 */
	public static void unfreezeTop() {
		Scene scene = (Scene) scenes.elementAt(0);
		scene.setFrozen(false);
	}

	public static void freezeTop() {
		Scene scene = (Scene) scenes.elementAt(0);
		scene.setFrozen(true);
	}

	public static boolean isTopScene(Scene scene) {
		Scene top = (Scene) scenes.elementAt(0);
		return top == scene;
	}

	public final void keyPressed(int code) {
		// Bit 0 is cleared on any press and set on release. The loop scans indexes 19 down to 1,
		// matches either the raw code or its game action, and sets the bit of the first match; if
		// keys[5] matches, state gains 1 << 5 = 32.
		KeyState.state &= ~1L;
		for (int i = KeyState.keys.length - 1; i > 0; i--) {
			if (KeyState.keys[i] == getGameAction(code) || KeyState.keys[i] == code) {
				KeyState.state |= 1 << i;
				break;
			}
		}
	}

	protected final void keyReleased(int code) {
		KeyState.state |= 1;
		for (int i = KeyState.keys.length - 1; i > 0; i--) {
			if (KeyState.keys[i] == code || KeyState.keys[i] == getGameAction(code)) {
				KeyState.state &= ~(1 << i);
				break;
			}
		}
	}

	/**
	 * The thread is started only once; later calls do nothing while it runs.
	 */
	public final void startLoop() {
		if (!running) {
			paused = false;
			frameDelta = 0;
			lastFrameTime = System.currentTimeMillis();
			running = true;
			thread = new Thread(this);
			thread.start();
		}
	}

	/**
	 * The next frameDelta is measured from this moment, so it does not include the pause.
	 */
	public static void resetTimer() {
		paused = false;
		frameDelta = 0;
		lastFrameTime = System.currentTimeMillis();
	}

	public static void pauseLoop() {
		paused = true;
	}

	public static void stopLoop() {
		// The thread exits after its current pass, but the scenes are dropped immediately.
		running = false;
		scenes.removeAllElements();
	}

	public final void showNotify() {
		controller.initialize();
	}

	public final void hideNotify() {
		if (running) {
			controller.pauseGame();
		}
	}
}
