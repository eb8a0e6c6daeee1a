/*
 * Runs the game on a simulated phone to check the splash frames and the main menu, and checks that
 * Worker keeps going after a task throws.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class StartTest {
    @Test
    public void splashShowsItsThreeFramesThenTheMenu() {
        Phone.launch();
        Vector frames = new Vector();
        // Polls every 40 ms until the menu reaches state 2, sampling one pixel while state is 1
        // and recording a colour only when it differs from the last one, so each splash frame is
        // counted once.
        while (Main.instance == null || Main.instance.menu.state != 2) {
            // Reading the pixel or Main.instance throws while nothing is up yet, and such polls
            // are skipped.
            try {
                Integer colour = new Integer(Phone.menuPixel(88, 104));
                if (Main.instance.menu.state == 1 && !colour.equals(frames.isEmpty() ? null : frames.lastElement())) {
                    frames.addElement(colour);
                }
            } catch (RuntimeException notYetDrawn) {
            }
            Phone.sleep(40);
        }
        // softstar.png, gamecool.png and logo.png in turn
        assertEquals("[15769632, 2138352, 12595248]", frames.toString());
        Phone.waitForMenu();
        TextMenu menu = (TextMenu) Main.instance.menu.currentPage;
        assertArrayEquals(new String[] {"繼續遊戲", "開始遊戲", "遊戲設置", "遊戲幫助", "排行榜"}, menu.items);
        assertTrue(menu.skipFirstFlag);
        assertArrayEquals(new String[] {"確定", "退出"}, Phone.softKeys(Main.instance.menu));
        assertEquals(0x203060, Phone.menuPixel(2, 2));
    }

    @Test
    public void theWorkerRunsTheNextTaskAfterOneFails() {
        final boolean[] ran = new boolean[1];
        Worker worker = new Worker();
        worker.submit(new Runnable() {
            public void run() {
                throw new RuntimeException("a failing task");
            }
        });
        // The pause lets the first task fail before the second one is queued.
        Phone.sleep(200);
        worker.submit(new Runnable() {
            public void run() {
                ran[0] = true;
            }
        });
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return ran[0];
            }
        });
        worker.stop();
    }
}
