/*
 * MIDlet entry point that builds the shared objects, then moves the display between the menu and
 * the game loop. Each screen is a Runnable with a running flag. showMenu, newGame, resumeGame and
 * endGame set that flag, make the screen current and submit it to the single Worker through
 * runTask. The static fields let other classes reach the instance, display, progress bar and text
 * resources.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Main extends MIDlet {
    public GameLoop gameLoop;
    public MenuScreen menu;
    public SoundPlayer soundPlayer = new SoundPlayer();
    private static Worker taskQueue;
    public static String gameName = "myGame";
    public static ProgressBar progressBar;
    public static TextResources resourceManager;
    public static Main instance;
    public static Display display;

    public Main() {
        DebugLog.logMemory("At the beginning of the Midlet");
        instance = this;
        display = Display.getDisplay(this); // Obtain Display.
        // All screen loops run through this one queue; exitGame stops it.
        taskQueue = new Worker();

        progressBar = new ProgressBar();
        resourceManager = new TextResources();
        menu = new MenuScreen();
       
    }

    /**
     * The phone calls startApp again when it resumes the MIDlet; only the first call starts it.
     */
    public void startApp() {
        if (menu.state == 0) {
            showMenu((short) 1);
        }
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean b) {
        Display.getDisplay(this).setCurrent(null);
    }

    public static void exitGame() {
        // Resources are released and the worker is stopped before the MIDlet reports itself
        // destroyed.
        resourceManager.clearAll();
        taskQueue.stop();
        System.gc();
        instance.destroyApp(true);
        instance.notifyDestroyed();
        instance = null;
    }

    public void showMenu( short state) {
        menu.changeState( state);
        display.setCurrent( menu);
        menu.running = true;
        runTask(menu);
    }

    public void resumeGame() {
    	// paused true makes GameLoop.run skip its reset, so play continues from returnState with
    	// the same level.
    	gameLoop.paused = true;
        gameLoop.escapePressed = false;
        gameLoop.state = gameLoop.returnState;
        display.setCurrent(gameLoop);
        gameLoop.running = true;
        runTask(gameLoop);
    }

    public void newGame() {
        gameLoop.paused = false;
        display.setCurrent(gameLoop);
        gameLoop.running = true;
        runTask(gameLoop);
    }

    public static void runTask(Runnable task) {
        taskQueue.submit(task);
    }

    public void endGame( int score) {
        menu.rankScore = score;
        // Makes either the name entry screen or the menu current, then runs the menu in state 2
        // with the score stored in rankScore.
        menu.rankList.showIfHighScore(display, score, menu.createNameScreen(), menu);
        menu.changeState((short) 2);
        menu.running = true;
        runTask(menu);
    }

    public void playBackground() {
        DebugLog.log("" + menu.hasSettings());
        if (menu.hasSettings()) {
            soundPlayer.playSound("/res/bgs.ott", 100); // 播放背景音乐
        }
    }

    public void playUpgradeSound() {
        if (menu.hasSettings()) {
            soundPlayer.playSound("/res/upg.ott", 1); // 播放升级音效
        }
    }
}
