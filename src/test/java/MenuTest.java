/*
 * The main menu opens on entry 1, and UP wraps to entry 4, the last. From there, UP twice and FIRE
 * open help in state 3, and RIGHT_SOFT comes back. DOWN and LEFT_SOFT open state 4. LEFT_SOFT and
 * then RIGHT_SOFT end the MIDlet, leaving Main.instance null and the menu no longer shown.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class MenuTest {
    @Test
    public void cursorWrapsKeysPickAndExitEndsTheMidlet() {
        Phone.start();
        MenuScreen menu = Main.instance.menu;
        TextMenu page = (TextMenu) menu.currentPage;
        assertEquals(1, page.getSelectedIndex());
        Phone.press(Phone.UP);
        assertEquals(4, page.getSelectedIndex());
        Phone.press(Phone.DOWN);
        assertEquals(1, page.getSelectedIndex());
        Phone.press(Phone.UP);
        Phone.press(Phone.UP);
        Phone.press(Phone.FIRE);
        assertEquals(3, menu.state);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(4, menu.state);
        Phone.press(Phone.LEFT_SOFT);
        Phone.press(Phone.RIGHT_SOFT);
        assertNull(Main.instance);
        assertNotSame(menu, Phone.current());
    }
}
