/*
 * Moves one shot per update() call and supplies what the renderer needs to draw it. update()
 * dispatches on mode. Most modes fly along one of 16 directions through moveAlongDirection()'s
 * fixed-point tables. Modes 1 to 5 and 8 with speed 2 or more instead follow a Bresenham-style
 * line, whose dx, dy and error must first be set by launch() or onHit(). Modes -3 and 7 re-aim now
 * and then with directionTo() at the boss, the enemies vector or the player, turning one step per
 * tick. The player, the targets, the key flags and the images are all reached through the SpaceWar
 * given to setGame(). After moving, update() advances frame, which getFrameOffset() and
 * getTransform() turn into a strip offset and a transform.
 */
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class Ship
{
    /**
     * Sprite kind code; it picks the image, the frame size, the step length in getStepSize() and
     * the animation style used in update().
     */
    public int kind;
    /**
     * Kind code of the overlay image getAltImage() returns; for kinds -23 and -8, update() swaps
     * it between -100 and -9 every two ticks.
     */
    public int flashCode;
    /**
     * Movement behaviour chosen in update(); onHit() sets it to 0 for a directional shot so it no
     * longer re-aims.
     */
    private int mode;
    public int power;
    /**
     * Only compared with 2: below it, the line modes fall back to moveAlongDirection().
     */
    private int speed;
    public boolean removed;
    public int posX;
    public int posY;
    /**
     * Set by setGame(); the player, boss, enemies, key flags and sprite bank are all read through
     * game.game.
     */
    private SpaceWar game;
    /**
     * Start point of the current line: launch() sets it to the shot's origin and onHit() moves it
     * to the hit position.
     */
    private int lastX;
    private int lastY;
    /**
     * Start point from before the last onHit(), so a reflected line shot aims back at where it was
     * launched.
     */
    private int prevX;
    private int prevY;
    /**
     * Line vector from the start point to the aim point; together with error it drives
     * stepTowardTarget().
     */
    private int dx;
    private int dy;
    /**
     * Bresenham decision value kept between calls, so a line of several pixels per tick stays
     * straight across ticks.
     */
    private double error;
    /**
     * Counts updates since the last animation step; update() resets it at 4, or at 2 for the
     * flashing kinds.
     */
    private int tick;
    public boolean hit;
    /**
     * One of 16 directions in 22.5-degree steps: 0 toward smaller y, 4 toward larger x, 8 toward
     * larger y, 12 toward smaller x.
     */
    public int direction;
    /**
     * Direction that the turning code in update() steers toward, one step per tick.
     */
    public int targetDir;
    /**
     * Re-aims left: each refresh every 20 ticks uses one, and mode -3 sets it to 10 when it turns
     * up.
     */
    public int burstLeft;
    /**
     * Ticks spent in state 0 of modes -3 and -2, then ticks between re-aims.
     */
    private int timer;
    public int frame;
    /**
     * Position in thousandths of a pixel, so fractional steps from the direction tables add up
     * instead of being lost each tick.
     */
    private int fineX;
    private int fineY;
    /**
     * Transform code for each of the 16 directions, returned by getTransform() so the three drawn
     * images in frameCycle can cover all directions.
     */
    private static final int[] transformTable;
    /**
     * Image index per direction: 0 for 0, 4, 8 and 12; 2 for the diagonals 2, 6, 10 and 14; 1 for
     * the odd directions between them.
     */
    private static final int[] frameCycle;
    /**
     * x component of each direction's unit step times 1000; sinTable holds the y component, which
     * moveAlongDirection() negates so that direction 0 moves toward smaller y.
     */
    private static int[] cosTable;
    private static int[] sinTable;
    /**
     * Pixels within which directionTo() counts two centers as lined up on an axis or a diagonal.
     */
    private int tolerance;
    /**
     * Phase of modes -3 and -2 (0 sideways, 1 after turning up); while it is 0, kind -23 also
     * draws image 0 with no transform.
     */
    private int state;
    /**
     * 0 starts modes -3 and -2 toward smaller x and picks the first living target; any other value
     * goes the other way and picks the last one.
     */
    public int side;
    
    Ship(final int kind, final int mode, final int power, final int speed) {
        this.flashCode = -100;
        this.power = 0;
        this.speed = 0;
        this.removed = false;
        this.posX = 0;
        this.posY = 0;
        this.lastX = 0;
        this.lastY = 0;
        this.prevX = 0;
        this.prevY = 0;
        this.tick = 0;
        // -1 cannot index the direction tables, so a shot in a mode that follows direction needs a
        // direction before its first update(); modes -3 and -2 set one themselves in state 0.
        this.direction = -1;
        this.targetDir = 0;
        this.burstLeft = 0;
        this.timer = 0;
        this.fineX = 0;
        this.fineY = 0;
        this.tolerance = 6;
        this.state = 0;
        this.side = 0;
        this.kind = kind;
        this.mode = mode;
        this.power = power;
        this.speed = speed;
        this.removed = false;
    }
    
    public final void setPosition(final int posX, final int posY) {
        this.posX = posX;
        this.posY = posY;
    }
    
    public final void setGame(final SpaceWar game) {
        this.game = game;
    }
    
    public final int getPosX() {
        return this.posX;
    }
    
    public final int getPosY() {
        return this.posY;
    }
    
    /**
     * Reports 0 while MathUtil.isPaused() is true; otherwise it gives the width of one frame of
     * this kind.
     */
    public final int getWidth() {
        if (MathUtil.isPaused()) {
            return 0;
        }
        return MathUtil.widthOf(this.kind);
    }
    
    public final int getHeight() {
        return MathUtil.heightOf(this.kind);
    }
    
    public final Image getImage() {
        return this.game.game.spriteBank.imageOf(this.kind);
    }
    
    /**
     * x offset of the current frame in the kind's image strip. Kinds whose last frame is 15 hold
     * three images, picked through frameCycle: direction 6, for example, gives image 2 and an
     * offset of 2 * width. Other kinds animate, with an offset of frame * width.
     */
    public final int getFrameOffset() {
        int n;
        if (MathUtil.lastFrame(this.kind) == 15) {
            n = Ship.frameCycle[this.frame] * MathUtil.widthOf(this.kind);
            // Matches getTransform(), which also returns 0 for kind -23 in state 0, so that kind
            // shows one fixed image until it turns.
            if (this.kind == -23 && this.state == 0) {
                n = 0;
            }
        }
        else {
            n = this.frame * MathUtil.widthOf(this.kind);
        }
        return n;
    }
    
    /** X of the current frame in the image strip; GameCanvas2 draws the shot from it. */
    public final int getSourceX() {
        return this.getFrameOffset();
    }
    
    private PlayerShip getPlayerShip() {
        return this.game.game.player;
    }
    
    /**
     * Returns the center only for n == -1 and 0 for any other n; every call in this class passes
     * -1.
     */
    private int centerX(final int n) {
        int n2 = 0;
        if (n == -1) {
            n2 = this.getPosX() + MathUtil.widthOf(this.kind) / 2;
        }
        return n2;
    }
    
    private int centerY(final int n) {
        int n2 = 0;
        if (n == -1) {
            n2 = this.getPosY() + MathUtil.heightOf(this.kind) / 2;
        }
        return n2;
    }
    
    /**
     * Maps the offset from this shot's center to sprite2's center for n2 onto the 16 directions.
     * Centers within tolerance on one axis give 4 or 12, or 0 or 8. Otherwise the quadrant gives a
     * diagonal when the x and y distances differ by at most tolerance, and else the neighbour
     * nearer the longer axis. Example: from (100,100) to (80,70), the target is upper-left and the
     * distances 20 and 30 differ by 10 > 6; y is longer, so the result is 15.
     */
    private int directionTo(final int n, final Sprite2 sprite2, final int n2) {
        int n3 = 0;
        final int posX = this.getPosX();
        final int posY = this.getPosY();
        if (sprite2.centerY(n2) <= this.centerY(-1) + this.tolerance && sprite2.centerY(n2) >= this.centerY(-1) - this.tolerance) {
            // The left/right and up/down choices compare top-left positions, not centers.
            if (sprite2.getPosX() < posX) {
                n3 = 12;
            }
            else {
                n3 = 4;
            }
        }
        else if (sprite2.centerX(n2) >= this.centerX(-1) - this.tolerance && sprite2.centerX(n2) <= this.centerX(-1) + this.tolerance) {
            if (sprite2.getPosY() > posY) {
                n3 = 8;
            }
            else {
                n3 = 0;
            }
        }
        else if (sprite2.centerX(n2) <= this.centerX(-1) && sprite2.centerY(n2) <= this.centerY(-1)) {
            if (this.alignmentError(-1, sprite2, n2) <= this.tolerance) {
                n3 = 14;
            }
            else if (Math.abs(sprite2.centerX(n2) - this.centerX(-1)) > Math.abs(sprite2.centerY(n2) - this.centerY(-1))) {
                n3 = 13;
            }
            else {
                n3 = 15;
            }
        }
        else if (sprite2.centerX(n2) <= this.centerX(-1) && sprite2.centerY(n2) >= this.centerY(-1)) {
            if (this.alignmentError(-1, sprite2, n2) <= this.tolerance) {
                n3 = 10;
            }
            else if (Math.abs(sprite2.centerX(n2) - this.centerX(-1)) > Math.abs(sprite2.centerY(n2) - this.centerY(-1))) {
                n3 = 11;
            }
            else {
                n3 = 9;
            }
        }
        else if (sprite2.centerX(n2) >= this.centerX(-1) && sprite2.centerY(n2) >= this.centerY(-1)) {
            if (this.alignmentError(-1, sprite2, n2) <= this.tolerance) {
                n3 = 6;
            }
            else if (Math.abs(sprite2.centerX(n2) - this.centerX(-1)) > Math.abs(sprite2.centerY(n2) - this.centerY(-1))) {
                n3 = 5;
            }
            else {
                n3 = 7;
            }
        }
        else if (sprite2.centerX(n2) >= this.centerX(-1) && sprite2.centerY(n2) <= this.centerY(-1)) {
            if (this.alignmentError(-1, sprite2, n2) <= this.tolerance) {
                n3 = 2;
            }
            else if (Math.abs(sprite2.centerX(n2) - this.centerX(-1)) > Math.abs(sprite2.centerY(n2) - this.centerY(-1))) {
                n3 = 3;
            }
            else {
                n3 = 1;
            }
        }
        else {
            n3 = -1;
        }
        return n3;
    }
    
    /**
     * Difference between the x and y center distances, where 0 means exactly diagonal. While
     * MathUtil.isPaused() is true it returns 0, so directionTo() then picks the diagonal for any
     * target off the axes.
     */
    private int alignmentError(final int n, final Sprite2 sprite2, final int n2) {
        if (MathUtil.isPaused()) {
            return 0;
        }
        return Math.abs(Math.abs(sprite2.centerX(n2) - this.centerX(n)) - Math.abs(sprite2.centerY(n2) - this.centerY(n)));
    }
    
    /**
     * For kinds whose last frame is 15, frame is a direction 0..15 and the code comes from
     * transformTable; every other kind gets 0.
     */
    public final int getTransform(final int frame) {
        int transform = 0;
        if (MathUtil.lastFrame(this.kind) == 15) {
            transform = Ship.transformTable[frame];
            if (this.kind == -23 && this.state == 0) {
                transform = 0;
            }
        }
        return transform;
    }
    
    /**
     * Overlay image for flashCode, which update() toggles for kinds -23 and -8.
     */
    public final Image getAltImage() {
        return this.game.game.spriteBank.imageOf(this.flashCode);
    }
    
    /**
     * Pixels moved per update. The kind sets a base value, which is 0 for kinds not listed and
     * leaves the shot still. Modes -3 and -2 then replace it with 4 in state 0 and 8 after.
     */
    private int getStepSize() {
        int n = 0;
        switch (this.kind) {
            case -23: {
                n = 8;
                break;
            }
            case -22: {
                n = 8;
                break;
            }
            case -15:
            case -3:
            case -2:
            case -1: {
                n = 10;
                break;
            }
            case -14:
            case -13:
            case -12: {
                n = 4;
                break;
            }
            case -11:
            case -10: {
                n = 4;
                break;
            }
            case -8: {
                n = 6;
                break;
            }
            case -7:
            case -6:
            case -5:
            case -4: {
                n = 4;
                break;
            }
        }
        // This switch runs after the kind switch, so for modes -3 and -2 the kind's base step is
        // ignored.
        switch (this.mode) {
            case -3: {
                if (this.state == 0) {
                    n = 4;
                    break;
                }
                n = 8;
                break;
            }
            case -2: {
                if (this.state == 0) {
                    n = 4;
                    break;
                }
                n = 8;
                break;
            }
        }
        return n;
    }
    
    /**
     * One game tick: movement chosen by mode, then frame animation. Every mode branch increments
     * tick, which the animation below reads.
     */
    public final void update() {
        switch (this.mode) {
            case -3: {
                // State 0 flies sideways until it has covered about one player frame width (e.g.
                // width 32 / step 4 gives 8 ticks). It then points up with 10 re-aims queued.
                if (this.state == 0) {
                    if (this.side == 0) {
                        this.direction = 12;
                    }
                    else {
                        this.direction = 4;
                    }
                    ++this.timer;
                    if (this.timer == this.getPlayerShip().getFrameWidth(this.getPlayerShip().sizeIndex) / this.getStepSize()) {
                        this.timer = 0;
                        this.state = 1;
                        this.targetDir = 0;
                        this.burstLeft = 10;
                        this.direction = 0;
                    }
                }
                else if (this.state == 1) {
                    if (this.burstLeft > 0) {
                        ++this.timer;
                        if (this.timer == 20) {
                            this.timer = 0;
                            int directionTo = 0;
                            // Aims at the boss's first living part, scanning from index 0 for side
                            // 0 and from the last part otherwise. With no boss, or on level 3, it
                            // takes the first or last enemy in the vector that is not dead and not
                            // of type 1000.
                            if (this.getTarget() != null && this.game.game.currentLevel != 3) {
                                if (this.side == 0) {
                                    for (int i = 0; i < this.getTarget().count; ++i) {
                                        if (this.getTarget().hp[i] > 0) {
                                            directionTo = this.directionTo(-1, this.getTarget(), i);
                                            break;
                                        }
                                    }
                                }
                                else {
                                    for (int j = this.getTarget().count - 1; j >= 0; --j) {
                                        if (this.getTarget().hp[j] > 0) {
                                            directionTo = this.directionTo(-1, this.getTarget(), j);
                                            break;
                                        }
                                    }
                                }
                            }
                            else if (this.side == 0) {
                                for (int k = 0; k < this.getTargets().size(); ++k) {
                                    final Sprite2 sprite2;
                                    if (!(sprite2 = (Sprite2) this.getTargets().elementAt(k)).dead && sprite2.type != 1000) {
                                        // Enemies with parts are aimed at part 0, others with -1.
                                        if (sprite2.count > 0) {
                                            directionTo = this.directionTo(-1, sprite2, 0);
                                            break;
                                        }
                                        directionTo = this.directionTo(-1, sprite2, -1);
                                        break;
                                    }
                                }
                            }
                            else {
                                for (int l = this.getTargets().size() - 1; l >= 0; --l) {
                                    final Sprite2 sprite3;
                                    if (!(sprite3 = (Sprite2) this.getTargets().elementAt(l)).dead && sprite3.type != 1000) {
                                        if (sprite3.count > 0) {
                                            directionTo = this.directionTo(-1, sprite3, 0);
                                            break;
                                        }
                                        directionTo = this.directionTo(-1, sprite3, -1);
                                        break;
                                    }
                                }
                            }
                            // If no target was found, directionTo is still 0, so the shot turns
                            // up.
                            this.targetDir = directionTo;
                            --this.burstLeft;
                        }
                    }
                    // Turns one step per tick by the shorter way round the 16 directions. A gap
                    // below 8 steps straight toward targetDir; a larger gap goes the other way
                    // across the 15/0 wrap. Example: direction 14 with target 2 gives 15, 0, 1, 2.
                    if (this.targetDir != this.direction) {
                        if (Math.abs(this.targetDir - this.direction) < 8) {
                            if (this.direction >= this.targetDir) {
                                this.direction = (this.direction - 1 + 16) % 16;
                            }
                            else {
                                this.direction = (this.direction + 1) % 16;
                            }
                        }
                        else if (this.direction < this.targetDir) {
                            this.direction = (this.direction - 1 + 16) % 16;
                        }
                        else {
                            this.direction = (this.direction + 1) % 16;
                        }
                    }
                }
                this.moveAlongDirection();
                ++this.tick;
                break;
            }
            case -2: {
                if (this.state == 0) {
                    if (this.side == 0) {
                        this.direction = 12;
                    }
                    else {
                        this.direction = 4;
                    }
                    ++this.timer;
                    // Covers half the sideways distance of mode -3 (divisor 2 * step), then heads
                    // straight up with no re-aiming.
                    if (this.timer == this.getPlayerShip().getFrameWidth(this.getPlayerShip().sizeIndex) / (2 * this.getStepSize())) {
                        this.timer = 0;
                        this.state = 1;
                    }
                }
                else if (this.state == 1) {
                    this.direction = 0;
                }
                this.moveAlongDirection();
                ++this.tick;
                break;
            }
            case -1: {
                this.moveAlongDirection();
                ++this.tick;
                break;
            }
            case 0: {
                this.moveAlongDirection();
                ++this.tick;
                break;
            }
            case 1: {
                // Slow line shots (speed below 2) follow direction instead of the line set by
                // launch().
                if (this.speed < 2) {
                    this.moveAlongDirection();
                }
                else {
                    this.stepTowardTarget();
                }
                ++this.tick;
                break;
            }
            case 2: {
                if (this.speed < 2) {
                    this.moveAlongDirection();
                }
                else {
                    this.stepTowardTarget();
                }
                ++this.tick;
                break;
            }
            case 3: {
                if (this.speed < 2) {
                    this.moveAlongDirection();
                }
                else {
                    this.stepTowardTarget();
                }
                ++this.tick;
                break;
            }
            case 4: {
                if (this.speed < 2) {
                    this.moveAlongDirection();
                }
                else {
                    this.stepTowardTarget();
                }
                ++this.tick;
                break;
            }
            case 5: {
                if (this.speed < 2) {
                    this.moveAlongDirection();
                    ++this.tick;
                    break;
                }
                this.stepTowardTarget();
                ++this.tick;
                break;
            }
            case 6: {
                this.moveAlongDirection();
                ++this.tick;
                break;
            }
            case 7: {
                // Homes on the player: while burstLeft remains, targetDir is refreshed every 20
                // ticks, then the same one-step turning as in mode -3 applies.
                if (this.burstLeft > 0) {
                    ++this.timer;
                    if (this.timer == 20) {
                        this.timer = 0;
                        this.targetDir = this.directionTo(-1, this.getPlayerShip(), -1);
                        --this.burstLeft;
                    }
                }
                if (this.targetDir != this.direction) {
                    if (Math.abs(this.targetDir - this.direction) < 8) {
                        if (this.direction >= this.targetDir) {
                            this.direction = (this.direction - 1 + 16) % 16;
                        }
                        else {
                            this.direction = (this.direction + 1) % 16;
                        }
                    }
                    else if (this.direction < this.targetDir) {
                        this.direction = (this.direction - 1 + 16) % 16;
                    }
                    else {
                        this.direction = (this.direction + 1) % 16;
                    }
                }
                this.moveAlongDirection();
                ++this.tick;
                break;
            }
            case 8: {
                if (this.speed < 2) {
                    this.moveAlongDirection();
                    ++this.tick;
                    break;
                }
                this.stepTowardTarget();
                ++this.tick;
                break;
            }
        }
        // Animated kinds advance one frame every 4 ticks and wrap to 0 after
        // MathUtil.lastFrame(kind).
        if (MathUtil.lastFrame(this.kind) != 15) {
            if (this.tick == 4) {
                this.tick = 0;
                ++this.frame;
                if (this.frame > MathUtil.lastFrame(this.kind)) {
                    this.frame = 0;
                    return;
                }
            }
        }
        else {
            // Directional kinds show the frame for the current direction, which getFrameOffset()
            // and getTransform() map to an image and a transform.
            this.frame = this.direction;
            // Kinds -23 and -8 also flash: every 2 ticks flashCode swaps between -100 and -9.
            switch (this.kind) {
                case -23:
                case -8: {
                    if (this.tick == 2) {
                        this.tick = 0;
                        if (this.flashCode == -100) {
                            this.flashCode = -9;
                            return;
                        }
                        this.flashCode = -100;
                    }
                    break;
                }
            }
        }
    }
    
    /**
     * Sends the shot back. A directional shot reverses (3 becomes 11, for example) and switches to
     * mode 0. A line shot (direction -1) takes its old start as the new aim point, so the vector
     * runs from the current position back toward its origin. The error is then rebuilt the same
     * way launch() builds it.
     */
    public final void onHit() {
        this.hit = true;
        if (this.direction >= 0) {
            this.mode = 0;
            this.direction = (8 + this.direction) % 16;
            return;
        }
        this.prevX = this.lastX;
        this.prevY = this.lastY;
        this.lastX = this.posX;
        this.lastY = this.posY;
        this.dx = this.prevX - this.lastX;
        this.dy = this.prevY - this.lastY;
        // With dx or dy at 0 the error goes unused, because stepTowardTarget() then moves straight
        // along one axis.
        if (this.dx != 0 && this.dy != 0) {
            if (this.dx > 0 && this.dy > 0) {
                // The error starts as the longer axis minus twice the shorter, with signs set per
                // quadrant to match the tests in stepTowardTarget().
                if (this.dx > this.dy) {
                    this.error = this.dx - 2 * this.dy;
                    return;
                }
                this.error = this.dy - 2 * this.dx;
            }
            else if (this.dx > 0 && this.dy < 0) {
                if (this.dx > Math.abs(this.dy)) {
                    this.error = 2 * this.dy + this.dx;
                    return;
                }
                this.error = this.dy + 2 * this.dx;
            }
            else if (this.dx < 0 && this.dy > 0) {
                if (Math.abs(this.dx) > this.dy) {
                    this.error = this.dx + 2 * this.dy;
                    return;
                }
                this.error = 2 * this.dx + this.dy;
            }
            else {
                if (Math.abs(this.dx) > Math.abs(this.dy)) {
                    this.error = this.dx - 2 * this.dy;
                    return;
                }
                this.error = this.dy - 2 * this.dx;
            }
        }
    }
    
    /** An enemy shot meeting the player's barrier turns into a player shot going back (onHit); CollisionChecker calls it. */
    public final void reflect() {
        this.onHit();
    }
    
    /**
     * Builds the line from the origin (lastX, lastY) to an aim point at the player's horizontal
     * center and posY, shifted by the held keys. Left and right move the aim y by half the player
     * frame height times (n + 1); up and down move the aim x by half the frame width times (n +
     * 1). Example: width 24, n 1 and up held put the aim 24 pixels left of center.
     */
    public final void launch(final int lastX, final int lastY, final int n) {
        this.lastX = lastX;
        this.lastY = lastY;
        final int frameWidth = this.getPlayerShip().getFrameWidth(this.getPlayerShip().sizeIndex);
        final int frameHeight = this.getPlayerShip().getFrameHeight(this.getPlayerShip().sizeIndex);
        final int playerX = this.getPlayerShip().posX;
        final int playerY = this.getPlayerShip().posY;
        final int n2 = playerX + frameWidth / 2;
        int n3 = playerY;
        if (this.game.game.leftKey) {
            n3 -= frameHeight / 2 * (n + 1);
        }
        if (this.game.game.rightKey) {
            n3 += frameHeight / 2 * (n + 1);
        }
        int n4 = n2;
        if (this.game.game.upKey) {
            n4 -= frameWidth / 2 * (n + 1);
        }
        if (this.game.game.downKey) {
            n4 += frameWidth / 2 * (n + 1);
        }
        this.dx = n4 - this.lastX;
        this.dy = n3 - this.lastY;
        // Same error setup as in onHit(); for dx 10 and dy 4 it gives 10 - 8 = 2.
        if (this.dx != 0 && this.dy != 0) {
            if (this.dx > 0 && this.dy > 0) {
                if (this.dx > this.dy) {
                    this.error = this.dx - 2 * this.dy;
                    return;
                }
                this.error = this.dy - 2 * this.dx;
            }
            else if (this.dx > 0 && this.dy < 0) {
                if (this.dx > Math.abs(this.dy)) {
                    this.error = 2 * this.dy + this.dx;
                    return;
                }
                this.error = this.dy + 2 * this.dx;
            }
            else if (this.dx < 0 && this.dy > 0) {
                if (Math.abs(this.dx) > this.dy) {
                    this.error = this.dx + 2 * this.dy;
                    return;
                }
                this.error = 2 * this.dx + this.dy;
            }
            else {
                if (Math.abs(this.dx) > Math.abs(this.dy)) {
                    this.error = this.dx - 2 * this.dy;
                    return;
                }
                this.error = this.dy - 2 * this.dx;
            }
        }
    }
    
    /**
     * Moves getStepSize() pixels along the longer axis of the (dx, dy) line, stepping the shorter
     * axis whenever the error allows. error is kept in the field so the next call carries on the
     * same line. Example: dx 10, dy 4, error 2: the first pixel moves only x (error becomes -6),
     * the second moves x and y (error becomes 6).
     */
    private void stepTowardTarget() {
        int n = this.getStepSize();
        int n2 = this.posX;
        int n3 = this.posY;
        // Vectors along an axis move straight by the whole step; when dx and dy are both 0 the
        // shot moves toward smaller y.
        if (this.dx == 0) {
            if (this.dy > 0) {
                n3 += n;
            }
            else {
                n3 -= n;
            }
        }
        else if (this.dy == 0) {
            if (this.dx > 0) {
                n2 += n;
            }
            else {
                n2 -= n;
            }
        }
        else if (this.dx != 0 && this.dy != 0) {
            if (this.dx > 0 && this.dy > 0) {
                if (this.dx > this.dy) {
                    while (n > 0) {
                        if (this.error > 0.0) {
                            this.error -= 2 * this.dy;
                        }
                        else {
                            this.error = this.error - 2 * this.dy + 2 * this.dx;
                            ++n3;
                        }
                        ++n2;
                        --n;
                    }
                }
                else {
                    while (n > 0) {
                        if (this.error > 0.0) {
                            this.error -= 2 * this.dx;
                        }
                        else {
                            this.error = this.error - 2 * this.dx + 2 * this.dy;
                            ++n2;
                        }
                        ++n3;
                        --n;
                    }
                }
            }
            else if (this.dx > 0 && this.dy < 0) {
                if (this.dx > Math.abs(this.dy)) {
                    while (n > 0) {
                        if (this.error > 0.0) {
                            this.error += 2 * this.dy;
                        }
                        else {
                            this.error = this.error + 2 * this.dx + 2 * this.dy;
                            --n3;
                        }
                        ++n2;
                        --n;
                    }
                }
                else {
                    while (n > 0) {
                        if (this.error < 0.0) {
                            this.error += 2 * this.dx;
                        }
                        else {
                            this.error = this.error + 2 * this.dx + 2 * this.dy;
                            ++n2;
                        }
                        --n3;
                        --n;
                    }
                }
            }
            else if (this.dx < 0 && this.dy > 0) {
                if (Math.abs(this.dx) > this.dy) {
                    while (n > 0) {
                        if (this.error < 0.0) {
                            this.error += 2 * this.dy;
                        }
                        else {
                            this.error = this.error + 2 * this.dx + 2 * this.dy;
                            ++n3;
                        }
                        --n2;
                        --n;
                    }
                }
                else {
                    while (n > 0) {
                        if (this.error > 0.0) {
                            this.error += 2 * this.dx;
                        }
                        else {
                            this.error = this.error + 2 * this.dx + 2 * this.dy;
                            --n2;
                        }
                        ++n3;
                        --n;
                    }
                }
            }
            else if (Math.abs(this.dx) > Math.abs(this.dy)) {
                while (n > 0) {
                    if (this.error < 0.0) {
                        this.error -= 2 * this.dy;
                    }
                    else {
                        this.error = this.error + 2 * this.dx - 2 * this.dy;
                        --n3;
                    }
                    --n2;
                    --n;
                }
            }
            else {
                while (n > 0) {
                    if (this.error < 0.0) {
                        this.error -= 2 * this.dx;
                    }
                    else {
                        this.error = this.error + 2 * this.dy - 2 * this.dx;
                        --n2;
                    }
                    --n3;
                    --n;
                }
            }
        }
        // The position stays the same only when the step was 0; the line state is then printed to
        // standard output.
        if (this.posX == n2 && this.posY == n3) {
            System.out.println(new StringBuffer().append("dau").append(this.lastX).append(" ").append(this.lastY).append(" ").append(this.prevX).append(" ").append(this.prevY).append(" ").append(this.dx).append(" ").append(this.dy).toString());
        }
        this.posX = n2;
        this.posY = n3;
    }
    
    /**
     * Adds the direction's unit vector times the step, in thousandths of a pixel, and truncates to
     * whole pixels. Example: direction 2 (707, 707) with step 8 adds 5656 per tick, so x goes from
     * 100 to 105 and then to 111 as the fraction carries.
     */
    private void moveAlongDirection() {
        final int n = Ship.cosTable[this.direction] * this.getStepSize();
        final int n2 = -Ship.sinTable[this.direction] * this.getStepSize();
        final int abs = Math.abs(this.fineX - this.posX * 1000);
        final int abs2 = Math.abs(this.fineY - this.posY * 1000);
        // If the pixel position has moved more than one pixel away from the fine one, as after
        // setPosition(), the fine values restart from it so the shot does not snap back.
        if (abs > 1000 || abs2 > 1000) {
            this.fineX = this.posX * 1000;
            this.fineY = this.posY * 1000;
        }
        this.fineX += n;
        this.fineY += n2;
        this.posX = this.fineX / 1000;
        this.posY = this.fineY / 1000;
    }
    
    /**
     * May be null; update() checks for that before using it.
     */
    private Sprite2 getTarget() {
        return this.game.game.boss;
    }
    
    private Vector getTargets() {
        return this.game.game.enemies;
    }
    
    static {
        transformTable = new int[] { 0, 0, 0, 7, 5, 5, 5, 1, 3, 3, 3, 4, 6, 6, 6, 2 };
        frameCycle = new int[] { 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1 };
        Ship.cosTable = new int[] { 0, 383, 707, 924, 1000, 924, 707, 383, 0, -383, -707, -924, -1000, -924, -707, -383 };
        Ship.sinTable = new int[] { 1000, 924, 707, 383, 0, -383, -707, -924, -1000, -924, -707, -383, 0, 383, 707, 924 };
    }
}
