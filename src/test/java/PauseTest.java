/*
 * Showing another screen over the game moves the loop to state 55. Showing the game again keeps it
 * there with mapY frozen. Any key, LEFT here, resumes the same level in state 3, and scrolling
 * goes on.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;

import org.junit.Test;

public class PauseTest {
    @Test
    public void hidingTheGamePausesItUntilAKey() {
        GameLoop loop = Phone.play();
        GameLevel level = loop.level;
        // another screen comes over the game, as a phone's call does, then goes
        Main.display.setCurrent(new Form("call"));
        Phone.waitForState(55);
        Main.display.setCurrent(loop);
        Phone.sleep(300);
        int mapY = level.mapY;
        Phone.sleep(500);
        assertEquals(55, loop.state);
        assertEquals(mapY, level.mapY);
        Phone.press(Phone.LEFT);
        Phone.waitForState(3);
        assertSame(level, loop.level);
        Phone.sleep(300);
        assertTrue(level.mapY > mapY);
    }
}
