/*
 * Plays level 6 in one boot shared by all cases. Through the Phone helper it reaches into game
 * objects to place fish, bubbles, shells and torpedoes, then waits for the game's own update to
 * react. Each case starts from a calmed level with progress 0 and the leader visible.
 */
package basic;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Playing level 6, which has torpedoes, a jellyfish, a shell and the reward bubbles. */
public class LevelTest {

	/**
	 * Shared by every case, so each case must leave the leader usable, and cases move it back to
	 * known spots.
	 */
	private static Object level;

	@BeforeClass
	public static void start() throws Exception {
		level = Phone.bootToLevel(6);
	}

	@Before
	public void calm() throws Exception {
		// A previous case may have left the leader hidden, so this waits for it to come back
		// first.
		Phone.waitFor("LeaderFish", "unnamed.LeaderFish", "hidden", Boolean.FALSE);
		Phone.calm(level);
		Phone.set("unnamed.LevelProgress", "progress", new Integer(0));
		// the score popups of the last case land first
		Vector popups = (Vector) Phone.get("unnamed.ScorePopups", "popups");
		for (int i = 0; i < popups.size(); i++) {
			Phone.waitFor("Popup", popups.elementAt(i), "state", new Integer(0));
		}
	}

	private static Object player() throws Exception {
		return Phone.get(level, "player");
	}

	/** Brings a fish of that type to the leader's mouth. */
	static Object feed(Object level, int id) throws Exception {
		Object leader = Phone.get(level, "player");
		// x is posX + direction*10 - 15: at posX 300, facing left (1) gives 295 and facing right
		// (2) gives 305. y sits 2 px below the leader's top.
		return fish(level, id, Phone.getInt(leader, "posX") + Phone.getInt(leader, "direction") * 10 - 15,
				Phone.getInt(leader, "posY") + 2);
	}

	static void place(Object fish, int x, int y) throws Exception {
		Phone.call(fish, "setPosition", new Object[] {new Integer(x), new Integer(y)});
	}

	/** Brings back a fish of that type, swimming at x, y. */
	static Object fish(Object level, int id, int x, int y) throws Exception {
		Vector fish = (Vector) Phone.get(level, "fishList");
		for (int i = 0; i < fish.size(); i++) {
			Object f = fish.elementAt(i);
			// Takes the first hidden fish of that id and forces state 2 directly, bypassing swim;
			// if no hidden fish of that id exists, the case fails.
			if (Phone.getInt(f, "id") == id && Phone.getInt(f, "state") == 0) {
				Phone.set(f, "state", new Integer(2));
				place(f, x, y);
				return f;
			}
		}
		throw new AssertionError("no fish " + id);
	}

	private static int progress() throws Exception {
		return Phone.getInt("unnamed.LevelProgress", "progress");
	}

	@Test
	public void theLeaderMovesInEightDirectionsWhileAKeyIsHeld() throws Exception {
		place(player(), 300, 300);
		// Holding RIGHT moves the leader only along x and turns it to face right; '7' then moves
		// it left and down.
		Phone.hold(Phone.RIGHT, 400);
		assertTrue(Phone.getInt(player(), "posX") > 300);
		assertEquals(300, Phone.getInt(player(), "posY"));
		assertEquals(2, Phone.getInt(player(), "direction"));
		int x = Phone.getInt(player(), "posX");
		Phone.hold('7', 400);
		assertTrue(Phone.getInt(player(), "posX") < x);
		assertTrue(Phone.getInt(player(), "posY") > 300);
		assertEquals(1, Phone.getInt(player(), "direction"));
	}

