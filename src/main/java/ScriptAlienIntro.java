/**
 * Builds the data for one two-voice Vietnamese dialogue: the centre's lines, Sky's lines, how many
 * lines fall in each block, and the block order kept in speakerOrder.
 */
final class ScriptAlienIntro extends DialogueScript {
	private int[] speakerOrder;
	
	ScriptAlienIntro() {
		String[] commandLines = {
				"Alo ! Trung t\u00e2m \u0111ang nghe",
				"\u1eeam ! Qu\u1eb7ng n\u0103ng l\u01b0\u1ee3ng \u00e0 ! T\u1ed1t t\u00f4i ngh\u0129 ch\u00fang r\u1ea5t quan tr\u1ecdng \u0111\u1ed1i v\u1edbi b\u1ecdn Alients . C\u1eadu h\u00e3y ph\u00e1 h\u1ee7y c\u00e0ng nhi\u1ec1u ro bot cho t\u00f4i",
				"Kh\u00f4ng \u0111\u01b0\u1ee3c khinh \u0111\u1ecbch ! Nh\u1edb c\u1ea9n th\u1eadn \u0111\u00f3 ! T\u00f4i ng\u1eaft li\u00ean l\u1ea1c \u0111\u00e2y!"
			};
		String[] pilotLines = {
				"Al\u00f4! Sky xin \u0111\u01b0\u1ee3c b\u00e1o c\u00e1o trung t\u00e2m",
				"Hi\u1ec7n t\u00f4i \u0111ang \u1edf m\u1ed9t v\u00f9ng \u0111\u1ea5t \u0111\u00e1 v\u00e0 v\u1eeba ph\u00e1t hi\u1ec7n \u0111\u01b0\u1ee3c m\u1ed9t s\u1ed1 robot \u0111ang khai th\u00e1c qu\u1eb7ng n\u0103ng l\u01b0\u1ee3ng! T\u00f4i \u0111ang g\u1eedi h\u00ecnh \u1ea3nh cho s\u1ebfp!",
				"\u0110\u01a1n gi\u1ea3n th\u00f4i th\u01b0a s\u1ebfp!",
				"V\u00e2ng th\u01b0a s\u1ebfp"
			};
		// Each turn count equals its voice's line total: 3 centre lines and 4 of Sky's, one block
		// each.
		int[] commandTurns = {3};
		int[] pilotTurns = {4};
		speakerOrder = new int[]{1};
	}
}
