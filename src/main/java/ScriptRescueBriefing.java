/**
 * Builds a short two-voice Vietnamese briefing, giving lines, block sizes and the block order kept
 * in speakerOrder.
 */
final class ScriptRescueBriefing extends DialogueScript {
	private int[] speakerOrder;
	
	ScriptRescueBriefing() {
		String[] commandLines = {
				"\u0110\u00e2y c\u00f3 l\u1ebd l\u00e0 c\u00e1i \u0111\u00edch m\u00e0 ch\u00fang ta c\u1ea7n \u0111\u1ebfn ! S\u00e0o huy\u1ec7t c\u1ee7a \u0111\u1ecbch",
				"C\u1eadu c\u1ea7n ph\u1ea3i c\u1ee9u k\u00ec \u0111\u01b0\u1ee3c 2 nh\u00e0 khoa h\u1ecdc v\u00e0 m\u1ed9t nh\u00e0 l\u00e3nh \u0111\u1ea1o c\u1ee7a ta",
				"Nhi\u1ec7m v\u1ee5 s\u1ebd r\u1ea5t kh\u00f3 ! H\u00e3y c\u1ea9n th\u1eadn"
			};
		String[] pilotLines = {
				"V\u00e2ng",
				"T\u00f4i \u0111\u00e3 hi\u1ec3u",
				"T\u00f4i \u0111\u00e3 s\u1eb5n s\u00e0ng th\u01b0a s\u1ebfp"
			};
		// Three lines per voice in one block each.
		int[] commandTurns = {3};
		int[] pilotTurns = {3};
		speakerOrder = new int[]{0};
	}
}
