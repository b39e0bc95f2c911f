/*
 * Spawns a level's enemies as the camera moves through the map. updateSpawner walks three ordered
 * tables from game.missionRules: spawn waves, fixed structures and creature groups. Each table has
 * its own cursor, and an entry's sprites are created once cameraY reaches that entry's map row. At
 * most one wave is released per call, but structures and creature groups are released as many as
 * are due. Sprites go into game.enemies, except drones, which go into game.bombs. On level 3 the
 * last five structures are held back from the structure walk so that spawnBoss can build the boss
 * from them.
 */
import java.util.Random;
import java.util.Vector;

public final class LevelSpawner 
{
	/**
	 * Every placement reads camera, screen and map metrics through spaceWar.game, so the game must
	 * be set up before the spawner is built.
	 */
	private SpaceWar spaceWar;
	/**
	 * The single source for every random layout, variant and count choice this spawner makes.
	 */
	private Random random = new Random();
	/**
	 * Sized to eight zeroed entries on levels 0 to 2, and to length 0 on any other level.
	 */
	private int[] waveSlots;
	/**
	 * Cursor into the wave tables; updateSpawner advances it by at most one per call.
	 */
	private int spawnIndex = 0;
	/**
	 * Cursor into the structure tables; the structure loop advances it, and the level-3 boss build
	 * advances it by 5.
	 */
	private int structureIndex = 0;
	/**
	 * Cursor into the creature tables, advanced by spawnCreatures.
	 */
	private int groupIndex = 0;
	/**
	 * Counts the full-width cloud rows made so far, so that alternate rows can be shifted
	 * sideways.
	 */
	private int toggleCount = 0;
	/**
	 * Set from the game's difficulty; for example, difficulty 2 gives 3.
	 */
	public int aimedSlots = 0;
	/** Scored enemies removed from play; GameCanvas2 raises it when it compacts its enemy list. */
	public int killCount = 0;
	
	/**
	 * Reads currentLevel and difficulty from the game, so both must already be set when the
	 * spawner is constructed.
	 */
	LevelSpawner(SpaceWar spaceWar1)
	{
		spaceWar = spaceWar1;
		int slotCount = 0;
		
		switch (spaceWar1.game.currentLevel)
		{
		case 0:
		case 1:
		case 2:
			slotCount = 8;
			break;
		}
		
		if (waveSlots != null)
		{
			waveSlots = null;
		}
		
		waveSlots = new int[slotCount];
		
		for (int slot = 0; slot < waveSlots.length; slot++)
		{
			waveSlots[slot] = 0;
		}
		
		aimedSlots = 1 + spaceWar1.game.difficulty;
	}
	
	private PlayerShip getPlayer()
	{
		return spaceWar.game.player;
	}
	
	private Vector getObjects()
	{
		return spaceWar.game.enemies;
	}
	
	private int getLeftEdge() 
	{
		return spaceWar.game.cameraX;
	}
	
	private int getGroundY() 
	{
		return spaceWar.game.cameraY;
	}
	
	private int getWidth() 
	{
		return spaceWar.game.screenWidth;
	}
	
	/**
	 * Vertical offset used both to start formations below the camera line and for the random lifts
	 * of gap/4 and gap/8. While isSuppressed holds it is 0, so all of these positions collapse
	 * onto the camera line.
	 */
	private int getGap() 
	{
		if (MathUtil.isSuppressed())
		{
			return 0;
		}
		
		return spaceWar.game.screenHeight;
	}
	
	private StageBase getLevelData() 
	{
		return spaceWar.game.missionRules;
	}
	
