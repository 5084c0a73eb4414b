/*
 * Tests the main menu and the screens it opens, plus a dialogue and a sprite built on their own,
 * on one booted game whose music prompt was declined. Fields and methods are reached by reflection
 * through Phone, and keys are pressed on its shared view, so a test that leaves the main menu
 * returns there with SOFT_RIGHT.
 */
package basic;

import static org.junit.Assert.*;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;

public class MenuTest {

	/**
	 * Runs once for the class, so all tests share one game and its static state, in whatever order
	 * JUnit runs them.
	 */
	@BeforeClass
	public static void start() throws Exception {
		// 是否开启音乐: F1 否
		Phone.bootToMenu(Phone.SOFT_LEFT);
	}

	/** Walks the main menu right to the item and presses FIRE. */
	private static void open(String item) throws Exception {
		String[] items = (String[]) Phone.get("unnamed.MainMenu2", "menuItems");
		// Presses RIGHT at most once per item and rereads selectedIndex each time; with six items,
		// the index at 4 and the item at 1, the presses wrap through 5, 0 and 1.
		for (int i = 0; i < items.length && !items[Phone.getInt("unnamed.MainMenu2", "selectedIndex")].equals(item); i++) {
			Phone.press(Phone.RIGHT);
		}
		assertEquals(item, items[Phone.getInt("unnamed.MainMenu2", "selectedIndex")]);
		Phone.press(Phone.FIRE);
	}

	@Test
	public void mainMenuCyclesBothWays() throws Exception {
		int start = Phone.getInt("unnamed.MainMenu2", "selectedIndex");
		// Six RIGHTs go round once and wrap past the end: from 4 the index reads 5, 0, 1, 2, 3 and
		// 4, and one LEFT then gives 3, which is (4 + 5) % 6.
		for (int i = 0; i < 6; i++) {
			Phone.press(Phone.RIGHT);
			assertEquals((start + i + 1) % 6, Phone.getInt("unnamed.MainMenu2", "selectedIndex"));
		}
		Phone.press(Phone.LEFT);
		assertEquals((start + 5) % 6, Phone.getInt("unnamed.MainMenu2", "selectedIndex"));
	}

	@Test
	public void settingsStepTheVolumeAndZeroTurnsMusicOff() throws Exception {
		open("游戏设置");
		Phone.waitForTop("unnamed.MusicVolumeScreen");
		// Music is off here because the boot declined it and the sound test leaves it off; RIGHT
		// turns it on at volume 20 and steps to 40, and two LEFTs bring volumeLevel to 0 and music
		// off.
		assertEquals(Boolean.FALSE, Phone.get("basic.SoundPlayer", "musicEnabled"));
		Phone.press(Phone.RIGHT);
		assertEquals(Boolean.TRUE, Phone.get("basic.SoundPlayer", "musicEnabled"));
		assertEquals(new Integer(20), Phone.get("basic.SoundPlayer", "volume"));
		Phone.press(Phone.RIGHT);
		assertEquals(new Integer(40), Phone.get("basic.SoundPlayer", "volume"));
		Phone.press(Phone.LEFT);
		Phone.press(Phone.LEFT);
		assertEquals(new Integer(0), Phone.get("unnamed.MusicVolumeScreen", "volumeLevel"));
		assertEquals(Boolean.FALSE, Phone.get("basic.SoundPlayer", "musicEnabled"));
		Phone.press(Phone.SOFT_RIGHT);
		Phone.waitForTop("unnamed.MainMenu2");
	}

	@Test
	public void soundPlayerStartsNothingWhileOffAndSurvivesAMissingTrack() throws Exception {
		// With music off, play then flush must leave no player; with it on, a track that does not
		// exist must raise nothing, because call passes any failure on and fails the test. The
		// finally turns music off again for the tests that follow.
		Phone.call("basic.SoundPlayer", "setMusicEnabled", new Object[] {Boolean.FALSE});
		Phone.call("basic.SoundPlayer", "play", new Object[] {"/music/zhucaidan.mid", new Integer(-1)});
		Phone.call("basic.SoundPlayer", "flush", new Object[0]);
		assertNull(Phone.get("basic.SoundPlayer", "player"));
		Phone.call("basic.SoundPlayer", "setMusicEnabled", new Object[] {Boolean.TRUE});
		try {
			Phone.call("basic.SoundPlayer", "play", new Object[] {"/music/missing.mid", new Integer(-1)});
			Phone.call("basic.SoundPlayer", "flush", new Object[0]);
		} finally {
			Phone.call("basic.SoundPlayer", "setMusicEnabled", new Object[] {Boolean.FALSE});
		}
	}

