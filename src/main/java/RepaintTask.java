/*
 * Timer task that, on each run, asks the canvas to repaint its whole area.
 */
import java.util.TimerTask;

final class RepaintTask extends TimerTask {

	private final GameCanvas canvas;

	RepaintTask(final GameCanvas canvas) {
		this.canvas = canvas;
	}

	public final void run() {
		canvas.repaint(0, 0, canvas.getWidth(), canvas.getHeight());
	}
	
}
