/**
 * Boss ship with one gun part (frame 13) whose variant selects both its behaviour and its weapon.
 * Variants 0 to 9 play their body frames up to the last one while on screen, and from then on fire
 * every 50 updates. Variants 10 to 19 cycle state through four phases: opening frames (0), four
 * shots 50 updates apart (1), stepping angle[0] back to 0 (2) and closing frames (3). The
 * constructor hands its part arrays to setParts, and update reads them back as frameOffsets,
 * fireTimer and delay. While delay[0] is positive, an update only counts it down.
 */
final class BossShip extends Sprite2 {
  
 
public BossShip(int kind, int type, int health, int variant, SpaceWar parent) {
  // This family's names for Sprite2's part count and part arrays; the end hands them to Sprite2.
  int slots;
  int[] angle, startAngle, counter, frameId, baseX, baseY, savedFrameId, lockTarget, pause;


  this.app = parent;

  this.sizeIndex = kind;
  this.type = type;
  this.health = health;
  this.variant = variant;

  slots = 1;

  startAngle = new int[slots];
  startAngle[0] = health;
  
  // The passed health is kept only in startAngle, and the field itself starts at 0.
  this.health = 0;
  
  angle = new int[slots];  
  frameId = new int[slots];
  baseX = new int[slots];
  baseY = new int[slots];
  angle[0] = 0;
  
  frameId[0] = 13;
  
  // Centres part 13 horizontally on the body and puts its bottom edge at three quarters of the
  // body height; a body 40 high and a part 10 high give baseY 30 - 10 = 20.
  baseX[0] = frameWidth(kind) / 2 - frameWidth(frameId[0]) / 2;
  baseY[0] = ((frameHeight(kind) * 3) / 4) - (frameHeight(frameId[0]));
  
  
  counter = new int[slots];
  counter[0] = 0;
  
  

  // Starting tick at 192 brings the first opening frames after 4 and 8 updates (tick 196 and 200)
  // rather than after 196 and 200.
  if (variant > 9) {
   tick = 192;
  }
  
  state = 0;
  
  // Only variants below 9 use up aimedSlots or pick a turnSign.
  if (variant < 9) {
  
   // A doubled ship fires straight at the aim slot and passes 2 as the last fire argument; a ship
   // that is not doubled turns its shots two of the 16 slots to a random side.
   if (parent.game.waveController.aimedSlots > 0) {
    doubled = true;
    parent.game.waveController.aimedSlots--;
   }


   if (!doubled) {
    if (rng.nextInt(2) == 0) {
     turnSign = 2;
    } else {
     turnSign = -2;
    }
   }
  }


  savedFrameId = new int[slots];
  for (int x = 0; x < slots; x++) {
   savedFrameId[x] = frameId[x];
  }

  lockTarget = new int[slots];
  lockTarget[0] = -1;
  
  pause = new int[slots];
  
  setParts(slots, angle, startAngle, counter, frameId, baseX, baseY, savedFrameId, lockTarget, pause);

 }