	/**
	 * Meant to run once per frame. It handles the due wave, the due structures and the boss check,
	 * then always runs spawnCreatures last.
	 */
	public final void updateSpawner() 
	{
		LevelSpawner spawner = this;
		int reserve = 0;

		// Stops once every wave entry has been consumed; spawnIndex never goes back.
		if (spawner.spawnIndex < spawner.getLevelData().getSpawnCount()) {
			int rowIndex = spawner.getLevelData().getSpawnCells()[spawner.spawnIndex][0];

			int baseY = spawner.spaceWar.game.mapMinY;
			// An entry is due when cameraY is at or below the bottom of its row. For example, with
			// mapMinY 0, rowHeight 16 and row 9, limitY is 160, and the entry fires once cameraY
			// is 160 or less.
			int limitY = baseY + (rowIndex + 1) * spawner.spaceWar.game.rowHeight;

			if (spawner.getGroundY() <= limitY) {
				switch ((spawner.getLevelData().getSpawnKinds())[spawner.spawnIndex]) {
				case 1: {

					int count = (spawner.getLevelData().getSpawnCounts())[spawner.spawnIndex];
					int x;
					int y;
					LevelSpawner spawner3 = spawner;
					// Picks one of ten flyer formations, each with a one-in-ten chance.
					int variant = spawner.random.nextInt(10);

					int groundY = spawner3.getGroundY();
					Sprite2 sprite;
					switch (variant) {
					case 0: // '\0'
					case 1: // '\001'
					case 2: // '\002'
						// Variants 0 to 2 build a column at the left eighth of the view, starting
						// just above the camera line and stacking upward.
						x = spawner3.getLeftEdge() + spawner3.getWidth() / 8;
						y = groundY - MathUtil.heightOf(1);
						// Each flyer sits one height plus a gap above the previous one; with
						// height 10 and step 3 the gap is (20 / 3) * 3 = 18, so y rises by 28.
						for (int k = 0; k < count; k++) {
							sprite = new FlyerEnemy(1, 1, variant, spawner3.spaceWar);
							sprite.init(spawner3.spaceWar);
							int step = sprite.getStep();

							sprite.setPosition(x, y);
							// spacing is rounded down to a multiple of the sprite's step
							y = (y - MathUtil.heightOf(1)) - ((2 * MathUtil.heightOf(1)) / step) * step;
							spawner3.getObjects().addElement(sprite);
						}

						break;

					case 3: // '\003'
					case 4: // '\004'
					case 5: // '\005'
						// Mirror of the left column: the sprite's right side is aligned to the 7/8
						// mark.
						x = spawner3.getLeftEdge() + (7 * spawner3.getWidth()) / 8 - MathUtil.widthOf(1);
						y = groundY - MathUtil.heightOf(1);
						for (int k = 0; k < count; k++) {
							sprite = new FlyerEnemy(1, 1, variant, spawner3.spaceWar);
							sprite.init(spawner3.spaceWar);
							int step = sprite.getStep();
							sprite.setPosition(x, y);
							y = (y - MathUtil.heightOf(1)) - ((2 * MathUtil.heightOf(1)) / step) * step;
							spawner3.getObjects().addElement(sprite);
						}

						break;

					case 6: // '\006'
						// Flyers start just outside the visible span and spread further outward
						// by two widths, rounded to the step.
						x = spawner3.getLeftEdge() - MathUtil.widthOf(1);
						y = spawner3.getGroundY() + spawner3.getGap() / 4;
						for (int k = 0; k < count; k++) {
							sprite = new FlyerEnemy(1, 1, variant, spawner3.spaceWar);
							sprite.init(spawner3.spaceWar);
							int step = sprite.getStep();
							
							sprite.setPosition(x, y);
							x -= ((2 * MathUtil.widthOf(1)) / step) * step;
							spawner3.getObjects().addElement(sprite);
						}
						
						break;
						
					// Starts at the view's right edge and spreads further right.
					case 7: // '\007'
						x = spawner3.getLeftEdge() + spawner3.getWidth();
						y = spawner3.getGroundY() + spawner3.getGap() / 4;
						for (int k = 0; k < count; k++) {
							sprite = new FlyerEnemy(1, 1, variant, spawner3.spaceWar);
							sprite.init(spawner3.spaceWar);
							int step = sprite.getStep();
							sprite.setPosition(x, y);
							x += ((2 * MathUtil.widthOf(1)) / step) * step;
							spawner3.getObjects().addElement(sprite);
						}
						break;
						
					// Variants 8 and 9 start one gap below the camera line and step downward by
					// exactly two heights. Unlike the upward stacks, they use no step rounding.
					case 8: // '\b'
						x = spawner3.getLeftEdge() + spawner3.getWidth() / 8;
						y = groundY + spawner3.getGap();

						for (int k = 0; k < count; k++) {
							sprite = new FlyerEnemy(1, 1, variant, spawner3.spaceWar);
							sprite.init(spawner3.spaceWar);
							sprite.setPosition(x, y);
							y += 2 * MathUtil.heightOf(1);
							spawner3.getObjects().addElement(sprite);
						}
						break;

					case 9: // '\t'
						x = spawner3.getLeftEdge() + (7 * spawner3.getWidth()) / 8 - MathUtil.widthOf(1);
						y = groundY + spawner3.getGap();

						for (int k = 0; k < count; k++) {
							sprite = new FlyerEnemy(1, 1, variant, spawner3.spaceWar);
							sprite.init(spawner3.spaceWar);
							sprite.setPosition(x, y);
							y += 2 * MathUtil.heightOf(1);
							spawner3.getObjects().addElement(sprite);
						}

						break;
					}

					break;
				}
				case 2: {
					int count = (spawner.getLevelData().getSpawnCounts())[spawner.spawnIndex];
					LevelSpawner spawner3 = spawner;
					int variant;
					// One chance in three sends the count to spawnVolley; otherwise a linked
					// Turret4 group is built.
					switch (variant = spawner.random.nextInt(3)) {
					case 2: // '\002'
						spawner3.spawnVolley(count);
						break;

					case 0: // '\0'
					case 1: // '\001'
						LevelSpawner spawner4 = spawner3;
						// A count of 0 becomes a random 1 to 5, which matches the layouts below.
						if (count == 0) {
							count = spawner4.random.nextInt(5) + 1;
						}
						int xs[] = new int[count];
						int ys[] = new int[count];
						// index of the partner turret each one is linked to, -100 for none
						int links[] = new int[count];
						// X positions are centred on quarter or eighth marks of the view. For
						// example, with leftEdge 0, width 240 and widthOf(3) 20, a count of 3
						// gives 50, 110 and 170.
						switch (count) {
						case 1: // '\001'
							variant = spawner4.random.nextInt(3);
							links[0] = -100;
							switch (variant) {
							case 0: // '\0'
								xs[0] = (spawner4.getLeftEdge() + spawner4.getWidth() / 4) - MathUtil.widthOf(3) / 2;
								break;

							case 1: // '\001'
								xs[0] = (spawner4.getLeftEdge() + spawner4.getWidth() / 2) - MathUtil.widthOf(3) / 2;
								break;

							case 2: // '\002'
								xs[0] = (spawner4.getLeftEdge() + (3 * spawner4.getWidth()) / 4) - MathUtil.widthOf(3)
										/ 2;
								break;
							}
							break;

						case 2: // '\002'
							switch (variant = spawner4.random.nextInt(2)) {
							case 1: // '\001'
								xs[0] = (spawner4.getLeftEdge() + spawner4.getWidth() / 2) - MathUtil.widthOf(3) / 2;
								xs[1] = (spawner4.getLeftEdge() + (3 * spawner4.getWidth()) / 4) - MathUtil.widthOf(3)
										/ 2;
								break;

							case 0: // '\0'
								xs[0] = (spawner4.getLeftEdge() + spawner4.getWidth() / 4) - MathUtil.widthOf(3) / 2;
								xs[1] = (spawner4.getLeftEdge() + spawner4.getWidth() / 2) - MathUtil.widthOf(3) / 2;
								break;
							}
							links[0] = 1;
							links[1] = 0;
							break;

						case 3: // '\003'
							xs[0] = (spawner4.getLeftEdge() + spawner4.getWidth() / 4) - MathUtil.widthOf(3) / 2;
							xs[1] = (spawner4.getLeftEdge() + spawner4.getWidth() / 2) - MathUtil.widthOf(3) / 2;
							xs[2] = (spawner4.getLeftEdge() + (3 * spawner4.getWidth()) / 4) - MathUtil.widthOf(3) / 2;
							links[0] = 2;
							links[2] = 0;
							links[1] = -100;
							break;

						case 4: // '\004'
							xs[0] = (spawner4.getLeftEdge() + spawner4.getWidth() / 8) - MathUtil.widthOf(3) / 2;
							xs[1] = (spawner4.getLeftEdge() + (3 * spawner4.getWidth()) / 8) - MathUtil.widthOf(3) / 2;
							xs[2] = (spawner4.getLeftEdge() + (5 * spawner4.getWidth()) / 8) - MathUtil.widthOf(3) / 2;
							xs[3] = (spawner4.getLeftEdge() + (7 * spawner4.getWidth()) / 8) - MathUtil.widthOf(3) / 2;
							links[0] = 1;
							links[1] = 0;
							links[2] = 3;
							links[3] = 2;
							break;

						case 5: // '\005'
							xs[0] = spawner4.getLeftEdge();
							xs[1] = (spawner4.getLeftEdge() + spawner4.getWidth() / 4) - MathUtil.widthOf(3) / 2;
							xs[2] = (spawner4.getLeftEdge() + spawner4.getWidth() / 2) - MathUtil.widthOf(3) / 2;
							xs[3] = (spawner4.getLeftEdge() + (3 * spawner4.getWidth()) / 4) - MathUtil.widthOf(3) / 2;
							xs[4] = (spawner4.getLeftEdge() + spawner4.getWidth()) - MathUtil.widthOf(3);
							links[0] = 4;
							links[4] = 0;
							links[1] = 3;
							links[3] = 1;
							links[2] = -100;
							break;
						}
						System.out.println((new StringBuffer()).append("kind").append(0).append(" ").append(count).toString());
						for (int k = 0; k < count; k++) {
							int groundY = spawner4.getGroundY();
							// Every turret in the group shares one y, with its bottom on the
							// camera line.
							ys[k] = groundY - MathUtil.heightOf(3);
							Sprite2 sprite = new Turret4(3, 2, 0, spawner4.spaceWar);
							sprite.init(spawner4.spaceWar);
							// The lower index of a linked pair gets slot 0 and the partner's x as
							// maxX. The higher index gets slot 1 and the partner's x as minX. An
							// unlinked turret (-100) fails both tests and gets slot 2 with mode 1.
							// For example, with a count of 4, turrets 0 and 2 get slot 0 and
							// turrets 1 and 3 get slot 1.
							if (k < links[k]) {
								sprite.slot = 0;
								sprite.maxX = xs[links[k]];
								sprite.mode = 0;
							} else if (links[k] >= 0) {
								sprite.slot = 1;
								sprite.minX = xs[links[k]];
								sprite.mode = 0;
							} else {
								sprite.slot = 2;
								sprite.mode = 1;
							}
							variant = spawner4.random.nextInt(2);
							sprite.setPosition(xs[k], ys[k]);
							spawner4.getObjects().addElement(sprite);
						}
						break;

					default:
						break;
					}

					break;
				}

				case 3: // '\003'
					// Kinds 3, 4, 5 and 7 hand the table's count to a helper method.
					spawner.spawnDrops((spawner.getLevelData().getSpawnCounts())[spawner.spawnIndex]);
					break;

				case 4: // '\004'
					spawner.spawnPatterns((spawner.getLevelData().getSpawnCounts())[spawner.spawnIndex]);
					break;

				case 5: // '\005'
					spawner.spawnRow((spawner.getLevelData().getSpawnCounts())[spawner.spawnIndex]);
					break;

				case 6: // '\006'
					// Kind 6 places one or two EnemyShips.
					int count = (spawner.getLevelData().getSpawnCounts())[spawner.spawnIndex];
					int x = 0;

					LevelSpawner spawner3 = spawner;
					int groundY = spawner3.getGroundY();
					int y = groundY - MathUtil.heightOf(6);
					int variant = 0;
					// Only a single ship picks a random position. With two ships, variant stays 0,
					// so the first ship takes the left quarter and the second the right quarter.
					if (count == 1) {
						variant = spawner3.random.nextInt(3);
					}
					switch (variant) {
					case 0: // '\0'
						x = (spawner3.getLeftEdge() + spawner3.getWidth() / 4) - MathUtil.widthOf(6) / 2;
						break;

					case 1: // '\001'
						x = (spawner3.getLeftEdge() + (3 * spawner3.getWidth()) / 4) - MathUtil.widthOf(6) / 2;
						break;

					case 2: // '\002'
						x = (spawner3.getLeftEdge() + spawner3.getWidth() / 2) - MathUtil.widthOf(6) / 2;
						break;
					}
					int loai;
					// The type is 0 or 1, forced to 0 for the middle position; a second ship
					// reuses the same type.
					if ((loai = spawner3.random.nextInt(2)) == 1 && variant == 2)

						loai = 0;
					System.out.println((new StringBuffer()).append("loai").append(loai).toString());
					Sprite2 sprite = new EnemyShip(6, 6, loai,spawner3.spaceWar);
					sprite.init(spawner3.spaceWar);
					sprite.angle = 8;
					switch (variant) {
					case 0: // '\0'
						// The horizontal range is taken from the screen width alone, without
						// leftEdge. For example, with width 240 and widthOf(6) 30, variant 0 gives
						// minX 30 and maxX 60.
						sprite.minX = spawner3.getWidth() / 8;
						sprite.maxX = 3 * spawner3.getWidth() / 8 - MathUtil.widthOf(6);
						break;

					case 1: // '\001'
						sprite.minX = (5 * spawner3.getWidth()) / 8;
						sprite.maxX = 7 * spawner3.getWidth() / 8 - MathUtil.widthOf(6);
						break;

					case 2: // '\002'
						sprite.minX = 3 * spawner3.getWidth() / 8;
						sprite.maxX = 5 * spawner3.getWidth() / 8 - MathUtil.widthOf(6);
						break;
					}
					sprite.setPosition(x, y);
					spawner3.getObjects().addElement(sprite);
					// With a half chance y is lifted by gap/8. The first ship is already placed,
					// so only a second ship is affected.
					if (spawner3.random.nextInt(2) == 1)
						y -= spawner3.getGap() / 8;
					if (count > 1) {
						x = (spawner3.getLeftEdge() + (3 * spawner3.getWidth()) / 4) - MathUtil.widthOf(6) / 2;
						Sprite2 sprite1 = new EnemyShip(6, 6, loai, spawner3.spaceWar);
						sprite1.angle = 8;
						sprite1.minX = 5 * spawner3.getWidth() / 8;
						sprite1.maxX = 7 * spawner3.getWidth() / 8 - MathUtil.widthOf(6);
						sprite1.init(spawner3.spaceWar);
						sprite1.setPosition(x, y);
						spawner3.getObjects().addElement(sprite1);
					}
					break;

				case 7: // '\007'
					spawner.spawnSwarm((spawner.getLevelData().getSpawnCounts())[spawner.spawnIndex]);
					break;
				}
				// The entry is consumed whatever its kind, so each wave fires exactly once.
				spawner.spawnIndex++;
			}
		}
		// On level 3 the last five structures are kept out of this walk; spawnBoss builds the boss
		// from them.
		if (spawner.spaceWar.game.currentLevel == 3)
			reserve = 5;
		if (spawner.structureIndex < spawner.getLevelData().getStructureCount() - reserve) {
			int structRow = ((spawner.getLevelData().getStructureCells())[spawner.structureIndex][0]);
			int baseY = spawner.spaceWar.game.mapMinY;
			int limitY = baseY + (structRow + 1) * spawner.spaceWar.game.rowHeight;
			// Creates every structure whose row is already due in this call, and recomputes limitY
			// from the next entry after each one.
			while (spawner.getGroundY() <= limitY && spawner.structureIndex < spawner.getLevelData().getStructureCount() - reserve) {
				int code;
				switch (code = ((spawner.getLevelData().getStructureKinds())[spawner.structureIndex])) {
				case 8: // '\b'
				{
					LevelSpawner spawner4 = spawner;
					// A kind-8 structure is a Blinker placed at its column's x, with its bottom on
					// the camera line.
					int column = spawner.getLevelData().getStructureCells()[spawner4.structureIndex][1];
					int groundY = spawner4.getGroundY();
					int y = groundY - MathUtil.heightOf(8);
					int x = column * spawner4.spaceWar.game.columnWidth;
					System.out.println("tao ho den");
					Sprite2 sprite = new Blinker(8, 8, 8, 0, spawner4.spaceWar);
					sprite.init(spawner4.spaceWar);
					sprite.setPosition(x, y);
					spawner4.getObjects().addElement(sprite);
					break;
				}

				case 9: // '\t'
				case 10: // '\n'
				case 11: // '\013'
				case 12: // '\f'
				case 13: // '\r'
				case 14: // '\016'
				case 15: // '\017'
				case 16: // '\020'
				{
					int kind2 = code;
					LevelSpawner spawner4 = spawner;
					Sprite2 sprite = null;
					int w = 0;
					// Maps each structure kind to the size index used both for the sprite and for
					// its height offset.
					switch (kind2) {
					case 9: // '\t'
					case 10: // '\n'
					case 11: // '\013'
						w = 14;
						break;

					case 12: // '\f'
						w = 15;
						break;

					case 13: // '\r'
						w = 17;
						break;

					case 14: // '\016'
						w = 18;
						break;

					case 15: // '\017'
						w = 14;
						break;

					case 16: // '\020'
						w = 15;
						break;
					}
					// The table's parameter is passed as gunCode to every constructor except
					// SpreadShooter's.
					int gunCode = spawner4.getLevelData().getStructureParams()[spawner4.structureIndex];
					int x = spawner4.spaceWar.game.columnWidth
							* spawner4.getLevelData().getStructureCells()[spawner4.structureIndex][1];
					// Puts the sprite's bottom on the top edge of its row (row, not row + 1),
					// whereas the due test above uses the row's bottom edge.
					int y = spawner4.spaceWar.game.mapMinY
							+ spawner4.spaceWar.game.rowHeight * spawner4.getLevelData().getStructureCells()[spawner4.structureIndex][0]
							- MathUtil.heightOf(w);
					// The fourth argument of each structure comes from game.scoreFor for its kind.
					int partHp = spawner4.spaceWar.game.scoreFor(kind2);
					switch (kind2) {
					case 9: // '\t'
						sprite = new ShooterEnemy(w, kind2, partHp, gunCode, spawner4.spaceWar);
						break;

					case 10: // '\n'
						sprite = new Gunner(w, kind2, partHp, gunCode, spawner4.spaceWar);
						break;

					case 11: // '\013'
						sprite = new SpreadShooter(w, kind2, partHp, spawner4.spaceWar);
						break;

					case 12: // '\f'
						sprite = new BossShip(w, kind2, partHp, gunCode, spawner4.spaceWar);
						break;

					case 13: // '\r'
						sprite = new SideTurret(w, kind2, partHp, gunCode, spawner4.spaceWar);
						break;

					case 14: // '\016'
						sprite = new Turret(w, kind2, partHp, gunCode, spawner4.spaceWar);
						break;

					case 15: // '\017'
						sprite = new BanLaserEnemy(w, kind2, partHp, gunCode, spawner4.spaceWar);
						break;

					case 16: // '\020'
						sprite = new Charger(w, kind2, partHp, gunCode, spawner4.spaceWar);
						break;
					}

					sprite.init(spawner4.spaceWar);
					sprite.setPosition(x, y);
					spawner4.getObjects().addElement(sprite);
					break;
				}

				default:
					break;
				}
				// Advanced even for codes with no case, so unknown structure kinds are skipped
				// rather than retried.
				spawner.structureIndex++;
				if (spawner.structureIndex < spawner.getLevelData().getStructureCount() - reserve) {
					int rowIndex2 = ((spawner.getLevelData().getStructureCells())[spawner.structureIndex][0]);
					int baseY2 = spawner.spaceWar.game.mapMinY;
					limitY = baseY2 + (rowIndex2 + 1) * spawner.spaceWar.game.rowHeight;
				}

			}

		}

		int baseY3 = spawner.spaceWar.game.mapMinY;
		// The boss row uses the same row-bottom rule as the other tables.
		int rowCount = spawner.getLevelData().getBossRow() + 1;
		int bossY = baseY3 + rowCount * spawner.spaceWar.game.rowHeight;
		// Once game.boss is set this test fails, so a boss is built only once per level; a level
		// that sets no boss retries on every call.
		if (spawner.spaceWar.game.boss == null && spawner.getGroundY() <= bossY) 
		{
			spawner.spawnBoss();
		}
		spawnCreatures();
	}

