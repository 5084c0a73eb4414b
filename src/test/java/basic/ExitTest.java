/*
 * Checks that the exit screen's left soft key goes back to MainMenu2, that its right one stops the
 * game, and that the unlocked level count survives a fresh boot.
 */
package basic;

import org.junit.Test;

public class ExitTest {

	private static void openExit() throws Exception {
		// 退出游戏 is one step left of 开始游戏
		Phone.press(Phone.LEFT);
		Phone.press(Phone.FIRE);
		Phone.waitForTop("unnamed.ExitScreen");
	}

	@Test
	public void exitSavesTheUnlockedLevelsForTheNextStart() throws Exception {
		Phone.bootToMenu(Phone.SOFT_LEFT);
		// millis % 28 is 0 to 27, so unlocked ranges from 2 to 29.
		Integer unlocked = new Integer((int) (System.currentTimeMillis() % 28) + 2);
		Phone.set("unnamed.LevelSelectScreen", "maxLevel", unlocked);
		openExit();
		Phone.press(Phone.SOFT_LEFT);
		Phone.waitForTop("unnamed.MainMenu2");
		openExit();
		Phone.press(Phone.SOFT_RIGHT);
		Phone.waitFor("GameView", "basic.GameView", "running", Boolean.FALSE);

		Phone.boot();
		Phone.waitFor("LevelSelectScreen", "unnamed.LevelSelectScreen", "maxLevel", unlocked);
	}
}