	@Test
	public void eatingASmallerFishAddsItsWorthAndCrossingLevel0GrowsTheLeader() throws Exception {
		Object leaderA = Phone.get(level, "leaderFishA");
		assertSame(leaderA, player());
		place(player(), 300, 300);
		int score = Phone.getInt("unnamed.LevelProgress", "score");
		Object prey = feed(level, 10);
		// Eating a type 10 fish adds 10 to progress and hides the prey.
		Phone.waitFor("LevelProgress", "unnamed.LevelProgress", "progress", new Integer(10));
		assertEquals(0, Phone.getInt(prey, "state"));
		// the +10 popup flies to the score
		Phone.waitFor("LevelProgress", "unnamed.LevelProgress", "score", new Integer(score + 10));

		int level0 = ((int[]) Phone.get("unnamed.LevelProgress", "levelThresholds"))[0];
		// Ten short of the first threshold, so the next type 10 fish crosses it and the player
		// switches to the deeper leaderFishB, which replaces A in fishList.
		Phone.set("unnamed.LevelProgress", "progress", new Integer(level0 - 10));
		feed(level, 10);
		Phone.waitFor("GameLevel", level, "player", Phone.get(level, "leaderFishB"));
		assertTrue(Phone.getInt(player(), "depth") > Phone.getInt(leaderA, "depth"));
		assertTrue(((Vector) Phone.get(level, "fishList")).contains(player()));
		assertFalse(((Vector) Phone.get(level, "fishList")).contains(leaderA));
	}

	@Test
	public void eachRewardBubbleGivesItsReward() throws Exception {
		place(player(), 300, 300);
		Object bubble = ((Vector) Phone.get("unnamed.RewardManager", "rewards")).elementAt(0);
		Object sleeper = fish(level, 60, 600, 500);
		int lives = Phone.getInt("unnamed.LevelProgress", "fishCount");
		// Sets the same bubble to each reward type from 1 to 5 beside the leader and waits until
		// it is taken each time.
		for (int type = 1; type <= 5; type++) {
			Phone.set(bubble, "x", new Integer(305));
			Phone.set(bubble, "y", new Integer(300));
			Phone.set(bubble, "state", new Integer(type));
			Phone.waitFor("RewardBubble", bubble, "state", new Integer(0));
		}
		// Together the rewards filled progress, put the type 60 fish to sleep, added a life and
		// left invincibility (mode 5) on.
		assertEquals(100, progress());
		assertEquals(Boolean.TRUE, Phone.call(sleeper, "isAsleep", new Object[0]));
		assertEquals(lives + 1, Phone.getInt("unnamed.LevelProgress", "fishCount"));
		// the speed reward was taken before the invincible one, which now holds
		assertEquals(5, Phone.getInt(player(), "mode"));
	}

	@Test
	public void theSpeedRewardLastsWhileItsEnergyDoes() throws Exception {
		place(player(), 300, 300);
		Object bubble = ((Vector) Phone.get("unnamed.RewardManager", "rewards")).elementAt(1);
		Phone.set(bubble, "x", new Integer(305));
		Phone.set(bubble, "y", new Integer(300));
		Phone.set(bubble, "state", new Integer(2));
		Phone.waitFor("RewardBubble", bubble, "state", new Integer(0));
		assertEquals(2, Phone.getInt(player(), "mode"));
		// More than setMode's 3000 ms shows that resetEnergy replaced it with the leader's energy
		// value.
		assertTrue(((Long) Phone.get(player(), "modeTime")).longValue() > 3000);
	}

	@Test
	public void aPearlGivesItsWorthAndAClosingShellCatchesTheLeader() throws Exception {
		Object shell = ((Vector) Phone.get("unnamed.ShellManager", "shells")).elementAt(0);
		int x = Phone.getInt(shell, "x");
		int y = Phone.getInt(shell, "y");
		Phone.call(player(), "faceLeft", new Object[0]);
		// Puts the leader above the shell at its x + 25, y - 40. The shell in state 3 with timer 0
		// and pearlType 1 pays 50 progress and clears the pearl.
		place(player(), x + 25, y - 40);
		Phone.set(shell, "timer", new Long(0));
		Phone.set(shell, "pearlType", new Integer(1));
		Phone.set(shell, "state", new Integer(3));
		Phone.waitFor("LevelProgress", "unnamed.LevelProgress", "progress", new Integer(50));
		assertEquals(0, Phone.getInt(shell, "pearlType"));

		int lives = Phone.getInt("unnamed.LevelProgress", "fishCount");
		// With state 2 and timer 700 the closing shell catches the leader: it hides, comes back,
		// and one life is lost.
		Phone.set(shell, "timer", new Long(700));
		Phone.set(shell, "state", new Integer(2));
		Phone.waitFor("LeaderFish", "unnamed.LeaderFish", "hidden", Boolean.TRUE);
		Phone.waitFor("LeaderFish", "unnamed.LeaderFish", "hidden", Boolean.FALSE);
		assertEquals(lives - 1, Phone.getInt("unnamed.LevelProgress", "fishCount"));
		// Moves the leader away from the shell before later cases run.
		place(player(), 300, 300);
	}

