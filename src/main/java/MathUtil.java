import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Two jobs under one name. SpaceWar.startApp starts one as a thread (new MathUtil(midlet, level)):
 * it loads what the game needs (the sprites of that level, the saved high score tables), then
 * runs the start code, resetState and startSplash. GameCanvas2 keeps another as its sprite bank
 * (new MathUtil(midlet)): sprite strips by sprite id, the two tilesets and the level maps.
 * Statics give frame sizes per sprite id, the level's column count, the time and the state flags.
 */
public class MathUtil extends Thread {

	/**
	 * One row per run of sprite ids: first id, last id, frame width, frame height, last frame index,
	 * rows of frames.
	 * Frames lie side by side in the strip; a strip of more rows holds one row per variant (the
	 * player's ship types) or, for drone type 10, its frames one under the other. A last frame of
	 * 15 marks a strip with one frame per heading (16 headings, stepped through frameSteps).
	 * Sizes follow the callers: cloud 20 wide (LevelSpawner), a formation group of one -10 and two
	 * -11 frames 26 wide (EnemyFormation), turret body 32 by 48 (Turret), 16 px heading strips
	 * (Sprite2), drones 20 and 30 high (Drone). An id that is not listed uses DEFAULT_FRAME.
	 */
	static final int[][] FRAMES = {
		{ 0, 0, 24, 24, 2, 3 },	// player ship, one row per ship type
		{ 1, 1, 20, 20, 15, 1 },	// FlyerEnemy
		{ 2, 2, 16, 16, 1, 1 },	// Drop
		{ 3, 3, 24, 24, 15, 1 },	// Turret4
		{ 4, 4, 20, 20, 15, 1 },	// Turret2
		{ 5, 5, 20, 20, 15, 1 },	// Turret3
		{ 6, 6, 24, 24, 1, 1 },	// EnemyShip
		{ 7, 7, 20, 20, 0, 1 },	// Cloud
		{ 8, 8, 16, 16, 1, 1 },	// Blinker
		{ 9, 9, 20, 20, 0, 1 },	// Cloud, the faster kind
		{ 10, 10, 16, 16, 15, 1 },	// gun parts: ShooterEnemy, Gunner, SpreadShooter, BossShip
		{ 11, 11, 16, 16, 15, 1 },
		{ 12, 12, 16, 16, 15, 1 },
		{ 13, 13, 16, 16, 15, 1 },
		{ 14, 14, 32, 48, 1, 1 },	// structures; the last frame is the wreck
		{ 15, 15, 32, 32, 3, 1 },	// BossShip body opens to frame 2 and up
		{ 16, 16, 16, 16, 15, 1 },	// turret gun
		{ 17, 17, 32, 32, 0, 1 },
		{ 18, 18, 32, 48, 3, 1 },	// Turret body: opens through frames 0 to 2, wreck 3
		{ 19, 21, 16, 16, 15, 1 },	// Turret guns, one per orientation
		{ 30, 30, 64, 48, 1, 1 },	// bosses
		{ 50, 50, 80, 64, 1, 1 },
		{ 70, 70, 96, 64, 1, 1 },
		{ 80, 80, 100, 80, 1, 1 },
		{ 100, 100, 120, 96, 1, 1 },
		{ 31, 40, 24, 24, 0, 1 },	// boss parts: odd ids, the next id is the broken part
		{ 51, 58, 24, 24, 0, 1 },
		{ 71, 78, 24, 24, 0, 1 },
		{ 81, 82, 24, 24, 0, 1 },
		{ 83, 84, 24, 24, 2, 1 },	// BossFirst's middle gun (and its broken id) opens through frames 0 to 2
		{ 85, 90, 24, 24, 0, 1 },
		{ 93, 93, 32, 24, 2, 1 },	// BossFirst's sub overlay on level 5, frames 0 to 2
		{ 94, 94, 24, 24, 2, 1 },	// BossFirst's broken middle gun on level 5 keeps the frame it had
		{ 101, 110, 24, 24, 0, 1 },
		{ 500, 500, 20, 20, 2, 1 },	// creatures (Drone); 509 (type 10) has its frames one under the other
		{ 501, 501, 20, 20, 2, 1 },
		{ 502, 502, 20, 20, 2, 1 },
		{ 503, 503, 20, 20, 2, 1 },
		{ 504, 504, 20, 20, 2, 1 },
		{ 505, 505, 20, 30, 2, 1 },
		{ 506, 506, 20, 20, 2, 1 },
		{ 507, 507, 20, 20, 2, 1 },
		{ 508, 508, 20, 30, 2, 1 },
		{ 509, 509, 20, 20, 2, 3 },
		{ 510, 510, 16, 16, 2, 1 },	// pickups
		{ 511, 511, 16, 16, 2, 1 },
		{ 512, 512, 16, 16, 2, 1 },
		{ 513, 513, 16, 16, 2, 1 },
		{ -1, -1, 16, 16, 3, 1 },	// shop and HUD icons
		{ -7, -7, 8, 8, 1, 1 },	// shots; ids also launched toward a point (direction -1) are plain animations
		{ -8, -8, 8, 8, 15, 1 },
		{ -9, -9, 16, 16, 2, 1 },	// hit flash, drawn at the -8 / -23 shot's source x (up to 2 cells in)
		{ -10, -10, 10, 10, 1, 1 },
		{ -11, -11, 8, 8, 15, 1 },
		{ -12, -12, 8, 8, 1, 1 },
		{ -13, -13, 8, 8, 1, 1 },
		{ -14, -14, 8, 8, 1, 1 },
		{ -15, -15, 16, 16, 3, 1 },
		{ -16, -16, 16, 16, 4, 1 },	// Snake tail/head and body strips, frames 0 to 4
		{ -17, -17, 16, 16, 4, 1 },
		{ -18, -18, 16, 16, 4, 1 },
		{ -19, -19, 16, 16, 4, 1 },
		{ -20, -20, 16, 16, 4, 1 },
		{ -21, -21, 16, 16, 4, 1 },
		{ -23, -23, 16, 16, 15, 1 },
		{ -50, -50, 24, 24, 5, 1 },	// effects (Sprite3)
		{ -51, -51, 16, 16, 3, 1 },
		{ -54, -54, 16, 16, 3, 1 },
		{ -56, -56, 16, 16, 3, 1 },
		{ -57, -57, 16, 16, 3, 1 },
		{ -58, -58, 16, 16, 3, 1 },
		{ -59, -59, 16, 16, 3, 1 },
		{ -100, -100, 16, 16, 0, 1 },	// no flash
	};

