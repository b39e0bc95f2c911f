/*
 * Runs a vertically scrolling shooter on one full-screen canvas. The class owns a game thread
 * (run), the system key callbacks and paint, and all three read and write the same fields.
 * screenState picks the screen in both keyPressed and paint, covering the menus, the briefing,
 * play, the curtain transitions, the shop, the weapon screens and game over. startLevel loads the
 * sprites, builds the tile map through loadStage, creates the ship with initPlayer and makes fresh
 * actor vectors. Actors add work through the public spawn and fire methods, and they mark entries
 * as dead, removed, taken or finished and set a dirty flag. run sweeps those entries out at the
 * start of the next tick, then updates the survivors and repaints about every 50 ms.
 */
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;
import javax.microedition.media.MediaException;

final class GameCanvas2 extends Canvas implements Runnable {
	/**
	 * Thread created by start2 that runs the loop in run. The loop ends through running; this
	 * reference is only dropped.
	 */
	private Thread gameThread;
	/**
	 * Loop condition of run. It is cleared on game over, after the last level's result, and on the
	 * pause menu's main-menu entry.
	 */
	private boolean running;

	/**
	 * Holds the images, tilesets and level data used here. Created once in the constructor with
	 * the midlet.
	 */
	public MathUtil spriteBank = null;
	private SpaceWar midlet;

	// ------------------------------------------------------------------------
	// Timing and timers
	// ------------------------------------------------------------------------
	/** Frame counter. */
	private long frameCount = 0L;
	/** General purpose timer for blinking and animation. */
	private int frameTick = 0;
	/** X position of the current help text line. */
	private int textX = 0;
	/** Y position of the current help text line. */
	private int textY = 0;

	// ------------------------------------------------------------------------
	// Viewport and map/camera metrics
	// ------------------------------------------------------------------------
	private int cameraDx = 0;
	/**
	 * cameraDx and scrollSpeed hold the camera movement of the last scroll step.
	 */
	public int scrollSpeed = 0;
	/**
	 * Left edge of the view in world pixels. scrollCamera keeps it between 0 and the map width
	 * minus the screen width.
	 */
	public int cameraX = 0;
	/**
	 * Top edge of the view in world pixels. It starts at minus the screen height and falls by one
	 * each scrolling tick until it equals mapMinY.
	 */
	public int cameraY = 0;
	/**
	 * Both sizes are read once in the constructor, after full-screen mode is set, and are then
	 * used for all layout.
	 */
	public int screenWidth = 0;
	public int screenHeight = 0;
	public int mapY = 0;
	/**
	 * World y of the map's top row, rows * 20. The map lies between this value and 0, and vertical
	 * scrolling stops when cameraY reaches it.
	 */
	public int mapMinY = 0;
	/**
	 * Holds groundLayer and overlayLayer in that order. drawWorld and scrollCamera move its view
	 * window to the camera.
	 */
	private LayerManager layers = null;
	/**
	 * Both layers get the same cells over two different tilesets, so drawWorld can show one or the
	 * other to swap the tile images.
	 */
	private TiledLayer groundLayer = null;
	private TiledLayer overlayLayer = null;

	// ------------------------------------------------------------------------
	// Tilemap window
	// ------------------------------------------------------------------------
	private int[][] levelData;
	/**
	 * Part of levelData currently placed in the layers. Rows outside rowStart..rowEnd hold 0,
	 * which is an empty cell in a TiledLayer.
	 */
	private int[][] tileGrid;
	/**
	 * rowStart and rowEnd bound the window of map rows that is loaded. scrollCamera moves both up
	 * by one row each time 20 pixels have scrolled.
	 */
	private int rowStart = 0;
	private int rowEnd = 0;

	// ------------------------------------------------------------------------
	// Core actors and progression
	// ------------------------------------------------------------------------
	public PlayerShip player;
	/**
	 * Pixels scrolled since the last row swap. At 20, one tile height, a row is swapped and the
	 * count restarts.
	 */
	private int scrollCounter;
	/**
	 * Index 0 to 8 into the per-level arrays (missionTitles, missionUnits). It is -1 until a level
	 * is started.
	 */
	public int currentLevel = -1;
	/**
	 * Selects the screen in keyPressed, paint and run: -5 level list, -4 intro, -3 ship choice, -2
	 * difficulty, -1 briefing, 0 play, 1 exit flight, 2 curtains opening, 3 curtains closing, 5
	 * result, 6 pause, 7 shop, 8 weapon toggle, 9 controls help, 10 game over, 11 weapon status,
	 * 12 weapon description.
	 */
	public int screenState;

	// ------------------------------------------------------------------------
	// Player input and score state
	// ------------------------------------------------------------------------
	public boolean upKey = false;
	/**
	 * The four direction flags are set in keyPressed and cleared in keyReleased, only while
	 * screenState is 0. While controlsFlipped is above zero, the up/down flags and the left/right
	 * flags trade places.
	 */
	public boolean downKey = false;
	public boolean leftKey = false;
	public boolean rightKey = false;
	/**
	 * Toggled by key code 200 during play. While it is on, the select key no longer sets
	 * centerPressed.
	 */
	public boolean autoFire = false;
	public boolean centerPressed = false;
	public int killPoints = 0;
	/**
	 * Set to 3 only when initPlayer runs for level 0. Between levels, bonusLives is added to it.
	 */
	public int lives = 0;
	/**
	 * levelScore is reset by initPlayer for each level. totalScore takes levelScore only when the
	 * result screen is confirmed with the mission complete.
	 */
	public int levelScore = 0;
	private int totalScore = 0;
	/**
	 * Each dirty flag tells run to sweep its vector on the next tick. An actor sets the flag when
	 * it marks one of its entries dead, removed, finished or taken.
	 */
	public boolean enemiesDirty = false;
	public boolean shotsDirty = false;
	public boolean effectsDirty = false;
	public boolean bombsDirty = false;

	// ------------------------------------------------------------------------
	// Collections and wave control
	// ------------------------------------------------------------------------
	private Vector effects;
	/**
	 * Sprite2 enemies. Type 8 and above are drawn first with their attached parts, and types below
	 * 8 are drawn over them.
	 */
	public Vector enemies;
	public Vector shots;
	public Vector bombs;
	/**
	 * Recreated by every startLevel call. updateSpawner runs once per play tick, and the enemy
	 * sweep in run adds to its killCount.
	 */
	public LevelSpawner waveController;
	/**
	 * Level rules chosen in loadStage. getTarget gives the goal and getPercentComplete the
	 * progress shown in the HUD.
	 */
	public StageBase missionRules;
	/**
	 * Snake lasers. Each owner's links array holds the index of its laser in this vector, and run
	 * rewrites those indexes after removals.
	 */
	public Vector lasers;
	/**
	 * EnemyFormation beams. When a finished beam is swept, its parent leaves formation.
	 */
	public Vector beams;
	/**
	 * Map width in pixels. isOutsideView uses it as the horizontal play area, not the camera.
	 */
	private int mapWidthPx;
	private CollisionChecker collisionChecker;
	public Sprite2 boss = null;
	/**
	 * Raised once every 5 ticks in run. Its parity chooses which tile layer drawWorld shows.
	 */
	private int blinkCounter = 0;
	/**
	 * columnWidth and rowHeight are both set to 20, the tile size used by loadStage and
	 * scrollCamera.
	 */
	public int columnWidth;
	public int rowHeight;
	/**
	 * While this is true and the boss is dead, run switches to the exit flight (state 1) on every
	 * tick.
	 */
	boolean bossActive = false;
	/**
	 * morphTime, slowTime, controlsFlipped and shockTime count ticks. run lowers each by one per
	 * play tick while the ship lives, and they are cleared on respawn.
	 */
	public int morphTime = 0;
	public int slowTime = 0;
	/** While above zero the movement keys are swapped. */
	public int controlsFlipped = 0;
	public int shockTime = 0;

	// ------------------------------------------------------------------------
	// UI text lists and weapon HUD data
	// ------------------------------------------------------------------------
	private String[] menuItemsEn = { "Shop", "Weapon", "Hotkey", "Back", "MainMenu" };
	/**
	 * Set to the English or Vietnamese list by drawPauseMenu. The pause keys read its length, so
	 * that screen must have been painted once first.
	 */
	private String[] menuItems;
	private String[] menuItemsVi = { "C\u1eeda h\u00e0ng",
			"V\u0169 Kh\u00ed",
			"Ph\u00edm t\u1eaft",
			"Tr\u1edf l\u1ea1i",
			"Menu Ch\u00ednh"
	};

	/**
	 * weaponNames and weaponDescs are set to one language by startLevel. The shop and the
	 * description screen index them by cursor.
	 */
	private String[] weaponNames;
	private String[] weaponNamesVi = { "Th\u00eam m\u1ea1ng",
			"L\u00e1 ch\u1eafn h\u1ea5p th\u1ee5",
			"L\u00e1 ch\u1eafn ph\u1ea3n \u0111\u00f2n",
			"Tia Plasma",
			"\u0110\u1ea1n \u0111i\u1ec7n",
			"\u0110\u1ea1n b\u0103ng",
			"T\u00ean l\u1eeda t\u1ea7m nhi\u1ec7t"
	};
	private String[] weaponNamesEn = {
			"Add lives",
			"Defense Shield",
			"Mirror Force",
			"Plasma Ray",
			"Electric Bullet",
			"Frozen Bullet",
			"TrackMissle"
	};

	/**
	 * Display text only. drawShop right-aligns each price inside its row's button.
	 */
	private String[] weaponPrices = { "5000", "5000", "5000", "5000", "5000", "5000", "5000" };
	private String[] weaponDescs;
	private String[] weaponDescsVi = {
			"C\u1ed9ng th\u00eam 5 m\u1ea1ng",
			"B\u1ea3o v\u1ec7 ng\u01b0\u1eddi ch\u01a1i kh\u1ecfi c\u00e1c lo\u1ea1i \u0111\u1ea1n th\u01b0\u1eddng v\u00e0 ch\u1ecbu \u0111\u01b0\u1ee3c 1 l\u1ea7n \u0111\u1ea1n laze ho\u1eb7c s\u00e9t.Th\u1eddi gian : 30s",
			"Ph\u1ea3n l\u1ea1i m\u1ecdi \u0111\u00f2n t\u1ea5n c\u00f4ng c\u1ee7a \u0111\u1ed1i ph\u01b0\u01a1ng tr\u1eeb s\u00e9t v\u00e0 laze. Th\u1eddi gian : 20s",
			"M\u1ed9t v\u0169 kh\u00ed \u0111\u1eb7c bi\u1ec7t g\u00e2y s\u00e1t th\u01b0\u01a1ng trung b\u00ecnh",
			"Ti\u00eau di\u1ec7t to\u00e0n b\u1ed9 qu\u00e2n \u0111\u1ecbch tr\u00ean \u0111\u01b0\u1eddng n\u00f3 \u0111i qua",
			"L\u00e0m \u0111\u00f3ng b\u0103ng trong 3 s v\u00e0 m\u1ea5t m\u00e1u \u0111\u1ecbch . S\u1ed1 l\u01b0\u1ee3ng : 200",
			"T\u00ean l\u1eeda \u0111u\u1ed5i m\u1ee5c ti\u00eau . S\u1ed1 l\u01b0\u1ee3ng : 40"
	};

	private String[] weaponDescsEn = {
			"Add 5 lives",
			"Prevents Player from lasers and thunders at once and normal bullets. Time : 30s",
			"Reflect normal bullets except thunders and laser. Time : 20s",
			"High dame weapon",
			"Super damage weapon",
			"Freeze all enemies in 3s and damage a little. Number : 200",
			"Cruise missile . Number : 40"
	};

	/**
	 * Sprite ids for the seven rows of the weapon status screen. hudFrames holds the animation
	 * frame of each row.
	 */
	private int[] hudIcons = { -57, -58, -18, -11, -15, -23, -23 };
	private int[] hudFrames = { 0, 0, 0, 0, 0, 0, 2 };
	// ------------------------------------------------------------------------
	// Menu and shop cursors
	// ------------------------------------------------------------------------
	private int cursor;
	/**
	 * Index of the top visible row in any scrolled list. It is shared by all menu screens, so each
	 * screen change resets it and cursor to 0.
	 */
	private int firstVisible = 0;
	/**
	 * Flipped on every paint of a menu. The selected entry is drawn only while it is 1, so it
	 * blinks at half the paint rate.
	 */
	private int blinkPhase = 0;
	/**
	 * Sprite ids for the shop rows. Row 0 is always drawn with frame 1.
	 */
	private int[] shopIcons = { 0, -57, -58, -18, -11, -15, -23 };
	/**
	 * Paint counter for menu icons. Shop and status icons advance a frame on every fourth paint,
	 * and the toggle strip advances on every second.
	 */
	private int frameTick2 = 0;
	private int[] shopIconFrames = { 0, 0, 0, 0, 0, 0, 2 };
	/**
	 * Offsets of the three visible shop rows from the title image's corner. drawShop replaces them
	 * on screens wider than 300 pixels.
	 */
	private int[] shopX = { 6, 6, 6 };
	private int[] shopY = { 32, 112, 196 };
	// ------------------------------------------------------------------------
	// Story and intro dialogue state
	// ------------------------------------------------------------------------
	private int[] lineStarts = null;
	/**
	 * Shared by two uses. The shop's cursor keys set it, and drawHud uses it to restart the
	 * scrolling progress line at x 0.
	 */
	private boolean needRedraw = true;
	/**
	 * introLine is the line being typed, and introPage is the page of lines shown, in drawIntro.
	 */
	private int introLine = 0;
	private int introPage = 0;
	public int selectedLevel = 0;

	private DialogueScript introScreen = null;
	/**
	 * Index of the last story character revealed. drawIntro raises it by one per paint.
	 */
	private int introEnd;
	/**
	 * The ship choice made in state -3 (0 normal, 1 fast and weak, 2 slow and strong).
	 * getMaxHealth and the new PlayerShip read it.
	 */
	public int difficulty = 0;
	// ------------------------------------------------------------------------
	// Weapon ammunition and timers
	// ------------------------------------------------------------------------
	public int chargingDelay = 0;
	/**
	 * chargingDelay and chargingFlag are reset on respawn and when a failed mission is retried.
	 */
	public boolean chargingFlag = false;
	/**
	 * Ammunition counts. Key 201 turns them into weapon slot availability: heavyLeft is slot 1,
	 * electricLeft slot 2, plasmaLeft slot 3.
	 */
	public int electricLeft = 0;
	public int plasmaLeft = 0;
	public int bulletsLeft = 0;
	public int missilesLeft = 0;
	public int heavyLeft = 0;
	/**
	 * Durations in 50 ms ticks. run lowers them only while slot 4 (shield) or slot 5 (mirror) is
	 * on, and formatSeconds shows them.
	 */
	public int shieldTime = 0;
	public int mirrorTime = 0;
	/**
	 * firingFlag and launchFlag are only set by keys 207 and 209, each using up one round. Nothing
	 * in this class clears them.
	 */
	public boolean firingFlag = false;
	public boolean launchFlag = false;
	/**
	 * Sprite ids of the six cells in the weapon toggle strip, in the same order as weaponOwned.
	 */
	private int[] shopItemIds = { -1, -15, -23, -23, -57, -58 };
	/** Per weapon: -1 unavailable, 0 off, 1 on. */
	public int[] weaponOwned = { 1, -1, -1, -1, -1, -1 };
	/**
	 * Current frame of each toggle cell. drawWeaponToggle animates slots 1, 4 and 5 and pins the
	 * others.
	 */
	private int[] shopFrames = { 0, 0, 0, 2, 0, 0 };
	// ------------------------------------------------------------------------
	// Mission labels and status display
	// ------------------------------------------------------------------------
	private String[] missionTitles;
	private String[] missionTitlesVi = { "Ti\u00eau di\u1ec7t",
			"Ti\u00eau di\u1ec7t",
			"Ti\u00eau di\u1ec7t",
			"C\u00f2n",
			"Ph\u00e1 h\u1ee7y",
			"Ph\u00e1 h\u1ee7y",
			"Ph\u00e1 h\u1ee7y",
			"Ph\u00e1 h\u1ee7y",
			"C\u1ee9u"
	};
	private String[] missionTitlesEn = {
			"Destroys",
			"Destroys",
			"Destroys",
			"Have",
			"Destroys",
			"Destroys",
			"Destroys",
			"Destroys",
			"Rescues"
	};
	private String[] missionUnits;
	private String[] missionUnitsVi = {
			"% Qu\u00e2n \u0111\u1ecbch",
			"% Qu\u00e2n \u0111\u1ecbch",
			"% Qu\u00e2n \u0111\u1ecbch",
			"M\u1ea1ng",
			"Ra \u0111a",
			"Ra \u0111a",
			"Ng\u01b0\u1eddi m\u00e1y",
			"Ng\u01b0\u1eddi m\u00e1y",
			"Con tin"
	};
	private String[] missionUnitsEn = {
			"% Enemies",
			"% Enemies",
			"% Enemies",
			"Lives",
			"Radas",
			"Radas",
			"Robots",
			"Robots",
			"Hostages"
	};

