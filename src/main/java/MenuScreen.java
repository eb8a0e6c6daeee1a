/*
 * Adds a settings screen (state 4) and a high-score screen (state 5) to GameScreen's splash, menu
 * and help. It runs its own loop thread, which calls GameScreen.run once per frame and then
 * repaints. onStart loads the settings menu and score table and creates the game loop; buildMenu
 * then builds a fresh TextMenu from menuItems and enters state 2. changeState handles its own
 * states first and always finishes with GameScreen.changeState. A name-entry form, confirmed
 * through commandAction, adds rankScore to the table and returns to this canvas in state 5.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Screen;
import javax.microedition.lcdui.TextField;

/*  状态 ：
1 启动画面
2 主菜单
3 游戏帮助
4 游戏设置
5 高分榜
*/

public class MenuScreen extends GameScreen implements CommandListener {
    public HighScoreTable rankList;
    public int rankLimit = 5;
    public String helpText = Main.resourceManager.translate("helpstr");
    /**
     * Order matters: selectMenuItem acts on the selected index, 0 to 4, in this order.
     */
    public String[] menuItems = {
            Main.resourceManager.translate("menu1"),
            Main.resourceManager.translate("menu2"),
            Main.resourceManager.translate("menu3"),
            Main.resourceManager.translate("menu4"),
            Main.resourceManager.translate("menu5")
    };
    public String[] soundOptions = {Main.resourceManager.translate("shengyinshezhi")};
    public String[] openOptions = {Main.resourceManager.translate("kai"), Main.resourceManager.translate("kai")};
    public String[] closeOptions = {Main.resourceManager.translate("guan"), Main.resourceManager.translate("guan")};
    /**
     * Must be set before the name form is confirmed; commandAction adds it under the entered name.
     */
    public int rankScore;
    public OptionMenu settingsMenu;
    public Form nameForm;
    public TextField nameField;
    public Command confirmCommand;

    /**
     * For state 1 the pending image is set before GameScreen draws frame 0; for 4 and 5 GameScreen
     * then does nothing, and for 2 it calls buildMenu.
     */
    public void changeState(short newState) {
        switch (newState) {
            case 1:
                // Kept for drawSplash(2), which draws it as the third splash frame and then clears
                // it.
                super.setPendingImage(ScreenPainter.loadImage("/res/logo.png"));
                break;
            case 3: // 出现游戏帮助
                showHelp(helpText);
                break;
            case 4:
                super.state = 4;
                setSoftKeys(translate("command confirm"), null);
                break;
            case 5: // 高分榜
                super.state = 5;
                setSoftKeys(translate("command confirm"), null);
                break;
        }
        super.changeState(newState);
    }

    /**
     * Must run before buildMenu, which reads settingsMenu and the new game loop; settings and
     * scores are stored under names built from Main.gameName.
     */
    public void onStart() {
        super.onStart();
        settingsMenu = new OptionMenu(soundOptions, openOptions, closeOptions);
        settingsMenu.loadSettings(Main.gameName + "set");
        DebugLog.logMemory("Before Load Game");
        rankList = new HighScoreTable(Main.gameName + "Rank", rankLimit);
        Main.instance.gameLoop = new GameLoop();
    }

    public void buildMenu() {
        TextMenu mainMenu = new TextMenu(menuItems);
        mainMenu.layout(Layout.GRID_X[8], Layout.GRID_Y[8], 3, Layout.MENU_FONT, Layout.GRID_X[1]);
        mainMenu.setFocusColors(0, 0xffd800, 0, 0xff4040);
        Main.instance.playBackground();
        // Skip-first is turned off only when the game loop's escapePressed is set; item 0 is the
        // one whose selection calls resumeGame.
        if (Main.instance.gameLoop.escapePressed) {
            mainMenu.setSkipFirst(false);
        } else {
            mainMenu.setSkipFirst(true);
        }
        mainMenu.setCursor(0xff4040, 8);
        // Laid out here with the same position and font as the main menu, so it is ready when
        // state 4 is painted.
        settingsMenu.layout(Layout.GRID_X[8], Layout.GRID_Y[8], 3, Layout.MENU_FONT, Layout.GRID_X[1]);
        settingsMenu.setPlainColors(0xffd800, 0xff4040);
        settingsMenu.setCursor(0xff4040, 8);
        setPage(mainMenu);
        showConfirm();
    }

