/*
 * UP wraps the cursor from entry 1 to entry 4, and LEFT_SOFT opens the score table in state 5.
 * With memory record stores, a fresh JVM reads five *** entries scored 0.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class HighScoreTest {
    @Test
    public void tableShowsFiveEntriesAndReturns() {
        Phone.start();
        Phone.press(Phone.UP);
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(5, Main.instance.menu.state);
        SaveStore store = new SaveStore();
        for (int entry = 1; entry <= 5; entry++) {
            assertEquals("***", store.readString("myGameRank", entry * 2 - 1));
            assertEquals(0, store.readInt("myGameRank", entry * 2));
        }
        assertEquals(0xffffff, Phone.menuPixel(0, 0));
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(2, Main.instance.menu.state);
    }
}
