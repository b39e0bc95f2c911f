// enemy that turns toward its target and fires periodically
final class Turret3 extends Sprite2
{
        /** Heading the turret moves along, 16 steps (0 up, clockwise); its frame faces the target. */
        private int animFrame;
        /** Travel thresholds of the current pattern (world y). */
        private int limitA, limitB;
        /** Skew (+2 or -2 of the 16 headings) of a turret without an aimed slot. */
        private int turnStep;
        /** Took an aimed slot from waveController.aimedSlots: aims and fires straight at the target. */
        private boolean aimDirect;

        public Turret3(int worldX, int worldY, int pattern, SpaceWar spaceWar) {

                this.sizeIndex = 5;
                this.type = 4;
                this.health = 4;

                this.pattern = pattern;
                this.frame = 0; 

                this.app = spaceWar;
                fireTimer = new int[1];
                fireTimer[0] = 0;

                // Direct aim comes from a shared pool. Each turret built while waveController.aimedSlots
                // is above 0 takes one charge and aims straight at its target; turrets built once
                // the pool is empty get the offset instead.
                if (spaceWar.game.waveController.aimedSlots > 0) {
                        aimDirect = true;
                        spaceWar.game.waveController.aimedSlots--;
                }

                // turnStep is a fixed offset of plus or minus two of the 16 directions, chosen
                // once with even odds. It is read only when aimDirect is false.
                if (!aimDirect) {
                        if (rng.nextInt(2) == 0) {
                                turnStep = 2;
                        } else {
                                turnStep = -2;
                        }
                }

                // Patterns 5 to 10 get their phase 0 threshold here, a quarter of the size past
                // getGameTop(), because setLimits() sets limits only for patterns 0 to 4. Example:
                // top 100 and size 80 give limitA 120.
                switch (this.pattern) {
                case 5:
	        case 6:
        	case 7:
	        case 8:
	        case 9:
	        case 10: {
	                 limitA = getGameTop() + 1 * getSize() / 4;
	                 break;
	        }
	        }

                // delay starts at 0 as a new int array, so the turret is active from its first
                // update unless something else sets it.
                links = new int[1];
                links[0] = -1;
                delay = new int[1];
        }

        /** LevelSpawner calls setup() once the position is set: the thresholds of setLimits(). */
        public final void setup() {
                setLimits();
        }

        /**
         * Sets the travel thresholds for patterns 0 to 4 from getGameTop() and getSize(). Patterns 1
         * and 3 expect travel to rise from limitB to limitA; patterns 2 and 4 expect it to fall
         * from limitA to limitB. variant chooses how far the sequence runs, in quarters of the
         * size.
         */
        public final void setLimits() {
                switch (pattern) {
                case 0: {
                        if (rng.nextInt(2) == 0) {
                                limitA = getGameTop() + getSize() / 2;
                        } else {
                                limitA = getGameTop() + 3 * getSize() / 4;
                        }
                        break;
                }

                case 1:

                case 3: {
                        limitB = getGameTop();
                        // Example with top 100 and size 80: variant 0 gives limitA 160, 1 gives
                        // 140 and 2 gives 120, with limitB 100. Any other variant leaves limitA as
                        // it was.
                        switch (slot) {
                        case 0: {
                                limitA = getGameTop() + 3 * getSize() / 4; 
                                break;
                        }

                        case 1: {
                                limitA = getGameTop() + 2 * getSize() / 4; 
                                break;
                        }

                        case 2: {
                                limitA = getGameTop() + 1 * getSize() / 4; 
                                break;
                        }
                        }
                        break;
                }

                case 2:

                case 4: {
                        // Both limits are shifted down by getSizeFor(sizeIndex). Example with top
                        // 100, size 80 and getSizeFor 8: limitA is 172, and limitB is 112, 132 or
                        // 152 for variants 0, 1 and 2.
                        limitA = getGameTop() + getSize() - getSizeFor(sizeIndex);
                        switch (slot) {
                        case 0: {
                                limitB = getGameTop() + getSize() / 4 - getSizeFor(sizeIndex); 
                                break;
                        }

                        case 1: {
                                limitB = getGameTop() + getSize() / 2 - getSizeFor(sizeIndex); 
                                break;
                        }

                        case 2: {
                                limitB = getGameTop() + 3 * getSize() / 4 - getSizeFor(sizeIndex); 
                                break;
                        }
                        }
                        break;
                }
                }
        }

