package basic;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: boots the game in MicroEmulator's headless phone, in this JVM, and reaches
 * the game's state through the MIDlet's class loader. One boot a JVM: the game keeps its state in statics.
 */
public final class Phone {

	/**
	 * Key codes as handed to the canvas's keyPressed and keyReleased.
	 */
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
	public static final long TIMEOUT = 30000;

	public static MIDlet midlet;
	public static Canvas view;

	/** Starts the game and waits for the splash screen. */
	public static void boot() throws Exception {
		// A boot must find a MIDlet other than the one a previous boot left, or it would take the
		// old game's canvas.
		MIDlet previous = midlet;
		// Cleared so the loop below waits for the new canvas.
		view = null;
		Headless.main(new String[] {"--quiet", "--rms", "file", "--appclasspath", new File("target/classes").getAbsolutePath(),
				"basic.BeginMidlet"});
		long end = System.currentTimeMillis() + TIMEOUT;
		while (view == null && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			midlet = MIDletBridge.getCurrentMIDlet();
			// The view is the first Canvas the new MIDlet shows.
			if (midlet != null && midlet != previous && Display.getDisplay(midlet).getCurrent() instanceof Canvas) {
				view = (Canvas) Display.getDisplay(midlet).getCurrent();
			}
		}
		if (view == null) {
			throw new AssertionError("the game did not start");
		}
	}

	/** Boots and answers the music prompt (F2 yes, F1 no), then waits for the main menu. */
	public static void bootToMenu(int musicAnswer) throws Exception {
		boot();
		waitForTop("unnamed.SoundPromptScreen");
		press(musicAnswer);
		waitForTop("unnamed.MainMenu2");
		// Tests start only once the menu's logo has stopped playing.
		waitFor("unnamed.MainMenu2", topScene(), "logoPlaying", Boolean.FALSE);
	}

	/** From the main menu: 开始游戏, then level stage (unlocked here) is chosen and loaded; returns the GameLevel. */
	public static Object enterLevel(int stage) throws Exception {
		set("unnamed.LevelSelectScreen", "maxLevel", new Integer(stage));
		set("unnamed.LevelSelectScreen", "currentLevel", new Integer(stage));
		// Needs the menu selection on 开始游戏. The first FIRE opens level select, and the second
		// plays the stage unlocked and chosen by the fields set above.
		press(FIRE);
		waitForTop("unnamed.LevelSelectScreen");
		press(FIRE);
		return waitForTop("unnamed.GameLevel");
	}

	/** Starts the game without music and plays that level, stilled. */
	public static Object bootToLevel(int stage) throws Exception {
		bootToMenu(SOFT_LEFT);
		Object level = enterLevel(stage);
		calm(level);
		return level;
	}

	/** Stills a level for a test to stage its own cases: the other fish leave for good, nothing more spawns. */
	public static void calm(Object level) throws Exception {
		Vector fish = (Vector) get(level, "fishList");
		for (int i = 0; i < fish.size(); i++) {
			// Compared by identity on each pass, so only the player fish stays.
			if (fish.elementAt(i) != get(level, "player")) {
				call(fish.elementAt(i), "hide", new Object[0]);
				set(fish.elementAt(i), "timer", new Long(Long.MAX_VALUE));
			}
		}
		set("unnamed.RewardManager", "createTime", new Long(Long.MAX_VALUE));
		set("unnamed.Torpedoes", "interval", new Long(Long.MAX_VALUE));
		set("unnamed.JellyfishManager", "interval", new Long(Long.MAX_VALUE));
	}

	public static int getInt(Object target, String name) throws Exception {
		return ((Integer) get(target, name)).intValue();
	}

	public static Class type(String name) throws Exception {
		// Goes through the MIDlet's loader, so names resolve to the game's own classes and
		// statics. Works only after boot, as midlet is null before.
		return Class.forName(name, true, midlet.getClass().getClassLoader());
	}

