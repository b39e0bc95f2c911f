import javax.microedition.lcdui.Displayable;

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
        display().keyPressed(keyCode);
        display().keyReleased(keyCode);
        Thread.sleep(60);
    }
}
