package basic;

import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {

	@Test
	public void startReachesTheMainMenu() throws Exception {
		Phone.bootToMenu(Phone.SOFT_LEFT);
		assertEquals(Integer.valueOf(240), Phone.get("basic.ScreenConfig", "screenWidth"));
	}
}
