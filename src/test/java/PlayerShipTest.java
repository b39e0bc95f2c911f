import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The player's ship (issue 7) on the values GameCanvas2 keeps: it moves within the view at its
 * ship type's step (halved while slowed, keys swapped while dark), fires its main gun on 5 or by
 * autofire, its heavy gun and side guns while they have ammunition (then hands over to the
 * partner slot), its laser (7) and beam (9) while they have a charge, and after a lost life comes
 * back from below the view, protected by slot 4 for its time. The ship is stepped here as
 * GameCanvas2.run steps it (update once a frame); the respawn and status timers run in run itself.
 * What a paid purchase hands on to is BonusEffect.apply, one grant for each shop item.
 */
public class PlayerShipTest {
	static SpaceWar midlet;

	@BeforeClass
	public static void startHost() throws Exception {
		midlet = Host.start();
		assertNotNull(midlet);
	}

	/** Level 0 in play with ship type shipType, nothing on the map, the ship in the middle of the view. */
	static GameCanvas2 level(int shipType) throws Exception {
		GameCanvas2 game = Host.level(0);
		game.difficulty = shipType;
		java.lang.reflect.Method m = GameCanvas2.class.getDeclaredMethod("initPlayer", new Class[] { int.class });
		m.setAccessible(true);
		m.invoke(game, new Object[] { new Integer(0) });
		game.enemies.removeAllElements();
		game.player.setPosition(game.cameraX + game.screenWidth / 2, game.cameraY + game.screenHeight / 2);
		return game;
	}

	static void frames(GameCanvas2 game, int n) {
		for (int i = 0; i < n; i++) {
			game.player.update();
		}
	}

	@Test
	public void theShipMovesAtItsStepAndStaysInsideTheView() throws Exception {
		int[] steps = { 5, 6, 4 };
		int[] strength = { 12, 9, 15 };
		for (int type = 0; type < 3; type++) {
			GameCanvas2 game = level(type);
			PlayerShip p = game.player;
			assertEquals("strength of ship " + type, strength[type], p.health);
			assertEquals("sprite 0", 0, p.sizeIndex);
			int x = p.posX;
			game.leftKey = true;
			frames(game, 1);
			assertEquals("step of ship " + type, x - steps[type], p.posX);
			frames(game, 100);
			assertEquals("left edge of the view", game.cameraX, p.posX);
			game.leftKey = false;
			game.rightKey = true;
			frames(game, 100);
			assertEquals("right edge", game.cameraX + game.screenWidth - 24, p.posX);
			game.rightKey = false;
			game.upKey = true;
			frames(game, 1);
			assertEquals("tilted up", 0, p.facing);
			assertEquals(0, p.getSrcX());
			assertEquals("row of the ship type", type * 24, p.getSrcY());
			frames(game, 100);
			assertEquals("top edge", game.cameraY, p.posY);
			game.upKey = false;
			game.downKey = true;
			frames(game, 100);
			assertEquals("bottom edge", game.cameraY + game.screenHeight - 24, p.posY);
			assertEquals("tilted down", 2, p.facing);
			game.downKey = false;
			frames(game, 1);
			assertEquals("level", 1, p.facing);
			assertEquals(24, p.getSrcX());
		}
	}

	@Test
	public void slowHalvesTheStepAndDarkSwapsTheKeys() throws Exception {
		GameCanvas2 game = level(0);
		PlayerShip p = game.player;
		game.slowTime = 120;
		int x = p.posX;
		game.leftKey = true;
		frames(game, 1);
		assertEquals("5 halved", x - 2, p.posX);
		game.leftKey = false;

		game.controlsFlipped = 80;
		game.keyPressed(Canvas.KEY_NUM4);
		assertTrue("4 moves right while dark", game.rightKey && !game.leftKey);
		game.keyReleased(Canvas.KEY_NUM4);
		assertFalse(game.rightKey);
		game.keyPressed(Canvas.KEY_NUM2);
		assertTrue("2 moves down while dark", game.downKey && !game.upKey);
		game.keyReleased(Canvas.KEY_NUM2);
		game.controlsFlipped = 0;
		game.keyPressed(Canvas.KEY_NUM2);
		assertTrue(game.upKey);
		game.keyReleased(Canvas.KEY_NUM2);
		assertFalse(game.upKey);
	}

