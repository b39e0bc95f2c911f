/*
 * Moves, animates and collides one enemy object held in the shared bombs vector. update() is
 * called once per tick and branches on type: type 9 runs a six-phase routine that picks the
 * nearest free type-7 object, walks to it along x and then y until a pixel-level Sprite overlap,
 * then does the same toward the nearest free type-8 object and starts over. Type 10 cycles its
 * frames and type 1000 holds its last frame. Position changes only through setPosition2 and
 * move(), which keeps a fraction in thousandths of a pixel along one of 16 headings.
 */
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Drone {

  /**
   * Top-left corner in whole pixels; the centre used for targeting adds half the frame size to it.
   */
  private int posX = 0;

  private int posY = 0;

  /**
   * Ticks since the last type-10 frame advance; it resets on reaching 2, so the frame changes
   * every second tick.
   */
  private int frameTick = 0;

  /**
   * Index of the shown frame: type 10 sheets stack frames downward, all other types lay them
   * across (see getFrameOffsetX and getFrameOffsetY).
   */
  public int frame = 0;

  /**
   * Behaviour code read by update() and isSolid(): 9 seeks targets, 10 animates, 1000 holds its
   * last frame, and 6, 9 and 10 count as solid.
   */
  public int type = 0;

  /**
   * When set, findNearestOfType skips this object as a target.
   */
  public boolean taken = false;

  private SpaceWar game;

  /**
   * Index into the sprite bank and into MathUtil's per-sprite frame width, height and last frame.
   */
  public int spriteId;

  /** Hits a solid creature takes (LevelSpawner's extra); lowered by CollisionChecker. */
  public int health = 0;

  /**
   * Position in thousandths of a pixel kept by move(); posX is this value divided by 1000.
   */
  private int moveAccX = 0;

  private int moveAccY = 0;

  /**
   * drawRegion transform for each of the 16 headings, indexed by heading 0 to 15.
   */
  private static final int[] SECTOR_OF_DIRECTION = new int[] {
    0, 0, 0, 7, 5, 5, 5, 1, 3, 3, 3, 4, 6, 6, 6, 2};

  // Sine and cosine of the 16 headings, scaled by 1000.
  private static int[] SIN_TABLE = new int[] {
    0, 383, 707, 924, 1000, 924, 707, 383,
    0, -383, -707, -924, -1000, -924, -707, -383};

  private static int[] COS_TABLE = new int[] {
    1000, 924, 707, 383, 0, -383, -707, -924, -1000, -924,
    -707, -383, 0, 383, 707, 924};

  /**
   * Ticks spent in phase 0 or 3; the target search runs when it reaches 10, and it then resets to
   * 0.
   */
  private int stepCounter = 0;

  /**
   * Step of the type-9 routine, 0 to 5; starts at 0.
   */
  private int phase;

  /**
   * Moves still allowed along x toward the target; each move covers 2 pixels, so half the gap in
   * moves crosses all of it.
   */
  private int halfDistX = 0;

  private int halfDistY = 0;

  /**
   * Index in bombs of the type-8 target, -1 when none.
   */
  private int secondaryTargetIndex = -1;

  /**
   * Index in bombs of the type-7 target, -1 when none.
   */
  private int targetIndex = -1;

  /**
   * Signed centre-to-centre offset to the target at search time; its sign alone picks the heading
   * of each later move.
   */
  private int deltaX = 0;

  private int deltaY = 0;

  /**
   * Index 0 to 15 into the tables above: 0 moves up, 4 right, 8 down, 12 left.
   */
  private int heading;

  /**
   * While above zero, a type-9 update only counts this down and does nothing else.
   */
  public int pauseTicks = 0;

  static {
    int[] frameCycle = new int[] {
      0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1};
  }

  public Drone(SpaceWar game, int type, int spriteId,
      int hitPoints) {
    this.game = game;
    this.type = type;
    this.spriteId = spriteId;
    this.health = hitPoints;
  }

  /**
   * Whole sheet of this sprite id from the sprite bank, every frame included.
   */
  private Image getImage() {
    return this.game.game.spriteBank.getImage(this.spriteId);
  }

  /**
   * The current frame cut out as an image of its own. MicroEmulator's pixel-level collidesWith
   * fails ("Specified area exceeds bounds of image") for a Sprite showing any frame but 0, and the
   * type-9 approach of phases 4 and 5 shows frame 1.
   */
  private Image getFrameImage() {
    // Cuts a one-frame region starting at the current frame's offset, so the result holds exactly
    // one frame.
    return Image.createImage(getImage(), getFrameOffsetX(), getFrameOffsetY(),
        MathUtil.getFrameWidth(this.spriteId), MathUtil.getFrameHeight(this.spriteId), Sprite.TRANS_NONE);
  }

  /**
   * Returns a drawRegion transform from the table: sprites whose last frame is 15 use the passed
   * direction, any other sprite uses this object's own heading. Example: direction 6 on such a
   * sprite reads entry 6.
   */
  public final int getSectorAt(int direction, int reserved) {
    return MathUtil.getLastFrame(this.spriteId) == 15 ?
        SECTOR_OF_DIRECTION[direction] :
        SECTOR_OF_DIRECTION[this.heading];
  }

  public final int getWidth() {
    return MathUtil.getFrameWidth(this.spriteId);
  }

  public final int getHeight() {
    // Reports zero height while MathUtil.isHeightDisabled() holds, whatever the frame size.
    if (MathUtil.isHeightDisabled()) {
      return 0;
    }
    return MathUtil.getFrameHeight(this.spriteId);
  }

  public final void setPosition2(int x, int y) {
    this.posX = x;
    this.posY = y;
  }

  public final int getX() {
    return this.posX;
  }

  public final int getY() {
    return this.posY;
  }

  /**
   * Left edge of the current frame in the sheet: frame 2 of a 16-pixel-wide sprite starts at x 32.
   * Type 10 sheets run downward, so they stay at column 0.
   */
  public final int getFrameOffsetX() {
    if (this.type == 10) {
      return 0;
    }
    return this.frame * MathUtil.getFrameWidth(this.spriteId);
  }

  /**
   * Type-10 counterpart: frame 2 of a 12-pixel-tall sprite starts at y 24; other types stay on row
   * 0.
   */
  public final int getFrameOffsetY() {
    if (this.type == 10) {
      return this.frame * MathUtil.getFrameHeight(this.spriteId);
    }
    return 0;
  }

  /**
   * Each type-9 call handles one phase step, and a call that changes phase never moves, so the
   * next phase starts acting on the next tick.
   */
  public final void update() {
    if (this.type == 9) {
      if (this.pauseTicks == 0) {
        Drone target = null;
        if (this.phase == 0) {
          this.secondaryTargetIndex = -1;
          this.stepCounter += 1;
          // The search runs only on the tenth tick; on the other nine targetIndex is normally -1
          // (set by phase 3 or initially), so the step budgets stay 0.
          if (this.stepCounter == 10) {
            this.targetIndex = findNearestOfType(7);
          }
          if (this.targetIndex != -1) {
            try {
              target = (Drone) getSprites().elementAt(this.targetIndex);
            } catch (Exception e) {
            }
            this.deltaX = (target.getCenterX() - getCenterX());
            this.deltaY = (target.getCenterY() - getCenterY());
            // Halving pairs with the 2-pixel step of move(): a 30-pixel gap gives halfDistX 15,
            // and 15 moves along heading 4 or 12 cover it.
            this.halfDistX = (Math.abs(this.deltaX) / 2);
            this.halfDistY = (Math.abs(this.deltaY) / 2);
          } else {
            this.halfDistX = 0;
            this.halfDistY = 0;
          }
          // Starts the x approach with frame 0, which phases 1 and 2 put into the collision
          // sprite.
          if (this.stepCounter == 10) {
            this.phase = 1;
            this.stepCounter = 0;
            this.frame = 0;
          }
          return;
        }
        if (this.phase == 1) {
          // Once the step budget is spent or the index no longer fits the vector, the x leg ends
          // and phase 2 takes the y leg.
          if ((this.halfDistX > 0) &&
              (this.targetIndex < getSprites().size())) {
            try {
              target =
                  (Drone) getSprites().elementAt(this.targetIndex);
            } catch (Exception e) {
            }
            Image image = getImage();
            // Both Sprites are rebuilt each tick from current positions; collidesWith with true
            // compares opaque pixels, and the target sprite keeps its default frame 0.
            Sprite ownSprite = new Sprite(image,
                MathUtil.getFrameWidth(this.spriteId),
                MathUtil.getFrameHeight(this.spriteId));
            ownSprite.setFrame(this.frame);
            ownSprite.setPosition(this.posX, this.posY);
            image = target.getImage();
            Sprite targetSprite = new Sprite(image,
                MathUtil.getFrameWidth(target.spriteId),
                MathUtil.getFrameHeight(target.spriteId));
            targetSprite.setPosition(target.posX,
                target.posY);
            // No overlap yet: spend one step and move 2 pixels right or left by the sign of
            // deltaX.
            if (!ownSprite.collidesWith(targetSprite,
                true)) {
              this.halfDistX -= 1;
              if (this.deltaX > 0) {
                this.heading = 4;
              } else {
                this.heading = 12;
              }
              move();
              return;
            }
            // Touching the target ends the approach here, skipping the y leg.
            this.phase = 3;
          } else {
            this.phase = 2;
          }

        } else if (this.phase == 2) {
          // Same as phase 1 along y: heading 8 for a target below (positive deltaY), 0 for one
          // above; every way out leads to phase 3.
          if ((this.halfDistY > 0) &&
              (this.targetIndex < getSprites().size())) {
            try {
              target =
                  (Drone) getSprites().elementAt(this.targetIndex);
            } catch (Exception e) {
            }
            Image image = getImage();
            Sprite ownSprite = new Sprite(image,
                MathUtil.getFrameWidth(this.spriteId),
                MathUtil.getFrameHeight(this.spriteId));
            ownSprite.setPosition(this.posX, this.posY);
            ownSprite.setFrame(this.frame);
            image = target.getImage();
            Sprite targetSprite = new Sprite(image,
                MathUtil.getFrameWidth(target.spriteId),
                MathUtil.getFrameHeight(target.spriteId));
            targetSprite.setPosition(target.posX,
                target.posY);
            if (!ownSprite.collidesWith(targetSprite,
                true)) {
              this.halfDistY -= 1;
              if (this.deltaY > 0) {
                this.heading = 8;
              } else {
                this.heading = 0;
              }
              move();
            } else {
              this.phase = 3;
            }

          } else {
            this.phase = 3;
          }
        } else if (this.phase == 3) {
          // Drops the type-7 target and, after another 10 ticks, looks for the nearest free type-8
          // object, then shows frame 1 for phases 4 and 5.
          this.targetIndex = -1;
          this.stepCounter += 1;
          if (this.stepCounter == 10) {
            this.secondaryTargetIndex = findNearestOfType(8);
          }
          if (this.secondaryTargetIndex != -1) {
            try {
              target = (Drone) getSprites().elementAt(this.secondaryTargetIndex);
            } catch (Exception e) {
            }
            
            this.deltaX = (target.getCenterX() - getCenterX());
            this.deltaY = (target.getCenterY() - getCenterY());
            this.halfDistX = (Math.abs(this.deltaX) / 2);
            this.halfDistY = (Math.abs(this.deltaY) / 2);
          } else {
            this.halfDistX = 0;
            this.halfDistY = 0;
          }
          if (this.stepCounter == 10) {
            this.phase = 4;
            this.stepCounter = 0;
            this.frame = 1;
          }
        } else if (this.phase == 4) {
          // Second approach along x; a touch returns to phase 0, a spent budget passes to phase 5.
          if ((this.halfDistX > 0) && (this.secondaryTargetIndex < getSprites().size())) {
            try {
              target = (Drone) getSprites().elementAt(this.secondaryTargetIndex);
            } catch (Exception e) {
            }
            
            Image image = getFrameImage();
            Sprite ownSprite = new Sprite(image,
                MathUtil.getFrameWidth(this.spriteId),
                MathUtil.getFrameHeight(this.spriteId));
            ownSprite.setPosition(this.posX, this.posY);
            // The cut-out image holds only the current frame, so this Sprite shows its frame 0.
            ownSprite.setFrame(0);
            image = target.getImage();
            Sprite targetSprite = new Sprite(image,
                MathUtil.getFrameWidth(target.spriteId),
                MathUtil.getFrameHeight(target.spriteId));
            targetSprite.setPosition(target.posX,
                target.posY);
            if (!ownSprite.collidesWith(targetSprite,
                true)) {
              this.halfDistX -= 1;
              if (this.deltaX > 0) {
                this.heading = 4;
              } else {
                this.heading = 12;
              }
              move();
            } else {
              // After a touch, if the centres are more than half the taller frame apart
              // vertically, the heading is turned toward the target's y; nothing moves this tick.
              // Example: frames 16 and 24 tall give a limit of 12, so a 20-pixel gap sets heading
              // 8 or 0.
              this.phase = 0;
              int distY = Math.abs(target.getCenterY()
                  - getCenterY());
              if (distY > Math.max(MathUtil.getFrameHeight(this.spriteId),
                    MathUtil.getFrameHeight(target.spriteId)) / 2) {
                if (getCenterY() < target.getCenterY()) {
                  this.heading = 8;
                } else {
                  this.heading = 0;
                }

              }

            }

          } else {
            this.phase = 5;
          }

        } else if (this.phase == 5) {
          // Second approach along y; every way out leads back to phase 0, so the whole routine
          // repeats.
          if ((this.halfDistY > 0) && (this.secondaryTargetIndex < getSprites().size())) {
            try {
              target = (Drone) getSprites().elementAt(this.secondaryTargetIndex);
            } catch (Exception e) {
            }
            
            Image image = getFrameImage();
            Sprite ownSprite = new Sprite(image,
                MathUtil.getFrameWidth(this.spriteId),
                MathUtil.getFrameHeight(this.spriteId));
            ownSprite.setFrame(0);
            ownSprite.setPosition(this.posX, this.posY);
            image = target.getImage();
            Sprite targetSprite = new Sprite(image,
                MathUtil.getFrameWidth(target.spriteId),
                MathUtil.getFrameHeight(target.spriteId));
            targetSprite.setPosition(target.posX,
                target.posY);
            if (!ownSprite.collidesWith(targetSprite,
                true)) {
              this.halfDistY -= 1;
              if (this.deltaY > 0) {
                this.heading = 8;
              } else {
                this.heading = 0;
              }
              move();
            } else {
              this.phase = 0;
              // Mirror of the phase 4 check along x, using the wider of the two frames.
              int distX = Math.abs(target.getCenterX()
                  - getCenterX());
              if (distX > Math.max(MathUtil.getFrameWidth(this.spriteId),
                    MathUtil.getFrameWidth(target.spriteId)) / 2) {
                if (getCenterX() < target.getCenterX()) {
                  this.heading = 4;
                } else {
                  this.heading = 12;
                }
              }
            }
          } else {
            this.phase = 0;
          }
        }
      } else {
        this.pauseTicks -= 1;
      }
    } else if (this.type == 1000) {
      // Type 1000 pins the frame to the sprite's last frame on every tick.
      this.frame = MathUtil.getLastFrame(this.spriteId);
    }
    else if (this.type == 10) {
      this.frameTick += 1;
      if (this.frameTick == 2) {
        this.frameTick = 0;
        // Wraps after the last frame: with last frame 3 the sequence is 0, 1, 2, 3, 0.
        this.frame = ((this.frame + 1) % (1 + MathUtil.getLastFrame(this.spriteId)));
        System.out.println("vao khong");
      }

    }

  }

  /**
   * Every element is cast to Drone, so this vector must hold only Drone objects; targetIndex and
   * secondaryTargetIndex are indexes into it.
   */
  private Vector getSprites() {
    return this.game.game.bombs;
  }

  /**
   * Centre of the current frame box, used for distances and for picking directions.
   */
  private int getCenterX() {
    return this.posX + MathUtil.getFrameWidth(this.spriteId) / 2;
  }

  private int getCenterY() {
    return this.posY + MathUtil.getFrameHeight(this.spriteId) / 2;
  }

  /**
   * Linear scan for the wantedType object with the smallest Manhattan distance between centres,
   * skipping taken ones; the strict comparison keeps the lower index on a tie. Returns -1 when
   * none qualifies, also when each candidate is 32767 or more away. Example: candidates 10+5 and
   * 3+9 away give the second, at 12.
   */
  private int findNearestOfType(int wantedType) {
    int nearestIndex = -1;
    int bestDistance = 32767;
    for (int index = 0; index < getSprites().size(); index++) {
      Drone candidate = (Drone) getSprites().elementAt(index);
      if ((candidate.type != wantedType) || (candidate.taken)) {
        continue;
      }
      int dx = Math.abs(candidate.getCenterX() - getCenterX());
      int dy = Math.abs(candidate.getCenterY() - getCenterY());
      if (dx + dy < bestDistance) {
        bestDistance = dx + dy;
        nearestIndex = index;
      }
    }
    return nearestIndex;
  }

  // Fixed-point (x1000) step along the current heading.
  private void move() {
    // One move is 2 pixels along the heading: sin and cos are scaled by 1000 and doubled, and y is
    // negated so heading 0 goes up the screen. Heading 2 gives 1414 thousandths, about 1.4 pixels
    // on each axis.
    int stepX = SIN_TABLE[this.heading] << 1;
    int stepY = -COS_TABLE[this.heading] << 1;
    // If the position changed by other means, such as setPosition2, and no longer matches the
    // accumulator within a pixel, the accumulator restarts from the whole-pixel position. Example:
    // accumulator 0 and posX 50 give drift 50000, so it becomes 50000 and a heading-4 step yields
    // 52000, posX 52.
    int driftX = Math.abs(this.moveAccX - this.posX * 1000);
    int driftY = Math.abs(this.moveAccY - this.posY * 1000);
    if ((driftX >= 1000) || (driftY >= 1000)) {
      this.moveAccX = (this.posX * 1000);
      this.moveAccY = (this.posY * 1000);
    }
    this.moveAccX += stepX;
    this.moveAccY += stepY;
    // Integer division drops the fraction, which stays in the accumulator for later steps.
    this.posX = (this.moveAccX / 1000);
    this.posY = (this.moveAccY / 1000);
  }

  /**
   * Solid only for types 6, 9 and 10, and never while MathUtil.isSolidityDisabled() holds.
   */
  public final boolean isSolid() {
    if (MathUtil.isSolidityDisabled()) {
      return false;
    }
    if ((this.type == 6) || (this.type == 9) || (this.type == 10)) {
      return true;
    }
    return false;
  }
}
