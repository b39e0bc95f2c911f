import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Scripted enemies and structures (FlyerEnemy, Turret4, Drop, Turret3, Turret2, EnemyShip, Cloud,
 * Blinker, ShooterEnemy, Turret): every level is played through GameCanvas2's own frame steps
 * (collisions, spawner, camera, shots, enemies, effects) with the ship kept alive. Each class, as
 * LevelSpawner builds it, must update without an exception, carry the type number GameCanvas2's
 * casts expect, move on screen, fire through GameCanvas2 (the shooters), be drawn, and leave play
 * when it leaves the view. A player shot takes its health and kills it; a structure's gun part dies
 * and the structure is retired (type 1000).
 */
public class ScriptedEnemyTest {
	static final Class[] CLASSES = { FlyerEnemy.class, Turret4.class, Drop.class, Turret3.class, Turret2.class,
			EnemyShip.class, Cloud.class, Blinker.class, ShooterEnemy.class, Turret.class };
	/** Type number of each class above (GameCanvas2's casts, LevelSpawner's codes). */
	static final int[] TYPES = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 14 };
	/** Classes that fire on their own. */
	static final Class[] SHOOTERS = { Turret4.class, Turret3.class, Turret2.class, EnemyShip.class,
			ShooterEnemy.class, Turret.class };

	static SpaceWar midlet;

	@BeforeClass
	public static void startHost() throws Exception {
		midlet = Host.start();
		assertNotNull(midlet);
	}

	static boolean outside(GameCanvas2 game, Sprite2 e) throws Exception {
		Method m = GameCanvas2.class.getDeclaredMethod("isOutsideView",
				new Class[] { int.class, int.class, int.class, int.class });
		m.setAccessible(true);
		return ((Boolean) m.invoke(game, new Object[] { new Integer(e.getX()), new Integer(e.getY()),
				new Integer(e.getWidth(e.sizeIndex)), new Integer(e.getHeight(e.sizeIndex)) })).booleanValue();
	}

	static class Seen {
		int built, moved, fired, left, drawn;
	}

	static Seen seen(Hashtable stats, Object e) {
		Seen s = (Seen) stats.get(e.getClass());
		if (s == null) {
			s = new Seen();
			stats.put(e.getClass(), s);
		}
		return s;
	}

	/**
	 * One frame of play as GameCanvas2.run steps it in state 0, with updateEnemies' loop written
	 * out so that each enemy's move and shots are seen.
	 */
	static void frame(GameCanvas2 game, Hashtable stats, Vector known) throws Exception {
		// compaction of dead enemies (run's enemiesDirty block)
		for (int i = 0; i < game.enemies.size();) {
			Sprite2 e = (Sprite2) game.enemies.elementAt(i);
			if (e.dead) {
				game.enemies.removeElementAt(i);
				continue;
			}
			i++;
		}
		game.player.dead = false;
		game.morphTime = 1000;
		Host.collide(game);
		game.waveController.updateSpawner();
		Host.call(game, "scrollCamera");
		Host.call(game, "updateShots");
		for (int i = 0; i < game.enemies.size(); i++) {
			Sprite2 e = (Sprite2) game.enemies.elementAt(i);
			Seen s = seen(stats, e);
			if (!known.contains(e)) {
				known.addElement(e);
				s.built++;
				int k = indexOf(e.getClass());
				if (k >= 0) {
					assertEquals(e.getClass().getName(), TYPES[k], e.type);
					assertTrue(e.getClass().getName(), e.app == midlet);
					assertNotNull(e.links);
					assertNotNull(e.delay);
				}
			}
			if (e.dead) {
				continue;
			}
			int x = e.getX() - game.cameraX, y = e.getY() - game.cameraY;
			int shots = game.shots.size() + game.lasers.size() + game.beams.size();
			e.update();
			if (e.getX() - game.cameraX != x || e.getY() - game.cameraY != y) {
				s.moved++;
			}
			if (game.shots.size() + game.lasers.size() + game.beams.size() > shots) {
				s.fired++;
			}
			if (!outside(game, e) && e.unseen) {
				e.unseen = false;
				s.drawn++;
			} else if (outside(game, e) && !e.unseen) {
				e.dead = true;
				s.left++;
			}
		}
		Host.call(game, "updateEffects");
		// enemy shots are not wanted once counted
		game.shots.removeAllElements();
	}

	static int indexOf(Class c) {
		for (int k = 0; k < CLASSES.length; k++) {
			if (CLASSES[k] == c) {
				return k;
			}
		}
		return -1;
	}

	/** Plays every level until its boss is there, collecting what each class did. */
	static Hashtable playAll() throws Exception {
		Hashtable stats = new Hashtable();
		for (int n = 0; n < 9; n++) {
			GameCanvas2 game = Host.level(n);
			Vector known = new Vector();
			for (int f = 0; game.boss == null && !game.isScrollPaused(); f++) {
				frame(game, stats, known);
				if (f % 40 == 0) {
					String log = Host.draw(game);
					assertFalse("level " + n + " frame " + f + ": " + log,
							log.indexOf("NULL1") >= 0 || log.indexOf("NULL2") >= 0);
				}
			}
		}
		return stats;
	}

	@Test
	public void eachClassUpdatesMovesFiresAndLeavesTheView() throws Exception {
		Hashtable stats = playAll();
		for (int k = 0; k < CLASSES.length; k++) {
			Seen s = (Seen) stats.get(CLASSES[k]);
			String name = CLASSES[k].getName();
			assertNotNull(name + " is built by LevelSpawner", s);
			System.out.println(name + ": built " + s.built + ", moved " + s.moved + ", fired " + s.fired
					+ ", in view " + s.drawn + ", left " + s.left);
			// Blinker and ShooterEnemy stand still on the map (they scroll with it)
			if (CLASSES[k] != Blinker.class && CLASSES[k] != ShooterEnemy.class) {
				assertTrue(name + " moves on screen", s.moved > 0);
			}
			assertTrue(name + " comes into view", s.drawn > 0);
			assertTrue(name + " leaves the view", s.left > 0);
		}
		for (int k = 0; k < SHOOTERS.length; k++) {
			Seen s = (Seen) stats.get(SHOOTERS[k]);
			assertTrue(SHOOTERS[k].getName() + " fires", s.fired > 0);
		}
	}

	/** A player shot of the given power at (x, y). */
	static void shoot(GameCanvas2 game, int x, int y, int power) {
		Ship s = new Ship(-1, 0, power, 0);
		s.setGame(midlet);
		s.hit = true;
		// CollisionChecker's overlap test wants a corner strictly inside the shot
		s.setPosition(x - 1, y - 1);
		game.shots.addElement(s);
	}

	@Test
	public void aShotTakesHealthAndKillsAndAStructureLosesItsGun() throws Exception {
		Vector done = new Vector();
		for (int n = 0; n < 9 && done.size() < CLASSES.length; n++) {
			GameCanvas2 game = Host.level(n);
			Hashtable stats = new Hashtable();
			Vector known = new Vector();
			while (game.boss == null && !game.isScrollPaused() && done.size() < CLASSES.length) {
				frame(game, stats, known);
				for (int i = 0; i < game.enemies.size(); i++) {
					Sprite2 e = (Sprite2) game.enemies.elementAt(i);
					if (e.dead || e.unseen || done.contains(e.getClass()) || indexOf(e.getClass()) < 0) {
						continue;
					}
					done.addElement(e.getClass());
					String name = e.getClass().getName();
					Vector others = new Vector();
					for (int j = 0; j < game.enemies.size(); j++) {
						if (game.enemies.elementAt(j) != e) {
							others.addElement(game.enemies.elementAt(j));
						}
					}
					for (int j = 0; j < others.size(); j++) {
						game.enemies.removeElement(others.elementAt(j));
					}
					if (e.count == 0) {
						int h = e.health;
						assertTrue(name + " health", h > 0);
						if (e.type != 8) {
							if (h > 1) {
								shoot(game, e.getX(), e.getY(), 1);
								Host.collide(game);
								assertEquals(name, h - 1, e.health);
								assertFalse(name, e.dead);
							}
							game.shots.removeAllElements();
							shoot(game, e.getX(), e.getY(), 1000);
							Host.collide(game);
							assertTrue(name + " dies", e.dead);
						}
					} else {
						assertEquals(name, 1, e.count);
						int hp = e.hp[0];
						assertTrue(name + " gun health", hp > 0);
						shoot(game, e.getSegX(0), e.getSegY(0), 1);
						Host.collide(game);
						assertEquals(name, hp - 1, e.hp[0]);
						game.shots.removeAllElements();
						shoot(game, e.getSegX(0), e.getSegY(0), 1000);
						Host.collide(game);
						assertEquals(name + " retired", 1000, e.type);
						e.update();
						assertEquals(name + " wreck frame", MathUtil.getFrameCount(e.sizeIndex), e.frame);
					}
					game.shots.removeAllElements();
					for (int j = 0; j < others.size(); j++) {
						game.enemies.addElement(others.elementAt(j));
					}
				}
			}
		}
		// Blinker (type 8) is not hit by shots in CollisionChecker
		assertEquals(CLASSES.length, done.size());
	}

	@Test
	public void aStunnedEnemyHoldsStillUntilItsDelayRunsOut() throws Exception {
		GameCanvas2 game = Host.level(0);
		Sprite2 t = new Turret2(4, 5, 0, midlet);
		t.init(midlet);
		t.setPosition(game.cameraX + 50, game.cameraY + 20);
		t.delay[0] = 3;
		for (int i = 0; i < 3; i++) {
			t.update();
			assertEquals(game.cameraY + 20, t.getY());
		}
		assertEquals(0, t.delay[0]);
		t.update();
		assertTrue(t.getY() > game.cameraY + 20);
	}

	@Test
	public void headingsStepInThousandthsAndTurretsFaceThePlayer() throws Exception {
		GameCanvas2 game = Host.level(0);
		// A drop steps 1 px along heading 6 (cos 707, down 707 per mille): 10 steps carry the
		// fractions to 7 px on each axis instead of 0.
		Drop d = new Drop(2, 3, 1, midlet);
		d.setPosition(100, 100);
		d.angle = 6;
		for (int i = 0; i < 10; i++) {
			d.move();
		}
		assertEquals(107, d.getX());
		assertEquals(107, d.getY());
		// Turret3 pattern 1 descends along heading 8 at 5 px a tick while above the view top,
		// facing the player: straight below gives frame 8, or 8 +- 2 without an aimed slot.
		Turret3 t = new Turret3(5, 4, 1, midlet);
		t.setPosition(game.cameraX + 100, game.cameraY - 100);
		t.setup();
		game.player.setPosition(t.getX(), t.getY() + 200);
		for (int i = 0; i < 10; i++) {
			t.update();
		}
		assertEquals(game.cameraX + 100, t.getX());
		assertEquals(game.cameraY - 100 + 50, t.getY());
		int f = t.frame;
		assertTrue("facing " + f, f == 8 || f == 6 || f == 10);
		// FlyerEnemy route 6 goes right at 5 px per tick and moves with the scroll
		FlyerEnemy w = new FlyerEnemy(1, 1, 6, midlet);
		w.setPosition(10, 10);
		w.update();
		assertEquals(15, w.getX());
		assertEquals(10 + game.scrollSpeed, w.getY());
		// a weaving flyer descends 5 px a tick and keeps each tick's 1 px of scroll
		w = new FlyerEnemy(1, 1, 0, midlet);
		w.setPosition(game.cameraX + 100, game.cameraY - 100);
		game.scrollSpeed = 1;
		for (int i = 0; i < 4; i++) {
			w.update();
		}
		assertEquals(game.cameraY - 100 + 4 * 6, w.getY());
		// Turret3 pattern 0 turns down (frame 14) after its shot when the draw is 1
		t = new Turret3(5, 4, 0, midlet);
		t.setPosition(game.cameraX + 100, game.cameraY + 20);
		t.setup();
		t.rng = new java.util.Random() {
			public int nextInt(int n) {
				return n - 1;
			}
		};
		for (int i = 0; i < 30 && t.phaseTicks == 0; i++) {
			t.update();
		}
		assertEquals(14, Host.intField(t, "animFrame"));
	}
}
