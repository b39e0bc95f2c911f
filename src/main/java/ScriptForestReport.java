/**
 * Builds one two-voice Vietnamese exchange, giving each voice's lines, their block sizes and the
 * block order kept in speakerOrder.
 */
final class ScriptForestReport extends DialogueScript {
	private int[] speakerOrder;
	
	ScriptForestReport() {
		String[] commandLines = {
				"Sky nghe r\u00f5 tr\u1ea3 l\u1eddi!",
				"T\u00ecnh h\u00ecnh th\u1ebf n\u00e0o r\u1ed3i Sky?",
				"T\u1ed1t! V\u1eady l\u00e0 c\u1eadu bi\u1ebft ph\u1ea3i l\u00e0m g\u00ec r\u1ed3i ph\u1ea3i kh\u00f4ng?",
				"\u0110\u01b0\u1ee3c! C\u00f3 t\u00ecnh h\u00ecnh g\u00ec m\u1edbi h\u00e3y b\u00e1o c\u00e1o ngay nh\u00e9!"
			};
		String[] pilotLines = {
				"Sky xin nghe",
				"\u1eeam! Hi\u1ec7n t\u00f4i \u0111ang \u1edf m\u1ed9t c\u00e1nh r\u1eebng kh\u00e1 r\u1ed9ng v\u00e0 ph\u00e1t hi\u1ec7n th\u00eam m\u1ed9t s\u1ed1 c\u00f4ng tr\u01b0\u1eddng khai th\u00e1c qu\u1eb7ng!",
				"\u0110\u01b0\u01a1ng nhi\u00ean s\u1ebd theo ph\u01b0\u01a1ng \u00e1n c\u0169 m\u00e0 l\u00e0m th\u00f4i!",
				"V\u00e2ng th\u01b0a s\u1ebfp"
			};
		// Both voices have 4 lines in a single block, so each count equals its array length.
		int[] commandTurns = {4};
		int[] pilotTurns = {4};
		speakerOrder = new int[]{0};
	}
}
