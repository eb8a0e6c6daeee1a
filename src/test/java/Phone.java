/*
 * Runs Main inside MicroEmulator's headless phone in the test's own JVM, reads Main's static
 * fields directly and feeds key and command events through DisplayAccess. Each wait is a poll:
 * waitFor checks a Condition every 20 ms and fails after 20 seconds. press, command and hold sleep
 * afterwards so the MIDlet's threads can act before the test reads state. Tests call start or play
 * first, because every other helper reads Main.instance.
 */
import java.lang.reflect.Field;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator's headless phone, as the README's start command does in its
 * window, and presses the phone's keys. Each test class runs in a JVM of its own.
 */
public class Phone {
    /**
     * These are the negative key codes sent to DisplayAccess; MenuPartsTest shows the canvases
     * reporting -6 and -7 for the two soft keys.
     */
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    public interface Condition {
        boolean holds();
    }

    /** Starts Main as the phone does, without waiting. */
    public static void launch() {
        // Headless mode is set before the emulator starts so that no AWT window is opened.
        System.setProperty("java.awt.headless", "true");
        // Memory record stores make each JVM start with empty stores. The system class loader
        // loads Main from the test classpath, so the Main whose statics the tests read is the one
        // that runs.
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Main"});
    }

    /** Starts Main and waits for the main menu. */
    public static void start() {
        launch();
        waitForMenu();
    }

    /** Starts Main again on the same phone, with the same record stores, once it has ended. */
    public static void restart() {
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        waitForMenu();
    }

    public static void waitForMenu() {
        waitFor(new Condition() {
            public boolean holds() {
                // Main.instance is null before the MIDlet starts and after it exits, so it is
                // checked before menu is read. The menu must also be the screen showing, not only
                // be in state 2.
                return Main.instance != null && Main.instance.menu.state == 2 && current() == Main.instance.menu;
            }
        });
    }

    /** Starts a new game from the main menu and waits for play. */
    public static GameLoop play() {
        // FIRE picks the entry the menu opens on, which starts a new game; state 3 is the play
        // state.
        start();
        press(FIRE);
        waitForState(3);
        return Main.instance.gameLoop;
    }

    /**
     * Plays the current level fast to its boss and beats it: hits do no harm, the hero has every
     * upgrade and stays under the boss. Returns once the next level or the all-clear text comes.
     */
    public static void beatLevel() {
        final GameLoop loop = Main.instance.gameLoop;
        final GameLevel level = loop.level;
        // Each hit adds stage.difficulty, so difficulty 0 makes hits harmless. The three upgrades
        // are set to the values items end at, and a frame delay of 2 ms speeds play.
        loop.frameDelayMs = 2;
        level.stage.difficulty = 0;
        level.hero.bulletLevel = 6;
        level.hero.shotPattern = 3;
        level.hero.fireRate = 2;
        waitFor(new Condition() {
            public boolean holds() {
                // On each poll, every 20 ms, while the boss is in phase 1, the hero is moved back
                // to the boss's x at y 150.
                if (level.started && level.boss.phase == 1) {
                    level.hero.setPosition(level.stage.bossX, 150);
                }
                // loop.level changes once the next level loads; after the last level, the loop
                // reaches state 99 or above instead.
                return loop.level != level || loop.state >= 99;
            }
        });
    }

    public static void waitForState(final int state) {
        waitFor(new Condition() {
            public boolean holds() {
                // Main.instance.gameLoop is read on every poll, so this needs a started MIDlet.
                return Main.instance.gameLoop.state == state;
            }
        });
    }

    private static DisplayAccess display() {
        // Looked up on every call, so it follows whichever MIDlet runs now, including after
        // restart.
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** Presses and releases a key on the phone, then lets the screen take it. */
    public static void press(int key) {
        // Both press and release are sent, so a canvas that reacts to either gets the key. The 150
        // ms sleep lets the event be handled before the caller reads state.
        display().keyPressed(key);
        display().keyReleased(key);
        sleep(150);
    }

    /** Picks a command on the screen that shows, as its soft key does. */
    public static void command(Command command, Displayable screen) {
        display().commandAction(command, screen);
        sleep(150);
    }

    /**
     * Keeps the key down for ms, so per-frame movement repeats for that long.
     */
    public static void hold(int key, int ms) {
        display().keyPressed(key);
        sleep(ms);
        display().keyReleased(key);
        sleep(60);
    }

    public static Displayable current() {
        return display().getCurrent();
    }

    /** The RGB colour at (x, y) of what the game loop last drew. */
    public static int gamePixel(int x, int y) {
        int[] rgb = new int[1];
        // Reads the loop's off-screen buffer rather than the display, masking off alpha.
        Main.instance.gameLoop.buffer.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    /** The RGB colour at (x, y) of the menu's screen as it paints now. */
    public static int menuPixel(int x, int y) {
        // Paints the menu into a fresh 176 x 208 image, so the pixel is what paint draws at the
        // moment of the call.
        Image image = Image.createImage(176, 208);
        Main.instance.menu.paint(image.getGraphics());
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    /** The left and right soft-key labels a canvas draws. */
    public static String[] softKeys(Object canvas) {
        try {
            // The labels are read by reflection with access checks turned off. Any object that is
            // not a SoftKeyPanel is read as a SoftKeyCanvas, and failures are rethrown as
            // RuntimeException.
            Class type = canvas instanceof SoftKeyPanel ? SoftKeyPanel.class : SoftKeyCanvas.class;
            Field left = type.getDeclaredField("leftLabel");
            Field right = type.getDeclaredField("rightLabel");
            left.setAccessible(true);
            right.setAccessible(true);
            return new String[] {(String) left.get(canvas), (String) right.get(canvas)};
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void waitFor(Condition condition) {
        // The condition is checked before the clock, so one that already holds returns at once,
        // and the deadline can pass by up to one 20 ms poll.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            sleep(20);
        }
    }

    public static void sleep(int ms) {
        try {
            // An interrupt ends the sleep early and is swallowed, so the caller may wait less than
            // ms.
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }
}
