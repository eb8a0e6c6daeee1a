/*
 * Drives the game by simulated key presses to check that switching sound on in the settings is
 * stored, outlives a restart and starts the background tune.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.List;

import org.junit.Test;

public class SettingsTest {
    @Test
    public void soundSettingIsSavedKeptAcrossARestartAndPlaysTheMusic() {
        Phone.start();
        assertNull(Main.instance.soundPlayer.currentSound);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.LEFT_SOFT);
        OptionMenu settings = Main.instance.menu.settingsMenu;
        assertEquals("聲音設置:  關", settings.listView.items[0]);
        Phone.press(Phone.RIGHT);
        assertEquals("聲音設置:  開", settings.listView.items[0]);
        // LEFT then RIGHT toggles off and back on, so the row ends on 開 again.
        Phone.press(Phone.LEFT);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(2, Main.instance.menu.state);
        // The sound setting is saved as 1 under myGameset.
        assertEquals(1, new SaveStore().readInt("myGameset", 2));
        assertEquals(0, Main.instance.soundPlayer.currentSound.getState());

        // 退出, then the phone starts the MIDlet again
        Phone.press(Phone.RIGHT_SOFT);
        assertTrue(Phone.current() instanceof List);
        // After the restart, only the saved value can bring back the settings and replay the
        // cached tune.
        Phone.restart();
        assertTrue(Main.instance.menu.hasSettings());
        assertNotNull(Main.instance.soundPlayer.soundCache.get("/res/bgs.ott"));
        assertEquals(0, Main.instance.soundPlayer.currentSound.getState());
    }
}
