/**
 * Provides a stage's tables through StageBase, set up once in the constructor alongside the
 * SpaceWar reference kept in app. pairsA, runLengths and sizes run in parallel with 35 entries
 * each, pairsB, flags and codes with 42 each, and pairsC with widths at 6 each. Getters expose the
 * stored arrays without copying; getRunCount and getSizeCount read array lengths while getCount
 * and getDepth are constants.
 */
final class StageDataC extends StageBase {

  private int[][] pairsA;

  private int[] runLengths;

  private int[] sizes;

  private int[][] pairsB;

  private int[] flags;

  private int[] codes;

  private int[][] pairsC;

  private int[] widths;

  public StageDataC(SpaceWar game) {
      this.app = game;
      
      // Second element is 0 in every row; first values fall from 183 to 23.
      pairsA = new int[][] {{ 183, 0 }, { 179, 0 }, { 174, 0 }, { 170, 0 }, { 163, 0 }, { 159, 0 }, { 154, 0 }, { 150, 0 }, { 142, 0 }, { 138, 0 }, { 132, 0 }, { 128, 0 }, { 124, 0 }, { 120, 0 }, { 114, 0 }, { 109, 0 }, { 105, 0 }, { 101, 0 }, { 95, 0 }, { 91, 0 }, { 87, 0 }, { 83, 0 }, { 79, 0 }, { 75, 0 }, { 71, 0 }, { 67, 0 }, { 63, 0 }, { 54, 0 }, { 48, 0 }, { 44, 0 }, { 40, 0 }, { 35, 0 }, { 31, 0 }, { 27, 0 }, { 23, 0 }};
      runLengths = new int[] {1, 3, 1, 2, 1, 3, 1, 2, 6, 2, 2, 1, 6, 5, 1, 2, 6, 2, 4, 3, 2, 1, 2, 2, 1, 4, 1, 2, 1, 5, 1, 2, 4, 2, 3};
      sizes = new int[] {8, 1, 7, 2, 8, 1, 7, 2, 2, 2, 3, 6, 2, 1, 6, 2, 2, 3, 3, 2, 3, 6, 4, 3, 8, 3, 6, 4, 8, 1, 1, 7, 2, 1, 1};
      // First values never rise; 39 appears on two rows in a row.
      pairsB = new int[][] {{ 185, 3 }, { 183, 7 }, { 180, 14 }, { 173, 2 }, { 170, 10 }, { 168, 7 }, { 164, 4 }, { 160, 9 }, { 156, 5 }, { 152, 10 }, { 148, 4 }, { 147, 9 }, { 140, 14 }, { 136, 7 }, { 132, 8 }, { 128, 6 }, { 124, 11 }, { 122, 4 }, { 120, 8 }, { 114, 2 }, { 112, 11 }, { 106, 4 }, { 103, 9 }, { 102, 7 }, { 95, 12 }, { 88, 7 }, { 82, 7 }, { 81, 3 }, { 72, 7 }, { 71, 12 }, { 69, 2 }, { 65, 7 }, { 61, 12 }, { 56, 4 }, { 52, 7 }, { 49, 11 }, { 39, 4 }, { 39, 10 }, { 34, 7 }, { 24, 4 }, { 22, 10 }, { 19, 7 } };
      flags = new int [] { 10, 12, 12, 10, 9, 12, 12, 9, 10, 12, 12, 12, 9, 10, 9, 10, 10, 10, 12, 12, 9, 10, 12, 12, 10, 12, 12, 9, 12, 10, 9, 12, 12, 10, 9, 10, 9, 12, 12, 10, 9, 12 };
      codes = new int [] { 0, 1, 4, 1, 0, 8, 4, 1, 0, 4, 1, 1, 0, 1, 1, 0, 1, 0, 8, 4, 0, 1, 1, 1, 0, 4, 8, 1, 1, 1, 0, 1, 4, 0, 1, 1, 0, 1, 8, 0, 1, 4 };
      pairsC = new int[][] {{ 178, 7 }, { 120, 1 }, { 94, 5 }, { 88, 13  }, { 49, 4 }, { 17, 5 }};
      // Every width is 6, one per pairsC row.
      widths = new int[] { 6, 6, 6, 6, 6, 6 };
  }
  
   public int[][] getPairsA(){
      return pairsA;
  }
  public int[] getRunLengths(){
      return runLengths;
  }
  public int[] getSizes(){
      return sizes;
  }
  public int getRunCount(){
      // Returns 35, the length of runLengths.
      return runLengths.length;
  }
  public int getSizeCount(){
      // Returns 42, the length of flags and of pairsB and codes.
      return flags.length;
  }
  public int[][] getPairsB(){
      return pairsB;
  }
  public int[] getFlags(){
      return flags;
  }
  public int[] getCodes(){
      return codes;
  }
 public int getCount(){
     // Fixed at 10, unrelated to any array length here.
     return 10;
 };
 public int[][] getPairsC(){
     return pairsC;
 };
 public int[] getWidths(){
     return widths;
 };
 public int getDepth(){
    // Fixed at 3, not derived from the tables.
    return 3;
 };
 
}
