import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts SpaceWar in MicroEmulator's headless host (once per test JVM, as
 * org.microemu.app.Headless does from the command line) and hands keys to it through the host.
 */
final class Host {
    private static boolean started;

    static SpaceWar start() throws Exception {
        // SpaceWar's class loads an image, so it is touched only once the device exists.
        if (!started) {
            started = true;
            Headless.main(new String[] { "--appclassloader", "system", "SpaceWar" });
            for (int i = 0; i < 100 && (SpaceWar.instance == null || SpaceWar.instance.display == null); i++) {
                Thread.sleep(100);
            }
        }
        return SpaceWar.instance;
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        return SpaceWar.instance.display.getCurrent();
    }

    /** Waits up to ten seconds until the current screen is of the given class. */
    static Displayable waitFor(Class screen) throws InterruptedException {
        for (int i = 0; i < 200 && !screen.isInstance(current()); i++) {
            Thread.sleep(50);
        }
        return current();
    }

    /** Presses and releases a key as the device delivers it, then lets the screen handle it. */
    static void key(int keyCode) throws InterruptedException {
        // One display for both: a key that ends the MIDlet leaves the host with none.
        DisplayAccess display = display();
        display.keyPressed(keyCode);
        display.keyReleased(keyCode);
        Thread.sleep(60);
    }

    /** The MIDlet once the start code has built its display and shows a screen. */
    static SpaceWar started() throws Exception {
        SpaceWar midlet = start();
        for (int i = 0; i < 200 && (midlet.display == null || midlet.display.getCurrent() == null); i++) {
            Thread.sleep(50);
        }
        return midlet;
    }

    /** Calls a no-argument method that o's class declares, private or not. */
    static Object call(Object o, String name) throws Exception {
        Method m = o.getClass().getDeclaredMethod(name, new Class[0]);
        m.setAccessible(true);
        return m.invoke(o, new Object[0]);
    }

    /** Reads a field that o's class declares, private or not. */
    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static int intField(Object o, String name) throws Exception {
        return ((Integer) field(o, name)).intValue();
    }

    /** Level n started on a new GameCanvas2 (the MIDlet's game) and set to play (state 0). */
    static GameCanvas2 level(int n) throws Exception {
        SpaceWar midlet = start();
        GameCanvas2 game = new GameCanvas2(midlet);
        midlet.game = game;
        game.currentLevel = n;
        game.startLevel(n);
        game.screenState = 0;
        return game;
    }

    /** One collision pass, as GameCanvas2.run makes it. */
    static void collide(GameCanvas2 game) throws Exception {
        ((CollisionChecker) field(game, "collisionChecker")).checkCollisions();
    }

    /**
     * Draws the world into an image and returns what it printed: GameCanvas2 reports a failed
     * enemy draw as NULL1/NULL2, a failed boss draw as NULL3x.
     */
    static String draw(GameCanvas2 game) throws Exception {
        Image img = Image.createImage(game.screenWidth, game.screenHeight);
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf));
        try {
            Method m = GameCanvas2.class.getDeclaredMethod("drawWorld", new Class[] { Graphics.class });
            m.setAccessible(true);
            m.invoke(game, new Object[] { img.getGraphics() });
        } finally {
            System.setOut(out);
        }
        return buf.toString();
    }
}
