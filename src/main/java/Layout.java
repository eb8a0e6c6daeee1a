/*
 * Screen layout constants kept in an interface: a class that implements it uses the grid
 * coordinates and fonts without a qualifier.
 */
import javax.microedition.lcdui.Font;

/**
 * The 176x208 screen's grid and fonts. GRID_X[i] is 11*i and GRID_Y[i] is 13*i for i = 0..16, so
 * GRID_X[8], GRID_Y[8] is the centre.
 */
public interface Layout {
    /**
     * Columns at 11-pixel steps and rows at 13-pixel steps, splitting the screen into 16 by 16
     * cells.
     */
    public static final int[] GRID_X = {0, 11, 22, 33, 44, 55, 66, 77, 88, 99, 110, 121, 132, 143, 154, 165, 176};
    public static final int[] GRID_Y = {0, 13, 26, 39, 52, 65, 78, 91, 104, 117, 130, 143, 156, 169, 182, 195, 208};
    public static final Font MENU_FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    public static final Font TITLE_FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
    public static final Font SOFTKEY_FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
}
