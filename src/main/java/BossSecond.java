/**
 * Five-part boss whose slot 4 also fires in place of slots 0 to 3 once those are at 0 hp or below.
 */
final class BossSecond extends Sprite2 {
    /** Health of each part: the same array as hp (CollisionChecker lowers it). */
    private int[] hpSlots;
    /** Stun countdown of each part: the same array as delay (CollisionChecker sets it, GameCanvas2 shows it). */
    private int[] cooldowns;

    /**
     * Builds the same parallel part arrays, but pattern is always 0 and the health total comes
     * from span. Slot 4 gets 200, and slots 0 to 3 each get (300 - 200) / 4 = 25 before span is
     * cleared.
     */
    public BossSecond(int id, int index, int hp, int pattern, SpaceWar spaceWar) {
        sizeIndex = 100;
        type = 100;
        span = 300;
        this.pattern = 0;
        this.app = spaceWar;
        count = 5;
        // the part count, for sizing the arrays below
        int slotCount = count;
        timers = new int[slotCount];
        for (int i = 0; i < slotCount; i++) timers[i] = 0;
        spareA = new int[slotCount];
        hpSlots = this.hp = new int[slotCount];
        frameOffsets = new int[slotCount];
        // spriteIds is this constructor's name for frames, the part sprite ids
        int[] spriteIds = frames = new int[slotCount];
        offsetX = new int[slotCount];
        offsetY = new int[slotCount];
        spriteIds[0] = 101;
        spriteIds[1] = 103;
        spriteIds[2] = 105;
        spriteIds[3] = 107;
        spriteIds[4] = 109;
        for (int i = 0; i < slotCount; i++) frameOffsets[i] = 0;
        offsetX[0] = 21;
        offsetY[0] = 70;
        offsetX[1] = 96;
        offsetY[1] = 69;
        offsetX[2] = 0;
        offsetY[2] = 10;
        offsetX[3] = 119;
        offsetY[3] = 10;
        offsetX[4] = 43;
        offsetY[4] = 30;
        hpSlots[4] = 200;
       for (int i = 0; i < slotCount - 1; i++) {
            hpSlots[i] = (span - hpSlots[4]) / (slotCount - 1);
        }
        

        span = 0;

        // Every link slot starts at -1, and cooldowns start at 0 so all part timers run from the
        // first tick.
        int[] slotIndices = links = new int[5];
        for (int i = 0; i < slotIndices.length; i++) {
            slotIndices[i] = -1;
        }

        partSpriteIds = new int[slotCount];
        for (int i = 0; i < slotCount; i++) {
            partSpriteIds[i] = spriteIds[i];
        }

        cooldowns = delay = new int[slotCount];
    }

    public final int stepSize() {
        return 2;
    }

