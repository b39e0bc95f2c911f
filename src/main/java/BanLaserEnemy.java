final class BanLaserEnemy extends Sprite2 {

public BanLaserEnemy(int kind, int type, int health, int variant, SpaceWar parent) {
  // This family's names for Sprite2's part count and part arrays; the end hands them to Sprite2.
  int slots;
  int[] angle, startAngle, counter, frameId, baseX, baseY, savedFrameId, lockTarget, pause;

  this.app = parent;

  this.sizeIndex = kind;
  this.type = type;
 
  this.health = health;
  this.variant = variant;

  lockTarget = new int[1];
  lockTarget[0] = -1;

  slots = 1;

  angle = new int[slots];
  startAngle = new int[slots];
  startAngle[0] = health;
  counter = new int[slots];
  counter[0] = 0;


  frameId = new int[slots];

  frameId[0] = kind;

  baseX = new int[slots];
  baseY = new int[slots];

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
  int[] lockTarget = links, pause = delay;
 
 
  if (type == 1000) {
   frame = frameCount(sizeIndex);
   return;
  }
  
  
  if (pause[0] == 0) {
      
  
   // The laser timer stops while lockTarget[0] holds any value other than -1.
   if (lockTarget[0] == -1) {
    tick++;
   }

   // A variant outside 0 to 3 leaves angle as it was.
   switch (variant) {
    case 0: {
     angle = 0;
    } break;
    case 1: {
     angle = 4;
    } break;
    case 2: {
     angle = 8;
    } break;
    case 3: {
     angle = 12;
    } break;
   }
   
   // frame is reset on every update, so this enemy never animates.
   frame = 0;
   
   // One laser fires along angle every 50 counted updates.
   if (tick == 50) {
    System.out.println("Ban laser");     
    
    tick = 0;
   
    game.game.fireLaser(2, 6, 
                      angle, false, 0, this);
    
   } 
  
  } else {
  
   pause[0]--;
   
  }


 }



}
