/*
 * Vertical text menu that lays its items out around an anchor point and tracks one selected index
 * that wraps around as it moves. Each row is painted either in plain colours or as outlined text,
 * with a pulsing cursor beside the selected row. layout must run before paint, since it sets the
 * font, row height and text origin that painting uses. With skipFirstFlag set, item 0 is never
 * drawn or selected.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

//声明 TextMenu 文本菜单类
public class TextMenu extends Entity implements Page{
  public int textX;
  public int textY;
  public int width;
  public int height;
  public boolean enabled = true;
  public String[] items;
  public int itemCount;
  public int maxWidth;
  public int rowHeight;
  public Font font;
  public boolean useFocusColors;
  public int selectedColor;
  public int unselectedColor;
  public int shadowColor;
  public int outlineColor;
  public int cursorColor;
  public int cursorSize;
  public int selectedIndex;
  public boolean skipFirstFlag;

  public TextMenu(String[] items) {
    this.items = items;
    itemCount = items.length;
  }
  public void layout(int centerX, int centerY, int anchor, Font font, int gap) {
    
    this.font = font;
    // Width is estimated as the pixel width of one sample character times each item's length, and
    // maxWidth keeps the largest value seen, including from earlier layout calls. For example, 12
    // pixels per character with items of 5 and 7 characters gives 84.
    int charPixelWidth = font.stringWidth("\u5e2e");
    int i;
    for (i = 0; i < itemCount; i++) {
      if (charPixelWidth * items[i].length() > maxWidth) {
        maxWidth = charPixelWidth * items[i].length();
      }
    }
    // The gap is added below every row, so 4 items in a font of height 16 with a gap of 4 take up
    // 80 pixels.
    rowHeight = font.getHeight() + gap;
    int totalHeight = rowHeight * itemCount;

    byte anchorXFactor = ScreenPainter.anchorCell(anchor, 0);
    byte anchorYFactor = ScreenPainter.anchorCell(anchor, 1);

    textX = centerX - (anchorXFactor * ((maxWidth) / 2) );
    // textX ends up at the horizontal centre of the block, because rows are drawn with HCENTER.
    textX += (maxWidth)/ 2;
    textY = centerY - (anchorYFactor * (totalHeight / 2));
    width = maxWidth;
    height = totalHeight;
    enabled = true;
  }
  public void setPlainColors(int c0, int c1) {
    selectedColor = c0;
    unselectedColor = c1;
    useFocusColors = false;
  }
  public void setFocusColors(int c0, int c1, int c2, int c3) {

    selectedColor = c0;
    unselectedColor = c1;
    shadowColor = c2;
    outlineColor = c3;
    useFocusColors = true;
  }
  public void setCursor(int color, int size) {
    cursorColor = color;
    cursorSize = size;
  }
  public void setSkipFirst(boolean flag) {
    skipFirstFlag = flag;
    if (skipFirstFlag)selectedIndex = 1;
    else selectedIndex = 0;
  }
  public int getSelectedIndex() {
    return selectedIndex;
  }
  public void moveUp() {
    selectedIndex--;
    // Wrap-around with item 0 skipped: with 4 items, moving up from 1 reaches 0, steps once more
    // to -1 and wraps to 3.
    if ((skipFirstFlag) && (selectedIndex == 0))selectedIndex -= 1;
    if (selectedIndex < 0)selectedIndex += itemCount;

  }
  
  public void moveDown() {
    selectedIndex += 1;
    if (selectedIndex > itemCount - 1)selectedIndex -= itemCount;
    // Wrapping past the last item lands on 0, which is then moved to 1 when item 0 is skipped.
    if ((skipFirstFlag) && (selectedIndex == 0))selectedIndex += 1;
  }
  private ScreenPainter painter = new ScreenPainter();
  public void paint(Graphics g) {
    if (enabled) {
      painter.setGraphics(g);
      if (useFocusColors)
        paintWithFocus(g);
      else
        paintPlain(g);
    }
  }
  private void paintWithFocus(Graphics g)
  {
    int i;
    int color0;
    int color1;
    //绘制选项
    g.setFont(font);
    for (i = 0; i < itemCount; i++)
      if ((!skipFirstFlag) || (i != 0))
      {

        if (i == selectedIndex)
        {
          color0 = selectedColor;
          color1 = unselectedColor;


          // The cursor sits 8 pixels left of the widest row's left edge, level with the selected
          // row.
          painter.drawPulsingWedge(cursorColor, 4, textX - 8 - (width / 2), textY + 2 + i * rowHeight, cursorSize, cursorSize, 2, 3);


        }
        else
        {
          // Rows that are not selected use the shadow and outline colours as their two text
          // colours.
          color0 = shadowColor;
          color1 = outlineColor;
        }
        painter.drawOutlinedText(items[i], textX, textY + i * rowHeight, color0, color1, Graphics.TOP | Graphics.HCENTER);
      }
  }
  private void paintPlain(Graphics g) {
    int i;
    //绘制选项
    g.setFont(font);
    for (i = 0; i < itemCount; i++)
      if ((!skipFirstFlag) || (i != 0)) {
        if (i == selectedIndex) {
          g.setColor(selectedColor);
          painter.drawPulsingWedge(cursorColor, 4, textX - 8 - (width / 2), textY + 2 + i * rowHeight, cursorSize, cursorSize, 2, 3);


        } else {
          g.setColor(unselectedColor);
        }
        g.drawString(items[i], textX, textY + i * rowHeight, Graphics.TOP | Graphics.HCENTER);
      }
  }
  
  public void setItems(String[] arr) {items = arr;itemCount = arr.length;}
}
