/**
 * Three-slot enemy whose timers, delays and charges are indexed as 0 and 2 for the side guns and 1
 * for the middle laser.
 */
final class EnemyShip2 extends Sprite2 {
    /** The game: the same object as app (the Sprite2 getters read app). */
    private SpaceWar owner;
    /** Health of each slot: the same array as hp (CollisionChecker lowers it). */
    private int[] weaponCharges;
    /** Frame of each slot: the same array as frameOffsets (GameCanvas2 draws it). */
    private int[] weaponPhases;
    /** Sprite id of each slot: the same array as frames. */
    private int[] baseX;
    /** Laser index of each slot: the same array as links (GameCanvas2 and Snake set it). */
    private int[] weaponTargets;
    /** Stun countdown of each slot: the same array as delay (CollisionChecker sets it, GameCanvas2 shows it). */
    private int[] delays;
    /** Heading (16-way, as angle) the ship steers by; moveShip() steps along it. */
    private int animFrame;
    /** Tick counter of the flame overlay (overlayId). */
    private int frameCount;

    public EnemyShip2(int initialHealth, int startX, int totalHealth, int ownerRef, SpaceWar owner) {
        this.sizeIndex = 50;
        this.type = 50;
        // span briefly holds totalHealth as the total charge to split between the three weapons.
        this.span = totalHealth;
        this.phase = 0;
        this.owner = this.app = owner;
        this.count = 3;
        this.timers = new int[this.count];
        for (int index = 0; index < this.count; ++index) {
            this.timers[index] = 0;
        }

        this.spareA = new int[this.count];
        this.weaponCharges = this.hp = new int[this.count];
        this.weaponPhases = this.frameOffsets = new int[this.count];
        this.baseX = this.frames = new int[this.count];
        this.offsetX = new int[this.count];
        this.offsetY = new int[this.count];
        this.baseX[0] = 51;
        this.baseX[1] = 53;
        this.baseX[2] = 55;

        for (int index = 0; index < this.count; ++index) {
            this.weaponPhases[index] = 0;
        }
        this.offsetX[0] = 0;
        this.offsetY[0] = 42;
        this.offsetX[1] = 38;
        this.offsetY[1] = 58;
        this.offsetX[2] = 75;
        this.offsetY[2] = 42;
        if (this.owner.game.currentLevel == 1) {
            this.weaponCharges[1] = 65;
        } else {
            this.weaponCharges[1] = 130;
        }

        // The side weapons share what is left after the middle one
        for (int index = 0; index < this.count; ++index) {
            if (index != 1) {
                // With totalHealth 300 on level 1, the middle gets 65 and each side gets (300 -
                // 65) / 2 = 117, since integer division drops the remainder.
                this.weaponCharges[index] = (this.span - this.weaponCharges[1]) / 2;
            }
        }

        // This must stay after the split loop, because that loop reads the borrowed value.
        this.span = 0;
        this.weaponTargets = this.links = new int[3];
        // While weaponTargets[1] stays -1, as set here, update runs the laser cycle instead of the
        // random side fire.
        this.weaponTargets[1] = -1;
        this.weaponTargets[0] = -1;
        this.weaponTargets[2] = -1;
        this.partSpriteIds = new int[this.count];

        for (int index = 0; index < this.count; ++index) {
            this.partSpriteIds[index] = this.baseX[index];
        }

        // Java zero-fills this array, so every timer starts counting on the first frame.
        this.delays = this.delay = new int[this.count];

    }