	/**
	 * Spawns creature groups into game.bombs as their rows come due, possibly several per
	 * call.
	 */
	private void spawnCreatures()
	{
		int type = 0;
		int extra = 0;
		if (groupIndex < getLevelData().getCreatureKinds().length) 
		{
			int rowIndex = getLevelData().getCreatureCells()[groupIndex][0];

			int baseY = spaceWar.game.mapMinY;
			int limitY = baseY + (rowIndex + 1) * spaceWar.game.rowHeight;

			while (getGroundY() <= limitY && groupIndex < getLevelData().getCreatureKinds().length) 
			{
				int kind;

				// Kinds 1 to 10 map to types 500 to 509 (kind + 499). Kinds 6 and 9 also set extra
				// to 6 and 8.
				switch (kind = getLevelData().getCreatureKinds()[groupIndex]) 
				{
				case 1:
					type = 500;
					break;
				case 2:
					type = 501;
					break;
				case 3:
					type = 502;
					break;
				case 4:
					type = 503;
					break;
				case 5:
					type = 504;
					break;
				case 6:
					type = 505;
					extra = 6;
					break;
				case 7:
					type = 506;
					break;
				case 8:
					type = 507;
					break;
				case 9:
					type = 508;
					extra = 8;
					break;
				case 10:
					type = 509;
					break;
				}

				Drone drone = new Drone(spaceWar, kind, type, extra);
				// The count only chooses a quarter mark for kinds below 6. The first group is
				// always given 2, which puts it at the centre.
				int count = random.nextInt(3) + 1;
				if (groupIndex == 0)
				{
					count = 2;
				}
				
				int x;
				int y;

				// Kinds below 6 are placed count quarters across the view: with width 240, count 2
				// centres the drone at cameraX + 120.
				if (kind < 6) 
				{
					x = getLeftEdge() + (count * getWidth()) / 4 - MathUtil.widthOf(type) / 2;
				} 
				else 
				{
					// Kinds 6 and above ignore the count and use the table's column instead.
					x = getLevelData().getCreatureCells()[groupIndex][1] * spaceWar.game.columnWidth;
				}

				// Puts the drone's bottom on the bottom edge of its row, the same limitY that made
				// it due.
				y = limitY - MathUtil.heightOf(type);
				drone.setPosition2(x, y);
				// Drones go into game.bombs, not game.enemies like the other spawns.
				spaceWar.game.bombs.addElement(drone);
				groupIndex++;
				if (groupIndex < getLevelData().getCreatureKinds().length) {
					int rowIndex2 = getLevelData().getCreatureCells()[groupIndex][0];
	
					int baseY2 = spaceWar.game.mapMinY;
					limitY = baseY2 + (rowIndex2 + 1) * spaceWar.game.rowHeight;
				}
			}
		}
	}