	@Test
	public void fiveFiresTheMainGunOncePerCooldown() throws Exception {
		GameCanvas2 game = level(0);
		PlayerShip p = game.player;
		frames(game, 5);
		game.keyPressed(Canvas.KEY_NUM5);
		assertTrue(game.centerPressed);
		frames(game, 1);
		assertEquals(1, game.shots.size());
		Ship s = (Ship) game.shots.elementAt(0);
		assertTrue("the player's shot", s.hit);
		assertEquals("main gun sprite", -1, s.kind);
		assertEquals("straight up", 0, s.direction);
		assertFalse(game.centerPressed);
		// a press before the cooldown is back is dropped
		game.keyPressed(Canvas.KEY_NUM5);
		frames(game, 1);
		assertFalse(game.centerPressed);
		frames(game, 5);
		assertEquals(1, game.shots.size());

		// double shot (pickup 13) fires a pair side by side
		game.doubleShot = true;
		game.keyPressed(Canvas.KEY_NUM5);
		frames(game, 1);
		assertEquals(3, game.shots.size());
		Ship a = (Ship) game.shots.elementAt(1), b = (Ship) game.shots.elementAt(2);
		assertEquals(a.posY, b.posY);
		assertTrue(a.posX < b.posX);
	}

	@Test
	public void zeroTogglesAutofireWhichFiresWithoutInputAtTheWeaponLevel() throws Exception {
		GameCanvas2 game = level(0);
		game.keyPressed(Canvas.KEY_NUM0);
		assertTrue(game.autoFire);
		game.keyPressed(Canvas.KEY_NUM5);
		assertFalse("5 does nothing under autofire", game.centerPressed);
		game.weaponLevel = 2;
		frames(game, 5);
		assertEquals(1, game.shots.size());
		assertEquals("sprite -(1 + weaponLevel)", -3, ((Ship) game.shots.elementAt(0)).kind);
		frames(game, 6);
		assertEquals("one shot every 5 frames", 2, game.shots.size());
		game.keyPressed(Canvas.KEY_NUM0);
		assertFalse(game.autoFire);
		frames(game, 12);
		assertEquals(2, game.shots.size());
	}

	@Test
	public void theHeavyGunFiresWhileItHasAmmunitionThenTheMainGunComesBack() throws Exception {
		GameCanvas2 game = level(0);
		game.heavyLeft = 2;
		game.weaponOwned[1] = 1;
		game.weaponOwned[0] = 0;
		for (int i = 0; i < 2; i++) {
			frames(game, 5);
			game.keyPressed(Canvas.KEY_NUM5);
			frames(game, 1);
		}
		assertEquals(2, game.shots.size());
		assertEquals("heavy gun sprite", -15, ((Ship) game.shots.elementAt(0)).kind);
		assertEquals(0, game.heavyLeft);
		assertEquals("heavy slot empty", -1, game.weaponOwned[1]);
		assertEquals("main gun on again", 1, game.weaponOwned[0]);
	}

	@Test
	public void aSideGunFiresEvery40FramesAndHandsOverToItsPartner() throws Exception {
		GameCanvas2 game = level(0);
		game.electricLeft = 4;
		game.plasmaLeft = 4;
		game.weaponOwned[2] = 1;
		game.weaponOwned[3] = 0;
		frames(game, 39);
		assertEquals(0, game.shots.size());
		frames(game, 1);
		assertEquals("a pair of side shots", 2, game.shots.size());
		assertEquals(-23, ((Ship) game.shots.elementAt(0)).kind);
		assertEquals("2 ammunition a shot", 2, game.electricLeft);
		frames(game, 40);
		assertEquals(0, game.electricLeft);
		assertEquals("slot 2 empty", -1, game.weaponOwned[2]);
		assertEquals("its partner takes over at once", 1, game.weaponOwned[3]);
		assertEquals(6, game.shots.size());
		assertEquals(2, game.plasmaLeft);
		frames(game, 40);
		assertEquals(8, game.shots.size());
		assertEquals("slot 3 empty", -1, game.weaponOwned[3]);
		assertEquals("slot 2 stays empty", -1, game.weaponOwned[2]);
		frames(game, 80);
		assertEquals(8, game.shots.size());
	}

	@Test
	public void aHomingSideShotTurnsToAnEnemyOnItsDiagonal() throws Exception {
		GameCanvas2 game = level(0);
		game.boss = null;
		Sprite2 e = new Sprite2();
		e.sizeIndex = 6;
		e.setPosition(game.cameraX + 40, game.cameraY + 40);
		game.enemies.addElement(e);
		Ship s = new Ship(-23, -3, 1, 2);
		s.setGame(midlet);
		// it steps sideways, then aims every 20 frames: the enemy centre 60 up and 60 left of its own
		for (int i = 0; i < 25; i++) {
			s.update();
		}
		s.setPosition(e.getCenterX(-1) + 60 - s.getWidth() / 2, e.getCenterY(-1) + 60 - s.getHeight() / 2);
		s.update();
		assertEquals("up-left diagonal", 14, s.targetDir);
	}

