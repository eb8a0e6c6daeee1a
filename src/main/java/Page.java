import javax.microedition.lcdui.Graphics;

/**
 * Menu shown in state 2; getCount's value picks the action in MenuScreen.onBack.
 */
public interface Page {

    public int getCount();

    public void moveUp();

    public void moveDown();

    public void paint(Graphics g);
}