	// ------------------------------------------------------------------------
	// Transition and end-of-level bookkeeping
	// ------------------------------------------------------------------------
	private int topCurtain = 0;
	/**
	 * Curtain edges in screen pixels. They start closed at mid height, state 2 moves them apart
	 * and state 3 moves them together.
	 */
	private int bottomCurtain = 0;
	/**
	 * State entered when a curtain transition ends.
	 */
	private int nextScreen = 0;
	/**
	 * Whether the world is drawn behind the closing curtains: 0 and 1 draw it, other values leave
	 * black.
	 */
	private int curtainMode = 0;
	/**
	 * Progress value last announced by the scrolling HUD line. A new line starts only when
	 * missionProgressView moves past it.
	 */
	private int lastProgress = 0;
	/**
	 * Progress compared with missionRules.getTarget. drawHud makes it the percent complete on
	 * levels 0 to 2, and drawMission makes it the life count on level 3.
	 */
	public int missionProgressView = 0;
	/**
	 * scrollX and scrollTextY place the scrolling progress line. It moves one pixel to the right
	 * per paint.
	 */
	private int scrollX = 0;
	private int scrollTextY = 0;
	/**
	 * Life reward chosen by drawMission: 1 for a completed mission above 85 percent, else 0. It is
	 * added to lives when the next level starts.
	 */
	private int bonusLives = 0;
	/** Set while the canvas is not shown. */
	private boolean paused = false;

	/**
	 * Task started on its own thread for each shop purchase.
	 */
	private SmsSender loginTask;

	/**
	 * Sets up the canvas and its two helper objects. The first screen is the intro (state -4).
	 * drawIntro reads lineStarts and introScreen, so startLevel(-1) has to run before the first
	 * paint.
	 */
	public GameCanvas2(SpaceWar midlet) {
		this.setFullScreenMode(true);

		this.midlet = midlet;

		// Read after setFullScreenMode(true), so the size covers the whole display and not just
		// the area left beside soft-key labels.
		screenWidth = getWidth();
		screenHeight = getHeight();

		this.spriteBank = new MathUtil(this.midlet);
		this.collisionChecker = new CollisionChecker(this.midlet);

		currentLevel = -1;
		if (currentLevel == -1) {
			this.screenState = -4;
			System.out.println("chuyen man hinh");
		}

		// Curtains begin closed at mid height, which is the start position state 2 expects when it
		// opens them.
		topCurtain = screenHeight / 2;
		bottomCurtain = screenHeight / 2;
	}