 public final void update() {
  SpaceWar game = app;
  int[] angle = frameOffsets, counter = fireTimer, pause = delay;

  if (type == 1000) {
   // A type of exactly 1000 holds frame at frameCount(sizeIndex) and skips all other logic.
   frame = frameCount(sizeIndex);   
   return;
  }
  
  
  if (pause[0] == 0) {
      
  
   switch (variant) {
     
    case 0:
    case 1:
    case 2:
    case 3: 
    case 4: 
    case 5:
    case 6:
    case 7:
    case 8:
    case 9: {
               
     // The frame only advances while the ship is inside the view, and it stops at the
     // last frame.
     if (!isOutside(posX, posY)) { 
                  
      tick++;
      
      if (tick == 4) {
       tick = 0;
                  
       frame++;
       if (frame > frameCount(sizeIndex) - 1) {
        frame = frameCount(sizeIndex) - 1;
       }
              
      }                  
                  
     }
     
    } break;
    case 10:
    case 11:
    case 12:
    case 13:
    case 14:
    case 15:
    case 16:
    case 17:
    case 18:
    case 19: {
     
     // opening animation, then closing animation after the firing phase
     if (state == 0) {
      tick++;
      // Counted on from the 24 that state 3 leaves in tick, the frames step up after 172 and 176
      // updates; tick is reset only as state 1 begins.
      if (tick == 196) {
       frame++;
      }
      if (tick == 200) {
       frame++;
       state = 1;
       tick = 0;
      }
     } else if (state == 3) {
      // State 2 hands over at tick 8 without a reset, so the two closing frames come 8 and 16
      // updates later, at tick 16 and 24.
      tick++;
      if (tick == 16) {
       frame--;
      }
      if (tick == 24) {
       frame--;
       state = 0;
      }
     }
     
    } break;
   }
  
 
  
  
   switch (variant) {
     
    case 0:
    case 1:
    case 2:
    case 3: 
    case 4: 
    case 5:
    case 6:
    case 7:
    case 8:
    case 9: {
                
     // The firing count runs only once the body sits on its last frame, so a ship still opening or
     // off screen never fires.
     if (frame == frameCount(sizeIndex) - 1) {
    
      counter[0]++;
   
      // timer marks the first cycle done: in the first cycle angle[0] goes to 1 at 46 and 2 at 50,
      // and in later cycles it drops to 1 at 4 and returns to 2 at 50, never below 1.
      if (counter[0] == 4 && timer > 0) {
       angle[0] = Math.max(1, angle[0] - 1);
      }
      if (counter[0] == 46 && timer == 0) {
       angle[0]++;      
       timer = 1;
      }

      if (counter[0] == 50) {
      
       counter[0] = 0;       
       angle[0]++;
              
       final int aim = getAimSlot(0);
      
       // power runs from -1 for variant 0 to -4 for variant 3 and is passed only by variants 0 to
       // 3.
       final int power = -(variant + 1);
       if (variant < 4) {
        switch (variant) {
         case 0: {         
        
          if (!doubled) {
           // Adding 16 before % 16 keeps the turned slot in 0 to 15: aim 1 with turnSign -2 gives
           // 15.
           game.game.fire(-12, 1, (aim + turnSign + 16) % 16, power, 1, 0, 1, this);
          } else {
           game.game.fire(-12, 1, aim, power, 1, 0, 2, this);
          }
         
         } break;
         case 1: {
        
          if (!doubled) {
           game.game.fire(-10, 1, (aim + turnSign + 16) % 16, power, 1, 0, 1, this);
          } else {
           game.game.fire(-10, 1, aim, power, 1, 0, 2, this);
          }
         
         } break;
         case 2: {
        
          if (!doubled) {
           game.game.fire(-13, 1, (aim + turnSign + 16) % 16, power, 1, 0, 1, this);
          } else {
           game.game.fire(-13, 1, aim, power, 1, 0, 2, this);
          }
      
         } break;
         case 3: {
        
          if (!doubled) {
           game.game.fire(-14, 1, (aim + turnSign + 16) % 16, power, 1, 0, 1, this);
          } else {
           game.game.fire(-14, 1, aim, power, 1, 0, 2, this);
          }
      
         } break;
        }
       } else {
       
        int numShots = 0;
        int wave = 0;
        
        // variant - 3 runs 1 to 6 for variants 4 to 9, giving 1, 3, 5, 7, 8 or 16 shots; only
        // variant 4's single shot gets wave 2, and only a doubled ship passes wave on.
        switch (variant - 3) {
         case 1: {
          numShots = 1;
          wave = 2;
         } break;
         case 2: {
          numShots = 3;
          wave = 1;
         } break;
         case 3: {
          numShots = 5;
          wave = 1;
         } break;
         case 4: {
          numShots = 7;
          wave = 1;
         } break;
         case 5: {
          numShots = 8;
          wave = 1;
         } break;
         case 6: {
          numShots = 16;
          wave = 1;
         } break;
        }
       
        if (!doubled) {
         game.game.fire(-7, variant - 3, (aim + turnSign + 16) % 16, 2, numShots, 0, 1, this);
        } else {
         game.game.fire(-7, variant - 3, aim, 2, numShots, 0, wave, this);
        }

       }
      
      } 
     }

    } break;
    case 10:
    case 11:
    case 12:
    case 13:
    case 14:
    case 15:
    case 16:
    case 17:
    case 18:
    case 19: {
     
     // Entered with tick 0 and angle[0] 0, state 1 fires at tick 50, 100, 150 and 200; angle[0]
     // rises to 1 at 46, to 2 at each shot and falls back to 1 at 54, 104 and 154.
     if (state == 1) {
      
      tick++;
      if (tick == 46) {
       angle[0]++;
      }
      
      if (tick % 50 == 0) {
       
       angle[0]++;
       // The fourth shot still fires on the update that switches to state 2, because the firing
       // code runs after this check.
       if (tick == 200) {
        state = 2;
        tick = 0;
       }
       
       final int aim = getAimSlot(0);
       
       // Variant 10 gives power -1 and variant 13 gives -4; unlike variants 0 to 9, every shot
       // here goes straight at the aim slot with no turnSign.
       final int power = -(variant - 9);
       System.out.println(angle[0]);
       if (variant < 14) {
        switch (variant - 10) {
         case 0: {
          game.game.fire(-12, 1, aim, power, 1, 0, 2, this);
         } break;
         case 1: {
          game.game.fire(-10, 1, aim, power, 1, 0, 2, this);
         } break;
         case 2: {
          game.game.fire(-13, 1, aim, power, 1, 0, 2, this);
         } break;
         case 3: {
          game.game.fire(-14, 1, aim, power, 1, 0, 2, this);
         } break;
        }
       } else {
        
        int numShots = 0;
        int wave = 0;
        
        // Variants 14 to 19 map to 1 to 6 with the same shot counts as variants 4 to 9, but every
        // multi-shot spread gets wave 0.
        switch (variant - 13) {
         case 1: {
          numShots = 1;
          wave = 2;
         } break;
         case 2: {
          numShots = 3;
          wave = 0;
         } break;
         case 3: {
          numShots = 5;
          wave = 0;
         } break;
         case 4: {
          numShots = 7;
          wave = 0;
         } break;
         case 5: {
          numShots = 8;
          wave = 0;
         } break;
         case 6: {
          numShots = 16;
          wave = 0;
         } break;
        }
        
        game.game.fire(-7, variant - 13, aim, 2, numShots, 0, wave, this);
        
       }
       
      } else if (tick % 50 == 4 && tick > 4) {
       // The tick > 4 test keeps this from running at tick 4, before the first raise at 46.
       angle[0]--;
      }
      
     } else if (state == 2) {
      
      tick++;
      if (tick == 4) {
       // Two steps lower angle[0] from 2 to 0 over 8 updates, and Math.max keeps it from going
       // negative.
       angle[0] = Math.max(angle[0] - 1, 0);
      }
      if (tick == 8) {
       angle[0] = Math.max(angle[0] - 1, 0);
       state = 3;
      }
      
     }
     
    } break;
   
   }

  } else {
  
   pause[0]--;
   
  }


 }

 /** Blocked while its position is outside the view (isClear): the frame advances only on screen. */
 private boolean isOutside(int x, int y) {
  return isClear(x, y);
 }

}
