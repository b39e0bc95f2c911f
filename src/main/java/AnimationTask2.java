/*
 * While the menu canvas is shown, each run steps unusedX and unusedY through 0 to 10, wrapping to
 * 0, then repaints the whole canvas.
 */
import java.util.TimerTask;

final class AnimationTask2 extends TimerTask {
		
		private final MenuCanvas canvas;
		AnimationTask2(MenuCanvas cv){
			canvas = cv;
		}
		public final void run(){
			if(canvas.isShown())
			{
				if(canvas.unusedX<10)
					canvas.unusedX++;
				else
					canvas.unusedX=0;
				if(canvas.unusedY<10)
					canvas.unusedY++;
				else
					canvas.unusedY=0;
			canvas.repaint(0,0,canvas.getWidth(),canvas.getHeight());
			}
		}
	 }
