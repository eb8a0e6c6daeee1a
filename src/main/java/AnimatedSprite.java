/*
 * Cuts one image into a grid of equal frames and draws the frame chosen by a frame sequence at the
 * sprite's position. loadFrames sets the grid and calls setFrameSequence, which resets
 * sequenceIndex, so any index set earlier is lost. setSequenceIndex and nextFrame pick the entry
 * to show, and paint turns that entry into a cell. Sequence entries are 1-based: the default
 * sequence is 1 to frameTotal, and paint subtracts one.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//声明 AnimatedSprite 类
public class AnimatedSprite extends Sprite {

  public AnimatedSprite(Image image)
  {
    loadFrames(image, null, image.getWidth(), image.getHeight());
  }

  public AnimatedSprite(Image image, int[] setRect)
  {
    // A null rectangle falls back to the whole image as one frame; otherwise setRect[2] and
    // setRect[3] give the frame size.
    if (setRect == null)
      loadFrames(image, null, image.getWidth(), image.getHeight());
    else
      loadFrames(image, setRect, setRect[2], setRect[3]);
  }

  public AnimatedSprite(Image image, int frameWidth, int frameHeight)
  {
    loadFrames(image, null, frameWidth, frameHeight);
  }


  //定义加载图片资源
  public void loadFrames(Image image, int[] setRect, int frameWidth, int frameHeight) {
    super.setImage(image, setRect);
    if (frameWidth < 1) {
      throw new IllegalArgumentException("Invalid frameWidth, value is less than 1.");
    }
    if (frameHeight < 1) {
      throw new IllegalArgumentException("Invalid frameHeight, value is less than 1.");
    }
    // The checks use width and height as they stand after setImage. Integer division drops any
    // remainder, so a 60-pixel width with 16-pixel frames gives 3*16 = 48, which is not 60, and is
    // refused.
    if (width / frameWidth * frameWidth != width) {
      throw new IllegalArgumentException("Image width is not a multiple of the frameWidth.");
    }
    if (height / frameHeight * frameHeight != height) {
      throw new IllegalArgumentException("Image height is not a multiple of the frameHeight.");
    }
    this.frameWidth = frameWidth;
    this.frameHeight = frameHeight;
    // For a 64x32 image of 16x16 frames: rowCount 2, columnCount 4, frameTotal 8.
    rowCount = (height / frameHeight);
    columnCount = (width / frameWidth);
    frameTotal = (width / frameWidth * (height / frameHeight));


    // Builds the default sequence 1..frameTotal; a sequence set before loadFrames is replaced.
    setFrameSequence(null);

    setBounds(0, 0, frameWidth, frameHeight);
  }

  public int getWidth() {
    // When transform matches either mask, the frame is turned on its side, so width and height
    // swap.
    if (((transform & 0x5A) == 90) || ((transform & 0x10E) == 270)) {
      return frameHeight;
    }
    return frameWidth;
  }

  public int getHeight() {
    if (((transform & 0x5A) == 90) || ((transform & 0x10E) == 270)) {
      return frameWidth;
    }
    return frameHeight;
  }

  public int getSequenceIndex() {return this.sequenceIndex;}

  public void setFrameSequence(int[] fSequence) {
    if (fSequence != null) {
      int i = fSequence.length;
      while (i-- > 0) {
        // Each entry is checked against 0..frameTotal before anything is stored, so a bad array
        // leaves the old sequence in place.
        if ((fSequence[i] < 0) || (fSequence[i] > frameTotal)) {
          throw new ArrayIndexOutOfBoundsException("Invalid frameSequence.");
        }
      }
      this.frameSequence = new int[fSequence.length];
      // The caller's array is copied, so changing it later does not change the animation.
      System.arraycopy(fSequence, 0, this.frameSequence, 0, fSequence.length);
    }
    else {
      this.frameSequence = new int[frameTotal];
      for (int i = 0; i < frameTotal; i++)
        this.frameSequence[i] = (1 + i);
    }
    this.sequenceIndex = 0;
  }

  public void setSequenceIndex(int sequenceIndex) {
    if (sequenceIndex < 0) {
      throw new IllegalArgumentException("Invalid sequenceIndex, value is less than 0.");
    }
    // The upper limit is the sequence length, not frameTotal.
    if (sequenceIndex >= this.frameSequence.length) {
      throw new IllegalArgumentException("Invalid sequenceIndex, value is greater than sequence length.");
    }
    this.sequenceIndex = sequenceIndex;
  }
  public void nextFrame()
  {
    this.sequenceIndex += 1;
    // Wraps to the first entry after the last one, so the animation loops.
    if (this.sequenceIndex >= this.frameSequence.length)
      this.sequenceIndex = 0;
  }

  public int frameWidth;
  public int frameHeight;
  public int rowCount;
  public int columnCount;
  public int frameTotal;
  public int sequenceIndex;
  public int[] frameSequence;
  public int transform;

  public final void paint(Graphics g)
  {
    if (this.shown) {
      // Resets the clip to the full 176x208 screen before saving it, so the clip restored at the
      // end is always the whole screen, not the caller's.
      g.setClip(0, 0, 176, 208);


      int clipX = g.getClipX();
      int clipY = g.getClipY();
      int clipWidth = g.getClipWidth();
      int clipHeight = g.getClipHeight();

      int currentIndex = this.frameSequence[this.sequenceIndex] - 1;
      // Narrows the clip to one frame, so only the chosen cell of the whole sheet shows.
      g.clipRect(x, y, getWidth(), getHeight());

      // With 4 columns, entry 6 gives currentIndex 5, col 1 and row 1. The sheet is then drawn at
      // x - frameWidth, y - frameHeight, which puts that cell at (x, y).
      int col = currentIndex % this.columnCount;
      int row = currentIndex / this.columnCount;
      if (clipBounds != null) {
        // When a source rectangle was given, its offsets clipBounds[0] and clipBounds[1] are also
        // taken off, so frames are counted from the rectangle's corner.
        g.drawImage(image, x - col * this.frameWidth - clipBounds[0], y - row * this.frameHeight - clipBounds[1], Graphics.TOP | Graphics.LEFT);
      }
      else g.drawImage(image, x - col * this.frameWidth, y - row * this.frameHeight, Graphics.TOP | Graphics.LEFT);

      g.setClip(clipX, clipY, clipWidth, clipHeight);
    }
  }
}