        public final void update() {
                // delay holds a number of updates to wait. While it is above 0 the turret does not
                // move, animate or fire; it only counts down.
                if (delay[0] == 0) {
                        switch (pattern) {
                        case 0: { 
                                subTick++; 
                                if (phase == 0) {
                                        animFrame = 8; 
                                        move();
                                        // Phase 0 ends once travel plus getRangeFor(sizeIndex)
                                        // passes a quarter of the size beyond getGameTop(). Example:
                                        // with top 100, size 80 and range 10, travel must exceed
                                        // 110.
                                        if (posY + getRangeFor(sizeIndex) > getGameTop() + getSize() / 4) { 
                                                phase = 1; 
                                        } 
                                } else if (phase == 1) { 
                                        // phaseTicks is 0 only on the first update of phase 1 and
                                        // is not reset anywhere in this pattern, so exactly one
                                        // shot is fired per pass. Pattern 0 is left out of the
                                        // periodic firing below, so this is its only shot.
                                        if (phaseTicks == 0) {
                                                int aim = aimTowardTarget(-1);
                                                if (aimDirect) {
                                                        app.game.fireShot(-4, 1, aim,
                                                                1, 1, -1, 2, this);
                                                } else {
                                                        app.game.fireShot(-4, 1,
                                                                (aim + turnStep + 16) % 16, 1, 1, -1, 1, this);
                                                }
                                                animFrame = rng.nextInt(2); 
                                                if (animFrame == 1) {
                                                        animFrame = 14; 
                                                } else { 
                                                        animFrame = 2; 
                                                }
                                        }
                                        phaseTicks++; 

                                        // Phase 1 lasts ten updates, counting the one that fired,
                                        // and the turret keeps moving throughout.
                                        if (phaseTicks == 10) {
                                                phase = 2; 
                                        }
                                        move(); 
                                } else { 
                                        move();
                                }

                                // On every second update, heading 2 steps frame up (to 11 at most)
                                // and heading 14 steps it down (to 5 at least).
                                if (subTick == 2) { 
                                        subTick = 0; 

                                        if (animFrame == 2) { 
                                                if (frame < 11) { 
                                                        frame++; 
                                                }
                                        } else if (animFrame == 14 && frame > 5) { 

                                                frame--; 
                                        }
                                }
                                break;
                        }

                        // Patterns 1 to 4 recompute their facing every update, before the phase
                        // logic, so it keeps tracking the target after movement stops. Pattern 1
                        // shows frames 8 9 8 7 across phases 0 to 3.
                        case 1: { 
                                int aim = aimTowardTarget(-1);

                                if (aimDirect) { 
                                        frame = aim;
                                } else {
                                        frame = (aim + turnStep + 16) % 16;
                                }
                                if (phase == 0) { 
                                        animFrame = 8; 
                                        if (posY > limitB) {
                                                 phase = 1; 
                                        }
                                } else if (phase == 1) { 
                                        animFrame = 9; 
                                        phaseTicks++; 
                                        // Passing limitA ends the sequence early only for a
                                        // direct-aim turret. For the others the else branch is
                                        // skipped while travel stays past limitA, so phaseTicks
                                        // keeps growing, the phase stops advancing and the turret
                                        // keeps moving.
                                        if (posY > limitA) { 
                                                if (aimDirect) { 
                                                        phase = 4; 
                                                }
                                        } else if (phaseTicks == (getSize() / (4 * getAnimSpeed()))) { 
                                                phaseTicks = 0; 
                                                phase = 2;
                                        }
                                } else if (phase == 2) { 
                                        animFrame = 8; 
                                        phaseTicks++; 
                                        if (posY > limitA) { 
                                                if (aimDirect) { 
                                                        phase = 4; 
                                                }
                                        } else if (phaseTicks == (getSize() / (4 * getAnimSpeed()))) {
                                                phaseTicks = 0; 
                                                phase = 3; 
                                        }
                                } else if (phase == 3) { 
                                        animFrame = 7; 
                                        phaseTicks++; 
                                        if (posY > limitA) { 
                                                if (aimDirect) { 
                                                        phase = 4; 
                                                }
                                        } else if (phaseTicks == (getSize() / (4 * getAnimSpeed()))) {
                                                phaseTicks = 0; 
                                                phase = 4; 
                                        }
                                }
                                // Phase 4 is the resting state for patterns 1 to 4. The turret
                                // stops moving but keeps turning toward the target every update
                                // and keeps shooting through the firing block below.
                                if (phase < 4) { 
                                        move();
                                }
                                break;
                        }

                        // This mirrors pattern 1 with travel falling: phase 0 waits for travel
                        // below limitA, and limitB takes the role limitA has there. The frames run
                        // 0 15 0 1.
                        case 2: {
                                int aim = aimTowardTarget(-1);

                                if (aimDirect) { 
                                        frame = aim;
                                } else {
                                        frame = (aim + turnStep + 16) % 16;
                                }
                                if (phase == 0) { 
                                        animFrame = 0; 
                                        if (posY < limitA) { 
                                                phase = 1; 
                                        }
                                } else if (phase == 1) { 
                                        animFrame = 15; 
                                        phaseTicks++; 
                                        if (posY < limitB) { 
                                                if (aimDirect) { 
                                                        phase = 4; 
                                                }
                                        } else if (phaseTicks == (getSize() / (4 * getAnimSpeed()))) {
                                                phaseTicks = 0; 
                                                phase = 2; 
                                        }
                                } else if (phase == 2) { 
                                        animFrame = 0; 
                                        phaseTicks++; 
                                        if (posY < limitB) { 
                                                if (aimDirect) { 
                                                        phase = 4; 
                                                }
                                        } else if (phaseTicks == (getSize() / (4 * getAnimSpeed()))) {
                                                phaseTicks = 0; 
                                                phase = 3; 
                                        }
                                } else if (phase == 3) { 
                                        animFrame = 1; 
                                        phaseTicks++; 
                                        if (posY < limitB) { 
                                                if (aimDirect) { 
                                                        phase = 4; 
                                                }
                                        } else if (phaseTicks == (getSize() / (4 * getAnimSpeed()))) {
                                                phaseTicks = 0; 
                                                phase = 4; 
                                        }
                                }
                                if (phase < 4) { 
                                        move();
                                }

                                break;
                        }

                        // Pattern 3 follows pattern 1 with the frame order 8 7 8 9.
                        case 3: {
                                int aim = aimTowardTarget(-1);

                                if (aimDirect) { 
                                        frame = aim;
                                } else {
                                        frame = (aim + turnStep + 16) % 16;
                                }
                                if (phase == 0) { 
                                        animFrame = 8; 
                                        if (posY > limitB) { 
                                                phase = 1; 
                                        }
                                } else if (phase == 1) { 
                                        animFrame = 7; 
                                        phaseTicks++; 
                                        if (posY > limitA) { 
                                                if (aimDirect) { 
                                                        phase = 4; 
                                                }
                                        } else if (phaseTicks == (getSize() / (4 * getAnimSpeed()))) {
                                                phaseTicks = 0; 
                                                phase = 2; 
                                        }
                                } else if (phase == 2) { 
                                        animFrame = 8; 
                                        phaseTicks++; 
                                        if (posY > limitA) { 
                                                if (aimDirect) { 
                                                        phase = 4; 
                                                }
                                        } else if (phaseTicks == (getSize() / (4 * getAnimSpeed()))) {
                                                phaseTicks = 0; 
                                                phase = 3; 
                                        }
                                } else if (phase == 3) { 
                                        animFrame = 9; 
                                        phaseTicks++; 
                                        if (posY > limitA) { 
                                                if (aimDirect) { 
                                                        phase = 4; 
                                                }
                                        } else if (phaseTicks == (getSize() / (4 * getAnimSpeed()))) {
                                                phaseTicks = 0; 
                                                phase = 4; 
                                        }
                                }
                                if (phase < 4) { 
                                        move();
                                }
                                break;
                        }

                        // This mirrors pattern 3 with travel falling; the frames run 0 1 0 15.
                        case 4: {
                                int aim = aimTowardTarget(-1);

                                if (aimDirect) { 
                                        frame = aim;
                                } else {
                                        frame = (aim + turnStep + 16) % 16;
                                }
                                if (phase == 0) { 
                                        animFrame = 0; 
                                        if (posY < limitA) { 
                                                phase = 1; 
                                        }
                                } else if (phase == 1) { 
                                        animFrame = 1; 
                                        phaseTicks++; 
                                        if (posY < limitB) { 
                                                if (aimDirect) { 
                                                        phase = 4; 
                                                }
                                        } else if (phaseTicks == (getSize() / (4 * getAnimSpeed()))) {
                                                phaseTicks = 0; 
                                                phase = 2; 
                                        }
                                } else if (phase == 2) { 
                                        animFrame = 0; 
                                        phaseTicks++; 
                                        if (posY < limitB) { 
                                                if (aimDirect) { 
                                                        phase = 4; 
                                                }
                                        } else if (phaseTicks == (getSize() / (4 * getAnimSpeed()))) {
                                                phaseTicks = 0; 
                                                phase = 3; 
                                        }
                                } else if (phase == 3) { 
                                        animFrame = 15; 
                                        phaseTicks++; 
                                        if (posY < limitB) { 
                                                if (aimDirect) { 
                                                        phase = 4; 
                                                }
                                        } else if (phaseTicks == (getSize() / (4 * getAnimSpeed()))) {
                                                phaseTicks = 0; 
                                                phase = 4; 
                                        }
                                }
                                if (phase < 4) { 
                                        move();
                                }
                                break;
                        }

                        case 5: {
                                stepFrames();
                                break;
                        }
	        	case 6: {
	                        // frames 8 9 10 11 12 11 10 9 8
                        	stepFramesAlt();
	                        break;
                	}
	        	case 7: {
                        	// frames 8 7 6 5 4 3 2 1 0
	                        stepFramesReverse();
	                        break;
        		}
			        case 8: {
			                // frames 8 9 10 11 12 13 14 15 0
			                stepFramesAltReverse();
			                break;
			        }
			        case 9: {
			                // frames 8 7 6 5 4, then stepFrames or stepFramesReverse by variant
			        	    int aim = aimTowardTarget(-1);
			        	    if (aimDirect) {
			                    frame = aim;
			                 } else {
			                      frame = (aim + turnStep + 16) % 16;
			                }
			                if (phase == 0) {
			                        animFrame = 8;
			                        if (posY > limitA) {
			                                phase = 1; 
			                        }
			                } else if (phase == 1) { 
			                        animFrame = 7; 
			                        phaseTicks++; 
			                        if (phaseTicks == 2) { 
			                                phaseTicks = 0;
			                                phase = 2; 
			                        } 	  
			                } else if (phase == 2) { 
			                        animFrame = 6;
			                        phaseTicks++; 
			                        if (phaseTicks == 2) { 
			                                phaseTicks = 0; 
			                                phase = 3;
			                        } 
			                } else if (phase == 3) {
			                        animFrame = 5;
			                        phaseTicks++;
			                        if (phaseTicks == 2) { 
			                                phaseTicks = 0; 
			                                phase = 4;
			                        } 	  
			                } else if (phase == 4) {
			                        animFrame = 4; 
			                        phaseTicks++;
			                        // As in stepFrames, phase 4 holds the frame for getRange() /
			                        // 10 updates, and phases 1 to 3 last 2 updates each.
			                        if (phaseTicks == (getRange() / (2 * getAnimSpeed()))) {
			                                phaseTicks = 0;
			                                phase = 5; 
			                        } 
			                } else { 
			                        // The helper takes over at phase 5, so even variants finish
			                        // with frames 5 6 7 8 and odd ones with 3 2 1 0.
			                        if (slot % 2 == 0) { 
			                                stepFrames(); 
                                                                }
			                        else { 
			                                stepFramesReverse(); 
                                                                }
			                }
			                // From phase 5 on, the update is handed to stepFrames or
			                // stepFramesReverse, which aim, call move() and add scrollSpeed
			                // themselves. This guard stops a second move and a second travel step
			                // in the same update.
			                if (phase < 5) { 
			                    move(); 
			                    posY += app.game.scrollSpeed; 
			                }
			                break;
		            }

			        case 10: {
		                      // frames 8 9 10 11 12, then stepFramesAlt or stepFramesAltReverse by variant
		   	                          int aim = aimTowardTarget(-1);
	        		                  if (aimDirect) {
			                              	frame = aim;
		    	                      } else {
		     	                            frame = (aim + turnStep + 16) % 16;
			                          }
			                          if (phase == 0) { 
			                                    animFrame = 8; 
			                                    if (posY > limitA) {
			                                        phase = 1;
                                              }
			                          } else if (phase == 1) {
			                                    animFrame = 9; 
			                                    phaseTicks++;
			                                    if (phaseTicks == 2) {
			                                        phaseTicks = 0; 
			                                        phase = 2; 
			                                }
			                          } else if (phase == 2) { 
			                                    animFrame = 10; 
			                                    phaseTicks++; 
			                                    if (phaseTicks == 2) { 
			                                          phaseTicks = 0; 
			                                          phase = 3; 
			                                    } 
			                          } else if (phase == 3) {
			                                animFrame = 11; // Set the animation frame.
			                                phaseTicks++; // Increment the phase ticks.
			                                // Check if the phase ticks are equal to 2.
			                                if (phaseTicks == 2) { 
			                                    phaseTicks = 0; // Reset the phase ticks.
			                                    phase = 4; // Move to the next phase.
			                                } 	  
			                          } else if (phase == 4) {
			                                animFrame = 12; // Set the animation frame.
			                                phaseTicks++; // Increment the phase ticks.

			                                // Check if the phase ticks are equal to the range divided by 2 times the animation speed.
			                                if (phaseTicks == (getRange() / (2 * getAnimSpeed()))) {
			                                    phaseTicks = 0; // Reset the phase ticks.
			                                    phase = 5; // Move to the next phase.
			                                } 
			                          } else { 
			                                // The helper takes over at phase 5, so even variants
			                                // finish with frames 11 10 9 8 and odd ones with 13 14
			                                // 15 0.
			                                if (slot % 2 == 0) { 
			                                    // If the variant is even, step the frames with the alternate style.
			                                    stepFramesAlt(); 
			                                } else { 
			                                    // If the variant is odd, step the frames with the alternate reverse style.
			                                    stepFramesAltReverse(); 
			                                }
			                          }
			                          if (phase < 5) {  // check if phase is less than 5
			                                move();  // move to next position
			                                posY += app.game.scrollSpeed;  // update travel distance
			                          }
			                          break;
			                }

                        }
                        // every pattern except 0 fires every 30 updates
                        switch (pattern) {
		            case 1:
	        		case 2:
        			case 3:
			        case 4:
			        case 5:
			        case 6:
			        case 7:
			        case 8:
	        		case 9:
        			case 10: {
        				int aim = aimTowardTarget(-1);

        				// fireTimer starts at 0 in the constructor, so the first shot comes on the
        				// 30th update after delay reaches 0.
        				fireTimer[0]++;
        				if (fireTimer[0] == 30) { 
        						// A direct-aim turret fires along the exact aim with last argument
        						// 2. The others fire along the offset direction with 1, the same
        						// pair of calls pattern 0 uses.
        						if (aimDirect) {
        							app.game
        									.fireShot(-4, 1, aim, 1, 1, -1, 2, this);
        						} else {
        							app.game
        									.fireShot(-4, 1,
        											(aim + turnStep + 16) % 16, 1, 1, -1,
        											1, this);
        						}
        					fireTimer[0] = 0; 
        				}
        				break;
        			}
        		
	        		}
                } else {
                        delay[0]--;
                }
        }

