import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The font helper every game screen writes with. A string is encoded one byte per
 * character (its index in GLYPHS: printable ASCII, then the Vietnamese letters), measured and
 * drawn from those bytes. The glyphs are drawn with the MIDP system font, in the colour that the
 * colour index picks from COLORS; a character missing from GLYPHS is encoded as '?'.
 */
public final class FontUtil {

	/** Every character the font holds; a byte of encoded text is an index into this string. */
	static final String GLYPHS = " !\"#$%&'()*+,-./0"
		+ "123456789:;<=>?@A"
		+ "BCDEFGHIJKLMNOPQR"
		+ "STUVWXYZ[\\]^_`abc"
		+ "defghijklmnopqrst"
		+ "uvwxyz{|}~"
		+ "\u00e0\u00e1\u1ea3\u00e3\u1ea1\u0103\u1eb1\u1eaf\u1eb3\u1eb5\u1eb7\u00e2\u1ea7\u1ea5\u1ea9\u1eab\u1ead"
		+ "\u0111\u00e8\u00e9\u1ebb\u1ebd\u1eb9\u00ea\u1ec1\u1ebf\u1ec3\u1ec5\u1ec7\u00ec\u00ed\u1ec9\u0129\u1ecb"
		+ "\u00f2\u00f3\u1ecf\u00f5\u1ecd\u00f4\u1ed3\u1ed1\u1ed5\u1ed7\u1ed9\u01a1\u1edd\u1edb\u1edf\u1ee1\u1ee3"
		+ "\u00f9\u00fa\u1ee7\u0169\u1ee5\u01b0\u1eeb\u1ee9\u1eed\u1eef\u1ef1\u1ef3\u00fd\u1ef7\u1ef9\u1ef5"
		+ "\u00c0\u00c1\u1ea2\u00c3\u1ea0\u0102\u1eb0\u1eae\u1eb2\u1eb4\u1eb6\u00c2\u1ea6\u1ea4\u1ea8\u1eaa\u1eac"
		+ "\u0110\u00c8\u00c9\u1eba\u1ebc\u1eb8\u00ca\u1ec0\u1ebe\u1ec2\u1ec4\u1ec6\u00cc\u00cd\u1ec8\u0128\u1eca"
		+ "\u00d2\u00d3\u1ece\u00d5\u1ecc\u00d4\u1ed2\u1ed0\u1ed4\u1ed6\u1ed8\u01a0\u1edc\u1eda\u1ede\u1ee0\u1ee2"
		+ "\u00d9\u00da\u1ee6\u0168\u1ee4\u01af\u1eea\u1ee8\u1eec\u1eee\u1ef0\u1ef2\u00dd\u1ef6\u1ef8\u1ef4";

	/** Text colours by index: 0 and 1 white, 2 yellow, 9 light cyan, 10 red, others between. */
	static final int[] COLORS = { 0xffffff, 0xffffff, 0xffff00, 0x00ff00, 0x00ffff, 0xff8000,
			0xff00ff, 0x8080ff, 0xc0c0c0, 0x80ffff, 0xff0000 };

	/** Small bold system font: its lines fit the 16 px rows the screens lay text out in. */
	static final Font FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

	private FontUtil() {
	}

	/** Writes one byte per character of text into out (which holds at least text.length()). */
	public static void encode(String text, byte[] out) {
		int unknown = GLYPHS.indexOf('?');
		for (int i = 0; i < text.length(); i++) {
			int g = GLYPHS.indexOf(text.charAt(i));
			out[i] = (byte) (g < 0 ? unknown : g);
		}
	}

	private static char[] decode(byte[] text, int offset, int length) {
		char[] chars = new char[length];
		for (int i = 0; i < length; i++) {
			chars[i] = GLYPHS.charAt(text[offset + i] & 0xff);
		}
		return chars;
	}

	/** Width in pixels of length encoded characters from offset. style is always 0 here. */
	public static int measure(byte[] text, int offset, int length, byte style) {
		return FONT.charsWidth(decode(text, offset, length), 0, length);
	}

	/**
	 * Draws length encoded characters from offset with their top left corner at (x, y), in
	 * colour COLORS[color]. The graphics colour and font are put back afterwards.
	 */
	public static void draw(Graphics g, byte[] text, int offset, int length, byte style, int color,
			int x, int y) {
		int oldColor = g.getColor();
		Font oldFont = g.getFont();
		g.setColor(COLORS[color % COLORS.length]);
		g.setFont(FONT);
		g.drawChars(decode(text, offset, length), 0, length, x, y, Graphics.TOP | Graphics.LEFT);
		g.setColor(oldColor);
		g.setFont(oldFont);
	}
}
