/**
 * Enemy with a single gun. Once its fire delay reaches 0, it fires every 40 ticks, either straight
 * at aimDirection or skewed by 2 of the 16 directions.
 */
final class ShooterEnemy extends Sprite2
{

	public ShooterEnemy(int i, int j, int k, int l, SpaceWar obj)
	{
		super();
		midlet = obj;

		spriteId = i;
		health = j;
		damage = k;
		weaponType = l;
		gunCount = 1; // only a gun

		gunDamage = new int[1];
		gunDamage[0] = k;
		// The passed damage goes to the gun only, and body damage is cleared.
		damage = 0;

		gunDirection = new int[1]; // one of 16 directions
		gunSpriteIds = new int[1];
		gunOffsetX = new int[1]; // origin for each gun
		gunOffsetY = new int[1];
		gunDirection[0] = 8;

		gunSpriteIds[0] = 10;

		fireCounter = new int[1]; // fire counter for guns
		fireCounter[0] = 0;

		// Centers the gun on the body. For example, a 32-pixel body and an 8-pixel gun give an
		// offset of 12.
		gunOffsetX[0] = spriteWidth(i) / 2 - spriteWidth(gunSpriteIds[0]) / 2;
		gunOffsetY[0] = spriteHeight(i) / 2 - spriteHeight(gunSpriteIds[0]) / 2;

		// Shooters built while the level's aimedShooterCount is above zero each use up one aimed
		// slot. Once it reaches zero, new shooters get a random offset of +2 or -2.
		if (obj.game.levelInfo.aimedShooterCount > 0) {
			aimed = true;
			obj.game.levelInfo.aimedShooterCount--;
		}

		if (!(aimed)) {
			if (random.nextInt(2) == 0) {
				aimOffset = 2;
			} else {
				aimOffset = -2;
			}
		}

		currentGunSpriteIds = new int[gunCount]; // copy
		for (int gun = 0; gun < gunCount; gun++) {
			currentGunSpriteIds[gun] = gunSpriteIds[gun];
		}

		gunTarget = new int[1];
		gunTarget[0] = -1;
		fireDelay = new int[gunCount];
	}

	public final void update()
	{
                // At health exactly 1000 the shooter neither aims nor fires, and it holds its last
                // frame.
                if (health != 1000) {
                    if (fireDelay[0] == 0) {
                        if (aimed) {
                            gunDirection[0] = aimDirection(0);
                        } else {
                            // Adding 16 keeps the value non-negative before the modulo. For
                            // example, direction 1 with offset -2 gives 15.
                            gunDirection[0] = (aimDirection(0) + aimOffset + 16) % 16;
                        }
                        fireCounter[0]++;
                        // The counter only runs once fireDelay has counted down to 0.
                        if (fireCounter[0] == 40) {
                            fireCounter[0] = 0;

                            int direction = aimDirection(0);
                            if (weaponType == 0) {
                                if (aimed) {
                                    midlet.game.fireBullet(-8, 1, direction, 2, 1, 0,
                                            1, this);
                                } else {
                                    midlet.game.fireBullet(-8, 1, (direction + aimOffset
                                            + 16) % 16, 2, 1, 0, 1, this);
                                }
                            } else if (weaponType == 1) {
                                if (aimed) {
                                    midlet.game.fireBullet(-4, 1, direction, 2, 2, 0,
                                            1, this);
                                } else {
                                    midlet.game.fireBullet(-4, 1, (direction + aimOffset
                                            + 16) % 16, 1, 2, 0, 1, this);
                                }
                            } else {
                                System.out.println("ban 2 ten lua");
                                if (aimed) {
                                    midlet.game.fireBullet(-8, 1, direction, 2, 2, 0,
                                            1, this);
                                } else {
                                    midlet.game.fireBullet(-8, 1, (direction + aimOffset
                                            + 16) % 16, 2, 2, 0, 1, this);
                                }
                            }
                        }
                    } else {
                        fireDelay[0]--;
                    }
                } else {
                    frame = maxFrame(spriteId);
                }
	}

}
