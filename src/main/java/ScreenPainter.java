/*
 * Drawing helpers that work through the Graphics passed to setCanvas or setGraphics; setCanvas
 * also records the screen size, which fillScreen, tileBackground and drawGlyph's clip reset use.
 * drawNumber splits a score into decimal digits and draws each one as a slice of a strip image
 * that holds ten frames of equal width. drawPulsingWedge keeps a frame counter across calls so a
 * triangle switches between an offset position and its resting position.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ScreenPainter{
	
	private Graphics graphics;
	/**
	 * These are static, so every ScreenPainter shares the size set by the most recent setCanvas
	 * call.
	 */
	private static int  clipWidth, clipHeight;
	private int frame;	
	
    public void setCanvas(Graphics g, int width, int height) {
        graphics=g;
        clipWidth=width;
        clipHeight=height;
    }
    public void setGraphics(Graphics g){ graphics=g; }
//Maps an anchor to its column (xOrY==0) or row (otherwise) in a 3x3 grid.
	public static final byte anchorCell(int b, int xOrY){
		int x=0; int y=0;
		// Any anchor not listed, such as one that includes BASELINE, falls through to column 0 and
		// row 0; BOTTOM|HCENTER, for example, gives column 1 and row 2.
		switch(b){
		case(Graphics.TOP|Graphics.LEFT): x=0; y=0; break;
		case(Graphics.TOP|Graphics.HCENTER): x=1; y=0; break;
		case(Graphics.TOP|Graphics.RIGHT): x=2; y=0; break;
		case(Graphics.VCENTER|Graphics.LEFT): x=0; y=1; break;
		case(Graphics.VCENTER|Graphics.HCENTER): x=1; y=1; break;
		case(Graphics.VCENTER|Graphics.RIGHT): x=2; y=1; break;
		case(Graphics.BOTTOM|Graphics.LEFT): x=0; y=2; break;
		case(Graphics.BOTTOM|Graphics.HCENTER): x=1; y=2; break;
		case(Graphics.BOTTOM|Graphics.RIGHT): x=2; y=2; break;
		}
		if(xOrY==0) return (byte)x;
		else return (byte)y;
	}
	public static Image loadImage(String imagePath){
		// Returns null when createImage throws IOException, after printing the stack trace, so
		// callers must check for null.
		Image result=null;
		try {
			result = Image.createImage(imagePath);
		} catch(IOException e) {
			e.printStackTrace();
		}
		return result;
	}	
	public final void fillScreen(int color) {
		graphics.setColor(color);
		graphics.fillRect(0, 0, clipWidth, clipHeight);
	} 
	public void drawOutlinedText(String texter,int x,int y,int color1,int color2,int anchor_Style) {
		graphics.setColor(color1);
		// Draws the text in color1 at four one-pixel offsets, then draws it in color2 on top,
		// which leaves a one-pixel outline.
		graphics.drawString(texter,x, y -1, anchor_Style); // top
		graphics.drawString(texter,x -1, y, anchor_Style); // left
		graphics.drawString(texter,x, y + 1, anchor_Style); //bottom
		graphics.drawString(texter,x + 1, y, anchor_Style); //right
		graphics.setColor(color2);
		graphics.drawString(texter,x, y, anchor_Style);
	} 
	public void drawShadowText(String texter,int x,int y,int shadowcolor,int textColor,int anchor_Style){
		graphics.setColor(shadowcolor);
		graphics.drawString(texter,x + 1,y+1,anchor_Style);    
		graphics.setColor(textColor);
		graphics.drawString(texter,x,y,anchor_Style);  
	}		
	public final void tileBackground(Image backdrop) {
		// Adds one extra tile per axis so partly covered edges get filled; a width of 176 with
		// 32-pixel tiles gives 6 columns spanning 0 to 191.
		int ctx = clipWidth/backdrop.getWidth()+1;
		int cty = clipHeight/backdrop.getHeight()+1;
		for (int dy = 0; dy < cty; dy++) {
			for (int dx = 0; dx < ctx; dx++) {
				graphics.drawImage(backdrop,dx * backdrop.getWidth(), dy * backdrop.getHeight(),
                Graphics.TOP | Graphics.LEFT);
			} 
		} 
	} 
    private void drawGlyph(Image i, int stringSpot,int heightSpot,int frameNumber)
    //stringSpot=position in text string
    //frameNumber =  frame number in the digit image strip
    {   
     	// Clips to one cell of the strip, then shifts the whole strip left by frameNumber cells so
     	// that frame falls inside the clip; with an 80-pixel strip, digit 3 is drawn at stringSpot
     	// minus 24.
     	int imageWidth = i.getWidth()/10;
    	graphics.setClip(stringSpot, heightSpot, imageWidth, i.getHeight());   
     	graphics.drawImage(i, stringSpot-frameNumber*imageWidth, heightSpot,Graphics.TOP|Graphics.LEFT);
 		// Resets the clip to the full screen, which discards any clip the caller had set.
 		graphics.setClip(0, 0, clipWidth, clipHeight);
  } //drawGlyph 