	/** Sprite2.move() steps by getSpeed() (and LevelSpawner spaces turrets by it); this class keeps it in getAnimSpeed(). */
	public final int getSpeed() {
		return getAnimSpeed();
	}

	/** Steps along animFrame, this class's heading, through Sprite2.move() (which steps along angle). */
	public final void move() {
		angle = animFrame;
		super.move();
	}

	/** Heading toward the target (the player) from part i (-1 whole sprite), as headingToPlayer. */
	private int aimTowardTarget(int i) {
		return headingToPlayer(i);
	}

	/** View height: the span the thresholds are fractions of. */
	private int getSize() {
		return getGameHeight();
	}

	/** View width: phase 4 of patterns 5 to 10 holds for getRange() / (2 * getAnimSpeed()) updates. */
	private int getRange() {
		return getGameWidth();
	}

	/** Frame height of sprite id idx. */
	private int getSizeFor(int idx) {
		return getFrameHeight(idx);
	}

	/**
	 * This is the divisor for the phase lengths. Pattern 0 returns 4 in phases 0 and 2, 2 in phase
	 * 1 and 0 in any other phase; every other pattern returns 5. The divisions in this class run
	 * only for patterns 1 to 10, so they always divide by 20 or 10.
	 */
	public final int getAnimSpeed() {
	        int animSpeed = 0;
	        if (pattern == 0) {
	                switch (phase) {
	                case 0:
	                case 2: {
	                        animSpeed = 4;
	                        break;
	                }
	
	                case 1: {
	                        animSpeed = 2;
	                        break;
	                }
	                }
	        } else {
	                animSpeed = 5;
	        }
	
	        return animSpeed;
	}

