import javax.microedition.lcdui.Graphics;

/**
 * Menu shown in state 2; getSelectedIndex's value picks the action in MenuScreen.selectMenuItem.
 */
public interface Page {

    public int getSelectedIndex();

    public void moveUp();

    public void moveDown();

    public void paint(Graphics g);
}