	/**
	 * Maps the device key through KeyMapper, then handles it according to screenState. Menus move
	 * cursor with 221 and 222 and wrap at both ends, 225 confirms, and -201 and -202 open or leave
	 * screens. return and break both just leave the method. IOException and MediaException from
	 * startLevel are printed and the key is dropped.
	 */
	protected final void keyPressed(int keyCode) {
		try {
			int key = KeyMapper.getInstance().mapKeyCode(keyCode);

			switch (this.screenState) {
				case -5:
					// level selection
					switch (key) {
						// Wraps over the nine levels: up from 0 goes to 8, and down from 8 goes to
						// 0.
						case 221:
							cursor--;
							if (cursor < 0) {
								cursor = 8;
								return;
							}
							break;
						case 222:
							cursor++;
							if (cursor == 9) {
								cursor = 0;
								return;
							}
							break;
						case 225:
							// Starts the chosen level and goes straight to its briefing, skipping
							// the ship and difficulty choices.
							currentLevel = cursor;
							startLevel(currentLevel);
							firstVisible = 0;
							cursor = 0;
							screenState = -1;
							break;
						default:
							break;
					}
					break;
				case -4:
					// intro
					switch (key) {
						// Starts level 0 and moves on to the ship choice. startLevel has already
						// built a ship, and state -3 replaces it.
						case 225:
							currentLevel = 0;
							startLevel(currentLevel);
							screenState = -3;
							firstVisible = 0;
							cursor = 0;
							break;
						default:
							break;
					}
					break;
				case -3:
					// ship speed / strength selection
					switch (key) {
						case 221:
							cursor--;
							if (cursor < 0) {
								cursor = 2;
								return;
							}
							break;
						case 222:
							cursor++;
							if (cursor == 3) {
								cursor = 0;
								return;
							}
							break;
						case 225:
							// The choice here is stored in difficulty, which getMaxHealth and the
							// new ship read, so initPlayer has to run after it is set.
							difficulty = cursor;
							firstVisible = 0;
							cursor = 0;
							screenState = -2;
							// Sets health on the ship that startLevel created. initPlayer then
							// replaces that ship with a new one built from getMaxHealth.
							player.health = getMaxHealth();
							initPlayer(currentLevel);
							System.out.println("vao roi");
							break;
						default:
							break;
					}
					break;
				case -2:
					// difficulty selection
					switch (key) {
						case 221:
							cursor--;
							if (cursor < 0) {
								cursor = 2;
								return;
							}
							break;
						case 222:
							cursor++;
							if (cursor == 3) {
								cursor = 0;
								return;
							}
							break;
						// The difficulty choice goes into selectedLevel, which is later passed to
						// midlet.saveScore.
						case 225:
							selectedLevel = cursor;
							firstVisible = 0;
							cursor = 0;
							screenState = -1;
							break;
						default:
							break;
					}
					break;
				case -1:
					// level briefing
					switch (key) {
						// Curtains open (state 2), and when they are fully open play begins
						// (nextScreen 0).
						case 225:
							nextScreen = 0;
							screenState = 2;
							break;
						default:
							break;
					}
					break;
				case 0:
					// in game
					switch (key) {
						case -202:
							System.out.println("chuyen man hinh");
							return;
						// Opens the pause menu. The world stays drawn beneath it.
						case -201:
							screenState = 6;
							return;
						case 200:
							autoFire = !autoFire;
							System.out.println("nhan phim 0");
							return;
						// Before the toggle screen opens, each slot's availability is synced with
						// its supply. A slot with supply left and marked -1 becomes 0 (off), and a
						// slot with no supply becomes -1. A slot already on or off keeps its
						// state. For example, heavyLeft 3 with slot 1 at -1 gives slot 1 the value
						// 0. Slot 0 is always made available.
						case 201:
							frameTick2 = 0;
							if (weaponOwned[0] == -1)
								weaponOwned[0] = 1;

							if (heavyLeft > 0
									&& weaponOwned[1] == -1) {
								weaponOwned[1] = 0;
							} else if (heavyLeft == 0
									&& weaponOwned[1] > -1) {
								weaponOwned[1] = -1;
							}
							if (electricLeft > 0
									&& weaponOwned[2] == -1) {
								weaponOwned[2] = 0;
							} else if (electricLeft == 0
									&& weaponOwned[2] > -1) {
								weaponOwned[2] = -1;
							}
							if (plasmaLeft > 0
									&& weaponOwned[3] == -1) {
								weaponOwned[3] = 0;
							} else if (plasmaLeft == 0
									&& weaponOwned[3] > -1) {
								weaponOwned[3] = -1;
							}
							if (shieldTime > 0
									&& weaponOwned[4] == -1) {
								weaponOwned[4] = 0;
							} else if (shieldTime == 0
									&& weaponOwned[4] > -1) {
								weaponOwned[4] = -1;
							}
							if (mirrorTime > 0
									&& weaponOwned[5] == -1) {
								weaponOwned[5] = 0;
							} else if (mirrorTime == 0
									&& weaponOwned[5] > -1) {
								weaponOwned[5] = -1;
							}

							firstVisible = 0;
							cursor = 0;
							screenState = 8;
							return;
						case 202:
						case 221:
							// With controls flipped, pressing up sets downKey. keyReleased applies
							// the same swap, so a press and its release must fall on the same side
							// of the flip.
							if (controlsFlipped == 0) {
								upKey = true;
							} else {
								downKey = true;
							}
							return;
						case 204:
						case 223:
							if (controlsFlipped == 0) {
								leftKey = true;
							} else {
								rightKey = true;
							}
							return;
						case 205:
						case 225:
							// centerPressed is only set here, and never while autoFire is on.
							// Nothing in this class clears it.
							if (!autoFire) {
								centerPressed = true;
							}

							System.out.println("nhan phim center");
							return;
						case 206:
						case 224:
							if (controlsFlipped == 0) {
								rightKey = true;
							} else {
								leftKey = true;
							}
							return;
						case 207:
							// Fires only while not slowed, with bullets left and no laser index held
							// in weapon slot 0.
							if (slowTime == 0
									&& bulletsLeft > 0
									&& player.links[0] == -1) {
								System.out.println("bat dau ban");
								firingFlag = true;
								bulletsLeft--;
								return;
							}
							break;
						case 208:
						case 222:
							if (controlsFlipped == 0) {
								downKey = true;
							} else {
								upKey = true;
							}
							return;
						case 209:
							// Fires one missile only while the ship is not slowed and missiles
							// remain.
							if (slowTime == 0
									&& missilesLeft > 0) {
								launchFlag = true;
								missilesLeft--;
							}
							break;
						default:
							break;
					}
					break;
				case 5:
					// mission result
					switch (key) {
						// After a win, the level advances and levelScore is banked. After a loss,
						// the same level is started again with electric ammo and charging cleared.
						// Clearing level 8 makes currentLevel 9, so the game thread stops and
						// totalScore is saved instead.
						case 225:
							if (this.isMissionComplete()) {
								currentLevel++;
								totalScore += levelScore;
							} else {
								chargingDelay = 0;
								chargingFlag = false;
								electricLeft = 0;
							}
							if (currentLevel < 9) {
								startLevel(currentLevel);
								// startLevel has already run initPlayer, so on level 0 lives is
								// reset to 3 before the bonus is added.
								this.lives += bonusLives;
								screenState = -1;
								return;
							}
							running = false;
							gameThread = null;
							midlet.saveScore("", totalScore, selectedLevel);
							break;
						default:
							break;
					}
					break;
				case 6:
					// pause menu
					switch (key) {
						case -201:
							cursor = 0;
							firstVisible = 0;
							this.screenState = 0;
							return;
						case 221:
							this.cursor--;

							// Wraps to the last menu entry. Moving down past the last entry
							// returns to 0.
							if (this.cursor < 0) {
								// menuItems is assigned in drawPauseMenu, so the pause menu must
								// have been painted once before these keys are used.
								this.cursor = this.menuItems.length - 1;
								return;
							}
							break;
						case 222:
							this.cursor++;

							if (this.cursor == this.menuItems.length) {
								this.cursor = 0;
								return;
							}
							break;
						case 225:
							// Entries follow the menu order: 0 shop (7), 1 weapon status (11), 2
							// controls help (9), 3 back to play, 4 stop the loop and call
							// midlet.sunnetMenu.
							switch (this.cursor) {
								case 0:
									needRedraw = true;
									cursor = 0;
									firstVisible = 0;
									this.screenState = 7;
									return;
								case 1:
									this.screenState = 11;
									cursor = 0;
									firstVisible = 0;
									return;
								case 2:
									screenState = 9;
									return;
								case 3:
									this.cursor = 0;
									this.firstVisible = 0;
									this.screenState = 0;
									return;
								case 4:
									this.running = false;
									this.gameThread = null;
									midlet.sunnetMenu();
									break;
								default:
									break;
							}
							break;
						default:
							break;
					}
					break;
				case 7:
					// shop
					switch (key) {
						case -202:
							firstVisible = 0;
							cursor = 0;
							screenState = 0;
							return;
						case -201:
							// Wraps the selected description to the screen width less 10 pixels,
							// then opens the description screen, which draws from lineStarts.
							lineStarts = wrapText(weaponDescs[cursor], screenWidth - 10);
							screenState = 12;
							return;
						case 221:
							cursor--;
							needRedraw = true;

							// Three rows are visible. Going up from the first item wraps to the
							// last one with the window on the final three: with 7 items, cursor 6
							// and firstVisible 4.
							if (cursor < 0) {
								firstVisible = weaponNames.length - 3;
								cursor = weaponNames.length - 1;
								return;
							}
							if (cursor < firstVisible) {
								firstVisible--;
								return;
							}
							break;
						case 222:
							cursor++;
							needRedraw = true;

							// Going down past the last item returns to the top. Reaching the row
							// below the window shifts the window down by one.
							if (cursor == weaponNames.length) {
								firstVisible = 0;
								cursor = firstVisible;
								return;
							}
							if (cursor == firstVisible + 3) {
								firstVisible++;
								return;
							}
							break;
						case 225:
							// Each confirm makes a new SmsSender with a BonusEffect for the
							// selected item and starts it on a new thread. Only the reference to
							// the previous task is dropped.
							if (loginTask != null) {
								loginTask = null;
							}
							loginTask = new SmsSender("<SMS_KEYWORD>", "<SHORT_CODE>", new BonusEffect(midlet, cursor));
							(new Thread(loginTask)).start();
							break;
						default:
							break;
					}
					break;
				case 8:
					// weapon on/off
					switch (key) {
						case -201:
							cursor = 0;
							firstVisible = 0;
							this.screenState = 0;
							return;
						case 223:
							// firstVisible and cursor move together and wrap the same way over the
							// six slots, so they stay equal and the selected slot is the strip's
							// leftmost cell. For example, left from 0 sets both to 5, and the
							// strip shows slots 5, 0 and 1.
							firstVisible--;
							cursor--;
							if (cursor < 0) {
								cursor = this.shopItemIds.length - 1;
							}
							if (firstVisible < 0) {
								firstVisible = this.shopItemIds.length - 1;
								return;
							}
							break;
						case 224:
							firstVisible++;
							cursor++;
							if (cursor == this.shopItemIds.length) {
								cursor = 0;
							}
							if (firstVisible == this.shopItemIds.length) {
								firstVisible = 0;
								return;
							}
							break;
						case 225:
							// Slot 0 cannot be switched here, and unavailable slots are ignored.
							// Otherwise the slot flips between 0 and 1.
							if (weaponOwned[cursor] == -1 || cursor == 0) {
								break;
							}
							weaponOwned[cursor] = 1 - weaponOwned[cursor];
							// Switching a slot on switches off its partner, so each pair has at
							// most one slot on: 1 turns off 0, 2 and 3 turn each other off, and 4
							// and 5 turn each other off.
							if (weaponOwned[cursor] == 1) {
								switch (cursor) {
									case 1:
										if (weaponOwned[0] == 1) {
											weaponOwned[0] = 0;
										} else
											return;
										break;
									case 0:
										if (weaponOwned[1] == 1) {
											weaponOwned[1] = 0;
										} else
											return;
										break;
									case 3:
										if (weaponOwned[2] == 1) {
											weaponOwned[2] = 0;
										} else
											return;
										break;
									case 2:
										if (weaponOwned[3] == 1) {
											weaponOwned[3] = 0;
										} else
											return;
										break;
									case 4:
										if (weaponOwned[4] == 1) {
											weaponOwned[5] = 0;
										} else
											return;
										break;
									case 5:
										if (weaponOwned[5] == 1) {
											weaponOwned[4] = 0;
										}
										return;
									default:
										return;
								}
							} else if (cursor == 1) {
								weaponOwned[0] = 1;
							}
							break;
						default:
							break;
					}
					break;
				case 9:
					// controls help
					switch (key) {
						case -202:
							screenState = 0;
							break;
						default:
							break;
					}
					break;
				case 11:
					// weapon status
					switch (key) {
						case -202:
							firstVisible = 0;
							cursor = 0;
							screenState = 0;
							break;
						case 221:
							cursor--;
							// Seven rows with four visible. Going up from the first row wraps to
							// row 6 with the window at rows 3 to 6.
							if (cursor < 0) {
								firstVisible = hudIcons.length - 4;
								cursor = hudIcons.length - 1;
								return;
							}
							if (cursor < firstVisible) {
								firstVisible--;
								return;
							}
							break;
						case 222:
							cursor++;
							if (cursor == hudIcons.length) {
								firstVisible = 0;
								cursor = firstVisible;
								return;
							}
							if (cursor == firstVisible + 4) {
								firstVisible++;
								return;
							}
							break;
						default:
							break;
					}
					break;
				case 12:
					// weapon description
					switch (key) {
						// Only -202 leaves, back to the shop. All other keys are ignored.
						case -202:
							screenState = 7;
							return;
						default:
							return;
					}
				default:
					return;
			}

		} catch (MediaException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears direction flags only during play, with the same up/down and left/right swap as
	 * keyPressed while controlsFlipped is above zero. Keys pressed in other states never set
	 * flags, so nothing is cleared there.
	 */
	protected final void keyReleased(int keyCode) {
		int key = KeyMapper.getInstance().mapKeyCode(keyCode);

		switch (screenState) {
			case 0: {
				switch (key) {
					case 202:
					case 221:
						if (controlsFlipped == 0) {
							upKey = false;
						} else {
							downKey = false;
						}
						return;
					case 204:
					case 223:
						if (controlsFlipped == 0) {
							leftKey = false;
						} else {
							rightKey = false;
						}
						return;
					case 206:
					case 224:
						if (controlsFlipped == 0) {
							rightKey = false;
						} else {
							leftKey = false;
						}
						return;
					case 208:
					case 222:
						if (controlsFlipped == 0) {
							downKey = false;
						} else {
							upKey = false;
						}
						return;
					default:
						return;
				}
			}
			default:
				break;
		}
	}

	/**
	 * Returns the string index at which each wrapped line starts. The first entry is always 0.
	 * Every line after the first starts at the space that ends the previous line. The first pass
	 * only counts lines to size the array, and the second pass repeats the same walk to fill it.
	 */
	private int[] wrapText(String text, int wraplen) {
		int lineno = 1;
		int linestart = 0;
		// FontUtil.encode writes one byte per character into a buffer as long as the text, so
		// string indexes can be used directly as buffer offsets in measure.
		byte tmp[] = new byte[text.length()];
		FontUtil.encode(text, tmp);

		int wordend;
		// Walks word by word, starting at the first space. Each word ends at the next space or at
		// the end of the text. The span from linestart up to the end of the current word is
		// measured, and if it is wider than wraplen a new line starts at the space before that
		// word. For example, "aa bb cc" that overflows only at "cc" gives lines starting at 0 and
		// 5.
		for (int pos = text.indexOf(" "); pos < text.length(); pos = wordend) {
			for (wordend = pos + 1; wordend < text.length() && text.charAt(wordend) != ' '; wordend++) {
			}
			int l1 = FontUtil.measure(tmp, linestart, wordend - 1 - linestart + 1, (byte) 0);
			if (l1 > wraplen) {
				linestart = pos;
				lineno++;
			}
			if (wordend >= text.length()) {
				break;
			}
		}

		// The array is sized from the first pass, so the second pass must make exactly the same
		// break decisions.
		int n[] = new int[lineno];
		lineno = 1;
		linestart = 0;
		byte tmp1[] = new byte[text.length()];
		FontUtil.encode(text, tmp1);
		n[0] = 0;

		for (int pos = text.indexOf(" "); pos < text.length(); pos = wordend) {
			for (wordend = pos + 1; wordend < text.length() && text.charAt(wordend) != ' '; wordend++) {
			}
			int l1 = FontUtil.measure(tmp1, linestart, wordend - 1 - linestart + 1, (byte) 0);
			if (l1 > wraplen) {
				linestart = pos;
				lineno++;
				n[lineno - 1] = linestart;
			}
			if (wordend >= text.length()) {
				break;
			}
		}

		return n;
	}

	/**
	 * Draws the mission result screen. It also fixes bonusLives, which the next level start adds
	 * to lives, so this screen must be painted before its OK is confirmed.
	 */
	private void drawMission(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, screenWidth, screenHeight);

		String str1;
		if (midlet.langID == 0)
			str1 = "MISSION";
		else
			str1 = "NHI\u1ec6M V\u1ee4";

		// On level 3 the goal counts remaining lives, so the shown progress is the current life
		// count.
		if (this.currentLevel == 3)
			this.missionProgressView = this.lives;

		String str;
		if (isMissionComplete()) {
			if (midlet.langID == 0) {
				str = str1 + " COMPLETED";
			} else {
				str = str1 + " HO\u00c0N TH\u00c0NH";
			}

			// The life reward needs a completed mission above 85 percent: 90 gives 1, and exactly
			// 85 gives 0.
			if (this.missionRules.getPercentComplete() > 85) {
				bonusLives = 1;
			} else {
				bonusLives = 0;
			}
			if (currentLevel == 8) {
				if (midlet.langID == 0) {
					str = "CONGRATULATIONS!";
				} else {
					str = "CH\u00daC M\u1eeaNG!";
				}
			}
		} else {
			if (midlet.langID == 0) {
				str = str1 + " FAILED";
			} else {
				str = str1 + " TH\u1ea4T B\u1ea0I";
			}

			bonusLives = 0;
		}

		byte buffer[] = new byte[str.length()];
		FontUtil.encode(str, buffer);
		int wordwidth = FontUtil.measure(buffer, 0, buffer.length, (byte) 0);
		// Centres the text: half the screen width minus half the measured text width.
		int start = screenWidth / 2 - wordwidth / 2;
		FontUtil.draw(g, buffer, 0, buffer.length, (byte) 0, 2, start, 0);

		String ok = "OK";
		buffer = new byte[ok.length()];
		FontUtil.encode(ok, buffer);
		wordwidth = FontUtil.measure(buffer, 0, buffer.length, (byte) 0);
		start = screenWidth / 2 - wordwidth / 2;
		int okY = screenHeight - 16;
		FontUtil.draw(g, buffer, 0, buffer.length, (byte) 0, 2, start, okY);

		str = null;
		for (int i = 0; i < 4; i++) {
			switch (i) {
				case 0:
					if (midlet.langID == 0) {
						str = "Gift : " + bonusLives + " Life";
					} else
						str = "Th\u01b0\u1edfng : " + bonusLives + " M\u1ea1ng";
					break;
				case 1:
					// Uses missionTitles and missionUnits as they were last set by the briefing
					// paint or drawHud.
					str = missionTitles[currentLevel] + missionUnits[currentLevel] + " : " + missionProgressView;
					break;
				case 2:
					if (midlet.langID == 0) {
						str = "LevelScore : " + levelScore;
					} else {
						str = "\u0110i\u1ec3m v\u00f2ng : " + levelScore;
					}
					break;
				case 3:
					if (midlet.langID == 0) {
						str = "TotalScore : " + (totalScore + levelScore);
					} else {
						str = "T\u1ed5ng \u0111i\u1ec3m : " + (totalScore + levelScore);
					}
					break;
				default:
					break;
			}

			buffer = new byte[str.length()];
			FontUtil.encode(str, buffer);
			wordwidth = FontUtil.measure(buffer, 0, buffer.length, (byte) 0);
			start = screenWidth / 2 - wordwidth / 2;
			int y = screenHeight / 2 - 32 + (i << 4);
			FontUtil.draw(g, buffer, 0, buffer.length, (byte) 0, 0, start, y);
			str = null;
		}
	}

	/**
	 * Clears the screen to black, then draws according to screenState. Some states also advance
	 * state here: the curtains move, and game over ends the game, on each paint, so their speed
	 * follows the repaint rate.
	 */
	protected final void paint(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, getWidth(), getHeight());

		switch (screenState) {
			case -5: {
				g.setFont(Font.getFont(Font.FACE_SYSTEM,
						Font.STYLE_PLAIN, Font.SIZE_SMALL));

				// Flips on every paint, so the selected level label shows on every second frame.
				blinkPhase = 1 - blinkPhase;

				int centerX = screenWidth / 2;
				int top = 0;
				String title = "Choose Level";
				g.setColor(255, 255, 255);
				g.drawString(title, centerX, top, Graphics.TOP
						| Graphics.HCENTER);
				int y = top + screenHeight / 10;

				g.setColor(0, 255, 0);
				// Draws nine level labels, each a tenth of the screen height below the one above.
				for (int i = firstVisible; i < firstVisible + 9; i++) {
					if ((cursor == i && blinkPhase == 1)
							|| cursor != i) {
						g.drawString("Level " + (i + 1), centerX, y, Graphics.TOP
								| Graphics.HCENTER);
					}
					y += screenHeight / 10;
				}
				return;
			}
			case -4:
				drawIntro(g);
				return;
			case -3:
				drawSpeedOptions(g);
				return;
			case -2:
				drawDifficulty(g);
				return;
			case -1: {
				g.setColor(0, 0, 0);
				g.fillRect(0, 0, screenWidth, screenHeight);

				String str1;
				if (midlet.langID == 0) {
					str1 = "Level " + (currentLevel + 1);
				} else {
					str1 = "V\u00f2ng " + (currentLevel + 1);
				}

				byte buffer[] = new byte[str1.length()];
				FontUtil.encode(str1, buffer);
				int wordwidth = FontUtil.measure(buffer, 0, buffer.length, (byte) 0);
				int start = screenWidth / 2 - wordwidth / 2;
				int y = screenHeight / 2 - 8;
				FontUtil.draw(g, buffer, 0, buffer.length, (byte) 0, 0, start, y);

				String s1 = "OK";
				buffer = new byte[s1.length()];
				FontUtil.encode(s1, buffer);
				wordwidth = FontUtil.measure(buffer, 0, buffer.length, (byte) 0);
				start = screenWidth / 2 - wordwidth / 2;
				y = screenHeight - 16;
				FontUtil.draw(g, buffer, 0, buffer.length, (byte) 0, 2, start, y);

				// The briefing chooses the language of the mission labels, which drawMission and
				// drawHud also rely on.
				if (midlet.langID == 0) {
					missionUnits = missionUnitsEn;
					missionTitles = missionTitlesEn;
				} else {
					missionTitles = missionTitlesVi;
					missionUnits = missionUnitsVi;
				}
				System.out.println("level" + currentLevel);
				// Briefing line made of the level's title, the target from missionRules and the
				// unit name.
				str1 = missionTitles[currentLevel] + " "
						+ missionRules.getTarget() + " "
						+ missionUnits[currentLevel];
				buffer = new byte[str1.length()];
				FontUtil.encode(str1, buffer);
				wordwidth = FontUtil.measure(buffer, 0, buffer.length, (byte) 0);
				start = screenWidth / 2 - wordwidth / 2;
				y = screenHeight / 2 + 8;
				FontUtil.draw(g, buffer, 0, buffer.length, (byte) 0, 9, start, y);
				return;
			}
			case 0:
				drawWorld(g);
				return;
			case 1:
				drawWorld(g);
				return;
			// Opening curtains move 5 pixels apart per paint. Once the top edge reaches 0, the
			// next state is entered with the curtains fully open. With a height of 320 this takes
			// 32 paints. Only nextScreen 0 or 1 draws the world behind them.
			case 2: {
				// curtains opening
				switch (nextScreen) {
					case 0:
					case 1:
						drawWorld(g);
						break;
					default:
						break;
				}

				topCurtain -= 5;
				bottomCurtain += 5;
				g.setColor(0, 0, 0);
				g.fillRect(0, 0, screenWidth, topCurtain);
				g.fillRect(0, bottomCurtain, screenWidth, screenHeight - bottomCurtain);
				if (topCurtain <= 0) {
					screenState = nextScreen;
					topCurtain = 0;
					bottomCurtain = screenHeight;
				}
				return;
			}
			// Closing curtains move 5 pixels together per paint until the top edge passes the
			// bottom one. They are then reset to mid height for the next opening. From fully open
			// at a height of 320 this takes 33 paints. frameTick is reset so the game-over wait
			// starts from 0.
			case 3: {
				// curtains closing
				switch (curtainMode) {
					case 0:
					case 1:
						drawWorld(g);
						break;
					default:
						break;
				}

				topCurtain += 5;
				bottomCurtain -= 5;
				g.setColor(0, 0, 0);
				g.fillRect(0, 0, screenWidth, topCurtain);
				g.fillRect(0, bottomCurtain, screenWidth, screenHeight - bottomCurtain);
				if (topCurtain > bottomCurtain) {
					screenState = nextScreen;
					topCurtain = screenHeight / 2;
					bottomCurtain = topCurtain;
					frameTick = 0;
				}
				return;
			}
			case 4:
				return;
			case 5:
				drawMission(g);
				return;
			case 6:
				drawWorld(g);
				drawPauseMenu(g);
				return;
			case 7:
				drawShop(g);
				return;
			case 8:
				drawWorld(g);
				drawWeaponToggle(g);
				return;
			case 9:
				drawControlsHelp(g);
				return;
			// run stops resetting frameTick in state 10. After 40 ticks, about 2 seconds at 50 ms
			// each, this paint stops the loop and saves the total including the unbanked
			// levelScore.
			case 10: {
				String str1;
				if (midlet.langID == 0) {
					str1 = "Game Over";
				} else {
					str1 = "Tr\u00f2 Ch\u01a1i K\u1ebft Th\u00fac";
				}
				byte buffer[] = new byte[str1.length()];
				FontUtil.encode(str1, buffer);
				int wordwidth = FontUtil.measure(buffer, 0, buffer.length, (byte) 0);
				int start = screenWidth / 2 - wordwidth / 2;
				int y = screenHeight / 2 - 8;
				FontUtil.draw(g, buffer, 0, buffer.length, (byte) 0, 2, start, y);
				if (frameTick >= 40) {
					frameTick = 0;
					running = false;
					gameThread = null;
					midlet.saveScore("", totalScore + levelScore, selectedLevel);
				}
				return;
			}
			case 11:
				drawWeaponStatus(g);
				return;
			case 12:
				drawWeaponInfo(g);
				break;
			default:
				break;
		}
	}

