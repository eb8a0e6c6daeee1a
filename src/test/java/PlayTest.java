/*
 * Before play, DOWN and LEFT_SOFT open the options, RIGHT turns the selected option on and
 * LEFT_SOFT leaves, then FIRE starts a game on the running phone. The checks follow live play: the
 * first item's upgrade and sound, enemies shooting and exploding with a score, a pixel of the
 * drawn frame, movement to the top-left edge, and swords from a full gauge.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class PlayTest {
    @Test
    public void heroMovesFiresAndTheLevelPlays() {
        Phone.start();
        Phone.press(Phone.DOWN);
        Phone.press(Phone.LEFT_SOFT);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.LEFT_SOFT);
        Phone.press(Phone.FIRE);
        Phone.waitForState(3);
        final GameLevel level = Main.instance.gameLoop.level;
        final PlayerShip hero = level.hero;
        int mapY = level.mapY;
        // the first item lies in the hero's way: 子彈增速, with its text and sound (played last)
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return Main.instance.soundPlayer.soundCache.get("/res/upg.ott") != null;
            }
        });
        assertEquals(1, hero.fireRate);
        assertEquals("子彈增速", level.effectText);
        assertTrue(level.mapY > mapY);
        assertFalse(hero.bullets.isEmpty());
        // enemies come, shoot and die in explosions, for their reward
        final boolean[] seen = new boolean[2];
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                // Shots and explosions come and go, so each is latched in seen on any poll where
                // one is present.
                seen[0] |= !level.shots.isEmpty();
                seen[1] |= !level.explosions.isEmpty();
                return seen[0] && seen[1] && hero.score > 0;
            }
        });
        assertEquals(0xff4040, Phone.gamePixel(121, 4));

        // Holding LEFT for 2 seconds and UP for 3 drives the hero to the screen's edges, where it
        // stops a few pixels in from 0.
        Phone.hold(Phone.LEFT, 2000);
        assertTrue(hero.getX() > 0 && hero.getX() < 10);
        Phone.hold(Phone.UP, 3000);
        assertTrue(hero.getY() > 0 && hero.getY() < 10);

        // With a full gauge, the FIRE key launches swords and empties most of the gauge.
        hero.gauge = 100;
        Phone.press(Phone.FIRE);
        assertTrue(hero.gauge < 5);
        assertFalse(level.swords.isEmpty());
    }
}
