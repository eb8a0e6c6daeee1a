/**
 * Adds a visibility flag of its own, on by default.
 */
public class Overlay extends Entity {
    public boolean visible4 = true;
}
