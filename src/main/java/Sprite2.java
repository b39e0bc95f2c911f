import java.util.Random;

import javax.microedition.lcdui.Image;

/**
 * Base for moving sprites. posX and posY are whole pixels, while worldX and worldY keep the same
 * position in thousandths so fractional steps accumulate.
 */
public class Sprite2 {
	public int type;
	public int subOverlayId = -1;
	public int phase = 0;
	public int frame;
	public int cycleLength;
	public int kind;
	public int variant;
	public int radius;
	
	public boolean dead = false;
	public boolean isActive = true;
	public int posX, posY, spawnX, spawnY;

	public int angle = 0;
	
	/**
	 * Eight-way unit steps, starting up and going clockwise; y grows downward on a Canvas.
	 */
	public int[] dirDeltaX = { 0, 1, 1, 1, 0, -1, -1, -1 };
	public int[] dirDeltaY = { -1, -1, 0, 1, 1, 1, 0, -1 };
	public int[] cosTable, sinTable;
	
	public int subTick = 0;
	public int reservedO = 0;
	public int reservedP = 0;
	public int reservedQ = 0;
	public int reservedR = 0;
	public int reservedS = 0;
	public int cycleTick = 0;
	public int reservedU = 0;
	
	public int[] frameOffsets;
	public int[] frames;	
	public int[] spareA, spareB;
	public int[] offsetX, offsetY;
	
	public int overlayId = -1;
	
	public SpaceWar app;
	
	Random rng = new Random();

	public int worldX = 0;

	public int worldY = 0;

	/**
	 * Indexed by an angle or item index, so the index must stay within 0..15.
	 */
	private static final int transformTable[] =
    {
        0, 0, 0, 7, 5, 5, 5, 1, 3, 3, 
        3, 4, 6, 6, 6, 2
    };
	
   /**
    * Ping-pong 0,1,2,1, so a 16-frame sprite draws from only three cells: frame 6 uses cell 2.
    */
   private static final int frameSteps[] =
    {
        0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 
        2, 1, 0, 1, 2, 1
    };
   
   // Per-mille x step for each of the 16 directions (0 = up, clockwise)
   public static final int cosTableValues[] =
   {
        0, 383, 707, 924, 1000, 924, 707, 383, 0, -383,
        -707, -924, -1000, -924, -707, -383
   };
   // Per-mille upward step for each of the 16 directions
   public static final int sinTableValues[] =
   {
        1000, 924, 707, 383, 0, -383, -707, -924, -1000, -924,
        -707, -383, 0, 383, 707, 924
   };

	/**
	 * Pixel band used by headingToPlayer for the same row or column and for the diagonal test.
	 */
	private int tolerance = 6;

	public boolean isHit = false;
	public int timer = 0;

	/**
	 * Static, so these values are shared by every sprite.
	 */
	public static boolean isPaused = false;
	public static int currentIndex = -1;

	public boolean isFinished = false;
	
	public int[] links = null;
	public int[] delay = null;

	public void init() {
	}

	public final void setPosition(int x, int y) {
		posX = x;
		posY = y;
	}

	public void updateAnimation() {
	}

	public final int lastFrame(int i) {
		return MathUtil.getMaxFrame(i);
	}

	public final int getGameLeft() {
		return app.game.cameraX;
	}

	public final int getGameTop() {
		return app.game.cameraY;
	}

	public final int getGameWidth() {
		return app.game.screenWidth;
	}

	public final int getGameHeight() {
		return app.game.screenHeight;
	}

	public final int getX() {
		return posX;
	}

	public final int getY() {
		return posY;
	}

	public final int getPartX(int i) {
		return posX + offsetX[i];
	}

	public final int getPartY(int i) {
		return posY + offsetY[i];
	}

	/**
	 * True only when the point lies outside the camera rectangle. Points on its edges count as on
	 * screen.
	 */
	public final boolean isClear(int x, int y) {
		return !(x >= getGameLeft() && x <= getGameLeft() + getGameWidth()
				&& y >= getGameTop() && y <= getGameTop() + getGameHeight());
	}

	public final int getFrameWidth(int idx) {
		return MathUtil.getFrameWidth(idx);
	}

	public final Image getMainImage() {
		return app.game.spriteBank.getImage(overlayId);
	}

	public final Image getSecondaryImage() {
		return app.game.spriteBank.getImage(subOverlayId);
	}

	public final int getFrameHeight(int idx) {
		return MathUtil.getFrameHeight(idx);
	}

