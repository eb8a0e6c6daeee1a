/*
 * Plays level 1 through its boss at full speed with Phone.beatLevel. It then checks that the same
 * hero object carries into level 2 with its score, full bullet level and damage cleared, placed at
 * y 160.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class BossTest {
    @Test
    public void beatenBossLeadsToTheNextLevelWithTheHero() {
        final GameLoop loop = Phone.play();
        GameLevel level = loop.level;
        PlayerShip hero = level.hero;
        Phone.beatLevel();
        assertTrue(level.started);
        assertEquals(2, level.boss.phase);
        // beatLevel returns as soon as loop.level changes, so this waits until level 2 also
        // reaches play state 3.
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return loop.levelNumber == 2 && loop.state == 3;
            }
        });
        assertSame(hero, loop.level.hero);
        assertTrue(hero.score >= 500);
        assertEquals(6, hero.bulletLevel);
        assertEquals(0, hero.damageTaken);
        assertEquals(160, hero.getY());
    }
}
