/*
 * Draws the high-score table for one difficulty and handles the keys that change the difficulty or
 * leave the screen. The constructor starts a Timer that runs a RepaintTask every 100 ms until
 * keyPressed cancels it. Each paint toggles blink, draws the three difficulty labels, then reads
 * up to five entries from spaceWar.scoreSlots[level]. Each entry is split at its last space into a
 * name and a score. keyPressed only changes level, and the next paint shows the new table.
 */
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.MediaException;
import javax.microedition.rms.RecordStoreNotOpenException;

// high score screen
public final class GameCanvas extends Canvas
{

        private SpaceWar spaceWar; 
        /**
         * Flips between 0 and 1 on each paint; the selected difficulty label is drawn only when it
         * is 1.
         */
        private int blink = 0;
        /**
         * Index into spaceWar.scoreSlots; keyPressed wraps it so it stays in 0 to 2.
         */
        private int level = 0;
        private String entry;
        
        private final Timer timer;
        private final TimerTask repaintTask; 

        public GameCanvas(SpaceWar spaceWar) {
                setFullScreenMode(true);
                this.spaceWar = spaceWar;

                entry = null;
                 
                 // With no game yet, level keeps its initial 0, so the screen opens on Easy.
                 if (spaceWar.game != null) {
                level = spaceWar.game.difficulty;
                 }

                timer = new Timer();
                repaintTask = new RepaintTask(this);
                // Starts immediately and repeats every 100 ms; this timer is cancelled only after
                // sunnetMenu returns normally.
                timer.schedule(repaintTask, 0, 100);
        }

        protected final void paint(Graphics g) {
                g.setColor(0);
                g.fillRect(0, 0, getWidth(), getHeight());

                // title
                g.setColor(0xffffff);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE));
                if (spaceWar.langID == 0) {
                        g.drawString("HIGH SCORE", getWidth() / 2, 0, Graphics.TOP | Graphics.HCENTER);
                }
                else g.drawString("\u0110I\u1ec2M CAO", getWidth() / 2, 0, Graphics.TOP | Graphics.HCENTER);
                
                int y = getHeight() / 7;
                
                // the selected difficulty blinks
                blink = 1 - blink;
                g.setColor(0xff0000);

                // An unselected label is drawn on every paint, and the selected one only on
                // alternate paints. The selected label is therefore visible for 100 ms and hidden
                // for 100 ms.
                if ((blink == 1 && level == 0) || (level != 0))
                    g.drawString("Easy", 0, y, Graphics.TOP | Graphics.LEFT);
                if ((blink == 1 && level == 1) || (level != 1))
                    g.drawString("Medium", getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
                if ((blink == 1 && level == 2) || (level != 2))
                    g.drawString("Hard", getWidth(), y, Graphics.TOP | Graphics.RIGHT);
                g.setColor(0xffffff);

                // score
                y += getHeight() / 7;
                for (int i = 1; i <= 5; i++) {

                        try {
                                entry = null;
                                // A null slot leaves entry null, so the loop below breaks and no
                                // ranks are drawn.
                                if (spaceWar.scoreSlots[level] != null) {
                                        entry = spaceWar.scoreSlots[level].getScoreEntry(i);
                                }
                        } catch (RecordStoreNotOpenException e) {
                                e.printStackTrace();
                        }

                        if (entry == null) {
                                // Stops at the first missing rank, so later ranks are not drawn
                                // even if they exist.
                                break;
                        } else {

                                // rank
                                g.setColor(0xff0000);
                                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                                g.drawString(i + ". ", 10, y, Graphics.TOP | Graphics.LEFT);

                                // name: everything before the last space
                                int dividerIndex = -1;
                                // Keeps the index of the last space, so names may contain spaces.
                                // Example: "AB CD 120" gives index 5, name "AB CD" and score
                                // "120".
                                for (int j = 0; j <= entry.length() - 1; j++) {
                                        if (entry.charAt(j) == ' ') 
                                        {
                                                dividerIndex = j;
                                        }
                                }
                                g.drawString(entry.substring(0, dividerIndex) + " ", 30, y, Graphics.TOP | Graphics.LEFT);

                                // score
                                g.setColor(0xffff00);
                                g.drawString(entry.substring(dividerIndex + 1, entry.length()),
                                        getWidth() - 10, y, Graphics.TOP | Graphics.RIGHT);

                                // Rows are a seventh of the height apart. The labels sit at h/7,
                                // rank 1 at 2h/7 and rank 5 at 6h/7, which leaves the bottom row
                                // for Back.
                                y += (getHeight() / 7);
                        }
                }

                g.setColor(0xffffff);
                if (spaceWar.langID == 0) g.drawString("Back", 10, getHeight() - 5, Graphics.BOTTOM | Graphics.LEFT);
                else g.drawString("Quay l\u1ea1i", 10, getHeight() - 5, Graphics.BOTTOM | Graphics.LEFT);

                Runtime.getRuntime().gc();
        }

        protected final void keyPressed(int keyCode) {
                Runtime.getRuntime().gc();
                // The cases below test the values returned by KeyMapper, not raw device key codes.
                int key = KeyMapper.getInstance().mapKeyCode(keyCode);

                switch (key) {
                case -201: { // back
                        // The timer is cancelled once the menu is up, so that the repaint task
                        // stops with this screen. If sunnetMenu throws, this screen stays and
                        // keeps repainting.
                        try {
                                spaceWar.sunnetMenu();
                                timer.cancel();
                                return;
                        } catch (MediaException ex) {
                                ex.printStackTrace();
                        } catch (IOException ex) {
                                ex.printStackTrace();
                        }
                        break;
                }

                case 223: { // previous difficulty
                        // Wraps around, so 0 goes to 2, and in the next case 2 goes to 0.
                        level--;
                        if (level < 0) {
                                level = 2;
                        }
                        break;
                }
                case 224: { // next difficulty
                        level++;
                        if (level > 2) {
                                level = 0;
                        }
                        break;
                }
                }
        }
}
