/**
 * Turns a lookup key into display text for the soft key canvases.
 */
public interface Translator {
    public String translate(String s);
}
