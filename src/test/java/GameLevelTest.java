/*
 * Builds GameLevel objects outside the game loop and calls one per-frame step at a time, so each
 * rule is checked on exact numbers. load reads the whole level file before building the level.
 * heroAt and shotAtHero place the hero or a shot, then run only the step being checked. The last
 * two tests draw Sprite, AnimatedSprite and TileMap onto a plain Image and read pixels back.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules of play in GameLevel, on level 1 as its file loads it. */
public class GameLevelTest {
    /**
     * Starts the emulated phone and Main once for the whole class, before any test builds a level.
     */
    @BeforeClass
    public static void phone() {
        Phone.start();
    }

    /**
     * readCommands is called until the stage reports finished, and only then do loadStage and
     * resetMapPosition run. Unlike LevelFilesTest.read, this loop has no cap, so a file that never
     * finishes would hang here.
     */
    static GameLevel load(int number) {
        GameLevel level = new GameLevel(number);
        while (!level.stage.finished) {
            level.stage.readCommands();
        }
        level.loadStage();
        level.resetMapPosition();
        return level;
    }

    /** Puts the hero's Hitbox centre on (x, y). */
    static void heroAt(GameLevel level, int x, int y) {
        // The hitbox centre is 7 pixels right of and 15 below the sprite's top-left corner.
        // handleKeyInput(0) then runs the hero's input step with no key held.
        level.hero.setPosition(x - 7, y - 15);
        level.handleKeyInput(0);
    }

    static void shotAtHero(GameLevel level) {
        // A shot is an int[] of x, y and a third value of 0. At the hero's x + 5 and y it overlaps
        // the hero, so the updateBullets that follows counts a hit.
        level.shots.addElement(new int[] {level.hero.getX() + 5, level.hero.getY(), 0});
        level.updateBullets();
    }

    @Test
    public void hitsAddTheDifficultyUpTo13AndNotWhileFlashingOrInvincible() {
        GameLevel level = load(1);
        level.stage.difficulty = 2;
        PlayerShip hero = level.hero;
        shotAtHero(level);
        assertEquals(2, hero.damageTaken);
        assertTrue(hero.hitFlash > 0);
        // The shot that hits is removed from shots.
        assertTrue(level.shots.isEmpty());
        shotAtHero(level);
        assertEquals("flashing", 2, hero.damageTaken);
        // hitFlash is cleared so that only the invincibility timer can block the next hit.
        hero.hitFlash = 0;
        hero.invincibleTimer = 5;
        shotAtHero(level);
        assertEquals("invincible", 2, hero.damageTaken);
        hero.invincibleTimer = 0;
        hero.damageTaken = 12;
        shotAtHero(level);
        assertEquals(13, hero.damageTaken);
        hero.hitFlash = 0;
        hero.damageTaken = 14;
        shotAtHero(level);
        assertEquals(14, hero.damageTaken);
    }

    @Test
    public void itemsGiveTheSixUpgradesInTurnWithinTheirLimits() {
        GameLevel level = load(1);
        PlayerShip hero = level.hero;
        hero.damageTaken = 5;
        hero.gauge = 0;
        for (int round = 0; round < 3; round++) {
            for (int i = 0; i < 6; i++) {
                short[] item = (short[]) level.items.elementAt(i);
                item[2] = 0;
                heroAt(level, item[0] * 16 + 8, level.mapY + item[1] * 16 + 8);
                level.updateItems();
                assertEquals(1, item[2]);
            }
        }
        assertEquals(2, hero.fireRate);
        assertEquals(6, hero.bulletLevel);
        assertEquals(3, hero.shotPattern);
        assertEquals(0, hero.damageTaken);
        assertEquals(100, hero.invincibleTimer);
        assertEquals(100, hero.gauge);
        // effectText holds the label of the last item taken, the sixth.
        assertEquals("迅速集氣", level.effectText);
    }

    @Test
    public void aCoinAdds50AndGoes() {
        GameLevel level = load(1);
        Waypoint coin = (Waypoint) level.coins.elementAt(0);
        heroAt(level, coin.posX * 16 / 1000 + 6, level.mapY + coin.posY * 16 / 1000 + 6);
        level.checkCoinCollection();
        assertEquals(50, level.hero.score);
        assertEquals(2, level.coins.size());
    }

