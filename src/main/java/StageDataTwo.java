/**
 * Supplies one set of fixed tables through getters that return the arrays themselves rather than
 * copies. timingTable, stepLengths and dwellTimes hold 30 entries each, matched by index, and
 * getStepCount returns stepLengths.length. Steps 20 to 23, counting from 0, have a stepLengths
 * value of 7 and the only dwellTimes values of 0. pendingIds, pendingPairs, extraCounts,
 * altTimingTable and laneIndexes are all empty arrays. getSlotCount and getHeight return the
 * constants 22 and 75, and the constructor only stores the SpaceWar in the inherited app field.
 */
final class StageDataTwo extends StageBase {
    private int[][] timingTable = {new int[]{124, 0}, new int[]{120, 0}, new int[]{117, 0}, new int[]{113, 0}, new int[]{108, 0}, new int[]{104, 0}, new int[]{100, 0}, new int[]{96, 0}, new int[]{92, 0}, new int[]{88, 0}, new int[]{84, 0}, new int[]{83, 0}, new int[]{81, 0}, new int[]{79, 0}, new int[]{76, 0}, new int[]{73, 0}, new int[]{69, 0}, new int[]{64, 0}, new int[]{60, 0}, new int[]{57, 0}, new int[]{53, 0}, new int[]{51, 0}, new int[]{49, 0}, new int[]{47, 0}, new int[]{45, 0}, new int[]{43, 0}, new int[]{41, 0}, new int[]{36, 0}, new int[]{31, 0}, new int[]{27, 0}};
    private int[] stepLengths = new int[]{1, 4, 1, 6, 2, 7, 3, 4, 7, 4, 3, 7, 3, 4, 2, 2, 6, 4, 2, 1, 7, 7, 7, 7, 3, 3, 1, 4, 6, 2};
    private int[] dwellTimes = new int[]{7, 3, 6, 1, 5, 4, 2, 4, 3, 5, 3, 2, 5, 3, 4, 5, 2, 4, 3, 6, 0, 0, 0, 0, 6, 6, 6, 3, 1, 4};
    private int[] pendingIds = new int[0];
    private int[][] pendingPairs = new int[0][];
    private int[] extraCounts = new int[0];
    private int[][] altTimingTable = new int[0][];
    private int[] laneIndexes = new int[0];

    public StageDataTwo(SpaceWar spaceWar) {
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
        return 22;
    }

    public final int[][] getAltTimingTable() {
        return this.altTimingTable;
    }

    public final int[] getLaneIndexes() {
        return this.laneIndexes;
    }

    public final int getHeight() {
        return 75;
    }
}
