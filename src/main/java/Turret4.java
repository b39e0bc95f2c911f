import java.util.Random;

/**
 * Scripted shooter enemy. Its pattern picks one of three routes, and each route holds still at fixed
 * points to fire a ring of bullets.
 */
final class Turret4 extends Sprite2
{
	/** Raised by the lead (last) slot of a route 2 volley when it enters the view; the others pause with it. */
	private static boolean groupTriggered;
	/** Made for one volley and cleared after it. */
	private Random random;

	public Turret4(int spriteId, int life, int route, SpaceWar app)
	{
		this.sizeIndex = 3;
		this.type = 2;
		this.health = 2;
		this.pattern = route;
		this.frame = 0;
		this.app = app;
		this.links = new int[1];
		this.links[0] = -1;
		// One-element array that starts at 0, so update() acts on the first tick unless something
		// raises it first.
		this.delay = new int[1];
	}

	@Override
	public final void update()
	{
		// While delay[0] is nonzero the enemy does nothing but count it down: no movement,
		// animation or firing.
		if (this.delay[0] != 0)
		{
			this.delay[0]--;
		}
		else
		{
			switch (this.pattern)
			{
			case 0:
				if (this.state == 0)
				{
					this.angle = 8;

					int limit;
					// The stop line is half-way down the area when mode is 0 and a quarter
					// down otherwise. With areaTop 0 and height 320 that is 160 or 80.
					if (this.mode == 0)
					{
						limit = areaTop() + areaHeight() / 2;
					}
					else
					{
						limit = areaTop() + areaHeight() / 4;
					}
					if (this.posY + this.spriteHeight(this.sizeIndex) > limit)
					{
						// Slots 0 and 1 pause and then sweep sideways. Other slots skip the sweep
						// and go straight to the second pause.
						if (this.slot < 2)
						{
							this.state = 1;
						}
						else
						{
							this.state = 3;
						}
					}
				}
				else if (this.state == 1)
				{
					this.timer++;
					if (this.timer == 10)
					{
						this.state = 2;
						this.timer = 0;
					}
				}
				else if (this.state == 2)
				{
					// Direction 4 moves right and 12 moves left, so slot 0 sweeps right and the
					// others sweep left.
					if (this.slot == 0)
					{
						this.angle = 4;
						if (this.posX > this.maxX)
						{
							this.state = 3;
						}
					}
					else
					{
						this.angle = 12;
						if (this.posX < this.minX)
						{
							this.state = 3;
						}
					}
				}
				else if (this.state == 3)
				{
					this.timer++;
					if (this.timer == 10)
					{
						this.state = 4;
						this.timer = 0;
					}
				}
				else if (this.state == 4)
				{
					this.angle = 8;
				}
				// stands still while firing
				if (this.state != 1 && this.state != 3)
				{
					move();
				}
				// Scroll is added even during the pauses, so the enemy drifts with the background
				// instead of staying fixed on screen.
				this.posY += this.app.game.scrollSpeed;
				break;
			case 1:
				final int playerType = this.app.game.player.sizeIndex;
				final int playerX = this.app.game.player.getX();
				final int playerWidth = this.app.game.player.spriteWidth(playerType);
				final int x = getX();
				final int y = getY();
				final int width = spriteWidth(playerType);
				if (this.state == 0)
				{
					if (!isOutside(x, y))
					{
						this.state = 1;
					}
				}
				else if (this.state == 1)
				{
					// The 40-tick count only runs once the enemy is past the top quarter. The jump
					// to state 2 is checked only while the player's centre is outside x to x plus
					// the player's width.
					if (this.posY > areaTop() + areaHeight() / 4)
					{
						++this.timer;
					}
					if (playerX + playerWidth / 2 > x && playerX + playerWidth / 2 < x + width)
					{
						this.state = 1;
					}
					else if (this.timer == 40)
					{
						this.state = 2;
						this.timer = 0;
					}
				}
				else if (this.state == 2)
				{
					this.angle = 8;
				}
				move();
				break;
			case 2:
				if (this.state == 0)
				{
					this.angle = 8;
					// The lead slot raises the shared groupTriggered flag so the other slots start
					// their pause on the same tick or later.
					if (this.slot == lastSlot)
					{
						if (this.posY > areaTop())
						{
							groupTriggered = true;
							this.state = 1;
						}
					}
					else if (groupTriggered)
					{
						this.state = 1;
					}
				}
				else if (this.state == 1)
				{
					this.timer++;
					if (this.timer == 10)
					{
						this.timer = 0;
						this.state = 2;
					}
				}
				else if (this.state == 2)
				{
					groupTriggered = false;
					if (this.slot % 2 == 0)
					{
						this.angle = 12;
					}
					else
					{
						this.angle = 4;
					}
					this.timer++;
					// Sweep length in ticks, using integer division. Width 240 at speed 5 gives
					// 240 / 40 = 6 ticks.
					if (this.timer == areaWidth() / (8 * getSpeed()))
					{
						this.timer = 0;
						this.state = 3;
					}
				}
				else if (this.state == 3)
				{
					this.timer++;
					if (this.timer == 10)
					{
						this.timer = 0;
						this.state = 4;
					}
				}
				else if (this.state == 4)
				{
					if (this.slot % 2 == 0)
					{
						this.angle = 4;
					}
					else
					{
						this.angle = 12;
					}
					this.timer++;
					if (this.timer == areaWidth() / (8 * getSpeed()))
					{
						this.timer = 0;
						this.state = 5;
					}
				}
				else if (this.state == 5)
				{
					this.timer++;
					if (this.timer == 10)
					{
						this.timer = 0;
						this.state = 6;
					}
				}
				else if (this.state == 6)
				{
					this.angle = 8;
				}
				// Odd states 1, 3 and 5 are pauses, so only even states move.
				if (this.state % 2 == 0)
				{
					move();
				}
				this.posY += this.app.game.scrollSpeed;
				break;
			default:
				break;
			}

			this.animTicks++;
			if (this.animTicks == 4)
			{
				this.animTicks = 0;
				this.frame++;
				if (this.frame > this.lastFrame(this.sizeIndex))
				{
					this.frame = 0;
				}
			}

			// This runs after the movement switch, so timer has already been incremented this
			// tick. timer == 1 therefore means the first tick of a pause.
			switch (this.pattern)
			{
			case 0:
				if (this.state == 1)
				{
					this.random = new Random();
					if (this.timer == 1)
					{
						// The start direction is 0 or 2 out of 16. A count of 4 steps by 4 (90
						// degrees apart). Counts of 8 or 16 step by 2, so 16 bullets cover the 8
						// even directions twice.
						int dir = this.random.nextInt(2) << 1;
						int count = 4;
						switch (this.app.game.difficulty)
						{
						case 0:
							count = 4;
							break;
						case 1:
							count = 8;
							break;
						case 2:
							count = 16;
							break;
						default:
							break;
						}
						for (int k = 0; k < count; k++)
						{
							this.app.game.spawnBullet(-4, 1, dir, 1, 1, -1, 1,
								this);
							if (count == 4)
							{
								dir = (dir + 4) % 16;
							}
							else
							{
								dir = (dir + 2) % 16;
							}
						}
					}
					this.random = null;
					// A state-1 volley skips the slot-2 check below.
					break;
				}
				if (this.slot == 2 && this.state == 3)
				{
					this.random = new Random();
					// Slot 2 reaches state 3 straight from state 0 with timer not yet advanced, so
					// this fires on the tick it enters the pause.
					if (this.timer == 0)
					{
						int dir = this.random.nextInt(2) << 1;
						// The random 4 or 8 survives only when difficulty is outside 0 to 2.
						int count = 4 + (this.random.nextInt(2) << 2);
						switch (this.app.game.difficulty)
						{
						case 0:
							count = 4;
							break;
						case 1:
							count = 8;
							break;
						case 2:
							count = 16;
							break;
						default:
							break;
						}
						for (int k = 0; k < count; k++)
						{
							this.app.game.spawnBullet(-4, 1, dir, 1, 1, -1, 1,
								this);
							if (count == 4)
							{
								dir = (dir + 4) % 16;
							}
							else
							{
								dir = (dir + 2) % 16;
							}
						}
					}
					this.random = null;
				}
				break;
			case 2:
				fireRing();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public final int getSpeed()
	{
		// Unknown patterns return 0. Pattern 1 approaches at 2 until it is first on screen.
		int result = 0;
		switch (this.pattern)
		{
		case 0:
			result = 5;
			break;
		case 1:
			if (this.state == 0)
			{
				result = 2;
			}
			else
			{
				result = 5;
			}
			break;
		case 2:
			result = 5;
			break;
		default:
			break;
		}
		return result;
	}

	/** True only when the point lies outside the view (Sprite2.isClear). */
	private boolean isOutside(int x, int y)
	{
		return isClear(x, y);
	}

	// fires a ring of bullets once the enemy has stopped after its first sweep
	private void fireRing()
	{
		if (this.state == 3)
		{
			this.random = new Random();
			// For example, a start of 0 with count 4 gives directions 0, 4, 8, 12.
			if (this.timer == 1)
			{
				int dir = this.random.nextInt(2) << 1;
				int count = 4;
				switch (this.app.game.difficulty)
				{
				case 0:
					count = 4;
					break;
				case 1:
					count = 8;
					break;
				case 2:
					count = 16;
					break;
				default:
					break;
				}
				for (int k = 0; k < count; k++)
				{
					this.app.game.spawnBullet(-4, 1, dir, 1, 1, -1, 1,
						this);
					if (count == 4)
					{
						dir = (dir + 4) % 16;
					}
					else
					{
						dir = (dir + 2) % 16;
					}
				}
			}
			this.random = null;
		}
	}
}