    @Test
    public void enemiesComeOnScreenMoveShootAndDieToBulletsForTheirReward() {
        GameLevel level = load(1);
        Spawn first = (Spawn) level.enemies.elementAt(0);
        level.spawnEnemies();
        assertEquals("row 16 is above the screen", 0, first.spawned);
        level.mapY = -16 * 16;
        level.spawnEnemies();
        assertEquals(1, first.spawned);
        // kind 1 from column 2 toward column 4, 40 thousandths of a tile a frame
        level.updateEnemyAttacks();
        assertEquals(16040, first.tileY);
        assertEquals(2040, first.tileX);
        assertEquals(level.mapY + 16040 * 16 / 1000, first.sprite.getY());

        // With the hero 11 pixels right of the sprite and delay at spawnDelay, the enemy fires
        // once and its delay restarts at 0. Twenty pixels further right, it holds its fire.
        heroAt(level, first.sprite.getX() + 11, 170);
        first.delay = (short) level.stage.spawnDelay;
        level.updateEnemyAttacks();
        assertEquals(1, level.shots.size());
        assertEquals(0, first.delay);
        level.shots.removeAllElements();
        heroAt(level, first.sprite.getX() + 11 + 20, 170);
        first.delay = (short) level.stage.spawnDelay;
        level.updateEnemyAttacks();
        assertTrue("out of range", level.shots.isEmpty());

        int enemies = level.enemies.size();
        level.hero.fire();
        AnimatedSprite bullet = (AnimatedSprite) level.hero.bullets.elementAt(0);
        // A bullet placed inside the enemy is removed and leaves health at 2. A second bullet
        // kills it, leaving one explosion and adding the 10-point reward.
        bullet.setPosition(first.sprite.getX() + 5, first.sprite.getY() + 5);
        level.updateBullets();
        assertEquals(2, first.health);
        assertTrue(level.hero.bullets.isEmpty());
        level.hero.fire();
        ((AnimatedSprite) level.hero.bullets.elementAt(0)).setPosition(first.sprite.getX() + 5, first.sprite.getY() + 5);
        level.updateBullets();
        assertEquals(enemies - 1, level.enemies.size());
        assertEquals(1, level.explosions.size());
        assertEquals(10, level.hero.score);

        Spawn second = (Spawn) level.enemies.elementAt(0);
        second.spawned = 1;
        // (208 - mapY) * 1000 / 16 turns the screen's bottom edge into thousandths of a tile. One
        // tile more puts the enemy fully below the screen, so spawnEnemies drops it.
        second.tileY = (208 - level.mapY) * 1000 / 16 + 1000;
        level.spawnEnemies();
        assertFalse("gone below the screen", level.enemies.contains(second));
    }

    @Test
    public void theFullGaugeLaunchesSwordsThatHitEveryEnemyInTheirWay() {
        GameLevel level = load(1);
        level.handleKeyInput(256);
        assertTrue("not full", level.swords.isEmpty());
        for (int i = 0; i < 300; i++) {
            level.advanceScroll();
            level.handleKeyInput(0);
        }
        assertEquals(100, level.hero.gauge);
        level.mapY = -16;
        level.spawnEnemies();
        level.updateEnemyAttacks();
        int before = level.enemies.size();
        level.handleKeyInput(256);
        assertTrue(level.hero.gauge < 2);
        assertEquals(11, level.swords.size());
        for (int i = 0; i < 30; i++) {
            level.updateSwords();
        }
        assertTrue(level.swords.isEmpty());
        assertEquals(before - 5, level.enemies.size());
        assertEquals(10 + 30 + 30 + 10 + 30, level.hero.score);
    }

    /**
     * The alpha byte is masked off so the result compares with 0xRRGGBB colours.
     */
    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    /** A 2 x 2 sheet of 10-pixel frames, or a strip of two 16-pixel tiles: one colour each. */
    static Image sheet(int[] colours, int size, int columns) {
        // Colour i fills the size-by-size square at column i % columns and row i / columns. For
        // example, four colours in 2 columns of 10 pixels make a 20 x 20 sheet.
        Image image = Image.createImage(size * columns, size * (colours.length / columns));
        Graphics g = image.getGraphics();
        for (int i = 0; i < colours.length; i++) {
            g.setColor(colours[i]);
            g.fillRect(i % columns * size, i / columns * size, size, size);
        }
        return image;
    }

    @Test
    public void spritesKeepTheirHitBoxWhereTheyAreAndDrawTheFrameAtItsRowAndColumn() {
        int[] colours = {0xff0000, 0x00ff00, 0x0000ff, 0xffff00};
        Image frames = sheet(colours, 10, 2);
        Sprite plain = new Sprite(frames);
        plain.setPosition(30, 40);
        plain.setImage(frames, new int[] {10, 0, 10, 10});
        assertArrayEquals(new int[] {30, 40, 10, 10}, plain.getBounds());
        AnimatedSprite sprite = new AnimatedSprite(frames, 10, 10);
        sprite.setPosition(30, 40);
        sprite.loadFrames(frames, null, 10, 10);
        assertArrayEquals(new int[] {30, 40, 10, 10}, sprite.getBounds());
        for (int frame = 0; frame < 4; frame++) {
            sprite.setSequenceIndex(frame);
            Image screen = Image.createImage(176, 208);
            sprite.paint(screen.getGraphics());
            assertEquals(colours[frame], pixel(screen, 35, 45));
        }
    }

    @Test
    public void theMapFindsSolidCellsUnderAnyOverlapAndDrawsItsAnimatedTiles() {
        // The map is 3 columns by 2 rows of 16-pixel tiles, cut from a two-colour strip.
        TileMap map = new TileMap(3, 2, sheet(new int[] {0xff0000, 0x0000ff}, 16, 2), new int[] {2}, 16, 16);
        map.setCell(1, 1, 1);
        // A rect that only reaches the solid cell's edge does not collide, while one starting on
        // that edge or ending inside the cell does.
        assertFalse(map.collidesWithRect(new int[] {0, 0, 16, 16}));
        assertTrue("narrower than a tile, from its edge", map.collidesWithRect(new int[] {16, 16, 8, 8}));
        assertTrue("ending inside it", map.collidesWithRect(new int[] {12, 12, 8, 8}));
        // A cell of -1 takes its tile from the first entry of the {2} array, tile 2, which is why
        // pixel (4, 4) comes out blue.
        map.setCell(0, 0, -1);
        Image screen = Image.createImage(176, 208);
        map.paint(screen.getGraphics());
        assertEquals(0x0000ff, pixel(screen, 4, 4));
    }
}
