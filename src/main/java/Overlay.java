import javax.microedition.lcdui.Graphics;

/**
 * Adds a visibility flag of its own, on by default.
 */
public class Overlay extends Entity {
    public boolean visible4 = true;

    /**
     * Draws nothing: the subclasses are drawn through their own methods.
     */
    public void paint(Graphics g) {
    }
}
