/**
 * A utility class for rectangular regions.
 *
 */
public class RectUtil {
    
    /** Private constructor to disable instantiation. */
    private RectUtil() {}
    
    /**
     * Creates a rectangle with the given coordinates.
     */
    public static int[] makeRect(int px, int py, int w, int h) {
        // The array layout is {x, y, width, height}.
        return new int[] {px, py, w, h};
    }
    
    /**
     * Returns the intersection of two rectangular regions.
     */
    public static int[] intersect(int[] rect1, int[] rect2) {
        // horizontal
        int lx;
        int w;
        if (rect2[0] > rect1[0]) {
            if (rect2[0] >= rect1[0] + rect1[2]) {  //* off right
                return null;
            }
            lx = rect2[0];
            w = rect1[0] + rect1[2] - lx;
            // A rectangle lying fully inside the other keeps its own width.
            if (w >= rect2[2]) w = rect2[2]; //* contained horizontally
        } else {
            if (rect1[0] >= rect2[0] + rect2[2]) {
                return null; // off left
            }
            lx = rect1[0];
            w = rect2[0] + rect2[2] - lx;
            if (w >= rect1[2]) w = rect1[2]; //* contained horizontally
        }
        // vertical
        int ly;
        int h;
        if (rect2[1] > rect1[1]) {
            if (rect2[1] >= rect1[1] + rect1[3]) {
                return null; // off bottom
            }
            ly = rect2[1];
            h = rect1[1] + rect1[3] - ly;
            if (h >= rect2[3]) h = rect2[3]; //* contained vertically
        } else {
            if (rect1[1] >= rect2[1] + rect2[3]) {
                return null; // off top
            }
            ly = rect1[1];
            h = rect2[1] + rect2[3] - ly;
            if (h >= rect1[3]) h = rect1[3]; //* contained vertically
        }
        // assemble
        return makeRect(lx, ly, w, h);
    } 
}
