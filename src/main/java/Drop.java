// sprite that mirrors its heading and cycles its animation frame
final class Drop extends Sprite2
{

        public Drop(int worldX, int worldY, int pattern, SpaceWar spaceWar) {

                this.sizeIndex = 2;
                this.type = 3;
                this.health = 3;

                this.pattern = pattern;
                this.frame = 0; 

                this.app = spaceWar;
                
                
                links = new int[1];
                links[0] = -1;
                delay = new int[1];
        }

        public final void update() {
                if (delay[0] == 0) {
                        switch (pattern) {
                        case 0: { 
                                phaseTicks++;
                                if (phaseTicks == getRangeFor(sizeIndex)) { 
                                        // This mirrors the angle across 8 every
                                        // getRangeFor(sizeIndex) updates: angle 3 becomes 13 and
                                        // then 3 again, while angle 8 stays 8.
                                        angle = 16 - angle;
                                        phaseTicks = 0;
                                }
                                move();
                                break;
                        }
                        }

                        // Every fourth active update the frame steps up by one, wrapping to 0
                        // after it passes lastFrame(sizeIndex), so it cycles from 0 to that value
                        // inclusive. This runs for every pattern, while only pattern 0 moves.
                        subTick++; 
                        if (subTick == 4) {
                                subTick = 0;
                                frame++; 
                                if (frame > lastFrame(sizeIndex)) {
                                        frame = 0;
                                }
                        }
                } else {
                        delay[0]--;
                }
        }

        public final int getAnimSpeed() {
                return 1;
        }

        /** Sprite2.move() steps by getSpeed(); this class keeps its speed in getAnimSpeed(). */
        public final int getSpeed() {
                return getAnimSpeed();
        }
}