	/**
	 * Draws one row per weapon: icon on the left, remaining time or count on the right. Four of
	 * the seven rows are visible from firstVisible, and the value in the selected row blinks.
	 */
	private void drawWeaponStatus(Graphics g) {
		frameTick2++;
		blinkPhase = 1 - blinkPhase;

		String str1;

		if (midlet.langID == 0) {
			str1 = "WeaponStatus";
		} else {
			str1 = "T\u00ecnh tr\u1ea1ng v\u0169 kh\u00ed";
		}

		byte buffer[] = new byte[str1.length()];
		FontUtil.encode(str1, buffer);
		int wordwidth = FontUtil.measure(buffer, 0, buffer.length, (byte) 0);
		int start = screenWidth / 2 - wordwidth / 2;
		FontUtil.draw(g, buffer, 0, buffer.length, (byte) 0, 2, start, 0);

		String back;

		if (midlet.langID == 0)
			back = "Back";
		else
			back = "Tr\u1edf l\u1ea1i";

		buffer = new byte[back.length()];
		FontUtil.encode(back, buffer);
		wordwidth = FontUtil.measure(buffer, 0, buffer.length, (byte) 0);
		int y = this.screenHeight - 16;
		int x = screenWidth - wordwidth;
		FontUtil.draw(g, buffer, 0, buffer.length, (byte) 0, 2, x, y);

		for (int i = firstVisible; i < firstVisible + 4; i++) {
			// Row centres are evenly spaced over the height less 32: 16 + (h - 32) / 4 * (k + 1) -
			// (h - 32) / 8 for visible row k. With h 320 they fall at 52, 124, 196 and 268.
			start = 16 + (this.screenHeight - 32) / 4
					* (i - firstVisible + 1)
					- (this.screenHeight - 32) / 8
					- MathUtil.getFrameHeight(hudIcons[i]) / 2;

			// Rows 2, 5 and 6 keep their frame. The others advance one frame every fourth paint
			// and wrap after getFrameCount + 1 frames.
			if (i != 2 && i != 6 && i != 5 && frameTick2 % 4 == 0) {
				hudFrames[i] = (hudFrames[i] + 1)
						% (MathUtil.getFrameCount(hudIcons[i]) + 1);
			}
			x = hudFrames[i] * MathUtil.getFrameWidth(hudIcons[i]);

			// Icon -18 is drawn twice: once ending at the row centre, and once rotated 180 degrees
			// starting at it, so the two halves meet in the middle.
			if (hudIcons[i] == -18) {
				start = 16 + (this.screenHeight - 32) / 4
						* (i - firstVisible + 1)
						- (this.screenHeight - 32) / 8
						- MathUtil.getFrameHeight(hudIcons[i]);
			}

			try {
				g.drawRegion(spriteBank.getSpriteImage(hudIcons[i]), x, 0,
						MathUtil.getFrameWidth(hudIcons[i]),
						MathUtil.getFrameHeight(hudIcons[i]), 0, 0, start,
						Graphics.TOP | Graphics.LEFT);
			} catch (Exception e) {
				System.out.println("ex " + i);
			}

			if (hudIcons[i] == -18) {
				System.out.println("co ghi");
				start = 16 + (this.screenHeight - 32) / 4
						* (i - firstVisible + 1)
						- (this.screenHeight - 32) / 8;

				g.drawRegion(spriteBank.getSpriteImage(hudIcons[i]), x, 0,
						MathUtil.getFrameWidth(hudIcons[i]),
						MathUtil.getFrameHeight(hudIcons[i]),
						Sprite.TRANS_ROT180, 0, start,
						Graphics.TOP | Graphics.LEFT);
			}

			String infos = null;
			// Rows 0 and 1 show shield and mirror time in seconds, and the other rows show
			// remaining counts.
			switch (i) {
				case 0:
					infos = formatSeconds(shieldTime);
					break;
				case 1:
					infos = formatSeconds(mirrorTime);
					break;
				case 2:
					infos = "" + bulletsLeft;
					break;
				case 3:
					infos = "" + missilesLeft;
					break;
				case 4:
					infos = "" + heavyLeft;
					break;
				case 5:
					infos = "" + electricLeft;
					break;
				case 6:
					infos = "" + plasmaLeft;
					break;
				default:
					break;
			}
			buffer = new byte[infos.length()];
			FontUtil.encode(infos, buffer);
			wordwidth = FontUtil.measure(buffer, 0, buffer.length, (byte) 0);

			int x1 = screenWidth - wordwidth;
			int y1 = 16 + (this.screenHeight - 32) / 4
					* (i - firstVisible + 1)
					- (this.screenHeight - 32) / 8 - 8;
			if ((cursor == i && blinkPhase == 1)
					|| i != cursor) {
				FontUtil.draw(g, buffer, 0, buffer.length, (byte) 0, 9, x1, y1);
			}
		}
	}

	/**
	 * Draws the selected weapon's description with lineStarts from wrapText. Each line runs to the
	 * next start, and the last runs to the end of the text. Lines are 16 pixels apart.
	 */
	private void drawWeaponInfo(Graphics g) {
		String str;

		int x = 5;
		int y = 5;

		str = weaponDescs[cursor];
		byte buffer[] = new byte[str.length()];
		FontUtil.encode(str, buffer);
		for (int line = 0; line < lineStarts.length; line++) {
			int start = lineStarts[line];
			int len;
			if (line == lineStarts.length - 1) {
				len = str.length() - lineStarts[line];
			} else {
				len = lineStarts[line + 1] - lineStarts[line];
			}

			FontUtil.draw(g, buffer, start, len, (byte) 0, 9, x, y + (line << 4));
		}

		String back;
		if (midlet.langID == 0) {
			back = "Back";
		} else {
			back = "Tr\u1edf l\u1ea1i";
		}
		buffer = new byte[back.length()];
		FontUtil.encode(back, buffer);
		int wordwidth = FontUtil.measure(buffer, 0, buffer.length, (byte) 0);

		y = screenHeight - 16;
		x = screenWidth - wordwidth;
		FontUtil.draw(g, buffer, 0, buffer.length, (byte) 0, 2, x, y);
	}

	private void drawControlsHelp(Graphics g) {
		String str = null;
		for (int i = 0; i < 4; i++) {
			switch (i) {
				case 0:
					if (midlet.langID == 0) {
						str = "Button 0 : Turn On/Off autofire";
					} else {
						str = "Ph\u00edm 0 : B\u1eadt/T\u1eaft b\u1eafn t\u1ef1 \u0111\u1ed9ng";
					}
					break;
				case 1:
					if (midlet.langID == 0) {
						str = "Button 7 : Use Laser";
					} else {
						str = "Button 7 : D\u00f9ng laze";
					}
					break;
				case 2:
					if (midlet.langID == 0) {
						str = "Button 9 : Use Electric";
					} else {
						str = "Button 9 : D\u00f9ng \u0111\u1ea1n \u0111i\u1ec7n";
					}
					break;
				case 3:
					if (midlet.langID == 0) {
						str = "Button 1 : Turn On/Off other Weapons";
					} else {
						str = "Ph\u00edm 1 : B\u1eadt/T\u1eaft lo\u1ea1i v\u0169 kh\u00ed kh\u00e1c";
					}
					break;
				default:
					break;
			}
			byte buffer[] = new byte[str.length()];
			FontUtil.encode(str, buffer);
			FontUtil.measure(buffer, 0, buffer.length, (byte) 0);

			textX = 5;
			textY = screenHeight / 2 - 32 + (i << 4);
			FontUtil.draw(g, buffer, 0, buffer.length, (byte) 0, 9, textX, textY);

			str = null;
		}

		String back;
		if (midlet.langID == 0) {
			back = "Back";
		} else {
			back = "Tr\u1edf l\u1ea1i";
		}
		byte buffer[] = new byte[back.length()];
		FontUtil.encode(back, buffer);
		int wordwidth = FontUtil.measure(buffer, 0, buffer.length, (byte) 0);

		textY = screenHeight - 16;
		textX = screenWidth - wordwidth;
		FontUtil.draw(g, buffer, 0, buffer.length, (byte) 0, 2, textX, textY);
	}

	/**
	 * Draws the three ship choices. Each row shows a frame of image 0 taken from the second column
	 * and from the row equal to the option index, next to a speed and strength label. The Normal,
	 * Weak and Strong strength labels match the 12, 9 and 15 health in getMaxHealth.
	 */
	private void drawSpeedOptions(Graphics g) {
		int centerY;
		String str = null;
		String str1 = null;
		int sourceY;
		int sourceX;
		int drawX;
		int drawY;
		blinkPhase = 1 - blinkPhase;

		for (int i = firstVisible; i < firstVisible + 3; i++) {
			centerY = (i - firstVisible + 1) * this.screenHeight / 4;
			sourceX = MathUtil.getFrameWidth(0);
			sourceY = (i - firstVisible)
					* MathUtil.getFrameHeight(0);

			if (midlet.langID == 0) {
				switch (i) {
					case 0:
						str = "Speed    : Normal";
						str1 = "Strength : Normal";
						break;
					case 1:
						str = "Speed    : Fast";
						str1 = "Strength : Weak";
						break;
					case 2:
						str = "Speed    : Low";
						str1 = "Strength : Strong";
						break;
					default:
						break;
				}
			} else {
				switch (i) {
					case 0:
						str = "T\u1ed1c \u0111\u1ed9   : Normal";
						str1 = "M\u00e1u      : Normal";
						break;
					case 1:
						str = "T\u1ed1c \u0111\u1ed9   : Fast";
						str1 = "M\u00e1u      : Weak";
						break;
					case 2:
						str = "T\u1ed1c \u0111\u1ed9   : Low";
						str1 = "M\u00e1u      : Strong";
						break;
					default:
						break;
				}
			}

			// The ship picture is centred at a quarter of the screen width, and the labels start
			// at the middle.
			drawX = this.screenWidth / 4
					- MathUtil.getFrameWidth(0) / 2;
			drawY = centerY
					- MathUtil.getFrameHeight(0) / 2;

			if ((cursor == i && blinkPhase == 1)
					|| cursor != i) {
				g.drawRegion(spriteBank.getAltSpriteImage(0), sourceX,
						sourceY,
						MathUtil.getFrameWidth(0),
						MathUtil.getFrameHeight(0), 0, drawX,
						drawY, Graphics.TOP | Graphics.LEFT);
			}

			drawY = (i - firstVisible + 1) * this.screenHeight / 4;

			byte buffer[] = new byte[str.length()];
			FontUtil.encode(str, buffer);

			FontUtil.draw(g, buffer, 0, buffer.length, (byte) 0, 9, screenWidth / 2, drawY - 16);

			str = null;
			buffer = new byte[str1.length()];
			FontUtil.encode(str1, buffer);

			FontUtil.draw(g, buffer, 0, buffer.length, (byte) 0, 9, screenWidth / 2, drawY);

			str1 = null;
		}
	}

	private void drawIntro(Graphics g) {
		System.out.println("Paint Introduction");
		if (introLine < lineStarts.length - 1
				&& introEnd == lineStarts[introLine + 1])
			introLine++;

		if (introLine > (screenHeight - 32) / 16 * (introPage + 1) - 1)
			introPage++;

		int start = introPage * (screenHeight - 32) / 16;

		System.out.println(lineStarts.length + " " + (screenHeight - 32) / 16);
		// Draw whole lines
		for (int i = start; i < Math.min(introLine + 1, lineStarts.length); i++) {
			int line = i - start;
			int textX;
			int textY = (line << 4);

			byte buffer[];
			if (i < introLine) {
				textX = 5;

				String wordnow = introScreen.storyText
						.substring(lineStarts[i], lineStarts[i + 1]);
				buffer = new byte[wordnow.length()];
				FontUtil.encode(wordnow, buffer);
			} else // Draw the line that is still being typed
			{
				String wordnow = introScreen.storyText
						.substring(lineStarts[introLine], introEnd + 1);
				buffer = new byte[wordnow.length()];
				FontUtil.encode(wordnow, buffer);

				int word = FontUtil.measure(buffer, 0, buffer.length, (byte) 0);
				textX = screenWidth / 2 - word / 2;
			}

			FontUtil.draw(g, buffer, 0, buffer.length, (byte) 0, 0, textX, textY);
		}

		// introEnd stops at the last character. From then on the prompt reads OK instead of Skip.
		if (introEnd < introScreen.storyText.length() - 1)
			introEnd++;

		String skip;

		if (introEnd < introScreen.storyText.length() - 1) {
			if (midlet.langID == 0) {
				skip = "Skip";
			} else {
				skip = "B\u1ecf qua";
			}
		} else
			skip = "OK";

		byte buffer[] = new byte[skip.length()];
		FontUtil.encode(skip, buffer);
		int word = FontUtil.measure(buffer, 0, buffer.length, (byte) 0);

		FontUtil.draw(g, buffer, 0, buffer.length, (byte) 0, 2, this.screenWidth / 2 - word / 2, this.screenHeight - 16);
	}

	/**
	 * Beams are drawn while not finished, because finished marks a beam already released for removal.
	 */
	private void drawShots(Graphics g) {
		Ship s;
		// Shots stay in the vector after being marked removed until run sweeps them, so removed
		// ones are skipped here.
		for (int i = 0; i < shots.size(); i++) {
			s = (Ship) shots.elementAt(i);
			int posX = s.getPosX() - cameraX;
			int posY = s.getPosY() - cameraY;
			if (!s.removed) {
				g.drawRegion(s.getImage(), s.getSourceX(), 0, s.getWidth(), s.getHeight(), s.getTransform(s.frame), posX, posY, Graphics.TOP | Graphics.LEFT);
				// Shot kinds -8 and -23 draw a second layer from the alternate image unless
				// flashCode is -100.
				if ((s.kind == -8 || s.kind == -23) && s.flashCode != -100)
					g.drawRegion(s.getAltImage(), s.getSourceX(), 0, s.getWidth(),
							s.getHeight(), s.getTransform(s.frame), posX, posY,
							Graphics.TOP | Graphics.LEFT);
			}
		}

		Snake l;
		for (int i = 0; i < lasers.size(); i++) {
			l = (Snake) lasers.elementAt(i);
			if (!l.finished)
				l.draw(g);
		}

		EnemyFormation b;
		for (int i = 0; i < beams.size(); i++) {
			b = (EnemyFormation) beams.elementAt(i);
			if (!b.finished)
				b.paint(g);
		}
	}

	private void drawEffects(Graphics g) {
		Sprite3 e;
		// Effect kinds 5 and 6 are the pair that initPlayer attaches to the ship. They are shown
		// only while shield slot 4 or mirror slot 5 is on. Finished effects wait for the sweep and
		// are skipped.
		for (int i = 0; i < effects.size(); i++) {
			e = (Sprite3) effects.elementAt(i);
			int eX = e.getPosX() - cameraX,
					eY = e.getPosY() - cameraY;
			if (!e.finished) {
				if (e.kind != 5 && e.kind != 6) {
					g.drawRegion(e.getImage(), e.getFrameOffsetX(), 0, e.getWidth(), e.getHeight(), 0, eX, eY, Graphics.TOP | Graphics.LEFT);
				} else if (e.kind == 5 && weaponOwned[4] == 1) {
					g.drawRegion(e.getImage(), e.getFrameOffsetX(), 0, e.getWidth(), e.getHeight(), 0, eX, eY, Graphics.TOP | Graphics.LEFT);
				} else if (e.kind == 6 && weaponOwned[5] == 1) {
					g.drawRegion(e.getImage(), e.getFrameOffsetX(), 0, e.getWidth(), e.getHeight(), 0, eX, eY, Graphics.TOP | Graphics.LEFT);
				}
			}
		}
	}

	private void drawHud(Graphics g) {
		String data;

		// The whole HUD is left out while MathUtil.isBlocked reports true.
		if (MathUtil.isBlocked())
			return;

		data = "";
		// One bar is drawn for each unit of the ship's health.
		for (int i = 0; i < player.health; i++) {
			// Two characters per health point, so a health of 12 gives a 24-character bar.
			data += "| ";
		}
		byte buffer[] = new byte[data.length()];
		FontUtil.encode(data, buffer);
		FontUtil.draw(g, buffer, 0, buffer.length, (byte) 0, 9, 0, 16);

		if (midlet.langID == 0) {
			missionUnits = missionUnitsEn;
			missionTitles = missionTitlesEn;
		} else {
			missionTitles = missionTitlesVi;
			missionUnits = missionUnitsVi;
		}
		if (midlet.langID == 0) {
			data = "Life " + lives;
		} else {
			data = "M\u1ea1ng " + lives;
		}
		buffer = new byte[data.length()];
		FontUtil.encode(data, buffer);
		FontUtil.draw(g, buffer, 0, buffer.length, (byte) 0, 9, 0, 0);

		if (midlet.langID == 0) {
			data = "Score " + levelScore;
		} else {
			data = "\u0110i\u1ec3m " + levelScore;
		}

		buffer = new byte[data.length()];
		FontUtil.encode(data, buffer);
		int wordwidth = FontUtil.measure(buffer, 0, buffer.length, (byte) 0);
		FontUtil.draw(g, buffer, 0, buffer.length, (byte) 0, 9, screenWidth - wordwidth, 0);

		// The percentage is drawn with the system font rather than FontUtil.
		data = "Per " + missionRules.getPercentComplete() + " %";
		g.drawString(data, getWidth() / 2, 0, Graphics.TOP
				| Graphics.HCENTER);

		if (midlet.langID == 0) {
			data = "Options";
		} else {
			data = "T\u00f9y ch\u1ecdn";
		}

		buffer = new byte[data.length()];
		FontUtil.encode(data, buffer);
		FontUtil.draw(g, buffer, 0, buffer.length, (byte) 0, 9, 0, screenHeight - 16);

		// On levels 0 to 2 the goal is a percentage, so progress follows the rules' percentage.
		// Other levels set missionProgressView elsewhere.
		if (currentLevel < 3) {
			this.missionProgressView = missionRules.getPercentComplete();
		}

		// scroll a mission status line across the screen when progress changes
		if ((missionProgressView > lastProgress && currentLevel > 2) || (missionProgressView - lastProgress >= 10 && currentLevel < 3)) {
			String s1;
			if (midlet.langID == 0) {
				s1 = "Mission :";
			} else {
				s1 = "Nhi\u1ec7m v\u1ee5";
			}

			data = s1 + missionTitles[currentLevel] + " "
					+ missionProgressView + " " + missionUnits[currentLevel];

			if (this.isMissionComplete()) {
				if (midlet.langID == 0) {
					data += " (Completed)";
				} else {
					data += " (\u0110\u00e3 ho\u00e0n th\u00e0nh)";
				}
			}

			buffer = new byte[data.length()];
			FontUtil.encode(data, buffer);
			FontUtil.measure(buffer, 0, buffer.length, (byte) 0);

			// A new announcement starts at x 0 just above the Options label and moves one pixel
			// per paint. Once it passes the right edge, lastProgress catches up and the line stops
			// until progress moves again. For example, lastProgress 20 and a percent of 31 on
			// level 1 starts a line.
			if (needRedraw) {
				scrollTextY = screenHeight - 32;
				scrollX = 0;
				needRedraw = false;
			} else {
				scrollX++;
				if (scrollX > screenWidth) {
					lastProgress = missionProgressView;
					needRedraw = true;
				}
			}

			FontUtil.draw(g, buffer, 0, buffer.length, (byte) 0, 2, scrollX, scrollTextY);
		}
	}

