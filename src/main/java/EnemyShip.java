/*
 * Moves one enemy ship along one of two scripted paths and fires its bullets. On each tick, update
 * calls updateAi, which waits out delay[0], steps a per-pattern state machine on the inherited
 * state field that only chooses dirIndex, calls move once, and then applies the same pattern's
 * firing rule. Thresholds come from getViewTop, getViewLeft and the view size, so they follow the
 * camera.
 */
import java.util.Random;

final class EnemyShip extends Sprite2 {

    /** Heading of the scripted path in 8 steps (0 up, clockwise; 2 right, 4 down, 6 left). */
    private int dirIndex;
    /** Edge touches counted by the pattern 0 sweep. */
    private int stateCount;
    /** Sweep shot tick counter of pattern 0. */
    private int[] fireTicks;
    /** Raised on each leg change of pattern 1, consumed by one shot. */
    private int[] fireFlag;
    /** Made for one pattern 1 tick and cleared after the move. */
    private Random random;
    /** Eight-way unit steps of dirIndex (Sprite2's dirDeltaX/dirDeltaY tables). */
    private final int[] stepX = dirDeltaX, stepY = dirDeltaY;


    public EnemyShip(int x, int y, int pattern, SpaceWar spaceWar) {
        this.sizeIndex = 6;
        this.type = 6;
        this.health = 6;
        this.pattern = pattern;
        this.count = 0;
        this.app = spaceWar;
        this.fireTicks = new int[1];
        fireTicks[0] = 0;
        this.fireFlag = new int[1];
        fireFlag[0] = 0;
        this.links = new int[1];
        // links starts at -1.
        this.links[0] = -1;
        this.delay = new int[1];
    }

    /**
     * Pattern 1's later sideways leg, in states 4 and 5, runs at speed 2.
     */
    public final int getSpeed() {
        int aSpeed = 2;
        if (this.state == 1 || this.state == 2) {
            aSpeed = 3;
        }
        return aSpeed;
    }

    /**
     * Moves the ship by speed times the unit step: in state 1 with heading 6, posX changes by -3.
     * While the scroll runs, horizontal headings also lift the ship by 1 per tick.
     */
    public final void move() {
        this.posX += this.getSpeed() * stepX[dirIndex];
        this.posY += this.getSpeed() * stepY[dirIndex];
        if ((!app.game.isScrollPaused())
                && ((dirIndex == 2) || (dirIndex == 6))) {
            posY = posY - 1;
        }
    }

    /** GameCanvas2 calls update() every tick; this class keeps its tick as updateAi(). */
    public final void update() {
        updateAi();
    }

    /** Frame width of sprite id idx. */
    private int getImageWidth(int idx) {
        return getFrameWidth(idx);
    }

    /** Frame height of sprite id idx. */
    private int getImageHeight(int idx) {
        return getFrameHeight(idx);
    }

