/**
 * Supplies one set of fixed tables through getters that return the arrays themselves, not copies,
 * so a caller's write changes them for later calls too. timingTable, stepLengths and dwellTimes
 * each hold 19 entries matched by index, and getStepCount returns stepLengths.length. pendingIds,
 * pendingPairs and extraCounts are empty, while altTimingTable has 7 rows and laneIndexes 5
 * entries. getSlotCount and getHeight return the constants 28 and 70, and the constructor only
 * stores the SpaceWar in the inherited app field.
 */
final class StageDataOne extends StageBase {
    private int[][] timingTable = {new int[]{104, 0}, new int[]{100, 0}, new int[]{95, 0}, new int[]{91, 0}, new int[]{87, 0}, new int[]{84, 0}, new int[]{80, 0}, new int[]{76, 0}, new int[]{72, 0}, new int[]{68, 0}, new int[]{64, 0}, new int[]{60, 0}, new int[]{56, 0}, new int[]{52, 0}, new int[]{48, 0}, new int[]{43, 0}, new int[]{39, 0}, new int[]{36, 0}, new int[]{32, 0}};
    private int[] stepLengths = new int[]{1, 6, 1, 1, 4, 1, 4, 1, 4, 1, 4, 1, 4, 1, 6, 1, 4, 1, 4};
    private int[] dwellTimes = new int[]{7, 1, 6, 6, 3, 4, 4, 8, 5, 4, 5, 6, 2, 6, 2, 6, 4, 6, 4};
    private int[] pendingIds = new int[0];
    private int[][] pendingPairs = new int[0][];
    private int[] extraCounts = new int[0];
    private int[][] altTimingTable = {new int[]{119, 0}, new int[]{103, 0}, new int[]{87, 0}, new int[]{71, 0}, new int[]{55, 0}, new int[]{39, 0}, new int[]{23, 0}};
    private int[] laneIndexes = new int[]{1, 2, 3, 4, 5};

    public StageDataOne(SpaceWar spaceWar) {
        this.app = spaceWar;
    }

    public final int[][] getTimingTable() {
        return this.timingTable;
    }

    public final int[] getStepLengths() {
        return this.stepLengths;
    }

    public final int[] getDwellTimes() {
        return this.dwellTimes;
    }

    public final int getStepCount() {
        return this.stepLengths.length;
    }

    public final int[][] getPendingPairs() {
        return this.pendingPairs;
    }

    public final int[] getPendingIds() {
        return this.pendingIds;
    }

    public final int[] getExtraCounts() {
        return this.extraCounts;
    }

    public final int getSlotCount() {
        return 28;
    }

    public final int[][] getAltTimingTable() {
        return this.altTimingTable;
    }

    public final int[] getLaneIndexes() {
        return this.laneIndexes;
    }

    public final int getHeight() {
        return 70;
    }
}
