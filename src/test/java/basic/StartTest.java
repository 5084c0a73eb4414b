/*
 * Tests the start of the game after the music prompt is accepted, on one boot shared by the class:
 * the main menu track and volume, a splash screen built on its own and rendered off-screen, and a
 * pause and resume through the view's notify calls.
 */
package basic;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {

	@BeforeClass
	public static void start() throws Exception {
		// splash, then 是否开启音乐: F2 是
		Phone.bootToMenu(Phone.SOFT_RIGHT);
	}

	@Test
	public void musicChosenAtStartPlaysTheMainMenuTrack() throws Exception {
		// Accepting music at the prompt leaves volume 60 at volumeLevel 3 with the main menu track
		// set, and the player exists once pending clears.
		assertEquals(Boolean.TRUE, Phone.get("basic.SoundPlayer", "musicEnabled"));
		assertEquals(new Integer(60), Phone.get("basic.SoundPlayer", "volume"));
		assertEquals(new Integer(3), Phone.get("unnamed.MusicVolumeScreen", "volumeLevel"));
		assertEquals("/music/zhucaidan.mid", Phone.get("basic.SoundPlayer", "currentTrack"));
		Phone.waitFor("SoundPlayer", "basic.SoundPlayer", "pending", Boolean.FALSE);
		assertNotNull(Phone.get("basic.SoundPlayer", "player"));
	}

	@Test
	public void theSplashShowsItsColourForItsDuration() throws Exception {
		Object splash = Phone.type("unnamed.SplashScreen").newInstance();
		Vector heard = new Vector();
		Phone.call(splash, "bind", new Object[] {new Integer(220), Phone.listener(heard)});
		Phone.call(splash, "reset", new Object[] {new Integer(0x0000FF)});
		Phone.call(splash, "setDuration", new Object[] {new Long(500)});
		Image screen = Image.createImage(240, 320);
		// The render times add up: 400 ms falls short of the 500 ms duration, so nothing is heard
		// and the pixel shows the colour given to reset; 100 ms more reaches 500, and the listener
		// hears once.
		Phone.call(splash, "render", new Object[] {screen.getGraphics(), new Long(400)});
		assertTrue(heard.isEmpty());
		assertEquals(0x0000FF, Phone.pixel(screen, 120, 300));
		Phone.call(splash, "render", new Object[] {screen.getGraphics(), new Long(100)});
		assertEquals(1, heard.size());
	}

	@Test
	public void pauseWaitsForFireThenGoesOn() throws Exception {
		Object menu = Phone.topScene();
		Phone.call(Phone.view, "hideNotify", new Object[0]);
		assertEquals(Boolean.TRUE, Phone.get("basic.GameView", "paused"));
		Phone.call(Phone.view, "showNotify", new Object[0]);
		Phone.waitForTop("unnamed.ContinuePromptScreen");
		Phone.press(Phone.FIRE);
		Phone.waitForTop("unnamed.MainMenu2");
		assertSame(menu, Phone.topScene());
		assertEquals(Boolean.FALSE, Phone.get(menu, "frozen"));
		assertEquals(Boolean.FALSE, Phone.get("basic.GameView", "paused"));
	}
}
