import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Bosses: each level's boss, as LevelSpawner builds it when the map reaches the boss row, updates
 * through GameCanvas2's frame steps without an exception, moves, fires through GameCanvas2, is
 * drawn with its parts, loses a part when a player shot takes the part's health, and dies (type
 * 1000, then dead through the explosion chain) when every part is gone. Level 3's boss is the
 * count of the five reserved structures.
 */
public class BossTest {
	static final Class[] BOSSES = { CruiserBoss.class, EnemyShip2.class, TurretBoss.class, ShieldBoss.class,
			BossFirst.class, BossFirst.class, EnemyShip2.class, TurretBoss.class, BossSecond.class };
	static final int[] PARTS = { 5, 3, 3, 5, 5, 5, 3, 3, 5 };

	static SpaceWar midlet;

	@BeforeClass
	public static void startHost() throws Exception {
		midlet = Host.start();
		assertNotNull(midlet);
	}

	/** Starts level n and scrolls, spawning as the run loop does, until the boss is there. */
	static GameCanvas2 levelWithBoss(int n) throws Exception {
		GameCanvas2 game = Host.level(n);
		while (game.boss == null && !game.isScrollPaused()) {
			game.waveController.updateSpawner();
			game.cameraY--;
		}
		assertNotNull("boss of level " + n, game.boss);
		// only the boss is wanted on the map
		game.enemies.removeAllElements();
		game.bombs.removeAllElements();
		game.player.setPosition(game.cameraX + game.screenWidth / 2, game.cameraY + game.screenHeight - 40);
		return game;
	}

	/** One frame of play as GameCanvas2.run steps it: camera, shots, boss, effects, collisions. */
	static void frame(GameCanvas2 game) throws Exception {
		Host.call(game, "scrollCamera");
		Host.call(game, "updateShots");
		if (game.boss != null && game.boss.type != 1000) {
			game.boss.update();
		}
		Host.call(game, "updateEffects");
		Host.collide(game);
	}

	/** A player shot of the given power on part p of the boss. */
	static void shoot(GameCanvas2 game, int p, int power) {
		Sprite2 boss = game.boss;
		Ship s = new Ship(-1, 0, power, 0);
		s.setGame(midlet);
		s.hit = true;
		s.setPosition(boss.getSegX(p) - 4, boss.getSegY(p) - 4);
		game.shots.addElement(s);
	}

	@Test
	public void eachLevelBuildsItsBossWithItsParts() throws Exception {
		for (int n = 0; n < 9; n++) {
			GameCanvas2 game = levelWithBoss(n);
			Sprite2 boss = game.boss;
			assertEquals("level " + n, BOSSES[n], boss.getClass());
			assertEquals("parts of level " + n, PARTS[n], boss.count);
			if (n == 3) {
				continue;
			}
			assertTrue(boss.app == midlet);
			for (int p = 0; p < boss.count; p++) {
				if (n != 2) {
					assertTrue("part health, level " + n, boss.hp[p] > 0);
				}
				assertEquals(boss.partSpriteIds[p], boss.frames[p]);
				assertEquals(-1, boss.links[p]);
				assertEquals(0, boss.delay[p]);
				assertEquals(0, boss.frameOffsets[p]);
			}
			assertEquals(boss.sizeIndex, boss.type);
		}
	}

	@Test
	public void theTotalHealthIsSplitAmongTheParts() throws Exception {
		GameCanvas2 game = levelWithBoss(0);
		int[] hp = game.boss.hp;
		assertEquals(40, hp[0]);
		for (int p = 1; p < 5; p++) {
			assertEquals(15, hp[p]);
		}
		assertEquals(0, game.boss.span);
		// TurretBoss: the middle gets 155 (80 on difficulty 2), the sides split the rest
		game = levelWithBoss(7);
		hp = game.boss.hp;
		int middle = game.difficulty == 2 ? 80 : 155;
		assertEquals(middle, hp[1]);
		assertEquals((275 - middle) / 2, hp[0]);
		assertEquals((275 - middle) / 2, hp[2]);
		// BossSecond: 200 for the core, 25 for each of the other four
		game = levelWithBoss(8);
		hp = game.boss.hp;
		assertEquals(200, hp[4]);
		for (int p = 0; p < 4; p++) {
			assertEquals(25, hp[p]);
		}
	}