	public final Image getTypeImage() {
		return app.game.spriteBank.getImage(sizeIndex);
	}

	public final Image getFrameImage(int idx) {
		return app.game.spriteBank.getImage(frames[idx]);
	}

	// Sprites whose last frame is 15 step through frameSteps instead of the raw frame index
	public final int getFrameSpan(int i) {
		// Offset 5 on a 15-frame strip 16 wide gives frameSteps[5] * 16 = 16; on other strips it
		// gives 5 * 16 = 80.
		return MathUtil.getMaxFrame(frames[i]) == 15 ? frameSteps[frameOffsets[i]]
				* MathUtil.getFrameWidth(frames[i])
				: frameOffsets[i] * MathUtil.getFrameWidth(frames[i]);
	}

	public final int getCurrentSpan() {
		return MathUtil.getMaxFrame(sizeIndex) == 15 ? frameSteps[frame]
				* MathUtil.getFrameWidth(sizeIndex) : frame * MathUtil.getFrameWidth(sizeIndex);
	}

	/**
	 * Sprite ids 14, 17 and 18 take the transform of the current angle, which must then be 0..15.
	 */
	public final int getTransform(int frame, int spriteId) {
		int transform = 0;

		if (lastFrame(spriteId) == 15) {
			transform = transformTable[frame];

		} else if (spriteId == 17 || spriteId == 18 || spriteId == 14) {
			transform = transformTable[angle];
		}

		return transform;
	}

	public int getScore() {
		return 0;
	}

	public final void setGame(SpaceWar app) {
		this.app = app;
	}

	// Steps along the current angle, keeping the position in thousandths of a pixel
	public void move() {
		int dx = cosTableValues[angle] * getSpeed();
		int dy = -sinTableValues[angle] * getSpeed();

		// If posX or posY was changed elsewhere by a pixel or more, the accumulator restarts from
		// the pixel position instead of pulling the sprite back.
		int diffX = Math.abs(worldX - posX * 1000);
		int diffY = Math.abs(worldY - posY * 1000);
		if (diffX >= 1000 || diffY >= 1000) {
			worldX = posX * 1000;
			worldY = posY * 1000;
		}

		worldX += dx;
		worldY += dy;
		// Speed 4 at angle 2 adds 2828 to worldX, about 2.8 px, and the fraction carries to the
		// next step. Division truncates toward zero, so -500 gives 0.
		posX = worldX / 1000;
		posY = worldY / 1000;
	}

	public int getSpeed() {
		return 0;
	}

	/**
	 * An index of -1 uses the whole sprite's size; any other index uses that part's offset
	 * and image.
	 */
	public final int getCenterX(int idx) {
		return idx == -1 ? posX + MathUtil.getFrameWidth(sizeIndex) / 2
				: getPartX(idx) + MathUtil.getFrameWidth(frames[idx]) / 2;
	}

	public final int getCenterY(int idx) {
		return idx == -1 ? posY + MathUtil.getFrameHeight(sizeIndex) / 2
                : getPartY(idx) + MathUtil.getFrameHeight(frames[idx]) / 2;
	}

	// Direction toward the player in 16 steps (0 = up, clockwise), -1 if none matches
	public final int headingToPlayer(int i) {
		// An index of -1 measures from the whole sprite; any other index measures from that part.
		PlayerShip player = app.game.player;
		int cx1 = i == -1 ? posX : getPartX(i);
		int cy1 = i == -1 ? posY : getPartY(i);

		// Same row or same column
		if (player.getCenterY(-1) <= getCenterY(i) + tolerance && player.getCenterY(-1) >= getCenterY(i) - tolerance) {
			// The row test runs first, so a player within tolerance on both axes gets 12 or 4,
			// never 0 or 8.
			return player.posX < cx1 ? 12 : 4;
		}
		if (player.getCenterX(-1) >= getCenterX(i) - tolerance && player.getCenterX(-1) <= getCenterX(i) + tolerance) {
			return player.posY > cy1 ? 8 : 0;
		}

		// Diagonal quadrants
		if (player.getCenterX(-1) <= getCenterX(i) && player.getCenterY(-1) <= getCenterY(i)) {
			// Near the exact diagonal this gives the 45-degree direction (14, 10, 6 or 2). On a
			// boundary the first matching quadrant wins.
			int diff = getDiagonalDiff(player, i);
			return diff <= tolerance ? 14
					: Math.abs(player.getCenterX(-1) - getCenterX(i)) > Math.abs(player.getCenterY(-1) - getCenterY(i)) ? 13
							: 15;
		}
		if (player.getCenterX(-1) <= getCenterX(i) && player.getCenterY(-1) >= getCenterY(i)) {
			int diff = getDiagonalDiff(player, i);
			return diff <= tolerance ? 10
					: Math.abs(player.getCenterX(-1) - getCenterX(i)) > Math.abs(player.getCenterY(-1) - getCenterY(i)) ? 11
							: 9;
		}
		if (player.getCenterX(-1) >= getCenterX(i) && player.getCenterY(-1) >= getCenterY(i)) {
			int diff = getDiagonalDiff(player, i);
			return diff <= tolerance ? 6
					: Math.abs(player.getCenterX(-1) - getCenterX(i)) > Math.abs(player.getCenterY(-1) - getCenterY(i)) ? 5
							: 7;
		}
		if (player.getCenterX(-1) >= getCenterX(i) && player.getCenterY(-1) <= getCenterY(i)) {
			int diff = getDiagonalDiff(player, i);
			return diff <= tolerance ? 2
					: Math.abs(player.getCenterX(-1) - getCenterX(i)) > Math.abs(player.getCenterY(-1) - getCenterY(i)) ? 3
							: 1;
		}

		return -1;
	}

