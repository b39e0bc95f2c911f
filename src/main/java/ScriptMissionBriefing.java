/**
 * Builds a two-voice Vietnamese dialogue split into two blocks per voice, with their order kept in
 * speakerOrder.
 */
final class ScriptMissionBriefing extends DialogueScript {
	private int[] speakerOrder;

	ScriptMissionBriefing() {
		String[] commandLines = {
				"Alo ! Trung t\u00e2m g\u1ecdi Sky ! Sky nghe r\u00f5 tr\u1ea3 l\u1eddi",
				"C\u1eadu \u0111ang \u1edf ch\u1ed7 n\u00e0o r\u1ed3i b\u00e1o c\u00e1o \u0111i!",
				" T\u1ed1t c\u1ee9 thi h\u00e0nh theo ph\u01b0\u01a1ng \u00e1n c\u0169!",
				"B\u00e1o c\u00e1o \u0111i Sky!",
				"T\u1ed1t! C\u1eadu h\u00e3y t\u00ecm c\u00e1ch x\u00e2m nh\u1eadp v\u00e0o h\u00e0nh tinh ! Nh\u1edb c\u1ea9n th\u1eadn"
			};
		String[] pilotLines = {
				"Sky xin nghe!",
				"D\u1ea1 t\u00f4i g\u1eb7p m\u1ed9t tr\u1ea1m ph\u00f2ng th\u1ee7 n\u1eefa ! T\u00f4i bi\u1ebft m\u00ecnh c\u1ea7n ph\u1ea3i l\u00e0m g\u00ec!",
				" V\u00e2ng th\u01b0a s\u1ebfp",
				"Sky xin \u0111\u01b0\u1ee3c b\u00e1o c\u00e1o!",
				"D\u01b0\u1eddng nh\u01b0 t\u00f4i \u0111\u00e3 th\u1ea5y \u0111\u01b0\u1ee3c h\u00e0nh tinh Alients",
				"V\u00e2ng th\u01b0a s\u1ebfp"
			};
		// The 5 centre lines split 3 then 2, and the 6 of Sky's lines split 3 then 3, matching the
		// two entries of speakerOrder.
		int[] commandTurns = {3, 2};
		int[] pilotTurns = {3, 3};
		
		speakerOrder = new int[]{0, 1};
	}
}
