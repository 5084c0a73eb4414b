/*
 * Checks in level 10 that the boss starts in state 8 at width 120, moves left once elapsed is
 * pushed to 7900 and it reaches state 1, and returns to state 1 after a hit puts it in state 4.
 */
package basic;

import static org.junit.Assert.*;

import org.junit.Test;

public class BossTest {

	@Test
	public void theBossWaitsSwimsAcrossAndGoesOnAfterATorpedo() throws Exception {
		Phone.bootToMenu(Phone.SOFT_LEFT);
		Object boss = Phone.get(Phone.enterLevel(10), "boss");
		assertEquals(8, Phone.getInt(boss, "state"));
		assertEquals(120, Phone.getInt(boss, "width"));
		Phone.set(boss, "elapsed", new Integer(7900));
		Phone.waitFor("SlideTransition", boss, "state", new Integer(1));
		int x = Phone.getInt(boss, "posX");
		Thread.sleep(300);
		assertTrue(Phone.getInt(boss, "posX") < x);
		// a torpedo plays its hurt animation once, then it swims on
		Phone.call(boss, "hit", new Object[0]);
		assertEquals(4, Phone.getInt(boss, "state"));
		Phone.waitFor("SlideTransition", boss, "state", new Integer(1));
	}
}
