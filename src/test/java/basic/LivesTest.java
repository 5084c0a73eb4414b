/*
 * Drives one level through the headless phone to check lives: a feed hides the leader for over 2.5
 * s, leaving fishCount 2 and mode 5, under which another feed leaves it shown; with fishCount
 * forced to 0, a feed ends on the level select screen with the count back at 3.
 */
package basic;

import static org.junit.Assert.*;

import org.junit.Test;

public class LivesTest {

	@Test
	public void aBiggerFishCostsALifeAndWithNoneLeftTheGameGoesBackToLevelSelect() throws Exception {
		Object level = Phone.bootToLevel(1);
		Object leader = Phone.get(level, "player");
		Phone.set(leader, "mode", new Integer(0));
		LevelTest.place(leader, 300, 300);
		LevelTest.feed(level, 30);
		Phone.waitFor("LeaderFish", "unnamed.LeaderFish", "hidden", Boolean.TRUE);
		long eaten = System.currentTimeMillis();
		Phone.waitFor("LeaderFish", "unnamed.LeaderFish", "hidden", Boolean.FALSE);
		assertTrue(System.currentTimeMillis() - eaten > 2500);
		assertEquals(2, Phone.getInt("unnamed.LevelProgress", "fishCount"));
		// back, and invincible for a while
		assertEquals(5, Phone.getInt(leader, "mode"));
		Phone.calm(level);
		LevelTest.feed(level, 30);
		Thread.sleep(300);
		assertEquals(Boolean.FALSE, Phone.get("unnamed.LeaderFish", "hidden"));

		Phone.calm(level);
		// Mode goes back to 0 here, since mode 5 kept the leader shown through the last feed.
		Phone.set("unnamed.LevelProgress", "fishCount", new Integer(0));
		Phone.set(leader, "mode", new Integer(0));
		LevelTest.feed(level, 30);
		Phone.waitForTop("unnamed.LevelSelectScreen");
		assertEquals(3, Phone.getInt("unnamed.LevelProgress", "fishCount"));
	}
}
