import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The in-game screens (issue 8) through GameCanvas2.keyPressed as the host delivers keys, with
 * the game's own thread running: New Game walks story, ship, difficulty, briefing and curtains into
 * play; the pause menu opens each screen and Back returns; the shop scrolls its three-row window
 * with wrap, shows a description and buys nothing (the billing stand-in refuses); key 1 toggles
 * the weapon slots and their partners; Continue resumes; a finished level goes to the result and
 * on (or replays), and the last life lost goes to Game Over and the Save Score form. The tests run
 * in name order on one game.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameScreensTest {
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
	static GameCanvas2 game;

	/** A key through the host, then time for a frame or two to be painted. */
	static void key(int code) throws Exception {
		Host.key(code);
		Thread.sleep(100);
	}

	/** Waits up to ten seconds for the game to reach state s. */
	static void waitState(int s) throws Exception {
		for (int i = 0; i < 200 && game.screenState != s; i++) {
			Thread.sleep(50);
		}
		assertEquals(s, game.screenState);
	}

	/** From play, the pause menu with item i under the cursor (painted, so its labels are set). */
	static void pauseMenuAt(int item) throws Exception {
		assertEquals(0, game.screenState);
		key(LEFT_SOFT);
		assertEquals(6, game.screenState);
		while (Host.intField(game, "cursor") != item) {
			key(DOWN);
		}
	}

	@Test
	public void a_newGameWalksStoryShipDifficultyBriefingIntoPlay() throws Exception {
		SpaceWar midlet = Host.start();
		Host.waitFor(MenuCanvas.class);
		assertTrue(Host.current() instanceof MenuCanvas);
		key(FIRE);
		assertTrue(Host.waitFor(GameCanvas2.class) instanceof GameCanvas2);
		game = (GameCanvas2) Host.current();
		assertEquals("the story", -4, game.screenState);
		int typed = Host.intField(game, "introEnd");
		Thread.sleep(500);
		assertTrue("typed out one character a frame", Host.intField(game, "introEnd") > typed);

		key(FIRE);
		waitState(-3);
		assertEquals(0, game.currentLevel);
		assertEquals(3, game.lives);
		key(UP);
		assertEquals("wraps to the last ship", 2, Host.intField(game, "cursor"));
		key(DOWN);
		key(DOWN);
		key(FIRE);
		assertEquals("difficulty", -2, game.screenState);
		assertEquals("ship 1: fast", 1, game.difficulty);
		assertEquals("and weak", 9, game.player.health);

		key(DOWN);
		key(DOWN);
		key(FIRE);
		assertEquals("briefing", -1, game.screenState);
		assertEquals("Difficult, kept for the score table", 2, game.selectedLevel);

		key(FIRE);
		assertEquals("curtains opening", 2, game.screenState);
		waitState(0);
		int y = game.cameraY;
		Thread.sleep(300);
		assertTrue("the map scrolls", game.cameraY < y);
		game.lives = 9;
	}

	@Test
	public void b_pauseMenuItemsOpenTheirScreensAndBackReturns() throws Exception {
		pauseMenuAt(0);
		int y = game.cameraY;
		Thread.sleep(300);
		assertEquals("the world holds while paused", y, game.cameraY);
		key(FIRE);
		assertEquals("Shop", 7, game.screenState);
		key(RIGHT_SOFT);
		assertEquals(0, game.screenState);

		pauseMenuAt(1);
		key(FIRE);
		assertEquals("Weapon status", 11, game.screenState);
		key(DOWN);
		key(DOWN);
		key(DOWN);
		key(DOWN);
		assertEquals("four rows shown, the window moves", 1, Host.intField(game, "firstVisible"));
		key(RIGHT_SOFT);
		assertEquals(0, game.screenState);

		pauseMenuAt(2);
		key(FIRE);
		assertEquals("Hotkey", 9, game.screenState);
		key(RIGHT_SOFT);
		assertEquals(0, game.screenState);

		pauseMenuAt(3);
		key(FIRE);
		assertEquals("Back", 0, game.screenState);

		key(LEFT_SOFT);
		key(LEFT_SOFT);
		assertEquals("the left soft key also returns", 0, game.screenState);
	}

	@Test
	public void c_shopScrollsItsThreeRowWindowWithWrapAndShowsDescriptions() throws Exception {
		pauseMenuAt(0);
		key(FIRE);
		assertEquals(7, game.screenState);
		key(DOWN);
		key(DOWN);
		assertEquals(2, Host.intField(game, "cursor"));
		assertEquals(0, Host.intField(game, "firstVisible"));
		key(DOWN);
		assertEquals(3, Host.intField(game, "cursor"));
		assertEquals(1, Host.intField(game, "firstVisible"));
		key(UP);
		key(UP);
		key(UP);
		assertEquals(0, Host.intField(game, "cursor"));
		assertEquals(0, Host.intField(game, "firstVisible"));
		key(UP);
		assertEquals("wraps to the last item", 6, Host.intField(game, "cursor"));
		assertEquals("window on the last three", 4, Host.intField(game, "firstVisible"));
		key(LEFT_SOFT);
		assertEquals("description", 12, game.screenState);
		key(RIGHT_SOFT);
		assertEquals(7, game.screenState);
		key(DOWN);
		assertEquals("wraps to the first item", 0, Host.intField(game, "cursor"));
		assertEquals(0, Host.intField(game, "firstVisible"));
		key(DOWN);
		key(LEFT_SOFT);
		// item 1's description: its lines stand 16 px apart (colour 9 is the only one with blue in it)
		int lines = ((int[]) Host.field(game, "lineStarts")).length;
		assertTrue("wraps", lines >= 3);
		Image img = Image.createImage(game.screenWidth, game.screenHeight);
		img.getGraphics().fillRect(0, 0, game.screenWidth, game.screenHeight);
		Method draw = GameCanvas2.class.getDeclaredMethod("drawWeaponInfo", new Class[] { Graphics.class });
		draw.setAccessible(true);
		draw.invoke(game, new Object[] { img.getGraphics() });
		int[] row = new int[game.screenWidth];
		int last = 0;
		for (int y = 0; y < game.screenHeight; y++) {
			img.getRGB(row, 0, row.length, 0, y, row.length, 1);
			for (int x = 0; x < row.length; x++) {
				last = (row[x] & 0xff) > 0x80 ? y : last;
			}
		}
		assertTrue("last text row " + last, last > 5 + 16 * (lines - 1) && last < 5 + 16 * lines);
		key(RIGHT_SOFT);
		key(UP);
	}

	@Test
	public void d_buyingSendsTheSmsAndGrantsNothingWhenRefused() throws Exception {
		assertEquals(7, game.screenState);
		int lives = game.lives;
		key(FIRE);
		Thread.sleep(1000);
		assertEquals("the billing stand-in refuses: no lives added", lives, game.lives);
		assertEquals(7, game.screenState);
		key(RIGHT_SOFT);
		assertEquals(0, game.screenState);
		int y = game.cameraY;
		Thread.sleep(300);
		assertTrue("the game goes on", game.cameraY < y);
	}

	@Test
	public void e_keyOneTogglesAvailableWeaponSlotsAndTheirPartners() throws Exception {
		game.heavyLeft = 10;
		game.electricLeft = 10;
		game.plasmaLeft = 10;
		game.shieldTime = 0;
		game.mirrorTime = 0;
		key(Canvas.KEY_NUM1);
		assertEquals("weapon strip", 8, game.screenState);
		int[] w = game.weaponOwned;
		assertEquals("1 0 0 0 -1 -1", w[0] + " " + w[1] + " " + w[2] + " " + w[3] + " " + w[4] + " " + w[5]);
		key(FIRE);
		assertEquals("slot 0 is not toggled here", 1, w[0]);
		key(RIGHT);
		key(FIRE);
		assertEquals("heavy on, main off", "0 1", w[0] + " " + w[1]);
		key(FIRE);
		assertEquals("heavy off, main back on", "1 0", w[0] + " " + w[1]);
		key(RIGHT);
		key(FIRE);
		key(RIGHT);
		key(FIRE);
		assertEquals("slot 3 on switches slot 2 off", "0 1", w[2] + " " + w[3]);
		key(LEFT);
		key(FIRE);
		assertEquals("slot 2 on switches slot 3 off", "1 0", w[2] + " " + w[3]);
		key(RIGHT);
		key(RIGHT);
		key(FIRE);
		assertEquals("an unavailable slot stays off", -1, w[4]);
		key(LEFT_SOFT);
		assertEquals(0, game.screenState);

		game.heavyLeft = 0;
		key(Canvas.KEY_NUM1);
		assertEquals("an empty slot becomes unavailable", -1, w[1]);
		key(LEFT_SOFT);
		assertEquals(0, game.screenState);
	}

	@Test
	public void f_continueFromTheMainMenuResumesTheGame() throws Exception {
		SpaceWar midlet = Host.start();
		pauseMenuAt(4);
		key(FIRE);
		assertTrue(Host.waitFor(MenuCanvas.class) instanceof MenuCanvas);
		assertSame(game, midlet.game);
		Thread.sleep(300);
		key(DOWN);
		key(FIRE);
		assertSame("the same game", game, Host.waitFor(GameCanvas2.class));
		// Continue sets play before the game is on the display; a run-loop pass in between finds
		// it hidden and shows the pause menu, which the left soft key closes.
		if (game.screenState == 6) {
			key(LEFT_SOFT);
		}
		assertEquals(0, game.screenState);
		int y = game.cameraY;
		Thread.sleep(300);
		assertTrue("running again", game.cameraY < y);
	}

	/** The boss is dead: run() flies the ship off, closes the curtains and shows the result. */
	static void finishLevel() throws Exception {
		Sprite2 boss = new Sprite2();
		boss.dead = true;
		game.boss = boss;
		game.bossActive = true;
		waitState(5);
		Thread.sleep(200);
		assertEquals("lists dropped", 0, game.enemies.size());
		assertEquals(null, game.boss);
	}

	@Test
	public void g_aFailedMissionReplaysTheLevelAndASuccessLeadsToTheNext() throws Exception {
		game.killPoints = 0;
		Thread.sleep(200);
		finishLevel();
		key(FIRE);
		waitState(-1);
		assertEquals(0, game.currentLevel);
		assertEquals("level 0 starts with 3 lives", 3, game.lives);
		key(FIRE);
		waitState(0);

		game.killPoints = 1000000;
		Thread.sleep(300);
		assertTrue(game.missionRules.getPercentComplete() > 85);
		finishLevel();
		int total = Host.intField(game, "totalScore");
		int lives = game.lives;
		game.levelScore = 500;
		key(FIRE);
		waitState(-1);
		assertEquals("the next level", 1, game.currentLevel);
		assertEquals("a bonus life over 85 percent", lives + 1, game.lives);
		assertEquals("the level score is banked", total + 500, Host.intField(game, "totalScore"));
		key(FIRE);
		waitState(0);
	}

	@Test
	public void h_theLastLifeLostEndsInGameOverAndTheSaveScoreForm() throws Exception {
		SpaceWar midlet = Host.start();
		game.lives = 0;
		game.player.health = 0;
		game.player.dead = true;
		waitState(10);
		assertEquals("the ship stays put", 2, game.player.phase);
		// a late paint that finds the frame count past 40 still ends the screen
		Field tick = GameCanvas2.class.getDeclaredField("frameTick");
		tick.setAccessible(true);
		tick.setInt(game, 41);
		for (int i = 0; i < 200 && !(Host.current() instanceof Form); i++) {
			Thread.sleep(50);
		}
		assertTrue("Save Score", Host.current() instanceof Form);
		assertEquals("Save Score", ((Form) Host.current()).getTitle());
		assertEquals(null, midlet.game);
	}
}
