/*
 * Drives GameCanvas2's private per-frame steps by reflection on one shared headless MIDlet,
 * building a fresh level for each test so no test's shots, effects or sprites leak into another.
 * Sprites are placed by hand, stepped through frame(), which runs the shot and effect updates,
 * then the collision pass, then a draw. The tests then check flags, positions, health and score.
 * compact() repeats run()'s removal pass so a test can confirm that finished shots, beams and
 * lasers really leave their vectors.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Shots (Ship), lasers (Snake), beams (EnemyFormation), effects (Sprite3) and pickups/creatures
 * (Drone) through GameCanvas2's own steps (spawnShots, spawnLaser, spawnBeam, spawnEffect,
 * spawnBomb, updateShots, updateEffects, the draw methods) and CollisionChecker.checkCollisions.
 */
public class ShotsEffectsTest {
	/**
	 * Set once in startHost; Host.start only boots the host on its first call, so every test class
	 * in the JVM gets the same instance.
	 */
	static SpaceWar midlet;

	@BeforeClass
	public static void startHost() throws Exception {
		midlet = Host.start();
		assertNotNull(midlet);
	}

	/** Level 0 set up as play with an empty map of sprites, the camera at the top left. */
	static GameCanvas2 level() throws Exception {
		GameCanvas2 game = Host.level(0);
		// With the camera at 0,0 world and view coordinates coincide, so the hand-picked positions
		// below are also screen positions.
		game.cameraX = 0;
		game.cameraY = 0;
		game.player.setPosition(100, 200);
		return game;
	}

	/** Shots, lasers and beams of one frame, then the collision pass, as run() orders them. */
	static void frame(GameCanvas2 game) throws Exception {
		// Updates come before the collision pass so checkCollisions sees this frame's positions;
		// drawing last checks that the state left after collisions still draws.
		Host.call(game, "updateShots");
		Host.call(game, "updateEffects");
		Host.collide(game);
		drawShotsAndEffects(game);
	}

	/** The shots/lasers/beams and effects compaction of run(). */
	static void compact(GameCanvas2 game) throws Exception {
		// Runs only while shotsDirty is set and clears it at the end, so a second call does
		// nothing until something marks the vectors again.
		if (game.shotsDirty) {
			// The index advances only when nothing was removed, because removeElementAt shifts the
			// rest down and an increment would skip the next element.
			for (int i = 0; i < game.shots.size();) {
				if (((Ship) game.shots.elementAt(i)).removed) {
					game.shots.removeElementAt(i);
				} else {
					i++;
				}
			}
			for (int i = 0; i < game.beams.size();) {
				EnemyFormation b = (EnemyFormation) game.beams.elementAt(i);
				if (b.finished) {
					// The parent's inFormation is released before its beam is dropped, so the
					// sprite that fired it is not left marked as in a formation.
					b.parent.inFormation = false;
					game.beams.removeElementAt(i);
				} else {
					i++;
				}
			}
			for (int i = 0; i < game.lasers.size();) {
				if (((Snake) game.lasers.elementAt(i)).finished) {
					game.lasers.removeElementAt(i);
				} else {
					i++;
				}
			}
			game.shotsDirty = false;
		}
	}

	/** Draws shots, lasers, beams, effects and drones into an image (drawRegion throws on a bad strip). */
	static void drawShotsAndEffects(GameCanvas2 game) throws Exception {
		// A fixed 240x320 image, not game.screenWidth/screenHeight; invoke wraps any exception
		// from the draw methods, so a bad strip fails the test.
		Image img = Image.createImage(240, 320);
		String[] names = { "drawShots", "drawEffects" };
		for (int i = 0; i < names.length; i++) {
			Method m = GameCanvas2.class.getDeclaredMethod(names[i], new Class[] { Graphics.class });
			m.setAccessible(true);
			m.invoke(game, new Object[] { img.getGraphics() });
		}
	}