	/**
	 * Builds a vertical column of Turret4s at one of the three quarter marks, stacked upward with
	 * the same step-rounded spacing as the flyer stacks.
	 */
	private void spawnVolley(int count)
	{
		int x = 0;
		int y = getGroundY() - MathUtil.heightOf(3);
		switch (random.nextInt(3)) 
		{
		default:
			break;

		case 0:
			x = (getLeftEdge() + getWidth() / 4) - MathUtil.widthOf(3) / 2;
			break;

		case 1:
			x = (getLeftEdge() + getWidth() / 2) - MathUtil.widthOf(3) / 2;
			break;

		case 2:
			x = (getLeftEdge() + (3 * getWidth()) / 4) - MathUtil.widthOf(3) / 2;
			break;
		}
		for (int k = 0; k < count; k++) 
		{
			Sprite2 sprite = new Turret4(3, 2, 2, spaceWar);
			sprite.init(spaceWar);
			int step = sprite.getStep();
			sprite.setPosition(x, y);
			// Each turret gets its position in the column as its slot.
			sprite.slot = k;
			// lastSlot is static and so shared by all Sprite2s; each volley overwrites it with its
			// own highest slot.
			Sprite2.lastSlot = count - 1;
			y = (y - MathUtil.heightOf(3)) - ((2 * MathUtil.heightOf(3)) / step) * step;
			getObjects().addElement(sprite);
		}

	}
	
