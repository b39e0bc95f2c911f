/*
 * Checks each of the nine levels that Host.level builds against fixed tables of stage class,
 * target and boss row, then drives the spawner and compares its private indexes, read with
 * Host.intField, with how many table entries the camera has passed. Private members of GameCanvas2
 * are reached by reflection: isMissionComplete, drawMission, the running flag and the mission text
 * tables. startHost must run before any test, because every stage is expected to point back at the
 * MIDlet it stores.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Stages: each level's stage data, its row triggers as the map scrolls, the boss row, the reserve
 * of five structures on level 3 (the ShieldBoss), and the mission target and progress per kind of
 * level. Runs GameCanvas2.startLevel inside the headless host and scrolls the camera one pixel per
 * frame, as scrollCamera does, calling the spawner as the run loop does.
 */
public class StageSpawnTest {
	/** The stage class loadStage builds for each level. */
	static final Class[] STAGES = { StageDataOne.class, StageDataTwo.class, StageOneData.class,
			StageTwoData.class, StageDataC.class, StageDataD.class, StageDataA.class, StageDataB.class,
			StageDataThree.class };
	/** Mission targets: percent (0-2), lives (3), radars/robots/hostages (4-8). */
	static final int[] TARGETS = { 70, 75, 75, 2, 3, 5, 5, 7, 5 };
	/**
	 * Map row of each level's boss, compared with getBossRow; the boss trigger line follows the
	 * same rule as due, mapMinY plus (row + 1) times rowHeight.
	 */
	static final int[] BOSS_ROWS = { 28, 22, 26, 16, 10, 14, 22, 22, 40 };

	/**
	 * Set once by startHost and compared with each stage's app field.
	 */
	static SpaceWar midlet;

	@BeforeClass
	public static void startHost() throws Exception {
		midlet = Host.start();
		assertNotNull(midlet);
	}

	static boolean missionComplete(GameCanvas2 game) throws Exception {
		// isMissionComplete is private, so it is looked up and unlocked on every call; the tests
		// set missionProgressView before calling it, since the result follows that field.
		Method m = GameCanvas2.class.getDeclaredMethod("isMissionComplete", new Class[0]);
		m.setAccessible(true);
		return ((Boolean) m.invoke(game, new Object[0])).booleanValue();
	}

	/**
	 * Number of leading entries whose trigger line (the lower edge of their row) the view top has
	 * reached: the spawner takes a table in order, so an entry waits for the one before it.
	 */
	static int due(int[][] cells, int n, GameCanvas2 game) {
		int k = 0;
		// cameraY falls as the map scrolls up, so an entry is due once cameraY is at or above its
		// row's lower edge; e.g. level 0 with mapMinY -2400, rowHeight 20 and row 28 gives -2400 +
		// 29 * 20 = -1820.
		while (k < n && game.cameraY <= game.mapMinY + (cells[k][0] + 1) * game.rowHeight) {
			k++;
		}
		return k;
	}

	@Test
	public void eachLevelHasItsStageTargetAndBossRow() throws Exception {
		for (int n = 0; n < 9; n++) {
			GameCanvas2 game = Host.level(n);
			StageBase stage = game.missionRules;
			assertEquals("level " + n, STAGES[n], stage.getClass());
			assertTrue(stage.app == midlet);
			// Levels 0-2 target a percent, level 3 a lives count and levels 4-8 a count of items.
			assertEquals("target of level " + n, TARGETS[n], stage.getTarget());
			assertEquals("boss row of level " + n, BOSS_ROWS[n], stage.getBossRow());
			// every group's parallel tables are as long as its count
			assertEquals(stage.getSpawnCount(), stage.getSpawnCells().length);
			assertEquals(stage.getSpawnCount(), stage.getSpawnKinds().length);
			assertEquals(stage.getSpawnCount(), stage.getSpawnCounts().length);
			assertEquals(stage.getStructureCount(), stage.getStructureCells().length);
			assertEquals(stage.getStructureCount(), stage.getStructureKinds().length);
			assertEquals(stage.getStructureCount(), stage.getStructureParams().length);
			// Creature groups are counted by the kinds table, so the cells table may hold extra
			// entries.
			assertTrue(stage.getCreatureCells().length >= stage.getCreatureKinds().length);
			// the map has the rows the stage's cells name
			assertEquals(-(120 + 20 * n) * 20, game.mapMinY);
			assertTrue(stage.getSpawnCells()[0][0] < 120 + 20 * n);
		}
	}