	@Test
	public void sevenFiresTheLaserAndNineTheBeamWhileCharged() throws Exception {
		GameCanvas2 game = level(0);
		PlayerShip p = game.player;
		game.bulletsLeft = 1;
		game.missilesLeft = 1;
		assertEquals(-1, p.links[0]);
		game.keyPressed(Canvas.KEY_NUM7);
		assertEquals(0, game.bulletsLeft);
		frames(game, 1);
		assertEquals("a laser", 1, game.lasers.size());
		assertEquals("its index kept in links[0]", 0, p.links[0]);
		game.keyPressed(Canvas.KEY_NUM7);
		assertFalse("no charge left", game.firingFlag);

		game.keyPressed(Canvas.KEY_NUM9);
		assertEquals(0, game.missilesLeft);
		frames(game, 1);
		assertEquals("a beam", 1, game.beams.size());
		assertTrue(((EnemyFormation) game.beams.elementAt(0)).followsPlayer);
		game.keyPressed(Canvas.KEY_NUM9);
		assertFalse(game.launchFlag);

		// not while slowed: both keys wait for slowTime
		game.bulletsLeft = 1;
		game.slowTime = 10;
		p.links[0] = -1;
		game.keyPressed(Canvas.KEY_NUM7);
		assertEquals(1, game.bulletsLeft);
	}

	@Test
	public void shockHoldsFireAndTheShipComesBackFromBelowProtected() throws Exception {
		GameCanvas2 game = level(0);
		PlayerShip p = game.player;
		game.shockTime = 60;
		game.autoFire = true;
		frames(game, 20);
		assertEquals("nothing fires while shocked", 0, game.shots.size());
		game.shockTime = 0;
		game.autoFire = false;

		// a lost life: run() puts the ship below the view; it rises in phase 1, protected by slot 4
		game.lives = 2;
		p.health = 0;
		p.dead = true;
		// run() turns play into the pause menu while the canvas is not shown
		midlet.display.setCurrent(game);
		for (int i = 0; i < 100 && !game.isShown(); i++) {
			Thread.sleep(20);
		}
		game.start2();
		for (int i = 0; i < 100 && p.dead; i++) {
			Thread.sleep(10);
		}
		assertFalse(p.dead);
		assertEquals("full strength", 12, p.health);
		assertEquals("slot 4 on", 1, game.weaponOwned[4]);
		assertTrue(game.shieldTime > 80);
		for (int i = 0; i < 200 && p.phase != 0; i++) {
			Thread.sleep(10);
		}
		assertEquals("inside the view again", 0, p.phase);
		assertTrue(p.posY + 24 <= game.cameraY + game.screenHeight);
		for (int i = 0; i < 400 && game.weaponOwned[4] == 1; i++) {
			Thread.sleep(20);
		}
		assertEquals("protection over after its time (100 frames)", -1, game.weaponOwned[4]);
		Field running = GameCanvas2.class.getDeclaredField("running");
		running.setAccessible(true);
		running.setBoolean(game, false);
	}

	@Test
	public void aPaidPurchaseGrantsEachOfTheShopsSevenItems() throws Exception {
		// (a refused one, as the billing stand-in answers, is GameScreensTest.d_buying...)
		GameCanvas2 game = level(0);
		int lives = game.lives;
		// what a paid message hands on to: BonusEffect.apply for the shop's seven items
		new BonusEffect(midlet, 0).apply();
		assertEquals("Add lives", lives + 5, game.lives);
		game.weaponOwned[5] = -1;
		new BonusEffect(midlet, 1).apply();
		assertEquals(600, game.shieldTime);
		assertEquals("slot 4 on, an unavailable partner stays so", "1 -1", game.weaponOwned[4] + " " + game.weaponOwned[5]);
		new BonusEffect(midlet, 2).apply();
		assertEquals(400, game.mirrorTime);
		assertEquals("slot 5 on, its partner off", "0 1", game.weaponOwned[4] + " " + game.weaponOwned[5]);
		int bullets = game.bulletsLeft, missiles = game.missilesLeft, heavy = game.heavyLeft, plasma = game.plasmaLeft;
		new BonusEffect(midlet, 3).apply();
		new BonusEffect(midlet, 4).apply();
		new BonusEffect(midlet, 5).apply();
		new BonusEffect(midlet, 6).apply();
		assertEquals(bullets + 5, game.bulletsLeft);
		assertEquals(missiles + 1, game.missilesLeft);
		assertEquals(heavy + 200, game.heavyLeft);
		assertEquals("heavy gun on, main gun off", "0 1", game.weaponOwned[0] + " " + game.weaponOwned[1]);
		assertEquals(plasma + 40, game.plasmaLeft);
		assertEquals(1, game.weaponOwned[3]);
		new BonusEffect(midlet, -1).apply();
		assertEquals(lives + 5, game.lives);
	}
}
