/**
 * Turret that centres part 11 on its body, turns it toward the player's aim slot on every update
 * and fires one shot each 30 updates, plus another at 25 when variant is above 0. A gunner built
 * while the wave controller's aimedSlots is positive uses one unit and becomes doubled: it aims
 * straight and fires with last argument 2, while others offset both facing and shots by a random
 * turnSign of 2 or -2.
 */
final class Gunner extends Sprite2 {

public Gunner(int kind, int type, int health, int variant, SpaceWar parent) {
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
  
  this.health = 0;
  
  angle = new int[slots];  
  frameId = new int[slots];
  baseX = new int[slots];
  baseY = new int[slots];
  
  angle[0] = 8;
  
  baseX[0] = 0;
  baseY[0] = 0;
  

  
  frameId[0] = 11;
  

  
  counter = new int[slots];
  counter[0] = 0;
  
  baseX[0] = frameWidth(kind) / 2 - frameWidth(frameId[0]) / 2;
  baseY[0] = frameHeight(kind) / 2 - frameHeight(frameId[0]) / 2;
  
 
  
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

  setParts(slots, angle, startAngle, counter, frameId, baseX, baseY, savedFrameId, lockTarget, pause);

 }


 public final void update() {
  SpaceWar game = app;
  int[] angle = frameOffsets, counter = fireTimer, pause = delay;

  if (type == 1000) {
   frame = frameCount(sizeIndex);
   return;
  }

  if (pause[0] == 0) {
  

  
   counter[0]++;

   if (!doubled) {
    // Adding 16 before % 16 wraps a negative sum: aim 0 with turnSign -2 gives slot 14.
    angle[0] = (getAimSlot(0) + turnSign + 16) % 16;
   } else {
    angle[0] = getAimSlot(0);
   }

   // With variant above 0, count 25 fires and count 30 fires and resets, so the shots come 5 and
   // then 25 updates apart.
   if (counter[0] == 30 || (counter[0] == 25 && variant > 0)) {
   
    if (counter[0] == 30) {   
     counter[0] = 0;         
    }
    
    
    final int aim = getAimSlot(0);
    
    if (!doubled) {
     game.game.fire(-7, 1, (aim + turnSign + 16) % 16, 1, 1, 0, 1, this);
    } else {
     game.game.fire(-7, 1, aim, 1, 1, 0, 2, this);
    }
   
   }
  
  

  
  } else {
  
   pause[0] = 0;
   
  }


 }



}