	/**
	 * Drops Drop sprites along a horizontal line; the side and direction depend on how close the
	 * view is to the map edges.
	 */
	private void spawnDrops(int count) 
	{
		if (MathUtil.isSuppressed())
		{
			return;
		}
		
		int variant = random.nextInt(2);
		int leftward = 0;
		int side = 0;
		
		if (count == 0) 
		{
			// A count of 0 becomes a random 1 to 3.
			count = random.nextInt(3) + 1;
		}

		// More than three drops get variant 1, clustered one drop width apart from the left edge
		// or the centre. The edge branches below can still reset this to variant 0.
		if (count > 3) 
		{
			variant = 1;
			side = getLeftEdge() + random.nextInt(2) * getWidth() / 2;
		}

		// If the left is blocked, or count is 3, drops start at the left quarter and step right.
		// If only the right is blocked, they start at the right quarter and step left. Otherwise
		// one or two drops start at the centre and go a random way.
		// A side is blocked while the view stands against that edge of the map (16 columns).
		if (spaceWar.game.cameraX > 0 && count != 3) 
		{
			if (spaceWar.game.cameraX < MathUtil.LEVEL_COLUMNS * spaceWar.game.columnWidth - getWidth() && count != 3) 
			{
				if (count < 3) 
				{
					side = getLeftEdge() + getWidth() / 2;
					leftward = random.nextInt(2);
					variant = 0;
				}
			} 
			else 
			{
				side = getLeftEdge() + (3 * getWidth()) / 4;
				leftward = 1;
				variant = 0;
			}
		} 
		else 
		{
			side = getLeftEdge() + getWidth() / 4;
			leftward = 0;
			variant = 0;
		}
		
		for (int k = 0; k < count; k++) 
		{
			int groundY = getGroundY();
			// The lift above the camera line uses the sprite's width index, widthOf(2).
			int y = groundY - MathUtil.widthOf(2);
			Sprite2 sprite = new Drop(2, 3, variant, spaceWar);
			
			sprite.init(spaceWar);
			
			// With a half chance each drop is lifted by a quarter of the gap.
			if (random.nextInt(2) == 1) 
			{
				y -= getGap() / 4;
			}
			
			sprite.setPosition(side, y);
			// The heading is either 6 or 10 (down-right or down-left).
			sprite.angle = 6 + (random.nextInt(2) << 2);
			getObjects().addElement(sprite);
			// With width 240 and cameraX 0, count 3 places drops at 60, 120 and 180.
			if (variant == 0) 
			{
				if (leftward == 0)
				{
					side += getWidth() / 4;
				}
				else
				{
					side -= getWidth() / 4;
				}
			} 
			else
			{	
				side += MathUtil.widthOf(2);
			}
			
		}

	}

