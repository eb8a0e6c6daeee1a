import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class StartTest {
    @Test
    public void splashShowsItsThreeFramesThenTheMenu() {
        Phone.launch();
        Vector frames = new Vector();
        while (Main.instance == null || Main.instance.menu.state != 2) {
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
}
