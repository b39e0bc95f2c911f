/**
 * Level tables for a stage, returned through the same StageBase getters: 31 spawn entries on rows
 * 163 down to 23, and 47 structures in parallel cell, code and parameter arrays. There are no
 * creature groups, the boss row is 16 and the target is 2. Each group's count is its id array's
 * length, so the parallel arrays of a group must keep the same length and order.
 */
final class StageTwoData extends StageBase {

  public StageTwoData(SpaceWar app) {
		super();
		this.app = app;
	}

	private int positions[][] = {
		{163, 0},{159, 0},{154, 0},{150, 0},{142, 0},{138, 0},{132, 0},{128, 0},{124, 0},
		{120, 0},{114, 0},{109, 0},{105, 0},{101, 0},{95, 0},{91, 0},{87, 0},{83, 0},{79, 0},{75, 0},
		{71, 0},{67, 0},{63, 0},{54, 0},{48, 0},{44, 0},{40, 0},{35, 0},{31, 0},{27, 0},{23, 0}
	};

	private int itemIds[] = {
		1, 3, 1, 2, 6, 2, 2, 1, 6, 5,
		1, 2, 6, 2, 4, 3, 2, 1, 2, 2,
		1, 4, 1, 2, 1, 5, 1, 2, 4, 2, 3
	};
	
  private int itemCounts[] = {
    8, 1, 7, 2, 2, 2, 3, 6, 2, 1,
    6, 2, 2, 3, 3, 2, 3, 6, 4, 3,
    8, 3, 6, 4, 8, 1, 1, 7, 2, 1, 1
  };

  /**
   * Several structures may share a row at different columns, e.g. row 65 holds three.
   */
  private int spawnPoints[][] = {
    {164, 3},{164, 11},{154, 10},{153, 4},{148, 4},{142, 4},{139, 11},{137, 8},{135, 4},
    {130, 10},{125, 9},{121, 12},{120, 4},{116, 12},{112, 2},{107, 4},{107, 11},{100, 5},{94, 7},
    {89, 11},{87, 8},{86, 3},{80, 11},{79, 3},{77, 7},{73, 10},{72, 4},{65, 2},{65, 7},{65, 13},
    {61, 11},{60, 4},{58, 7},{51, 10},{50, 5},{44, 8},{41, 3},{38, 11},{34, 3},{33, 5},{28, 8},
    {23, 7},{12, 3},{9, 11},{6, 7},{4, 5},{2, 13}
  };

  /**
   * The first 42 entries are codes 9 and 10 with parameter 0. The last five are code 12, with
   * parameters 14, 14, 18, 11 and 14, on rows 12 down to 2, below the boss row.
   */
  private int bonusIds[] = {
  	10,10,9,10,10,9,10,9,9,10,9,10,9,10,10,10,10,9,10,9,9,9,10,10,9,10,10,10,9,9, 
  	10,10,10,9,10,9,10,9,10,10,9,9, 12,12,12,12,12
  };
  private int bonusCounts[] = {
    0,0,0,0,0,0,0,0,0,0,0,0,
    0,0,0,0,0,0,0,0,0,0,0,0,
    0,0,0,0,0,0,0,0,0,0,0,0,
    0,0,0,0,0,0,14,14,18,11,14
  };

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
   
  public final int getTimeLimit()  {
    return 16;
  }
    
  public final int[][] getExtraSpawns() {
	return extraSpawns;
  }
   
  public final int[] getExtraItems() {
    return extraItems;
  }
    
  public final int getParTime() {
	return 2;
  }
}
