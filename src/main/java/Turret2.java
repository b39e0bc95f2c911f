/**
 * Enemy turret moved and fired by tick(), which GameCanvas2 reaches through update(). Mode 0
 * drifts down, firing every 40 ticks. Modes 1 and 2 drift down, veer to angle 7 or 9 at the line
 * getTop() + 3 * getHeight() / 8, and fire once. Mode 3 halts at that line and fires every 40
 * ticks, either turning toward the player or aiming two steps off. While delays[0] is nonzero a
 * tick only counts it down, and Sprite2.move() takes its step from currentStep() through
 * getSpeed().
 */
final class Turret2 extends Sprite2
{
    /** Stun countdown (the array Sprite2 keeps as delay); while above 0 the turret only counts it down. */
    private int[] delays;
    /** Ticks toward the next aimed shot of mode 3. */
    private int fireCounter;
    /** Set once the veering turret (modes 1 and 2) has fired its one shot. */
    private int fired;
    /** Mode 3 turret that took an aimed slot from waveController.aimedSlots: it turns toward the player. */
    private boolean homing;

    public Turret2(final int x, final int y, final int mode, final SpaceWar owner) {
        sizeIndex = 4;
        type = 5;
        health = 5;
        this.mode = mode;
        angle = 0;
        this.app = owner;
        // timers[0] counts the ticks between mode 0 shots.
        timers = new int[1];
        timers[0] = 0;
        if (mode == 3) {
            // Each homing turret uses up one of the shared aimedSlots; once none are left, later
            // mode 3 turrets aim with an offset instead.
            if (owner.game.waveController.aimedSlots > 0) {
                this.homing = true;
                --owner.game.waveController.aimedSlots;
            }
            // Every mode 3 turret draws the offset of +2 or -2, but only non-homing ones use it.
            if (rng.nextInt(2) == 0) {
                this.aimOffset = 2;
            }
            else {
                this.aimOffset = -2;
            }
        }
        links = new int[1];
        links[0] = -1;
        delays = new int[1];
        // The stun countdown CollisionChecker sets and GameCanvas2 shows is this same array.
        delay = delays;
    }
    
    public final void tick() {
        // A nonzero stun count stops movement, turning and firing until it reaches 0.
        if (this.delays[0] == 0) {
            switch (this.mode) {
                case 0: {
                    this.frame = 8;
                    this.angle = 8;
                    this.move();
                    break;
                }
                case 1: {
                    if (this.phase == 0) {
                        this.frame = 8;
                        this.angle = 8;
                        // Example: with top 0 and height 320 the line is at 120, so the turret
                        // veers once posY passes 120.
                        if (this.posY > this.getTop() + 3 * this.getHeight() / 8) {
                            this.phase = 1;
                        }
                    }
                    else if (this.phase == 1) {
                        this.frame = 7;
                        this.angle = 7;
                        this.fired = 1;
                    }
                    this.move();
                    break;
                }
                case 2: {
                    if (this.phase == 0) {
                        this.frame = 8;
                        this.angle = 8;
                        if (this.posY > this.getTop() + 3 * this.getHeight() / 8) {
                            this.phase = 1;
                        }
                    }
                    else if (this.phase == 1) {
                        this.frame = 9;
                        this.angle = 9;
                        this.fired = 1;
                    }
                    this.move();
                    break;
                }
                case 3: {
                    if (this.phase == 0) {
                        this.frame = 8;
                        this.angle = 8;
                        // Mode 3 tests its bottom edge, and on the tick that edge crosses the line
                        // move() is already skipped, so the turret halts right there.
                        if (this.posY + this.getFrameHeight(this.sizeIndex) > this.getTop() + 3 * this.getHeight() / 8) {
                            this.phase = 1;
                        }
                    }
                    if (this.phase == 0) {
                        this.move();
                        break;
                    }
                    break;
                }
            }
            // Firing runs after movement, so it sees any phase change made earlier in the same
            // tick.
            switch (this.mode) {
                case 0: {
                    if (this.phase == 0) {
                        ++this.timers[0];
                        if (this.timers[0] == 40) {
                            this.timers[0] = 0;
                            this.app.game.spawnShots(-8, 1, 8, 2, 2, -1, 1, this);
                            break;
                        }
                        break;
                    }
                    break;
                }
                case 1:
                case 2: {
                    // Fires exactly once: on the tick the phase turns to 1, fired is still 0
                    // because the phase 0 branch ran. From the next tick on, the phase 1 branch
                    // above sets fired first.
                    if (this.phase == 1 && this.fired == 0) {
                        this.app.game.spawnShots(-8, 1, 8, 2, 2, -1, 1, this);
                        break;
                    }
                    break;
                }
                case 3: {
                    // The aim is computed every tick, but mode 3 only turns and counts toward a
                    // shot in phase 1.
                    final int aimDirection = this.aimDirection(-1);
                    if (this.phase == 1) {
                        ++this.fireCounter;
                        if (this.homing) {
                            // Turns one step per tick by the shorter way round the 16 directions;
                            // angle 14 with aim 1, for example, goes 15, 0, 1.
                            if (aimDirection != this.angle) {
                                if (Math.abs(aimDirection - this.angle) < 8) {
                                    if (this.angle < aimDirection) {
                                        this.angle = (this.angle + 1) % 16;
                                    }
                                    else {
                                        this.angle = (this.angle - 1 + 16) % 16;
                                    }
                                }
                                else if (this.angle < aimDirection) {
                                    this.angle = (this.angle - 1 + 16) % 16;
                                }
                                else {
                                    this.angle = (this.angle + 1) % 16;
                                }
                            }
                        }
                        else {
                            // Non-homing turrets snap straight to two steps off the aim, on the
                            // side chosen at construction.
                            this.angle = (aimDirection + this.aimOffset + 16) % 16;
                        }
                        if (this.fireCounter == 40) {
                            if (this.homing) {
                                // A homing turret shoots along the exact aim direction even before
                                // its angle has caught up.
                                this.app.game.spawnShots(-8, 1, aimDirection, 2, 1, -1, 1, this);
                            }
                            else {
                                this.app.game.spawnShots(-8, 1, (aimDirection + this.aimOffset + 16) % 16, 2, 1, -1, 1, this);
                            }
                            this.fireCounter = 0;
                            break;
                        }
                        break;
                    }
                    break;
                }
            }
        }
        else {
            --this.delays[0];
        }
    }
    
    /** GameCanvas2 calls update() every tick; this class keeps its tick as tick(). */
    public final void update() {
        tick();
    }

    /** Sprite2.move() steps by getSpeed(); this class keeps its step in currentStep(). */
    public final int getSpeed() {
        return currentStep();
    }

    /**
     * Step 3, raised to 5 once a mode 1 or 2 turret has veered.
     */
    public final int currentStep() {
        int n = 3;
        if ((this.mode == 1 || this.mode == 2) && this.phase == 1) {
            n = 5;
        }
        return n;
    }
}
