/*
 * Runs the MIDlet life cycle and screen flow. The first startApp starts a MathUtil thread, and
 * later starts show the splash through initDisplay, the only place that sets display, which every
 * screen method uses. Each screen method builds a fresh canvas and makes it current, while
 * pauseApp drops those references and sets the shared MathUtil.paused flag. saveScore shows a name
 * form whose Save and Cancel commands come back to commandAction, which stores the entry in one of
 * three HighScoreTable slots. Static helpers remap key codes and tile a small image.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.MediaException;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

// Main MIDlet: screen switching, score saving and key mapping
public class SpaceWar extends MIDlet implements CommandListener {

    public Display display;
    public GameCanvas2 game;
    public static SpaceWar instance;
    /**
     * 0 picks the English labels in saveScore, and any other value picks the Vietnamese ones.
     */
    public int langID;
    public int isSound;
    public HelpScreen Help;
    public GameCanvas HighScore;
    public SplashScreen sunnetFlash;
    public MenuCanvas sunnetCanvas;
   
    HighScoreTable[] scoreSlots;
    private Form scoreForm;
    private Command saveCommand;
    private Command cancelCommand;
    private TextField nameField;
    private int pendingSlot;
    private int pendingScore;

	public AboutCanvas about;
	/**
	 * Static, so it survives pause and resume: startApp starts the MathUtil thread only while it
	 * is 0, and afterwards goes straight to initDisplay.
	 */
	public static int initCount = 0;
	
	static Image miniSoYoImage;

	static {
		try {
			miniSoYoImage = Image.createImage("/mnsywm.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

    public void startApp() {
    	MathUtil.paused = false;
    	if ( initCount == 0 ) {
			new MathUtil(this, 0).start();
			initCount++;
			
		} else {
			initDisplay(); 
		}
    }
    
    public void introduce() {
 
       	if ( about != null ) {
       		about = null;
       	}
       	
       	about = new AboutCanvas(this);
       	display.setCurrent(about);
    }

    public void pauseApp() {
        // A later startApp rebuilds the splash through initDisplay, because initCount is then
        // above 0.
        MathUtil.paused = true;
        if (game != null) game = null;
        if (sunnetCanvas != null) sunnetCanvas = null;
        if (sunnetFlash != null) sunnetFlash = null;
        Runtime.getRuntime().gc();
    }

    public void destroyApp(boolean unconditional) {
        
    }

    public void exitMidlet() {
        destroyApp(true);
        notifyDestroyed();
    }

    public void sunnetMenu() throws MediaException, IOException {
        if (sunnetCanvas != null) {
            sunnetCanvas = null;
        }
        sunnetCanvas = new MenuCanvas(this);
        display.setCurrent(sunnetCanvas);
    }

    public void highScore() {
        if (HighScore != null)
            HighScore = null;
        HighScore = new GameCanvas(this);
        display.setCurrent(HighScore);
    }

    public void help() throws IOException {
        if (Help != null) 
        	Help = null;
        Help = new HelpScreen(this);
        display.setCurrent(Help);
    }

    /**
     * The two commands from the latest saveScore are matched by reference, and any other command
     * does nothing.
     */
    public void commandAction(Command cmd, Displayable d) {
        try {
            if (cmd == saveCommand) {
                try {
                    // The stored text is the typed name, a space and the score, e.g. name ACE with
                    // score 1200 gives "ACE 1200".
                    String saveName = new StringBuffer()
                            .append(nameField.getString())
                            .append(" ").append(pendingScore)
                            .toString();

                    // scoreSlots is only allocated by clearState, with 3 entries. That method must
                    // have run and pendingSlot must be 0..2, or this line throws. A slot's table,
                    // opened at the start, is kept, so its record store is opened once.
                    if (scoreSlots[pendingSlot] == null)
                        scoreSlots[pendingSlot] = new HighScoreTable(pendingSlot);
                    scoreSlots[pendingSlot].insertScore(saveName);

                } catch (RecordStoreNotOpenException e) {
                    e.printStackTrace();
                } catch (InvalidRecordIDException e) {
                    e.printStackTrace();
                } catch (RecordStoreException e) {
                    e.printStackTrace();
                }
                // Also reached after a record store exception was printed, so the high score
                // screen appears whether or not the insert worked.
                highScore();

            } else if (cmd == cancelCommand) {
                sunnetMenu();
            }

        } catch (MediaException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A new form and new commands are made on every call, so the references commandAction compares
     * against belong to the form on screen.
     */
    public void saveScore(String existingName, int score, int slot) {
        game = null;
        pendingScore = score;
        pendingSlot = slot;
        if ( langID == 0 ){
        	scoreForm = new Form("Save Score");
        }else{
        	scoreForm = new Form("Lưu Điểm");
        }

        if ( langID == 0 ){
        	saveCommand = new Command("Save", Command.OK, 0);
        }else{
        	saveCommand = new Command("Lưu", Command.OK, 0);
        }
        
        if ( langID == 0 ){
        	cancelCommand = new Command("Cancel", Command.CANCEL, 0);
        }else{
        	cancelCommand = new Command("Hủy", Command.CANCEL, 0);
        }

        nameField = new TextField(langID == 0 ? "Name:" : "Tên:", "", 30, TextField.ANY);
        scoreForm.append(new StringBuffer().append(langID == 0 ? "Your score: " : "Điểm của bạn: ").append(score).toString());
        // setString throws IllegalArgumentException if existingName is longer than the
        // 30-character maximum set above.
        nameField.setString(existingName);
        scoreForm.append(nameField);
        scoreForm.addCommand(saveCommand);
        scoreForm.addCommand(cancelCommand);
        scoreForm.setCommandListener(this);

        display.setCurrent(scoreForm);
    }

    /**
     * Allocates a fresh array of three empty score slots, so any slot tables opened before are let
     * go.
     */
    public void clearState() {
        game = null;
        isSound = 1;
        Help = null;
        HighScore = null;
        sunnetFlash = null;
        sunnetCanvas = null;
        scoreSlots = new HighScoreTable[3];
        pendingSlot = 0;
        pendingScore = 0;
        about = null;
    }

    public void initDisplay() {
        instance = this;
        display = Display.getDisplay(this);
        sunnetFlash = new SplashScreen(this);
        display.setCurrent(sunnetFlash);
    }

    public void resetState() {
        clearState();
        // all fields reset in clearState()
    }
    
    public void startSplash() {
    	initDisplay();
    }
    
    // Remaps raw key codes to the codes used by the rest of the game
    public static int minisoyoKeyConvert(int key) {
    	if (key == -21)
	    	return -6;
    	else if (key == -22)
	    	return -7;
    	else if (key == -20)
	    	return -5;
    	else if (key == -1)
	    	return -1;
    	else if (key == -6)
	    	return -2;
    	else if (key == -2)
	    	return -3;
    	else if (key == -5)
	    	return -4;
	
    	return key;
    }
    
    /**
     * Takes converted codes and digit keys, e.g. '4' or -3 gives LEFT; -6, -7 and unknown codes
     * all give 0.
     */
    public static int minisoyoGameAction(int keyCode) {
        switch (keyCode) {

            case -6:
            case -7: return 0;
            case -5:
            case '5': return Canvas.FIRE;
            case -1:
            case '2': return Canvas.UP;
            case -2:
            case '8': return Canvas.DOWN;
            case -3:
            case '4': return Canvas.LEFT;
            case -4:
            case '6': return Canvas.RIGHT;
            case Canvas.KEY_POUND: return Canvas.GAME_D;
            case Canvas.KEY_STAR: return Canvas.GAME_C;
            case '9': return Canvas.GAME_B;
            case '7': return Canvas.GAME_A;
            default: return 0;
        }
    }
    
     /**
      * Inverse of minisoyoGameAction for the arrows and fire, e.g. LEFT gives -3, which maps back
      * to LEFT. GAME_A to GAME_D give keys 7, 9, star and pound, and anything else gives 0.
      */
     public static int minisoyoKeyCode(int gameAction) {
        switch (gameAction) {
            case Canvas.UP:
                return -1;
            case Canvas.DOWN:
                return -2;
            case Canvas.LEFT:
                return -3;
            case Canvas.RIGHT:
                return -4;
            case Canvas.FIRE:
                return -5;
            case Canvas.GAME_A:
                return Canvas.KEY_NUM7;
            case Canvas.GAME_B:
                return Canvas.KEY_NUM9;
            case Canvas.GAME_C:
                return Canvas.KEY_STAR;
            case Canvas.GAME_D:
                return Canvas.KEY_POUND;
            default:
                return 0;
        }
    }
    
    /**
     * Tiles from (x, y) in steps of the image size until w by h is covered, so the last column can
     * overrun: a 16-pixel-wide image with w 40 draws at 0, 16 and 32, reaching 48.
     */
    public static void drawMiniSoYo(Graphics g, int x, int y, int w, int h) {
		
		for (int x2 = 0; x2 < w; x2+=miniSoYoImage.getWidth())
		{
			for (int y2 = 0; y2 < h; y2+=miniSoYoImage.getHeight())
			{
				g.drawImage(miniSoYoImage, x + x2, y + y2, Graphics.TOP | Graphics.LEFT);
			}	
		}
	}

}
