/*
 * Breaks a string into lines by pixel width and draws a scrollable window of them, with arrow
 * marks below. setText measures each character with font, drops '\r' and '\n', and records where
 * each line ends in lineEnds. scroll moves firstLine, while paintText draws the visible lines and
 * sets the coordinates paintArrow uses. setText must run before scroll or paintText; the
 * synchronized methods keep a scroll from changing the lines while they are being drawn.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class WrappedText extends Entity {
        

        public int drawY;
	public int firstLine;
        
	/**
	 * Must be set before setText, since line widths and lineHeight are measured with it.
	 */
	public Font font;
	
	public char[] chars;
	/**
	 * Line i spans chars lineEnds[i]+1 to lineEnds[i+1], and lineEnds[0] is -1, so ends [-1, 4, 9]
	 * give lines of chars 0 to 4 and 5 to 9.
	 */
	public int[] lineEnds;
	public int originX;
	public int originY;
	public boolean shown;
        public int lastLine;
        public int lineWidths[];
        public int lineHeight;
        /**
         * height / lineHeight rounded down: height 100 with 13 px lines gives 7.
         */
        public int visibleLines;
        public int drawX;
        public int width;
        public int height;
        public int textColor;
        public int borderColor;
        public int centerX;
        public int bottomY;
        
        public void paint(Graphics g) {
                if (shown)
                        paintText(g, originX, originY, true);
        }
        
        public WrappedText() {
                shown = true;
                font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        }
        
        public void setOrigin(int x, int y) {
                originX = x;
                originY = y;
        }
        
        public synchronized boolean scroll(int dir) {
                int oldLine = firstLine;
                if (dir == 0) { // up
                        if (firstLine > 0) {
                                firstLine--;
                                if (firstLine < 0)
                                        firstLine = 0;
                        }
                } else if (dir == 1) { // down
                        if ((firstLine + visibleLines) <= lastLine)
                                firstLine++;
                }
                return (firstLine != oldLine);
        }
        
        // 同步的
        public synchronized void setText(String text, int textColor, int borderColor, int width, int height) {
                // width must be above zero, since the array sizing below divides by it.
                int totalWidth = 0;
                chars = new char[text.length()];
                for (int i = 0; i < chars.length; i++)
                    totalWidth += text.charAt(i) == '\n' ? width : font.charWidth(text.charAt(i));
                lastLine = -1;
                // Sized from the total text width. For example 600 px of text at width 100 gives
                // 21 line ends and 20 line widths. Every line, including lines made by '\n', must
                // fit in these arrays, so each '\n' counts as a whole line's width above.
                lineEnds = new int[totalWidth * 3 / width + 3];
                lineEnds[0] = -1;
                lineWidths = new int[lineEnds.length - 1];
                int lastCharWritten = 0;
                for (int raw=0; raw<text.length() ; raw++) {
                	chars[lastCharWritten] = text.charAt(raw);
                	int charWidth = font.charWidth(chars[lastCharWritten]);
                        
                        // '\r' is dropped: lastCharWritten does not advance, so the next character
                        // overwrites the space.
                        if (chars[lastCharWritten] == '\r') {
                                chars[lastCharWritten] = ' ';
                                continue;
                        }
                        
                         // 超出宽度或遇到换行符时开始新的一行
                         if (lastLine == -1 || lineWidths[lastLine] + charWidth > width || chars[lastCharWritten] == '\n') {
                               lastLine = lastLine + 1; 
                         }
                        
                        if (chars[lastCharWritten] == '\n') {
                                chars[lastCharWritten] = ' ';
                                // The '\n' is dropped like '\r'; the line it opens is marked empty
                                // by ending at the last written character.
                                lineEnds[lastLine+1] = lastCharWritten - 1;
                                continue;
                        }
                        
                       lineWidths[lastLine] = lineWidths[lastLine] + charWidth;
                       lineEnds[lastLine+1] = lastCharWritten;
                       lastCharWritten = lastCharWritten + 1;
                }
                
                	// Closes the last line; for empty text, lineEnds[0] and lastLine both stay -1,
                	// so nothing is drawn.
                	lineEnds[lastLine+1] = lastCharWritten - 1;
                	this.textColor = textColor;
                	this.borderColor = borderColor;
                	this.width = width;
                	this.height = height;
                	lineHeight = font.getHeight();
                	visibleLines = height / lineHeight;
                	firstLine = 0;
        }
        
        // 同步的
        public synchronized void paintText(Graphics g, int x, int y, boolean arrows) {
                drawX = x;
                drawY = y;
                centerX = drawX + width / 2;
                // Arrows sit in a 10 px strip under the box: the up mark from bottomY-10 to
                // bottomY-6, the down mark from bottomY-4 to bottomY.
                bottomY = drawY + height + 10;
                
                if (chars == null || chars.length == 0)
                        return;
                
                g.setFont(font);
                g.setColor(textColor);
                for (int i = firstLine; i <= lastLine && i < firstLine + visibleLines; i++) {
                        // Empty lines, such as one opened by '\n' and left empty, are skipped but
                        // still take a line height.
                        if (lineEnds[i+1] > lineEnds[i]) {
                            g.drawChars(chars, lineEnds[i] + 1, lineEnds[i+1] - lineEnds[i], x, y, Graphics.TOP | Graphics.LEFT);
                        }
                        y += lineHeight;
                }
                
                if (arrows) {
                	if (firstLine > 0)
			paintArrow(g, true);
                	if (firstLine + visibleLines <= lastLine)
                        paintArrow(g, false);
                }        
        }
        
        /**
         * true draws a 5-row triangle that widens downward, so it points up; false draws one that
         * widens upward, pointing down. It uses centerX and bottomY, so paintText must run first.
         */
        public void paintArrow(Graphics g, boolean dir) {
                g.setColor(borderColor);
                if (dir) {
                        for (int i = 0; i < 5; i++)
                                g.drawLine(centerX - i, bottomY - 10 + i, centerX + i, bottomY - 10 + i);
                } else {
                        for (int i = 0; i < 5; i++)
                                g.drawLine(centerX - i, bottomY - i, centerX + i, bottomY - i);
                }
        }
}
