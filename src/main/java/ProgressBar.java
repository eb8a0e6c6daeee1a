/*
 * Draws a labelled progress bar at x, y for the loading screen. attach binds it to a canvas and
 * resets progress. setLabel and setBarLayout fix the text and bar geometry and recompute the total
 * size, and setPosition places it. setProgress calls repaint on the attached canvas, so attach
 * must come first. paint draws the label, then the fill and border below it.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class ProgressBar extends Entity {
    public boolean shown = true;
    public int textColor;
    public int fillColor;
    public int borderColor;
    public int backColor;
    public int totalWidth;
    public int totalHeight;
    public int progress;
    public int barWidth;
    public int barHeight;
    public int x;
    public int y;
    public Font font;
    public String label;
    public Canvas canvas;

    public void attach(int backgroundColor, Canvas canvas) {
        this.canvas = canvas;
        this.backColor = backgroundColor;
        this.progress = 0;
        this.shown = true;
    }

    public void setLabel(String text, Font font, int color) {
        this.label = text;
        this.font = font;
        this.textColor = color;
        // Each setter recomputes, so setLabel and setBarLayout may be called in either order.
        this.recalculate();
    }

    public void setBarLayout(int width, int height, int borderColor, int fillColor) {
        this.barWidth = width;
        this.barHeight = height;
        this.borderColor = borderColor;
        this.fillColor = fillColor;
        this.recalculate();
    }

    public void setProgress(int percent) {
        // Values above 100 are clamped; lower values are stored as given.
        if (percent < 100) {
            this.progress = percent;
        } else {
            this.progress = 100;
        }

        this.canvas.repaint();
    }

    public void setProgressWithLabel(int percent, String text) {
        if (percent < 100) {
            this.progress = percent;
        } else {
            this.progress = 100;
        }

        this.label = text;
        this.canvas.repaint();
    }

    private void recalculate() {
        this.totalWidth = this.barWidth;
        if (this.font != null) {
            // Height is the bar plus one line of text plus a 4-pixel gap; until a font is set,
            // totalHeight keeps its earlier value.
            this.totalHeight = this.barHeight + this.font.getHeight() + 4;
        }

    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public final int getTotalWidth() {
        return this.totalWidth;
    }

    /**
     * setLabel must have supplied a font and label first. The label is centred over the bar, and
     * the bar is drawn 4 pixels below the text.
     */
    public void paint(Graphics g) {
        if (this.shown) {
            // A backColor of 0 (black) or below leaves the background unfilled.
            if (this.backColor > 0) {
                g.setColor(this.backColor);
                g.fillRect(this.x, this.y, this.totalWidth, this.totalHeight);
            }

            g.setColor(this.textColor);
            g.setFont(this.font);
            g.drawString(this.label, this.x + this.getTotalWidth() / 2, this.y, Graphics.TOP | Graphics.HCENTER);
            // Example: barWidth 120 at 45 percent fills 120 * 45 / 100 = 54 pixels.
            int fillWidth = this.barWidth * this.progress / 100;
            g.setColor(this.fillColor);
            g.fillRect(this.x, this.y + this.font.getHeight() + 4, fillWidth, this.barHeight);
            g.setColor(this.borderColor);
            g.drawRect(this.x, this.y + this.font.getHeight() + 4, this.barWidth, this.barHeight);
        }
    }
}
