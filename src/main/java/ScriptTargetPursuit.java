/**
 * Builds a short two-voice Vietnamese exchange, giving lines, block sizes and the block order kept
 * in speakerOrder.
 */
final class ScriptTargetPursuit extends DialogueScript {
	private int[] speakerOrder;
	
	ScriptTargetPursuit() {
		String[] commandLines = {
				"Trung t\u00e2m \u0111ang nghe ! C\u00f3 t\u00ecnh h\u00ecnh g\u00ec m\u1edbi \u00e0 Sky?",
				"Ti\u1ebfp t\u1ee5c b\u00e1m s\u00e1t , n\u1ebfu c\u00f3 c\u1ea3n tr\u1ee3 h\u00e3y ti\u00eau di\u1ec7t b\u1edbt ch\u00fang!"
			};
		String[] pilotLines = {
				"Al\u00f4 ! Sky xin b\u00e1o c\u00e1o ! Sky xin b\u00e1o c\u00e1o !",
				"\u0110\u1ed1i t\u01b0\u1ee3ng \u0111\u00e3 di chuy\u1ec3n ra ngo\u00e0i h\u1ec7 m\u1eb7t tr\u1eddi ! T\u00f4i mu\u1ed1n xin ch\u1ec9 th\u1ecb !",
				"V\u00e2ng th\u01b0a s\u1ebfp"
			};
		// 2 centre lines and 3 of Sky's, each voice in a single block.
		int[] commandTurns = {2};
		int[] pilotTurns = {3};
		speakerOrder = new int[]{1};
	}
}
