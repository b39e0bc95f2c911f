/**
 * Every getter returns null or 0 here, so a stage must override the arrays it uses.
 */
public class StageBase {
	public SpaceWar app;
	
	public int[][] getPositions() {
		return null;
	}
	
	public int[][] getSpawnPoints() {
		return null;
	}
	
	public int[] getItemIds() {
		return null;
	}
	
	public int[] getBonusIds() {
		return null;
	}
	public int[] getItemCounts() {
		return null;
	}
	
	public int[] getBonusCounts() {
		return null;
	}
	
	public int getItemCount() {
		return 0;
	}
	
	public int getBonusCount() {
		return 0;
	}
	
	public int getTimeLimit() {
		return 0;
	}
	public int[][] getExtraSpawns() {
		return null;
	}
	
	public int[] getExtraItems() {
		return null;
	}
	public int getParTime() {
		return 0;
	}
	
	// shotsFired as a percentage of the stage's weighted item total
	public final int getPercentage() {
		// Needs non-null id and count arrays of matching length from a subclass.
		int percentage = 0;

		for (int i = 0; i < getItemIds().length; i++) {
			percentage += app.game.getFrameIndex(getItemIds()[i]) * getItemCounts()[i];
		}
		for (int i = 0; i < getBonusIds().length; i++) {
			percentage += app.game.getFrameIndex(getBonusIds()[i]) * getBonusCounts()[i];;
		}

		// Each level adds 50 to the divisor: item weights of 200 at level 2 give 200 + 100 + 100 =
		// 400.
		percentage += 100 + (app.game.currentLevel * 50);
		// Integer percentage that truncates: 120 shots over 400 gives 30.
		percentage = app.game.shotsFired * 100 / percentage;

		return percentage;
	}
}
