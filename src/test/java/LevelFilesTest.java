/*
 * Reads each level file through LevelLoader and checks the parsed fields: exact values for level
 * 1, and for all five levels the ranges a level must keep. Two smaller tests cover
 * StreamReader.readUnsigned and the background fill of ProgressBar.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** LevelLoader's commands, read from the five level files. */
public class LevelFilesTest {
    @BeforeClass
    public static void phone() {
        Phone.start();
    }

    /**
     * readCommands is called repeatedly until finished. The cap of 1000 calls makes a file that
     * never finishes fail the assertion instead of hanging.
     */
    static LevelLoader read(int number) {
        LevelLoader loader = new LevelLoader();
        loader.loadLevel(number);
        for (int i = 0; i < 1000 && !loader.finished; i++) {
            loader.readCommands();
        }
        assertTrue("ends with command 10", loader.finished);
        return loader;
    }

    @Test
    public void levelOneReadsAsWritten() {
        LevelLoader level = read(1);
        assertEquals(32, level.mapRows);
        assertEquals(81, level.playerX);
        assertEquals(160, level.playerY);
        assertEquals(1, level.speed);
        assertEquals(30, level.spawnDelay);
        assertEquals(1, level.difficulty);
        assertArrayEquals(new short[] {1, 2}, level.enemyTypes);
        assertEquals(64, level.bossX);
        assertEquals(24, level.bossY);
        assertEquals(40, level.bossTimer);
        assertArrayEquals(new short[] {5, 22}, (short[]) level.coins.elementAt(0));
        assertArrayEquals(new short[] {1, 24, 0}, (short[]) level.objects.elementAt(0));
        assertArrayEquals(new short[] {5, 25, 0}, (short[]) level.itemDrops.elementAt(0));
        assertArrayEquals(new short[] {1, 2, 16, 40, 4, 1, 4}, (short[]) level.enemies.elementAt(0));
        assertEquals("準備出發", Main.progressBar.label);
        assertEquals(100, Main.progressBar.progress);
    }

    @Test
    public void everyLevelHoldsWhatALevelNeeds() {
        for (int number = 1; number <= 5; number++) {
            LevelLoader level = read(number);
            assertTrue(level.mapRows >= 30 && level.mapRows <= 40);
            assertTrue(level.enemyTypeCount == 2 || level.enemyTypeCount == 3);
            assertTrue(level.enemies.size() >= 6);
            assertEquals(3, level.coins.size());
            assertEquals(number == 1 ? 6 : 2, level.itemDrops.size());
            assertEquals(1, level.objects.size());
            Vector kinds = new Vector();
            for (int i = 0; i < level.enemyTypeCount; i++) {
                kinds.addElement(new Integer(level.enemyTypes[i]));
            }
            for (int i = 0; i < level.enemies.size(); i++) {
                short[] enemy = (short[]) level.enemies.elementAt(i);
                assertTrue(kinds.contains(new Integer(enemy[0])));
                assertTrue(enemy[2] < level.mapRows);
            }
            assertTrue("level 2's boss uses kind 5's image", number != 2 || kinds.contains(new Integer(5)));
        }
    }

    @Test
    public void fieldsReadUnsignedWhateverTheirHighByte() {
        byte[] field = {0x10, (byte) 0x82};
        assertEquals(0x8210, new StreamReader().readUnsigned(new ByteArrayInputStream(field), 2));
    }

    @Test
    public void theLoadingBarDrawsItsBackground() {
        ProgressBar bar = new ProgressBar();
        bar.attach(0x204080, Main.instance.menu);
        bar.setLabel("", Layout.MENU_FONT, 0);
        bar.setBarLayout(80, 6, 0, 0);
        bar.setPosition(10, 10);
        Image screen = Image.createImage(176, 208);
        bar.paint(screen.getGraphics());
        assertEquals(0x204080, GameLevelTest.pixel(screen, 12, 12));
    }
}
