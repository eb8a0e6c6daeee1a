/*
 * Drives the menu's building blocks directly instead of through the phone: soft-key routing on
 * SoftKeyCanvas and SoftKeyPanel, OptionMenu's stored switches, HighScoreTable's order and name
 * prompt, and WrappedText's line breaking and scrolling. The recorder listener keeps the last id
 * given to onSelect in selected.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules under the menu screens: soft keys, stored settings, the score table, wrapped text. */
public class MenuPartsTest {
    static int selected;

    static Listener recorder = new Listener() {
        public void onSelect(int id) {
            selected = id;
        }
    };

    @BeforeClass
    public static void phone() {
        Phone.start();
    }

    /**
     * keyPressed is called through the concrete class of each canvas.
     */
    private static int pressed(Canvas canvas, int key) {
        // selected is reset first, so a key that selects nothing returns 0.
        selected = 0;
        if (canvas instanceof SoftKeyCanvas) {
            ((SoftKeyCanvas) canvas).keyPressed(key);
        } else {
            ((SoftKeyPanel) canvas).keyPressed(key);
        }
        return selected;
    }

    @Test
    public void softKeysSwapWhenTheLabelsSitOnTheOtherSide() {
        SoftKeyCanvas menuCanvas = new SoftKeyCanvas();
        SoftKeyPanel gameCanvas = new SoftKeyPanel();
        menuCanvas.setKeyHandler(recorder);
        gameCanvas.setKeyHandler(recorder);
        Canvas[] canvases = {menuCanvas, gameCanvas};
        for (int i = 0; i < canvases.length; i++) {
            Canvas c = canvases[i];
            set(c, "確定", "退出");
            assertArrayEquals(new String[] {"確定", "退出"}, Phone.softKeys(c));
            assertEquals(-6, pressed(c, -6));
            assertEquals(-7, pressed(c, -7));
            set(c, "返回", null);
            assertArrayEquals(new String[] {null, "返回"}, Phone.softKeys(c));
            assertEquals(-6, pressed(c, -7));
            assertEquals(-7, pressed(c, -6));
            set(c, null, "确定");
            assertArrayEquals(new String[] {"确定", null}, Phone.softKeys(c));
            assertEquals(-7, pressed(c, -6));
            assertEquals(-5, pressed(c, -5));
        }
    }

    private static void set(Canvas c, String left, String right) {
        if (c instanceof SoftKeyCanvas) {
            ((SoftKeyCanvas) c).setSoftKeys(left, right);
        } else {
            ((SoftKeyPanel) c).setSoftKeys(left, right);
        }
    }

    @Test
    public void optionMenuSwitchesWithLeftAndRightAndKeepsItInItsStore() {
        String[] on = {"開", "開"};
        String[] off = {"關", "關"};
        OptionMenu options = new OptionMenu(new String[] {"A", "B"}, on, off);
        // Phone starts the emulator with memory record stores, so testset is empty when each JVM
        // begins.
        options.loadSettings("testset");
        assertFalse(options.isOptionOn(0));
        assertEquals("A:  關", options.listView.items[0]);
        options.handleKey(Canvas.DOWN);
        options.handleKey(Canvas.RIGHT);
        assertTrue(options.isOptionOn(1));
        assertFalse(options.isOptionOn(0));
        assertEquals("B:  開", options.listView.items[1]);
        options.saveSettings("testset");

        OptionMenu again = new OptionMenu(new String[] {"A", "B"}, on, off);
        again.loadSettings("testset");
        assertFalse(again.isOptionOn(0));
        assertTrue(again.isOptionOn(1));
        again.handleKey(Canvas.DOWN);
        again.handleKey(Canvas.LEFT);
        assertFalse(again.isOptionOn(1));
    }

    @Test
    public void scoreTableRanksHighestFirstAndTiesAheadOfEarlierOnes() {
        HighScoreTable table = new HighScoreTable("testRank", 3);
        SaveStore store = new SaveStore();
        assertEquals("***", store.readString("testRank", 5));
        table.addScore("a", 100);
        table.addScore("b", 300);
        table.addScore("c", 100);
        table.addScore("d", 50);
        String[] names = {"b", "c", "a"};
        int[] scores = {300, 100, 100};
        // A second table on the same store reads the saved entries, so its lowest kept score is
        // 100.
        HighScoreTable reread = new HighScoreTable("testRank", 3);
        for (int entry = 1; entry <= 3; entry++) {
            assertEquals(names[entry - 1], store.readString("testRank", entry * 2 - 1));
            assertEquals(scores[entry - 1], store.readInt("testRank", entry * 2));
        }

        // only a score above the last one asks for a name
        Form form = new Form("name");
        assertFalse(reread.showIfHighScore(Main.display, 100, form, Main.instance.menu));
        assertTrue(reread.showIfHighScore(Main.display, 101, form, Main.instance.menu));
        // showIfHighScore returned true after putting the form on screen, so the menu is made
        // current again for later tests.
        Main.display.setCurrent(Main.instance.menu);
    }

    @Test
    public void wrappedTextBreaksLinesAndScrollsWithinThem() {
        WrappedText text = new WrappedText();
        Font font = text.font;
        int w = font.charWidth('a');
        text.setText("aaaaaaaaaaaaaaaaaaaaaaaaa\nbb\n\ncc", 0, 0, w * 10, font.getHeight() * 3);
        // 25 a's over three lines, then bb, an empty line and cc
        assertEquals(5, text.lastLine);
        assertEquals(3, text.visibleLines);
        assertEquals(9, text.lineEnds[1]);
        assertEquals(19, text.lineEnds[2]);
        assertEquals(24, text.lineEnds[3]);
        assertFalse(text.scroll(0));
        assertTrue(text.scroll(1));
        assertTrue(text.scroll(1));
        assertTrue(text.scroll(1));
        assertFalse("the last line shows", text.scroll(1));
        assertEquals(3, text.firstLine);
        assertTrue(text.scroll(0));
        assertEquals(2, text.firstLine);
        // each '\n' makes a line, however wide the box
        text.setText("a\nb\nc\nd\ne\nf\ng\nh", 0, 0, 176, font.getHeight() * 3);
        // Eight lines are numbered 0 to 7.
        assertEquals(7, text.lastLine);
    }
}