	/**
	 * Paints one play frame from the back: tile layers, bombs, large enemies with their parts,
	 * small enemies, the boss, the ship, shots and effects, then the HUD. Each enemy, boss and
	 * ship group has its own try, so a failure in one group still lets the later groups draw.
	 */
	private void drawWorld(Graphics g) {
		layers.setViewWindow(cameraX, cameraY, screenWidth, screenHeight);
		// The layers alternate only in these states, once every 5 ticks. In the menus drawn over
		// the world, the visible layer stays as it was.
		if (screenState == 0 || screenState == 2
				|| screenState == 3) {
			if (blinkCounter % 2 == 0) {
				overlayLayer.setVisible(true);
				groundLayer.setVisible(false);
			} else {
				groundLayer.setVisible(true);
				overlayLayer.setVisible(false);
			}
		}

		layers.paint(g, 0, 0);
		Drone b;
		for (int i = 0; i < bombs.size(); i++) {
			b = (Drone) bombs.elementAt(i);
			int posX = b.getX() - cameraX, posY = b.getY() - cameraY;
			int bombImg = b.spriteId;
			// Bombs use the alternate image. Their transform comes from getSectorAt for the
			// current frame, and taken bombs are skipped until the sweep.
			if (!b.taken) {
				g.drawRegion(spriteBank.getAltSpriteImage(bombImg), b
						.getFrameOffsetX(), b.getFrameOffsetY(),
						MathUtil.getFrameWidth(bombImg),
						MathUtil.getFrameHeight(bombImg), b
						.getSectorAt(b.frame, b.spriteId), posX, posY,
						Graphics.TOP | Graphics.LEFT);
			}
		}
		try {
			Sprite2 ee;
			for (int i = 0; i < enemies.size(); i++) {
				ee = (Sprite2) enemies.elementAt(i);
				int enemyType = ee.type, sizeIdx = ee.sizeIndex;
				int eX = ee.getX() - cameraX, eY = ee.getY() - cameraY;
				if (enemyType > 7 && !ee.dead) {
					g.drawRegion(ee.getImage(), ee.getSrcX(), ee.getSrcY(),
							ee.getWidth(sizeIdx), ee.getHeight(sizeIdx), ee
									.getTransform(ee.frame, ee.sizeIndex), eX,
							eY, Graphics.TOP | Graphics.LEFT);

					if (ee.count > 0) {
						for (int j = 0; j < ee.count; j++) {
							int subX = ee.getAttachX(j) - cameraX;
							int subY = ee.getAttachY(j) - cameraY;
							// For type 12 the attached parts appear only once its frame is above
							// 0.
							if (ee.hp[j] > 0 && (ee.type != 12 || (ee.type == 12 && ee.frame > 0))) {
								g.drawRegion(ee.getSubImage(j), ee.getSubSrcX(j), 0,
										ee.getWidth(ee.frames[j]), ee.getHeight(ee.frames[j]),
										ee.getTransform(ee.frameOffsets[j], ee.frames[j]), subX, subY,
										Graphics.TOP | Graphics.LEFT);
								if (ee.delay[j] > 0) {
									drawTimeValue(ee.delay[j], g, subX, subY);
								}
							}
						}
					}

					// Type 8 gets a green ring that grows by 10 px for each animation frame.
					if (enemyType == 8) {
						g.setColor(0, 255, 0);
						eX = ee.getX() - cameraX;
						eY = ee.getY() - cameraY;
						g.drawRoundRect(eX + ee.getWidth(ee.sizeIndex) / 2
								- 10 * (ee.frame + 1) / 2,
								eY + ee.getHeight(ee.sizeIndex) / 2
										- 10 * (ee.frame + 1) / 2,
								10 * (ee.frame + 1), 10 * (ee.frame + 1), 90, 90);
					}
				}
			}
		} catch (Exception e) {
			System.out.println("NULL1");
		}
		try {
			Sprite2 ee;
			for (int i = 0; i < enemies.size(); i++) {
				ee = (Sprite2) enemies.elementAt(i);
				int enemyType = ee.type, sizeIdx = ee.sizeIndex;
				int eX = ee.getX() - cameraX, eY = ee.getY() - cameraY;
				// Second pass over the same vector for types below 8, so these enemies appear
				// above the larger ones.
				if (enemyType < 8 && !ee.dead) {
					g.drawRegion(ee.getImage(), ee.getSrcX(), ee.getSrcY(), ee
							.getWidth(sizeIdx), ee.getHeight(sizeIdx), ee
							.getTransform(ee.frame, ee.sizeIndex), eX, eY,
							Graphics.TOP | Graphics.LEFT);
					if (ee.delay[0] > 0) {
						drawTimeValue(ee.delay[0], g, eX, eY);
					}
				}
			}
		} catch (Exception e) {
			System.out.println("NULL2");
		}

		// The boss is not drawn on level 3. Each part is drawn at its attach point while its hp is
		// above 0, and at the boss origin after that.
		if (boss != null && currentLevel != 3 && !boss.dead) {
			try {
				int bossSize = boss.sizeIndex,
						bX = boss.getX() - cameraX,
						bY = boss.getY() - cameraY;
				g.drawRegion(boss.getImage(), boss.getSrcX(), boss
						.getSrcY(), boss.getWidth(bossSize), boss
						.getHeight(bossSize), 0, bX, bY,
						Graphics.TOP | Graphics.LEFT);
			} catch (Exception e) {
				System.out.println("NULL31 " + screenState + " " + boss.dead + " " + bossActive);
				e.printStackTrace();
			}
			try {
				int eX, eY;
				for (int i = 0; i < boss.count; i++) {
					if (boss.hp[i] > 0) {
						eX = boss.getAttachX(i) - cameraX;
						eY = boss.getAttachY(i) - cameraY;
					} else {
						eX = boss.getX() - cameraX;
						eY = boss.getY() - cameraY;
					}
					int bossSize = boss.frames[i];
					g.drawRegion(boss.getSubImage(i), boss.getSubSrcX(i), 0,
							boss.getWidth(bossSize), boss.getHeight(bossSize),
							0, eX, eY, Graphics.TOP | Graphics.LEFT);
					if (boss.delay[i] > 0) {
						drawTimeValue(boss.delay[i], g, eX, eY);
					}
				}
			} catch (Exception e) {
				System.out.println("NULL32 ");
				e.printStackTrace();
			}
			try {
				if (boss.overlayId != -1) {
					int pX, pY;
					pX = boss.getX() - cameraX;
					pY = boss.getY() - cameraY;
					int overlayW = boss.getOverlayImage().getWidth();
					int overlayH = boss.getOverlayImage().getHeight();
					g.drawRegion(boss.getOverlayImage(), 0, 0, overlayW,
							overlayH, 0, pX, pY, Graphics.TOP | Graphics.LEFT);
				}
			} catch (Exception e) {
				System.out.println("NULL33 ");
				e.printStackTrace();
			}
			try {
				// The sub-overlay is drawn at the boss position plus overlayOffsetX and
				// overlayOffsetY, using column subOverlayFrame of its strip.
				if (boss.subOverlayId != -1) {
					int pX, pY, subW, subH;
					pX = boss.getX() + boss.overlayOffsetX - cameraX;
					pY = boss.getY() + boss.overlayOffsetY - cameraY;
					subW = MathUtil.getFrameWidth(boss.subOverlayId);
					subH = MathUtil.getFrameHeight(boss.subOverlayId);
					System.out.println(boss.subOverlayFrame + "subFrame");
					g.drawRegion(boss.getAltOverlayImage(), boss.subOverlayFrame
							* subW, 0, subW, subH, 0, pX, pY, Graphics.TOP
							| Graphics.LEFT);
				}
			} catch (Exception e) {
				System.out.println("NULL34 ");
				e.printStackTrace();
			}
		}

		// paint main ship
		try {
			int shipType = player.sizeIndex;
			int pX = player.getX() - cameraX, pY = player.getY() - cameraY;

			if (!player.dead) {
				g.drawRegion(player.getImage(), player.getSrcX(), player.getSrcY(), player.getWidth(shipType), player.getHeight(shipType), 0, pX, pY, Graphics.TOP | Graphics.LEFT);
				g.setColor(255, 0, 0);
				// A "?" beside the ship marks that the controls are currently flipped.
				if (this.controlsFlipped > 0) {
					g.drawString("?", pX + player.getWidth(player.sizeIndex), pY, Graphics.TOP | Graphics.LEFT);
				}
			}
		} catch (Exception e) {
			System.out.println("NULL4");
		}

		drawShots(g);

		drawEffects(g);

		drawHud(g);
	}

	/**
	 * Draws the shop over a centred title image. Three rows are shown from firstVisible. The
	 * selected row gets the button image and the item name, and every row gets an icon and a price
	 * that blinks on the selected row. Row positions come from shopX and shopY added to the
	 * title's corner.
	 */
	private void drawShop(Graphics g) {
		g.drawImage(spriteBank.titleImage, screenWidth / 2 - spriteBank.titleImage.getWidth() / 2,
				this.screenHeight / 2 - spriteBank.titleImage.getHeight() / 2,
				Graphics.TOP | Graphics.LEFT);

		int spX = screenWidth / 2 - spriteBank.titleImage.getWidth() / 2;
		int spY = this.screenHeight / 2 - spriteBank.titleImage.getHeight() / 2;
		frameTick2++;
		blinkPhase = 1 - blinkPhase;

		// Layout for wider screens: all rows at x 8, with y offsets of 32, 85 and 142.
		if (screenWidth > 300) {
			this.shopX[0] = this.shopX[1] = this.shopX[2] = 8;
			shopY[0] = 32;
			shopY[1] = 85;
			shopY[2] = 142;
			System.out.println("doi man hinh");
		}
		String str1;
		if (midlet.langID == 0) {
			str1 = "Shop";
		} else {
			str1 = "C\u1eeda h\u00e0ng";
		}

		byte buffer[] = new byte[str1.length()];
		FontUtil.encode(str1, buffer);
		FontUtil.measure(buffer, 0, buffer.length, (byte) 0);
		String note;
		if (midlet.langID == 0) {
			note = "Note";
		} else {
			note = "Ch\u00fa th\u00edch";
		}
		buffer = new byte[note.length()];
		FontUtil.encode(note, buffer);
		FontUtil.measure(buffer, 0, buffer.length, (byte) 0);

		String back;
		if (midlet.langID == 0) {
			back = "Back";
		} else {
			back = "Tr\u1edf l\u1ea1i";
		}
		buffer = new byte[back.length()];
		FontUtil.measure(buffer, 0, buffer.length, (byte) 0);

		String money;
		int wordwidth;
		for (int i = firstVisible; i < firstVisible + 3; i++) {

			if (cursor == i) {
				int buttonX = spX + shopX[i - firstVisible];
				int buttonY = spY + shopY[i - firstVisible];
				g.drawImage(spriteBank.buttonImage, buttonX, buttonY, 0);

				buffer = new byte[weaponNames[i].length()];
				FontUtil.encode(weaponNames[i], buffer);
				wordwidth = FontUtil.measure(buffer, 0, buffer.length, (byte) 0);

				FontUtil.draw(g, buffer, 0, buffer.length, (byte) 0, 9, spX + screenWidth / 2 - wordwidth / 2, buttonY + spriteBank.buttonImage.getHeight() / 2 - 8);
			}

			int iEx = spX + shopX[i - firstVisible] + 5;
			if (shopIcons[i] != -100) {
				int iEy = spY + shopY[i - firstVisible] + spriteBank.buttonImage.getHeight() / 2 - MathUtil.getFrameHeight(shopIcons[i]) / 2;

				// Rows 3 and 6 keep their frame, and the others advance every fourth paint. Row 0
				// is then pinned to frame 1.
				if (i != 3 && i != 6 && frameTick2 % 4 == 0) {
					this.shopIconFrames[i] = (shopIconFrames[i] + 1)
							% (MathUtil.getFrameCount(shopIcons[i]) + 1);
				}

				if (i == 0) {
					shopIconFrames[i] = 1;
				}
				int eX = shopIconFrames[i] * MathUtil.getFrameWidth(shopIcons[i]);

				// Icon -18 is split about the row centre in two draws, the lower one rotated 180
				// degrees, as on the status screen.
				if (shopIcons[i] == -18) {
					iEy = spY + shopY[i - firstVisible] + spriteBank.buttonImage.getHeight() / 2
							- MathUtil.getFrameHeight(shopIcons[i]);
				}

				try {
					g.drawRegion(spriteBank.getSpriteImage(shopIcons[i]), eX, 0, MathUtil.getFrameWidth(shopIcons[i]),
							MathUtil.getFrameHeight(shopIcons[i]), 0, iEx, iEy,
							Graphics.TOP | Graphics.LEFT);
				} catch (Exception e) {
					System.out.println("ex " + i);
				}

				if (shopIcons[i] == -18) {
					iEy = spY + shopY[i - firstVisible] + spriteBank.buttonImage.getHeight() / 2;

					g.drawRegion(spriteBank.getSpriteImage(shopIcons[i]), eX, 0, MathUtil.getFrameWidth(shopIcons[i]),
							MathUtil.getFrameHeight(shopIcons[i]), Sprite.TRANS_ROT180, iEx, iEy,
							Graphics.TOP | Graphics.LEFT);
				}
			}

			money = weaponPrices[i];
			buffer = new byte[money.length()];
			FontUtil.encode(money, buffer);
			wordwidth = FontUtil.measure(buffer, 0, buffer.length, (byte) 0);
			int x1 = spX + this.shopX[i - firstVisible]
					+ spriteBank.buttonImage.getWidth() - 10 - wordwidth;
			int y1 = spY + shopY[i - firstVisible]
					+ spriteBank.buttonImage.getHeight() / 2 - 8;
			if ((cursor == i && blinkPhase == 1)
					|| cursor != i)
				FontUtil.draw(g, buffer, 0, buffer.length, (byte) 0, 9, x1, y1);
		}
	}

