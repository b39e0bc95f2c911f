/**
 * Level tables for one stage, returned through the StageBase getters that LevelSpawner and
 * GameCanvas2 read. positions, itemIds and itemCounts hold 27 parallel spawn entries, on rows
 * falling from 144 to 32 in column 0. spawnPoints, bonusIds and bonusCounts hold 12 structures,
 * all code 8 with parameter 1. There are no creature groups, the boss row is 26 and the target is
 * 75. Each count is its id array's length, so an entry added to one table of a group must be added
 * to the others at the same index.
 */
final class StageOneData extends StageBase {

	public StageOneData(SpaceWar app) {
		super();
		this.app = app;
	}

    private int positions[][] = {
    	{144, 0}, {140, 0}, {136, 0}, {130, 0}, {126, 0}, {121, 0}, {116, 0}, {112, 0}, {108, 0},
    	{104, 0}, {100, 0}, {94, 0}, {90, 0}, {86, 0}, {84, 0}, {80, 0}, {76, 0}, {72, 0}, {66, 0}, {62, 0},
    	{60, 0}, {56, 0}, {52, 0}, {48, 0}, {42, 0}, {36, 0}, {32, 0}
    };

    private int itemIds[] = {
    	1, 2, 3, 4, 5, 6, 2, 2, 4, 1,
        6, 5, 2, 4, 1, 5, 1, 6, 1, 4, 
        1, 2, 1, 6, 1, 4, 1
    };

    private int itemCounts[] = {
        6, 4, 3, 3, 3, 1, 3, 2, 4, 5, 
        2, 2, 3, 3, 4, 4, 6, 2, 4, 4, 
        6, 5, 6, 1, 6, 4, 5
    };

    private int spawnPoints[][] = {
    	{136, 3}, {128, 11}, {120, 7}, {112, 5}, {104, 9}, {96, 7}, {88, 4}, {80, 8}, 
    	{72, 6}, {64, 7}, {56, 3}, {42, 10}
    };
    
    private int bonusIds[] = {
    	8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8
    };
    
    private int bonusCounts[] = {
    	1, 1, 1, 1, 1, 
    	1, 1, 1, 1, 1, 
    	1, 1
    };
    /**
     * Empty rather than null, so loops over the creature tables run zero times.
     */
    private int extraSpawns[][] = new int[0][];
    private int extraItems[] = new int[0];

    public final int[][] getPositions() {
        return positions;
    }

    public final int[] getItemIds() {
        return itemIds;
    }
    
    public final int[] getItemCounts() {
        return itemCounts;
    }
    
    public final int getItemCount() {
        return itemIds.length;
    }
    
    public final int getBonusCount() {
        return bonusIds.length;
    }
    
    public final int[][] getSpawnPoints() {
    	return spawnPoints;
    }
    
    public final int[] getBonusIds() {
        return bonusIds;
    }
    
    public final int[] getBonusCounts() {
        return bonusCounts;
    }
    
    public final int getTimeLimit() {
     return 26;
    }
    
    public final int[][] getExtraSpawns() {
        return extraSpawns;
    }
    
    public final int[] getExtraItems() {
        return extraItems;
    }
    
    public final int getParTime() {
    	return 75;
    }
}