        // frames 8 7 6 5 4 5 6 7 8
        private void stepFrames() {
                
                // Unlike patterns 1 to 4, these helpers call move() and add scrollSpeed on every
                // call, in every phase including the waiting phase 0 and the final one, so the
                // turret never stops. Phase 8 holds its last frame for as long as the turret
                // updates.
                int aim = aimTowardTarget(-1);
	
                if (aimDirect) { 
                        frame = aim; 
                } else {
                        frame = (aim + turnStep + 16) % 16;
                }

                if (phase == 0) { 
                        animFrame = 8;

                        // wait until the sprite has traveled far enough
                        if (posY > limitA) {
                                phase = 1;
                        }
                } else if (phase == 1) {
                        animFrame = 7;
                        phaseTicks++; // increment the number of phase ticks
                        if (phaseTicks == 2) {
                                phaseTicks = 0; // reset the number of phase ticks
                                phase = 2;
                        } 	  
                } else if (phase == 2) { 
                        animFrame = 6;
                        phaseTicks++; // increment the number of phase ticks
                        if (phaseTicks == 2) {
                                phaseTicks = 0; // reset the number of phase ticks
                                phase = 3;
                        } 
                } else if (phase == 3) { 
                        animFrame = 5;
                        phaseTicks++; // increment the number of phase ticks
                        if (phaseTicks == 2) {
                                phaseTicks = 0; // reset the number of phase ticks
                                phase = 4;
                        } 	  
                } else if (phase == 4) { 
                        animFrame = 4;
                        phaseTicks++; // increment the number of phase ticks
                        // Phase 4 holds the extreme frame for getRange() / (2 * getAnimSpeed())
                        // updates, which is getRange() / 10 because only patterns 5 to 10 reach
                        // this method. A range of 100 holds it for 10 updates, while every other
                        // frame lasts 2 updates.
                        if (phaseTicks == (getRange() / (2 * getAnimSpeed()))) {
                                phaseTicks = 0; // reset the number of phase ticks
                                phase = 5;
                        } 
                } else if (phase == 5) { 
                        animFrame = 5;
                        phaseTicks++; // increment the number of phase ticks
                        if (phaseTicks == 2) {
                                phaseTicks = 0; // reset the number of phase ticks
                                phase = 6;
                        } 	  
                } else if (phase == 6) { 
                        animFrame = 6;
                        phaseTicks++; // increment the number of phase ticks
                        if (phaseTicks == 2) {
                                phaseTicks = 0; // reset the number of phase ticks
                                phase = 7;
                        } 
                } else if (phase == 7) { 
                        animFrame = 7;
                        phaseTicks++; // increment the number of phase ticks
                        if (phaseTicks == 2) {
                                phaseTicks = 0; // reset the number of phase ticks
                                phase = 8;
                        } 
                } else if (phase == 8) { 
                        animFrame = 8;
                }

                move();
                posY += app.game.scrollSpeed; // add the game's scroll speed to the travel distance
        }

