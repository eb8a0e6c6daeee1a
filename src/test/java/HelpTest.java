/*
 * Two DOWN presses from entry 1 reach entry 3, and FIRE opens help in menu state 3. The help
 * WrappedText has more lines than fit its window, so DOWN and UP move firstLine by one. The lone
 * label sits on the right, and RIGHT_SOFT goes back to state 2.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class HelpTest {
    @Test
    public void helpShowsItsTitleAndTextAndScrolls() {
        Phone.start();
        MenuScreen menu = Main.instance.menu;
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        assertEquals(3, menu.state);
        assertEquals("遊戲幫助", menu.translate("helptitle"));
        WrappedText help = menu.helpView;
        assertEquals(0, help.firstLine);
        assertTrue("more below", help.firstLine + help.visibleLines <= help.lastLine);
        Phone.press(Phone.DOWN);
        assertEquals(1, help.firstLine);
        Phone.press(Phone.UP);
        assertEquals(0, help.firstLine);
        assertArrayEquals(new String[] {null, "返回"}, Phone.softKeys(menu));
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(2, menu.state);
    }
}