	/** Frame width, height, last frame and rows of a sprite id missing from FRAMES. */
	static final int[] DEFAULT_FRAME = { 0, 0, 16, 16, 0, 1 };

	/** Tile columns of every level map: 16 cells of 20 px, a 320 px map the camera follows the ship over. */
	static final int LEVEL_COLUMNS = 16;

	/** Loads in progress (the loader thread, a bank's sprites or map); read through isLoading and kin. */
	static int loading = 0;

	/** True between SpaceWar.pauseApp and the next startApp; read through isPaused, isSuspended. */
	static boolean paused = false;

	/** Loaded sprite strips by sprite id, shared by the loader and every sprite bank. */
	private static Hashtable images = new Hashtable();

	private SpaceWar midlet;

	/** Level whose sprites the loader thread loads; -1 for a sprite bank. */
	private int level = -1;

	/** Tile images of the current level; TiledLayer cells of 20 by 20. */
	public Image tilesetA;
	public Image tilesetB;

	/** Shop background and its item button. */
	public Image titleImage;
	public Image buttonImage;

	/** The loader thread: run loads the sprites of level, then starts the game. */
	public MathUtil(SpaceWar midlet, int level) {
		this.midlet = midlet;
		this.level = level;
	}

	/** A sprite bank (GameCanvas2.spriteBank). */
	public MathUtil(SpaceWar midlet) {
		this.midlet = midlet;
	}

	/**
	 * Loads the sprites and the saved high score tables, then runs the start code: resetState
	 * empties scoreSlots, so the tables are opened after it, and the splash comes last.
	 */
	public void run() {
		loading++;
		// The splash image again: SpaceWar's static load runs before any MIDlet exists, and a
		// host that finds resources through the running MIDlet (MicroEmulator) misses it there.
		SpaceWar.miniSoYoImage = loadImage("/mnsywm.png");
		loadSprites(level);
		midlet.resetState();
		for (int i = 0; i < midlet.scoreSlots.length; i++) {
			midlet.scoreSlots[i] = new HighScoreTable(i);
		}
		loading--;
		midlet.startSplash();
	}

