final class PlayerShip extends Sprite2 {
    /**
     * Starts in phase 0 with no active shot (-1) and all three fire cooldowns at 0.
     */
    public PlayerShip(int x, int y, int health, int shipType, SpaceWar runner) {
        this.sizeIndex = 0;
        this.slot = 0;
        this.health = health;
        this.shipType = shipType;
        this.facing = 0;
        this.runner = runner;
        // The base's getters (getImage ...) reach the game through app.
        setGame(runner);
        this.phase = 0;
        if (this.fireCooldowns != null) {
            this.fireCooldowns = null;
        }
        this.fireCooldowns = new int[3];
        this.fireCooldowns[0] = 0;
        this.activeShotIds = new int[1];
        this.activeShotIds[0] = -1;
        // The engine reads this same array as the ship's laser index (links).
        this.links = this.activeShotIds;
    }

    /**
     * Scales with the current frame width; shipType 2 with width 12 gives 24, and shipType 0
     * always gives 0.
     */
    public final int getFireDelay() {
        return this.shipType * frameWidth(this.sizeIndex);
    }

    public final void update() {
        int step = getStepSize();
        // Integer halving while slowed: step sizes 5, 6 and 4 become 2, 3 and 2.
        if (this.runner.game.slowTime > 0) {
            step /= 2;
        }
        // Facing resets to 1 every update. Up sets 0 and down sets 2, so down wins when both are
        // held.
        this.facing = 1;
        if (this.phase == 0) {
            if (this.runner.game.leftKey) {
                this.posX -= step;
                this.posX = Math.max(this.posX, this.runner.game.cameraX);
            }
            if (this.runner.game.rightKey) {
                this.posX += step;
                // The right and bottom limits subtract the frame size, so the whole sprite stays
                // inside the area.
                this.posX = Math.min(this.posX, (this.runner.game.cameraX + this.runner.game.screenWidth) - frameWidth(this.sizeIndex));
            }
            if (this.runner.game.upKey) {
                this.posY -= step;
                this.facing = 0;
                this.posY = Math.max(this.posY, this.runner.game.cameraY);
            }
            if (this.runner.game.downKey) {
                this.posY += step;
                this.facing = 2;
                this.posY = Math.min(this.posY, (this.runner.game.cameraY + this.runner.game.screenHeight) - frameHeight(this.sizeIndex));
            }
        } else if (this.phase == 1) {
            // entering from the bottom until fully inside the play area
            this.posY -= step;
            if (this.posY < (getGameTop() + getGameHeight()) - frameHeight(this.sizeIndex)) {
                this.phase = 0;
            }
        }
        // While paused or still entering, cooldowns do not advance and nothing fires.
        if (this.runner.game.shockTime != 0 || this.phase != 0) {
            return;
        }
        // Cooldowns count up and stop at their caps (5, 40, 40). Firing tests for the exact cap,
        // then resets to 0.
        if (this.fireCooldowns[0] < 5) {
            this.fireCooldowns[0]++;
        }
        if (this.fireCooldowns[1] < 40) {
            this.fireCooldowns[1]++;
        }
        if (this.fireCooldowns[2] < 40) {
            this.fireCooldowns[2]++;
        }
        // firingFlag (key 7) stays set until no laser is active, then spawns one once.
        if (this.activeShotIds[0] == -1 && this.runner.game.firingFlag) {
            this.runner.game.spawnLaser(1, 10, 0, true, -1, this);
            this.runner.game.firingFlag = false;
        }
        if (this.runner.game.autoFire) {
            // Pattern mode fires without input. A weapon 0 shot resets the cooldown, so weapon 1
            // cannot also fire in that update.
            if (this.runner.game.weaponStates[0] == 1 && this.activeShotIds[0] == -1 && this.fireCooldowns[0] == 5) {
                int shotSpeed = 1 + this.runner.game.weaponLevel;
                int vy = 0 - shotSpeed;
                if (!this.runner.game.doubleShot) {
                    this.runner.game.fireShot(vy, 0, -1, shotSpeed, 1, -1, 0, this);
                } else {
                    this.runner.game.fireShot(vy, -1, -1, shotSpeed, 2, -1, 0, this);
                }
                this.fireCooldowns[0] = 0;
            }
            if (this.runner.game.weaponStates[1] == 1 && this.activeShotIds[0] == -1 && this.fireCooldowns[0] == 5) {
                this.runner.game.fireShot(-15, 0, -1, -5, 1, -1, 0, this);
                this.fireCooldowns[0] = 0;
                // When the burst runs out, weapon 1 switches off and weapon 0 back on.
                this.runner.game.heavyLeft--;
                if (this.runner.game.heavyLeft <= 0) {
                    this.runner.game.weaponStates[0] = 1;
                    this.runner.game.weaponStates[1] = -1;
                }
            }
        } else if (this.fireCooldowns[0] == 5) {
            if (this.activeShotIds[0] == -1 && this.runner.game.centerPressed) {
                if (this.runner.game.weaponStates[0] == 1) {
                    int shotSpeed = 1 + this.runner.game.weaponLevel;
                    if (!this.runner.game.doubleShot) {
                        this.runner.game.fireShot(-1, 0, -1, shotSpeed, 1, -1, 0, this);
                    } else {
                        this.runner.game.fireShot(-1, -1, -1, shotSpeed, 2, -1, 0, this);
                    }
                }
                // Here both weapons may fire in one update, and the shared cooldown resets once.
                if (this.runner.game.weaponStates[1] == 1) {
                    this.runner.game.fireShot(-15, 0, -1, -5, 1, -1, 0, this);
                    this.runner.game.heavyLeft--;
                    if (this.runner.game.heavyLeft <= 0) {
                        this.runner.game.weaponStates[0] = 1;
                        this.runner.game.weaponStates[1] = -1;
                    }
                }
                this.fireCooldowns[0] = 0;
                this.runner.game.centerPressed = false;
            }
        } else {
            // A fire press made before the cooldown reaches 5 is dropped, not buffered.
            this.runner.game.centerPressed = false;
        }
        if (this.runner.game.launchFlag) {
            this.runner.game.spawnBeam(0, 15, 0, true, -1, this);
            this.runner.game.launchFlag = false;
        }
        // Each side shot costs 2 ammo; an ammo of 10 gives 5 shots, one per 40 active updates.
        // When it runs out, the other side turns on unless it is already negative.
        if (this.runner.game.weaponStates[2] == 1 && this.fireCooldowns[1] == 40) {
            this.runner.game.fireShot(-23, -2, 0, 2, 2, -1, 1, this);
            this.runner.game.electricLeft -= 2;
            if (this.runner.game.electricLeft <= 0) {
                this.runner.game.weaponStates[2] = -1;
                if (this.runner.game.weaponStates[3] >= 0) {
                    this.runner.game.weaponStates[3] = 1;
                }
            }
            this.fireCooldowns[1] = 0;
        }
        if (this.runner.game.weaponStates[3] == 1 && this.fireCooldowns[2] == 40) {
            this.runner.game.fireShot(-23, -3, 0, 2, 2, -1, 1, this);
            this.runner.game.plasmaLeft -= 2;
            if (this.runner.game.plasmaLeft <= 0) {
                this.runner.game.weaponStates[3] = -1;
                if (this.runner.game.weaponStates[2] >= 0) {
                    this.runner.game.weaponStates[2] = 1;
                }
            }
            this.fireCooldowns[2] = 0;
        }
    }