	// Helper method for diagonal direction calculation
	private int getDiagonalDiff(PlayerShip player, int i) {
		return Math.abs(Math.abs(player.getCenterX(-1) - getCenterX(i)) - Math.abs(player.getCenterY(-1) - getCenterY(i)));
	}

	// ---- Engine contract: members GameCanvas2, CollisionChecker and LevelSpawner read ----

	/** Sprite id (image strip index in MathUtil / spriteBank); read by GameCanvas2, CollisionChecker and the getters here. */
	public int sizeIndex;
	/** Number of parts (index of frames, offsetX/Y, frameOffsets, hp, links, delay); 0 = one body; read by CollisionChecker and GameCanvas2. */
	public int count;
	/** Health of each part, a part is drawn and hit while above 0; read and lowered by CollisionChecker, read by GameCanvas2. */
	public int[] hp;
	/** Health of a one-body sprite (count 0); lowered by CollisionChecker's shot and contact rules. */
	public int health;
	/** Shielded while its beam is out; CollisionChecker clears it when that beam is used up or cancelled. */
	public boolean shielded;
	/** Pixel offset of the sub overlay (subOverlayId) from posX/posY; read by GameCanvas2 when it draws the boss. */
	public int overlayOffsetX, overlayOffsetY;
	/** Frame of the sub overlay strip subOverlayId; read by GameCanvas2 when it draws the boss. */
	public int subOverlayFrame;
	/** True until the sprite has first been in the view; GameCanvas2.updateEnemies kills it when it leaves the view after that. */
	public boolean unseen = true;
	/** Set when a kill should count for the mission; GameCanvas2 counts dead sprites that have it (killCount). */
	public boolean scored;
	/** True while the sprite's beam (EnemyFormation) is out; GameCanvas2 clears it when that beam is released. */
	public boolean inFormation;
	/** Formation slot index (pair/volley place) given by LevelSpawner; read by the sprite's own update. */
	public int slot;
	/** Horizontal bounds of a paired or patrolling sprite, set by LevelSpawner. */
	public int minX, maxX;
	/** Movement mode set by LevelSpawner (0 paired, 1 unpaired for Turret4). */
	public int mode;
	/** Last slot index of the latest LevelSpawner volley, shared by all sprites. */
	public static int lastSlot;

	/** Whole image strip of the sprite (sizeIndex); GameCanvas2 draws it. */
	public Image getImage() {
		return getTypeImage();
	}

	/** X of the current frame in the strip (frame); GameCanvas2 draws it. */
	public int getSrcX() {
		return getCurrentSpan();
	}

	/** Y of the current frame in the strip: the frames lie in one row. */
	public int getSrcY() {
		return 0;
	}

	/** Frame width of sprite id idx; read by GameCanvas2. */
	public int getWidth(int idx) {
		return getFrameWidth(idx);
	}

	/** Frame height of sprite id idx; read by GameCanvas2. */
	public int getHeight(int idx) {
		return getFrameHeight(idx);
	}

	/** X of part i (posX + offsetX[i]); GameCanvas2 name. */
	public int getAttachX(int i) {
		return getPartX(i);
	}

	/** Y of part i (posY + offsetY[i]); GameCanvas2 name. */
	public int getAttachY(int i) {
		return getPartY(i);
	}

	/** X of part i; CollisionChecker name. */
	public int getSegX(int i) {
		return getPartX(i);
	}

