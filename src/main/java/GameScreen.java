/*
 * Canvas that shows a timed splash, then a menu page and a help text, with the field state
 * choosing what paint draws and how keys act. changeState(1) draws splash frame 0, and each call
 * to run is one tick that advances the splash. After frame 2, the tick calls onStart and
 * buildMenu, and a subclass uses buildMenu to set the page and enter the menu through showConfirm.
 * Soft keys reach onSelect through SoftKeyCanvas, where this canvas registers itself as the
 * listener; other keys become game actions in keyPressed.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * State machine for the splash screen (1), the menu (2) and help (3). Subclasses supply buildMenu
 * and selectMenuItem and add states through changeState.
 */
public class GameScreen extends SoftKeyCanvas implements Runnable, Listener {

    public ScreenPainter renderer = new ScreenPainter();
    /**
     * Set by onStart so paint draws the progress bar over the splash; drawSplash(0) and run clear
     * it again.
     */
    public boolean loaded;
    public short state;
    /**
     * Divided by frameDelayMs in run to get the tick count per splash frame, so frameDelayMs must
     * not be zero.
     */
    public int splashDelayMs = 1000;
    public int frameCounter;
    /**
     * Index of the splash frame on screen; frames 0 to 2 are drawn, and reaching 3 ends the
     * splash.
     */
    public int splashFrame;
    public Image buffer;
    public Image pendingImage;
    public Sprite splash; 
    public Page currentPage; //菜单
    public WrappedText helpView; 
    public static final Image menuBackground = ScreenPainter.loadImage("/res/menu-bg.png");
    /**
     * The loop in MenuScreen.run exits once this is false, and run ignores ticks while it is
     * false.
     */
    public boolean running = false; // 运行状态
    public int frameDelayMs = 50;

    public GameScreen() {
        // Registering the listener also fills the label table that decides which side each soft
        // key label goes on.
        setKeyHandler(this);
        setTranslator(Main.resourceManager);    
        // MenuScreen.paint passes this key to translate when it draws the help title in state 3.
        Main.resourceManager.store("helptitle", "遊戲幫助");
    }

    /*
States
1 启动画面
2 菜单
3 帮助
*/
    public void changeState(short state) {
        // Only states 1 and 2 are handled here; state 3 is entered by showHelp, and any other
        // value does nothing.
        switch (state) {
            case 1: 
               drawSplash(0); 
                break;
            case 2:
                buildMenu();
                break;
        }
    }

    /**
     * Draws splash frame i onto a fresh white 176x208 buffer and wraps it in the splash sprite. Frame 0
     * also resets the counters and sets state 1. On any exception the previous splash stays.
     */
    private final void drawSplash(int i) {
        try {
            buffer = Image.createImage(176, 208);
            Graphics graphics = buffer.getGraphics();
            graphics.setColor(0xffffff);
            graphics.fillRect(0, 0, 176, 208);
            switch (i) {
                case 0: // draw first
                    frameCounter = 0;
                    splashFrame = 0;
                    loaded = false;
                    state = 1;
                    graphics.drawImage(ScreenPainter.loadImage("/res/SoftStar/softstar.png"), Layout.GRID_X[8], Layout.GRID_Y[8], Graphics.HCENTER | Graphics.VCENTER);
                    break;
                case 1:
                    graphics.drawImage(ScreenPainter.loadImage("/res/SoftStar/gamecool.png"), Layout.GRID_X[8], Layout.GRID_Y[8], Graphics.HCENTER | Graphics.VCENTER); 
                    break;
                case 2:
                    // pendingImage must be set through setPendingImage before splash frame 2 is reached.
                    graphics.drawImage(pendingImage, Layout.GRID_X[8], Layout.GRID_Y[8], Graphics.HCENTER | Graphics.VCENTER);
                    pendingImage = null;
                    break;
                   
            }
            splash = new Sprite(buffer);
            buffer = null;
        } catch (Exception e) {
        }
    }

    public void setPendingImage(Image image) {
        pendingImage = image;
    }

    /**
     * Shows the loading progress.
     */
    public void onStart() {
        Main.progressBar.attach(0xffffff, this);
        Main.progressBar.setLabel(translate("loading game"), Layout.MENU_FONT, 0);
        Main.progressBar.setBarLayout(Layout.GRID_X[12], Layout.GRID_Y[1], 0xffd800, 0xff4040);
        Main.progressBar.setPosition(Layout.GRID_X[2], Layout.GRID_Y[12]);
        loaded = true;
    }