    /**
     * Unknown ship types get 0, so the ship cannot move.
     */
    public final int getStepSize() {
        switch (this.shipType) {
            case 0:
                return 5;
            case 1:
                return 6;
            case 2:
                return 4;
            default:
                return 0;
        }
    }

    /** The MIDlet; the ship reaches GameCanvas2 through runner.game. */
    private SpaceWar runner;
    /** Ship chosen on screen -3: 0 normal, 1 fast, 2 slow; the step size and the row of sprite 0. */
    private int shipType;
    /** Tilt column of sprite 0: 0 up, 1 level, 2 down; GameCanvas2 sets 1 for the fly-off. */
    public int facing;
    /** Frames since the last main shot (cap 5) and the two side shots (cap 40). */
    private int[] fireCooldowns;
    /** Index of the ship's laser in GameCanvas2.lasers, -1 for none (same array as Sprite2 links). */
    private int[] activeShotIds;

    /** Source x: sprite 0 holds one column per tilt; other strips (the morphed ship) show frame 0. */
    public int getSrcX() {
        return this.sizeIndex == 0 ? this.facing * frameWidth(this.sizeIndex) : 0;
    }

    /** Source y: sprite 0 holds one row per ship type (as the ship choice screen draws it). */
    public int getSrcY() {
        return this.sizeIndex == 0 ? this.shipType * frameHeight(this.sizeIndex) : 0;
    }
}
