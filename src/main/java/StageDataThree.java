/**
 * Supplies one set of fixed tables through getters that return the arrays themselves, not copies,
 * so a caller's write changes them for every later call. getStepCount returns stepLengths.length,
 * which is 51. altTimingTable has eight rows and laneIndexes eight entries, each of them 10.
 * getSlotCount and getHeight return the constants 40 and 5, and the package-private constructor
 * only stores the SpaceWar in the inherited app field.
 */
final class StageDataThree extends StageBase {
    /**
     * Fifty-one rows, one per step, matched by index with stepLengths and dwellTimes. The first
     * column falls from 263 to 23; the second is always 0.
     */
    private int[][] timingTable = {new int[]{263, 0}, new int[]{259, 0}, new int[]{254, 0}, new int[]{250, 0}, new int[]{243, 0}, new int[]{239, 0}, new int[]{234, 0}, new int[]{230, 0}, new int[]{223, 0}, new int[]{219, 0}, new int[]{214, 0}, new int[]{210, 0}, new int[]{203, 0}, new int[]{199, 0}, new int[]{194, 0}, new int[]{190, 0}, new int[]{183, 0}, new int[]{179, 0}, new int[]{174, 0}, new int[]{170, 0}, new int[]{163, 0}, new int[]{159, 0}, new int[]{154, 0}, new int[]{150, 0}, new int[]{142, 0}, new int[]{138, 0}, new int[]{132, 0}, new int[]{128, 0}, new int[]{124, 0}, new int[]{120, 0}, new int[]{114, 0}, new int[]{109, 0}, new int[]{105, 0}, new int[]{101, 0}, new int[]{95, 0}, new int[]{91, 0}, new int[]{87, 0}, new int[]{83, 0}, new int[]{79, 0}, new int[]{75, 0}, new int[]{71, 0}, new int[]{67, 0}, new int[]{63, 0}, new int[]{54, 0}, new int[]{48, 0}, new int[]{44, 0}, new int[]{40, 0}, new int[]{35, 0}, new int[]{31, 0}, new int[]{27, 0}, new int[]{23, 0}};
    /**
     * The first 24 steps repeat 1, 3, 1, 2, while dwellTimes repeats 8, 1, 7, 2 over the same
     * steps.
     */
    private int[] stepLengths = new int[]{1, 3, 1, 2, 1, 3, 1, 2, 1, 3, 1, 2, 1, 3, 1, 2, 1, 3, 1, 2, 1, 3, 1, 2, 6, 2, 2, 1, 6, 5, 1, 2, 6, 2, 4, 3, 2, 1, 2, 2, 1, 4, 1, 2, 1, 5, 1, 2, 4, 2, 3};
    private int[] dwellTimes = new int[]{8, 1, 7, 2, 8, 1, 7, 2, 8, 1, 7, 2, 8, 1, 7, 2, 8, 1, 7, 2, 8, 1, 7, 2, 2, 2, 3, 6, 2, 1, 6, 2, 2, 3, 3, 2, 3, 6, 4, 3, 8, 3, 6, 4, 8, 1, 1, 7, 2, 1, 1};
    /**
     * pendingPairs, pendingIds and extraCounts each hold 65 entries matched by index, and
     * getDurationCount returns that shared length.
     */
    private int[][] pendingPairs = new int[][]{new int[]{267, 7}, new int[]{262, 13}, new int[]{257, 6}, new int[]{252, 2}, new int[]{248, 13}, new int[]{244, 8}, new int[]{240, 5}, new int[]{237, 13}, new int[]{233, 0}, new int[]{228, 12}, new int[]{224, 2}, new int[]{220, 10}, new int[]{216, 7}, new int[]{212, 8}, new int[]{208, 6}, new int[]{203, 1}, new int[]{198, 7}, new int[]{194, 6}, new int[]{190, 13}, new int[]{184, 2}, new int[]{180, 11}, new int[]{178, 10}, new int[]{175, 3}, new int[]{173, 4}, new int[]{170, 12}, new int[]{167, 10}, new int[]{165, 2}, new int[]{163, 2}, new int[]{160, 10}, new int[]{154, 7}, new int[]{152, 7}, new int[]{152, 5}, new int[]{152, 9}, new int[]{150, 7}, new int[]{148, 12}, new int[]{148, 4}, new int[]{144, 3}, new int[]{141, 11}, new int[]{136, 3}, new int[]{132, 7}, new int[]{122, 13}, new int[]{117, 6}, new int[]{112, 2}, new int[]{108, 13}, new int[]{104, 8}, new int[]{100, 5}, new int[]{97, 13}, new int[]{93, 0}, new int[]{88, 12}, new int[]{84, 2}, new int[]{80, 10}, new int[]{76, 7}, new int[]{72, 8}, new int[]{68, 6}, new int[]{63, 1}, new int[]{58, 7}, new int[]{54, 6}, new int[]{50, 13}, new int[]{44, 2}, new int[]{38, 12}, new int[]{32, 3}, new int[]{26, 12}, new int[]{20, 3}, new int[]{8, 3}, new int[]{9, 12}};
    private int[] pendingIds = new int[]{16, 14, 12, 13, 15, 12, 12, 11, 14, 12, 12, 12, 12, 12, 11, 14, 12, 12, 14, 13, 15, 13, 15, 12, 15, 11, 15, 13, 12, 15, 12, 15, 15, 15, 12, 12, 11, 11, 12, 15, 14, 12, 13, 15, 12, 12, 11, 14, 12, 12, 12, 12, 12, 11, 14, 12, 12, 14, 13, 16, 16, 16, 16, 16, 16};
    private int[] extraCounts = new int[]{8, 3, 0, 1, 3, 1, 5, 0, 1, 5, 6, 3, 4, 0, 0, 1, 1, 8, 4, 2, 3, 8, 1, 2, 3, 0, 1, 8, 3, 2, 8, 3, 1, 0, 0, 1, 0, 0, 5, 2, 3, 0, 4, 3, 1, 5, 0, 1, 2, 8, 3, 5, 0, 0, 1, 1, 8, 4, 2, 0, 0, 0, 0, 0, 0};
    private int[][] altTimingTable = {new int[]{268, 2}, new int[]{256, 13}, new int[]{236, 3}, new int[]{200, 9}, new int[]{182, 4}, new int[]{128, 2}, new int[]{116, 13}, new int[]{96, 3}};
    private int[] laneIndexes = new int[]{10, 10, 10, 10, 10, 10, 10, 10};

    StageDataThree(SpaceWar spaceWar) {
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

    public final int getDurationCount() {
        return this.pendingIds.length;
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
        return 40;
    }

    public final int[][] getAltTimingTable() {
        return this.altTimingTable;
    }

    public final int[] getLaneIndexes() {
        return this.laneIndexes;
    }

    public final int getHeight() {
        return 5;
    }
}
