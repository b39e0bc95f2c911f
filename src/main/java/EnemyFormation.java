/*
 * Runs one beam made of animated sprites in world coordinates. The constructor places either a
 * single sprite next to the parent or, when followsPlayer is set, a full row at the bottom centre
 * of the view. updateFormation is called once per tick: it grows the single sprite into a row
 * after four ticks, then cycles frames, blinks the row and moves it vertically. paint draws the
 * live sprites relative to the camera, and isOffScreen, the lead getters and getTotalWidth let the
 * caller test the beam and remove it.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class EnemyFormation {

    /**
     * These are parallel per-sprite arrays of image id, frame, visibility and world position.
     * setupSprites replaces all five together, so they always share one length.
     */
    private int[] imageIds = null;
    private int[] frameIndex = null;
    private boolean[] alive = null;
    private int[] xs = null;
    private int[] ys = null;
    /** Damage dealt per hit by a player beam (spawnBeam's sourceKind); read by CollisionChecker. */
    public int hitPower;
    /**
     * A value of 0 starts the beam above the parent and moves it up; any other value starts it
     * below the parent's frame and moves it down.
     */
    private final int direction;
    /**
     * When true, the beam is centred on the view instead of the parent, starts as a full row and
     * never hides its -11 sprites.
     */
    public boolean followsPlayer;
    /**
     * A value of -1 anchors on the parent's own frame; any other value is a part index into the
     * parent.
     */
    private final int targetIndex;
    public Sprite2 parent;
    private final SpaceWar game;
    private int tick = 0;
    /**
     * Phase 0 is the single sprite and phase 1 is the row. tick is reset when the phase switches
     * and every 15 ticks of phase 1.
     */
    private int phase = 0;
    /** Set once the beam is used up or has left the view; GameCanvas2 then removes it. */
    public boolean finished = false;
    public boolean paused = false;

    public EnemyFormation(int index, int unitType, int direction, boolean followsPlayer, int targetIndex, Sprite2 parent, SpaceWar game) {
        this.hitPower = unitType;
        this.direction = direction;
        this.followsPlayer = followsPlayer;
        this.targetIndex = targetIndex;
        this.parent = parent;
        this.game = game;
        this.paused = false;
        if (!followsPlayer) {
            setupSprites(1);
            phase = 0;
        } else {
            setupSprites(computeSpacing() + computeSpread());
            phase = 1;
        }
    }

    public final int[] getImageIds() {
        return imageIds;
    }

    public final boolean[] getAlive() {
        return alive;
    }

    public final int[] getXs() {
        return xs;
    }

    public final int[] getYs() {
        return ys;
    }

    /**
     * Returns the number of sprites left of the anchor as whole groups of three (one -10 and two
     * -11): the floor of the distance to x 0 over the group width, plus one group. With anchorX
     * 100 and a group width of 40, this gives (100/40+1)*3 = 9.
     */
    private int computeSpacing() {
        int anchorX;
        if (targetIndex != -1) {
            anchorX = (parent.getPartX(targetIndex)
                    + MathUtil.getFrameWidth(parent.frames[targetIndex]) / 2)
                    - MathUtil.getFrameWidth(-10) / 2;
        } else {
            anchorX = (parent.getX()
                    + MathUtil.getFrameWidth(parent.sizeIndex) / 2)
                    - MathUtil.getFrameWidth(-10) / 2;
            if (followsPlayer) {
                anchorX = getGameX() + getGameWidth() / 2;
            }
        }
        Math.abs(anchorX - 320);
        return (Math.abs(0 - anchorX) / (MathUtil.getFrameWidth(-10) + 2 * MathUtil.getFrameWidth(-11)) + 1) * 3;
    }

    /**
     * Does the same for the right side up to x 320. With anchorX 100 and a group width of 40, this
     * gives (220/40+1)*3 = 18, so the row has 27 sprites.
     */
    private int computeSpread() {
        int anchorX;
        if (targetIndex != -1) {
            anchorX = (parent.getPartX(targetIndex)
                    + MathUtil.getFrameWidth(parent.frames[targetIndex]) / 2)
                    - MathUtil.getFrameWidth(-10) / 2;
        } else {
            anchorX = (parent.getX()
                    + MathUtil.getFrameWidth(parent.sizeIndex) / 2)
                    - MathUtil.getFrameWidth(-10) / 2;
            if (followsPlayer) {
                anchorX = getGameX() + getGameWidth() / 2;
            }
        }
        Math.abs(0 - anchorX);
        return (Math.abs(320 - anchorX) / (MathUtil.getFrameWidth(-10) + 2 * MathUtil.getFrameWidth(-11)) + 1) * 3;
    }

    /**
     * The start position is read before the arrays are replaced, because the non-following row
     * case copies xs[0] and ys[0] from the current single sprite.
     */
    private void setupSprites(int spriteCount) {
        int startX;
        int startY;
        if (spriteCount == 1) {
            if (targetIndex != -1) {
                startX = (parent.getPartX(targetIndex)
                        + MathUtil.getFrameWidth(parent.frames[targetIndex]) / 2)
                        - MathUtil.getFrameWidth(-10) / 2;
                startY = (parent.getPartY(targetIndex)
                        + MathUtil.getFrameHeight(parent.frames[targetIndex]) / 2)
                        - MathUtil.getFrameHeight(-10) / 2;
            } else {
                startX = (parent.getX()
                        + MathUtil.getFrameWidth(parent.sizeIndex) / 2)
                        - MathUtil.getFrameWidth(-10) / 2;
                if (direction == 0) {
                    startY = parent.getY()
                            - MathUtil.getFrameHeight(-10);
                } else {
                    startY = parent.getY()
                            + MathUtil.getFrameHeight(parent.sizeIndex);
                }
            }
        } else if (!followsPlayer) {
            startX = xs[0];
            startY = ys[0];
        } else {
            startX = getGameX() + getGameWidth() / 2;
            startY = getGameY() + getGameHeight();
        }
        if (imageIds != null) {
            imageIds = null;
        }
        if (frameIndex != null) {
            frameIndex = null;
        }
        if (alive != null) {
            alive = null;
        }
        if (xs != null) {
            xs = null;
        }
        if (ys != null) {
            ys = null;
        }
        imageIds = new int[spriteCount];
        frameIndex = new int[spriteCount];
        alive = new boolean[spriteCount];
        xs = new int[spriteCount];
        ys = new int[spriteCount];
        if (spriteCount == 1) {
            imageIds[0] = -10;
            xs[0] = startX;
            ys[0] = startY;
            frameIndex[0] = 0;
            alive[0] = true;
            return;
        }
        // With spacing 9 and a group width of 40, the row begins 3*40 = 120 left of startX.
        int spacing = computeSpacing();
        // The row starts to the left of startX by the group width times the groups of
        // computeSpacing(). Each sprite then advances curX by its own frame width, so sprites touch.
        int curX = startX
                - (MathUtil.getFrameWidth(-10) + 2 * MathUtil.getFrameWidth(-11)) * (spacing / 3);
        // Every third sprite uses image -10, the others image -11
        for (int i = 0; i < spriteCount; i++) {
            xs[i] = curX;
            ys[i] = startY;
            if (i % 3 == 0) {
                curX += MathUtil.getFrameWidth(-10);
            } else {
                curX += MathUtil.getFrameWidth(-11);
            }
            if (i % 3 == 0) {
                imageIds[i] = -10;
            } else {
                imageIds[i] = -11;
            }
            alive[i] = true;
            frameIndex[i] = 0;
        }
    }

    public final void updateFormation() {
        System.out.println("set di chuyen");
        switch (phase) {
            case 0:
                tick++;
                if (tick % 2 == 0) {
                    frameIndex[0]++;
                }
                // On the fourth call, after frameIndex[0] has reached 2, the sprite is rebuilt as
                // a row at the same spot, and the method returns before any movement.
                if (tick == 4) {
                    phase++;
                    tick = 0;
                    setupSprites(computeSpacing()
                            + computeSpread());
                    return;
                }
                break;
            case 1:
                tick++;
                if (tick % 2 == 0) {
                    for (int i = 0; i < imageIds.length; i++) {
                        // Frames wrap after frameCount, so they run from 0 through frameCount
                        // inclusive.
                        frameIndex[i] = (frameIndex[i] + 1)
                                % (MathUtil.getFrameCount(imageIds[i]) + 1);
                    }
                }
                // A non-following row hides the two -11 sprites of each group from tick 6 until
                // tick 15, so it blinks on a 15-tick cycle.
                if (tick == 6 && !followsPlayer) {
                    for (int i = 0; i < imageIds.length; i++) {
                        frameIndex[i] = 0;
                        if (i % 3 != 0) {
                            alive[i] = false;
                        }
                    }
                }
                if (tick == 15) {
                    tick = 0;
                    for (int i = 0; i < imageIds.length; i++) {
                        alive[i] = true;
                    }
                }
                // All sprites move by the same 6, so they keep one shared y.
                int vy = direction == 0 ? -6 : 6;
                for (int i = 0; i < imageIds.length; i++) {
                    ys[i] += vy;
                }
                break;
        }
    }

    private int getGameX() {
        return game.game.cameraX;
    }

    private int getGameY() {
        return game.game.cameraY;
    }

    protected final void paint(Graphics graphics) {
        for (int i = 0; i < imageIds.length; i++) {
            int drawX = xs[i] - getGameX();
            int drawY = ys[i] - getGameY();
            if (alive[i]) {
                Image image = game.game.spriteBank.getImage(imageIds[i]);
                graphics.drawRegion(image, frameIndex[i] * MathUtil.getFrameWidth(imageIds[i]), 0, MathUtil.getFrameWidth(imageIds[i]), MathUtil.getFrameHeight(imageIds[i]), 0, drawX, drawY, Graphics.LEFT | Graphics.TOP);
            }
        }
    }

    private int getGameWidth() {
        return game.game.screenWidth;
    }

    private int getGameHeight() {
        return game.game.screenHeight;
    }

    /**
     * Checking ys[0] alone is enough because every sprite shares one y.
     */
    public final boolean isOffScreen() {
        return ys[0] + MathUtil.getFrameHeight(-11) < getGameY() || ys[0] > getGameY() + getGameHeight();
    }

    public final int getLeadX() {
        return xs[0];
    }

    public final int getLeadY() {
        return ys[0];
    }

    /**
     * Each sprite is placed one frame width after the previous one, so this sum is the row's span
     * starting at getLeadX.
     */
    public final int getTotalWidth() {
        int totalWidth = 0;
        for (int i = 0; i < imageIds.length; i++) {
            totalWidth += MathUtil.getFrameWidth(imageIds[i]);
        }
        return totalWidth;
    }

}
