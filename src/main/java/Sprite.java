/*
 * Positions an image, or one rectangular frame cut from it, and carries a separate hit box for
 * collisions. setImage checks the frame against the image and resets the hit box to the frame size
 * at the sprite's position. setPosition and move shift the hit box by the same amount as x and y,
 * so offsets set through setBounds are kept. paint clips to the frame, and collidesWith tests
 * whether hit boxes overlap.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite extends Entity {
    public Image image;
    public int width;
    public int height;
    public int x;
    public int y;
    public boolean shown = true;
    public boolean collidable = true;
    /**
     * Frame inside the image as x, y, width, height; null means the whole image.
     */
    public int[] clipBounds;
    /**
     * Collision rectangle built by RectUtil.makeRect and placed relative to x and y; elements 0
     * and 1 hold its position.
     */
    public int[] hitBox;

    public Sprite() {
        this.hitBox = RectUtil.makeRect(0, 0, 0, 0);
    }

    public Sprite(Image image) {
        this.setImage(image, null);
    }

    public Sprite(Image image, int[] clipBounds) {
        this.setImage(image, clipBounds);
    }

    public void setImage(Image image, int[] clipBounds) {
        if (image == null) {
            throw new IllegalArgumentException("Invalid image.");
        } else if (clipBounds != null && (clipBounds[0] < 0 || clipBounds[1] < 0 || clipBounds[2] < 0 || clipBounds[3] < 0 || clipBounds[0] + clipBounds[2] > image.getWidth() || clipBounds[1] + clipBounds[3] > image.getHeight())) {
            throw new IllegalArgumentException("Invalid bounds.");
        } else {
            this.image = image;
            this.clipBounds = clipBounds;
            if (clipBounds != null) {
                this.width = clipBounds[2];
                this.height = clipBounds[3];
            } else {
                this.width = image.getWidth();
                this.height = image.getHeight();
            }
            // Any earlier hit box is replaced by one covering the full frame.
            this.setBounds(0, 0, this.width, this.height);
        }
    }

    public void paint(Graphics g) {
        if (this.shown) {
            if (this.clipBounds != null) {
                int oldClipX = g.getClipX();
                int oldClipY = g.getClipY();
                int oldClipWidth = g.getClipWidth();
                int oldClipHeight = g.getClipHeight();
                // Example: frame {32, 0, 16, 16} at x 10 draws the image from x -22, so the clip
                // from 10 to 26 shows image columns 32 to 48.
                g.clipRect(this.x, this.y, this.getWidth(), this.getHeight());
                // The image is shifted back by the frame origin so only the frame falls inside the
                // clip.
                g.drawImage(this.image, this.x - this.clipBounds[0], this.y - this.clipBounds[1], Graphics.TOP | Graphics.LEFT);
                // Restoring the saved clip keeps later drawing on the same Graphics from being cut
                // to this frame.
                g.setClip(oldClipX, oldClipY, oldClipWidth, oldClipHeight);
            } else {
                g.drawImage(this.image, this.x, this.y, Graphics.TOP | Graphics.LEFT);
            }

        }
    }

    public boolean collidesWith(Entity entity, boolean pixelLevel) {
        // pixelLevel is not used. Only this sprite's collidable flag, the other entity's isVisible
        // and rectangle overlap count, and for another Sprite isVisible returns its collidable
        // flag.
        if (this.collidable && entity.isVisible() && RectUtil.intersect(this.hitBox, entity.getBounds()) != null) {
            return true;
        } else {
            return false;
        }
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setPosition(int x, int y) {
        // The hit box moves by the change in position rather than to it, so an offset from
        // setBounds survives.
        this.hitBox[0] += x - this.x;
        this.hitBox[1] += y - this.y;
        this.x = x;
        this.y = y;
    }

    public void move(int dx, int dy) {
        this.x += dx;
        this.y += dy;
        this.hitBox[0] += dx;
        this.hitBox[1] += dy;
    }

    public void setVisible(boolean visible) {
        this.shown = visible;
    }

    public void setBounds(int offx, int offy, int w, int h) {
        if (w < 0) {
            throw new IllegalArgumentException("Invalid width, value is less than zero.");
        } else if (h < 0) {
            throw new IllegalArgumentException("Invalid height, value is less than zero.");
        } else {
            // offx and offy are relative to the current position, so the box lands at x + offx, y
            // + offy.
            this.hitBox = RectUtil.makeRect(this.x + offx, this.y + offy, w, h);
        }
    }

    public int[] getBounds() {
        return this.hitBox;
    }

    /**
     * Reports the collision flag; drawing is governed separately by shown.
     */
    public boolean isVisible() {
        return this.collidable;
    }

    public void setCollidable(boolean collidable) {
        this.collidable = collidable;
    }
}
