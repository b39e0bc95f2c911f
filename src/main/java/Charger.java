final class Charger extends Sprite2 {

public Charger(int kind, int type, int health, int variant, SpaceWar parent) {
  // This family's names for Sprite2's part count and part arrays; the end hands them to Sprite2.
  int slots;
  int[] angle, startAngle, counter, frameId, baseX, baseY, savedFrameId, lockTarget, pause;

  this.app = parent;

  this.sizeIndex = kind;
  this.type = type;
 
  this.health = health;
  this.variant = variant;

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


 /**
  * Each 60-update cycle lowers angle toward 0 at ticks 4 and 8 and raises it at 56 and 60. From 0
  * it swings up to 2 and back.
  */
 public final void update() {
  SpaceWar game = app;
  int[] angle = frameOffsets, pause = delay;
 
 
  if (type == 1000) {
   frame = frameCount(sizeIndex);
   return;
  }
  
  
  if (pause[0] == 0) {
      
  
   tick++;

   
   if (tick == 4) {
   
    angle[0] = Math.max(angle[0] - 1, 0);
   }


   if (tick == 8) {
   
    angle[0] = Math.max(angle[0] - 1, 0);
   }


  
   if (tick == 56 || tick == 60) {
    angle[0]++;
    
    if (tick == 60) {
     tick = 0;
     // The shot starts in direction 0, not at the aim (formation 7 turns it toward the player
     // later), and the cycle restarts.
     game.game.fire(-8, 7, 0, 4, 1, -1, 1, this);
    }
    
   }
  
  } else {
  
   pause[0]--;
   
  }


 }



}