	/** Loads every sprite strip (the levels share them), the tilesets and the shop images. */
	public void loadSprites(int levelNum) {
		loading++;
		for (int i = 0; i < FRAMES.length; i++) {
			for (int id = FRAMES[i][0]; id <= FRAMES[i][1]; id++) {
				getImage(id);
			}
		}
		tilesetA = loadImage("/pic/tilesA.png");
		tilesetB = loadImage("/pic/tilesB.png");
		titleImage = loadImage("/pic/title.png");
		buttonImage = loadImage("/pic/button.png");
		loading--;
	}

	/** Drops the tilesets of the level just left. */
	public void releaseLevel(int levelNum) throws IOException {
		tilesetA = null;
		tilesetB = null;
	}

	/**
	 * Reads /map/levelN.txt: one line per tile row, one digit per cell (the tile number, 0 for
	 * an empty cell), getLevelColumns(N) cells a row, top row first.
	 */
	public int[][] loadLevelData(int levelNum) {
		loading++;
		Vector rows = new Vector();
		int[] row = new int[getLevelColumns(levelNum)];
		int col = 0;
		try {
			InputStream in = getClass().getResourceAsStream("/map/level" + levelNum + ".txt");
			int c;
			while ((c = in.read()) != -1) {
				if (c >= '0' && c <= '9') {
					row[col++] = c - '0';
				} else if (c == '\n') {
					rows.addElement(row);
					row = new int[row.length];
					col = 0;
				}
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		int[][] data = new int[rows.size()][];
		rows.copyInto(data);
		loading--;
		return data;
	}

	/** The strip of a sprite id, loaded on first use from /pic/sprite<id>.png. */
	public Image getImage(int id) {
		Integer key = new Integer(id);
		Image img = (Image) images.get(key);
		if (img == null) {
			img = loadImage("/pic/sprite" + (rowOf(id) == DEFAULT_FRAME ? "" : String.valueOf(id)) + ".png");
			if (img != null) {
				images.put(key, img);
			}
		}
		return img;
	}

	public Image getSpriteImage(int id) {
		return getImage(id);
	}

	public Image getAltSpriteImage(int id) {
		return getImage(id);
	}

	public Image imageOf(int id) {
		return getImage(id);
	}

	private static Image loadImage(String name) {
		try {
			return Image.createImage(name);
		} catch (IOException e) {
			System.out.println("no image " + name);
			return null;
		}
	}

	private static int[] rowOf(int id) {
		for (int i = 0; i < FRAMES.length; i++) {
			if (FRAMES[i][0] <= id && id <= FRAMES[i][1]) {
				return FRAMES[i];
			}
		}
		return DEFAULT_FRAME;
	}

	public static int getFrameWidth(int id) {
		return rowOf(id)[2];
	}

	public static int frameWidth(int id) {
		return getFrameWidth(id);
	}

	public static int widthOf(int id) {
		return getFrameWidth(id);
	}

	public static int getFrameHeight(int id) {
		return rowOf(id)[3];
	}

	public static int frameHeight(int id) {
		return getFrameHeight(id);
	}

	public static int heightOf(int id) {
		return getFrameHeight(id);
	}

	/** Index of the last frame of the strip (frame count - 1); 15 marks a heading strip. */
	public static int getLastFrame(int id) {
		return rowOf(id)[4];
	}

	public static int lastFrame(int id) {
		return getLastFrame(id);
	}

	public static int getMaxFrame(int id) {
		return getLastFrame(id);
	}

	public static int getFrameCount(int id) {
		return getLastFrame(id);
	}

	public static int getLevelColumns(int levelNum) {
		return LEVEL_COLUMNS;
	}

	public static long nowMillis() {
		return System.currentTimeMillis();
	}

	/** Loading in progress (the loader thread, or a level's sprites or map). */
	public static boolean isLoading() {
		return loading > 0;
	}

	/** HUD, lasers and bombs wait while a level loads. */
	public static boolean isBlocked() {
		return loading > 0;
	}

	/** The spawner places nothing while a level loads. */
	public static boolean isSuppressed() {
		return loading > 0;
	}

	public static boolean isSolidityDisabled() {
		return loading > 0;
	}

	public static boolean isShieldBlocked() {
		return loading > 0;
	}

	public static boolean isHeightDisabled() {
		return loading > 0;
	}

	/** The MIDlet is paused (SpaceWar.pauseApp until the next startApp). */
	public static boolean isPaused() {
		return paused;
	}

	public static boolean isSuspended() {
		return paused;
	}
}