	@Test
	public void bossesMoveFireAndShowTheirParts() throws Exception {
		int[] levels = { 0, 1, 2, 4, 5, 6, 7, 8 };
		for (int k = 0; k < levels.length; k++) {
			int n = levels[k];
			GameCanvas2 game = levelWithBoss(n);
			Sprite2 boss = game.boss;
			int x0 = boss.getX(), y0 = boss.getY() - game.cameraY;
			boolean moved = false, fired = false, overlay = false;
			for (int f = 0; f < 600; f++) {
				game.player.dead = false;
				game.morphTime = 1000;
				frame(game);
				moved |= boss.getX() != x0 || boss.getY() - game.cameraY != y0;
				fired |= game.shots.size() > 0 || game.lasers.size() > 0 || game.beams.size() > 0;
				overlay |= boss.overlayId != -1;
				if (f % 50 == 0) {
					String log = Host.draw(game);
					assertFalse("level " + n + " draw: " + log, log.indexOf("NULL3") >= 0);
				}
				game.shots.removeAllElements();
			}
			assertTrue("boss of level " + n + " moves", moved);
			assertTrue("boss of level " + n + " fires", fired);
			assertEquals("flame overlay of level " + n, n == 1 || n == 2 || n == 4 || n == 5 || n == 6 || n == 7, overlay);
			// it stays near the view
			assertTrue(boss.getY() < game.cameraY + game.screenHeight);
			assertTrue(boss.getY() + boss.getHeight(boss.sizeIndex) > game.cameraY - 100);
		}
	}

	@Test
	public void aPartDiesAndTheBossDiesWithItsLastPart() throws Exception {
		int[] levels = { 0, 1, 4, 5, 6, 7, 8 };
		for (int k = 0; k < levels.length; k++) {
			int n = levels[k];
			GameCanvas2 game = levelWithBoss(n);
			Sprite2 boss = game.boss;
			for (int f = 0; f < 60; f++) {
				frame(game);
			}
			game.shots.removeAllElements();
			int id = boss.frames[0];
			int hp = boss.hp[0];
			shoot(game, 0, 1);
			Host.collide(game);
			assertEquals("level " + n, hp - 1, boss.hp[0]);
			shoot(game, 0, 1000);
			Host.collide(game);
			assertTrue(boss.hp[0] <= 0);
			assertEquals("broken part image, level " + n, id + 1, boss.frames[0]);
			assertTrue(boss.type != 1000);
			assertFalse(game.bossActive);
			for (int p = 1; p < boss.count; p++) {
				game.shots.removeAllElements();
				shoot(game, p, 1000);
				Host.collide(game);
			}
			String hps = "";
			for (int p = 0; p < boss.count; p++) {
				hps += " " + boss.hp[p] + "@" + boss.getSegX(p) + "," + boss.getSegY(p) + "/" + boss.frames[p];
			}
			assertEquals("level " + n + hps, 1000, boss.type);
			assertTrue(game.bossActive);
			int x = boss.getX(), y = boss.getY();
			boss.update();
			assertEquals(x, boss.getX());
			assertEquals(y, boss.getY());
			// the chain's explosions are drawn as they run (drawEffects throws on a bad strip)
			for (int f = 0; f < 400 && !boss.dead; f++) {
				Host.call(game, "updateEffects");
				Host.draw(game);
			}
			assertTrue("the explosion chain ends the boss of level " + n, boss.dead);
		}
	}

	@Test
	public void partsFireTheirShotsAndABeamSpansTheMap() throws Exception {
		// BossSecond: in the second half of its cycle slots 2 and 3 fire their -10 and -14 shots
		GameCanvas2 game = levelWithBoss(8);
		boolean two = false, three = false;
		for (int f = 0; f < 150; f++) {
			game.boss.update();
			for (int i = 0; i < game.shots.size(); i++) {
				int kind = ((Ship) game.shots.elementAt(i)).kind;
				two |= kind == -10;
				three |= kind == -14;
			}
			game.shots.removeAllElements();
		}
		assertTrue(two && three);
		// BossFirst: once a shot stronger than their health leaves parts 0 and 1 below 0 hp, part 3
		// fires its -10 row on a draw of 0
		game = levelWithBoss(4);
		Sprite2 boss = game.boss;
		boss.hp[0] = -1;
		boss.hp[1] = -2;
		boss.rng = new java.util.Random() {
			public int nextInt(int n) {
				return 0;
			}
		};
		two = false;
		for (int f = 0; f < 60; f++) {
			game.shots.removeAllElements();
			boss.update();
			for (int i = 0; i < game.shots.size(); i++) {
				two |= ((Ship) game.shots.elementAt(i)).kind == -10;
			}
		}
		assertTrue(two);
		// EnemyShip2's beam widens into one row of 26 px groups from x <= 0 just past x = 320
		game = levelWithBoss(1);
		game.spawnBeam(0, 10, 8, false, 1, game.boss);
		EnemyFormation b = (EnemyFormation) game.beams.elementAt(0);
		for (int f = 0; f < 4; f++) {
			b.updateFormation();
		}
		int x = b.getLeadX(), w = b.getTotalWidth();
		assertTrue(x + " " + w, x <= 0 && x + w >= 320 && x + w <= 320 + 26);
	}

	@Test
	public void levelThreeBossFallsWithItsFiveStructures() throws Exception {
		GameCanvas2 game = levelWithBoss(3);
		Sprite2 boss = game.boss;
		assertEquals(5, boss.count);
		for (int i = 0; i < 5; i++) {
			boss.count--;
			Host.collide(game);
			assertEquals(i == 4, boss.dead);
		}
		assertTrue(game.bossActive);
	}
}