	/**
	 * Spawns Turret3 groups in one of several layouts picked at random.
	 */
	private void spawnPatterns(int count)
	{
		int variant;
		
		// Chooses one of eleven values, with 3 folded into 1 and 4 into 2. Variants 1 and 2
		// therefore each have a 2/11 chance, and the others 1/11.
		if ((variant = random.nextInt(11)) == 3)
		{
			variant = 1;
		}

		if (variant == 4) 
		{
			variant = 2;
		}

		int groundY = getGroundY();
		Sprite2 sprite;
		int step;

		switch (variant) 
		{
		default:
			break;

		case 0:
			for (int k = 0; k < count; k++) 
			{
				// Spreads the turrets evenly across the view. For example, with width 240 and a
				// count of 4, they sit at 0, 60, 120 and 180 from leftEdge.
				int x = getLeftEdge() + ((k * getWidth()) / count);
				int y = getGroundY() - MathUtil.widthOf(5);
				if (random.nextInt(2) == 1) 
				{
					y -= getGap() / 4;
				}
				
				sprite = new Turret3(5, 4, variant, spaceWar);
				sprite.init(spaceWar);
				
				sprite.setPosition(x, y);
				sprite.setup();
				// head towards the player's side of the screen
				if ((x + MathUtil.widthOf(5) / 2) < getPlayer().posX + (getPlayer().getFrameWidth(getPlayer().sizeIndex)) / 2) 
				{
					sprite.frame = 7;
				} 
				else
				{
					sprite.frame = 9;
				}
				getObjects().addElement(sprite);
			}

			break;

		// Builds pairs: even k goes left of the 3/8 mark and odd k right of the 5/8 mark. Both
		// turrets of a pair share a row, and y moves up only after the odd one. The kind is 1 on
		// the left and 3 on the right, and slot k/2 numbers the pair.
		case 1:
			int x, y;
			y = getGroundY() - MathUtil.heightOf(5);
			for (int k = 0; k < count; k++) 
			{
				if (k % 2 == 0) 
				{
					x = ((getLeftEdge() + 3 * getWidth() / 8) - MathUtil.widthOf(5));
				} 
				else 
				{
					x = (((getLeftEdge() + 5 * getWidth() / 8)));
				}
				
				sprite = new Turret3(5, 4, variant + 2 * (k % 2), spaceWar);
				step = sprite.getStep();
				sprite.setPosition(x, y);
				sprite.slot = k / 2;
				sprite.setup();
				if (k % 2 == 1)
				{
					y -= (2 * MathUtil.heightOf(5)) / step * step;
				}	
				getObjects().addElement(sprite);
			}

			break;

		// Same pairs as variant 1, but starting one gap below the view and moving downward, with
		// kinds 2 and 4.
		case 2:
			y = getGroundY() + getGap();
			for (int k = 0; k < count; k++) 
			{
				if (k % 2 == 0) 
				{
					x = ((getLeftEdge() + 3 * getWidth() / 8) - MathUtil.widthOf(5));
				} 
				else 
				{
					x = (((getLeftEdge() + 5 * getWidth() / 8)));
				}
				sprite = new Turret3(5, 4, variant + 2 * (k % 2), spaceWar);
				step = sprite.getStep();
				sprite.setPosition(x, y);
				sprite.slot = k / 2;
				sprite.setup();
				if (k % 2 == 1) 
				{
					y += (2 * MathUtil.heightOf(5)) / step * step;
				}
				getObjects().addElement(sprite);
			}
			break;

		case 5: // '\005'
		case 7: // '\007'
		case 9: // '\t'
			// Like the flyer stacks: one column rising from the left eighth, each ship one height
			// plus a rounded two-height gap above the last.
			x = getLeftEdge() + getWidth() / 8;
			y = groundY - MathUtil.heightOf(5);
			
			for (int k = 0; k < count; k++) 
			{
				sprite = new Turret3(5, 4, variant, spaceWar);
				sprite.init(spaceWar);
				step = sprite.getStep();
				sprite.setPosition(x, y);
				sprite.slot = k;
				y = (y - MathUtil.heightOf(5)) - ((2 * MathUtil.heightOf(5)) / step) * step;
				getObjects().addElement(sprite);
			}
			break;

		// Mirror of the left column, aligned so that the right side sits on the 7/8 mark.
		case 6: // '\006'
		case 8: // '\b'
		case 10: // '\n'
			x = (getLeftEdge() + (7 * getWidth()) / 8) - MathUtil.widthOf(5);
			y = groundY - MathUtil.heightOf(5);
			for (int k = 0; k < count; k++) 
			{
				sprite = new Turret3(5, 4, variant, spaceWar);
				sprite.init(spaceWar);
				step = sprite.getStep();
				sprite.setPosition(x, y);
				sprite.slot = k;
				y = (y - MathUtil.heightOf(5)) - ((2 * MathUtil.heightOf(5)) / step) * step;
				getObjects().addElement(sprite);
			}
			break;
		}
		
	}

