/**
 * Moves an enemy along one of ten scripted flight routes and animates it. The constructor stores
 * the route in pattern and precomputes either a leg length in ticks or a Y threshold for it. While
 * delay[0] is zero, each update() runs that route's state machine, which uses state and timer to
 * choose one of 16 headings. It then calls move() to step 5 table units along that heading in
 * fixed point. Routes 0, 1, 3, 4, 6 and 7 also add the game's scroll speed to posY after moving,
 * while routes 2, 5, 8 and 9 move only by heading. The sprite frame advances every fourth active
 * tick.
 */
final class FlyerEnemy extends Sprite2
{
	/** Heading this class's own move() steps along, 16 steps (0 up, clockwise). */
	private int direction;
	/** Per-mille x and upward y step of each heading (Sprite2's cosTableValues/sinTableValues). */
	private final int[] dirX = cosTableValues, dirY = sinTableValues;
	/** Position in thousandths of a pixel, kept by move(). */
	private int fixedX, fixedY;
	/** Leg length in ticks (routes 0, 1, 3, 4) or Y threshold (routes 2, 5), set by the constructor. */
	private int pathParam;
	/** Top of the view when built: routes 8 and 9 rise above it before they curl. */
	private int limitY;

	/**
	 * spriteId and typeCode do not affect the flyer. Only route matters, and any route outside 0
	 * to 9 reaches no case in update(), so such a flyer animates but never moves.
	 */
	public FlyerEnemy(int spriteId, int typeCode, int route, SpaceWar app)
	{
		this.sizeIndex = 1;
		this.type = 1;
		this.health = 1;
		this.pattern = route;
		this.frame = 0;
		this.app = app;
		switch (this.pattern)
		{
		case 0:
		case 3:
			// Leg length for routes 0 and 3 is a quarter of the width in ticks. With width 240
			// this is 240 / (4 * 5) = 12 ticks, or 60 pixels at 5 pixels a tick.
			this.pathParam = areaWidth() / (4 * getSpeed());
			break;
		case 1:
		case 4:
			// Routes 1 and 4 get half the width: 240 / (2 * 5) = 24 ticks, about 120 pixels per
			// sideways leg.
			this.pathParam = areaWidth() / (2 * getSpeed());
			break;
		case 2:
		case 5:
			// Routes 2 and 5 dive until a quarter of the way down the view. With top 0 and height
			// 320 they turn once posY passes 80.
			this.pathParam = areaTop() + 1 * areaHeight() / 4;
			break;
		case 8:
		case 9:
			// Without a break this falls into default, which only breaks, so the fall-through is
			// harmless.
			this.limitY = areaTop();
		default:
			break;
		}
		// delay[0] starts at 0, so the flyer acts from its first update().
		this.links = new int[1];
		this.delay = new int[1];
		this.links[0] = -1;
	}

	public final void prepare()
	{
	}

	@Override
	public final void move()
	{
		// The table value times 5 is added in thousandths of a pixel. With per-mille tables, a
		// heading of 4 (right) moves 5000, which is 5 pixels per tick and matches getSpeed().
		final int stepX = this.dirX[this.direction] * 5;
		// This is negated because dirY counts upward while posY grows downward, so heading 0
		// lowers posY.
		final int stepY = -this.dirY[this.direction] * 5;
		// positions are kept in thousandths of a pixel
		if (Math.abs(this.fixedX - this.posX * 1000) > 1000
			|| this.fixedY / 1000 != this.posY)
		{
			// posY is changed directly elsewhere, for example by adding the scroll. When pixel and
			// fixed positions drift more than a pixel apart in x, or posY no longer matches fixedY,
			// the fraction is dropped and the fixed position resyncs. fixedY 12500 with posY 12 is
			// kept, but after posY becomes 13 it resets to 13000.
			this.fixedX = this.posX * 1000;
			this.fixedY = this.posY * 1000;
		}
		this.fixedX += stepX;
		this.fixedY += stepY;
		// Integer division truncates, so the fraction stays in fixedX. With fixedX at 12000, two
		// steps at 2500 give 17000, and posX moves from 12 to 17.
		this.posX = this.fixedX / 1000;
		this.posY = this.fixedY / 1000;
	}