	@Test
	public void eachShellKeepsItsOwnTimeAndCallsBackWithTheIdItWasGiven() throws Exception {
		Object[] shells = {Phone.type("unnamed.Shell").newInstance(), Phone.type("unnamed.Shell").newInstance()};
		Vector heard = new Vector();
		Image screen = Image.createImage(240, 320);
		// Shell's listener is static, so it is swapped for a recorder and set back to the level
		// with id 30 in finally.
		Phone.call("unnamed.Shell", "setListener", new Object[] {new Integer(31), Phone.listener(heard)});
		try {
			for (int i = 0; i < 2; i++) {
				Phone.call(shells[i], "reset", new Object[0]);
			}
			for (int i = 0; i < 2; i++) {
				// 6000 ms brings both shells to state 1; 4000 ms more advances only the first to
				// state 3, which shows that each keeps its own time.
				Phone.call(shells[i], "render", new Object[] {screen.getGraphics(), new Long(6000), new Integer(0), new Integer(0)});
				assertEquals(1, Phone.getInt(shells[i], "state"));
			}
			Phone.call(shells[0], "render", new Object[] {screen.getGraphics(), new Long(4000), new Integer(0), new Integer(0)});
			assertEquals(3, Phone.getInt(shells[0], "state"));
			assertEquals(1, Phone.getInt(shells[1], "state"));
			assertEquals(new Integer(31), heard.elementAt(0));
		} finally {
			Phone.call("unnamed.Shell", "setListener", new Object[] {new Integer(30), level});
		}
	}

	@Test
	public void theMapIsDrawnAtItsOffsetAndCallsBackWithTheIdItWasGiven() throws Exception {
		Object map = Phone.type("unnamed.TileMap").newInstance();
		Vector heard = new Vector();
		Phone.call(map, "load", new Object[] {"/map/map1.txt"});
		Phone.call(map, "setListener", new Object[] {new Integer(12), Phone.listener(heard)});
		Phone.call(map, "resetOffset", new Object[] {new Integer(20), new Integer(30)});
		Image screen = Image.createImage(240, 320);
		Phone.call(map, "render", new Object[] {screen.getGraphics(), new Long(0), new Integer(0), new Integer(0)});
		// A new mutable image is white, so white at (10,10) shows nothing was drawn before the
		// offset; (30,40) lies 10,10 inside the map drawn at (20,30).
		assertEquals(0xFFFFFF, Phone.pixel(screen, 10, 10));
		assertEquals(0x1E3264, Phone.pixel(screen, 30, 40));
		assertEquals(new Integer(12), heard.elementAt(0));
	}

	@Test
	public void aTorpedoBlowsUpAFishAndAJellyfishPutsOneToSleep() throws Exception {
		place(player(), 600, 100);
		Object torpedo = ((Vector) Phone.get("unnamed.Torpedoes", "torpedoes")).elementAt(0);
		Phone.call(torpedo, "arm", new Object[0]);
		// Setting elapsedMs to 2900 makes the torpedo reach state 1 soon.
		Phone.set(torpedo, "elapsedMs", new Long(2900));
		Phone.waitFor("Torpedo", torpedo, "state", new Integer(1));
		// it takes its start position just after its state
		Thread.sleep(200);
		// A type 30 fish 10 px below the torpedo is blown up and hidden when the torpedo finishes.
		Object victim = fish(level, 30, Phone.getInt(torpedo, "x"), Phone.getInt(torpedo, "y") + 10);
		Phone.waitFor("Torpedo", torpedo, "state", new Integer(0));
		assertEquals(0, Phone.getInt(victim, "state"));

		Object jellyfish = ((Vector) Phone.get("unnamed.JellyfishManager", "jellyfish")).elementAt(0);
		Phone.call(jellyfish, "activate", new Object[0]);
		Phone.set(jellyfish, "y", new Integer(400));
		// A type 60 fish at the jellyfish's x and 5 px below its y falls asleep (state 6).
		Object stung = fish(level, 60, Phone.getInt(jellyfish, "x"), 405);
		Phone.waitFor("Fish", stung, "state", new Integer(6));
	}
}
