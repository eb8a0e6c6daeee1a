/*
 * Keeps a fixed-size table of names and scores, highest first, mirrored in a SaveStore store named
 * storeName. Entry s (counted from 1) keeps its name in record 2s-1 and its score in record 2s.
 * The constructor seeds an empty store with "***" and 0, then loads it. addScore inserts in memory
 * and rewrites every record, showIfHighScore chooses whether the name entry screen appears, and
 * paintScores draws the table.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Screen;

public class HighScoreTable extends Overlay {
    public SaveStore storage = new SaveStore();
    private int count;
    private String storeName;
    private String[] names;
    private String newName;
    private int[] scores;
    private int newScore;

    public HighScoreTable(String storageName, int entryCount) {
        this.storeName = storageName;
        this.count = entryCount;
        this.initialize();
    }

    private void initialize() {
        this.names = new String[this.count];
        this.scores = new int[this.count];
        int s;
        // Seeding only when the store is empty keeps saved scores across runs; for example, count
        // 5 writes records 1 to 10.
        if (this.storage.isEmpty(this.storeName)) {
            for(s = 1; s < this.count + 1; ++s) {
                this.storage.writeString(this.storeName, "***", s * 2 - 1);
                this.storage.writeInt(this.storeName, 0, s * 2);
            }
        }

        this.readScores();
    }

    private void readScores() {
        for(int s = 1; s < this.count + 1; ++s) {
            this.names[s - 1] = this.storage.readString(this.storeName, s * 2 - 1);
            this.scores[s - 1] = this.storage.readInt(this.storeName, s * 2);
        }

    }

    public void addScore(String playerName, int score) {
        int score_processed = 0;
        this.newScore = score;
        this.newName = playerName;
        for(int s = 0; s < this.count; ++s) {
            // The new entry goes before the first score it equals or beats, and score_processed
            // stops later matches. Lower entries shift down and the last one drops off, e.g. [50,
            // 30, 10] plus 30 gives [50, 30, 30] with the new name second. A score below every
            // entry changes nothing.
            if (this.newScore >= this.scores[s] && score_processed == 0) {
                for(int j = this.count - 1; j > s; --j) {
                    this.scores[j] = this.scores[j - 1];
                    this.names[j] = this.names[j - 1];
                }

                this.scores[s] = this.newScore;
                this.names[s] = this.newName;
                score_processed = 1;
            }
        }
        for(int s = 1; s < this.count + 1; ++s) {
            this.storage.writeString(this.storeName, this.names[s - 1], s * 2 - 1);
            this.storage.writeInt(this.storeName, this.scores[s - 1], s * 2);
        }
    }

    public void paintScores(Graphics g, int x, int y, int height, int fgColor, int bgColor) {
    // count must be positive. Rows share the height equally, e.g. 100 pixels over 5 entries gives
    // 20 each.
    int rowHeight = height / this.count;
    ScreenPainter renderer = new ScreenPainter();
    renderer.setCanvas(g, 176, 208);
    g.setFont(Layout.MENU_FONT);
    for (int i = 0; i < this.count; ++i) {
        String playerStat = i + 1 + ". " + this.names[i];
        renderer.drawOutlinedText(playerStat, x, y + Layout.GRID_Y[2] + i * rowHeight, fgColor, bgColor, Graphics.TOP | Graphics.LEFT);
        renderer.drawOutlinedText(" " + this.scores[i], x + Layout.GRID_X[8], y + Layout.GRID_Y[2] + i * rowHeight, fgColor, bgColor, Graphics.TOP | Graphics.LEFT);
    }
    }
    
    public boolean showIfHighScore(Display display, int score, Screen nameInput, Canvas canvas) {
        boolean result = false;
        this.newScore = score;
        // Only a score strictly above the lowest entry qualifies, so tying last place shows the
        // canvas instead of nameInput.
        if (this.newScore > this.scores[this.count - 1]) {
            result = true;
            display.setCurrent(nameInput);
        } else {
            display.setCurrent(canvas);
        }

        return result;
    }
}
