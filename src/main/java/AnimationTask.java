/*
 * Drives a two-phase colour pulse on a SplashScreen from a Timer. Each run while canvas.running
 * steps phaseA, or phaseB once phaseA is 0, recomputes colorsA and colorsB from that phase and
 * repaints the whole canvas. Each phase ramps up, reverses when its direction field goes negative,
 * and ramps back down to 0.
 */
import java.util.TimerTask;

final class AnimationTask extends TimerTask {

  private final SplashScreen canvas;

  AnimationTask(SplashScreen canvas) {
    this.canvas = canvas;
  }

  public final void run() {

    if(canvas.running) {

      if(canvas.phaseA > 0) {
      // Once phaseA reaches 11 it holds there on each tick until cyclesA reaches 10; only then
      // does dirA flip and the ramp start down. At 11, colorsA is {250, 220, 0}.
      if(canvas.phaseA <=  11 && canvas.dirA > 0) {
        canvas.colorsA =  new int[]{30 + canvas.phaseA * 20, canvas.phaseA * 20,  0};
        canvas.colorsB =  new int[]{30 + canvas.phaseA * 20, 30 + canvas.phaseA * 20,  30 + canvas.phaseA * 20};

        if(canvas.phaseA <  11){
          canvas.phaseA ++;
        }

        if(canvas.phaseA ==  11) {
          if(canvas.cyclesA <  10) {
            canvas.cyclesA ++;
          } else
            canvas.dirA =  -1;
        }
      } else if(canvas.phaseA > 0 && canvas.dirA <  0) {
        canvas.phaseA --;

        canvas.colorsA =  new int[]{30 + canvas.phaseA * 20, canvas.phaseA * 20,  0};
        canvas.colorsB =  new int[]{30 + canvas.phaseA * 20, 30 + canvas.phaseA * 20,  30 + canvas.phaseA * 20};
      }
      } else if(canvas.phaseB > 0) {

        if(canvas.phaseB <  10 && canvas.dirB > 0) {

          // Colours are set before phaseB increments, so on the way up they peak at phaseB 9 with
          // {255, 225, 0}. The step of 25 keeps every component at or below 255.
          canvas.colorsA =  new int[]{30 + canvas.phaseB * 25, canvas.phaseB * 25,  0};
          canvas.colorsB =  new int[]{30 + canvas.phaseB * 25, 30 + canvas.phaseB * 25,  30 + canvas.phaseB * 25};

          canvas.phaseB ++;

          if(canvas.phaseB ==  10) {
            canvas.dirB =  -1;
          }
        } else if(canvas.phaseB > 0 && canvas.dirB <  0) {
          canvas.phaseB --;

          canvas.colorsA =  new int[]{30 + canvas.phaseB * 25, canvas.phaseB * 25,  0};
          canvas.colorsB =  new int[]{30 + canvas.phaseB * 25, 30 + canvas.phaseB * 25,  30 + canvas.phaseB * 25};
        }
      }

      canvas.repaint(0,   0,  canvas.getWidth(), canvas.getHeight());
    }
  }
}