//Negative scores are drawn as 0.
	public final void drawNumber(Image number,int xPos,int yPos,int score,int anchor) {
		int i, numDigits, numFrame, max, min; 
		int[] digits;
		boolean flag = false; // true if done calculating number of digits.
		numDigits = 1;
		max=10;
		min=1;
		if(score>0){
			// Widens the range [min, max) by a power of ten until the score fits; for 345 the loop
			// stops at [100, 1000) with three digits.
			while (flag==false) {
				if (score>=min && score<max) {
					flag = true;
				}
				else{
					numDigits++;
					min*=10;
					max*=10;
				}
			}  
		}
		else{
			numDigits=1;
			score=0;
		}
		digits = new int[numDigits];  
		// Each later digit is the score divided by a power of ten, minus ten times the score
		// divided by the next power; for 345 this gives 3, then 34-30=4, then 345-340=5.
		digits[0] = (int) (score / MathUtil.power(10,numDigits- 1));
		for (i = 2; i < numDigits + 1; i++) {
			numFrame = (int) ((score / MathUtil.power(10, numDigits - i))) -(int) ((score / MathUtil.power(10, numDigits - i + 1))) *10;   
			digits[i- 1] = numFrame;  
		} 
		int digitWidth = number.getWidth()/10;
		int digitHeight = number.getHeight();
				// Column 1 shifts left by half the total digit width and column 2 by all of it;
				// three 8-pixel digits with HCENTER shift left by 12.
				int xOffset= anchorCell(anchor,0)*(digitWidth*numDigits)/2;
				int yOffset = anchorCell(anchor,1)*digitHeight/2;
//Draw each character of the score in the order Left>>Right 
 		for (i = 0; i < numDigits; i++) {
 			drawGlyph(number, xPos - xOffset +i * number.getWidth() / 10, yPos - yOffset, digits[i]);  
 		} 
	} 
	public void drawWedge(int frameColor, int wedgeType, int x, int y, int width, int height){
		graphics.setColor(frameColor);
		int i;
		switch (wedgeType) {
			case 1: // points up
				// Each row i is 2i+1 pixels wide and centred, so the tip sits at the top edge;
				// like the down case, this runs width/2+1 rows whatever the height is.
				for (i = 0; i <= width / 2; i++) {      
					graphics.drawLine(x + (width / 2) - i, y + i, x + (width / 2) + i, y + i);   
				}
				break;
			case 2: // points down
				for (i = 0; i <= width / 2; i++) {      
					// Row i runs from x+i to x+width-i, so the rows narrow downward.
					graphics.drawLine(x + i, y + i, (x + width) - i, y + i);   
				}
				break;
			case 3: // points left
				for (i = 0; i <= height / 2; i++) {      
					// Column i is 2i+1 pixels tall and centred, so the tip sits at x.
					graphics.drawLine(x + i, y + (height / 2) - i, x + i, y + (height / 2) + i);   
				}
				break;
			case 4: // points right
				for(i = 0; i <= height / 2; i++) {      
					// Column i runs from y+i to y+height-i, so the columns narrow toward the
					// right.
					graphics.drawLine(x + i, y + i, x + i, (y + height) - i);   
				}
				break;
			} 
		}
	public void drawPulsingWedge(int color1, int wedgeType, int x, int y, int width, 
			int height,int distanceAway,int pulseSpeed) { 
		// The counter cycles through 0 to 2*pulseSpeed; with pulseSpeed 5, counter values 0 to 4
		// draw offset and 5 to 10 draw at rest.
		frame++;
		if (frame > pulseSpeed * 2) {   
			frame = 0;  
		} 
		if (frame < pulseSpeed) {   
			if (wedgeType == 1) {    
				// In the offset phase, types 1 and 2 move up and down by distanceAway, type 3
				// moves right and type 4 moves left.
				drawWedge(color1, wedgeType, x, y - distanceAway, width, height);   
			} 
			else if(wedgeType == 2) {    
				drawWedge(color1, wedgeType, x, y + distanceAway, width, height);   
			} 
			else if(wedgeType == 3) {    
				drawWedge(color1, wedgeType, x + distanceAway, y, width, height);   
			} 
		 	else if(wedgeType == 4) {    
		 		drawWedge(color1, wedgeType, x - distanceAway, y, width, height);   
		 	}
		}  
	 	else {   
	 		drawWedge(color1, wedgeType, x, y, width, height);  
	 	} 
	} 
}