	@Test
	public void helpHasTheKeyPageAndAboutPagesThroughTwo() throws Exception {
		open("游戏帮助");
		Object help = Phone.waitForTop("unnamed.HelpScreen");
		assertEquals(1, ((Vector) Phone.get(help, "pages")).size());
		Phone.press(Phone.SOFT_RIGHT);
		Phone.waitForTop("unnamed.MainMenu2");
		open("关于游戏");
		Object about = Phone.waitForTop("unnamed.HelpScreen");
		assertEquals(2, ((Vector) Phone.get(about, "pages")).size());
		// Help has one page and the about screen has two, and paging wraps both ways: RIGHT from
		// page 1 goes to 0, and LEFT from 0 goes back to 1.
		Phone.press(Phone.RIGHT);
		assertEquals(new Integer(1), Phone.get(about, "pageIndex"));
		Phone.press(Phone.RIGHT);
		assertEquals(new Integer(0), Phone.get(about, "pageIndex"));
		Phone.press(Phone.LEFT);
		assertEquals(new Integer(1), Phone.get(about, "pageIndex"));
		Phone.press(Phone.SOFT_RIGHT);
		Phone.waitForTop("unnamed.MainMenu2");
	}

	@Test
	public void aDialogueShowsItsLinesFromItsOrigin() throws Exception {
		Object dialogue = Phone.type("unnamed.Dialogue").newInstance();
		Phone.call(dialogue, "show", new Object[] {new Integer(2)});
		Phone.call(dialogue, "setOrigin", new Object[] {new Integer(0), new Integer(100)});
		Phone.call(dialogue, "setLineHeight", new Object[] {new Integer(20)});
		Phone.call(dialogue, "setMaxWidth", new Object[] {new Integer(240)});
		Phone.call(dialogue, "setMaxLines", new Object[] {new Integer(2)});
		// The literal holds a backslash then n between the letters, not a newline character; with
		// three parts and at most two lines, the clip must still end at 100 + 2 × 20 = 140.
		Phone.call(dialogue, "setText", new Object[] {"a\\nb\\nc"});
		Graphics g = Image.createImage(240, 320).getGraphics();
		Phone.call(dialogue, "render", new Object[] {g, new Long(0)});
		// its text shows through two lines of 20 pixels from y 100
		assertEquals(100, g.getClipY());
		assertEquals(40, g.getClipHeight());
	}

	@Test
	public void moreGamesAsksThePhoneToOpenThePortal() throws Exception {
		final MicroEmulator phone = MIDletBridge.getMicroEmulator();
		final Vector requests = new Vector();
		// Swaps in a proxy that records the first argument of each platformRequest and forwards
		// every call to the real emulator; the finally restores the real one even if the menu or
		// the wait fails.
		MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] {MicroEmulator.class}, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						if (method.getName().equals("platformRequest")) {
							requests.addElement(args[0]);
						}
						return method.invoke(phone, args);
					}
				}));
		try {
			open("更多目录");
			long end = System.currentTimeMillis() + Phone.TIMEOUT;
			while (requests.isEmpty() && System.currentTimeMillis() < end) {
				Thread.sleep(20);
			}
		} finally {
			MIDletBridge.setMicroEmulator(phone);
		}
		assertEquals(1, requests.size());
		assertTrue((String) requests.elementAt(0), ((String) requests.elementAt(0)).startsWith("http://wap.gameportal.example/"));
	}

	@Test
	public void aSpritePlayedOnceTellsItsListenerOnceThenShowsTheFrameItsModeSays() throws Exception {
		Vector heard = new Vector();
		Object listener = Phone.listener(heard);
		Image screen = Image.createImage(240, 320);
		int[] lastFrames = {2, 0};
		// Mode 1 must end on the last frame, 2, and mode 2 back on frame 0; six draws of 80 ms add
		// up to 480 ms, past the three 100 ms frames, yet id 7 must be heard only once per sprite.
		for (int mode = 1; mode <= 2; mode++) {
			heard.removeAllElements();
			// the explosion: one animation of three frames, 100 ms each
			Object sprite = Phone.call("unnamed.Point", "loadSprite", new Object[] {"/explore.sprite", "/explore.png"});
			Phone.call(sprite, "playAnimation", new Object[] {new Integer(0), new Integer(1), new Integer(mode)});
			Phone.call(sprite, "setListener", new Object[] {new Integer(7), listener});
			for (int i = 0; i < 6; i++) {
				Phone.call(sprite, "draw", new Object[] {screen.getGraphics(), new Long(80), new Integer(0), new Integer(0)});
			}
			assertEquals(1, heard.size());
			assertEquals(new Integer(7), heard.elementAt(0));
			assertEquals(new Integer(lastFrames[mode - 1]), Phone.get(sprite, "index"));
		}
	}
}
