/**
 * Turret that fires two shots in each 50-update cycle: a shot of random kind and power at 40 and
 * a fixed shot at 50.
 */
final class SpreadShooter extends Sprite2 {

public SpreadShooter(int kind, int type, int health, SpaceWar parent) {
  // This family's names for Sprite2's part count and part arrays; the end hands them to Sprite2.
  int slots;
  int[] angle, startAngle, counter, frameId, baseX, baseY, savedFrameId, lockTarget, pause;

  this.app = parent;

  this.sizeIndex = kind;
  this.type = type;
 
  this.health = health;

  slots = 1;

  startAngle = new int[slots];
  startAngle[0] = health;
  
  this.health = 0;
  
  angle = new int[slots];  
  frameId = new int[slots];
  baseX = new int[slots];
  baseY = new int[slots];
  
  // This 8 lasts only until the first active update, which points the part at the aim slot.
  angle[0] = 8;
  
  baseX[0] = 0;
  baseY[0] = 0;
  

  
  frameId[0] = 12;
  
  
  counter = new int[slots];
  counter[0] = 0;
  
  
  
  // Centres part 12 on the body: a body 32 wide and a part 8 wide give baseX 16 - 4 = 12.
  baseX[0] = frameWidth(kind) / 2 - frameWidth(frameId[0]) / 2;
  baseY[0] = frameHeight(kind) / 2 - frameHeight(frameId[0]) / 2;
  
 
  
  // Building a doubled shooter uses one unit of aimedSlots; only shooters that are not doubled
  // pick a random turnSign of 2 or -2.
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

   // The part faces the same slot the shots use; % 16 keeps the sum in 0 to 15, so aim 15 with
   // turnSign 2 gives 1.
   if (!doubled) {
    angle[0] = (getAimSlot(0) + turnSign + 16) % 16;
   } else {
    angle[0] = getAimSlot(0);
   }

   if (counter[0] == 40) {  
    int shotKind = 0;
    // power is always -1, -2 or -3, so one of the three cases always sets shotKind.
    int power = -(rng.nextInt(3) + 1);
    final int aim = getAimSlot(0);
    
    
    // Each power has its own shot kind, so kind and power always change together.
    switch (power) {
     case -1: {
      shotKind = -12;
     } break;
     case -2: {
      shotKind = -10;
     } break;
     case -3: {
      shotKind = -13;
     } break;
    }
    
    if (!doubled) { 
     // Both branches pass 1 as the last argument, so here doubled changes only the direction.
     game.game.fire(shotKind, 1, (aim + turnSign + 16) % 16, power, 1, 0, 1, this);  
    } else {
     game.game.fire(shotKind, 1, aim, power, 1, 0, 1, this);       
    }
   }
   
   
   if (counter[0] == 50) {
  
    // Resetting at 50 makes a 50-update cycle: the kind -22 shot with power 4 comes 10 updates
    // after the random one, and the next random shot 40 updates later.
    counter[0] = 0;       
    
    final int aim = getAimSlot(0);
    
    if (!doubled) {
     game.game.fire(-22, 1, (aim + turnSign + 16) % 16, 4, 1, 0, 1, this);
    } else {
     game.game.fire(-22, 1, aim, 4, 1, 0, 1, this);
    }
   }
    
  } else {
  
   pause[0]--;
   
  }


 }



}
