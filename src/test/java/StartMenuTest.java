/*
 * Drives the one started MIDlet with key codes sent through Host.key and reads private indexes of
 * MenuCanvas and HelpScreen with Host.intField, waiting on Host.waitFor after each screen change.
 * menuAt brings the menu back to item 0 and steps down to the wanted item, so each test starts
 * from a known selection whatever the previous one left. Language is checked through AboutCanvas's
 * private texts array, read by reflection from canvases built under each langID.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Displayable;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Start, splash and main menu (issue 3), through SpaceWar as the host starts it: the loader
 * thread, the splash and its pulses, the menu's eight items with their wrap, language, Help,
 * About, pause and start again, Exit. The tests run in name order on one MIDlet; Exit ends it, so
 * it comes last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartMenuTest {
	/**
	 * Raw key codes passed to the canvases: up, down, fire and the left and right soft keys.
	 */
	static final int UP = -1, DOWN = -2, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

	/** A key through the host; these screens collect garbage on every key, so give them time. */
	static void key(int code) throws Exception {
		Host.key(code);
		// 250 ms after every key so the screen finishes handling it before the next assert.
		Thread.sleep(250);
	}

	/** The menu, built anew, with item i selected by pressing down from item 0. */
	static MenuCanvas menuAt(int item) throws Exception {
		SpaceWar midlet = Host.started();
		// Opens the menu only when another screen is current, so a menu already shown is reused.
		if (!(Host.current() instanceof MenuCanvas)) {
			midlet.sunnetMenu();
		}
		MenuCanvas menu = (MenuCanvas) Host.waitFor(MenuCanvas.class);
		// Steps down until the index wraps to 0; with eight items that takes at most seven
		// presses.
		while (Host.intField(menu, "selectedIndex") != 0) {
			key(DOWN);
		}
		for (int i = 0; i < item; i++) {
			key(DOWN);
		}
		// Confirms each DOWN moved exactly one item.
		assertEquals(item, Host.intField(menu, "selectedIndex"));
		return menu;
	}

	@Test
	public void a_startShowsSplashThenMenu() throws Exception {
		SpaceWar midlet = Host.started();
		assertNotNull("the loader thread ran the start code", midlet);
		assertFalse(MathUtil.isLoading());
		for (int i = 0; i < 3; i++) {
			assertNotNull("high score tables opened at the start", midlet.scoreSlots[i]);
		}
		assertTrue(Host.waitFor(SplashScreen.class) instanceof SplashScreen);
		SplashScreen splash = (SplashScreen) Host.current();
		Host.waitFor(MenuCanvas.class);
		// Read after the menu appears: by then both pulse phases are 0 and the splash has stopped.
		assertTrue("the pulses ended", splash.phaseA == 0 && splash.phaseB == 0 && !splash.running);
		assertTrue(Host.current() instanceof MenuCanvas);
	}

	@Test
	public void b_upDownWalkEightItemsWithWrap() throws Exception {
		MenuCanvas menu = menuAt(0);
		for (int i = 1; i < 8; i++) {
			key(DOWN);
			assertEquals(i, Host.intField(menu, "selectedIndex"));
		}
		// Seven rows fit, so reaching item 7 shifts the window by one.
		assertEquals("seven rows shown: the window moved once", 1, Host.intField(menu, "scrollOffset"));
		key(DOWN);
		// DOWN from the last item wraps to the first with the window at top; UP from the first
		// wraps back to item 7 and offset 1.
		assertEquals(0, Host.intField(menu, "selectedIndex"));
		assertEquals(0, Host.intField(menu, "scrollOffset"));
		key(UP);
		assertEquals(7, Host.intField(menu, "selectedIndex"));
		assertEquals(1, Host.intField(menu, "scrollOffset"));
	}

	@Test
	public void c_languageSwitchesMenuHelpAbout() throws Exception {
		SpaceWar midlet = Host.started();
		int before = midlet.langID;
		// Item 2 switches language: FIRE flips langID between 0 and 1 and leaves the menu shown.
		menuAt(2);
		key(FIRE);
		assertEquals(1 - before, midlet.langID);
		assertTrue("the menu stays", Host.current() instanceof MenuCanvas);
		key(FIRE);
		assertEquals(before, midlet.langID);
		midlet.langID = 1;
		Field texts = AboutCanvas.class.getDeclaredField("texts");
		texts.setAccessible(true);
		// Texts follow langID when an AboutCanvas is built, so a new one is made for each
		// language.
		assertTrue(((String[]) texts.get(new AboutCanvas(midlet)))[1].startsWith("T\u00ean"));
		midlet.langID = 0;
		assertTrue(((String[]) texts.get(new AboutCanvas(midlet)))[1].startsWith("Application"));
	}

	@Test
	public void d_helpTwoPagesBackAndExit() throws Exception {
		// Item 3 is Help: right soft turns to page 1, left soft goes back, right soft on the last
		// page returns to the menu.
		menuAt(3);
		key(FIRE);
		Displayable help = Host.waitFor(HelpScreen.class);
		assertTrue(help instanceof HelpScreen);
		key(RIGHT_SOFT);
		assertEquals(1, Host.intField(help, "menuState"));
		key(LEFT_SOFT);
		assertEquals(0, Host.intField(help, "menuState"));
		key(RIGHT_SOFT);
		key(RIGHT_SOFT);
		assertTrue(Host.waitFor(MenuCanvas.class) instanceof MenuCanvas);
	}

	@Test
	public void e_aboutGoesBack() throws Exception {
		// Item 6 is About; left soft returns to the menu.
		menuAt(6);
		key(FIRE);
		assertTrue(Host.waitFor(AboutCanvas.class) instanceof AboutCanvas);
		key(LEFT_SOFT);
		assertTrue(Host.waitFor(MenuCanvas.class) instanceof MenuCanvas);
	}

	@Test
	public void f_pauseThenStartShowsSplashAgain() throws Exception {
		SpaceWar midlet = Host.started();
		menuAt(0);
		// A pause and resume cycle must run the splash again before the menu, as at the first
		// start.
		midlet.pauseApp();
		assertTrue(MathUtil.isPaused());
		midlet.startApp();
		assertFalse(MathUtil.isPaused());
		assertTrue(Host.waitFor(SplashScreen.class) instanceof SplashScreen);
		assertTrue(Host.waitFor(MenuCanvas.class) instanceof MenuCanvas);
	}

	@Test
	public void z_exitEndsMidlet() throws Exception {
		SpaceWar midlet = Host.started();
		// Item 7 is Exit; it ends the MIDlet all these tests share, which is why the name sorts
		// last.
		menuAt(7);
		key(FIRE);
		// Half a second for the emulator to end the MIDlet before checking.
		Thread.sleep(500);
		assertTrue("the MIDlet is no longer the running one",
				org.microemu.MIDletBridge.getCurrentMIDlet() != midlet);
	}
}
