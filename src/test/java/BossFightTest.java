/*
 * Drives GameLevel's boss rules directly on the loaded levels 1, 2, 4 and 5: arrival, part
 * placement, damage from bullets and swords, the move to phase 2, the fly-off, swaying, aimed fire
 * and contact damage. atBoss gives each test a boss already settled in phase 1.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** The boss fight's rules in GameLevel. */
public class BossFightTest {
    @BeforeClass
    public static void phone() {
        Phone.start();
    }

    /**
     * Checks that spawnBoss does nothing while the map is still scrolling, forces mapY to 0, then
     * runs phase 0 until the boss arrives.
     */
    static GameLevel atBoss(int number) {
        GameLevel level = GameLevelTest.load(number);
        level.spawnBoss();
        assertFalse("not before the map's top row shows", level.started);
        level.mapY = 0;
        level.spawnBoss();
        assertTrue(level.started);
        while (level.boss.phase == 0) {
            level.updateBossFight();
        }
        return level;
    }

    static void bulletOn(GameLevel level, AnimatedSprite part) {
        level.hero.fire();
        AnimatedSprite bullet = (AnimatedSprite) level.hero.bullets.lastElement();
        // Moving the newest bullet 1 pixel inside the part makes sure they overlap.
        bullet.setPosition(part.getX() + 1, part.getY() + 1);
    }

    @Test
    public void bossComesInToItsPlaceWithItsPartsBesideIt() {
        GameLevel level = atBoss(2);
        Boss boss = level.boss;
        assertEquals(level.stage.bossY, boss.mainSprite.getY());
        // 18 and 35 are the side sprite's and the main sprite's widths, since placeBossParts puts
        // the parts flush on either side.
        assertEquals(boss.mainSprite.getX() - 18, boss.secondSprite.getX());
        assertEquals(boss.mainSprite.getX() + 35, boss.thirdSprite.getX());
        assertEquals(boss.maxHealth, level.bossHealth);

        level = atBoss(4);
        assertTrue("boss 4 shows once there", level.boss.mainSprite.shown);

        level = atBoss(5);
        boss = level.boss;
        assertEquals(boss.mainSprite.getY(), boss.secondSprite.getY() + 23);
        assertEquals(boss.secondSprite.getY(), boss.thirdSprite.getY() + boss.thirdSprite.getHeight());
        assertEquals(boss.thirdSprite.getY(), boss.fourthSprite.getY() + 15);
    }

    @Test
    public void bulletsAndSwordsTakeItsHealthAndAt0ItGoesToPhase2() {
        GameLevel level = atBoss(2);
        Boss boss = level.boss;
        level.hero.bulletLevel = 6;
        bulletOn(level, boss.thirdSprite);
        level.updateBossFight();
        // Boss 2's health drops from 500 by the bullet level of 6; the bullet is used up.
        assertEquals(494, level.bossHealth);
        assertTrue(level.hero.bullets.isEmpty());

        level.swords.addElement(new int[] {boss.mainSprite.getX() + 2, boss.mainSprite.getY() + 20});
        level.updateSwords();
        // A sword takes SWORD_DAMAGE 50 and goes.
        assertEquals(444, level.bossHealth);
        assertTrue(level.swords.isEmpty());

        level.hero.damageTaken = 0;
        level.bossHealth = 6;
        bulletOn(level, boss.mainSprite);
        level.updateBossFight();
        assertEquals(2, boss.phase);
        assertEquals(500, level.hero.score);
        // Boss 2 has three parts, so three explosions; the score gains maxHealth, 500.
        assertEquals(3, level.explosions.size());
        assertFalse(boss.mainSprite.shown);
    }

    @Test
    public void inPhase2TheHeroFliesOffAndOnlyThenEndsTheLevel() {
        GameLevel level = atBoss(1);
        level.boss.phase = 2;
        int y = level.hero.getY();
        level.updateBossFight();
        // dashUp lifts the hero 8 pixels per frame.
        assertEquals(y - 8, level.hero.getY());
        while (level.hero.getY() + level.hero.getHeight() >= 0) {
            // The level must not end while any part of the hero is still on screen.
            assertEquals(0, level.hero.damageTaken);
            level.updateBossFight();
        }
        assertEquals(15, level.hero.damageTaken);
    }

    @Test
    public void theBossSwaysFiresAtTheHeroAndHurtsItOnTouch() {
        GameLevel level = atBoss(1);
        AnimatedSprite main = level.boss.mainSprite;
        int left = 1000;
        int right = -1000;
        for (int i = 0; i < 100; i++) {
            level.advanceScroll();
            level.updateBossFight();
            left = Math.min(left, main.getX());
            right = Math.max(right, main.getX());
        }
        // Over 100 frames the sway reaches both turning points exactly, and one shot is fired
        // every bossTimer frames.
        assertEquals(level.stage.bossX - 20, left);
        assertEquals(level.stage.bossX + 20, right);
        assertEquals(100 / level.stage.bossTimer, level.shots.size());
        level.shots.removeAllElements();
        GameLevelTest.heroAt(level, 7, 170);
        while (level.shots.isEmpty()) {
            level.advanceScroll();
            level.updateBossFight();
        }
        // With the hero far left and low, the shot's dx is negative.
        assertTrue("toward the hero", ((int[]) level.shots.elementAt(0))[2] < 0);

        GameLevelTest.heroAt(level, main.getX() + 24, main.getY() + 24);
        level.updateBossFight();
        // One contact adds exactly the stage's difficulty, once.
        assertEquals(level.stage.difficulty, level.hero.damageTaken);
    }
}