    /**
     * Each tick runs in order: the movement state machine, strafe(), a downward drift with the
     * scroll, stun decay, and then firing on a 150-tick cycle held in timers[4].
     */
    public final void update() {
        // the game and the random source, under this method's names
        SpaceWar spaceWar = app;
        java.util.Random random = rng;
        if (type == 1000) return;
        tick++;
        Math.min(getWidth() / 2, getHeight() / 2);
        // State 0 waits for the boss's top to reach the view's top. anim = 4 + (nextInt(2) << 3) yields
        // either 4 or 12.
        if (state == 0) {
            
            anim = 8;
            if (posY >= getTop()) {
                state = 1;
                anim = 4 + (random.nextInt(2) << 3);
                timer = 25;
                System.out.println("chuyen"+state);
            }
        } else if (state == 1) {
            if (posX < getLeft()) {
                state = 2;
                anim = 8;
            } else if ((posX + getFrameWidth(sizeIndex)) > getLeft() + getWidth()) {
                state = 3;
                anim = 8;
            }
        } else if (state == 2) {
            if ((posX + getFrameWidth(sizeIndex)) > getLeft() + getWidth()) {
                state = 6;
                anim = 0;
            } else if (posY > getTop() + (getHeight() / 4)) {
                state = 4;
                anim = 1;
            }
        } else if (state == 3) {
            if (posX < getLeft()) {
                state = 6;
                anim = 0;
            } else if (posY > getTop() + (getHeight() / 4)) {
                state = 5;
                anim = 15;
            }
        } else if (state == 4) {
            if ((posX + getFrameWidth(sizeIndex)) > getLeft() + getWidth()) {
                state = 6;
                anim = 0;
            } else if (posY < getTop()) {
                state = 2;
                anim = 7;
            }
        } else if (state == 5) {
            if (posX < getLeft()) {
                state = 6;
                anim = 0;
            } else if (posY < getTop()) {
                state = 3;
                anim = 9;
            }
        } else if (state == 6) {
            if (posY < getTop()) {
                if ((posX + (getFrameWidth(sizeIndex) / 2)) < getLeft() + (getWidth() / 2)) {
                    state = 7;
                    anim = 4;
                } else {
                    state = 8;
                    anim = 12;
                }
            }
        } else if (state == 7) {
            if ((posX + (getFrameWidth(sizeIndex) / 2)) > getLeft() + (getWidth() / 2)) {
                state = 1;
                anim = 4 + (random.nextInt(2) << 3);
            }
        } else if (state == 8) {
            if ((posX + (getFrameWidth(sizeIndex) / 2)) < getLeft() + (getWidth() / 2)) {
                state = 1;
                anim = 4 + (random.nextInt(2) << 3);
            }
        }
        strafe();
        // Once past state 0, the boss also sinks by scrollSpeed each tick while scrolling runs, on
        // top of what strafe() moves.
        if (state != 0 && !spaceWar.game.isScrollPaused()) {
            posY += spaceWar.game.scrollSpeed;
        }

        // Stun countdowns decay here, apart from firing. Parts 0 to 3 advance their timers only
        // when at 0, while part 4's cycle timer runs regardless.
        if (cooldowns[0] > 0) {
            cooldowns[0]--;
        }

        if (cooldowns[1] > 0) {
            cooldowns[1]--;
        }

        if (cooldowns[2] > 0) {
            cooldowns[2]--;
        }

        if (cooldowns[3] > 0) {
            cooldowns[3]--;
        }

        if (cooldowns[4] > 0) {
            cooldowns[4]--;
        }

        // Cycle ticks 1 to 49 fire parts 0 and 1 and hold parts 2 and 3 at 0. From 50 to 150,
        // parts 2 and 3 fire, and parts 0 and 1 stay at 0 after the reset at 50. Without stuns,
        // part 0 fires at cycle ticks 20 and 40 and part 1 at 30.
        timers[4]++;
        if (timers[4] < 50) {

            timers[2] = 0;
            timers[3] = 0;

            if (cooldowns[0] == 0) {
                timers[0]++;
            }

            if (cooldowns[1] == 0) {
                timers[1]++;
            }

            // A part with no health left hands its shot to slot 4 for as long as slot 4 still has
            // health.
            if (timers[0] == 20) {
                timers[0] = 0;
                if (hpSlots[0] > 0) {
                    spaceWar.game.fireShot(-12, 1, 8, -1, 1, 0, 2, this);
                } else if (hpSlots[4] > 0) {
                    spaceWar.game.fireShot(-12, 1, 8, -1, 1, 4, 2, this);
                }
            }

            if (timers[1] == 30) {
                timers[1] = 0;
                if (hpSlots[1] > 0) {
                    spaceWar.game.fireShot(-13, 1, 8, -3, 1, 1, 2, this);
                } else if (hpSlots[4] > 0) {
                    spaceWar.game.fireShot(-13, 1, 8, -3, 1, 4, 2, this);
                }
            }
        } else {

            if (cooldowns[2] == 0) {
                timers[2]++;
            }
            if (cooldowns[3] == 0) {
                timers[3]++;
            }

            // Part 4 fires at cycle ticks 50 and 100 and bursts at 150, each time only if it has
            // health and is not stunned. A stun on one of those exact ticks skips the shot,
            // because timers[4] moves on regardless.
            if (timers[4] == 50) {

                timers[0] = 0;
                timers[1] = 0;

                if (hpSlots[4] > 0 && cooldowns[4] == 0) {
                    spaceWar.game.fireShot(-7, 5, 8, 3, 8, 4, 1, this);
                }
            }

            if (timers[4] == 100 && hpSlots[4] > 0 && cooldowns[4] == 0) {
                spaceWar.game.fireShot(-7, 6, 8, 3, 16, 4, 1, this);
            }

            if (timers[4] == 150) {
                timers[4] = 0;
                if (hpSlots[4] > 0 && cooldowns[4] == 0) {
                    spaceWar.game.fireBurst(0, 12, 8, false, 4, this);
                }
            }

            // Parts 2 and 3 count from 1 at cycle tick 50, so without stuns part 2 fires at ticks
            // 79, 109 and 139 and part 3 at 89 and 129.
            if (timers[2] == 30) {
                timers[2] = 0;
                if (hpSlots[2] > 0) {
                    spaceWar.game.fireShot(-10, 1, 8, -2, 1, 2, 2, this);
                } else if (hpSlots[4] > 0) {
                    spaceWar.game.fireShot(-10, 1, 8, -2, 1, 4, 2, this);
                }
            }

            if (timers[3] == 40) {
                timers[3] = 0;
                if (hpSlots[3] > 0) {
                    spaceWar.game.fireShot(-14, 1, 8, -4, 1, 3, 2, this);
                } else if (hpSlots[4] > 0) {
                    spaceWar.game.fireShot(-14, 1, 8, -4, 1, 4, 2, this);
                }
            }
        }

    }

    /** Step in pixels of strafe(). */
    public final int getSpeed() {
        return stepSize();
    }
}