	/** A one-body target of type 1 (no parts), its laser slot free. */
	static Sprite2 target(int x, int y, int health) {
		Sprite2 e = new Sprite2();
		e.setGame(midlet);
		// Type 1 makes kills pay scoreFor(1), which the score assertions below use; links {-1}
		// marks the laser slot free.
		e.type = 1;
		e.sizeIndex = 1;
		e.health = health;
		e.links = new int[] { -1 };
		e.delay = new int[1];
		e.setPosition(x, y);
		return e;
	}

	/** A shooter with one part (part 0 at its origin), as the structures that fire lasers have. */
	static Sprite2 shooter(int x, int y) {
		Sprite2 e = target(x, y, 5);
		// count 1 gives the sprite one part, so collisions and lasers hit part 0 (hp 5) instead of
		// the body's health.
		e.count = 1;
		e.offsetX = new int[1];
		e.offsetY = new int[1];
		e.frames = new int[] { 16 };
		e.frameOffsets = new int[1];
		e.hp = new int[] { 5 };
		return e;
	}

	@Test
	public void playerShotLeavesHitsAndScores() throws Exception {
		GameCanvas2 game = level();
		PlayerShip p = game.player;
		game.spawnShots(-1, 0, -1, 2, 1, -1, 0, p);
		Ship s = (Ship) game.shots.elementAt(0);
		assertTrue("player's shot", s.hit);
		assertEquals(2, s.power);
		assertEquals("straight up", 0, s.direction);
		int y0 = s.getPosY();
		Host.call(game, "updateShots");
		// Worked: a shot spawned at y0 = 200-ish sits at y0 - 10 after a single updateShots.
		assertEquals("kind -1 steps 10 px", y0 - 10, s.getPosY());

		// Placed 30 px above and 4 px left of the shot; at 10 px a step it overlaps within three
		// frames, well inside the loop's five.
		Sprite2 e = target(s.posX - 4, s.posY - 30, 2);
		game.enemies.addElement(e);
		int score = game.levelScore, fired = game.killPoints;
		for (int t = 0; t < 5 && !s.removed; t++) {
			frame(game);
		}
		assertTrue("the shot is used up", s.removed);
		assertTrue("power 2 takes health 2", e.dead);
		// the kill pays 10 x the type's points and counts them in killPoints (the mission's percent)
		assertTrue(game.enemiesDirty);
		// Worked: with scoreFor(1) = p, levelScore grows by 10p and killPoints by p.
		assertEquals(score + 10 * game.scoreFor(1), game.levelScore);
		assertEquals(fired + game.scoreFor(1), game.killPoints);
		compact(game);
		assertEquals(0, game.shots.size());
	}

	@Test
	public void aimedShotsStepTowardTheirAimPointAndAreDrawn() throws Exception {
		GameCanvas2 game = level();
		PlayerShip p = game.player;
		Sprite2 e = target(40, 60, 5);
		// nextDirection 0 and -1 turn a shot aimed at 12 back toward the ship's side, by 1 and 2
		game.spawnShots(-8, 1, 12, 2, 1, -1, 0, e);
		game.spawnShots(-8, 1, 12, 2, 1, -1, -1, e);
		assertEquals(11, ((Ship) game.shots.elementAt(0)).direction);
		assertEquals(10, ((Ship) game.shots.elementAt(1)).direction);
		// the shot kinds that bosses and structures fire with nextDirection 2 (Ship.launch)
		int[] kinds = { -4, -7, -10, -12, -13, -14 };
		for (int k = 0; k < kinds.length; k++) {
			game.shots.removeAllElements();
			game.spawnShots(kinds[k], 1, 8, 2, 1, -1, 2, e);
			Ship s = (Ship) game.shots.elementAt(0);
			// Manhattan distance from shot to ship before the five steps; it must shrink for every
			// kind listed.
			int d0 = Math.abs(s.posX - p.posX) + Math.abs(s.posY - p.posY);
			for (int t = 0; t < 5; t++) {
				Host.call(game, "updateShots");
				drawShotsAndEffects(game);
			}
			int d1 = Math.abs(s.posX - p.posX) + Math.abs(s.posY - p.posY);
			assertTrue("kind " + kinds[k] + " closes in on the ship (" + d0 + " -> " + d1 + ")", d1 < d0);
		}
	}

