/**
 * Supplies another stage's tables to StageBase as parallel arrays built once in the constructor,
 * which also keeps the SpaceWar reference in app. Entries at the same index line up across pairsA,
 * runLengths and sizes (47 each), across pairsB, flags and codes (48 each) and across pairsC and
 * widths (54 each). Getters hand out the stored arrays directly, the two count getters derive from
 * array lengths, and getCount and getDepth return fixed numbers.
 */
final class StageDataB extends StageBase {

  private int[][] pairsA;

  private int[] runLengths;

  private int[] sizes;

  private int[][] pairsB;

  private int[] flags;

  private int[] codes;

  private int[][] pairsC;

  private int[] widths;
  
  /**
   * Package-private, so only classes in the same package can build this stage.
   */
  StageDataB(SpaceWar game) {
    this.app = game;
    // Every row has 0 as second element; first values fall from 243 to 23.
    pairsA = new int[][] {{ 243, 0 }, { 239, 0 }, { 234, 0 }, { 230, 0 }, { 223, 0 }, { 219, 0 }, { 214, 0 }, { 210, 0 }, { 203, 0 }, { 199, 0 }, { 194, 0 }, { 190, 0 }, { 183, 0 }, { 179, 0 }, { 174, 0 }, { 170, 0 }, { 163, 0 }, { 159, 0 }, { 154, 0 }, { 150, 0 }, { 142, 0 }, { 138, 0 }, { 132, 0 }, { 128, 0 }, { 124, 0 }, { 120, 0 }, { 114, 0 }, { 109, 0 }, { 105, 0 }, { 101, 0 }, {95, 0 }, { 91, 0 }, { 87, 0 }, { 83, 0 }, { 79, 0 }, { 75, 0 }, { 71, 0 }, { 67, 0 }, { 63, 0 }, { 54, 0 }, { 48, 0 }, { 44, 0 }, { 40, 0 }, { 35, 0 }, { 31, 0 }, { 27, 0 }, { 23, 0 }};
    runLengths = new int[] {1, 3, 1, 2, 1, 3, 1, 2, 1, 3, 1, 2, 1, 3, 1, 2, 1, 3, 1, 2, 6, 2, 2, 1, 6, 5, 1, 2, 6, 2, 4, 3, 2, 1, 2, 2, 1, 4, 1, 2, 1, 5, 1, 2, 4, 2, 3};
    sizes = new int[] {8, 1, 7, 2, 8, 1, 7, 2, 8, 1, 7, 2, 8, 1, 7, 2, 8, 1, 7, 2, 2, 2, 3, 6, 2, 1, 6, 2, 2, 3, 3, 2, 3, 6, 4, 3, 8, 3, 6, 4, 8, 1, 1, 7, 2, 1, 1};
    // First values fall strictly, from 244 to 31.
    pairsB = new int[][] {{ 244, 4 }, { 240, 7 }, { 236, 11 }, { 232, 7 }, { 228, 4 }, { 224, 2 }, { 220, 14 }, { 216, 5 }, { 212, 2 }, { 208, 4 }, { 204, 9 }, { 199, 2 }, { 194, 7 }, { 189, 3 }, { 185, 7 }, { 178, 7 }, { 174, 12 }, { 170, 7 }, { 166, 13 }, { 162, 7 }, { 157, 2 }, { 153, 13 }, { 149, 7 }, { 145, 1 }, { 141, 11 }, { 137, 9 }, { 133, 5 }, { 129, 9 }, { 125, 5 }, { 121, 10 }, { 117, 5 }, { 113, 11 }, { 107, 2 }, { 103, 11 }, { 99, 6 }, { 95, 3 }, { 91, 7 }, { 85, 13 }, { 79, 7 }, { 75, 3 }, { 71, 6 }, { 57, 10 }, { 53, 7 }, { 49, 11 }, { 43, 2 }, { 39, 10 }, { 35, 7 }, { 31, 4 } };
    flags = new int [] { 11, 12, 12, 11, 12, 14, 13, 12, 12, 11, 12, 13, 12, 11, 12, 11, 12, 13, 14, 12, 12, 12, 12, 11, 12, 14, 12, 12, 12, 11, 12, 12, 13, 12, 12, 12, 12, 13, 14, 12, 13, 12, 12, 11, 13, 12, 14, 12 };
    codes = new int [] { 0, 0, 4, 0, 1, 1, 3, 2, 8, 0, 0, 1, 8, 0, 1, 0, 2, 4, 3, 0, 4, 8, 1, 0, 2, 4, 0, 8, 1, 0, 0, 4, 1, 4, 1, 2, 8, 1, 1, 0, 0, 1, 8, 0, 1, 2, 4, 0 };
    // First values never rise and often repeat, e.g. 209 twice and 21 six times; the trailing
    // commas inside some rows are legal Java and add no elements.
    pairsC = new int[][] {{ 215, 14 }, { 214, 11 }, { 213, 14 }, { 212, 9 }, { 211, 14 }, { 209, 14 }, { 209, 11 }, { 170, 0, }, { 169, 6, }, { 168, 0, }, { 168, 3, }, { 166, 0, }, { 164, 0, }, { 164, 5, }, { 162, 0, }, { 162, 3, }, { 131, 14 }, { 131, 12 }, { 130, 0, }, { 130, 4, }, { 129, 14 }, { 128, 0, }, { 128, 11 }, { 127, 14 }, { 127, 3 }, { 126, 0, }, { 125, 14 }, { 124, 0 }, { 124, 12 }, { 123, 4 }, { 69, 12 }, { 64, 10 }, { 64, 14 }, { 62, 10 }, { 62, 12 }, { 62, 14 }, { 25, 0 }, { 25, 14  }, { 25, 3 }, { 25, 11 }, { 23, 0 }, { 23, 14 }, { 21, 0 }, { 21, 14 }, { 21, 11 }, { 21, 3 }, { 21, 5 }, { 21, 9 }, { 19, 0 }, { 19, 14 }, { 19, 3 }, { 19, 11 }, { 17, 0 }, { 17, 14 }};
    widths = new int[] { 7, 9, 7, 8, 7, 7, 9, 7, 8, 7, 9, 7, 7, 8, 7, 9, 7, 9, 7, 9, 7, 7, 8, 7, 8, 7, 7, 7, 9, 9, 8, 9, 9, 7, 7, 7, 7, 7, 9, 9, 7, 7, 7, 7, 9, 9, 8, 8, 7, 7, 9, 9, 7, 7 };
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
      // Returns 47, the shared length of pairsA, runLengths and sizes.
      return runLengths.length;
  }
  public int getSizeCount(){
      // Returns 48, the length of flags, one more than getRunCount here.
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
     // Fixed at 22, unrelated to any array length in this class.
     return 22;
 };
 public int[][] getPairsC(){
     return pairsC;
 }
 public int[] getWidths(){
     return widths;
 }
 public int getDepth(){
    // Fixed at 7, not derived from the tables.
    return 7;
 }
}
