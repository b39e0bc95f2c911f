/**
 * Enemy turret that faces one of four fixed directions. It fires a pair of shots around the aimed
 * slot every 40 updates.
 */
final class SideTurret extends Sprite2 {

   static final int VARIANT_UP = 0;
   static final int VARIANT_LEFT = 1;
   static final int VARIANT_DOWN = 2;
   static final int VARIANT_RIGHT = 3;
   static final int VARIANT_REVERSE_UP = 4;
   static final int VARIANT_REVERSE_LEFT = 5;
   static final int VARIANT_REVERSE_DOWN = 6;
   static final int VARIANT_REVERSE_RIGHT = 7;
   
   
static final int CANNON_FRAMEID = 16;

public SideTurret(int spriteId, int type, int health, int variant, SpaceWar parent) {
  // This family's names for Sprite2's part count and part arrays; the end hands them to Sprite2.
  int slots;
  int[] startAngle, counter, frameId, baseX, baseY, savedFrameId, lockTarget, pause;

  this.sizeIndex = spriteId;
  this.type = type;
  this.health = health;
  this.variant = variant; 
  this.app = parent;
  
  slots = 1;
  frameOffsets = new int[slots];
  startAngle = new int[slots];
  startAngle[0] = health;
  counter = new int[slots];
  counter[0] = 0;

  frameId = new int[slots];

  frameId[0] = CANNON_FRAMEID;

  baseX = new int[slots];
  baseY = new int[slots];

  
  
  baseX[0] = frameWidth(spriteId) / 2 - frameWidth(frameId[0]) / 2;
  baseY[0] = frameHeight(spriteId) / 2 - frameHeight(frameId[0]) / 2;
  
  state = -1;

  // Each turret built while aimedSlots is positive uses up one unit and becomes doubled. Doubled
  // turrets never pick a random turnSign.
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
  
  savedFrameId = new int[slots];
  for (int x = 0; x < slots; x++) {
   savedFrameId[x] = frameId[x];
  }

  lockTarget = new int[slots];
  lockTarget[0] = -1;
  
  pause = new int[slots];
  
  
  
  // angle steps by 4 per direction, a quarter of the 16 aim slots. A variant outside 0 to 7
  // leaves it unchanged.
  switch (variant) {
   case VARIANT_UP:
   case VARIANT_REVERSE_UP: {
    frame = 0;
    
    angle = 0;         
   } break;
   case VARIANT_LEFT:
   case VARIANT_REVERSE_LEFT: {
    frame = 0;
    
    angle = 4;
   } break;
   case VARIANT_DOWN:
   case VARIANT_REVERSE_DOWN: {
    frame = 0;
    
    angle = 8;
   } break;
   case VARIANT_RIGHT:
   case VARIANT_REVERSE_RIGHT: {
    frame = 0;
    
    angle = 12;
   } break;
  }
  
  setParts(slots, frameOffsets, startAngle, counter, frameId, baseX, baseY, savedFrameId, lockTarget, pause);

 }

 public final int stepSize() {
  return 2;
 }

 public final void update() {
  SpaceWar game = app;
  int[] counter = fireTimer, pause = delay;

  
  // A type of exactly 1000 removes the turret, and nothing else runs this update.
  if (type == 1000) {
   dead = true;
   return;  
  }
  
  
  if (pause[0] == 0) {

   switch (variant) { 
    case VARIANT_UP: {
                 
     if (state == -1) {       
    
      // Activation waits until y is an eighth of getHeight() below getTop(), e.g. 40 pixels when
      // the height is 320.
      if (posY > getTop() + (getHeight() / 8)) {
       state = 0;
      }
    
     } else if (state == 0) {
      
      angle = 0;
      
      timer++;
      if (timer == 40) {
       
       timer = 0;
       
       state = 1;
       
      }
     }
     
     if (state == 0) {
      
      shoot();
      
     }
         
    } break;
    case VARIANT_LEFT: {
    
     if (state == -1) {
    
      if (posY > getTop() + (getHeight() / 8)) {
       state = 0;
      }

     } else if (state == 0) {
      
      angle = 4;
      
      timer++;
      // LEFT and RIGHT stay in state 0 for a quarter of getWidth() updates, e.g. 60 for a width of
      // 240, instead of 40.
      if (timer == getWidth() / 2 / 2) {
       timer = 0;
       
       state = 1;
      }
     }

     if (state == 0) {
      
      shoot();
      
     }
         
    } break;
    case VARIANT_DOWN: {

     if (state == -1) {
    
      if (posY > getTop() + (getHeight() / 8)) {
       state = 0;
      }

     } else if (state == 0) {
      
      angle = 8;
      
      timer++;
      if (timer == 40) {
       timer = 0;
       
       state = 1;
      }
     }

     if (state == 0) {
      
      shoot();
      
     }
         
    } break;
    case VARIANT_RIGHT: {
   
     if (state == -1) {
    
      if (posY > getTop() + (getHeight() / 8)) {
       state = 0;
      }

     } else if (state == 0) {
      
      angle = 12;
      
      timer++;
      if (timer == getWidth() / 2 / 2) {
       timer = 0;
       
       state = 1;
      }

     }

     if (state == 0) {
      
      shoot();
      
     }
         
    } break;
    default: {
     
     // reverse variants only activate, they never move here
     if (state == -1 && posY > getTop() + (getHeight() / 8)) {
      state = 0;
     }
     
    } break;
   }


   if (variant < 4) {
    
    tick++;
    if (tick == 3) {
    
     tick = 0;
    
     if (state == 0) {
      // This cycles through frameCount(sizeIndex) + 1 frames, from 0 to frameCount(sizeIndex). It
      // steps once every 3 updates, and only in state 0.
      frame = (frame + 1) % (frameCount(sizeIndex) + 1);      
     }
    
    
    }

   }
      
   // Firing sits outside the variant switch, so every variant keeps firing in every state.
   final int aim = getAimSlot(0);
        
   frameOffsets[0] = aim; 
         
   counter[0]++;
   if (counter[0] == 40) {
                        
    counter[0] = 0;
                 
    if (!doubled) {
     game.game.fire(-8, 1, (aim + 2) % 16, 2, 1, 0, 1, this);
     // Adding 16 before % keeps the slot non-negative: aim 1 gives 15, not -1.
     game.game.fire(-8, 1, ((aim - 2) + 16) % 16, 2, 1, 0, 1, this);                
    } else {
     // Doubled shots sit one slot either side of the aim instead of two.
     game.game.fire(-8, 7, (aim + 1) % 16, 1, 1, 0, 1, this);
     game.game.fire(-8, 7, ((aim - 1) + 16) % 16, 1, 1, 0, 1, this);
    }
   
   }

  } else {   
   
   // While paused, only the countdown runs, with no shooting or animation.
   pause[0]--;
   
  }
  
 }

 /** State 0's step, as Turret's move(): along angle (the facing) by getSpeed(). */
 private void shoot() {
  move();
 }

 /** Sprite2.move() steps by getSpeed(); as in Turret, this class keeps its step in stepSize(). */
 public final int getSpeed() {
  return stepSize();
 }
}
