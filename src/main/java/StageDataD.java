/**
 * Builds a stage's lookup tables in the constructor, records the SpaceWar reference in app and
 * serves the tables to StageBase callers. There are three index-aligned groups: pairsA, runLengths
 * and sizes with 37 entries each; pairsB, flags and codes with 46 each; pairsC and widths with 7
 * each. Arrays are returned as stored, getRunCount and getSizeCount report the lengths of
 * runLengths and flags, and getCount and getDepth return fixed values.
 */
final class StageDataD extends StageBase {

  private int[][] pairsA;

  private int[] runLengths;

  private int[] sizes;

  private int[][] pairsB;

  private int[] flags;

  private int[] codes;

  private int[][] pairsC;

  private int[] widths;

  public StageDataD(SpaceWar game) {
      this.app = game;
      
      // Every row is a value followed by 0, with first values falling from 203 to 23.
      pairsA = new int[][] {{ 203, 0 }, { 199, 0 }, { 194, 0 }, { 190, 0 }, { 183, 0 }, { 179, 0 }, { 174, 0 }, { 170, 0 }, { 163, 0 }, { 159, 0 }, { 154, 0 }, { 150, 0 }, { 138, 0 }, { 132, 0 }, { 128, 0 }, { 124, 0 }, { 120, 0 }, { 114, 0 }, { 109, 0 }, { 105, 0 }, { 95, 0 }, { 91, 0 }, { 87, 0 }, { 83, 0 }, { 79, 0 }, { 75, 0 }, { 71, 0 }, { 67, 0 }, { 63, 0 }, { 54, 0 }, { 48, 0 }, { 44, 0 }, { 40, 0 }, { 35, 0 }, { 31, 0 }, { 27, 0 }, { 23, 0 } };
      runLengths = new int[] {1, 3, 1, 2, 1, 3, 1, 2, 1, 3, 1, 2, 2, 3, 1, 6, 5, 1, 2, 6, 4, 3, 2, 1, 2, 2, 1, 4, 1, 2, 1, 5, 1, 2, 4, 2, 3};
      sizes = new int[] {8, 1, 7, 2, 8, 1, 7, 2, 8, 1, 7, 2, 2, 3, 6, 2, 1, 6, 2, 1, 3, 2, 3, 6, 4, 3, 8, 3, 6, 4, 8, 1, 1, 7, 2, 1, 1};
      // Several first values repeat, such as 109 on three consecutive rows and 150, 101 and 45 on
      // two each.
      pairsB = new int[][] {{ 207, 12 }, { 201, 7 }, { 197, 4 }, { 196, 11 }, { 189, 7 }, { 186, 2 }, { 185, 12 }, { 182, 3 }, { 179, 11 }, { 176, 2 }, { 173, 12 }, { 170, 3 }, { 163, 5 }, { 159, 4 }, { 154, 5 }, { 150, 7 }, { 150, 2 }, { 147, 9 }, { 143, 12 }, { 142, 2 }, { 139, 9 }, { 134, 2 }, { 130, 9 }, { 127, 5 }, { 124, 7 }, { 120, 9 }, { 117, 8 }, { 109, 7 }, { 109, 2 }, { 109, 11 }, { 101, 12 }, { 101, 2 }, { 82, 10 }, { 81, 2 }, { 77, 7 }, { 73, 5 }, { 69, 13 }, { 64, 2 }, { 61, 12 }, { 60, 7 }, { 45, 2 }, { 45, 11 }, { 29, 2 }, { 30, 11 }, { 27, 7 }, { 23, 3 }};
      flags = new int [] { 13, 12, 9, 10, 12, 12, 9, 10, 12, 10, 12, 9, 12, 10, 12, 9, 12, 10, 9, 13, 12, 10, 12, 10, 9, 12, 12, 12, 10, 9, 13, 9, 9, 13, 12, 10, 9, 12, 9, 12, 13, 10, 9, 10, 12, 12 };
      codes = new int [] { 3, 1, 0, 0, 8, 0, 1, 0, 4, 1, 1, 2, 8, 0, 4, 0, 0, 1, 1, 1, 0, 0, 1, 1, 2, 4, 0, 8, 0, 0, 4, 1, 2, 1, 9, 1, 0, 4, 1, 0, 4, 1, 2, 0, 8, 0 };
      pairsC = new int[][] {{ 212, 2 }, { 135, 8 }, { 122, 1 }, { 97, 13 }, { 96, 2 }, { 62, 13 }, { 43, 0  }};
      // All seven widths are 6, one per pairsC row.
      widths = new int[] { 6, 6, 6, 6, 6, 6, 6 };
    
    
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
      // Returns 37, the shared length of pairsA, runLengths and sizes.
      return runLengths.length;
  }
  public int getSizeCount(){
      // Returns 46, the length of flags.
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
     // Fixed at 14, unrelated to any array length here.
     return 14;
 };
 public int[][] getPairsC(){
     return pairsC;
 };
 public int[] getWidths(){
     return widths;
 };
 public int getDepth(){
    // Fixed at 5, not derived from the tables.
    return 5;
 }
}
