/*
 * Full-screen canvas that draws through an off-screen image and turns key events into bit masks.
 * Callers draw into getBufferGraphics, then flushBuffer repaints and waits, so paint copies the
 * finished frame to the screen. keyPressed sets a bit in both masks, and keyReleased clears it
 * from keysPending only. pollKeys hands out keysDown and refills it from the keys still held, so a
 * tap released between two polls is still seen once. Showing or hiding the canvas clears both
 * masks.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BufferedCanvas extends FullCanvas {
    public boolean inputLocked;
    public Image buffer;
    /**
     * Keys currently held; only keyReleased clears bits here.
     */
    public int keysPending;
    /**
     * Keys pressed since the last pollKeys, plus those still held at that poll.
     */
    public int keysDown;
    private int canvasWidth;
    private int canvasHeight;

    public BufferedCanvas() {
        this(false);
    }

    public BufferedCanvas(boolean inputLocked) {
        this.inputLocked = inputLocked;
        // Size is read once here, and the buffer created later keeps it.
        this.canvasWidth = super.getWidth();
        this.canvasHeight = super.getHeight();
    }

    public Graphics getBufferGraphics() {
        if (this.buffer == null) {
            this.buffer = Image.createImage(this.canvasWidth, this.canvasHeight);
        }

        return this.buffer.getGraphics();
    }

    public void paint(Graphics g) {
        if (this.buffer != null && this.isShown()) {
            g.drawImage(this.buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
        }

    }

    public void flushBuffer() {
        this.repaint(0, 0, this.canvasWidth, this.canvasHeight);
        // serviceRepaints blocks until paint has run, so the caller's next drawing cannot
        // overwrite a frame that has not been shown.
        this.serviceRepaints();
    }

    public int pollKeys() {
        int t = this.keysDown;
        this.keysDown = this.keysPending;
        return t;
    }

    public void keyPressed(int keyCode) {
        if (!this.inputLocked && this.isShown()) {
            // The soft keys -6 and -7 get bits 512 and 1024. Other keys map to 1 shifted by their
            // game action, e.g. FIRE (8) sets 256, and a key with no game action (0) sets bit 1.
            if (keyCode == -6) {
                this.keysDown |= 512;
                this.keysPending |= 512;
            } else if (keyCode == -7) {
                this.keysDown |= 1024;
                this.keysPending |= 1024;
            } else {
                int action = 1 << this.getGameAction(keyCode);
                this.keysDown |= action;
                this.keysPending |= action;
            }

        }
    }

    public void keyReleased(int keyCode) {
        if (!this.inputLocked && this.isShown()) {
            if (keyCode == -6) {
                this.keysPending &= ~512;
            } else if (keyCode == -7) {
                this.keysPending &= ~1024;
            } else {
                this.keysPending &= ~(1 << this.getGameAction(keyCode));
            }

            if (this.keysPending < 0) {
                this.keysPending = 0;
            }

        }
    }

    public void showNotify() {
        super.showNotify();
        this.keysDown = this.keysPending = 0;
    }

    public void hideNotify() {
        super.hideNotify();
        this.keysDown = this.keysPending = 0;
    }
}
