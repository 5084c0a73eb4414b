/*
 * Clears a level by feeding one fish past maxProgress. Checks that clearing level 1 unlocks and
 * selects level 2, and that clearing level 30 returns to MainMenu2.
 */
package basic;

import static org.junit.Assert.*;

import org.junit.Test;

public class ClearTest {

	private static void reachLevelMax(Object level) throws Exception {
		Phone.calm(level);
		// Five short of the maximum, so one type 10 fish, worth 10, crosses it.
		Phone.set("unnamed.LevelProgress", "progress",
				new Integer(Phone.getInt("unnamed.LevelProgress", "maxProgress") - 5));
		LevelTest.feed(level, 10);
		Phone.waitFor("GameLevel", "unnamed.GameLevel", "levelCleared", Boolean.TRUE);
	}

	@Test
	public void reachingLevelMaxUnlocksTheNextLevelAndLevel30EndsTheGame() throws Exception {
		Phone.bootToMenu(Phone.SOFT_LEFT);
		reachLevelMax(Phone.enterLevel(1));
		Phone.waitForTop("unnamed.LevelSelectScreen");
		assertEquals(2, Phone.getInt("unnamed.LevelSelectScreen", "maxLevel"));
		assertEquals(2, Phone.getInt("unnamed.LevelSelectScreen", "currentLevel"));

		// Jumps straight to the last level rather than clearing the ones in between.
		Phone.set("unnamed.LevelSelectScreen", "maxLevel", new Integer(30));
		Phone.set("unnamed.LevelSelectScreen", "currentLevel", new Integer(30));
		Phone.press(Phone.FIRE);
		reachLevelMax(Phone.waitForTop("unnamed.GameLevel"));
		assertEquals(30, Phone.getInt("basic.GameController", "currentStage"));
		Phone.waitForTop("unnamed.MainMenu2");
	}
}
