import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * High scores (issue 4): the Save Score form saves into the chosen difficulty's table and shows
 * the high score screen (left/right, Back); Cancel returns to the menu; a table keeps five
 * entries, highest first; tables already in the record store show on the screen. The host keeps
 * its record stores in memory, so "saved earlier" is a table written through another
 * HighScoreTable than the screen's. A last test, Other Games, ends the MIDlet.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HighScoreTest {
	static final int LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6;

	/** A key through the host; these screens collect garbage on every key, so give them time. */
	static void key(int code) throws Exception {
		Host.key(code);
		Thread.sleep(250);
	}

	static int level(Object screen) throws Exception {
		Field f = GameCanvas.class.getDeclaredField("level");
		f.setAccessible(true);
		return f.getInt(screen);
	}

	@Test
	public void a_saveShowsTableThenBack() throws Exception {
		SpaceWar midlet = Host.started();
		Host.waitFor(MenuCanvas.class);
		midlet.saveScore("AB", 120, 1);
		assertTrue(Host.waitFor(Form.class) instanceof Form);
		midlet.commandAction((Command) Host.field(midlet, "saveCommand"), Host.current());
		Object screen = Host.waitFor(GameCanvas.class);
		assertTrue(screen instanceof GameCanvas);
		assertEquals("AB 120", midlet.scoreSlots[1].getScoreEntry(1));
		assertEquals(0, level(screen));
		key(RIGHT);
		assertEquals(1, level(screen));
		key(LEFT);
		key(LEFT);
		assertEquals("wraps from 0 to 2", 2, level(screen));
		key(LEFT_SOFT);
		assertTrue(Host.waitFor(MenuCanvas.class) instanceof MenuCanvas);
	}

	@Test
	public void b_cancelReturnsToMenu() throws Exception {
		SpaceWar midlet = Host.started();
		midlet.saveScore("", 50, 0);
		Host.waitFor(Form.class);
		midlet.commandAction((Command) Host.field(midlet, "cancelCommand"), Host.current());
		assertTrue(Host.waitFor(MenuCanvas.class) instanceof MenuCanvas);
	}

	@Test
	public void c_tableKeepsFiveHighestFirst() throws Exception {
		Host.started();
		HighScoreTable t = new HighScoreTable(2);
		t.insertScore("ZED 500");
		t.insertScore("AMY 900");	// before the first
		t.insertScore("BOB 700");	// in the middle
		t.insertScore("C 100");		// at the end
		t.insertScore("D 800");		// fifth entry, in the middle
		t.insertScore("E 50");		// full table, lowest: not kept
		t.insertScore("F 1000");	// full table, highest: the last entry drops
		String[] want = { "F 1000", "AMY 900", "D 800", "BOB 700", "ZED 500" };
		for (int i = 0; i < 5; i++) {
			assertEquals(want[i], t.getScoreEntry(i + 1));
		}
		assertNull(t.getScoreEntry(6));
		t.insertScore("G H 2000");	// a name with a space
		t.insertScore("I 600");		// read past that name: not kept
		assertEquals("G H 2000", t.getScoreEntry(1));
		assertEquals("AMY 900", t.getScoreEntry(3));
	}

	@Test
	public void d_screenShowsTablesSavedBefore() throws Exception {
		SpaceWar midlet = Host.started();
		new HighScoreTable(0).insertScore("OLD 300");
		assertEquals("OLD 300", midlet.scoreSlots[0].getScoreEntry(1));
	}

	@Test
	public void z_otherGamesAsksPlatformAndExits() throws Exception {
		SpaceWar midlet = Host.started();
		midlet.sunnetMenu();
		MenuCanvas menu = (MenuCanvas) Host.waitFor(MenuCanvas.class);
		for (int i = 0; i < 5; i++) {
			key(-2);
		}
		key(FIRE);
		Thread.sleep(500);
		// platformRequest returned (it comes before exitMidlet), and the MIDlet ended.
		assertTrue(org.microemu.MIDletBridge.getCurrentMIDlet() != midlet);
	}
}