    /**
     * The index picks one of the five menuItems: 0 and 1 leave the menu, 2 goes to settings, 3 to
     * help and 4 to high scores; any other value does nothing.
     */
    public void selectMenuItem() {
        super.selectMenuItem();
        switch (super.currentPage.getSelectedIndex()) {
            case 0:
                // Sound and the loop flag are cleared before control passes to Main, so run
                // returns on its next pass.
                Main.instance.soundPlayer.stopSound();
                running = false;
                Main.instance.resumeGame();
                return;
            case 1:
                Main.instance.soundPlayer.stopSound();
                running = false;
                Main.instance.newGame();
                return;
            case 2:
                changeState((short) 4);
                return;
            case 3:
                changeState((short) 3);
                return;
            case 4:
                changeState((short) 5);
                return;
        }
    }

    /**
     * Runs until running is cleared; each pass does GameScreen's splash timing, then repaints and
     * sleeps frameDelayMs (50 ms, so about 20 frames a second).
     */
    public void run() {
        try {
            Thread.sleep(10);
        } catch (Exception e) {
        }
        while (true) {
            if (!running) {
                return;
            }
            super.run();
            switch (super.state) {
                default:
                    // Every state repaints and then waits; repaint only requests a paint, which
                    // the system carries out later.
                    repaint();
                    try {
                        Thread.sleep(frameDelayMs);
                    } catch (Exception e) {
                    }
            }
        }
    }

    public void paint(Graphics g) {
        // GameScreen draws the background and the layers for states 1 to 3; this adds the rest,
        // and the soft keys go last so they stay on top.
        super.paint(g);
        switch (super.state) {
            case 3:
                g.setFont(Layout.TITLE_FONT);
                super.renderer.drawOutlinedText(translate("helptitle"), Layout.GRID_X[8], Layout.GRID_Y[1], 0, 0xffffff, Graphics.TOP | Graphics.HCENTER);
                break;
            case 4:
                super.renderer.fillScreen(0xffffff);
                settingsMenu.paint(g);
                g.drawString(translate("setupNotes"), Layout.GRID_X[8], Layout.GRID_Y[4], Graphics.TOP | Graphics.HCENTER);
                break;
            case 5:
                super.renderer.fillScreen(0xffffff);
                rankList.paintScores(g, Layout.GRID_X[3], Layout.GRID_Y[1] / 2, Layout.GRID_X[13], 0xff, 0xff4040);
                break;
            case 0:
            case 1:
            case 2:
            default:
                break;
        }
        drawSoftKeys(g, super.renderer, 1, 0xff4040, 0x000000);
    }

    // state 4: 左软键保存设定值; state 5: 返回菜单
    public void onSelect(int key) {
        // Codes arrive already unswapped by SoftKeyCanvas; -6 in state 4 saves the settings before
        // rebuilding the menu, and in state 5 it only rebuilds it.
        if (key == -6) {
            Main.instance.soundPlayer.stopSound();
            if (state == 4) {
                settingsMenu.saveSettings(Main.gameName + "set");
                changeState((short) 2);
            } else if (state == 5) {
                changeState((short) 2);
            } else {
                super.onSelect(key);
            }
        } else if (key == -7) {
            // Sound stops in any state, but GameScreen exits only from state 2.
            Main.instance.soundPlayer.stopSound();
            super.onSelect(key);
        }
    }

    public void keyPressed(int key) {
        super.keyPressed(key);
        // These three codes stop here; any other key is passed to the settings menu as a game
        // action, and only in state 4.
        if (key == -6 || key == -7 || key == -5) {
            return;
        }
        int action = getGameAction(key);
        switch (state) {
            case 4:
                settingsMenu.handleKey(action);
                break;
            default:
                return;
        }
    }

    public Screen createNameScreen() {
        // One text field of at most 4 characters, starting as a single space, plus a confirm
        // command handled by commandAction; this must run before commandAction can act.
        nameForm = new Form(translate("gongxinin"));
        confirmCommand = new Command(translate("command confirm"), Command.SCREEN, 0);
        nameField = new TextField(translate("shurumingzi"), " ", 4, TextField.ANY);
        nameForm.append(nameField);
        nameForm.addCommand(confirmCommand);
        nameForm.setCommandListener(this);
        return nameForm;
    }

    public void commandAction(Command cmd, Displayable displayable) {
        if (cmd == confirmCommand) {
            setSoftKeys(translate("command confirm"), null);
            super.state = 5;
            // The command is removed so the form sends no further confirms; the next call to
            // createNameScreen builds a new form.
            nameForm.removeCommand(confirmCommand);
            rankList.addScore(nameField.getString(), rankScore);
            Main.display.setCurrent(this);
        }
    }

    public boolean hasSettings() {
        // Option 0 is the single entry built from soundOptions; settingsMenu exists only after
        // onStart.
        return settingsMenu.isOptionOn(0);
    }
}
