import java.util.Random;

import javax.microedition.lcdui.Image;

/**
 * Base for moving sprites. posX and posY are whole pixels, while worldX and worldY keep the same
 * position in thousandths so fractional steps accumulate.
 */
public class Sprite2 {
	public int type;
	public int imageIndex = -1;
	public int phase = 0;
	public int frame;
	public int cycleLength;
	public int kind;
	public int variant;
	public int radius;
	
	public boolean isDead = false;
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
	public int[] frameImages;	
	public int[] spareA, spareB;
	public int[] offsetX, offsetY;
	
	public int mainImageId = -1;
	
	public SpaceWar app;
	
	Random rng = new Random();

	public int worldX = 0;

	public int worldY = 0;

	/**
	 * Indexed by an angle or item index, so the index must stay within 0..15.
	 */
	private static final int pointTable[] =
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
	 * Pixel band used by getCollisionSide for the same row or column and for the diagonal test.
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
	
	public int[] cooldown = null;
	public int[] delay = null;

	public void init() {
	}

	public final void setPosition(int x, int y) {
		posX = x;
		posY = y;
	}

	public void updateAnimation() {
	}

	public final int getKind(int i) {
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
		return app.game.spriteBank.getImage(mainImageId);
	}

	public final Image getSecondaryImage() {
		return app.game.spriteBank.getImage(imageIndex);
	}

	public final int getFrameHeight(int idx) {
		return MathUtil.getFrameHeight(idx);
	}

	public final Image getTypeImage() {
		return app.game.spriteBank.getImage(type);
	}

	public final Image getFrameImage(int idx) {
		return app.game.spriteBank.getImage(frameImages[idx]);
	}

	// Sprites whose last frame is 15 step through frameSteps instead of the raw frame index
	public final int getFrameSpan(int i) {
		// Offset 5 on a 15-frame strip 16 wide gives frameSteps[5] * 16 = 16; on other strips it
		// gives 5 * 16 = 80.
		return MathUtil.getMaxFrame(frameImages[i]) == 15 ? frameSteps[frameOffsets[i]]
				* MathUtil.getFrameWidth(frameImages[i])
				: frameOffsets[i] * MathUtil.getFrameWidth(frameImages[i]);
	}

	public final int getCurrentSpan() {
		return MathUtil.getMaxFrame(type) == 15 ? frameSteps[frame]
				* MathUtil.getFrameWidth(type) : frame * MathUtil.getFrameWidth(type);
	}

	/**
	 * Kinds 14, 17 and 18 score by the current angle, which must then be 0..15.
	 */
	public final int getHitScore(int itemIndex, int kind) {
		int score = 0;

		if (getKind(kind) == 15) {
			score = pointTable[itemIndex];

		} else if (kind == 17 || kind == 18 || kind == 14) {
			score = pointTable[angle];
		}

		return score;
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
	 * An index of -1 uses the whole sprite's type size; any other index uses that part's offset
	 * and image.
	 */
	public final int getCenterX(int idx) {
		return idx == -1 ? posX + MathUtil.getFrameWidth(type) / 2
				: getPartX(idx) + MathUtil.getFrameWidth(frameImages[idx]) / 2;
	}

	public final int getCenterY(int idx) {
		return idx == -1 ? posY + MathUtil.getFrameHeight(type) / 2
                : getPartY(idx) + MathUtil.getFrameHeight(frameImages[idx]) / 2;
	}

	// Direction toward the player in 16 steps (0 = up, clockwise), -1 if none matches
	public final int getCollisionSide(int i) {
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
					: Math.abs(player.getCenterX(-1) - getCenterX(i)) > Math.abs(player.posY - getCenterY(i)) ? 13
							: 15;
		}
		if (player.getCenterX(-1) <= getCenterX(i) && player.getCenterY(-1) >= getCenterY(i)) {
			int diff = getDiagonalDiff(player, i);
			return diff <= tolerance ? 10
					: Math.abs(player.getCenterX(-1) - getCenterX(i)) > Math.abs(player.posY - getCenterY(i)) ? 11
							: 9;
		}
		if (player.getCenterX(-1) >= getCenterX(i) && player.getCenterY(-1) >= getCenterY(i)) {
			int diff = getDiagonalDiff(player, i);
			return diff <= tolerance ? 6
					: Math.abs(player.getCenterX(-1) - getCenterX(i)) > Math.abs(player.posY - getCenterY(i)) ? 5
							: 7;
		}
		if (player.getCenterX(-1) >= getCenterX(i) && player.getCenterY(-1) <= getCenterY(i)) {
			int diff = getDiagonalDiff(player, i);
			return diff <= 5 ? 2
					: Math.abs(player.getCenterX(-1) - getCenterX(i)) > Math.abs(player.posY - getCenterY(i)) ? 3
							: 1;
		}

		return -1;
	}

	// Helper method for diagonal direction calculation
	private int getDiagonalDiff(PlayerShip player, int i) {
		return Math.abs(Math.abs(player.getCenterX(-1) - getCenterX(i)) - Math.abs(player.posY - getCenterY(i)));
	}
}
