/*
 * Ends a game with a score of 700 and continueCount set to 10, then walks the high-score path. The
 * name form has a 4-character field, and confirming "Li" returns to the menu in state 5 with the
 * entry ranked first in the myGameRank record store.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;

import org.junit.Test;

public class GameOverTest {
    @Test
    public void aHighScoreAsksForANameAndRanksIt() {
        GameLoop loop = Phone.play();
        loop.level.hero.score = 700;
        loop.continueCount = 10;
        loop.level.hero.damageTaken = 13;
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                // Main.endGame shows the form, then readies the menu behind it
                return Phone.current() instanceof Form && Main.instance.menu.running;
            }
        });
        MenuScreen menu = Main.instance.menu;
        assertEquals("恭喜您", menu.nameForm.getTitle());
        assertEquals(4, menu.nameField.getMaxSize());
        menu.nameField.setString("Li");
        Phone.command(menu.confirmCommand, menu.nameForm);
        assertSame(menu, Phone.current());
        assertEquals(5, menu.state);
        SaveStore store = new SaveStore();
        // Entry n keeps its name at record 2n - 1 and its score at 2n, so record 3, the second
        // name, still holds the *** of an unused entry.
        assertEquals("Li", store.readString("myGameRank", 1));
        assertEquals(700, store.readInt("myGameRank", 2));
        assertEquals("***", store.readString("myGameRank", 3));
    }
}
