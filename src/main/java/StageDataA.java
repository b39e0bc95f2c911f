/**
 * Holds one stage's fixed tables as three groups of parallel arrays and exposes them through
 * StageBase's getters. Each index of pairsA, runLengths and sizes belongs together, as does each
 * index of pairsB, flags and codes, and each index of pairsC and widths; the constructor fills all
 * of them and stores the SpaceWar reference in app. The getters return the arrays themselves, so
 * writes by a caller change this stage's data, while getCount and getDepth return constants not
 * derived from any array.
 */
final class StageDataA extends StageBase {
  /**
   * Forty-two rows, each with 0 as second element and first values falling from 223 to 27; the
   * same length as runLengths and sizes.
   */
  private int[][] pairsA;
  private int[] runLengths;
  private int[] sizes;
  private int [] flags;
  /**
   * Forty-five rows with first values falling strictly from 223 to 3, matching the 45 entries of
   * flags and codes.
   */
  private int[][] pairsB;
  private int[] codes;
  /**
   * Thirty rows whose first values never rise, from 227 down to 63, with one entry each in widths.
   */
  private int[][] pairsC;
  private int[] widths;

  public StageDataA(SpaceWar game) {
      this.app = game;
      pairsA = new int[][] {{ 223, 0 }, { 219, 0 }, { 214, 0 }, { 210, 0 }, { 203, 0 }, { 199, 0 }, { 194, 0 }, { 190, 0 }, { 183, 0 }, { 179, 0 }, { 174, 0 }, { 170, 0 }, { 163, 0 }, { 159, 0 }, { 154, 0 }, { 150, 0 }, { 142, 0 }, { 138, 0 }, { 132, 0 }, { 128, 0 }, { 124, 0 }, { 120, 0 }, { 114, 0 }, { 109, 0 }, { 105, 0 }, { 101, 0 }, { 95, 0 }, { 91, 0 }, { 87, 0 }, { 83, 0 }, { 79, 0 }, { 75, 0 }, { 71, 0 }, { 67, 0 }, { 63, 0 }, { 54, 0 }, { 48, 0 }, { 44, 0 }, { 40, 0 }, { 35, 0 }, { 31, 0 }, { 27, 0 } };
      runLengths = new int[] {1, 3, 1, 2, 1, 3, 1, 2, 1, 3, 1, 2, 1, 3, 1, 2, 6, 2, 2, 1, 6, 5, 1, 2, 6, 2, 4, 3, 2, 1, 2, 2, 1, 4, 1, 2, 1, 5, 1, 2, 4, 3};
      sizes = new int[] {8, 1, 7, 2, 8, 1, 7, 2, 8, 1, 7, 2, 8, 1, 7, 2, 2, 2, 3, 6, 2, 1, 6, 2, 2, 3, 3, 2, 3, 6, 4, 3, 8, 3, 6, 4, 8, 1, 1, 7, 2, 1};
      pairsB = new int[][] {{ 223, 3 }, { 219, 7 }, { 215, 11 }, { 211, 12 }, { 207, 11 }, { 203, 3 }, { 199, 12 }, { 195, 7 }, { 191, 4 }, { 183, 12 }, { 179, 7 }, { 175, 5 }, { 171, 3 }, { 167, 11 }, { 163, 12 }, { 159, 7 }, { 155, 10 }, { 147, 12 }, { 143, 7 }, { 139, 4 }, { 135, 12 }, { 131, 7 }, { 127, 3 }, { 123, 12 }, { 103, 3 }, { 99, 7 }, { 95, 11 }, { 91, 7 }, { 87, 11 }, { 83, 3 }, { 79, 12 }, { 75, 7 }, { 71, 4 }, { 63, 12 }, { 59, 7 }, { 55, 5 }, { 51, 3 }, { 47, 11 }, { 43, 12 }, { 39, 7 }, { 35, 10 }, { 31, 4 }, { 27, 12 }, { 7, 5 }, { 3, 10 } };
      flags = new int [] { 9, 12, 12, 13, 12, 9, 12, 12, 14, 12, 12, 12, 13, 9, 12, 14, 12, 9, 12, 12, 13, 12, 12, 14, 9, 12, 12, 13, 12, 9, 12, 12, 14, 12, 12, 12, 13, 9, 12, 14, 12, 12, 9, 12, 12 };
      codes = new int [] { 2, 5, 0, 3, 1, 1, 2, 6, 1, 0, 5, 1, 1, 0, 2, 3, 1, 1, 1, 7, 3, 1, 0, 3, 2, 8, 0, 5, 1, 0, 2, 5, 1, 0, 6, 1, 1, 1, 2, 4, 1, 5, 2, 8, 1 };
      pairsC = new int[][] {{ 227, 10 }, { 225, 14 }, { 224, 10 }, { 223, 14 }, { 221, 14 }, { 220, 10 }, { 187, 7 }, { 185, 5 }, { 185, 9 }, { 183, 4 }, { 183, 10 }, { 154, 0 }, { 154, 2 }, { 153, 3 }, { 152, 0 }, { 150, 0 }, { 150, 6 }, { 149, 2 }, { 148, 0 }, { 107, 10 }, { 105, 14 }, { 104, 10 }, { 103, 14 }, { 101, 14 }, { 100, 10 }, { 67, 7 }, { 65, 5 }, { 65, 9 }, { 63, 4 }, { 63, 10 } };
      widths = new int[] { 9, 7, 8, 7, 7, 9, 8, 9, 9, 7, 7, 7, 9, 9, 7, 7, 8, 9, 7, 9, 7, 8, 7, 7, 9, 8, 9, 9, 7, 7 };
  }

  @Override
  public int[][] getPairsA() {
    return pairsA;
  }

  @Override
  public int[] getRunLengths() {
    return runLengths;
  }

  @Override
  public int[] getSizes() {
    return sizes;
  }

  @Override
  public int getRunCount() {
    // Gives 42 here, the shared length of pairsA, runLengths and sizes.
    return runLengths.length;
  }

  @Override
  public int getSizeCount() {
    // Counts flags, not sizes: 45 here, the same as the row count of pairsB and codes.
    return flags.length;
  }

  @Override
  public int[][] getPairsB() {
    return pairsB;
  }

  @Override
  public int[] getFlags() {
    return flags;
  }

  @Override
  public int[] getCodes() {
    return codes;
  }

  @Override
  public int getCount() {
    return 22;
  }

  @Override
  public int[][] getPairsC() {
    return pairsC;
  }

  @Override
  public int[] getWidths() {
    return widths;
  }

  @Override
  public int getDepth() {
    return 5;
  }
}