	@Test
	public void percentIsTheScoreOverTheWeightedTotalOnLevelsZeroToTwo() throws Exception {
		for (int n = 0; n < 3; n++) {
			GameCanvas2 game = Host.level(n);
			StageBase stage = game.missionRules;
			// Base of 100 + 50n, plus each spawn kind's score times its count and each structure
			// kind's score times its param; with this total as killPoints the percent must be
			// exactly 100.
			int total = 100 + 50 * n;
			for (int i = 0; i < stage.getSpawnCount(); i++) {
				total += game.scoreFor(stage.getSpawnKinds()[i]) * stage.getSpawnCounts()[i];
			}
			for (int i = 0; i < stage.getStructureCount(); i++) {
				total += game.scoreFor(stage.getStructureKinds()[i]) * stage.getStructureParams()[i];
			}
			game.killPoints = 0;
			assertEquals(0, stage.getPercentComplete());
			game.killPoints = total;
			assertEquals(100, stage.getPercentComplete());
			// One point above target percent of the total, so integer division in the product
			// cannot leave the percent just short of the target.
			game.killPoints = total * stage.getTarget() / 100 + 1;
			game.missionProgressView = stage.getPercentComplete();
			assertTrue(missionComplete(game));
			// Half the total gives about 50 percent, below every target of 70 or 75.
			game.killPoints = total / 2;
			game.missionProgressView = stage.getPercentComplete();
			assertFalse(missionComplete(game));
		}
	}

	@Test
	public void countLevelsCompareTheProgressWithTheTarget() throws Exception {
		for (int n = 3; n < 9; n++) {
			GameCanvas2 game = Host.level(n);
			// Count levels pass exactly at the target: one below fails, equal passes.
			game.missionProgressView = TARGETS[n] - 1;
			assertFalse(missionComplete(game));
			game.missionProgressView = TARGETS[n];
			assertTrue(missionComplete(game));
		}
	}

	@Test
	public void entriesSpawnInRowOrderAsTheMapScrolls() throws Exception {
		for (int n = 0; n < 9; n++) {
			GameCanvas2 game = Host.level(n);
			StageBase stage = game.missionRules;
			LevelSpawner spawner = game.waveController;
			// Level 3 holds five structures back from the row count; the other levels reserve
			// none, so the cap below changes nothing there.
			int reserve = n == 3 ? 5 : 0;
			int structures = stage.getStructureCount() - reserve;
			// The boss appears once cameraY reaches this line, at the frame the first assert on
			// boss existence turns true.
			int bossY = game.mapMinY + (stage.getBossRow() + 1) * game.rowHeight;
			int sprites = 0;
			assertNull(game.boss);
			while (true) {
				// Sampled before updateSpawner so it marks the one frame in which the boss is
				// created.
				boolean bossDue = game.boss == null && game.cameraY <= bossY;
				spawner.updateSpawner();
				String at = "level " + n + " at y " + game.cameraY;
				// After every update the spawner must have taken exactly the due entries: none
				// early and none a frame late.
				assertEquals(at, due(stage.getSpawnCells(), stage.getSpawnCount(), game),
						Host.intField(spawner, "spawnIndex"));
				int dueStructures = Math.min(due(stage.getStructureCells(), stage.getStructureCount(), game),
						structures);
				if (bossDue && n == 3) {
					// the boss takes the five reserved structures as its pieces
					assertEquals(at, structures + 5, Host.intField(spawner, "structureIndex"));
					assertEquals(at, sprites + 5, game.enemies.size());
					for (int i = sprites; i < sprites + 5; i++) {
						assertEquals(12, ((Sprite2) game.enemies.elementAt(i)).type);
					}
					assertTrue(game.boss instanceof ShieldBoss);
				} else if (game.boss == null || !(game.boss instanceof ShieldBoss)) {
					assertEquals(at, dueStructures, Host.intField(spawner, "structureIndex"));
				}
				assertEquals(at, due(stage.getCreatureCells(), stage.getCreatureKinds().length, game),
						Host.intField(spawner, "groupIndex"));
				assertEquals(at, game.cameraY <= bossY, game.boss != null);
				// The enemy list must never shrink from one frame to the next.
				assertTrue(at, game.enemies.size() >= sprites);
				sprites = game.enemies.size();
				// The run stops when scrolling pauses; the asserts after the loop require every
				// entry spawned and a boss present by then.
				if (game.isScrollPaused()) {
					break;
				}
				game.cameraY--;
			}
			assertEquals(stage.getSpawnCount(), Host.intField(spawner, "spawnIndex"));
			assertEquals(stage.getStructureCount(), Host.intField(spawner, "structureIndex"));
			// Each creature group adds exactly one element to bombs.
			assertEquals(stage.getCreatureKinds().length, game.bombs.size());
			assertNotNull(game.boss);
		}
	}

