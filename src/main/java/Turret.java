/**
 * Drives a single-gun enemy body that enters the view, travels a set number of ticks, opens, then
 * fires at the player from its opened form. The constructor builds one-element part arrays and
 * stores them into Sprite2's part fields, so each change to the gun heading, sprite id or offset
 * made here is the part state seen through those fields. update() runs per tick: a positive
 * delay[0] only counts down; otherwise the orientation drives the state (-1 waiting, 0 travelling
 * with move(), 1 opening, 2 open), then the gun turns one heading toward the aim, its offset is
 * refitted to the current gun sprite, and the fire timer may spawn a bullet.
 */
final class Turret extends Sprite2 {

  /** Gun mount side 0..7 given by LevelSpawner (the structure's gun code); picks path, heading and gun offset. */
  private int orientation;
  /** Heading (frame) of each gun, 0..15; the array Sprite2 keeps as frameOffsets. */
  private int[] partDirection;
  /** Sprite id of each gun (19, then 20 and 21 while opening); the array Sprite2 keeps as frames. */
  private int[] partSprite;
  /** Gun sprite id each part was built with. */
  private int[] basePartSprite;
  /** Offset of each gun from posX/posY; the arrays Sprite2 keeps as offsetX/offsetY. */
  private int[] partOffsetX, partOffsetY;
  /** Took an aimed slot from waveController.aimedSlots: aims without the +-2 skew. */
  private boolean aimed;
  /** Skew (+2 or -2 of the 16 headings) of a turret without an aimed slot. */
  private int turnDirection;
  /** Ticks travelled in state 0. */
  private int stateTicks;
  /** Ticks spent opening (state 1). */
  private int openTicks;

  public Turret(int spriteId, int type, int hitPoints, int orientation,
      SpaceWar spaceWar) {
    this.sizeIndex = spriteId;
    this.type = type;
    this.health = hitPoints;
    this.orientation = orientation;
    this.app = spaceWar;
    this.count = 1;
    // One part only: count is 1, and each per-part array here has that length.
    this.partDirection = new int[1];
    // The part frame, sprite id and offsets GameCanvas2 draws and CollisionChecker hits are these arrays.
    this.frameOffsets = this.partDirection;
    this.hp = new int[1];
    this.hp[0] = hitPoints;
    this.fireTimer = new int[1];
    this.fireTimer[0] = 0;
    this.partSprite = new int[1];
    this.frames = this.partSprite;
    this.partSprite[0] = 19;
    this.partOffsetX = new int[1];
    this.partOffsetY = new int[1];
    this.offsetX = this.partOffsetX;
    this.offsetY = this.partOffsetY;
    // The default offset centres the gun on the body; each orientation below replaces it.
    this.partOffsetX[0] = (getSpriteWidth(spriteId) / 2 - getSpriteWidth(this.partSprite[0]) / 2);
    this.partOffsetY[0] = (getSpriteHeight(spriteId) / 2 - getSpriteHeight(this.partSprite[0]) / 2);
    this.state = -1;
    // Orientation fixes the gun mount and the travel angle: 0/4 put the gun three quarters down
    // with angle 0, 2/6 a quarter down with angle 8, while 1/5 and 3/7 take the x offset from the
    // body's height and the y offset from its width, with angles 4 and 12. Example for 0 with a
    // 32x48 body and a 16x16 gun: x = 16 - 8 = 8, y = 36 - 8 = 28.
    switch (orientation) {
    case 0:
    case 4:
      this.partOffsetX[0] = (getSpriteWidth(spriteId) / 2 - getSpriteWidth(this.partSprite[0]) / 2);
      this.partOffsetY[0] = (3 * getSpriteHeight(spriteId) / 4 - getSpriteHeight(this.partSprite[0]) / 2);
      this.frame = 0;
      this.angle = 0;
      break;
    case 2:
    case 6:
      this.partOffsetX[0] = (getSpriteWidth(spriteId) / 2 - getSpriteWidth(this.partSprite[0]) / 2);
      this.partOffsetY[0] = (getSpriteHeight(spriteId) / 4 - getSpriteHeight(this.partSprite[0]) / 2);
      this.frame = 0;
      this.angle = 8;
      break;
    case 3:
    case 7:
      this.partOffsetX[0] = (3 * getSpriteHeight(spriteId) / 4 - getSpriteHeight(this.partSprite[0]) / 2);
      this.partOffsetY[0] = (getSpriteWidth(spriteId) / 2 - getSpriteWidth(this.partSprite[0]) / 2);
      this.frame = 0;
      this.angle = 12;
      break;
    case 1:
    case 5:
      this.partOffsetX[0] = (getSpriteHeight(spriteId) / 4 - getSpriteHeight(this.partSprite[0]) / 2);
      this.partOffsetY[0] = (getSpriteWidth(spriteId) / 2 - getSpriteWidth(this.partSprite[0]) / 2);
      this.frame = 0;
      this.angle = 4;
    }
    // Copy of the starting gun ids, kept apart from partSprite, which update() switches to 20 and
    // 21.
    this.basePartSprite = new int[this.count];
    for (int i = 0; i < this.count; i++) {
      this.basePartSprite[i] = this.partSprite[i];
    }
    this.links = new int[1];
    this.links[0] = -1;
    // Zero-filled, so update() acts from the first tick.
    this.delay = new int[this.count];
    // Each turret takes one aimed slot from the shared pool while any remain. Only turrets without one
    // get a random turn direction of +2 or -2.
    if (spaceWar.game.waveController.aimedSlots > 0) {
      this.aimed = true;
      spaceWar.game.waveController.aimedSlots -= 1;
    }
    // Aimed turrets keep turnDirection at 0, so their aim is the plain heading toward the player.
    if (!this.aimed) 
      if (rng.nextInt(2) == 0) {
        this.turnDirection = 2;
      } else {
        this.turnDirection = -2;
      }
    
  }

