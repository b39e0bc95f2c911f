/**
 * Runs a five-part boss each frame: update() moves it through sprite() and then fires through
 * fire(), and each picks a routine by pattern (0 or 1; any other value does neither). The
 * constructor builds parallel per-part arrays indexed 0 to 4 for sprite ids, offsets, health,
 * frames, stun countdowns and fire timers, and the firing routines read them by slot. Movement
 * steps a small state machine and cycles overlayId. Firing counts each part's timer up to its
 * period and shoots only while that part has health, and losing pairs of parts unlocks alternate
 * shots picked by a random coin flip.
 */
final class BossFirst extends Sprite2 {
    /** Health of each part: the same array as hp (CollisionChecker lowers it). */
    private int[] hpSlots;
    /** Frame of each part: the same array as frameOffsets (GameCanvas2 draws it). */
    private int[] partFrames;
    /** Stun countdown of each part: the same array as delay (CollisionChecker sets it, GameCanvas2 shows it). */
    private int[] cooldowns;

    /**
     * The health argument is split across the parts below. Links are set to -1, and cooldowns
     * start at 0, so every part timer advances from the first tick.
     */
    public BossFirst(int id, int index, int hp, int pattern, SpaceWar spaceWar) {
        // sizeIndex is the frame whose height the movement routines use to find the boss centre.
        // update() skips everything while type is 1000, which 80 is not.
        sizeIndex = 80;
        type = 80;
        span = hp;
        this.pattern = pattern;
        this.app = spaceWar;
        count = 5;
        // the part count, for sizing the arrays below
        int slotCount = count;
        timers = new int[slotCount];
        for (int i = 0; i < slotCount; i++) timers[i] = 0;
        spareA = new int[slotCount];
        hpSlots = this.hp = new int[slotCount];
        partFrames = frameOffsets = new int[slotCount];
        // spriteIds is this constructor's name for frames, the part sprite ids
        int[] spriteIds = frames = new int[slotCount];
        offsetX = new int[slotCount];
        offsetY = new int[slotCount];
        spriteIds[0] = 87;
        spriteIds[1] = 83;
        spriteIds[2] = 89;
        spriteIds[3] = 81;
        spriteIds[4] = 85;
        for (int i = 0; i < slotCount; i++) partFrames[i] = 0;
        offsetX[0] = 19;
        offsetY[0] = 47;
        offsetX[1] = 45;
        offsetY[1] = 36;
        offsetX[2] = 75;
        offsetY[2] = 47;
        offsetX[3] = 0;
        offsetY[3] = 0;
        offsetX[4] = 96;
        offsetY[4] = 0;
        // The second set of offsets overrides the first.
        offsetX[0] = 0;
        offsetY[0] = 0;
        offsetX[2] = 96;
        offsetY[2] = 0;
        offsetX[3] = 19;
        offsetY[3] = 47;
        offsetX[4] = 75;
        offsetY[4] = 47;

        // Level 5 swaps part 1 to sprite 13 and adds a sub overlay at x 31. offsetX[1] centres
        // part 1 under that overlay: an overlay 40 wide and a sprite 20 wide give 31 + 20 - 10 =
        // 41.
        if (spaceWar.game.currentLevel == 5) {
            subOverlayId = 93;
            spriteIds[1] = 13;
            offsetX[1] = (31 + (getFrameWidth(subOverlayId) / 2)) - getFrameWidth(spriteIds[1]) / 2;
            offsetY[1] = 22;
            overlayOffsetX = 31;
            overlayOffsetY = 32;
            subOverlayFrame = 0;
        }

        this.overlayId = 91;

        
        // Part 1 gets a fixed 100 health on level 4 and 125 otherwise, and the other four split
        // the rest with integer division. For example, hp 525 off level 4 gives 125 to part 1 and
        // (525 - 125) / 4 = 100 to each other part, with any remainder dropped.
        if (spaceWar.game.currentLevel == 4) {
            hpSlots[1] = 100;
        } else {
            hpSlots[1] = 125;
        }
        for (int i = 0; i < slotCount; i++) {
            if (i == 1) continue;
            hpSlots[i] = (hp - hpSlots[1]) / 4;
        }
        if (hpSlots[0] == 0) System.out.println("tao Boss loi roi");

        span = 0;

        int[] slotIndices = links = new int[5];
        for (int i = 0; i < slotIndices.length; i++) {
            slotIndices[i] = -1;
        }

        // This copy is made after the level-5 branch, so on level 5 partSpriteIds[1] holds 13
        // rather than 83.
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
     * A type of 1000 skips both movement and firing for the frame.
     */
    public final void update() {
        if (type == 1000) {
            return;
        }
        // Movement runs before firing, so second() reads timers[1] as the previous tick's
        // second2() left it.
        sprite();
        fire();
    }

    private void sprite() {
        switch (pattern) {
            case 0:
                normal();
                break;

            case 1:
                second();
                break;
        }
    }

    /**
     * State 0 waits until the boss centre passes the middle of the view, then strafes in state 1.
     * When its top rises above the view's top, it returns to 0 while not paused but goes to 2
     * while paused, and nothing here leaves state 2.
     */
    private void normal() {
        // the game under this method's name
        SpaceWar spaceWar = app;
        if (!spaceWar.game.isScrollPaused()) {
            if (state == 0) {
                // The entry test compares the boss centre (posY plus half the sizeIndex frame
                // height) with the view's vertical middle, so the boss must be more than half way
                // down before it strafes.
                if ((posY + getFrameHeight(sizeIndex) / 2) > getTop() + (getHeight() / 2)) {
                    state = 1;
                    anim = 0;
                }
            } else if (state == 1 && posY < getTop()) {
                state = 0;
            }
        } else {
            if (state == 0) {
                if ((posY + getFrameHeight(sizeIndex) / 2) > getTop() + (getHeight() / 2)) {
                    state = 1;
                    anim = 0;
                }
            } else if (state == 1 && posY < getTop()) {
                state = 2;
            }
        }
        // Only state 1 strafes; in states 0 and 2 this method moves nothing itself.
        if (state == 1) {
            strafe();
        }

        // In state 1, overlayId cycles 91 -> 92 -> -1 -> 91, one step every second tick. Here tick
        // counts only in state 1.
        if (state == 1) {
            tick++;
            if (tick % 2 == 0) {
                switch (overlayId) {
                    case -1:
                        overlayId = 91;
                        break;

                    case 91:
                        overlayId = 92;
                        break;

                    case 92:
                        overlayId = -1;
                        break;
                }
                tick = 0;
            }
        }
    }

    private void second() {
        // the game under this method's name
        SpaceWar spaceWar = app;
        // Unlike in normal(), tick counts in every state, so the first overlay step after entering
        // state 1 can come on the very next tick.
        tick++;

        if (!spaceWar.game.isScrollPaused()) {
            if (state == 0) {
                if ((posY + getFrameHeight(sizeIndex) / 2) > getTop() + (getHeight() / 2)) {
                    state = 1;
                    anim = 0;
                }
            } else if (state == 1 && posY < getTop()) {
                state = 0;
            }
        } else {
            if (state == 0) {
                if ((posY + getFrameHeight(sizeIndex) / 2) > getTop() + (getHeight() / 2)) {
                    state = 1;
                    anim = 0;
                }
            } else if (state == 1 && posY < getTop()) {
                state = 2;
            }
        }
        if (state == 1) {
            strafe();
        }

        if (state == 1) {

            if (tick % 2 == 0) {
                switch (overlayId) {
                    case -1:
                        overlayId = 91;
                        break;

                    case 91:
                        overlayId = 92;
                        break;

                    case 92:
                        overlayId = -1;
                        break;
                }
                tick = 0;
            }
        }

        // These four checks open and close part 1 around its firing window in second2(). At timer
        // values 232 and 236, partFrames[1] and subOverlayFrame each go up by one, 8 and 4 ticks
        // before the first shot at 240. At 0 and 4, after the cycle wraps at 480, they step back
        // down, clamped at 0 by Math.max. Each check acts only while part 1 has health left.
        if ((timers[1] == 0) && hpSlots[1] > 0) {

            partFrames[1] = Math.max(partFrames[1] - 1, 0);
            System.out.println("subFrame" + "0" + subOverlayFrame);
            subOverlayFrame = Math.max(subOverlayFrame - 1, 0);
            System.out.println("subFrame 0" + subOverlayFrame);
        }
        if ((timers[1] == 4) && hpSlots[1] > 0) {
            partFrames[1] = Math.max(partFrames[1] - 1, 0);
            System.out.println("subFrame" + "4" + subOverlayFrame);
            subOverlayFrame = Math.max(subOverlayFrame - 1, 0);
            System.out.println("subFrame 4" + subOverlayFrame);
        }
        if ((timers[1] == 232) && hpSlots[1] > 0) {
            partFrames[1]++;
            System.out.println("subFrame" + "232" + subOverlayFrame);
            subOverlayFrame++;
            System.out.println("subFrame 232" + subOverlayFrame);
        }
        if ((timers[1] == 236) && hpSlots[1] > 0) {
            partFrames[1]++;
            System.out.println("subFrame" + "236" + subOverlayFrame);
            subOverlayFrame++;
            System.out.println("subFrame 236" + subOverlayFrame);
        }
    }

    private void fire() {
        switch (pattern) {
            case 0:
                normal2();
                break;

            case 1:
                second2();
                break;
        }

    }

    /**
     * attack is drawn once per call, so every part firing on the same tick sees the same coin
     * flip. Slots 0 and 3 take their alternate shot on 0, and slots 2 and 4 take theirs on 1.
     */
    private void normal2() {
        // the game and the random source, under this method's names
        SpaceWar spaceWar = app;
        java.util.Random random = rng;
        final int attack = random.nextInt(2);

        // A stunned part's timer stands still while its cooldown counts down, so a stun of n ticks
        // delays that part's next shot by n ticks.
        if (cooldowns[0] == 0) {
            timers[0]++;
        } else {
            cooldowns[0]--;
        }

        if (cooldowns[1] == 0) {
            timers[1]++;
        } else {
            cooldowns[1]--;
        }

        if (cooldowns[2] == 0) {
            timers[2]++;
        } else {
            cooldowns[2]--;
        }

        if (cooldowns[3] == 0) {
            timers[3]++;
        } else {
            cooldowns[3]--;
        }

        if (cooldowns[4] == 0) {
            timers[4]++;
        } else {
            cooldowns[4]--;
        }

        // Slot 0 fires every 40 ticks. It switches to the alternating pattern only once slots 3
        // and 4 are both at 0 hp or below. Slot 2 does the same on attack == 1.
        if (timers[0] == 40) {
            // The timer resets even when the part has no health left, so a destroyed part keeps
            // cycling without shooting.
            timers[0] = 0;
            if (hpSlots[0] > 0) {
                if (hpSlots[3] <= 0 && hpSlots[4] <= 0) {
                    if (attack == 0) {
                        spaceWar.game.fireShot(-8, 7, 2, 4, 1, 0, 1, this);
                    } else {
                        spaceWar.game.fireShot(-10, 2, 8, -2, 1, 0, 2, this);
                    }
                } else {
                    spaceWar.game.fireShot(-10, 2, 8, -2, 1, 0, 2, this);
                }
            }
        }

        // Part 1 fires a blast every 100 unstunned ticks while its health lasts.
        if (timers[1] == 100) {
            timers[1] = 0;
            if (hpSlots[1] > 0) {
                spaceWar.game.fireBlast(0, 10, 8, false, 1, this);
            }
        }

        // Part 2 fires every 80 ticks. When parts 0 and 2 fire on the same tick with both
        // alternates unlocked, exactly one of them uses its alternate, because they test opposite
        // attack values.
        if (timers[2] == 80) {
            timers[2] = 0;
            if (hpSlots[2] > 0) {
                if (hpSlots[3] <= 0 && hpSlots[4] <= 0) {
                    if (attack == 1) {
                        spaceWar.game.fireShot(-8, 7, 14, 4, 1, 2, 1, this);
                    } else {
                        spaceWar.game.fireShot(-7, 1, 8, -1, 1, 2, 2, this);
                    }
                } else {
                    spaceWar.game.fireShot(-7, 1, 8, -1, 1, 2, 2, this);
                }
            }
        }

        if (timers[3] == 50) {
            // aimAt runs before the reset and the health check, so it is called every 50 ticks
            // even when part 3 has no health.
            final int i = aimAt(3);
            timers[3] = 0;
            if (hpSlots[3] > 0) {
                // Slots 3 and 4 gain their alternate shot only once slots 0 and 1 are both at 0
                // hp or below.
                if (hpSlots[0] <= 0 && hpSlots[1] <= 0) {
                    if (attack == 0) {
                        spaceWar.game.fireShot(-10, 2, 8, -1, 3, 3, 1, this);
                    } else {
                        spaceWar.game.fireShot(-8, 1, i, 4, 1, 3, 1, this);
                    }
                } else {
                    spaceWar.game.fireShot(-8, 1, i, 4, 1, 3, 1, this);
                }
            }
        }

        if (timers[4] == 100) {
            final int i = aimAt(4);
            timers[4] = 0;
            if (hpSlots[4] > 0) {
                if (hpSlots[0] <= 0 && hpSlots[1] <= 0) {
                    if (attack == 1) {
                        spaceWar.game.fireShot(-10, 2, 8, -1, 3, 4, 4, this);
                    } else {
                        // The aimed heading is turned two steps down modulo 16, with 16 added
                        // first so it stays non-negative for headings 0 to 15: 0 gives 14, 1 gives
                        // 15, and 5 gives 3.
                        spaceWar.game.fireShot(-8, 7, (i - 2 + 16) % 16, 4, 1, 4, 1, this);
                    }
                } else {
                    spaceWar.game.fireShot(-8, 7, (i - 2 + 16) % 16, 4, 1, 4, 1, this);
                }
            }
        }
    }

    /**
     * Works as normal2() does, except that part 2 fires every 60 ticks, part 1 fires in a window
     * instead of a fixed blast, and part 3's default aimed shot is turned two steps up instead of
     * going straight at i.
     */
    private void second2() {
        // the game and the random source, under this method's names
        SpaceWar spaceWar = app;
        java.util.Random random = rng;
        final int attack = random.nextInt(2);

        if (cooldowns[0] == 0) {
            timers[0]++;
        } else {
            cooldowns[0]--;
        }

        if (cooldowns[1] == 0) {
            timers[1]++;
        } else {
            cooldowns[1]--;
        }

        if (cooldowns[2] == 0) {
            timers[2]++;
        } else {
            cooldowns[2]--;
        }

        if (cooldowns[3] == 0) {
            timers[3]++;
        } else {
            cooldowns[3]--;
        }

        if (cooldowns[4] == 0) {
            timers[4]++;
        } else {
            cooldowns[4]--;
        }

        if (timers[0] == 40) {
            timers[0] = 0;
            if (hpSlots[0] > 0) {
                if (hpSlots[3] <= 0 && hpSlots[4] <= 0) {
                    if (attack == 0) {
                        spaceWar.game.fireShot(-8, 7, 2, 4, 1, 0, 1, this);
                    } else {
                        spaceWar.game.fireShot(-10, 2, 8, -2, 1, 0, 2, this);
                    }
                } else {
                    spaceWar.game.fireShot(-10, 2, 8, -2, 1, 0, 2, this);
                }
            }
        }

        // Part 1's timer runs to 480 and fires at 240, 320, 400 and 480, since the last check sees
        // 480 before the reset to 0. That puts four shots in the second half of each 480-tick
        // cycle. The cooldowns[1] test stops repeat shots while a stun holds the timer on a
        // multiple of 80.
        if (timers[1] % 80 == 0 && timers[1] >= 240) {
            if (timers[1] == 480) {
                timers[1] = 0;
            }
            if (hpSlots[1] > 0 && cooldowns[1] == 0) {
                if (attack == 0) {
                    spaceWar.game.fireShot(-7, 6, 0, 2, 16, 1, 1, this);
                } else {
                    spaceWar.game.fireShot(-7, 5, 0, -3, 8, 1, 1, this);
                }
            }
        }

        if (timers[2] == 60) {
            timers[2] = 0;
            if (hpSlots[2] > 0) {
                if (hpSlots[3] <= 0 && hpSlots[4] <= 0) {
                    if (attack == 1) {
                        spaceWar.game.fireShot(-8, 7, 14, 4, 1, 2, 1, this);
                    } else {
                        spaceWar.game.fireShot(-7, 1, 8, -1, 1, 2, 2, this);
                    }
                } else {
                    spaceWar.game.fireShot(-7, 1, 8, -1, 1, 2, 2, this);
                }
            }
        }

        if (timers[3] == 50) {
            final int i = aimAt(3);
            timers[3] = 0;
            if (hpSlots[3] > 0) {
                if (hpSlots[0] <= 0 && hpSlots[1] <= 0) {
                    if (attack == 0) {
                        spaceWar.game.fireShot(-10, 2, 8, -1, 3, 3, 1, this);
                    } else {
                        // (i + 2) % 16 turns the aimed heading two steps up, wrapping 14 to 0 and
                        // 15 to 1.
                        spaceWar.game.fireShot(-8, 7, (i + 2) % 16, 4, 1, 3, 1, this);
                    }
                } else {
                    spaceWar.game.fireShot(-8, 7, (i + 2) % 16, 4, 1, 3, 1, this);
                }
            }
        }

        if (timers[4] == 100) {
            final int i = aimAt(4);
            timers[4] = 0;
            if (hpSlots[4] > 0) {
                if (hpSlots[0] <= 0 && hpSlots[1] <= 0) {
                    if (attack == 1) {
                        spaceWar.game.fireShot(-10, 2, 8, -1, 3, 4, 4, this);
                    } else {
                        spaceWar.game.fireShot(-8, 7, (i - 2 + 16) % 16, 4, 1, 4, 1, this);
                    }
                } else {
                    spaceWar.game.fireShot(-8, 7, (i - 2 + 16) % 16, 4, 1, 4, 1, this);
                }
            }
        }
    }

    /** Heading toward the player from part i, as aimDirection. */
    private int aimAt(int i) {
        return aimDirection(i);
    }

    /** Step in pixels of strafe(). */
    public final int getSpeed() {
        return stepSize();
    }
}
