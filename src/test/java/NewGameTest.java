/*
 * FIRE on the entry the menu opens on starts a new game. Once state 3 comes, the game loop is on
 * screen with level 1 fully read: 32 map rows, 7 enemies and the loading bar at 100.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class NewGameTest {
    @Test
    public void newGameLoadsLevelOneWithItsProgressLabels() {
        Phone.start();
        Phone.press(Phone.FIRE);
        Phone.waitForState(3);
        GameLoop loop = Main.instance.gameLoop;
        assertSame(loop, Phone.current());
        assertEquals(1, loop.levelNumber);
        assertTrue(loop.level.stage.finished);
        assertEquals("準備出發", Main.progressBar.label);
        assertEquals(100, Main.progressBar.progress);
        assertEquals(32, loop.level.map.rows);
        assertEquals(7, loop.level.enemies.size());
    }
}
