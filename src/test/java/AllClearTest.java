/*
 * Plays through all five levels on the test phone and checks the all-clear story screen:
 * background colour, soft keys, story length and scrolling. It then checks that skipping reaches a
 * Form whose rank score is the hero's score.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;

import org.junit.Test;

public class AllClearTest {
    @Test
    public void afterTheFifthBossTheStoryScrollsAndSkipLeadsToTheScore() {
        final GameLoop loop = Phone.play();
        for (int number = 1; number <= 5; number++) {
            Phone.waitForState(3);
            assertEquals(number, loop.levelNumber);
            // Each level must start in state 3 before it is beaten.
            Phone.beatLevel();
        }
        Phone.waitForState(100);
        assertEquals(0x203060, Phone.gamePixel(2, 2));
        assertArrayEquals(new String[] {null, "跳過"}, Phone.softKeys(loop));
        WrappedText story = loop.storyText;
        // The wrapped text must keep every character of the translated allClear text.
        assertEquals(SoftKeyPanel.translate("allClear").length(), story.chars.length);
        // DOWN scrolls while lines are left below the box, UP back
        int more = story.lastLine >= story.visibleLines ? 1 : 0;
        Phone.press(Phone.DOWN);
        assertEquals(more, story.firstLine);
        Phone.press(Phone.UP);
        assertEquals(0, story.firstLine);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return Phone.current() instanceof Form;
            }
        });
        // The skipped-to screen must carry the final score over unchanged.
        assertEquals(loop.level.hero.score, Main.instance.menu.rankScore);
    }
}