	@Test
	public void aShotLeavingTheViewIsRemoved() throws Exception {
		GameCanvas2 game = level();
		game.spawnShots(-1, 0, -1, 1, 1, -1, 0, game.player);
		Ship s = (Ship) game.shots.elementAt(0);
		// Forty steps of 10 px carry the shot 400 px, more than it needs to climb from the ship at
		// y 200 past the view top.
		for (int t = 0; t < 40 && !s.removed; t++) {
			Host.call(game, "updateShots");
		}
		assertTrue(s.removed);
		assertTrue(s.getPosY() + s.getHeight() < game.cameraY);
	}

	@Test
	public void enemyShotHitsTheShipAndTheBarrierReflectsIt() throws Exception {
		GameCanvas2 game = level();
		PlayerShip p = game.player;
		Sprite2 e = target(p.posX, p.posY - 60, 5);
		game.spawnShots(-7, 2, 8, 3, 1, -1, 0, e);
		Ship s = (Ship) game.shots.elementAt(0);
		assertFalse("enemy shot", s.hit);
		assertEquals("aimed down", 8, s.direction);
		int health = p.health;
		for (int t = 0; t < 30 && !s.removed; t++) {
			frame(game);
		}
		assertTrue(s.removed);
		// Worked: health h becomes h - 3, the shot's power, and the ship survives.
		assertEquals("power 3 taken from the ship", health - 3, p.health);
		assertFalse(p.dead);

		// slot 5 on: the barrier turns the shot into a player shot going back up
		game.shots.removeAllElements();
		game.weaponOwned[5] = 1;
		game.mirrorTime = 100;
		game.spawnShots(-7, 2, 8, 3, 1, -1, 0, e);
		s = (Ship) game.shots.elementAt(0);
		health = p.health;
		// The loop waits for hit rather than removed, since a reflected shot stays in play as the
		// player's.
		for (int t = 0; t < 30 && !s.hit; t++) {
			frame(game);
		}
		assertTrue("reflected", s.hit);
		assertFalse(s.removed);
		assertEquals("going back up", 0, s.direction);
		assertEquals("no damage", health, p.health);
	}

	@Test
	public void theShipsLaserRunsAndFreesItsSlot() throws Exception {
		GameCanvas2 game = level();
		PlayerShip p = game.player;
		p.links[0] = -1;
		game.spawnLaser(1, 10, 0, true, -1, p);
		Snake l = (Snake) game.lasers.elementAt(0);
		assertEquals("laser index kept in links[0]", 0, p.links[0]);
		// e lies 60 px and m 90 px straight above the ship, both in the laser's path.
		Sprite2 e = target(p.posX + 2, p.posY - 60, 3);
		game.enemies.addElement(e);
		Sprite2 m = shooter(p.posX + 2, p.posY - 90);
		game.enemies.addElement(m);
		int score = game.levelScore, fired = game.killPoints;
		int steps = 0;
		while (!l.finished && steps < 200) {
			frame(game);
			steps++;
		}
		assertTrue(l.finished);
		assertTrue("the laser kills what it crosses", e.dead);
		assertEquals("and the last part of a parted enemy", 1000, m.type);
		// Two kills, e and m's last part, each pay 10 x scoreFor(1), hence 20 x in levelScore and
		// 2 x in killPoints.
		assertEquals("each kill paid once", score + 20 * game.scoreFor(1), game.levelScore);
		assertEquals(fired + 2 * game.scoreFor(1), game.killPoints);
		assertEquals("slot free again", -1, p.links[0]);
		assertTrue(game.shotsDirty);
		compact(game);
		assertEquals(0, game.lasers.size());
	}

