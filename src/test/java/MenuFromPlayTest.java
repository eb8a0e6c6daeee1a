/*
 * In play, the lone Menu label sits on the right and RIGHT_SOFT opens the menu. Its first entry is
 * selectable and resumes the same GameLevel a few pixels on, while the second entry starts level 1
 * anew.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class MenuFromPlayTest {
    @Test
    public void menuFromPlayResumesTheLevelOrStartsOver() {
        GameLoop loop = Phone.play();
        assertArrayEquals(new String[] {null, "選單"}, Phone.softKeys(loop));
        // Lets the level scroll for a second before the menu opens.
        Phone.sleep(1000);
        GameLevel level = loop.level;
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitForMenu();
        int mapY = level.mapY;
        TextMenu page = (TextMenu) Main.instance.menu.currentPage;
        assertFalse(page.skipFirstFlag);
        assertEquals(0, page.getSelectedIndex());
        Phone.press(Phone.FIRE);
        Phone.waitForState(3);
        assertSame(level, loop.level);
        // mapY keeps moving after play resumes, so up to 10 pixels of scroll are allowed between
        // the read and the check.
        assertTrue(level.mapY >= mapY && level.mapY < mapY + 10);

        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitForMenu();
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        Phone.waitForState(3);
        assertNotSame(level, loop.level);
        assertEquals(1, loop.levelNumber);
    }
}
