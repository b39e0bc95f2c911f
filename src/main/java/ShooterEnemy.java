/**
 * Enemy with a single gun. Once its fire delay reaches 0, it fires every 40 ticks, either straight
 * at aimDirection or skewed by 2 of the 16 directions.
 */
final class ShooterEnemy extends Sprite2
{
	/** Heading (frame) of each gun, 0..15; the array Sprite2 keeps as frameOffsets. */
	private int[] gunDirection;
	/** Starting sprite id of each gun. */
	private int[] gunSpriteIds;
	/** Offset of each gun from posX/posY; the arrays Sprite2 keeps as offsetX/offsetY. */
	private int[] gunOffsetX, gunOffsetY;
	/** Tick counter toward the next shot, one per gun. */
	private int[] fireCounter;
	/** Took an aimed slot from waveController.aimedSlots: fires straight at the player. */
	private boolean aimed;

	public ShooterEnemy(int spriteId, int typeCode, int gunHp, int gunCode, SpaceWar obj)
	{
		super();
		app = obj;

		sizeIndex = spriteId;
		type = typeCode;
		health = gunHp;
		weaponType = gunCode;
		count = 1; // only a gun

		hp = new int[1];
		hp[0] = gunHp;
		// The passed health goes to the gun only, and the body's health is cleared.
		health = 0;

		gunDirection = new int[1]; // one of 16 directions
		gunSpriteIds = new int[1];
		gunOffsetX = new int[1]; // origin for each gun
		gunOffsetY = new int[1];
		// The part frame, offsets GameCanvas2 draws and CollisionChecker hits are these arrays.
		frameOffsets = gunDirection;
		offsetX = gunOffsetX;
		offsetY = gunOffsetY;
		gunDirection[0] = 8;

		gunSpriteIds[0] = 10;

		fireCounter = new int[1]; // fire counter for guns
		fireCounter[0] = 0;

		// Centers the gun on the body. For example, a 32-pixel body and an 8-pixel gun give an
		// offset of 12.
		gunOffsetX[0] = spriteWidth(spriteId) / 2 - spriteWidth(gunSpriteIds[0]) / 2;
		gunOffsetY[0] = spriteHeight(spriteId) / 2 - spriteHeight(gunSpriteIds[0]) / 2;

		// Shooters built while the level's aimedSlots is above zero each use up one aimed
		// slot. Once it reaches zero, new shooters get a random offset of +2 or -2.
		if (obj.game.waveController.aimedSlots > 0) {
			aimed = true;
			obj.game.waveController.aimedSlots--;
		}

		if (!(aimed)) {
			if (rng.nextInt(2) == 0) {
				aimOffset = 2;
			} else {
				aimOffset = -2;
			}
		}

		frames = new int[count]; // copy
		for (int gun = 0; gun < count; gun++) {
			frames[gun] = gunSpriteIds[gun];
		}

		links = new int[1];
		links[0] = -1;
		delay = new int[count];
	}

	public final void update()
	{
                // At type exactly 1000 the shooter neither aims nor fires, and it holds its last
                // frame.
                if (type != 1000) {
                    if (delay[0] == 0) {
                        if (aimed) {
                            gunDirection[0] = aimDirection(0);
                        } else {
                            // Adding 16 keeps the value non-negative before the modulo. For
                            // example, direction 1 with offset -2 gives 15.
                            gunDirection[0] = (aimDirection(0) + aimOffset + 16) % 16;
                        }
                        fireCounter[0]++;
                        // The counter only runs once delay[0] has counted down to 0.
                        if (fireCounter[0] == 40) {
                            fireCounter[0] = 0;

                            int direction = aimDirection(0);
                            if (weaponType == 0) {
                                if (aimed) {
                                    app.game.fireBullet(-8, 1, direction, 2, 1, 0,
                                            1, this);
                                } else {
                                    app.game.fireBullet(-8, 1, (direction + aimOffset
                                            + 16) % 16, 2, 1, 0, 1, this);
                                }
                            } else if (weaponType == 1) {
                                if (aimed) {
                                    app.game.fireBullet(-4, 1, direction, 2, 2, 0,
                                            1, this);
                                } else {
                                    app.game.fireBullet(-4, 1, (direction + aimOffset
                                            + 16) % 16, 1, 2, 0, 1, this);
                                }
                            } else {
                                System.out.println("ban 2 ten lua");
                                if (aimed) {
                                    app.game.fireBullet(-8, 1, direction, 2, 2, 0,
                                            1, this);
                                } else {
                                    app.game.fireBullet(-8, 1, (direction + aimOffset
                                            + 16) % 16, 2, 2, 0, 1, this);
                                }
                            }
                        }
                    } else {
                        delay[0]--;
                    }
                } else {
                    frame = maxFrame(sizeIndex);
                }
	}

}