	@Test
	public void anEnemyLaserHitsTheShipOnce() throws Exception {
		GameCanvas2 game = level();
		PlayerShip p = game.player;
		// Health 100 keeps the ship alive so the single hit can be read as 100 - 6 = 94.
		p.health = 100;
		Sprite2 e = shooter(p.posX + 4, p.posY - 80);
		game.enemies.addElement(e);
		game.fireLaser(2, 6, 8, false, 0, e);
		Snake l = (Snake) game.lasers.elementAt(0);
		assertEquals(0, e.links[0]);
		for (int t = 0; t < 60 && !l.finished; t++) {
			frame(game);
		}
		assertEquals("remaining 6 taken once", 94, p.health);
		assertEquals(-1, e.links[0]);

		// a ship already killed this frame (by a beam) takes no more damage and no second life
		int lives = game.lives;
		// Marked dead with health 6 before the second laser: both health and lives must come out
		// unchanged.
		p.dead = true;
		p.health = 6;
		game.fireLaser(2, 6, 8, false, 0, e);
		l = (Snake) game.lasers.elementAt(game.lasers.size() - 1);
		for (int t = 0; t < 60 && !l.finished; t++) {
			frame(game);
		}
		assertEquals(6, p.health);
		assertEquals(lives, game.lives);
	}

	@Test
	public void theShipsBeamKillsAndIsReleasedOffScreen() throws Exception {
		GameCanvas2 game = level();
		PlayerShip p = game.player;
		Sprite2 e = target(100, 150, 5);
		game.enemies.addElement(e);
		game.spawnBeam(0, 15, 0, true, -1, p);
		EnemyFormation b = (EnemyFormation) game.beams.elementAt(0);
		assertTrue(b.followsPlayer);
		assertEquals(15, b.hitPower);
		int n = 0;
		while (!b.finished && n < 200) {
			frame(game);
			n++;
		}
		assertTrue("kills what it crosses", e.dead);
		assertTrue("released once it has left the view", b.finished);
		assertTrue(b.isOffScreen());
		compact(game);
		assertEquals(0, game.beams.size());
	}

	@Test
	public void anEnemyBeamCostsALife() throws Exception {
		GameCanvas2 game = level();
		PlayerShip p = game.player;
		int lives = game.lives;
		Sprite2 e = target(p.posX, p.posY - 100, 5);
		game.spawnBeam(0, 10, 8, false, -1, e);
		EnemyFormation b = (EnemyFormation) game.beams.elementAt(0);
		assertFalse(b.followsPlayer);
		// Stops at the first death or when the beam ends, so a miss fails on p.dead rather than
		// looping on.
		for (int n = 0; n < 100 && !p.dead && !b.finished; n++) {
			frame(game);
		}
		assertTrue(p.dead);
		assertEquals(lives - 1, game.lives);
	}

