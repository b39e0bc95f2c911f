/*
 * Canvas whose paint draws nothing and whose constructor ignores the passed key mapper.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

final class BlankCanvas extends Canvas {
 
  BlankCanvas(final KeyMapper mapper) {
   
  }
  
  protected final void paint(final Graphics g) {
   
  }
  
}