  public final int stepSize() {
    return 2;
  }

  /** Sprite2.move() steps by getSpeed(); this class keeps its step in stepSize(). */
  public final int getSpeed() {
    return stepSize();
  }

  /** Frame width of sprite id idx. */
  private int getSpriteWidth(int idx) {
    return getFrameWidth(idx);
  }

  /** Frame height of sprite id idx. */
  private int getSpriteHeight(int idx) {
    return getFrameHeight(idx);
  }

  /** Heading toward the player from part i (-1 whole sprite), as headingToPlayer. */
  private int getAimDirection(int i) {
    return headingToPlayer(i);
  }

  public final void update() {
    // Type 1000 only pins the body frame and skips movement, aiming and firing.
    if (this.type == 1000) {
      this.frame = getFrameCount(this.sizeIndex);
      return;
    }
    // While delay[0] is above zero the turret does nothing but count it down.
    if (this.delay[0] == 0) {

      if (this.orientation == 0) {
        // Orientations 0 to 3 wait in state -1 until the top edge passes an eighth of the view
        // height below the view top.
        if (this.state == -1) {
          if (this.posY > this.getViewTop()
              + this.getViewHeight() / 8) {
            this.state = 0;
          }

        } else if (this.state == 0) {
          // Travel lasts 40 ticks here: the tick that leaves state -1 already moves, 39 more
          // follow, and the tick that reaches 40 switches to state 1 without moving.
          this.angle = 0;
          this.stateTicks += 1;
          if (this.stateTicks == 40) {
            this.stateTicks = 0;
            this.state = 1;
          }

        } else if (this.state == 1) {
          // openTicks is never reset: the gun becomes sprite 20 at 4 and 21 at 8, and the body
          // frame steps every 4 ticks, capped at getFrameCount - 1. With 3 body frames, frame
          // reaches 2 at openTicks 8 and state 2 follows on that same tick.
          this.openTicks += 1;
          if (this.openTicks == 4) {
            this.partSprite[0] = 20;
          } else if (this.openTicks == 8) {
            this.partSprite[0] = 21;
          }
          if (this.openTicks % 4 == 0) {
            this.frame = Math.min(this.frame + 1, this.getFrameCount(this.sizeIndex) - 1);
          }

          if (this.frame == this.getFrameCount(this.sizeIndex) - 1) {
            this.state = 2;
          }
        }
        if (this.state == 0) {
          this.move();
        }

        
      } else if (this.orientation == 1) {
        if (this.state == -1) {
          if (this.posY > this.getViewTop()
              + this.getViewHeight() / 8) {
            this.state = 0;
          }

        } else if (this.state == 0) {
          this.angle = 4;
          this.stateTicks += 1;
          // Travel here lasts a quarter of the view width in ticks, e.g. 60 for a 240-pixel view,
          // by integer division.
          if (this.stateTicks == this.getViewWidth() / 2 / 2) {
            this.stateTicks = 0;
            this.state = 1;
          }

        } else if (this.state == 1) {
          this.openTicks += 1;
          if (this.openTicks == 4) {
            this.partSprite[0] = 20;
          } else if (this.openTicks == 8) {
            this.partSprite[0] = 21;
          }
          if (this.openTicks % 4 == 0) {
            this.frame = Math.min(this.frame + 1, this.getFrameCount(this.sizeIndex) - 1);
          }

          if (this.frame == this.getFrameCount(this.sizeIndex) - 1) {
            this.state = 2;
          }
        }
        if (this.state == 0) {
          this.move();
        }

        
      } else if (this.orientation == 3) {
        if (this.state == -1) {
          if (this.posY > this.getViewTop()
              + this.getViewHeight() / 8) {
            this.state = 0;
          }

        } else if (this.state == 0) {
          this.angle = 12;
          this.stateTicks += 1;
          if (this.stateTicks == this.getViewWidth() / 2 / 2) {
            this.stateTicks = 0;
            this.state = 1;
          }

        } else if (this.state == 1) {
          this.openTicks += 1;
          if (this.openTicks == 4) {
            this.partSprite[0] = 20;
          } else if (this.openTicks == 8) {
            this.partSprite[0] = 21;
          }
          if (this.openTicks % 4 == 0) {
            this.frame = Math.min(this.frame + 1, this.getFrameCount(this.sizeIndex) - 1);
          }

          if (this.frame == this.getFrameCount(this.sizeIndex) - 1) {
            this.state = 2;
          }
        }
        if (this.state == 0) {
          this.move();
        }

      }
      else if (this.orientation == 2) {
        if (this.state == -1) {
          if (this.posY > this.getViewTop()
              + this.getViewHeight() / 8) {
            this.state = 0;
          }

        } else if (this.state == 0) {
          this.angle = 8;
          this.stateTicks += 1;
          if (this.stateTicks == 40) {
            this.stateTicks = 0;
            this.state = 1;
          }

        } else if (this.state == 1) {
          this.openTicks += 1;
          if (this.openTicks == 4) {
            this.partSprite[0] = 20;
          } else if (this.openTicks == 8) {
            this.partSprite[0] = 21;
          }
          if (this.openTicks % 4 == 0) {
            this.frame = Math.min(this.frame + 1, this.getFrameCount(this.sizeIndex) - 1);
          }

          if (this.frame == this.getFrameCount(this.sizeIndex) - 1) {
            this.state = 2;
          }
        }
        if (this.state == 0) {
          this.move();
        }

          
      } else {
        // Orientations 4 to 7 start once below the view top and then stay in state 0; this method
        // never calls move() for them, while the gun still turns and fires.
        if (this.state == -1) {
          if (this.posY > this.getViewTop()) {
            this.state = 0;
          }

        }

      }

      // Adding 16 keeps the sum non-negative before the modulo: heading 1 with skew -2 gives 15,
      // heading 15 with +2 gives 1.
      int aim = (getAimDirection(0) + this.turnDirection + 16) % 16;
      int rear;
      if (this.state == 0) {
        // Turn the gun one step towards the aim, the shorter way round.
        if (aim != this.partDirection[0]) {
          // Example: gun at 14 and aim 2 differ by 12, which is 8 or more, and the gun is above
          // the aim, so it steps up through 15, 0 and 1 to 2, taking 4 ticks instead of 12.
          if (Math.abs(aim - this.partDirection[0]) < 8) {
            if (this.partDirection[0] < aim) {
              this.partDirection[0] = ((this.partDirection[0] + 1) % 16);
            } else {
              this.partDirection[0] = ((this.partDirection[0] - 1 + 16) % 16);
            }
          }
          else if (this.partDirection[0] < aim) {
            this.partDirection[0] = ((this.partDirection[0] - 1 + 16) % 16);
          } else {
            this.partDirection[0] = ((this.partDirection[0] + 1) % 16);
          }
        }

      }
      else if (this.state == 2) {
        // State 2 applies the same turning to the opposite heading, so the stored gun heading
        // closes on aim + 8. Example: gun 3 and aim 10: rear 11 steps to 10 and the gun becomes 2,
        // which is 10 + 8 mod 16.
        rear = (this.partDirection[0] + 8) % 16;
        if (aim != rear) {
          if (Math.abs(aim - rear) < 8) {
            if (rear < aim) {
              rear = ((rear + 1) % 16);
            } else {
              rear = ((rear - 1 + 16) % 16);
            }
          }
          else if (rear < aim) {
            rear = ((rear - 1 + 16) % 16);
          } else {
            rear = ((rear + 1) % 16);
          }
        }

        this.partDirection[0] = ((rear + 8) % 16);
      }

      // Same mounts as the constructor, recomputed on each tick because the gun sprite id changes
      // from 19 to 20 and 21 while opening.
      switch (this.orientation) {
      case 0:
      case 4:
        this.partOffsetX[0] = (this.getSpriteWidth(this.sizeIndex) / 2
            - this.getSpriteWidth(this.partSprite[0]) / 2);
        this.partOffsetY[0] = (3 * this.getSpriteHeight(this.sizeIndex) / 4
            - this.getSpriteHeight(this.partSprite[0]) / 2);
        break;
      case 1:
      case 5:
        this.partOffsetX[0] = (this.getSpriteHeight(this.sizeIndex) / 4 - this
            .getSpriteHeight(this.partSprite[0]) / 2);
        this.partOffsetY[0] = (this.getSpriteWidth(this.sizeIndex) / 2 - this
            .getSpriteWidth(this.partSprite[0]) / 2);
        break;
      case 2:
      case 6:
        this.partOffsetX[0] = (this.getSpriteWidth(this.sizeIndex) / 2
            - this.getSpriteWidth(this.partSprite[0]) / 2);
        this.partOffsetY[0] = (this.getSpriteHeight(this.sizeIndex) / 4 - this
            .getSpriteHeight(this.partSprite[0]) / 2);
        break;
      case 3:
      case 7:
        this.partOffsetX[0] = (3 * this.getSpriteHeight(this.sizeIndex) / 4 - this
            .getSpriteHeight(this.partSprite[0]) / 2);
        this.partOffsetY[0] = (this.getSpriteWidth(this.sizeIndex) / 2
            - this.getSpriteWidth(this.partSprite[0]) / 2);
      }

      // State 0 fires along aim every 25 ticks. State 1 holds the timer at 0, so the first state-2
      // shot comes on the 50th tick counting the one that enters state 2, then every 50 ticks with
      // another spawnBullet argument set.
      if (this.state == 0) {
        this.fireTimer[0] += 1;
        if (this.fireTimer[0] == 25) {
          this.fireTimer[0] = 0;
          this.app.game.spawnBullet(-4, 1, aim, 1, 2, 0, 1, this);
        }

      }
      else if (this.state == 1) {
        this.fireTimer[0] = 0;
        
      }
      else if (this.state == 2) {
        this.fireTimer[0] += 1;
        if (this.fireTimer[0] == 50) {
          this.fireTimer[0] = 0;
          this.app.game.spawnBullet(-22, 1, aim, 5, 1, 0, 1, this);
          
        }

      }

    }
    else {
      this.delay[0] -= 1;
    }
  }
}
