import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.MediaException;

/**
 * The splash, built by SpaceWar.initDisplay. AnimationTask pulses its colours every tick: first
 * pulse A (the MiniSoYo image tiled over a band in colorsA, framed in colorsB), then pulse B
 * (the game title over the band). When both pulses have ended the main menu (SpaceWar.sunnetMenu) follows.
 */
public final class SplashScreen extends Canvas {

	/** AnimationTask works only while this is true; cleared once the menu is called. */
	boolean running = true;

	/** Pulse A: level 1 to 11 and back to 0, direction, ticks held at the top. */
	int phaseA = 1;
	int dirA = 1;
	int cyclesA = 0;

	/** Pulse B: level 1 to 10 and back to 0, after pulse A. */
	int phaseB = 1;
	int dirB = 1;

	/** Red, green, blue of the band (colorsA) and of its frame (colorsB), set by AnimationTask. */
	int[] colorsA = { 30, 0, 0 };
	int[] colorsB = { 30, 30, 30 };

	private final SpaceWar owner;
	private final Timer timer;

	public SplashScreen(SpaceWar owner) {
		setFullScreenMode(true);
		this.owner = owner;
		timer = new Timer();
		// First tick at once, then every 100 ms.
		timer.schedule(new AnimationTask(this), 0, 100);
	}

	protected final void paint(Graphics g) {
		int w = getWidth();
		int h = getHeight();
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, w, h);

		if (phaseA == 0 && phaseB == 0) {
			if (running) {
				running = false;
				timer.cancel();
				try {
					owner.sunnetMenu();
				} catch (MediaException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return;
		}

		g.setColor(colorsA[0], colorsA[1], colorsA[2]);
		g.fillRect(0, h / 2 - 24, w, 48);
		g.setColor(colorsB[0], colorsB[1], colorsB[2]);
		g.drawRect(0, h / 2 - 24, w - 1, 47);

		if (phaseA > 0) {
			SpaceWar.drawMiniSoYo(g, 8, h / 2 - 16, w - 16, 32);
			return;
		}
		String text = "SpaceWar";
		byte[] bytes = new byte[text.length()];
		FontUtil.encode(text, bytes);
		int width = FontUtil.measure(bytes, 0, bytes.length, (byte) 0);
		FontUtil.draw(g, bytes, 0, bytes.length, (byte) 0, 0, w / 2 - width / 2, h / 2 - 8);
	}

	/** Key codes of this device, as the start code maps them. */
	public int getGameAction(int keyCode) {
		return SpaceWar.minisoyoGameAction(SpaceWar.minisoyoKeyConvert(keyCode));
	}

	public int getKeyCode(int gameAction) {
		return SpaceWar.minisoyoKeyCode(gameAction);
	}
}