	@Override
	public final void update()
	{
		// While delay[0] is nonzero the flyer is frozen, animation included. Nothing in this class
		// counts delay down.
		if (this.delay[0] == 0)
		{
			// Counts active ticks toward the next animation frame.
			this.animTicks++;
			switch (this.pattern)
			{
			// Routes 0 and 1 share weaveRight and differ only in pathParam, the length of their
			// sideways legs.
			case 1:
				weaveRight();
				break;
			case 0:
				weaveRight();
				break;
			// Route 2 dives and then makes a U-turn to the right. It heads down (8) until posY
			// passes pathParam, then turns 7, 6 and 5 for two ticks each. It runs right (4) for a
			// while, then turns 3, 2 and 1 and climbs (0) for good.
			case 2:
				if (this.state == 0)
				{
					this.direction = 8;
					if (this.posY > this.pathParam)
					{
						this.state = 1;
					}
				}
				else if (this.state == 1)
				{
					this.direction = 7;
					this.timer++;
					if (this.timer == 2)
					{
						this.timer = 0;
						this.state = 2;
					}
				}
				else if (this.state == 2)
				{
					this.direction = 6;
					this.timer++;
					if (this.timer == 2)
					{
						this.timer = 0;
						this.state = 3;
					}
				}
				else if (this.state == 3)
				{
					this.direction = 5;
					this.timer++;
					if (this.timer == 2)
					{
						this.timer = 0;
						this.state = 4;
					}
				}
				else if (this.state == 4)
				{
					this.direction = 4;
					this.timer++;
					// The limit is recomputed each tick. With width 240 it is 240 / (8 * 5) = 6
					// ticks, so the rightward leg is about 30 pixels.
					if (this.timer == areaWidth() / (8 * getSpeed()))
					{
						this.timer = 0;
						this.state = 5;
					}
				}
				else if (this.state == 5)
				{
					this.direction = 3;
					this.timer++;
					if (this.timer == 2)
					{
						this.timer = 0;
						this.state = 6;
					}
				}
				else if (this.state == 6)
				{
					this.direction = 2;
					this.timer++;
					if (this.timer == 2)
					{
						this.timer = 0;
						this.state = 7;
					}
				}
				else if (this.state == 7)
				{
					this.direction = 1;
					this.timer++;
					if (this.timer == 2)
					{
						this.timer = 0;
						this.state = 8;
					}
				}
				else if (this.state == 8)
				{
					this.direction = 0;
				}
				move();
				break;
			case 3:
				weaveLeft();
				break;
			case 4:
				weaveLeft();
				break;
			// Route 5 mirrors route 2: after the dive it turns through 9, 10 and 11 to head left
			// (12), then through 13, 14 and 15 back up to 0.
			case 5:
				if (this.state == 0)
				{
					this.direction = 8;
					if (this.posY > this.pathParam)
					{
						this.state = 1;
					}
				}
				else if (this.state == 1)
				{
					this.direction = 9;
					this.timer++;
					if (this.timer == 2)
					{
						this.timer = 0;
						this.state = 2;
					}
				}
				else if (this.state == 2)
				{
					this.direction = 10;
					this.timer++;
					if (this.timer == 2)
					{
						this.timer = 0;
						this.state = 3;
					}
				}
				else if (this.state == 3)
				{
					this.direction = 11;
					this.timer++;
					if (this.timer == 2)
					{
						this.timer = 0;
						this.state = 4;
					}
				}
				else if (this.state == 4)
				{
					this.direction = 12;
					this.timer++;
					if (this.timer == areaWidth() / (8 * getSpeed()))
					{
						this.timer = 0;
						this.state = 5;
					}
				}
				else if (this.state == 5)
				{
					this.direction = 13;
					this.timer++;
					if (this.timer == 2)
					{
						this.timer = 0;
						this.state = 6;
					}
				}
				else if (this.state == 6)
				{
					this.direction = 14;
					this.timer++;
					if (this.timer == 2)
					{
						this.timer = 0;
						this.state = 7;
					}
				}
				else if (this.state == 7)
				{
					this.direction = 15;
					this.timer++;
					if (this.timer == 2)
					{
						this.timer = 0;
						this.state = 8;
					}
				}
				else if (this.state == 8)
				{
					this.direction = 0;
				}
				move();
				break;
			// Route 6 flies right (4) and drifts with the scroll. Adding to posY after move()
			// makes the next move() resync fixedY.
			case 6:
				this.direction = 4;
				move();
				this.posY += this.app.game.scrollSpeed;
				break;
			// Route 7 mirrors route 6, flying left (12).
			case 7:
				this.direction = 12;
				move();
				this.posY += this.app.game.scrollSpeed;
				break;
			// Route 8 climbs (0) until posY is above limitY. It then turns right through 1, 2 and
			// 3 for two ticks each, runs right for areaWidth() / 20 ticks, and turns through 5, 6
			// and 7 to fall (8) for good.
			case 8:
				if (this.state == 0)
				{
					this.direction = 0;
					if (this.posY < this.limitY)
					{
						this.state = 1;
						// The timer is zeroed on leaving the climb so the first turn lasts exactly
						// two ticks.
						this.timer = 0;
					}
				}
				else if (this.state == 1)
				{
					this.direction = 1;
					this.timer++;
					if (this.timer == 2)
					{
						this.timer = 0;
						this.state = 2;
					}
				}
				else if (this.state == 2)
				{
					this.direction = 2;
					this.timer++;
					if (this.timer == 2)
					{
						this.timer = 0;
						this.state = 3;
					}
				}
				else if (this.state == 3)
				{
					this.direction = 3;
					this.timer++;
					if (this.timer == 2)
					{
						this.timer = 0;
						this.state = 4;
					}
				}
				else if (this.state == 4)
				{
					this.direction = 4;
					this.timer++;
					// Here the leg is twice as long as in routes 2 and 5. With width 240 it is 12
					// ticks, about 60 pixels.
					if (this.timer == areaWidth() / (4 * getSpeed()))
					{
						this.timer = 0;
						this.state = 5;
					}
				}
				else if (this.state == 5)
				{
					this.direction = 5;
					this.timer++;
					if (this.timer == 2)
					{
						this.timer = 0;
						this.state = 6;
					}
				}
				else if (this.state == 6)
				{
					this.direction = 6;
					this.timer++;
					if (this.timer == 2)
					{
						this.timer = 0;
						this.state = 7;
					}
				}
				else if (this.state == 7)
				{
					this.direction = 7;
					this.timer++;
					if (this.timer == 2)
					{
						this.timer = 0;
						this.state = 8;
					}
				}
				else if (this.state == 8)
				{
					this.direction = 8;
				}
				move();
				break;
			// Route 9 mirrors route 8: it climbs, turns left through 15, 14 and 13, runs left
			// (12), then turns through 11, 10 and 9 to fall.
			case 9:
				if (this.state == 0)
				{
					this.direction = 0;
					if (this.posY < this.limitY)
					{
						this.state = 1;
						this.timer = 0;
					}
				}
				else if (this.state == 1)
				{
					this.direction = 15;
					this.timer++;
					if (this.timer == 2)
					{
						this.timer = 0;
						this.state = 2;
					}
				}
				else if (this.state == 2)
				{
					this.direction = 14;
					this.timer++;
					if (this.timer == 2)
					{
						this.timer = 0;
						this.state = 3;
					}
				}
				else if (this.state == 3)
				{
					this.direction = 13;
					this.timer++;
					if (this.timer == 2)
					{
						this.timer = 0;
						this.state = 4;
					}
				}
				else if (this.state == 4)
				{
					this.direction = 12;
					this.timer++;
					if (this.timer == areaWidth() / (4 * getSpeed()))
					{
						this.timer = 0;
						this.state = 5;
					}
				}
				else if (this.state == 5)
				{
					this.direction = 11;
					this.timer++;
					if (this.timer == 2)
					{
						this.timer = 0;
						this.state = 6;
					}
				}
				else if (this.state == 6)
				{
					this.direction = 10;
					this.timer++;
					if (this.timer == 2)
					{
						this.timer = 0;
						this.state = 7;
					}
				}
				else if (this.state == 7)
				{
					this.direction = 9;
					this.timer++;
					if (this.timer == 2)
					{
						this.timer = 0;
						this.state = 8;
					}
				}
				else if (this.state == 8)
				{
					this.direction = 8;
				}
				move();
				break;
			default:
				break;
			}

			// Each frame lasts 4 active ticks and wraps to 0 after lastFrame(sizeIndex). If
			// lastFrame is 3, the cycle is 16 ticks.
			if (this.animTicks == 4)
			{
				this.animTicks = 0;
				this.frame++;
				if (this.frame > this.lastFrame(this.sizeIndex))
				{
					this.frame = 0;
				}
			}
		}
	}

