/**
 * Each getter hands on to the same table under the StageDataA-D names, and those to the
 * StageDataOne-Three names. Only the last return null or 0, so a stage must override the arrays it
 * uses.
 */
public class StageBase {
	public SpaceWar app;
	
	public int[][] getPositions() {
		return getPairsA();
	}
	
	public int[][] getSpawnPoints() {
		return getPairsB();
	}
	
	public int[] getItemIds() {
		return getRunLengths();
	}
	
	public int[] getBonusIds() {
		return getFlags();
	}
	public int[] getItemCounts() {
		return getSizes();
	}
	
	public int[] getBonusCounts() {
		return getCodes();
	}
	
	public int getItemCount() {
		return getRunCount();
	}
	
	public int getBonusCount() {
		return getSizeCount();
	}
	
	public int getTimeLimit() {
		return getCount();
	}
	public int[][] getExtraSpawns() {
		return getPairsC();
	}
	
	public int[] getExtraItems() {
		return getWidths();
	}
	public int getParTime() {
		return getDepth();
	}
	
	// The names LevelSpawner and GameCanvas2 call. Three groups of parallel tables, each entry
	// fired when the map scrolls to its row ({row, column} cells): spawn entries (kind 1-7 and a
	// count), structures (code 8-16 and a gun code) and creature groups (kind 1-10); then the boss
	// row and the mission target.
	public final int[][] getSpawnCells() {
		return getPositions();
	}

	public final int[] getSpawnKinds() {
		return getItemIds();
	}

	public final int[] getSpawnCounts() {
		return getItemCounts();
	}

	public final int getSpawnCount() {
		return getItemCount();
	}

	public final int[][] getStructureCells() {
		return getSpawnPoints();
	}

	public final int[] getStructureKinds() {
		return getBonusIds();
	}

	public final int[] getStructureParams() {
		return getBonusCounts();
	}

	public final int getStructureCount() {
		return getBonusCount();
	}

	public final int[][] getCreatureCells() {
		return getExtraSpawns();
	}

	public final int[] getCreatureKinds() {
		return getExtraItems();
	}

	public final int getBossRow() {
		return getTimeLimit();
	}

	// A percent on levels 0-2, lives on level 3, a count of radars, robots or hostages on 4-8.
	public final int getTarget() {
		return getParTime();
	}

	public final int getPercentComplete() {
		return getPercentage();
	}

	// StageDataA-D names, handing on to the StageDataOne-Three names.
	public int[][] getPairsA() {
		return getTimingTable();
	}

	public int[] getRunLengths() {
		return getStepLengths();
	}

	public int[] getSizes() {
		return getDwellTimes();
	}

	public int getRunCount() {
		return getStepCount();
	}

	public int[][] getPairsB() {
		return getPendingPairs();
	}

	public int[] getFlags() {
		return getPendingIds();
	}

	public int[] getCodes() {
		return getExtraCounts();
	}

	public int getSizeCount() {
		return getDurationCount();
	}

	public int[][] getPairsC() {
		return getAltTimingTable();
	}

	public int[] getWidths() {
		return getLaneIndexes();
	}

	public int getCount() {
		return getSlotCount();
	}

	public int getDepth() {
		return getHeight();
	}

	// StageDataOne-Three names.
	public int[][] getTimingTable() {
		return null;
	}

	public int[] getStepLengths() {
		return null;
	}

	public int[] getDwellTimes() {
		return null;
	}

	public int getStepCount() {
		return 0;
	}

	public int[][] getPendingPairs() {
		return null;
	}

	public int[] getPendingIds() {
		return null;
	}

	public int[] getExtraCounts() {
		return null;
	}

	// StageDataThree counts its pending entries; StageDataOne and StageDataTwo have none.
	public int getDurationCount() {
		return 0;
	}

	public int[][] getAltTimingTable() {
		return null;
	}

	public int[] getLaneIndexes() {
		return null;
	}

	public int getSlotCount() {
		return 0;
	}

	public int getHeight() {
		return 0;
	}
	
	// killPoints as a percentage of the stage's weighted item total
	public final int getPercentage() {
		// Needs non-null id and count arrays of matching length from a subclass.
		int percentage = 0;

		for (int i = 0; i < getItemIds().length; i++) {
			percentage += app.game.scoreFor(getItemIds()[i]) * getItemCounts()[i];
		}
		for (int i = 0; i < getBonusIds().length; i++) {
			percentage += app.game.scoreFor(getBonusIds()[i]) * getBonusCounts()[i];;
		}

		// Each level adds 50 to the divisor: item weights of 200 at level 2 give 200 + 100 + 100 =
		// 400.
		percentage += 100 + (app.game.currentLevel * 50);
		// Integer percentage that truncates: 120 shots over 400 gives 30.
		percentage = app.game.killPoints * 100 / percentage;

		return percentage;
	}
}
