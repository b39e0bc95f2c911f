/*
 * Shows a two-page help screen on a full-screen canvas: page 0 lists the control keys and page 1
 * shows the four item pictures with their effects. The int menuState picks the page. keyPressed
 * changes it from the soft-key codes that KeyMapper returns and then calls repaint, and paint
 * reads it to draw the matching page. The right soft key on page 1 hands control back to the
 * parent through sunnetMenu.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.MediaException;

//==============================================================================
// HÖÔÙNG DAÃN
//==============================================================================

public final class HelpScreen extends Canvas {

    // Bien mo ta viec luu nhan truong hinh ch chuo menu da chon
    private int menuState = 0;

    /**
     * The owner of this screen; it is only used to leave the help pages through sunnetMenu.
     */
    private SpaceWar parent;

    // Toan bo hinh anh cac vat pham
    private Image plusDamageImage = null;  // item increase damage
    private Image doubleBulletImage = null; //   item double bullet
    private Image heartImage = null; // item Heart
    private Image missileImage = null;

    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    /**
     * Loads all four item images up front, so paint never reads resources. A missing or unreadable
     * PNG makes the constructor throw IOException, and then no screen is built.
     */
    public HelpScreen(SpaceWar parent) throws IOException {
        setFullScreenMode(true);

        // Khoi tao cac gia tri tu parent;
        this.parent = parent;

        // 1. plus damage
        plusDamageImage = Image.createImage("/pic/Items/PlusDamage.png");

        // 3. double bullet
        doubleBulletImage = Image.createImage("/pic/Items/DoubbleBullet.png");

        // 5. heart
        heartImage = Image.createImage("/pic/Items/Hearth.png");

        // 6. missle
        missileImage = Image.createImage("/pic/Items/Missile.png");
    }

    protected final void keyPressed(int keyCode) {
        // Asks the VM to collect garbage on every key press, before the key is handled.
        Runtime.getRuntime().gc();
        // Only the two mapped soft-key codes act here; arrows, digits and every other key leave
        // the page unchanged.
        switch (KeyMapper.getInstance().mapKeyCode(keyCode)) {

            // On page 0 this moves to page 1. On page 1 it calls sunnetMenu and resets to page 0
            // only if that call returns normally, so after a MediaException or IOException the
            // screen stays on page 1.
            case -202: // right soft key: next / exit
                if (menuState == 1) {
                    try {
                        parent.sunnetMenu();
                        menuState = 0;
                    } catch (MediaException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    menuState = 1;  // Bat co exit khi soft_right_key
                    repaint();
                }
                break;
            case -201: // left soft key: back
                if (menuState == 1) {
                    menuState = 0;
                    repaint();
                }
                break;
        } // end of switch on the mapped key
    } // end of keyPressed


    /**
     * Clears to black, switches to green and draws the page given by menuState; any other value
     * leaves only the black screen.
     */
    protected final void paint(javax.microedition.lcdui.Graphics g) {

        int y = 0;
        g.setFont(font);
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());

        switch (menuState) {
            case 0:
                g.setColor(0, 255, 0);
                String str = "UP,DOWN,LEFT,RIGHT";
                g.drawString(str, 0, y, Graphics.TOP | Graphics.LEFT);
                // Rows step down by a ninth of the height using integer division. At 180 pixels
                // each step is 20, so the eight rows sit at y = 0, 20, ..., 140 and the bottom
                // edge stays free for Next.
                y += getHeight() / 9;
                g.drawString("control the player", getWidth(), y, Graphics.TOP | Graphics.RIGHT);
                y += getHeight() / 9;
                str = "2,8,4,6";
                g.drawString(str, 0, y, Graphics.TOP | Graphics.LEFT);
                y += getHeight() / 9;
                g.drawString("control the player", getWidth(), y, Graphics.TOP | Graphics.RIGHT);
                y += getHeight() / 9;
                str = "Enter,5";
                g.drawString(str, 0, y, Graphics.TOP | Graphics.LEFT);
                y += getHeight() / 9;
                g.drawString("Shoot/No Shoot", getWidth(), y, Graphics.TOP | Graphics.RIGHT);
                y += getHeight() / 9;
                str = "1";
                g.drawString(str, 0, y, Graphics.TOP | Graphics.LEFT);
                y += getHeight() / 9;
                g.drawString("Special Weapon", getWidth(), y, Graphics.TOP | Graphics.RIGHT);

                // next
                g.drawString("Next", getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
                break;

            case 1:
                g.setColor(0, 255, 0);
                // Plus Damage
                y += getHeight() / 5;
                // Rows start one fifth down and step by a fifth. Each image is centred on the
                // quarter-width line, for example x = 240/4 - 16/2 = 52 for a 16-pixel image on a
                // 240-pixel screen.
                g.drawImage(plusDamageImage, getWidth() / 4 - plusDamageImage.getWidth() / 2, y, Graphics.TOP | Graphics.LEFT);
                g.drawString("Increase Damage", getWidth(), y, Graphics.TOP | Graphics.RIGHT);

                // Double Bullet
                y += getHeight() / 5;
                g.drawImage(doubleBulletImage, getWidth() / 4 - doubleBulletImage.getWidth() / 2, y, Graphics.TOP | Graphics.LEFT);
                g.drawString("Double Shoot", getWidth(), y, Graphics.TOP | Graphics.RIGHT);

                // Heart
                y += getHeight() / 5;
                g.drawImage(heartImage, getWidth() / 4 - heartImage.getWidth() / 2, y, Graphics.TOP | Graphics.LEFT);
                g.drawString("Max Health", getWidth(), y, Graphics.TOP | Graphics.RIGHT);

                // Missle
                y += getHeight() / 5;
                g.drawImage(missileImage, getWidth() / 4 - missileImage.getWidth() / 2, y, Graphics.TOP | Graphics.LEFT);
                g.drawString("Normal / Track Missile", getWidth(), y, Graphics.TOP | Graphics.RIGHT);

                // exit
                g.drawString("Back", 0, getHeight(), Graphics.BOTTOM | Graphics.LEFT);
                // Labels the right soft key, which on this page exits to the parent, while Back on
                // the left returns to page 0.
                g.drawString("Exit", getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
                break;
        }

    } // end of paint(javax.microedition.lcdui.Graphics)


} // HelpScreen