	@Override
	public final int getSpeed()
	{
		// This sets the constructor's leg lengths in ticks. It equals the factor 5 that move()
		// applies to the heading tables.
		return 5;
	}

	// swings right, then left, then back down, repeating
	private void weaveRight()
	{
		// The flyer dives (8) until its top edge is a sprite height below areaTop(), then starts
		// the weave. State 0 is never entered again.
		if (this.state == 0)
		{
			this.direction = 8;
			if (this.posY > areaTop() + spriteHeight(sizeIndex))
			{
				this.state = 1;
			}
		}
		else if (this.state == 1)
		{
			// Each turning state lasts one tick, so the heading sweeps 7, 6 and 5 over three ticks
			// before the rightward leg.
			this.direction = 7;
			this.timer++;
			if (this.timer == 1)
			{
				this.timer = 0;
				this.state = 2;
			}
		}
		else if (this.state == 2)
		{
			this.direction = 6;
			this.timer++;
			if (this.timer == 1)
			{
				this.timer = 0;
				this.state = 3;
			}
		}
		else if (this.state == 3)
		{
			this.direction = 5;
			this.timer++;
			if (this.timer == 1)
			{
				this.timer = 0;
				this.state = 4;
			}
		}
		else if (this.state == 4)
		{
			this.direction = 4;
			this.timer++;
			// The rightward leg lasts pathParam ticks: 12 for route 0 and 24 for route 1 at width
			// 240.
			if (this.timer == this.pathParam)
			{
				this.timer = 0;
				this.state = 5;
			}
		}
		else if (this.state == 5)
		{
			// The heading turns from 5 through 11 one step a tick, sweeping clockwise through down
			// (8), to point left.
			this.direction = 5;
			this.timer++;
			if (this.timer == 1)
			{
				this.timer = 0;
				this.state = 6;
			}
		}
		else if (this.state == 6)
		{
			this.direction = 6;
			this.timer++;
			if (this.timer == 1)
			{
				this.timer = 0;
				this.state = 7;
			}
		}
		else if (this.state == 7)
		{
			this.direction = 7;
			this.timer++;
			if (this.timer == 1)
			{
				this.timer = 0;
				this.state = 8;
			}
		}
		else if (this.state == 8)
		{
			this.direction = 8;
			this.timer++;
			if (this.timer == 1)
			{
				this.timer = 0;
				this.state = 9;
			}
		}
		else if (this.state == 9)
		{
			this.direction = 9;
			this.timer++;
			if (this.timer == 1)
			{
				this.timer = 0;
				this.state = 10;
			}
		}
		else if (this.state == 10)
		{
			this.direction = 10;
			this.timer++;
			if (this.timer == 1)
			{
				this.timer = 0;
				this.state = 11;
			}
		}
		else if (this.state == 11)
		{
			this.direction = 11;
			this.timer++;
			if (this.timer == 1)
			{
				this.timer = 0;
				this.state = 12;
			}
		}
		else if (this.state == 12)
		{
			this.direction = 12;
			this.timer++;
			// The leftward leg is as long as the rightward one, so each cycle ends near the same
			// x.
			if (this.timer == this.pathParam)
			{
				this.timer = 0;
				this.state = 13;
			}
		}
		else if (this.state == 13)
		{
			this.direction = 11;
			this.timer++;
			if (this.timer == 1)
			{
				this.timer = 0;
				this.state = 14;
			}
		}
		else if (this.state == 14)
		{
			this.direction = 10;
			this.timer++;
			if (this.timer == 1)
			{
				this.timer = 0;
				this.state = 15;
			}
		}
		else if (this.state == 15)
		{
			this.direction = 9;
			this.timer++;
			if (this.timer == 1)
			{
				this.timer = 0;
				this.state = 16;
			}
		}
		else if (this.state == 16)
		{
			this.timer++;
			this.direction = 8;
			if (this.timer == 1)
			{
				this.timer = 0;
				// The loop returns to state 1, not 0, so the weave repeats without the entry dive.
				this.state = 1;
			}
		}
		move();
		// Scroll is added after move(). move() then drops fixedY's fraction on the next tick
		// because posY no longer matches it.
		this.posY += this.app.game.scrollSpeed;
	}

