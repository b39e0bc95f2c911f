/**
 * Builds one two-voice Vietnamese exchange about a report to the centre, giving lines, block sizes
 * and the block order kept in speakerOrder.
 */
final class ScriptJammerReport extends DialogueScript {
	private int[] speakerOrder;
	
	ScriptJammerReport() {
		String[] commandLines = {
				"Trung t\u00e2m \u0111ang nghe ! H\u00e3y b\u00e1o c\u00e1o \u0111i!",
				"T\u1ed1t l\u1eafm Sky ! T\u00f4i \u0111\u00e3 nh\u1eadn \u0111\u01b0\u1ee3c ! \u1eeam c\u1eadu h\u00e3y ph\u00e1 h\u1ee7y c\u00e0ng nhi\u00eau ra \u0111a c\u00e0ng t\u1ed1t \u0111\u1ec3 ng\u0103n ch\u1eb7n c\u00e1c tr\u1ea1m ph\u00f2ng th\u1ee7 c\u1ee7a ch\u00fang li\u00eac l\u1ea1c v\u1edbi nhau",
				"\u1eeam ! T\u00f4i ng\u1eebng li\u00eac l\u1ea1c \u0111\u00e2y"
			};
		String[] pilotLines = {
				"Al\u00f4! Sky xin \u0111\u01b0\u1ee3c b\u00e1o c\u00e1o ! Xin \u0111\u01b0\u1ee3c b\u00e1o c\u00e1o!",
				"B\u00e1o c\u00e1o , t\u00f4i ph\u00e1t hi\u1ec7n \u0111\u01b0\u1ee3c ra \u0111a li\u00ean l\u1ea1c c\u1ee7a ch\u00fang ! T\u00f4i \u0111ang g\u1eedi h\u00ecnh \u1ea3nh v\u1ec1 trung t\u00e2m",
				"T\u00f4i \u0111\u00e3 r\u00f5 th\u01b0a s\u1ebfp"
			};
		// Each voice has 3 lines in one block; speakerOrder has one entry to match.
		int[] commandTurns = {3};
		int[] pilotTurns = {3};
		
		speakerOrder = new int[]{1};
	}
}