        // frames 8 7 6 5 4 3 2 1 0
        private void stepFramesReverse() {
                int aim = aimTowardTarget(-1);
                if (aimDirect) { 
                        frame = aim;
                } else { 
                        frame = (aim + turnStep + 16)
                                % 16;
                }
                
                if (phase == 0) { 
                        animFrame = 8;
                        if (posY > limitA) {
                                phase = 1;
                        }
                } else if (phase == 1) { 
                        animFrame = 7;
                        phaseTicks++; // increment the number of phase ticks
                        if (phaseTicks == 2) {
                                phaseTicks = 0; // reset the number of phase ticks
                                phase = 2;
                        } 
                } else if (phase == 2) { 
                        animFrame = 6;
                        phaseTicks++; // increment the number of phase ticks
                        if (phaseTicks == 2) {
                                phaseTicks = 0; // reset the number of phase ticks
                                phase = 3;
                        } 
                } else if (phase == 3) { 
                        animFrame = 5;
                        phaseTicks++; // increment the number of phase ticks
                        if (phaseTicks == 2) {
                                phaseTicks = 0; // reset the number of phase ticks
                                phase = 4;
                        } 	  
                } else if (phase == 4) { 
                        animFrame = 4;
                        phaseTicks++; // increment the number of phase ticks
                        if (phaseTicks == (getRange() / (2 * getAnimSpeed()))) {
                                phaseTicks = 0; // reset the number of phase ticks
                                phase = 5;
                        } 
                } else if (phase == 5) { 
                        animFrame = 3;
                        phaseTicks++; // increment the number of phase ticks
                        if (phaseTicks == 2) {
                                phaseTicks = 0; // reset the number of phase ticks
                                phase = 6;
                        } 
                } else if (phase == 6) { 
                        animFrame = 2;
                        phaseTicks++; // increment the number of phase ticks
                        if (phaseTicks == 2) {
                                phaseTicks = 0; // reset the number of phase ticks
                                phase = 7;
                        } 
                } else if (phase == 7) { 
                        animFrame = 1;
                        phaseTicks++; // increment the number of phase ticks
                        if (phaseTicks == 2) {
                                phaseTicks = 0; // reset the number of phase ticks
                                phase = 8;
                        } 
                } else if (phase == 8) { 
                        animFrame = 0;
                }
                move();
                posY += app.game.scrollSpeed;
        }