	@Test
	public void effectsFollowTheirHostAndEnd() throws Exception {
		GameCanvas2 game = level();
		// The same Vector GameCanvas2 holds, so a newly spawned effect is read as its last
		// element.
		Vector effects = (Vector) Host.field(game, "effects");
		Sprite2 e = target(50, 50, 1);
		// Cleared first so the later assertTrue shows that this effect's ending set the flag.
		game.effectsDirty = false;
		game.spawnEffect(50, 50, 1, -1, e, null);
		Sprite3 fx = (Sprite3) effects.elementAt(effects.size() - 1);
		// Worked: host x 50 plus half the host's frame width minus half the effect's frame width
		// centres the effect on the host.
		assertEquals("centred on the host", 50 + MathUtil.getFrameWidth(1) / 2 - MathUtil.frameWidth(-51) / 2, fx.getPosX());
		e.setPosition(70, 50);
		Host.call(game, "updateEffects");
		assertEquals("follows the host", 70 + MathUtil.getFrameWidth(1) / 2 - MathUtil.frameWidth(-51) / 2, fx.getPosX());
		for (int t = 0; t < 40 && !fx.finished; t++) {
			frame(game);
		}
		assertTrue(fx.finished);
		assertTrue(game.effectsDirty);

		// no host: centred on the Drone it was spawned for
		Drone d = new Drone(midlet, 11, 510, 0);
		d.setPosition2(60, 60);
		game.bombs.addElement(d);
		game.spawnEffect(60, 60, 1, -1, null, d);
		fx = (Sprite3) effects.elementAt(effects.size() - 1);
		assertEquals(60 + d.getWidth() / 2 - MathUtil.frameWidth(-51) / 2, fx.getPosX());
		for (int t = 0; t < 40 && !fx.finished; t++) {
			frame(game);
		}
		assertTrue(fx.finished);
	}

	@Test
	public void theShieldEffectsClearTheirSlotWhenTheTimeIsOut() throws Exception {
		GameCanvas2 game = level();
		// initPlayer adds kinds 5 and 6 on the ship; the respawn gives slot 4 for 100 frames
		game.weaponOwned[4] = 1;
		// Slot 4 survives while shieldTime is 2 and is cleared to -1 once it reaches 0; slot 5
		// follows mirrorTime the same way.
		game.shieldTime = 2;
		Host.call(game, "updateEffects");
		assertEquals(1, game.weaponOwned[4]);
		game.shieldTime = 0;
		Host.call(game, "updateEffects");
		assertEquals(-1, game.weaponOwned[4]);
		game.weaponOwned[5] = 1;
		game.mirrorTime = 0;
		Host.call(game, "updateEffects");
		assertEquals(-1, game.weaponOwned[5]);
	}

	@Test
	public void aDroppedPickupIsNotSolid() throws Exception {
		GameCanvas2 game = level();
		game.spawnBomb(50, 50);
		assertEquals(1, game.bombs.size());
		Drone pick = (Drone) game.bombs.elementAt(0);
		assertTrue(pick.type >= 11 && pick.type <= 14);
		assertFalse("pickups are not solid", pick.isSolid());
		pick.update();
	}

	@Test
	public void aCreatureGoesFromTheFirstKindToTheSecond() throws Exception {
		GameCanvas2 game = level();
		Drone hunter = new Drone(midlet, 9, 508, 8);
		hunter.setPosition2(20, 100);
		Drone first = new Drone(midlet, 7, 506, 0);
		first.setPosition2(80, 100);
		Drone second = new Drone(midlet, 8, 507, 0);
		second.setPosition2(60, 20);
		game.bombs.addElement(hunter);
		game.bombs.addElement(first);
		game.bombs.addElement(second);
		// A large start value so the first contact frame sets closest; only frames with frame 1
		// shown are measured.
		int closest = 32767;
		// phases 4 and 5 test contact with frame 1 shown (a pixel-level collidesWith)
		for (int t = 0; t < 300; t++) {
			hunter.update();
			if (hunter.frame == 1) {
				closest = Math.min(closest, Math.abs(hunter.getX() - second.getX()) + Math.abs(hunter.getY() - second.getY()));
			}
		}
		assertTrue("closes in on the type-8 creature (" + closest + ")", closest < 40);
		assertTrue(hunter.isSolid());
		// stunned (pauseTicks) it stands still
		hunter.pauseTicks = 5;
		// Position kept so the stunned update can be checked for no movement and a pauseTicks drop
		// of exactly one, 5 to 4.
		int x = hunter.getX(), y = hunter.getY();
		hunter.update();
		assertEquals(x, hunter.getX());
		assertEquals(y, hunter.getY());
		assertEquals(4, hunter.pauseTicks);
	}
}
