/**
 * Builds a short two-voice Vietnamese exchange, giving lines, block sizes and the block order kept
 * in speakerOrder.
 */
final class ScriptSunReport extends DialogueScript {
	private int[] speakerOrder;
	
	ScriptSunReport() {
		String[] commandLines = {
				"Sky nghe r\u00f5 tr\u1ea3 l\u1eddi ! Nghe r\u00f5 tr\u1ea3 l\u1eddi",
				"\u0110\u00e3 \u0111u\u1ed5i k\u1ecbp \u0111\u1ed1i t\u01b0\u1ee3ng ch\u01b0a?",
				"T\u00f4i hi\u1ec3u r\u1ed3i ! Ti\u1ebfp t\u1ee5c theo s\u00e1t nh\u00e9!"
			};
		String[] pilotLines = {
				"Sky xin nghe!",
				"B\u00e1o c\u00e1o ! T\u00f4i \u0111\u00e3 ra ngo\u00e0i h\u1ec7 M\u1eb7t Tr\u1eddi ! Hi\u1ec7n b\u1ecdn Alients \u0111ang ng\u0103n c\u1ea3n r\u1ea5t \u00e1c li\u1ec7t",
				"T\u00f4i \u0111\u00e3 r\u00f5"
			};
		// Each voice has 3 lines in a single block.
		int[] commandTurns = {3};
		int[] pilotTurns = {3};
		speakerOrder = new int[]{0};
	}
}