    public final void updateAi() {
        // The constructor leaves delay[0] at 0. While it is nonzero, the ship neither moves nor
        // fires.
        if (this.delay[0] != 0) {
            this.delay[0]--;
            return;
        }
        EnemyShip enemyShip = this;
        switch (pattern) {
            case 0: {
                // Descend, then sweep left and right eight times before leaving downwards
                if (enemyShip.state == 0) {
                    enemyShip.dirIndex = 4;
                    // The descent ends once the ship's bottom edge passes a quarter of the view
                    // height.
                    if (enemyShip.posY > enemyShip.getViewTop() + enemyShip.getViewHeight() / 4 - enemyShip.getImageHeight(enemyShip.sizeIndex)) {
                        enemyShip.state = 1;
                        enemyShip.stateCount = 0;
                    }
                } else if (enemyShip.state == 1) {
                    enemyShip.dirIndex = 6;
                    // Each touch of minX or maxX, measured from the view's left edge, counts once.
                    // The eighth touch sends the ship down for good.
                    if (enemyShip.posX < enemyShip.getViewLeft() + enemyShip.minX) {
                        enemyShip.stateCount++;
                        if (enemyShip.stateCount < 8) {
                            enemyShip.state = 2;
                        } else {
                            enemyShip.state = 3;
                            enemyShip.stateCount = 0;
                        }
                    }
                } else if (enemyShip.state == 2) {
                    enemyShip.dirIndex = 2;
                    if (enemyShip.posX > enemyShip.getViewLeft() + enemyShip.maxX) {
                        enemyShip.stateCount++;
                        if (enemyShip.stateCount < 8) {
                            enemyShip.state = 1;
                        } else {
                            enemyShip.state = 3;
                            enemyShip.stateCount = 0;
                        }
                    }
                } else if (enemyShip.state == 3) {
                    enemyShip.dirIndex = 4;
                }
                enemyShip.move();
            }
            break;
            case 1: {
                enemyShip.random = new Random();
                if (enemyShip.state == 0) {
                    enemyShip.dirIndex = 4;
                    // Pattern 1 tests the top edge instead. The ship heads right (state 1) if its
                    // centre is left of the view centre, and left (state 2) otherwise.
                    if (enemyShip.posY > enemyShip.getViewTop() + enemyShip.getViewHeight() / 4) {
                        if (enemyShip.posX + enemyShip.getImageWidth(enemyShip.sizeIndex) / 2 < enemyShip.getViewLeft() + enemyShip.getViewWidth() / 2) {
                            enemyShip.state = 1;
                            enemyShip.fireFlag[0] = 1;
                        } else {
                            enemyShip.state = 2;
                            enemyShip.fireFlag[0] = 1;
                        }
                    }
                } else if (enemyShip.state == 1) {
                    enemyShip.dirIndex = 2;
                    if (enemyShip.posX + enemyShip.getImageWidth(enemyShip.sizeIndex) > enemyShip.getViewLeft() + enemyShip.getViewWidth() / 2 - 5) {
                        enemyShip.state = 3;
                        enemyShip.fireFlag[0] = 1;
                    }
                } else if (enemyShip.state == 2) {
                    enemyShip.dirIndex = 6;
                    if (enemyShip.posX + 5 < enemyShip.getViewLeft() + enemyShip.getViewWidth() / 2) {
                        enemyShip.state = 3;
                        enemyShip.fireFlag[0] = 1;
                    }
                } else if (enemyShip.state == 3) {
                    enemyShip.dirIndex = 4;
                    if (enemyShip.posY > enemyShip.getViewTop() + enemyShip.getViewHeight() / 2) {
                        enemyShip.state = 4;
                        // nextInt(2) << 2 is 0 or 4, so the heading becomes 6 (left) or 2 (right)
                        // with even chance.
                        enemyShip.dirIndex = 6 - (enemyShip.random.nextInt(2) << 2);
                        enemyShip.fireFlag[0] = 1;
                    }
                } else if (enemyShip.state == 4) {
                    // State 5 changes nothing, so the ship keeps its sideways heading.
                    if (enemyShip.dirIndex == 6) {
                        if (enemyShip.posX < enemyShip.getViewLeft() + enemyShip.getViewWidth() / 4) {
                            enemyShip.state = 5;
                        }
                    } else if (enemyShip.posX + enemyShip.getImageWidth(enemyShip.sizeIndex) > enemyShip.getViewLeft() + 3 * enemyShip.getViewWidth() / 4) {
                        enemyShip.state = 5;
                    }
                }
                enemyShip.move();
                enemyShip.random = null;
            }
            break;
        }
        switch (pattern) {
            case 0:
                if (enemyShip.state == 1 || enemyShip.state == 2) {
                    // The counter keeps its count across leg changes, so a shot comes every 25
                    // sweep ticks. It stops counting in state 3.
                    enemyShip.fireTicks[0]++;
                    if (enemyShip.fireTicks[0] == 25) {
                        enemyShip.app.game.addBullet(-5, 2, 8, 2, 3, -1, 0, enemyShip);
                        enemyShip.fireTicks[0] = 0;
                    }
                }
                break;
            case 1:
                // The flag is set when the ship enters states 1 or 2, 3 and 4, and is cleared in
                // the same call, so each of these leg changes gives one shot.
                if (enemyShip.fireFlag[0] == 1) {
                    enemyShip.fireFlag[0] = 0;
                    enemyShip.app.game.addBullet(-5, 2, 8, 2, 3, -1, 0, enemyShip);
                }
                break;
        }
    }
}