	/**
	 * Draws the six weapon slots as a strip of three cells in the middle of the screen over the
	 * world. Cell size is the largest frame among the six icons. The strip shows slots
	 * firstVisible to firstVisible + 2, with wrap-around.
	 */
	private void drawWeaponToggle(Graphics g) {
		String str = null;

		int cellW = -32767;
		int cellH = -32767;
		for (int i = 0; i < shopItemIds.length; i++) {
			if (cellW < MathUtil.getFrameWidth(shopItemIds[i])) {
				cellW = MathUtil.getFrameWidth(shopItemIds[i]);
			}
			if (cellH < MathUtil.getFrameHeight(shopItemIds[i])) {
				cellH = MathUtil.getFrameHeight(shopItemIds[i]);
			}
		}

		blinkPhase = 1 - blinkPhase;

		int stripX = screenWidth / 2 - cellW * 3 / 2;
		int stripY = this.screenHeight / 2 - cellH / 2;

		g.setColor(0, 0, 0);
		g.fillRect(stripX, stripY, cellW * 3, cellH);
		frameTick2++;
		byte buffer[];
		for (int i = firstVisible; i < firstVisible + 3; i++) {
			// i runs up to firstVisible + 2, at most 7, so the modulo wraps back to the first
			// slots: firstVisible 5 shows slots 5, 0 and 1.
			int item = i % shopItemIds.length;

			// The status word comes from the selected slot, not from the cell being drawn, and it
			// is printed only above the selected cell.
			switch (weaponOwned[cursor]) {
				case -1:
					if (midlet.langID == 0) {
						str = "Unavailable";
					} else {
						str = "H\u1ebft";
					}
					break;
				case 0:
					if (midlet.langID == 0) {
						str = "TurnOff";
					} else {
						str = "T\u1eaft";
					}
					break;
				case 1:
					if (midlet.langID == 0) {
						str = "TurnOn";
					} else {
						str = "B\u1eadt";
					}
					break;
				default:
					break;
			}

			int drawX = stripX + (i - firstVisible) * cellW;
			int drawY = stripY;
			if (this.cursor == item) {
				buffer = new byte[str.length()];
				FontUtil.encode(str, buffer);
				int wordwidth = FontUtil.measure(buffer, 0, buffer.length, (byte) 0);

				FontUtil.draw(g, buffer, 0, buffer.length, (byte) 0, 9, drawX + cellW / 2 - wordwidth / 2,
						drawY - 5 - 16);
			}

			if ((cursor == item && blinkPhase == 1)
					|| cursor != item) {
				drawX = stripX + (i - firstVisible) * cellW + cellW / 2
						- MathUtil.getFrameWidth(shopItemIds[item]) / 2;
				drawY = stripY + cellH / 2
						- MathUtil.getFrameHeight(shopItemIds[item]) / 2;

				int iconId = shopItemIds[item];
				System.out.println("paint" + item + " " + iconId + " " + " " + MathUtil.getFrameWidth(iconId) + " " + MathUtil.getFrameHeight(iconId));
				try {
					g.drawRegion(spriteBank
									.getSpriteImage(iconId),
							shopFrames[item] * MathUtil.getFrameWidth(iconId), 0,
							MathUtil.getFrameWidth(iconId),
							MathUtil.getFrameHeight(iconId), 0, drawX,
							drawY,
							Graphics.TOP | Graphics.LEFT);
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("so luong" + item);
				}
			}
		}

		// Every second paint, slots 1, 4 and 5 advance a frame. Slots 0 and 2 stay at frame 0 and
		// slot 3 at frame 2.
		if (frameTick2 == 2) {
			frameTick2 = 0;
			shopFrames[0] = 0;
			shopFrames[1] = (shopFrames[1] + 1) % (MathUtil.getFrameCount(shopItemIds[1]) + 1);
			shopFrames[2] = 0;
			shopFrames[3] = 2;
			shopFrames[4] = (shopFrames[4] + 1) % (MathUtil.getFrameCount(shopItemIds[4]) + 1);
			shopFrames[5] = (shopFrames[5] + 1) % (MathUtil.getFrameCount(shopItemIds[5]) + 1);
			frameTick2 = 0;
		}

		g.setColor(0, 0, 0);
		g.fillRect(0, this.screenHeight - 16, screenWidth, 16);

		String back;
		if (midlet.langID == 0) {
			back = "Back";
		} else {
			back = "Tr\u1edf l\u1ea1i";
		}
		buffer = new byte[back.length()];
		FontUtil.encode(back, buffer);

		FontUtil.draw(g, buffer, 0, buffer.length, (byte) 0, 0, 0, this.screenHeight - 16);
	}

	/**
	 * Draws the pause menu box in the bottom-left corner: width is the widest entry plus 10,
	 * height is 26 per entry. The selected entry blinks.
	 */
	private void drawPauseMenu(Graphics g) {
		int maxWidth = -32767;
		blinkPhase = 1 - blinkPhase;
		if (midlet.langID == 0) {
			menuItems = menuItemsEn;
		} else {
			menuItems = menuItemsVi;
		}

		for (int i = 0; i < menuItems.length; i++) {
			String item = menuItems[i];
			byte buffer[] = new byte[item.length()];
			FontUtil.encode(item, buffer);
			int wordwidth = FontUtil.measure(buffer, 0, buffer.length, (byte) 0);
			if (wordwidth > maxWidth) {
				maxWidth = wordwidth;
			}
		}
		maxWidth += 10;
		int boxHeight = 26 * menuItems.length;
		g.setColor(0, 0, 0);
		g.fillRect(0, screenHeight - boxHeight, maxWidth, boxHeight);
		g.setColor(255, 255, 255);
		g.drawRect(0, screenHeight - boxHeight, maxWidth, boxHeight);

		for (int i = firstVisible; i < menuItems.length; i++) {
			String item = menuItems[i];
			byte buffer[] = new byte[item.length()];
			FontUtil.encode(item, buffer);
			// Entry i is drawn at screenHeight - (n - i - 1) * 26 - 15. With 5 entries and a
			// height of 320, entry 0 sits at 201 and entry 4 at 305.
			if ((i == cursor && blinkPhase == 1) || i != cursor) {
				FontUtil.draw(g, buffer, 0, buffer.length, (byte) 0, 0, 5,
						screenHeight - (menuItems.length - i - 1) * 26 - 5 - 10);
			}
		}
	}

	/**
	 * Draws the three difficulty labels at a quarter, half and three quarters of the height.
	 * Nothing is drawn while MathUtil.isLoading reports true.
	 */
	private void drawDifficulty(Graphics g) {
		if (MathUtil.isLoading())
			return;

		blinkPhase = 1 - blinkPhase;

		String str1;

		byte buffer[];
		if (midlet.langID == 0) {
			str1 = "Difficulty";
		} else {
			str1 = "\u0110\u1ed9 kh\u00f3";
		}

		buffer = new byte[str1.length()];
		FontUtil.encode(str1, buffer);
		int wordwidth = FontUtil.measure(buffer, 0, buffer.length, (byte) 0);

		FontUtil.draw(g, buffer, 0, buffer.length, (byte) 0, 0, screenWidth / 2 - wordwidth / 2, 0);

		String menu = null;
		for (int i = firstVisible; i < firstVisible + 3; i++) {
			int y1 = (i - firstVisible + 1)
					* this.screenHeight / 4;
			if (midlet.langID == 0) {
				switch (i) {
					case 0:
						menu = "Easy";
						break;
					case 1:
						menu = "Normal";
						break;
					case 2:
						menu = "Difficult";
						break;
					default:
						break;
				}
			} else {
				switch (i) {
					case 0:
						menu = "D\u1ec5";
						break;
					case 1:
						menu = "Trung b\u00ecnh";
						break;
					case 2:
						menu = "Kh\u00f3";
						break;
					default:
						break;
				}
			}

			buffer = new byte[menu.length()];
			FontUtil.encode(menu, buffer);
			wordwidth = FontUtil.measure(buffer, 0, buffer.length, (byte) 0);

			if ((cursor == i && blinkPhase == 1)
					|| cursor != i) {
				FontUtil.draw(g, buffer, 0, buffer.length, (byte) 0, 9, screenWidth / 2 - wordwidth / 2, y1 - 8);
			}

			menu = null;
		}
	}

	/**
	 * running is set before the thread starts so the loop in run is entered. Each call makes a new
	 * thread.
	 */
	public final void start2() {
		this.running = true;

		if (this.gameThread != null) {
			this.gameThread = null;
		}

		this.gameThread = new Thread(this);
		this.gameThread.start();
	}