        // frames 8 9 10 11 12 11 10 9 8
        private void stepFramesAlt() {
                int aim = aimTowardTarget(-1);
                if (aimDirect) {
                        frame = aim;
                } else { 
                        frame = (aim + turnStep + 16)
                                % 16;
                }

                if (phase == 0) { 
                        animFrame = 8;
                        if (posY > limitA) {
                                phase = 1;
                        }
                } else if (phase == 1) { 
                        animFrame = 9;
                        phaseTicks++; // increment the number of phase ticks
                        if (phaseTicks == 2) {
                                phaseTicks = 0; // reset the number of phase ticks
                                phase = 2;
                        } 	  
                } else if (phase == 2) { 
                        animFrame = 10;
                        phaseTicks++; // increment the number of phase ticks
                        if (phaseTicks == 2) {
                                phaseTicks = 0; // reset the number of phase ticks
                                phase = 3;
                        } 
                } else if (phase == 3) { 
                        animFrame = 11;
                        phaseTicks++; // increment the number of phase ticks
                        if (phaseTicks == 2) {
                                phaseTicks = 0; // reset the number of phase ticks
                                phase = 4;
                        } 	  
                } else if (phase == 4) { 
                        animFrame = 12;
                        phaseTicks++; // increment the number of phase ticks
                        if (phaseTicks == (getRange() / (2 * getAnimSpeed()))) {
                                phaseTicks = 0; // reset the number of phase ticks
                                phase = 5;
                        } 
                } else if (phase == 5) { 
                        animFrame = 11;
                        phaseTicks++; // increment the number of phase ticks
                        if (phaseTicks == 2) {
                                phaseTicks = 0; // reset the number of phase ticks
                                phase = 6;
                        } 
                } else if (phase == 6) { 
                        animFrame = 10;
                        phaseTicks++; // increment the number of phase ticks
                        if (phaseTicks == 2) {
                                phaseTicks = 0; // reset the number of phase ticks
                                phase = 7;
                        } 
                } else if (phase == 7) { 
                        animFrame = 9;
                        phaseTicks++; // increment the number of phase ticks
                        if (phaseTicks == 2) {
                                phaseTicks = 0; // reset the number of phase ticks
                                phase = 8;
                        } 
                } else if (phase == 8) { 
                        animFrame = 8;
                }
                move();
                posY += app.game.scrollSpeed;
        }

