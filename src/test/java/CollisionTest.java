import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * CollisionChecker's rules on the values GameCanvas2, PlayerShip and the sprites keep: a zero-power
 * player shot stuns an enemy through delay and a shot beside it misses, the shield (slot 4) absorbs
 * an enemy shot and the last hit costs a life, the four effect shots start GameCanvas2's status
 * timers, an enemy body rams, and each pickup grants what its code says. Plain hits, the kill's
 * score and the barrier's reflection run through GameCanvas2's own shots in ShotsEffectsTest. Hit
 * boxes need a corner of one box inside the other (rectsOverlap) or a centre inside (centerInside).
 */
public class CollisionTest {
	static SpaceWar midlet;

	@BeforeClass
	public static void startHost() throws Exception {
		midlet = Host.start();
		assertNotNull(midlet);
	}

	/** Level 0 in play with nothing on the map but the ship, placed in the view. */
	static GameCanvas2 level() throws Exception {
		GameCanvas2 game = Host.level(0);
		game.enemies.removeAllElements();
		game.bombs.removeAllElements();
		game.shots.removeAllElements();
		game.player.dead = false;
		game.player.setPosition(game.cameraX + game.screenWidth / 2, game.cameraY + game.screenHeight / 2);
		return game;
	}

	/** A shot of the given power whose top-left corner lies 2 px above-left of (x, y). */
	static Ship shot(GameCanvas2 game, int x, int y, int power, boolean players) {
		Ship s = new Ship(-1, 0, power, 0);
		s.setGame(midlet);
		s.hit = players;
		s.setPosition(x - 2, y - 2);
		game.shots.addElement(s);
		return s;
	}

	static FlyerEnemy enemy(GameCanvas2 game, int x, int y) {
		FlyerEnemy e = new FlyerEnemy(1, 1, 0, midlet);
		e.init(midlet);
		e.setPosition(x, y);
		game.enemies.addElement(e);
		return e;
	}

	@Test
	public void aZeroPowerShotStunsAndAShotBesideMisses() throws Exception {
		GameCanvas2 game = level();
		int x = game.cameraX + 20, y = game.cameraY + 20;
		FlyerEnemy e = enemy(game, x, y);
		e.health = 5;
		// power 0: one point and a stun of 60 ticks in delay[0]
		Ship s = shot(game, x, y, 0, true);
		Host.collide(game);
		assertEquals(4, e.health);
		assertEquals(60, e.delay[0]);
		assertTrue(s.removed);
		// a shot that only lies beside the enemy does nothing
		game.shots.removeAllElements();
		shot(game, x + 100, y, 9, true);
		Host.collide(game);
		assertEquals(4, e.health);
		assertFalse(e.dead);
	}

	@Test
	public void theShieldAbsorbsAnEnemyShotAndTheLastHitCostsALife() throws Exception {
		// a plain hit and the barrier's reflection: ShotsEffectsTest.enemyShotHitsTheShipAndTheBarrierReflectsIt
		GameCanvas2 game = level();
		PlayerShip p = game.player;
		p.health = 2;
		int lives = game.lives;
		game.weaponOwned[4] = 1;
		Ship s = shot(game, p.getX(), p.getY(), 3, false);
		Host.collide(game);
		assertEquals(2, p.health);
		assertTrue(s.removed);
		game.weaponOwned[4] = -1;
		game.shots.removeAllElements();
		shot(game, p.getX(), p.getY(), 3, false);
		Host.collide(game);
		assertTrue(p.dead);
		assertEquals(lives - 1, game.lives);
	}

	@Test
	public void effectShotsStartTheStatusTimers() throws Exception {
		GameCanvas2 game = level();
		PlayerShip p = game.player;
		shot(game, p.getX(), p.getY(), -4, false);
		Host.collide(game);
		assertEquals(60, game.shockTime);
		shot(game, p.getX(), p.getY(), -3, false);
		Host.collide(game);
		assertEquals(80, game.controlsFlipped);
		shot(game, p.getX(), p.getY(), -2, false);
		Host.collide(game);
		assertEquals(120, game.slowTime);
		shot(game, p.getX(), p.getY(), -1, false);
		Host.collide(game);
		assertEquals(100, game.morphTime);
		assertEquals(-53, p.sizeIndex);
		assertFalse(p.dead);
	}

	@Test
	public void anEnemyBodyRamsThePlayer() throws Exception {
		GameCanvas2 game = level();
		PlayerShip p = game.player;
		p.health = 10;
		FlyerEnemy e = enemy(game, p.getX(), p.getY());
		e.health = 4;
		Host.collide(game);
		assertEquals(6, p.health);
		assertTrue(e.dead);
		assertFalse(p.dead);
	}

	@Test
	public void touchingTheBossCostsALife() throws Exception {
		GameCanvas2 game = level();
		PlayerShip p = game.player;
		int lives = game.lives;
		FlyerEnemy boss = new FlyerEnemy(1, 1, 0, midlet);
		boss.init(midlet);
		boss.setPosition(p.getX(), p.getY());
		game.boss = boss;
		Host.collide(game);
		assertTrue(p.dead);
		assertEquals(lives - 1, game.lives);
	}

	@Test
	public void pickupsGrantWhatTheirCodeSays() throws Exception {
		GameCanvas2 game = level();
		PlayerShip p = game.player;
		p.health = 1;
		pickup(game, 11);
		assertEquals(game.getMaxHealth(), p.health);
		game.weaponLevel = 1;
		pickup(game, 12);
		assertEquals(2, game.weaponLevel);
		pickup(game, 12);
		assertEquals(2, game.weaponLevel);
		game.doubleShot = false;
		pickup(game, 13);
		assertTrue(game.doubleShot);
		int ammo = game.electricLeft + game.plasmaLeft;
		pickup(game, 14);
		assertTrue(game.electricLeft + game.plasmaLeft == ammo + 40 || game.electricLeft + game.plasmaLeft == ammo + 30);
		assertTrue(game.weaponOwned[2] == 1 || game.weaponOwned[3] == 1);
	}

	static void pickup(GameCanvas2 game, int type) throws Exception {
		Drone d = new Drone(midlet, type, 510, 0);
		d.setPosition2(game.player.getX(), game.player.getY());
		game.bombs.addElement(d);
		Host.collide(game);
		assertTrue("pickup " + type + " taken", d.taken);
		assertTrue(game.bombsDirty);
		game.bombs.removeAllElements();
	}
}