	/**
	 * One tick per pass: timers, pause on hide, sweeps of flagged actors, collisions and spawning,
	 * ship and camera updates, actor updates, then a repaint. Each pass is padded to about 50 ms.
	 */
	public final void run() {
		while (this.running) {
			this.frameCount++;
			this.frameTick++;
			// In state 10 frameTick is not reset, so it keeps counting for the game-over wait in
			// paint.
			if (this.screenState != 10 && this.frameTick == 5) {
				this.blinkCounter++;
				this.frameTick = 0;
			}

			// When the canvas is hidden, play drops into the pause menu, and repaint is skipped
			// until the canvas is shown again.
			if (!this.isShown()) {
				this.paused = true;
				switch (this.screenState) {
					case 0:
						this.screenState = 6;
						break;
					default:
						break;
				}
			} else if (this.paused) {
				this.paused = false;
			}

			long frameStart = MathUtil.nowMillis();

			// The short-circuit keeps boss from being read unless bossActive is set.
			if (bossActive && boss.dead)
				screenState = 1;

			try {
				// Actors are swept and updated only in states 0 to 3. The menus, result and
				// game-over states freeze the world.
				if (this.screenState < 4
						&& this.screenState >= 0) {

					if (this.effectsDirty) {
						int i = 0;
						// Each sweep removes entries in place. The index moves on only when
						// nothing was removed, because removeElementAt shifts the later entries
						// down.
						while (i < this.effects.size()) {
							Sprite3 fx = (Sprite3) this.effects.elementAt(i);
							if (fx.finished) {
								this.effects.removeElementAt(i);
								continue;
							}
							i++;
						}
						this.effectsDirty = false;
					}

					if (this.enemiesDirty) {
						int i = 0;
						while (i < this.enemies.size()) {
							Sprite2 e = (Sprite2) this.enemies.elementAt(i);
							switch (e.type) {
								case 1:
									e = (FlyerEnemy) this.enemies.elementAt(i);
									break;
								case 2:
									e = (Turret4) this.enemies.elementAt(i);
									break;
								case 3:
									e = (Drop) this.enemies.elementAt(i);
									break;
								case 4:
									e = (Turret3) this.enemies.elementAt(i);
									break;
								case 5:
									e = (Turret2) this.enemies.elementAt(i);
									break;
								case 6:
									e = (EnemyShip) this.enemies.elementAt(i);
									break;
								default:
									break;
							}
							if (e.dead) {
								// Only enemies marked scored count as kills on removal. Enemies
								// that leave the view die unscored.
								if (e.scored)
									this.waveController.killCount++;
								this.enemies.removeElementAt(i);
								continue;
							}
							i++;
						}
						this.enemiesDirty = false;
					}

					if (this.bombsDirty) {
						int i = 0;
						while (i < this.bombs.size()) {
							Drone b = (Drone) this.bombs.elementAt(i);
							if (b.taken) {
								this.bombs.removeElementAt(i);
								continue;
							}
							i++;
						}
						this.bombsDirty = false;
					}

					if (this.shotsDirty) {
						int i = 0;
						while (i < this.shots.size()) {
							Ship s = (Ship) this.shots.elementAt(i);
							if (s.removed) {
								this.shots.removeElementAt(i);
								continue;
							}
							i++;
						}

						i = 0;
						while (i < this.beams.size()) {
							EnemyFormation b = (EnemyFormation) this.beams.elementAt(i);
							// finished marks a beam as released. Its parent leaves the formation
							// state only at this point, once the beam is removed.
							if (b.finished) {
								System.out.println("giai phong");
								b.parent.inFormation = false;
								this.beams.removeElementAt(i);
								continue;
							}
							i++;
						}

						i = 0;
						while (i < this.lasers.size()) {
							Snake l = (Snake) this.lasers.elementAt(i);
							if (l.finished) {
								this.lasers.removeElementAt(i);
								continue;
							}
							i++;
						}
						// owners keep the index of their laser in the list
						for (int j = 0; j < this.lasers.size(); j++) {
							Snake l = (Snake) this.lasers.elementAt(j);
							if (l.slot >= 0)
								l.level.links[l.slot] = j;
							else
								l.level.links[0] = j;
						}
						this.shotsDirty = false;
					}

					// Collisions and wave spawning run only during play, not during the exit
					// flight or the curtains.
					if (this.screenState == 0) {
						this.collisionChecker.checkCollisions();

						this.waveController.updateSpawner();
					}
					if (this.screenState < 2) {

						if (this.screenState >= 0) {
							if (this.screenState == 0) {
								if (!this.player.dead) {
									if (this.shockTime > 0) {
										this.shockTime--;
									}

									if (this.controlsFlipped > 0) {
										this.controlsFlipped--;
									}

									// The ship's sizeIndex is forced back to 0 on every frame once
									// the morph timer has run out.
									if (morphTime > 0) {
										morphTime--;
									} else {
										player.sizeIndex = 0;
									}

									if (slowTime > 0) {
										slowTime--;
									}

									// Shield and mirror time drain only while their slot is
									// switched on.
									if (screenState == 0) {
										if (weaponOwned[4] > 0) {
											shieldTime--;
										}
										if (weaponOwned[5] > 0) {
											mirrorTime--;
										}
									}

									// While shockTime is above zero the ship is not updated,
									// so it holds still.
									if (this.shockTime == 0) {
										this.player.update();
									}
								} else {
									// Respawn: full health, placed below the visible area at the
									// camera's centre, with all status timers cleared. A 100-tick
									// shield (5 seconds) is switched on in slot 4. With no lives
									// left, the curtains close toward game over instead of play.
									this.player.health = getMaxHealth();

									int spawnX = cameraX + screenWidth / 2
											- MathUtil.getFrameWidth(player.sizeIndex);
									int spawnY = cameraY + screenHeight + 2 * MathUtil.getFrameHeight(player.sizeIndex);
									this.player.setPosition(spawnX, spawnY);

									this.shockTime = 0;
									this.morphTime = 0;
									this.controlsFlipped = 0;
									this.slowTime = 0;
									this.shieldTime = 100;
									this.weaponOwned[4] = 1;
									this.electricLeft = 0;
									this.chargingDelay = 0;
									this.chargingFlag = false;

									if (this.lives <= 0) {
										this.player.phase = 2;
										this.curtainMode = 0;
										this.nextScreen = 10;
										this.screenState = 3;
									} else
										this.player.phase = 1;

									this.player.sizeIndex = 0;
									this.player.dead = false;
								}
							} else if (this.screenState == 1) {
								// level finished: the ship flies off the top of the screen
								this.player.setPosition(this.player.posX, this.player.posY - 5);
								this.player.facing = 1;

								System.out.println("chay vao" + this.boss.dead + " " + this.bossActive);
								// Once the ship's bottom edge is above the view, the curtains
								// close toward the result screen (5) with the world kept behind
								// them. All actors are cleared and the level's sprites released,
								// and the held keys are reset so they do not carry into the next
								// level.
								if (this.player.posY + this.player.getHeight(player.sizeIndex) < this.cameraY) {
									this.nextScreen = 5;
									this.screenState = 3;
									this.curtainMode = 1;

									enemies.removeAllElements();
									effects.removeAllElements();
									beams.removeAllElements();
									lasers.removeAllElements();
									bombs.removeAllElements();
									// releaseLevel drops the level's tilesets; the boss is let go
									// after it.
									this.spriteBank.releaseLevel(currentLevel);
									bossActive = false;
									boss = null;

									upKey = false;
									downKey = false;
									rightKey = false;
									leftKey = false;
									frameTick = 0;
									System.out.println();
								}
							}
						}
						// Only play scrolls. The exit flight moves the ship while the camera stays
						// still.
						if (this.screenState == 0) {
							this.scrollCamera();
						}

						this.updateShots();
					}
					if (this.screenState == 0) {
						this.updateEnemies();
						// A boss with type 1000 is drawn but not updated here.
						if (boss != null && boss.type != 1000) {
							this.boss.update();
						}
					}
					this.updateEffects();
				}
			} catch (IOException e) {
			}

			if (!this.paused) {
				this.repaint();
			}

			long elapsed;
			// Waits for the rest of the 50 ms frame: a tick that took 12 ms waits 38 ms. wait
			// needs the object's monitor, hence the synchronized block. A tick over budget only
			// yields.
			if ((elapsed = (MathUtil.nowMillis() - frameStart)) < 50L) {
				synchronized (this) {
					try {
						this.wait(50L - elapsed);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} else {
				Thread.yield();
				System.out.println("ket thuc roi");
			}
			// Every 60 ticks, about 3 seconds, a garbage collection is requested.
			if (this.frameCount == 60L) {
				this.frameCount = 0L;
				Runtime.getRuntime().gc();
			}
		}
	}

	/**
	 * For levelNum 0 or above, loads the level's sprites and map, makes fresh actor vectors,
	 * creates the ship and picks the language of the weapon texts. It then picks the story script
	 * for any levelNum from -1 to 8. Only -1 wraps that story into lineStarts for the intro
	 * screen.
	 */
	public final void startLevel(int levelNum) throws IOException, MediaException {
		if (levelNum >= 0) {
			System.out.println(levelNum + " " + levelNum);
			spriteBank.loadSprites(levelNum);
			System.out.println("1");
			this.loadStage(levelNum);
			// effects must exist before initPlayer, which adds the ship's shield and mirror
			// effects to it.
			this.effects = new Vector();
			this.effects.removeAllElements();
			System.out.println("2");
			initPlayer(levelNum);
			System.out.println("3");
			if (this.enemies != null) {
				this.enemies = null;
			}
			this.enemies = new Vector();
			this.enemies.removeAllElements();
			if (this.waveController != null) {
				this.waveController = null;
			}
			// A new spawner each level, so its killCount restarts at 0.
			this.waveController = new LevelSpawner(midlet);

			if (this.bombs != null) {
				this.bombs = null;
			}
			this.bombs = new Vector();
			this.bombs.removeAllElements();
			System.out.println("4");
			if (this.shots != null) {
				this.shots = null;
			}
			this.shots = new Vector();
			this.shots.removeAllElements();

			if (this.lasers != null) {
				this.lasers = null;
			}
			this.lasers = new Vector();
			this.lasers.removeAllElements();

			if (this.beams != null) {
				this.beams = null;
			}
			this.beams = new Vector();
			this.beams.removeAllElements();

			System.out.println("5");

			System.out.println("6");
			if (midlet.langID == 0) {
				weaponNames = weaponNamesEn;
				weaponDescs = weaponDescsEn;
			} else {
				weaponNames = weaponNamesVi;
				weaponDescs = weaponDescsVi;
			}

			firstVisible = 0;
			cursor = 0;
		}

		switch (levelNum) {
			case -1:
				introScreen = new DialogueScript();
				break;
			case 0:
				introScreen = new RadioDialogue();
				break;
			case 1:
				introScreen = new ScriptTargetPursuit();
				break;
			case 2:
				introScreen = new ScriptSunReport();
				break;
			case 3:
				introScreen = new RadioDialog();
				break;
			case 4:
				introScreen = new ScriptJammerReport();
				break;
			case 5:
				introScreen = new ScriptMissionBriefing();
				break;
			case 6:
				introScreen = new ScriptAlienIntro();
				break;
			case 7:
				introScreen = new ScriptForestReport();
				break;
			case 8:
				introScreen = new ScriptRescueBriefing();
				break;
			default:
				break;
		}
		if (levelNum == -1) {
			lineStarts = wrapText(introScreen.storyText, screenWidth - 10);
		}
	}

	/**
	 * Builds the tile map for a level. Height is 120 + 20 * level rows of 20-pixel tiles, and the
	 * map lies above y 0, from mapMinY up to 0. Only the rows that fill the first screen at the
	 * bottom are copied from levelData; scrollCamera brings in the rest. Level 3 gives 180 rows
	 * and a mapMinY of -3600.
	 */
	private void loadStage(int levelNum) {
		if (layers != null) {
			layers.remove(groundLayer);
			layers.remove(overlayLayer);
			groundLayer = null;
			overlayLayer = null;
			layers = null;
		}
		System.out.println("11");

		if (this.groundLayer != null)
			this.groundLayer = null;
		if (this.overlayLayer != null)
			this.overlayLayer = null;
		if (this.levelData != null)
			this.levelData = null;

		this.scrollCounter = 0;

		this.levelData = this.spriteBank.loadLevelData(levelNum);

		if (this.tileGrid != null)
			this.tileGrid = null;

		int nrows = 0;

		switch (levelNum) {
			case 0:
				nrows = 120;
				break;
			case 1:
				nrows = 140;
				break;
			case 2:
				nrows = 160;
				break;
			case 3:
				nrows = 180;
				break;
			case 4:
				nrows = 200;
				break;
			case 5:
				nrows = 220;
				break;
			case 6:
				nrows = 240;
				break;
			case 7:
				nrows = 260;
				break;
			case 8:
				nrows = 280;
				break;
			default:
				break;
		}

		int rows = nrows;
		int cols = MathUtil.getLevelColumns(levelNum);
		System.out.println("12");
		this.tileGrid = new int[rows][cols];

		for (int y = 0; y < rows; y++) {
			for (int x = 0; x < cols; x++) {
				this.tileGrid[y][x] = 0;
			}
		}

		this.groundLayer = new TiledLayer(cols, rows, spriteBank.tilesetA,
				20, 20);
		this.overlayLayer = new TiledLayer(cols, rows, spriteBank.tilesetB,
				20, 20);
		System.out.println("13");
		// the map is laid out above the origin and scrolled upwards
		this.mapY = 0;
		this.mapMinY = -rows * 20;
		this.groundLayer.setPosition(0, mapMinY);
		this.overlayLayer.setPosition(0, mapMinY);

		// The camera starts centred across the map with its bottom edge at y 0, so the bottom row
		// of the map is the first one seen.
		this.cameraX = cols * 20 / 2 - this.screenWidth / 2;
		this.cameraY = -this.screenHeight;

		this.rowEnd = rows - 1;
		// The window covers one screen of rows plus one: with a height of 320, rowStart is rowEnd
		// - 17, so 18 rows are loaded.
		this.rowStart = this.rowEnd - this.screenHeight / 20 - 1;

		for (int y = this.rowStart; y <= this.rowEnd; y++) {
			for (int x = 0; x < cols; x++) {
				this.tileGrid[y][x] = this.levelData[y][x];
			}
		}

		// Both layers get identical cells. Only their tilesets differ.
		for (int x = 0; x < cols; x++) {
			for (int y = 0; y < rows; y++) {
				this.groundLayer.setCell(x, y, tileGrid[y][x]);
			}
		}

		for (int x = 0; x < cols; x++) {
			for (int y = 0; y < rows; y++) {
				this.overlayLayer.setCell(x, y, tileGrid[y][x]);
			}
		}

		if (this.layers != null) {
			this.layers = null;
		}

		this.layers = new LayerManager();
		this.mapWidthPx = cols * 20;
		this.layers.append(this.groundLayer);
		this.layers.append(this.overlayLayer);
		this.layers.setViewWindow(this.cameraX, this.cameraY,
				this.screenWidth, this.screenHeight);
		System.out.println("14");

		this.columnWidth = 20;
		this.rowHeight = 20;

		// Picks the mission rules for the level. A level number outside 0 to 8 leaves nrows at 0
		// and keeps the previous rules.
		switch (levelNum) {
			case 0:
				this.missionRules = new StageDataOne(midlet);
				return;
			case 1:
				this.missionRules = new StageDataTwo(midlet);
				return;
			case 2:
				this.missionRules = new StageOneData(midlet);
				return;
			case 3:
				this.missionRules = new StageTwoData(midlet);
				return;
			case 4:
				this.missionRules = new StageDataC(midlet);
				return;
			case 5:
				this.missionRules = new StageDataD(midlet);
				return;
			case 6:
				this.missionRules = new StageDataA(midlet);
				return;
			case 7:
				this.missionRules = new StageDataB(midlet);
				return;
			case 8:
				this.missionRules = new StageDataThree(midlet);
				break;
			default:
				break;
		}
	}

	/**
	 * Resets the level's score and progress, and builds a new ship at full health for the chosen
	 * ship type. The ship is centred on the camera with its bottom edge at y 0, the bottom of the
	 * first view. Lives are reset to 3 only on level 0.
	 */
	private void initPlayer(int levelNum) {
		this.killPoints = 0;
		this.levelScore = 0;
		this.missionProgressView = 0;
		lastProgress = 0;
		this.player = new PlayerShip(0, 0, this.getMaxHealth(), difficulty, midlet);

		if (levelNum == 0)
			this.lives = 3;

		int startY = -this.player.getHeight(player.sizeIndex);
		int startX = this.cameraX + this.screenWidth / 2
				- this.player.getWidth(player.sizeIndex) / 2;

		// Kinds 5 and 6 are the shield and mirror effects, tied to the ship. drawEffects shows
		// them only while slot 4 or slot 5 is on.
		this.effects.addElement(new Sprite3(startX, startY, 5, -1, player, null, midlet));

		this.effects.addElement(new Sprite3(startX, startY, 6, -1, player, null, midlet));

		this.player.setPosition(startX, startY);
		this.player.facing = 1;
	}

	private void updateEnemies() {
		// No enemy or bomb moves while MathUtil.isLoading reports true.
		if (MathUtil.isLoading())
			return;

		for (int i = 0; i < enemies.size(); i++) {
			Sprite2 e = (Sprite2) enemies.elementAt(i);
			// The size index is read before update, so the visibility test uses the frame size
			// from before the move.
			int sizeIdx = e.sizeIndex;
			switch (e.type) {
				case 1:
					e = (FlyerEnemy) enemies.elementAt(i);
					break;
				case 2:
					e = (Turret4) enemies.elementAt(i);
					break;
				case 3:
					e = (Drop) enemies.elementAt(i);
					break;
				case 4:
					e = (Turret3) enemies.elementAt(i);
					break;
				case 5:
					e = (Turret2) enemies.elementAt(i);
					break;
				case 6:
					e = (EnemyShip) enemies.elementAt(i);
					break;
				case 7:
					e = (Cloud) enemies.elementAt(i);
					break;
				case 8:
					e = (Blinker) enemies.elementAt(i);
					break;
				case 12:
					e = (BossShip) enemies.elementAt(i);
					break;
				default:
					break;
			}
			if (!e.dead) {
				e.update();
				// unseen marks an enemy that has not yet entered the view. It may stay off-screen
				// until first seen. After that, leaving the view kills it without scoring.
				if (!this.isOutsideView(e.getX(), e.getY(), e.getWidth(sizeIdx), e.getHeight(sizeIdx))
						&& e.unseen) {
					e.unseen = false;
				} else if (this.isOutsideView(e.getX(), e.getY(), e.getWidth(sizeIdx), e.getHeight(sizeIdx))
						&& !e.unseen) {
					this.enemiesDirty = true;
					e.dead = true;
				}
			}
		}

		Drone b;
		for (int i = 0; i < bombs.size(); i++) {
			b = (Drone) bombs.elementAt(i);
			if (!b.taken)
				b.update();

			// A bomb that falls below the view is marked taken so the sweep removes it.
			if (b.getY() > (cameraY + this.screenHeight)) {
				b.taken = true;
				bombsDirty = true;
			}
		}
	}

	/**
	 * Moves shots, lasers and beams, and marks for removal any shot that leaves the play area.
	 * Beam and laser removals also go through shotsDirty, so all three are swept together.
	 */
	private void updateShots() {
		try {
			Ship s;
			for (int i = 0; i < shots.size(); i++) {
				s = (Ship) shots.elementAt(i);
				if (!s.removed) {
					s.update();
					if (this.isOutsideView(s.getPosX(), s.getPosY(), s.getWidth(), s.getHeight())) {
						this.shotsDirty = true;
						s.removed = true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Snake l;
		for (int i = 0; i < lasers.size(); i++) {
			l = (Snake) lasers.elementAt(i);
			if (!l.finished)
				l.update();
		}

		EnemyFormation b;
		for (int i = 0; i < this.beams.size(); i++) {
			b = (EnemyFormation) this.beams.elementAt(i);
			if (!b.finished) {
				b.updateFormation();

				// paused records that a beam has entered the screen. Once it leaves the screen
				// again it is finished, so a beam spawned off-screen is not cut off before it is
				// seen.
				if (!b.isOffScreen() && !b.paused) {
					b.paused = true;
					System.out.println("da vao man hinh");
				} else if (b.isOffScreen() && b.paused) {
					System.out.println("tin hieu giai phong");
					b.finished = true;
					this.shotsDirty = true;
				}
			}
		}
	}

	/**
	 * Follows the ship horizontally and scrolls the map up one pixel per tick. The ship is moved
	 * up with the camera so its screen position stays the same. cameraDx and scrollSpeed first
	 * hold the old camera position and are turned into the movement at the end.
	 */
	private void scrollCamera() {
		int p1x;
		p1x = this.player.getX();

		int p1center = this.player.getWidth(player.sizeIndex) / 2;
		this.cameraDx = this.cameraX;
		this.scrollSpeed = this.cameraY;

		// Centres the ship, clamped to the map: with a 480-pixel map and a 240-pixel screen, a
		// ship centre at 400 asks for 280, which is clamped to 240.
		this.cameraX = Math.max(0, p1x + p1center - this.screenWidth / 2);
		int rightLimit = 20 * groundLayer.getColumns()
				- this.screenWidth;
		this.cameraX = Math.min(this.cameraX, rightLimit);

		// Scrolling stops once isScrollPaused reports that the camera has reached mapMinY.
		if (!isScrollPaused()) {
			this.cameraY--;
			this.scrollCounter++;
			this.player.setPosition(this.player.getX(), this.player.getY()
					- 1);

			// a full tile row has scrolled: load the next row and clear the one left behind
			if (this.scrollCounter == 20) {
				// Every 20 pixels the window moves up one row. The row above is copied in, the
				// bottom row is cleared to 0, and rowEnd drops, so the loaded window keeps the
				// same size. At one pixel per 50 ms tick this happens once a second.
				this.rowStart = Math.max(this.rowStart - 1, 0);
				for (int x = 0; x < MathUtil.getLevelColumns(this.currentLevel); x++) {
					this.tileGrid[this.rowStart][x] = this.levelData[this.rowStart][x];
					this.groundLayer.setCell(x, this.rowStart,
							this.tileGrid[this.rowStart][x]);
					this.overlayLayer.setCell(x, this.rowStart,
							this.tileGrid[this.rowStart][x]);

					this.tileGrid[this.rowEnd][x] = 0;
					this.groundLayer.setCell(x, this.rowEnd,
							this.tileGrid[this.rowEnd][x]);
					this.overlayLayer.setCell(x, this.rowEnd,
							this.tileGrid[this.rowEnd][x]);
				}
				this.rowEnd--;

				this.scrollCounter = 0;
			}

		} else {
			this.scrollCounter = 0;
		}
		// cameraDx and scrollSpeed end up holding this frame's camera movement, not its position.
		this.cameraDx = this.cameraX - this.cameraDx;
		this.scrollSpeed = this.cameraY - this.scrollSpeed;
		this.layers.setViewWindow(this.cameraX, this.cameraY,
				this.screenWidth, this.screenHeight);
	}

	private void updateEffects() {
		Sprite3 fx;
		for (int i = 0; i < effects.size(); i++) {
			fx = (Sprite3) effects.elementAt(i);
			if (!fx.finished) {
				fx.update();
				if (fx.kind == 2 && fx.target == -1)
					System.out.println("chuyen dong roi");
			}
		}
	}

	/** Returns true when the rectangle lies outside the visible play area. */
	private boolean isOutsideView(int x, int y, int width, int height) {
		// Horizontally the play area is the whole map, not the camera. Vertically it is the view.
		// The comparisons are strict, so touching an edge still counts as inside: x -30 with width
		// 20 ends at -10, which is outside.
		int playableLeft = 0;
		int playableRight = mapWidthPx;
		int playableTop = cameraY;
		int playableBottom = cameraY + screenHeight;

		if (x > playableRight || x + width < playableLeft
				|| y + height < playableTop || y > playableBottom)
			return true;

		return false;
	}

	public final void spawnEffect(int x, int y, int kind, int dir,
								  Sprite2 origin, Drone b) {
		Sprite3 fx = new Sprite3(x, y, kind, dir, origin, b, midlet);
		fx.setGame(midlet);
		this.effects.addElement(fx);
	}

	/**
	 * Creates count shots from origin, or from its part beamArmID when that is 0 or above.
	 * Directions use a 16-step compass. nextDirection picks the direction rule, and formation
	 * picks where the shots start. Player shots (origin type 0) are marked hit.
	 */
	public final void spawnShots(int shotKind, int formation, int dir,
								 int degree, int count, int beamArmID, int nextDirection,
								 Sprite2 origin) {
		int[] directions = new int[count];
		int[] stX = new int[count];
		int[] stY = new int[count];

		int weapon_x, weapon_y, width, height, frame;

		if (beamArmID >= 0) {
			weapon_x = origin.getAttachX(beamArmID);
			weapon_y = origin.getAttachY(beamArmID);

			width = origin.getWidth(origin.frames[beamArmID]);
			height = origin.getHeight(origin.frames[beamArmID]);

			frame = origin.frameOffsets[beamArmID];
		} else {
			weapon_x = origin.getX();
			weapon_y = origin.getY();

			width = origin.getWidth(origin.sizeIndex);
			height = origin.getHeight(origin.sizeIndex);
			frame = origin.frame;
		}

		int weapon_cx = weapon_x + width / 2;
		int weapon_cy = weapon_y + height / 2;

		// 16 directions
		switch (nextDirection) {
			// nextDirection -1 turns two steps and 0 turns one step: up for dir below 8, down
			// otherwise. Dir 3 with -1 gives 5, and dir 12 gives 10. Value 1 keeps dir. Value 2
			// stores -(dir + 1), and the shot is started with launch instead.
			case -1:
				for (int i = 0; i < count; i++) {
					if (dir < 8) {
						directions[i] = (dir + 2) % 16;
					} else {
						directions[i] = (dir - 2 + 16) % 16;
					}
				}
				break;
			case 0:
				for (int i = 0; i < count; i++) {
					if (dir < 8) {
						directions[i] = (dir + 1) % 16;
					} else {
						directions[i] = (dir - 1 + 16) % 16;
					}
				}
				break;
			case 1:
				for (int i = 0; i < count; i++) {
					directions[i] = dir;
				}
				break;
			case 2:
				for (int i = 0; i < count; i++) {
					directions[i] = -(dir + 1);
				}
				break;
			default:
				break;
		}

		if (origin.type == 0) {
			switch (formation) {
				case -3:
				case -2: {
					// Row centred on the weapon: the start is cx - (count % 2) * w / 2 - (count /
					// 2) * w. Three 8-pixel shots start at cx - 12 and reach cx + 12.
					int shotY = weapon_cy - MathUtil.getFrameHeight(shotKind) / 2;
					int shotX = weapon_cx - count % 2 * MathUtil.getFrameWidth(shotKind) / 2
							- count / 2 * MathUtil.getFrameWidth(shotKind);
					for (int i = 0; i < count; i++) {
						stX[i] = shotX;
						stY[i] = shotY;
						shotX += MathUtil.getFrameWidth(shotKind);
					}
					break;
				}
				case -1:
					// Formation -1 fills entries 0 and 1, one shot at each side above the ship, so
					// it needs a count of at least 2.
					stY[0] = stY[1] = weapon_y - MathUtil.getFrameHeight(shotKind);
					stX[0] = weapon_x;
					stX[1] = weapon_x + width - MathUtil.getFrameWidth(shotKind);
					break;
				case 0:
					for (int i = 0; i < count; i++) {
						stX[i] = weapon_cx - MathUtil.getFrameWidth(shotKind) / 2;
						stY[i] = weapon_y - MathUtil.getFrameHeight(shotKind);
						directions[i] = 0;
					}
					break;
				default:
					break;
			}
		} else {
			switch (formation) {
				case 1:
				case 7: {
					// Formations 1 and 7 follow the shooter's frame. Frames 0 and 8 give a
					// horizontal row, 4 and 12 a vertical column, 1 to 3 and 9 to 11 a diagonal
					// running right and down. Any other frame gives a diagonal running left and
					// down.
					if (frame != 0 && frame != 8) {
						if (frame == 4 | frame == 12) {
							// vertical row
							int shotX = weapon_cx - MathUtil.getFrameWidth(shotKind) / 2;
							int shotY = weapon_cy - count % 2 * MathUtil.getFrameHeight(shotKind) / 2
									- count / 2 * MathUtil.getFrameHeight(shotKind);
							for (int i = 0; i < count; i++) {
								stX[i] = shotX;
								stY[i] = shotY;
								shotY += MathUtil.getFrameHeight(shotKind);
							}
							break;
						}
						if (frame > 0 && frame < 4 || frame > 8 && frame < 12) {
							int shotX = weapon_cx - count % 2 * MathUtil.getFrameWidth(shotKind) / 2
									- count / 2 * MathUtil.getFrameWidth(shotKind);
							int shotY = weapon_cy - count % 2 * MathUtil.getFrameHeight(shotKind) / 2
									- count / 2 * MathUtil.getFrameHeight(shotKind);
							for (int i = 0; i < count; i++) {
								stX[i] = shotX;
								stY[i] = shotY;
								shotX += MathUtil.getFrameWidth(shotKind);
								shotY += MathUtil.getFrameHeight(shotKind);
							}
							break;
						}
						int shotX = weapon_cx + count % 2 * MathUtil.getFrameWidth(shotKind) / 2
								+ count / 2 * MathUtil.getFrameWidth(shotKind);
						int shotY = weapon_cy - count % 2 * MathUtil.getFrameHeight(shotKind) / 2
								- count / 2 * MathUtil.getFrameHeight(shotKind);
						for (int i = 0; i < count; i++) {
							stX[i] = shotX;
							stY[i] = shotY;
							shotX -= MathUtil.getFrameWidth(shotKind);
							shotY += MathUtil.getFrameHeight(shotKind);
						}
						break;
					}
					// horizontal row
					int shotY = weapon_cy - MathUtil.getFrameHeight(shotKind) / 2;
					int shotX = weapon_cx - count % 2 * MathUtil.getFrameWidth(shotKind) / 2
							- count / 2 * MathUtil.getFrameWidth(shotKind);
					for (int i = 0; i < count; i++) {
						stX[i] = shotX;
						stY[i] = shotY;
						shotX += MathUtil.getFrameWidth(shotKind);
					}
					break;
				}
				case 2:
				case 3:
				case 4: {
					// Fan centred on dir, one step apart: dir 4 with 3 shots gives 3, 4 and 5,
					// wrapping past 15 to 0.
					int d = (dir - count / 2 + 16) % 16;
					for (int i = 0; i < count; i++) {
						stX[i] = weapon_cx;
						stY[i] = weapon_cy;
						directions[i] = d;
						d = (d + 1) % 16;
					}
					break;
				}
				case 5:
				case 6: {
					// Ring starting at direction 0: formation 5 takes every other direction,
					// formation 6 takes consecutive ones. For example, 8 shots with formation 5
					// go all the way round.
					int d = 0;
					for (int i = 0; i < count; i++) {
						stX[i] = weapon_cx;
						stY[i] = weapon_cy;
						directions[i] = d;
						if (formation == 5)
							d += 2;
						else
							d++;
					}
					break;
				}
				default:
					break;
			}
		}

		for (int i = 0; i < count; i++) {
			Ship s = new Ship(shotKind, formation, degree, nextDirection);

			s.setGame(midlet);
			if (origin.type == 0)
				s.hit = true;
			else
				s.hit = false;

			// Only shots with nextDirection below 2 take a stored direction. The others get launch
			// with their start point and index.
			if (nextDirection < 2) {
				s.direction = directions[i];
			} else {
				s.launch(stX[i], stY[i], i);
			}
			s.side = i;
			// Formation 7 shots also keep their direction as targetDir and get one burst.
			if (formation == 7) {
				s.targetDir = directions[i];
				s.burstLeft = 1;
			}

			s.setPosition(stX[i], stY[i]);

			shots.addElement(s);
		}
	}

	public final void spawnBeam(int laserType, int sourceKind, int direction,
								 boolean next, int weaponIndex, Sprite2 origin) {
		// No beam is added while MathUtil.isBlocked reports true.
		if (MathUtil.isBlocked())
			return;

		EnemyFormation b = new EnemyFormation(0, sourceKind, direction,
				next, weaponIndex, origin, midlet);
		beams.addElement(b);
	}

	/**
	 * Adds a Snake to lasers and stores its index in the owner's links. run rewrites these
	 * indices whenever lasers are removed.
	 */
	public final void spawnLaser(int sourceKind, int formation, int degree,
								boolean next, int weaponIndex, Sprite2 origin) {
		Snake l = new Snake(sourceKind, formation, degree, next, weaponIndex, origin, midlet);
		this.lasers.addElement(l);
		if (weaponIndex >= 0) {
			origin.links[weaponIndex] = lasers.size() - 1;
			return;
		}
		origin.links[0] = lasers.size() - 1;
	}

	/**
	 * Makes a pickup at (x, y). A roll of 0 to 15 picks the option: 0 to 4 gives 11, 5 to 8 gives
	 * 12, 9 to 12 gives 13, 13 to 15 gives 14, each with its own resource id. It is added only
	 * when no untaken pickup with type above 10 is present, so at most one such pickup is on
	 * screen.
	 */
	public final void spawnBomb(int x, int y) {
		if (MathUtil.isBlocked())
			return;
		Random rnd = new Random();
		if (rnd.nextInt(1) == 0) {
			int roll = rnd.nextInt(16);
			int option;
			if (roll < 5) {
				option = 11;
			} else if (roll < 9) {
				option = 12;
			} else if (roll < 13) {
				option = 13;
			} else {
				option = 14;
			}
			int resource;
			switch (option) {
				case 12:
					resource = 511;
					break;
				case 13:
					resource = 512;
					break;
				case 14:
					resource = 513;
					break;
				default:
					resource = 510;
					break;
			}
			Drone b = new Drone(midlet, option, resource, 0);
			b.setPosition2(x, y);
			if (!hasActiveBomb())
				bombs.addElement(b);
		}
	}

	/**
	 * True while an untaken bomb with type above 10 is in the vector.
	 */
	private boolean hasActiveBomb() {
		for (int i = 0; i < this.bombs.size(); i++) {
			Drone b = (Drone) bombs.elementAt(i);
			if (!b.taken && b.type > 10)
				return true;
		}

		return false;
	}

	public final boolean isScrollPaused() {
		// An exact match is enough because cameraY starts at a whole number and falls one pixel at
		// a time, so it reaches mapMinY exactly.
		if (this.cameraY == mapMinY)
			return true;

		return false;
	}

	/**
	 * Maps the ship choice (difficulty) to the ship's full health: 0 gives 12, 1 gives 9, 2 gives
	 * 15, and any other value gives 0.
	 */
	public final int getMaxHealth() {
		int id = 0;
		switch (difficulty) {
			case 0:
				id = 12;
				break;
			case 1:
				id = 9;
				break;
			case 2:
				id = 15;
				break;
			default:
				break;
		}
		return id;
	}

	private boolean isMissionComplete() {
		// Complete once progress reaches the target: a target of 80 with progress 80 counts as
		// done.
		return missionProgressView >= missionRules.getTarget();
	}

	/** Formats a count of 50 ms frames as seconds with one decimal. */
	private static String formatSeconds(int frames) {
		// At 50 ms per frame, 37 frames is 1850 ms, which gives "1.8s". Tenths are cut off, not
		// rounded.
		int secs = frames * 50 / 1000;
		int tenths = (frames * 50 % 1000) / 100;
		return secs + "." + tenths + "s";
	}

	/**
	 * Draws a frame count as seconds with one decimal and no unit, at the given screen point. Used
	 * for part delays.
	 */
	private static void drawTimeValue(int frames, Graphics g, int x, int y) {
		int secs = frames * 50 / 1000;
		int tenths = (frames * 50 % 1000) / 100;
		String value = "" + secs + "." + tenths;
		byte[] tmp = new byte[value.length()];
		FontUtil.encode(value, tmp);
		FontUtil.draw(g, tmp, 0, tmp.length, (byte) 0, 9, x, y);
	}

	/**
	 * Returns a value per actor type. Types below 7 return themselves, types 7 to 16 use the fixed
	 * table, and any other type returns 100 + 25 * currentLevel: level 2 gives 150.
	 */
	public final int scoreFor(int type) {
		int frameIndex;

		if (type < 7) {
			frameIndex = type;
		} else {
			switch (type) {
				case 7:
				case 8:
					frameIndex = 0;
					break;
				case 9:
					frameIndex = 5;
					break;
				case 10:
					frameIndex = 6;
					break;
				case 11:
					frameIndex = 8;
					break;
				case 12:
					frameIndex = 7;
					break;
				case 13:
					frameIndex = 6;
					break;
				case 14:
					frameIndex = 15;
					break;
				case 15:
					frameIndex = 9;
					break;
				case 16:
					frameIndex = 7;
					break;
				default:
					frameIndex = 100 + currentLevel * 25;
					break;
			}
		}

		return frameIndex;
	}

	/** Enemy fire under the callers' names (ShooterEnemy, Blinker); hands on to spawnShots. */
	public final void fireBullet(int shotKind, int formation, int dir, int degree, int count,
			int beamArmID, int nextDirection, Sprite2 origin) {
		spawnShots(shotKind, formation, dir, degree, count, beamArmID, nextDirection, origin);
	}

	/** Enemy fire under the callers' names (Turret3 and others); hands on to spawnShots. */
	public final void fireShot(int shotKind, int formation, int dir, int degree, int count,
			int beamArmID, int nextDirection, Sprite2 origin) {
		spawnShots(shotKind, formation, dir, degree, count, beamArmID, nextDirection, origin);
	}

	/** Enemy fire under the callers' names (EnemyShip); hands on to spawnShots. */
	public final void addBullet(int shotKind, int formation, int dir, int degree, int count,
			int beamArmID, int nextDirection, Sprite2 origin) {
		spawnShots(shotKind, formation, dir, degree, count, beamArmID, nextDirection, origin);
	}

	/** Enemy fire under the callers' names (Turret, Turret4); hands on to spawnShots. */
	public final void spawnBullet(int shotKind, int formation, int dir, int degree, int count,
			int beamArmID, int nextDirection, Sprite2 origin) {
		spawnShots(shotKind, formation, dir, degree, count, beamArmID, nextDirection, origin);
	}

	/** Enemy fire under the callers' names (Charger family: Gunner, BossShip ...); hands on to spawnShots. */
	public final void fire(int shotKind, int formation, int dir, int degree, int count,
			int beamArmID, int nextDirection, Sprite2 origin) {
		spawnShots(shotKind, formation, dir, degree, count, beamArmID, nextDirection, origin);
	}

	/** A laser (Snake) under BanLaserEnemy's name; hands on to spawnLaser, which keeps its index in the owner's links. */
	public final void fireLaser(int sourceKind, int formation, int degree, boolean next, int weaponIndex,
			Sprite2 origin) {
		spawnLaser(sourceKind, formation, degree, next, weaponIndex, origin);
	}
	/** Effect under Sprite3's name (the explosion chain of kind 2); hands on to spawnEffect. */
	public final void addEffect(int x, int y, int kind, int dir, Sprite2 origin, Drone b) {
		spawnEffect(x, y, kind, dir, origin, b);
	}

	/** PlayerShip's name for weaponOwned: the same array (per slot -1 unavailable, 0 off, 1 on). */
	public int[] weaponStates = weaponOwned;

	/** Shot level of the main gun, 0 to 2 (CollisionChecker pickup 12); PlayerShip fires sprite -(1 + weaponLevel). */
	public int weaponLevel = 0;

	/** Double main shot (CollisionChecker pickup 13); PlayerShip fires two shots side by side while it is set. */
	public boolean doubleShot = false;

	/** Boss fire under the callers' names (CruiserBoss, TurretBoss); hands on to spawnShots. */
	public final void spawnEnemyShot(int shotKind, int formation, int dir, int degree, int count,
			int beamArmID, int nextDirection, Sprite2 origin) {
		spawnShots(shotKind, formation, dir, degree, count, beamArmID, nextDirection, origin);
	}

	/** A boss part's laser (Snake) under TurretBoss's name; hands on to spawnLaser, which keeps its index in the part's links. */
	public final void spawnEnemyBurst(int sourceKind, int formation, int degree, boolean next, int weaponIndex,
			Sprite2 origin) {
		spawnLaser(sourceKind, formation, degree, next, weaponIndex, origin);
	}

	/** A boss part's laser (Snake) under BossFirst's name; hands on to spawnLaser. */
	public final void fireBlast(int sourceKind, int formation, int degree, boolean next, int weaponIndex,
			Sprite2 origin) {
		spawnLaser(sourceKind, formation, degree, next, weaponIndex, origin);
	}

	/** A boss part's laser (Snake) under BossSecond's name; hands on to spawnLaser. */
	public final void fireBurst(int sourceKind, int formation, int degree, boolean next, int weaponIndex,
			Sprite2 origin) {
		spawnLaser(sourceKind, formation, degree, next, weaponIndex, origin);
	}
}
