/*
 * Checks that the in-game menu stills the level until it is continued, that settings return to the
 * same menu instance, and that the exit screen either returns to the menu or leaves for MainMenu2.
 */
package basic;

import static org.junit.Assert.*;

import org.junit.Test;

public class InGameMenuTest {

	@Test
	public void rightSoftKeyStillsTheLevelBehindTheMenuUntilContinueOrBackToTheMainMenu() throws Exception {
		Object level = Phone.bootToLevel(1);
		Object fish = LevelTest.fish(level, 10, 300, 300);
		Phone.press(Phone.SOFT_RIGHT);
		Object menu = Phone.waitForTop("unnamed.MainMenu");
		int x = Phone.getInt(fish, "posX");
		// The fish swims on its own, so an unchanged posX after 500 ms shows that the level is
		// stilled.
		Thread.sleep(500);
		assertEquals(x, Phone.getInt(fish, "posX"));

		Phone.press(Phone.FIRE);
		Phone.waitForTop("unnamed.GameLevel");
		Thread.sleep(500);
		assertTrue(x != Phone.getInt(fish, "posX"));

		// 游戏设置 and back
		Phone.press(Phone.SOFT_RIGHT);
		Phone.waitForTop("unnamed.MainMenu");
		Phone.press(Phone.RIGHT);
		Phone.press(Phone.FIRE);
		Phone.waitForTop("unnamed.MusicVolumeScreen");
		Phone.press(Phone.SOFT_RIGHT);
		assertSame(menu, Phone.waitForTop("unnamed.MainMenu"));

		// 回主菜单: 否 goes back to the menu, 是 to the main menu
		Phone.press(Phone.RIGHT);
		Phone.press(Phone.RIGHT);
		Phone.press(Phone.FIRE);
		Phone.waitForTop("unnamed.ExitScreen");
		Phone.press(Phone.SOFT_RIGHT);
		Phone.waitForTop("unnamed.MainMenu");
		// The menu keeps its selection, so FIRE alone reopens the exit screen.
		Phone.press(Phone.FIRE);
		Phone.waitForTop("unnamed.ExitScreen");
		Phone.press(Phone.SOFT_LEFT);
		Phone.waitForTop("unnamed.MainMenu2");
	}
}