    public final void update() {
        // The whole update is skipped while type is 1000.
        if (this.type != 1000) {
            ++this.frameCount;
            Math.min(this.getWidth() / 2, this.getHeight() / 2);
            // Logic para definir os estados
            if (this.state == 0) {
                this.animFrame = 8;
                if (this.posY >= this.getTop()) {
                    this.state = 1;
                    // nextInt(2) << 3 is 0 or 8, so the heading is 4 or 12.
                    this.animFrame = 4 + (this.rng.nextInt(2) << 3);
                    this.timer = 25;
                    System.out.println(new StringBuffer().append("chuyen").append(this.state).toString());
                }
            } else if (this.state == 1) {
                // States 2 and 3 are entered from opposite edges and move to 4 or 5 once posY
                // passes a quarter height below the target. Crossing the other edge leads to 6,
                // which returns to 1 through 7 or 8 by comparing centers.
                if (this.posX < this.getLeft()) {
                    this.state = 2;
                    this.animFrame = 8;
                } else if (this.posX + this.getSize(this.sizeIndex) > this.getLeft() + this.getWidth()) {
                    this.state = 3;
                    this.animFrame = 8;
                }
            } else if (this.state == 2) {
                if (this.posX + this.getSize(this.sizeIndex) > this.getLeft() + this.getWidth()) {
                    this.state = 6;
                    this.animFrame = 0;
                } else if (this.posY > this.getTop() + this.getHeight() / 4) {
                    this.state = 4;
                    this.animFrame = 1;
                }
            } else if (this.state == 3) {
                if (this.posX < this.getLeft()) {
                    this.state = 6;
                    this.animFrame = 0;
                } else if (this.posY > this.getTop() + this.getHeight() / 4) {
                    this.state = 5;
                    this.animFrame = 15;
                }
            } else if (this.state == 4) {
                if (this.posX + this.getSize(this.sizeIndex) > this.getLeft() + this.getWidth()) {
                    this.state = 6;
                    this.animFrame = 0;
                } else if (this.posY < this.getTop()) {
                    this.state = 2;
                    this.animFrame = 7;
                }
            } else if (this.state == 5) {
                if (this.posX < this.getLeft()) {
                    this.state = 6;
                    this.animFrame = 0;
                } else if (this.posY < this.getTop()) {
                    this.state = 3;
                    this.animFrame = 9;
                }
            } else if (this.state == 6) {
                if (this.posY < this.getTop()) {
                    if (this.posX + this.getSize(this.sizeIndex) / 2 < this.getLeft() + this.getWidth() / 2) {
                        this.state = 7;
                        this.animFrame = 4;
                    } else {
                        this.state = 8;
                        this.animFrame = 12;
                    }
                }
            } else if (this.state == 7) {
                if (this.posX + this.getSize(this.sizeIndex) / 2 > this.getLeft() + this.getWidth() / 2) {
                    this.state = 1;
                    this.animFrame = 4 + (this.rng.nextInt(2) << 3);
                }
            } else if (this.state == 8 && this.posX + this.getSize(this.sizeIndex) / 2 < this.getLeft() + this.getWidth() / 2) {
                this.state = 1;
                this.animFrame = 4 + (this.rng.nextInt(2) << 3);
            }

            this.moveShip();
            // Resetting at 2 advances overlayId every second frame through -1, 57, 58 and back to
            // -1. Any other value is left unchanged.
            if (this.frameCount == 2) {
                this.frameCount = 0;
                switch (this.overlayId) {
                case -1:
                    this.overlayId = 57;
                    break;
                case 57:
                    this.overlayId = 58;
                    break;
                case 58:
                    this.overlayId = -1;
                }
            }

            // Camera scroll is not applied in the entry state or once the game is at the bottom.
            if (this.state != 0 && !this.owner.game.isScrollPaused()) {
                this.posY += this.owner.game.scrollSpeed;
            }

            // Tấn công súng ở đây

            int aim = this.aimDirection(0);
            // A weapon's timer only advances after its delay has counted down to zero.
            if (this.delays[0] == 0) {
                ++this.timers[0];
            } else {
                --this.delays[0];
            }

            if (this.delays[2] == 0) {
                ++this.timers[2];
            } else {
                --this.delays[2];
            }

            // random bắn súng
            if (this.weaponTargets[1] != -1) {
                // The coin decides which timer is checked this frame. A timer that reaches its
                // limit on the other branch's frame misses its shot. If a side gun is empty, the
                // other side's pattern is fired instead.
                if (this.rng.nextInt(2) == 0) {
                    if (this.timers[0] == 20) {
                        this.timers[0] = 0;
                        if (this.weaponCharges[0] > 0) {
                            this.owner.game.spawnShots(-4, 1, aim, 4, 1, 0, 2, this);
                        } else if (this.weaponCharges[2] > 0) {
                            this.owner.game.spawnShots(-7, 2, 8, 2, 3, 2, 1, this);
                        }
                    }
                } else if (this.timers[2] == 40) {
                    this.timers[2] = 0;
                    if (this.weaponCharges[2] > 0) {
                        this.owner.game.spawnShots(-7, 2, 8, 2, 3, 2, 1, this);
                    } else if (this.weaponCharges[0] > 0) {
                        this.owner.game.spawnShots(-4, 1, aim, 4, 1, 0, 2, this);
                    }
                }

            } else {
                if (this.delays[1] == 0) {
                    ++this.timers[1];
                } else {
                    --this.delays[1];
                }

                // timers[1] only advances in this branch. On the laser frame the side guns do not
                // fire.
                if (this.timers[1] == 70) {
                    this.timers[1] = 0;
                    System.out.println("sinh laze");
                    if (this.weaponCharges[1] > 0) {
                        this.owner.game.spawnBeam(0, 10, 8, false, 1, this);
                    }

                } else {
                    System.out.println("khong ban la sao");
                    if (this.timers[0] == 20) {
                        this.timers[0] = 0;
                        if (this.weaponCharges[0] > 0) {
                            this.owner.game.spawnShots(-4, 1, aim, 4, 1, 0, 2, this);
                        }
                    }

                    if (this.timers[2] == 40) {
                        this.timers[2] = 0;
                        if (this.weaponCharges[2] > 0) {
                            this.owner.game.spawnShots(-7, 2, 8, 2, 5, 2, 1, this);
                        }
                    }

                    // If delays[1] holds timers[1] at a multiple of 20, this fires on every frame
                    // of the hold.
                    if (this.weaponCharges[0] == 0 && this.weaponCharges[2] == 0 && this.timers[1] % 20 == 0) {
                        this.rng.nextInt(2);
                        this.owner.game.spawnShots(-4, 1, aim, 4, 1, 1, 2, this);
                    }
                }
            }

            // Without these resets, a timer that hit its limit without firing would pass 20 or 40
            // and never match again.
            if (this.timers[0] == 20) {
                this.timers[0] = 0;
            }

            if (this.timers[2] == 40) {
                this.timers[2] = 0;
            }

        }
    }

    /**
     * States 0 to 9 give 2, and any other state gives 0.
     */
    public final int getStateLevel() {
        int level = 0;
        switch (this.state) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
            level = 2;
            break;
        }

        return level;
    }


    /** Frame width of sprite id idx. */
    private int getSize(int idx) {
        return getFrameWidth(idx);
    }

    /** One step along animFrame at getSpeed() (move() in thousandths, along angle). */
    private void moveShip() {
        this.angle = this.animFrame;
        this.move();
    }

    /** Step in pixels of moveShip(). */
    public final int getSpeed() {
        return this.getStateLevel();
    }
}