	/** Y of part i; CollisionChecker name. */
	public int getSegY(int i) {
		return getPartY(i);
	}

	/** Image strip of part i (frames[i]); GameCanvas2 name. */
	public Image getSubImage(int i) {
		return getFrameImage(i);
	}

	/** Image strip of part i (frames[i]); CollisionChecker name. */
	public Image getSegImage(int i) {
		return getFrameImage(i);
	}

	/** X of part i's current frame (frameOffsets[i]) in its strip; read by GameCanvas2. */
	public int getSubSrcX(int i) {
		return getFrameSpan(i);
	}

	/** Whole overlay image (overlayId); read by GameCanvas2. */
	public Image getOverlayImage() {
		return getMainImage();
	}

	/** Sub overlay strip (subOverlayId); read by GameCanvas2. */
	public Image getAltOverlayImage() {
		return getSecondaryImage();
	}

	/** One game tick; GameCanvas2 calls it. Sprites that animate in updateAnimation get it here. */
	public void update() {
		updateAnimation();
	}

	/** LevelSpawner hands the game to a new sprite. */
	public void init(SpaceWar sw) {
		setGame(sw);
	}

	/** Pixels per move step (getSpeed); LevelSpawner spaces sprites by it. */
	public int getStep() {
		return getSpeed();
	}

	/** Called by LevelSpawner once the position is set (Turret3 overrides it). */
	public void setup() {
	}

	/** Centre x of part idx (-1 whole sprite); Ship's name for getCenterX. */
	public int centerX(int idx) {
		return getCenterX(idx);
	}

	/** Centre y of part idx (-1 whole sprite); Ship's name for getCenterY. */
	public int centerY(int idx) {
		return getCenterY(idx);
	}

	/** posX; Ship's name for getX. */
	public int getPosX() {
		return posX;
	}

	/** posY; Ship's name for getY. */
	public int getPosY() {
		return posY;
	}

	// ---- Shared by the scripted enemies (FlyerEnemy, Turret4, Turret, EnemyShip, Drop, Turret3, ShooterEnemy, Blinker ...) ----

	/** Step of the sprite's scripted route (its own update's state machine); FlyerEnemy, Turret4, Turret, EnemyShip, bosses. */
	public int state;
	/** Ticks spent in the current phase/leg; Drop, Turret3, CruiserBoss, TurretBoss. */
	public int phaseTicks;
	/** Ticks counted toward the next animation frame; FlyerEnemy, Turret4. */
	public int animTicks;
	/** Shot kind of a one-gun sprite (0 bullet, 1 small, 2 missile); ShooterEnemy (LevelSpawner's gun code), Blinker. */
	public int weaponType;
	/** Skew (+2 or -2 of the 16 headings) of a sprite that did not get an aimed slot from waveController.aimedSlots; ShooterEnemy, Turret2. */
	public int aimOffset;
	/** Tick counter toward the next shot, one per gun; Turret, Turret3, Charger family (its `counter`). */
	public int[] fireTimer;

	/** Index of the last frame of sprite id idx (MathUtil); ShooterEnemy, Blinker. */
	public final int maxFrame(int idx) {
		return lastFrame(idx);
	}

	/** Index of the last frame of sprite id idx (MathUtil: the wreck frame of a structure); Turret, structures. */
	public final int getFrameCount(int idx) {
		return MathUtil.getFrameCount(idx);
	}

	/** Heading toward the player from part i (-1 whole sprite), as headingToPlayer; ShooterEnemy, Turret2. */
	public final int aimDirection(int i) {
		return headingToPlayer(i);
	}

	/** Frame width of sprite id idx; ShooterEnemy, Turret4. */
	public final int spriteWidth(int idx) {
		return getFrameWidth(idx);
	}

	/** Frame height of sprite id idx; FlyerEnemy, ShooterEnemy, Turret4. */
	public final int spriteHeight(int idx) {
		return getFrameHeight(idx);
	}

	/** Frame height of sprite id idx, the span a sprite's own height covers; Drop, Turret3. */
	public final int getRangeFor(int idx) {
		return getFrameHeight(idx);
	}

	/** View (camera) left edge in world pixels; EnemyShip. */
	public final int getViewLeft() {
		return getGameLeft();
	}

	/** View (camera) top edge in world pixels; EnemyShip, Turret. */
	public final int getViewTop() {
		return getGameTop();
	}

	/** View width; EnemyShip, Turret. */
	public final int getViewWidth() {
		return getGameWidth();
	}