	@Test
	public void theRunLoopScrollsTheMapAndSpawnsLevelZerosFirstEntries() throws Exception {
		GameCanvas2 game = Host.level(0);
		game.screenState = 0;
		midlet.display.setCurrent(game);
		// Waits up to 100 * 50 ms = 5 s for the display to show the canvas.
		for (int i = 0; i < 100 && !game.isShown(); i++) {
			Thread.sleep(50);
		}
		assertTrue(game.isShown());
		int startY = game.cameraY;
		LevelSpawner spawner = game.waveController;
		int[][] cells = game.missionRules.getSpawnCells();
		// the second entry's trigger line
		int secondY = game.mapMinY + (cells[1][0] + 1) * game.rowHeight;
		// From here the game's own loop, not the test, moves cameraY and calls the spawner; the
		// test only polls.
		game.start2();
		try {
			// Polls up to 600 * 100 ms = 60 s until two entries have spawned.
			for (int i = 0; i < 600 && Host.intField(spawner, "spawnIndex") < 2; i++) {
				Thread.sleep(100);
			}
			assertEquals(2, Host.intField(spawner, "spawnIndex"));
			assertTrue(game.cameraY <= secondY);
			assertTrue(game.cameraY < startY);
		} finally {
			// Cleared in finally so the loop stops even when an assert fails; the sleep gives its
			// thread time to see the flag before the next test.
			Field running = GameCanvas2.class.getDeclaredField("running");
			running.setAccessible(true);
			running.setBoolean(game, false);
			Thread.sleep(200);
		}
	}

	/**
	 * Fills missionTitles and missionUnits from their En tables, then calls the private
	 * drawMission on an off-screen image of screen size; callers rely on it writing
	 * missionProgressView.
	 */
	static void drawMission(GameCanvas2 game) throws Exception {
		for (int i = 0; i < 2; i++) {
			String name = i == 0 ? "missionTitles" : "missionUnits";
			Field to = GameCanvas2.class.getDeclaredField(name);
			Field from = GameCanvas2.class.getDeclaredField(name + "En");
			to.setAccessible(true);
			from.setAccessible(true);
			to.set(game, from.get(game));
		}
		Method m = GameCanvas2.class.getDeclaredMethod("drawMission",
				new Class[] { javax.microedition.lcdui.Graphics.class });
		m.setAccessible(true);
		m.invoke(game, new Object[] { javax.microedition.lcdui.Image.createImage(game.screenWidth,
				game.screenHeight).getGraphics() });
	}

	@Test
	public void theResultOfLevelThreeIsTheLivesLeft() throws Exception {
		GameCanvas2 game = Host.level(3);
		game.lives = 1;
		// A stale value that drawMission must replace with the lives left.
		game.missionProgressView = 9;
		drawMission(game);
		// One life is below level 3's target of 2, two lives meet it.
		assertEquals(1, game.missionProgressView);
		assertFalse(missionComplete(game));
		game.lives = 2;
		drawMission(game);
		assertEquals(2, game.missionProgressView);
		assertTrue(missionComplete(game));
	}
}
