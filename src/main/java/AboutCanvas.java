/*
 * Draws an about screen of three info lines and a "Back" label in English or Vietnamese, and
 * leaves it when the mapped back key is pressed. Each string is turned into a byte buffer by
 * FontUtil.encode, then measured and drawn by FontUtil.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.MediaException;

public final class AboutCanvas extends Canvas {

    private SpaceWar owner = null;
    private String[] texts;
    private String[] vietnameseTexts = {
        "Người phát triển: DevOne & DevTwo & DevThree",
        "Tên ứng dụng: SpaceWar",
        "Số phiên bản: v1.0"
    };
    private String[] englishTexts = {
        "Developer name: DevOne & DevTwo & DevThree",
        "Application name: SpaceWar",
        "The version number: v1.0"
    };

    public AboutCanvas(SpaceWar owner) {
        this.owner = owner;
        // A langID of 0 picks English and any other value picks Vietnamese; texts is fixed here,
        // while the Back label reads langID again on every paint.
        if (owner.langID == 0) {
            texts = englishTexts;
        } else {
            texts = vietnameseTexts;
        }
    }

    protected final void paint(Graphics g) {
        this.setFullScreenMode(true);
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
        // Draw the info lines, centered
        int i = getHeight() / 2 - 16 - 4 - 4;
        // The first line starts 24 pixels above mid-height and each line moves down 16; with a
        // height of 320 the lines land at y 136, 152 and 168.
        for (int n = 0; n < 3; n++) {
            String t = texts[n];
            byte[] bytes = new byte[t.length()];
            FontUtil.encode(t, bytes);
            int swid = FontUtil.measure(bytes, 0, bytes.length, (byte) 0);
            // Subtracting half the measured width from half the screen width centers the line, so
            // a width of 240 and swid of 100 give x 70.
            FontUtil.draw(g, bytes, 0, bytes.length, (byte) 0, 9, getWidth()
                    / 2 - swid / 2, i);
            i += 8 + 8;

        }
        // Draw "Back"
        String text = "";
        if (owner.langID == 0) {
            text = "Back";
        } else {
            text = "Trở lại";
        }
        byte[] bytes = new byte[text.length()];
        FontUtil.encode(text, bytes);
        // The label sits at the left edge, 16 pixels above the bottom.
        FontUtil.draw(g, bytes, 0, bytes.length, (byte) 0, 2, 0,
                getHeight() - 16);
    }

    protected final void keyPressed(int keycode) {
        try {
            // Only the mapped code -201 acts; any MediaException or IOException from the mapping
            // or the menu switch is printed and the key press does nothing more.
            int i = KeyMapper.getInstance().mapKeyCode(keycode);
            switch (i) {
                // back soft key
                case -201:
                    owner.sunnetMenu();
                    break;
            }
        } catch (MediaException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