	/** View height; EnemyShip, Turret. */
	public final int getViewHeight() {
		return getGameHeight();
	}

	/** View (camera) top edge in world pixels; FlyerEnemy, Turret4. */
	public final int areaTop() {
		return getGameTop();
	}

	/** View width; FlyerEnemy, Turret4. */
	public final int areaWidth() {
		return getGameWidth();
	}

	/** View height; FlyerEnemy, Turret4. */
	public final int areaHeight() {
		return getGameHeight();
	}
	/** Route or pattern the constructor is given (LevelSpawner's route/layout argument); FlyerEnemy, Turret4, Drop, Turret3, EnemyShip. */
	public int pattern;

	// ---- Shared by the bosses (CruiserBoss, TurretBoss, EnemyShip2, BossFirst, BossSecond) ----

	/** Fire tick counter of each part; a part fires when its counter reaches its period; the bosses. */
	public int[] timers;
	/** Tick counter of the sprite's own update (frame and flash timing); TurretBoss, BossFirst, BossSecond, Charger family ... */
	public int tick;
	/** Heading (16-way, as angle) a boss steers by; moveParts()/strafe() step along it; CruiserBoss, TurretBoss, BossFirst, BossSecond. */
	public int anim;
	/** Total health a boss constructor holds only while it splits it among its parts (hp), then 0; the bosses. */
	public int span;
	/** Sprite id each part was built with (frames before any part is destroyed); the bosses, Charger family (its `savedFrameId`). */
	public int[] partSpriteIds;

	/** View (camera) left edge in world pixels; CruiserBoss, TurretBoss, BossSecond. */
	public int getLeft() {
		return getGameLeft();
	}

	/** View (camera) top edge in world pixels; CruiserBoss, TurretBoss, BossFirst, BossSecond, SideTurret. */
	public int getTop() {
		return getGameTop();
	}

	/** View width (getWidth(id) is a frame width); the bosses, SideTurret. */
	public int getWidth() {
		return getGameWidth();
	}

	/** View height (getHeight(id) is a frame height); the bosses, SideTurret. */
	public int getHeight() {
		return getGameHeight();
	}

	/** Frame width of sprite id idx; CruiserBoss, TurretBoss. */
	public final int getWidthOf(int idx) {
		return getFrameWidth(idx);
	}

	/** Frame height of sprite id idx; TurretBoss. */
	public final int getHeightOf(int idx) {
		return getFrameHeight(idx);
	}

	/** One step of a boss along its heading anim at getSpeed() (move() in thousandths, along angle); CruiserBoss, TurretBoss. */
	public final void moveParts() {
		angle = anim;
		move();
	}

	/** The same boss step under BossFirst's and BossSecond's name. */
	public final void strafe() {
		moveParts();
	}
	// ---- Shared by the Charger family (Charger, BanLaserEnemy, Gunner, SpreadShooter, BossShip, SideTurret) ----
	/** Skew (+2 or -2 of the 16 headings) of a part that got no aimed slot from waveController.aimedSlots (aimOffset's meaning); Gunner, SpreadShooter, BossShip, SideTurret. */
	public int turnSign;
	/** Took an aimed slot from waveController.aimedSlots: fires straight at the player, no turnSign; Gunner, SpreadShooter, BossShip, SideTurret. */
	public boolean doubled;
	/** Heading toward the player from part i (-1 whole sprite), as headingToPlayer; Charger family. */
	public final int getAimSlot(int i) {
		return headingToPlayer(i);
	}
	/** Index of the last frame of sprite id idx (MathUtil: the wreck frame of a structure); Charger family. */
	public final int frameCount(int idx) {
		return getFrameCount(idx);
	}
	/** Frame width of sprite id idx; Charger family. */
	public final int frameWidth(int idx) {
		return getFrameWidth(idx);
	}
	/** Frame height of sprite id idx; Charger family. */
	public final int frameHeight(int idx) {
		return getFrameHeight(idx);
	}

	/** Hands a constructor's part arrays to the names the engine reads (one storage each); Charger family. */
	public final void setParts(int slots, int[] partFrames, int[] partHp, int[] fireTimers, int[] partIds,
			int[] baseX, int[] baseY, int[] savedIds, int[] lockTarget, int[] pause) {
		count = slots;
		frameOffsets = partFrames;
		hp = partHp;
		fireTimer = fireTimers;
		frames = partIds;
		offsetX = baseX;
		offsetY = baseY;
		partSpriteIds = savedIds;
		links = lockTarget;
		delay = pause;
	}
}