	private static Field field(Class c, String name) throws Exception {
		// Walks up the superclasses. The nearest declaration wins, so a subclass field hides a
		// same-named one above it.
		for (; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				// Reaches private fields too.
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	/** A field of target (an object, or the class named by a String for a static field). */
	public static Object get(Object target, String name) throws Exception {
		// A String target always means a class name, so fields of a String object cannot be
		// reached.
		if (target instanceof String) {
			return field(type((String) target), name).get(null);
		}
		return field(target.getClass(), name).get(target);
	}

	public static void set(Object target, String name, Object value) throws Exception {
		if (target instanceof String) {
			field(type((String) target), name).set(null, value);
		} else {
			field(target.getClass(), name).set(target, value);
		}
	}

	/** Calls the method of that name and argument count on target (an object, or a class name for a static). */
	public static Object call(Object target, String name, Object[] args) throws Exception {
		Class c = target instanceof String ? type((String) target) : target.getClass();
		for (; c != null; c = c.getSuperclass()) {
			Method[] methods = c.getDeclaredMethods();
			for (int i = 0; i < methods.length; i++) {
				// Matched on name and argument count only. With overloads of the same count, the
				// first met wins, and getDeclaredMethods gives no set order. Boxed arguments are
				// unboxed for primitive parameters, and an exception from the method comes wrapped
				// in InvocationTargetException.
				if (methods[i].getName().equals(name) && methods[i].getParameterTypes().length == args.length) {
					methods[i].setAccessible(true);
					return methods[i].invoke(target instanceof String ? null : target, args);
				}
			}
		}
		throw new NoSuchMethodException(name);
	}

	/** A basic.ResultListener that keeps the id of each call in heard. */
	public static Object listener(final Vector heard) throws Exception {
		// The proxy is made in the MIDlet's loader, so it implements the game's ResultListener.
		// Every call on it records its first argument and returns null.
		return Proxy.newProxyInstance(midlet.getClass().getClassLoader(), new Class[] {type("basic.ResultListener")},
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						heard.addElement(args[0]);
						return null;
					}
				});
	}

	/** The RGB colour of one pixel of image. */
	public static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		// Drops the alpha byte, so the result compares with plain 0xRRGGBB values.
		return rgb[0] & 0xFFFFFF;
	}

	public static Vector scenes() throws Exception {
		return (Vector) get("basic.GameView", "scenes");
	}

	public static Object topScene() throws Exception {
		Vector scenes = scenes();
		// Element 0 is the top scene; the result is null while no scene is up.
		return scenes.isEmpty() ? null : scenes.elementAt(0);
	}

	/** Waits until the top scene is of that class, and returns it. */
	public static Object waitForTop(String className) throws Exception {
		long end = System.currentTimeMillis() + TIMEOUT;
		// Polls every 20 ms for up to TIMEOUT (30 s).
		while (System.currentTimeMillis() < end) {
			Object top = topScene();
			if (top != null && top.getClass().getName().equals(className)) {
				return top;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("waited for " + className + ", the top scene is " + topScene());
	}

	/** Waits until the field of target holds expected (compared by equals). */
	public static void waitFor(String what, Object target, String name, Object expected) throws Exception {
		long end = System.currentTimeMillis() + TIMEOUT;
		while (System.currentTimeMillis() < end) {
			// expected must not be null, since its equals is the one that runs.
			if (expected.equals(get(target, name))) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError(what + "." + name + " is " + get(target, name) + ", expected " + expected);
	}

	/** Holds a key down for ms milliseconds. */
	public static void hold(int code, long ms) throws Exception {
		// Calls the canvas directly and does not wait for a screen to see the key, as press does.
		call(view, "keyPressed", new Object[] {new Integer(code)});
		Thread.sleep(ms);
		call(view, "keyReleased", new Object[] {new Integer(code)});
		Thread.sleep(100);
	}

	/**
	 * Presses a key and holds it until a screen has taken the press (slow machines paint late), then lets go
	 * and waits until a screen has seen it go: till then a next press of the key would count as the same one.
	 */
	public static void press(int code) throws Exception {
		call(view, "keyPressed", new Object[] {new Integer(code)});
		// The key bits this press set, leaving out bit 0. The result is 0 if the key maps to none.
		long bits = ((Long) get("basic.KeyState", "state")).longValue() & ~1L;
		waitForScreen(bits, true);
		call(view, "keyReleased", new Object[] {new Integer(code)});
		waitForScreen(bits, false);
		Thread.sleep(100);
	}

	/** Waits until KeyState reports the keys as taken (taken), or no longer (!taken). */
	private static void waitForScreen(long bits, boolean taken) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		// Gives up quietly after 5 seconds, and the caller goes on. With bits 0, waiting for taken
		// lasts the full 5 s, and waiting for release ends at once.
		while (((((Long) get("basic.KeyState", "reported")).longValue() & bits) != 0) != taken && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
	}
}
