/*
 * Brings the hero down by setting damageTaken to 13, the most that hits add, and waits for state
 * 77 and its countdown. A key pressed during the countdown builds level 1 again as a new GameLevel
 * and counts one continue; with no key, the game ends and continueCount goes back to 0.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class ContinueTest {
    @Test
    public void heroDownCountsDownAndAKeyRestartsTheLevel() {
        final GameLoop loop = Phone.play();
        GameLevel level = loop.level;
        level.hero.damageTaken = 13;
        Phone.waitForState(77);
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return loop.countdown < 85;
            }
        });
        Phone.press(Phone.UP);
        Phone.waitForState(3);
        assertNotSame(level, loop.level);
        assertEquals(1, loop.levelNumber);
        assertEquals(1, loop.continueCount);

        // left alone, the countdown runs out and the game ends on the menu (a score of 0)
        loop.level.hero.damageTaken = 13;
        Phone.waitForState(77);
        Phone.waitForMenu();
        assertEquals(0, loop.continueCount);
    }
}
