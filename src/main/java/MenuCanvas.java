/*
 * Full-screen start menu that draws a scrolling seven-row list of eight labels over a centered
 * background image and turns key actions into calls on the owning SpaceWar. The constructor picks
 * the label array from owner.langID and starts a timer that runs an AnimationTask2 for this canvas
 * every 100 ms, while doDrawMenu re-reads langID on each paint. keyPressed maps raw codes through
 * KeyMapper, then either moves selectedIndex and scrollOffset together or calls activateItem,
 * which acts only while active is true. Five of the eight menu actions cancel the timer.
 */
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuCanvas extends Canvas {
    /**
     * Cancelled by the menu actions that leave this screen; a java.util.Timer cannot schedule
     * tasks again once cancelled, so the animation stops for good on this instance.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * When false, paint shows only message and activateItem ignores input; cleared when a new game
     * starts and set again by the -201 action.
     */
    private boolean active = true;
    /**
     * Index into items of the highlighted row, from 0 to items.length - 1.
     */
    private int selectedIndex = 0;
    /**
     * Index of the item drawn in the top row; seven rows are drawn from here, so with eight items
     * keyPressed keeps it at 0 or 1.
     */
    private int scrollOffset = 0;
    int unusedX = 0;
    int unusedY = 0;
    /**
     * Points at enItems when owner.langID is 0 and at viItems otherwise; both arrays must keep the
     * same order because activateItem dispatches by position, not by label.
     */
    private String[] items;
    private String[] viItems = { "V\u00e1n m\u1edbi", "Ti\u1ebfp t\u1ee5c", "English", "H\u01b0\u1edbng d\u1eabn", "\u0110i\u1ec3m cao", "Game Kh\u00e1c", "Gi\u1edbi thi\u1ec7u", "Tho\u00e1t" };
    /**
     * Position 2 holds the label of the language toggle handled by activateItem case 2.
     */
    private String[] enItems = { "New Game", "Continue", "Ti\u1ebfng Vi\u1ec7t", "Help", "Hight Score", "Other Games", "About", "Exit" };
    /**
     * doDrawMenu reads its width and height to center it, so it must be loaded before the first
     * paint.
     */
    private Image background = null;
    private String message = "no Message";
    private Font mediumFont;
    private Font smallFont;
    private SpaceWar owner;
    /**
     * Palette index passed to FontUtil.draw for the row being drawn, set again on every row.
     */
    private int colorIndex;
    /**
     * Scratch buffer reallocated for each row, with one byte per character of that row's label.
     */
    private byte[] encodedText;

    /**
     * Image.createImage throws IOException if the background resource cannot be read; the timer is
     * then never created.
     */
    public MenuCanvas(SpaceWar owner) throws IOException {
        mediumFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        this.setFullScreenMode(true);
        this.owner = owner;
        this.active = true;
        System.out.println("vao 1");
        // langID 0 selects English and any other value the other list, the same rule doDrawMenu
        // applies.
        if (owner.langID == 0) {
            items = enItems;
        }
        else {
            items = viItems;
        }
        background = Image.createImage("/pic/menu.png");
        System.out.println("vao 11");
        // Khoi tao bo dem timer de thuc hien tac vu
        timer = new Timer();
        timerTask = new AnimationTask2(this);
        
        // First run comes at once (delay 0), then every 100 ms on the timer's own thread until
        // timer.cancel().
        timer.schedule(timerTask, 0, 100);
    }

    protected final void paint(Graphics g) {
        // Xoa vung man hinh
        if (active) {
            g.setColor(0x00, 0x00, 0x00);
            g.fillRect(0, 0, this.getWidth(), this.getHeight());
            doDrawMenu(g);
        }
        else {
            g.setColor(0xFF, 0xFF, 0xFF);
            // With anchor 0, which MIDP treats as TOP|LEFT, the text starts a twenty-ninth of the
            // width in: a 240-pixel-wide screen gives x = 8.
            g.drawString(message, getWidth() / 29, getHeight() / 2, 0);
        }
        Runtime.getRuntime().gc();
    }

     private void doDrawMenu(Graphics g) {
        // Tinh toan tao do hien thi
        int screenHeight = getHeight();
        int itemHeight = mediumFont.getHeight();
        int visibleHeight = itemHeight * 5;
        // Centers a block five item heights tall: a 320-pixel screen with a 20-pixel font gives
        // startY = (320 - 100) / 2 = 110.
        int startY = (screenHeight - visibleHeight) / 2;

        // Re-selecting the array on every frame picks up a langID change without rebuilding this
        // canvas.
        if(owner.langID == 0){
            items = enItems;
        }
        else{
            items = viItems;
        }
        g.setFont(smallFont);
        // draw menu background
        g.drawImage(background, getWidth()/2 - background.getWidth()/2, getHeight()/2 - background.getHeight()/2, Graphics.TOP | Graphics.LEFT);
        
        // Ve danh sach
        for (int i = scrollOffset; i < scrollOffset + 7; i++) {
            if (selectedIndex == i) {
                g.setColor(0xff, 0x00, 0x00);
            }
            else {
                g.setColor(0xff, 0xff, 0xff);
            }
            // The selected row gets colour index 10 (red); the other rows get 1 (white).
            if (selectedIndex == i) {
                colorIndex = 10;
            }
            else {
                colorIndex = 1;
            }
            int j = i;
            // Wraps a row index past the end back to the start once, e.g. i = 8 with eight items
            // draws items[0].
            if (i >= items.length) {
                j = i - items.length;
            }
            encodedText = new byte[items[j].length()];
            FontUtil.encode(items[j], encodedText);
            // Rows are 16 pixels apart (shift by 4) and start 6 pixels above startY: with startY
            // 110 the top row is at y 104 and the third at 136.
            FontUtil.draw(g, encodedText, 0, items[j].length(), (byte) 0, colorIndex, this.getWidth() / 2, startY - 6 + ((i - scrollOffset) << 4));
        }
    }

    protected final void keyPressed(int keyCode) {
        // Switches on the action code KeyMapper returns, not on the raw key code; each handled
        // action ends in repaint.
        int action = KeyMapper.getInstance().mapKeyCode(keyCode);
        switch (action) {
            case -203:
                try {
                    // Exceptions from building a game or opening another screen are printed
                    // instead of leaving keyPressed, and repaint still runs.
                    activateItem();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                repaint();
                return;
            case -201:
                active = true;
                repaint();
                return;
            case -202:
                repaint();
                return;
            case 221:
                // The view scrolls up only when the selection is already in the top visible row:
                // selected 1 with offset 1 becomes selected 0, offset 0.
                if (selectedIndex > 0) {
                    if (scrollOffset == selectedIndex) {
                        scrollOffset--;
                    }
                    selectedIndex--;
                }
                else {
                    // Wrapping from the first item to the last gives, with eight items, selected 7
                    // and offset 1, so items 1 to 7 are visible.
                    selectedIndex = items.length - 1;
                    scrollOffset = selectedIndex - 6;
                }
                System.out.println(new StringBuffer().append(selectedIndex).append(" ").append(scrollOffset).toString());
                repaint();
                return;
            case 222:
                if (selectedIndex < items.length - 1) {
                    // Scrolls once the selection reaches the seventh visible row: selected 6 with
                    // offset 0 becomes selected 7, offset 1.
                    if (selectedIndex == scrollOffset + 6) {
                        scrollOffset++;
                    }
                    selectedIndex++;
                }
                else {
                    // From the last item back to the first, with the view reset to the top.
                    selectedIndex = 0;
                    scrollOffset = 0;
                }
                System.out.println(new StringBuffer().append(selectedIndex).append(" ").append(scrollOffset).toString());
                repaint();
                return;
            // Same effect as the -203 action.
            case 225:
                try {
                    activateItem();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                repaint();
                return;
            case 223:
                repaint();
                return;
            case 224:
                repaint();
                return;
            default:
                return;
        }
    }

    private void activateItem() throws Exception {
        // Dispatches on position, so both languages share these cases; nothing happens while
        // active is false.
        if (active) {
            switch (selectedIndex) {
                case 0:
                    // Cleared so that a later repaint of this canvas shows message instead of the
                    // menu.
                    active = false;
                    if (owner.game != null) {
                        owner.game = null;
                    }
                    // Any earlier game is dropped, so a new game always starts from the fresh
                    // object's currentLevel.
                    owner.game = new GameCanvas2(owner);
                    owner.game.startLevel(owner.game.currentLevel);
                    owner.game.start2();
                    owner.display.setCurrent(owner.game);
                    timer.cancel();
                    break;
                case 1:
                    timer.cancel();
                    System.out.println("continue");
                    // Continue reuses an existing game, resetting its screenState to 0, and builds
                    // one only when none exists.
                    if (owner.game == null) {
                        owner.game = new GameCanvas2(owner);
                        owner.game.startLevel(owner.game.currentLevel);
                    }
                    else {
                        owner.game.screenState = 0;
                    }
                    owner.game.start2();
                    owner.display.setCurrent(owner.game);
                    break;
                case 2:
                    // langID 1 becomes 0 and any other value becomes 1; the timer keeps running
                    // and keyPressed repaints right after, showing the new labels.
                    if (owner.langID == 1) {
                        owner.langID = 0;
                        items = enItems;
                    }
                    else {
                        owner.langID = 1;
                        items = viItems;
                    }
                    break;
                case 3:
                    timer.cancel();
                    owner.help();
                    break;
                case 4:
                    timer.cancel();
                    owner.highScore();
                    break;
                case 5:
                {
                    owner.platformRequest("http://games.example");
                    owner.exitMidlet();
                    break;
                }
                case 6:
                    owner.introduce();
                    break;
                case 7:
                    timer.cancel();
                    owner.exitMidlet();
                    break;
            }
        }
    }
}