	// mirror of weaveRight: swings left first
	private void weaveLeft()
	{
		// While the game is paused the flyer neither steers, moves nor scrolls with the
		// background. Animation still advances in update().
		if (MathUtil.isPaused())
		{
			return;
		}
		// This is the same entry dive as weaveRight. The headings that follow are mirrored about
		// down (8), so each leg goes left first.
		if (this.state == 0)
		{
			this.direction = 8;
			if (this.posY > areaTop() + spriteHeight(sizeIndex))
			{
				this.state = 1;
			}
		}
		else if (this.state == 1)
		{
			this.direction = 9;
			this.timer++;
			if (this.timer == 1)
			{
				this.timer = 0;
				this.state = 2;
			}
		}
		else if (this.state == 2)
		{
			this.direction = 10;
			this.timer++;
			if (this.timer == 1)
			{
				this.timer = 0;
				this.state = 3;
			}
		}
		else if (this.state == 3)
		{
			this.direction = 11;
			this.timer++;
			if (this.timer == 1)
			{
				this.timer = 0;
				this.state = 4;
			}
		}
		else if (this.state == 4)
		{
			this.direction = 12;
			this.timer++;
			// The leftward leg lasts pathParam ticks: 12 for route 3 and 24 for route 4 at width
			// 240.
			if (this.timer == this.pathParam)
			{
				this.timer = 0;
				this.state = 5;
			}
		}
		else if (this.state == 5)
		{
			this.direction = 11;
			this.timer++;
			if (this.timer == 1)
			{
				this.timer = 0;
				this.state = 6;
			}
		}
		else if (this.state == 6)
		{
			this.direction = 10;
			this.timer++;
			if (this.timer == 1)
			{
				this.timer = 0;
				this.state = 7;
			}
		}
		else if (this.state == 7)
		{
			this.direction = 9;
			this.timer++;
			if (this.timer == 1)
			{
				this.timer = 0;
				this.state = 8;
			}
		}
		else if (this.state == 8)
		{
			this.direction = 8;
			this.timer++;
			if (this.timer == 1)
			{
				this.timer = 0;
				this.state = 9;
			}
		}
		else if (this.state == 9)
		{
			this.direction = 7;
			this.timer++;
			if (this.timer == 1)
			{
				this.timer = 0;
				this.state = 10;
			}
		}
		else if (this.state == 10)
		{
			this.direction = 6;
			this.timer++;
			if (this.timer == 1)
			{
				this.timer = 0;
				this.state = 11;
			}
		}
		else if (this.state == 11)
		{
			this.direction = 5;
			this.timer++;
			if (this.timer == 1)
			{
				this.timer = 0;
				this.state = 12;
			}
		}
		else if (this.state == 12)
		{
			this.direction = 4;
			this.timer++;
			if (this.timer == this.pathParam)
			{
				this.timer = 0;
				this.state = 13;
			}
		}
		else if (this.state == 13)
		{
			this.direction = 5;
			this.timer++;
			if (this.timer == 1)
			{
				this.timer = 0;
				this.state = 14;
			}
		}
		else if (this.state == 14)
		{
			this.direction = 6;
			this.timer++;
			if (this.timer == 1)
			{
				this.timer = 0;
				this.state = 15;
			}
		}
		else if (this.state == 15)
		{
			this.direction = 7;
			this.timer++;
			if (this.timer == 1)
			{
				this.timer = 0;
				this.state = 16;
			}
		}
		else if (this.state == 16)
		{
			this.timer++;
			this.direction = 8;
			if (this.timer == 1)
			{
				this.timer = 0;
				// This loops back to the first turn, repeating the left-right weave below the
				// entry point.
				this.state = 1;
			}
		}
		move();
		this.posY += this.app.game.scrollSpeed;
	}
}