	/**
	 * Places Turret2s in fixed layouts for counts 1 to 4, each with a random half-chance lift.
	 */
	private void spawnRow(int count) 
	{
		int variant = random.nextInt(4);
		int xs[] = new int[count];
		int ys[] = new int[count];
		// The player's centre is used only by the three-turret layout.
		int playerCenterX = getPlayer().posX + MathUtil.widthOf(getPlayer().sizeIndex) / 2;

		switch (count) 
		{
		default:
			break;

		case 1: // '\001'
			// A single turret's left side lands on leftEdge, the quarter mark or the half mark.
			xs[0] = getLeftEdge() + (random.nextInt(3) * getWidth()) / 4;
			break;

		case 2: // '\002'
			// Two turrets form a pair centred on the left or the right quarter, with their left
			// sides 1.5 widths apart.
			xs[0] = ((getLeftEdge() + getWidth() / 4) + (random.nextInt(2) * getWidth()) / 2) - MathUtil.widthOf(4) / 2;
			xs[1] = xs[0] + (3 * MathUtil.widthOf(4)) / 2;
			break;

		case 3: // '\003'
			// Three turrets chain outward from the quarter on the player's side. For example, with
			// leftEdge 0, width 240 and widthOf(4) 20, a player on the left gives 40, 80 and 110.
			if (playerCenterX < getLeftEdge() + getWidth() / 2) 
			{
				xs[0] = (getLeftEdge() + getWidth() / 4) - MathUtil.widthOf(4);
				xs[1] = xs[0] + (4 * MathUtil.widthOf(4)) / 2;
				xs[2] = xs[1] + (3 * MathUtil.widthOf(4)) / 2;
			} 
			else 
			{
				xs[0] = getLeftEdge() + (3 * getWidth()) / 4;
				xs[1] = xs[0] - (4 * MathUtil.widthOf(4)) / 2;
				xs[2] = xs[1] - (4 * MathUtil.widthOf(4)) / 2;
			}
			break;

		case 4: // '\004'
			// Four turrets form two pairs straddling the quarter and three-quarter marks.
			xs[0] = (getLeftEdge() + getWidth() / 4) - MathUtil.widthOf(4) / 2;
			xs[1] = getLeftEdge() + getWidth() / 4 + MathUtil.widthOf(4) / 2;
			xs[2] = (getLeftEdge() + (3 * getWidth()) / 4) - MathUtil.widthOf(4) / 2;
			xs[3] = (getLeftEdge() + (3 * getWidth()) / 4) + MathUtil.widthOf(4) / 2;
			break;
		}
		
		for (int k = 0; k < count; k++) 
		{
			ys[k] = getGroundY() - MathUtil.widthOf(4);
			if (random.nextInt(2) == 1)
			{
				ys[k] -= getGap() / 4;
			}
			// Each turret draws its own kind from 0 to 3.
			Sprite2 sprite = new Turret2(4, 5, random.nextInt(4), spaceWar);
			sprite.init(spaceWar);
			sprite.setPosition(xs[k], ys[k]);
			getObjects().addElement(sprite);
		}
		
	}

	/**
	 * Lays out a row of Cloud sprites at one height just above the camera line.
	 */
	private void spawnSwarm(int count) 
	{
		int cloudCount;
		if (count == 0) 
		{
			// A count of 0 fills the whole map width rather than the view.
			cloudCount = (MathUtil.LEVEL_COLUMNS * spaceWar.game.columnWidth) / MathUtil.widthOf(7);
		} 
		else 
		{
			cloudCount = count;
		}
		// For example, cloudCount 20 gives 11 clouds, two widths apart.
		int half = cloudCount / 2 + 1;
		int groundY = getGroundY() - MathUtil.heightOf(7);
		int cloudY = groundY;
		int x = 0;
		int variant;
		if (count == 0) 
		{
			// alternate rows are shifted by one cloud width
			if (toggleCount % 2 == 0) 
			{
				x += 0;
			} 
			else 
			{
				x = 0 + MathUtil.widthOf(7);
			}
			for (int k = 0; k < half; k++) 
			{
				int flip = random.nextInt(2);
				// The size index is 7 or 9, and the cloud is centred on a slot sized for index 7.
				int size = 7 + (random.nextInt(2) << 1);
				Sprite2 cloud = new Cloud(size, 7, 12, flip, spaceWar);
				if (flip == 1)
				{
					// Flipped clouds head either 6 or 10, each with a half chance.
					cloud.angle = 6 + (random.nextInt(2) << 2);
				}
				cloud.init(spaceWar);
				cloud.setPosition((x + MathUtil.widthOf(7) / 2) - MathUtil.widthOf(size) / 2, cloudY);
				// Clouds whose left side lies past the map's right edge are left out. With 11
				// clouds on the odd, shifted rows, the last one lands at 21 widths and is dropped.
				if (cloud.posX <= MathUtil.LEVEL_COLUMNS * spaceWar.game.columnWidth)
				{
					getObjects().addElement(cloud);
				}	
				x += MathUtil.widthOf(7) << 1;
			}

		} 
		else 
		{
			// Value 1 is replaced by 2 or 3, so variant 0 has a 1/4 chance and variants 2 and 3
			// have 3/8 each.
			variant = random.nextInt(4);
			if (variant == 1) 
			{
				switch (random.nextInt(2)) 
				{
				default:
					break;

				case 0: // '\0'
					variant = 2;
					break;

				case 1: // '\001'
					variant = 3;
					break;
				}
			}

			switch (variant) 
			{
			default:
				break;

			// Variant 0 starts at the left edge and goes right, variant 2 starts at the centre and
			// goes right, and variant 3 starts one width left of the view and goes left. Clouds
			// are three widths apart.
			case 0: // '\0'
				x = getLeftEdge();
				break;

			case 3: // '\003'
				x = getLeftEdge() - MathUtil.widthOf(7);
				break;

			case 2: // '\002'
				x = getLeftEdge() + getWidth() / 2;
				break;
			}

			for (int k = 0; k < cloudCount; k++) 
			{
				int size = 7 + (random.nextInt(2) << 1);
				Cloud cloud = new Cloud(size, 7, 12, variant, spaceWar);
				cloud.setPosition(x, cloudY);
				getObjects().addElement(cloud);
				switch (variant) 
				{
				default:
					break;

				case 0: // '\0'
				case 2: // '\002'
					x += MathUtil.widthOf(7) * 3;
					break;

				case 3: // '\003'
					x -= MathUtil.widthOf(7) * 3;
					break;
				}
			}

		}
		// Only full-width rows change the parity that shifts alternate rows.
		if (count == 0)
			toggleCount++;
	}

