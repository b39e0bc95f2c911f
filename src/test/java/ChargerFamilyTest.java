import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Charger family of structures (codes 10 Gunner, 11 SpreadShooter, 12 BossShip, 13 SideTurret,
 * 15 BanLaserEnemy, 16 Charger), built as LevelSpawner's structure loop builds them: each has one
 * gun part, updates through GameCanvas2.updateEnemies without an exception, aims its part at the
 * player (Sprite2's aim rule), fires through GameCanvas2 (shots, BanLaserEnemy a laser), is drawn
 * with its part, and is retired (type 1000, its wreck frame; SideTurret dead) when a player shot
 * takes its part's health.
 */
public class ChargerFamilyTest {
	static final int[] CODES = { 10, 11, 12, 13, 15, 16 };

	static SpaceWar midlet;

	@BeforeClass
	public static void startHost() throws Exception {
		midlet = Host.start();
		assertNotNull(midlet);
	}

	/** Level n started and its own spawns cleared; the player near the bottom of the view. */
	static GameCanvas2 level(int n) throws Exception {
		GameCanvas2 game = Host.level(n);
		game.enemies.removeAllElements();
		game.bombs.removeAllElements();
		game.player.setPosition(game.cameraX + game.screenWidth / 2 - 12, game.cameraY + game.screenHeight - 40);
		return game;
	}

	/** Sprite id of a structure code, as LevelSpawner's table. */
	static int spriteOf(int code) {
		switch (code) {
		case 12:
		case 15:
		case 16:
			return 15;
		case 13:
			return 17;
		default:
			return 14;
		}
	}

	/** Builds structure code with its gun code as LevelSpawner does and puts it in the view at (x, y). */
	static Sprite2 build(GameCanvas2 game, int code, int gunCode, int x, int y) {
		int w = spriteOf(code);
		int hp = game.scoreFor(code);
		Sprite2 s;
		switch (code) {
		case 10:
			s = new Gunner(w, code, hp, gunCode, midlet);
			break;
		case 11:
			s = new SpreadShooter(w, code, hp, midlet);
			break;
		case 12:
			s = new BossShip(w, code, hp, gunCode, midlet);
			break;
		case 13:
			s = new SideTurret(w, code, hp, gunCode, midlet);
			break;
		case 15:
			s = new BanLaserEnemy(w, code, hp, gunCode, midlet);
			break;
		default:
			s = new Charger(w, code, hp, gunCode, midlet);
			break;
		}
		s.init(midlet);
		s.setPosition(x, y);
		game.enemies.addElement(s);
		return s;
	}

	/** At the top centre of the view, below the eighth SideTurret waits for. */
	static Sprite2 buildInView(GameCanvas2 game, int code, int gunCode) {
		return build(game, code, gunCode, game.cameraX + game.screenWidth / 2 - 16,
				game.cameraY + game.screenHeight / 8 + 8);
	}

	/** One frame of play as GameCanvas2.run steps the sprites: enemies, shots and lasers, collisions. */
	static void frame(GameCanvas2 game) throws Exception {
		game.player.dead = false;
		game.morphTime = 1000;
		Host.call(game, "updateEnemies");
		Host.call(game, "updateShots");
		Host.collide(game);
	}

	/** A player shot of the given power on the gun part of s (the part's corner inside the shot's box). */
	static void shoot(GameCanvas2 game, Sprite2 s, int power) {
		Ship shot = new Ship(-1, 0, power, 0);
		shot.setGame(midlet);
		shot.hit = true;
		shot.setPosition(s.getSegX(0) - 4, s.getSegY(0) - 4);
		game.shots.addElement(shot);
	}

	@Test
	public void eachStructureIsBuiltWithOneGunPart() throws Exception {
		GameCanvas2 game = level(2);
		int[] guns = { 11, 12, 13, 16, 15, 15 };
		for (int k = 0; k < CODES.length; k++) {
			int code = CODES[k];
			Sprite2 s = buildInView(game, code, 0);
			assertEquals(code, s.type);
			assertEquals(spriteOf(code), s.sizeIndex);
			assertTrue(s.app == midlet);
			assertEquals(1, s.count);
			assertEquals("gun sprite of code " + code, guns[k], s.frames[0]);
			assertEquals(s.frames[0], s.partSpriteIds[0]);
			assertEquals("part health of code " + code, game.scoreFor(code), s.hp[0]);
			assertTrue(s.hp[0] > 0);
			assertEquals(-1, s.links[0]);
			assertEquals(0, s.delay[0]);
			assertEquals(0, s.fireTimer[0]);
		}
		// Gunner, SpreadShooter and SideTurret centre the gun on the body
		Sprite2 g = buildInView(game, 10, 0);
		assertEquals(MathUtil.getFrameWidth(14) / 2 - MathUtil.getFrameWidth(11) / 2, g.offsetX[0]);
		assertEquals(MathUtil.getFrameHeight(14) / 2 - MathUtil.getFrameHeight(11) / 2, g.offsetY[0]);
		assertEquals(g.getX() + g.offsetX[0], g.getAttachX(0));
	}

	@Test
	public void theAimPointsFromThePartToThePlayer() throws Exception {
		GameCanvas2 game = level(2);
		Sprite2 s = buildInView(game, 10, 0);
		int cx = s.getCenterX(0), cy = s.getCenterY(0);
		int w = game.player.getWidth(game.player.sizeIndex), h = game.player.getHeight(game.player.sizeIndex);
		game.player.setPosition(cx - w / 2, cy + 80);
		assertEquals(8, s.getAimSlot(0));
		game.player.setPosition(cx - w / 2, cy - 80 - h);
		assertEquals(0, s.getAimSlot(0));
		game.player.setPosition(cx + 80, cy - h / 2);
		assertEquals(4, s.getAimSlot(0));
		game.player.setPosition(cx - 80 - w, cy - h / 2);
		assertEquals(12, s.getAimSlot(0));
		// on the exact diagonals, centre to centre
		game.player.setPosition(cx + 60 - w / 2, cy + 60 - h / 2);
		assertEquals(6, s.getAimSlot(0));
		game.player.setPosition(cx - 60 - w / 2, cy - 60 - h / 2);
		assertEquals(14, s.getAimSlot(0));
		game.player.setPosition(cx + 60 - w / 2, cy - 60 - h / 2);
		assertEquals(2, s.getAimSlot(0));
	}

	@Test
	public void gunsFollowTheAimAndFireThroughTheGame() throws Exception {
		// code, gun code: every BossShip variant group, SideTurret's eight facings
		int[][] cases = { { 10, 0 }, { 10, 1 }, { 11, 0 }, { 16, 0 }, { 12, 0 }, { 12, 3 }, { 12, 4 }, { 12, 9 },
				{ 12, 10 }, { 12, 14 }, { 12, 19 }, { 13, 0 }, { 13, 1 }, { 13, 2 }, { 13, 3 }, { 13, 4 }, { 13, 7 } };
		for (int k = 0; k < cases.length; k++) {
			GameCanvas2 game = level(2);
			int code = cases[k][0], gun = cases[k][1];
			// mid-view, so that SideTurret's step out stays in the view
			Sprite2 s = build(game, code, gun, game.cameraX + game.screenWidth / 2 - 16,
					game.cameraY + game.screenHeight / 2 - 16);
			int fired = 0;
			for (int f = 0; f < 600; f++) {
				int before = game.shots.size();
				frame(game);
				fired += Math.max(0, game.shots.size() - before);
				if (code == 10 || code == 11) {
					int aim = s.getAimSlot(0);
					int want = s.doubled ? aim : (aim + s.turnSign + 16) % 16;
					assertEquals("gun heading of code " + code, want, s.frameOffsets[0]);
				}
				assertTrue(s.frameOffsets[0] >= 0 && s.frameOffsets[0] < 16);
				if (f % 100 == 0) {
					String log = Host.draw(game);
					assertFalse("code " + code + "/" + gun + " draw: " + log, log.indexOf("NULL") >= 0);
				}
				// keep the list short, as run() compacts it
				game.shots.removeAllElements();
			}
			assertFalse("code " + code + "/" + gun + " stays in play", s.dead);
			assertTrue("code " + code + "/" + gun + " fires", fired > 0);
		}
	}

	@Test
	public void banLaserFiresOneLaserAlongItsFacing() throws Exception {
		for (int v = 0; v < 4; v++) {
			GameCanvas2 game = level(2);
			Sprite2 s = buildInView(game, 15, v);
			for (int f = 0; f < 49; f++) {
				frame(game);
			}
			assertEquals(0, game.lasers.size());
			frame(game);
			assertEquals(v * 4, s.angle);
			assertEquals("variant " + v, 1, game.lasers.size());
			assertEquals(0, s.links[0]);
			// its timer stands while the laser is out
			for (int f = 0; f < 60; f++) {
				frame(game);
			}
			assertEquals(1, game.lasers.size());
		}
	}

	@Test
	public void sideTurretFacesItsSideAndStepsOutOnce() throws Exception {
		for (int v = 0; v < 8; v++) {
			GameCanvas2 game = level(2);
			Sprite2 s = build(game, 13, v, game.cameraX + game.screenWidth / 2 - 16,
					game.cameraY + game.screenHeight / 2 - 16);
			assertEquals("facing of variant " + v, (v % 4) * 4, s.angle);
			int x0 = s.getX(), y0 = s.getY();
			for (int f = 0; f < 200; f++) {
				frame(game);
				game.shots.removeAllElements();
			}
			int dx = s.getX() - x0, dy = s.getY() - y0;
			int steps = v == 1 || v == 3 ? game.screenWidth / 4 : 40;
			int[] wantX = { 0, 2 * steps, 0, -2 * steps };
			int[] wantY = { -2 * steps, 0, 2 * steps, 0 };
			if (v < 4) {
				assertEquals("x of variant " + v, wantX[v], dx);
				assertEquals("y of variant " + v, wantY[v], dy);
				assertEquals(1, s.state);
			} else {
				assertEquals(0, dx);
				assertEquals(0, dy);
				assertEquals(0, s.state);
			}
		}
	}

	@Test
	public void aStructureIsRetiredWhenItsGunPartIsShot() throws Exception {
		int[][] cases = { { 10, 0 }, { 11, 0 }, { 12, 0 }, { 13, 4 }, { 15, 0 }, { 16, 0 } };
		for (int k = 0; k < cases.length; k++) {
			GameCanvas2 game = level(2);
			int code = cases[k][0];
			Sprite2 s = buildInView(game, code, cases[k][1]);
			for (int f = 0; f < 10; f++) {
				frame(game);
			}
			game.shots.removeAllElements();
			int hp = s.hp[0];
			shoot(game, s, 1);
			Host.collide(game);
			assertEquals("code " + code, hp - 1, s.hp[0]);
			assertTrue(s.type != 1000);
			game.shots.removeAllElements();
			shoot(game, s, 1000);
			Host.collide(game);
			assertTrue(s.hp[0] <= 0);
			assertEquals("code " + code, 1000, s.type);
			s.update();
			if (code == 13) {
				assertTrue(s.dead);
			} else {
				assertEquals("wreck frame of code " + code, MathUtil.getFrameCount(s.sizeIndex), s.frame);
				assertFalse(s.dead);
				String log = Host.draw(game);
				assertFalse(log, log.indexOf("NULL") >= 0);
			}
		}
	}

	@Test
	public void anArmouredBossShipTakesNoDamageUntilOpen() throws Exception {
		GameCanvas2 game = level(2);
		Sprite2 s = buildInView(game, 12, 14);
		int hp = s.hp[0];
		shoot(game, s, 1);
		Host.collide(game);
		assertEquals(hp, s.hp[0]);
		game.shots.removeAllElements();
		// variants 10..19 open at ticks 196 and 200 (the constructor starts the count at 192)
		for (int f = 0; f < 8 && s.frame < 2; f++) {
			frame(game);
			game.shots.removeAllElements();
		}
		assertEquals(2, s.frame);
		shoot(game, s, 1);
		Host.collide(game);
		assertEquals(hp - 1, s.hp[0]);
	}

	@Test
	public void everyLevelsStructuresRunThroughTheLoop() throws Exception {
		int seen = 0;
		for (int n = 0; n < 9; n++) {
			GameCanvas2 game = Host.level(n);
			for (int f = 0; f < 4000 && !game.isScrollPaused(); f++) {
				game.player.dead = false;
				game.morphTime = 1000;
				game.player.setPosition(game.cameraX + game.screenWidth / 2 - 12, game.cameraY + game.screenHeight - 40);
				game.waveController.updateSpawner();
				// the structures are under test here, not the drones and creatures
				game.bombs.removeAllElements();
				Host.call(game, "updateEnemies");
				Host.call(game, "updateShots");
				Host.collide(game);
				game.cameraY--;
				for (int i = 0; i < game.enemies.size(); i++) {
					Object e = game.enemies.elementAt(i);
					if (e instanceof Gunner || e instanceof SpreadShooter || e instanceof BossShip
							|| e instanceof SideTurret || e instanceof BanLaserEnemy || e instanceof Charger) {
						Sprite2 s = (Sprite2) e;
						assertEquals(1, s.count);
						assertTrue(s.frameOffsets[0] >= 0 && s.frameOffsets[0] < 16);
						seen++;
					}
				}
				if (f % 40 == 0) {
					// GameCanvas2 draws this family alone (another class's failed draw would hide ours)
					java.util.Vector all = game.enemies;
					game.enemies = new java.util.Vector();
					for (int i = 0; i < all.size(); i++) {
						Object e = all.elementAt(i);
						if (e instanceof Gunner || e instanceof SpreadShooter || e instanceof BossShip
								|| e instanceof SideTurret || e instanceof BanLaserEnemy || e instanceof Charger) {
							game.enemies.addElement(e);
						}
					}
					String log = Host.draw(game);
					game.enemies = all;
					assertFalse("level " + n + " draw: " + log, log.indexOf("NULL1") >= 0 || log.indexOf("NULL2") >= 0);
				}
				game.shots.removeAllElements();
			}
		}
		assertTrue(seen > 0);
	}
}
