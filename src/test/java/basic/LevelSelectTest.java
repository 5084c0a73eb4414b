/*
 * Walks the level select with maxLevel 3 and checks each key's effect on currentLevel, then loads
 * level 2 and checks the stage, the loading progress and the starting leader.
 */
package basic;

import static org.junit.Assert.*;

import org.junit.Test;

public class LevelSelectTest {

	private static void step(int key, int expected) throws Exception {
		Phone.press(key);
		assertEquals(expected, Phone.getInt("unnamed.LevelSelectScreen", "currentLevel"));
	}

	@Test
	public void arrowsWalkTheUnlockedLevelsOnlyAndFireLoadsTheChosenOne() throws Exception {
		Phone.bootToMenu(Phone.SOFT_LEFT);
		Phone.set("unnamed.LevelSelectScreen", "maxLevel", new Integer(3));
		Phone.press(Phone.FIRE);
		Phone.waitForTop("unnamed.LevelSelectScreen");
		step(Phone.LEFT, 1);
		step(Phone.RIGHT, 2);
		step(Phone.DOWN, 3);
		// RIGHT at 3 stays at 3, the unlocked limit; the digit keys '2' and '8' then step down and
		// up as UP and DOWN do.
		step(Phone.RIGHT, 3);
		step('2', 2);
		step('8', 3);
		step(Phone.UP, 2);
		Phone.press(Phone.FIRE);
		Object level = Phone.waitForTop("unnamed.GameLevel");
		assertEquals(2, Phone.getInt("basic.GameController", "currentStage"));
		assertEquals(100, Phone.getInt(Phone.get(Phone.get("basic.GameView", "controller"), "loadingScreen"), "progress"));
		assertEquals(Phone.get(level, "player"), Phone.get(level, "leaderFishA"));
		// level 2's map is 480x480: the fish swim in a world twice its size less a screen
		assertEquals(720, Phone.getInt("unnamed.GameLevel", "worldWidth"));
	}
}