        // frames 8 9 10 11 12 13 14 15 0
        private void stepFramesAltReverse() {
                int aim = aimTowardTarget(-1);
                if (aimDirect) {
                        frame = aim;
                } else { 
                        frame = (aim + turnStep + 16)
                                % 16;
                }

                if (phase == 0) { 
                        animFrame = 8;
                        if (posY > limitA) {
                                phase = 1;
                        }
                } else if (phase == 1) { 
                        animFrame = 9;
                        phaseTicks++; // increment the number of phase ticks
                        if (phaseTicks == 2) {
                                phaseTicks = 0; // reset the number of phase ticks
                                phase = 2;
                        } 	  
                } else if (phase == 2) { 
                        animFrame = 10;
                        phaseTicks++; // increment the number of phase ticks
                        if (phaseTicks == 2) {
                                phaseTicks = 0; // reset the number of phase ticks
                                phase = 3;
                        } 
                } else if (phase == 3) { 
                        animFrame = 11;
                        phaseTicks++; // increment the number of phase ticks
                        if (phaseTicks == 2) {
                                phaseTicks = 0; // reset the number of phase ticks
                                phase = 4;
                        } 	  
                } else if (phase == 4) { 
                        animFrame = 12;
                        phaseTicks++; // increment the number of phase ticks
                        if (phaseTicks == (getRange() / (2 * getAnimSpeed()))) {
                                phaseTicks = 0; // reset the number of phase ticks
                                phase = 5;
                        } 
                } else if (phase == 5) { 
                        animFrame = 13;
                        phaseTicks++; // increment the number of phase ticks
                        if (phaseTicks == 2) {
                                phaseTicks = 0; // reset the number of phase ticks
                                phase = 6;
                        } 
                } else if (phase == 6) { 
                        animFrame = 14;
                        phaseTicks++; // increment the number of phase ticks
                        if (phaseTicks == 2) {
                                phaseTicks = 0; // reset the number of phase ticks
                                phase = 7;
                        } 
                } else if (phase == 7) { 
                        animFrame = 15;
                        phaseTicks++; // increment the number of phase ticks
                        if (phaseTicks == 2) {
                                phaseTicks = 0; // reset the number of phase ticks
                                phase = 8;
                        } 
                } else if (phase == 8) { 
                        animFrame = 0;
                }
                move();
                posY += app.game.scrollSpeed;
        }
}