    public void buildMenu() {
    }

    public void setPage(Page card) {
        currentPage = card;
    }

    /**
     * Drops the splash sprite, enters the menu state and sets the confirm and exit labels;
     * setSoftKeys may swap their sides by label text.
     */
    public void showConfirm() {

        splash = null;
        state = 2;
        setSoftKeys(translate("command confirm"), translate("command exit"));
    }

    /**
     * Reads the selected index but acts on none; subclasses call this first, so currentPage must
     * already be set.
     */
    public void selectMenuItem() {
        switch (currentPage.getSelectedIndex()) {
            default:
                return;
        }
    }

    public void showHelp(String text) {
        helpView = new WrappedText();
        // Text and border are both white; the box width is used for wrapping, and its height sets
        // how many lines are visible.
        helpView.setText(text, 0xffffff, 0xffffff, Layout.GRID_X[12], Layout.GRID_Y[10]);
        helpView.setOrigin(Layout.GRID_X[2], Layout.GRID_Y[4]);
        state = 3;
        setSoftKeys(translate("command return"), null);
    }

    /**
     * One tick. splashDelayMs/frameDelayMs is 1000/50 = 20, so each frame lasts 21 ticks. After
     * frames 1 and 2, onStart and buildMenu run.
     */
    public void run() {
 
        if (running) {
            switch (state) {
                case 1:
                    frameCounter++;
                    if (frameCounter > splashDelayMs / frameDelayMs) {
                        splashFrame++;
                        if (splashFrame < 3) {
                            drawSplash(splashFrame);
                            frameCounter = 0;
                        } else {
                            // onStart must come before buildMenu, since MenuScreen.buildMenu reads
                            // the settings menu and game loop that onStart creates. buildMenu must
                            // also leave state 1: frameCounter is not reset in this branch, so
                            // otherwise both calls would repeat on every later tick.
                            onStart();
                            loaded = false;
                            buildMenu();
                        }
                    }
                    return; 
            }
        }
    }

    /**
     * splash, currentPage and helpView must be set before their states are entered.
     */
    public void paint(Graphics g) {        
       renderer.setCanvas(g, 176, 208);        
        // ------------------------------ 画背景 -----------
        renderer.tileBackground(menuBackground);
        switch (state) {
            case 1: // state1 画启始画面
                splash.paint(g);
                if (loaded) {
                    Main.progressBar.paint(g);
                }
                break;
            case 2:
                currentPage.paint(g);
                break;
            case 3:
                helpView.paint(g);
                break;
        }
    }    
     
   /**
    * Codes arrive after SoftKeyCanvas has undone any label swap: -7 exits only from the menu,
    * while -6 and -5 select a menu item in state 2 or go back to the menu from help in state 3.
    */
   public void onSelect(int key) {
        switch (key) {
            case -7:
                switch (state) {
                    // exit app
                    case 2:
                        running = false;
                        Main.exitGame();
                        break;
                }
                break;
            case -6:
            case -5:
                switch (state) {
                    case 2: // mainUIState
                        selectMenuItem();
                        return;
                    case 3:
                        changeState((short) 2);
                        return;
                }
                return;
        }
    }
   
   public void keyPressed(int key) {
        // Soft keys go to SoftKeyCanvas, which maps them and calls onSelect; every other key is
        // turned into a game action below.
        if (key == -6 || key == -7) {
            super.keyPressed(key);
            return;
        }

        int action = getGameAction(key);
        // Key -5 never reaches super.keyPressed here, so it is handled only by this branch, which
        // acts in state 2 alone.
        if (FIRE == action || key == -5) {           
                switch (state) {
                    case 2: // mainUIState              
                        selectMenuItem();
                        break;
                }
            }
        if (UP == action) {
            switch (state) {
                case 2:
                    currentPage.moveUp();
                    break;
                case 3:
                    helpView.scroll(0); // 0--up 1--down
            }
          }
        if (DOWN == action) {
            switch (state) {
                case 2:
                    currentPage.moveDown();
                    break;
                case 3:
                    helpView.scroll(1); // 0--up 1--down
            }
        }
    }

}