	/**
	 * Creates game.boss for the current level. Most bosses are centred in the view with their
	 * bottom on the camera line. Levels 4, 5 and 8 are centred on the map width, and any level
	 * above 8 creates nothing.
	 */
	private void spawnBoss()
	{
		int x = 0;
		int y = 0;
		int w = 0;
		Sprite2 sprite = null;

		switch (spaceWar.game.currentLevel) 
		{
		
		case 0:
			spaceWar.game.boss = new CruiserBoss(30, 30, 100, 0);
			spaceWar.game.boss.init(spaceWar);
			Sprite2 boss = spaceWar.game.boss;
			// For example, with leftEdge 0, width 240 and widthOf(30) 40, the boss's x is 100.
			x = getLeftEdge() + getWidth() / 2 - MathUtil.widthOf(30) / 2;
			y = getGroundY();
			int h = 30;
			boss.setPosition(x, y - MathUtil.heightOf(h));
			System.out.println("tao Boss");
			return;
		case 1: // '\001'
			System.out.println("tao boss");
			spaceWar.game.boss = new EnemyShip2(50, 50, 125, 0, spaceWar);
			Sprite2 boss2 = spaceWar.game.boss;
			x = getLeftEdge() + getWidth() / 2 - MathUtil.widthOf(50) / 2;
			y = getGroundY();
			int h2 = 50;
			boss2.setPosition(x, y - MathUtil.heightOf(h2));
			return;
		case 2: // '\002'
			spaceWar.game.boss = new TurretBoss(70, 70, 150, 0, spaceWar);
			Sprite2 boss3 = spaceWar.game.boss;
			x = getLeftEdge() + getWidth() / 2 - MathUtil.widthOf(70) / 2;
			y = getGroundY();
			int h3 = 70;
			boss3.setPosition(x, y - MathUtil.heightOf(h3));
			return;
		case 3: // '\003'
			System.out.println("xay dung roi");
			
			// A ShieldBoss is stored as game.boss so that this method is not called again; the
			// fighting parts are the five structures added below.
			spaceWar.game.boss = new ShieldBoss();
			
			// the boss of this stage is built from the next five structures
			for (int c1 = structureIndex; c1 < structureIndex + 5; c1++) 
			{
				int code = getLevelData().getStructureKinds()[c1];
				int gunCode = getLevelData().getStructureParams()[c1];
				switch (code) 
				{
				case 11: // '\013'
				case 9: // '\t'
				case 10: // '\n'
					w = 14;
					break;

				case 12: // '\f'
					w = 15;
					break;
				}
				// Uses row + 1, so each part's bottom sits on its row's bottom edge rather than on
				// its top edge as in the structure loop.
				x = 0 + spaceWar.game.columnWidth * getLevelData().getStructureCells()[c1][1];
				y = spaceWar.game.mapMinY
						+ spaceWar.game.rowHeight * (getLevelData().getStructureCells()[c1][0] + 1)
						- MathUtil.heightOf(w);
				
				switch (code) 
				{
				case 10: // '\n'
					// Every part gets 35 as its fourth argument instead of game.scoreFor.
					sprite = new Gunner(w, code, 35, gunCode, spaceWar);
					break;

				case 9: // '\t'
					sprite = new ShooterEnemy(w, code, 35, gunCode, spaceWar);
					break;

				case 11: // '\013'
					sprite = new SpreadShooter(w, code, 35, spaceWar);
					break;

				case 12: // '\f'
					sprite = new BossShip(w, code, 35, gunCode, spaceWar);
					break;
				}
				sprite.init(spaceWar);
				sprite.setPosition(x, y);
				// Each piece's tick is 25 lower than the one before: offsets 0, 25, 50, 75 and
				// 100.
				sprite.tick = sprite.tick - (c1 - structureIndex) * 25;
				getObjects().addElement(sprite);
			}

			// Consumes the five parts so that the structure cursor ends at the table's end.
			structureIndex += 5;
			return;
		case 4: // '\004'
		case 5: // '\005'
			// Levels 4 and 5 share BossFirst. Level 5 raises the health to 225 and passes 1 as the
			// fourth argument; y is reused for that argument and then overwritten with the
			// position.
			int health = 200;
			if (spaceWar.game.currentLevel == 5)
			{
				health = 225;
				y = 1;
			}	
			spaceWar.game.boss = new BossFirst(80, 80, health, y, spaceWar);
			Sprite2 boss4 = spaceWar.game.boss;
			// Centred on the whole map width (LEVEL_COLUMNS columns) rather than on the view.
			x = MathUtil.LEVEL_COLUMNS * spaceWar.game.columnWidth / 2 - MathUtil.widthOf(80) / 2;
			y = getGroundY();
			int h4 = 80;
			boss4.setPosition(x, y - MathUtil.heightOf(h4));
			return;
		case 6: // '\006'
			System.out.println("tao boss");
			spaceWar.game.boss = new EnemyShip2(50, 50, 250, 0, spaceWar);
			spaceWar.game.boss.init(spaceWar);
			Sprite2 boss5 = spaceWar.game.boss;
			x = getLeftEdge() + getWidth() / 2 - MathUtil.widthOf(50) / 2;
			y = getGroundY();
			int h5 = 50;
			boss5.setPosition(x, y - MathUtil.heightOf(h5));
			return;
		case 7: // '\007'
			spaceWar.game.boss = new TurretBoss(70, 70, 275, 0, spaceWar);
			spaceWar.game.boss.init(spaceWar);
			Sprite2 boss6 = spaceWar.game.boss;
			x = getLeftEdge() + getWidth() / 2 - MathUtil.widthOf(70) / 2;
			y = getGroundY();
			int h6 = 70;
			boss6.setPosition(x, y - MathUtil.heightOf(h6));
			return;
		case 8: // '\b'
			spaceWar.game.boss = new BossSecond(100, 100, 300, 0, spaceWar);
			Sprite2 boss7 = spaceWar.game.boss;
			x = MathUtil.LEVEL_COLUMNS * spaceWar.game.columnWidth / 2 - MathUtil.widthOf(100) / 2;
			y = getGroundY();
			int h7 = 100;
			boss7.setPosition(x, y - MathUtil.heightOf(h7));
			break;
		}
	}

}
