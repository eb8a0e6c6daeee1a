import javax.microedition.lcdui.Graphics;

/**
 * Adds a visibility flag of its own, on by default.
 */
public class Overlay extends Entity {
    public boolean shown = true;

    /**
     * Draws nothing: OptionMenu draws itself here, HighScoreTable through paintScores.
     */
    public void paint(Graphics g) {
    }
}
