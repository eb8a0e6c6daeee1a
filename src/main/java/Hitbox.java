/** 描述cell<=>collision for simple shape */
public class Hitbox {
	public byte widthCode;
	public byte heightCode;
	
	public int x,y;
	
	public Hitbox(byte shape) {
            this.widthCode = shape;           
	}
	
	public void setPosition(int x, int y) {
            this.x = x;
            this.y = y;
	}
	
	/**
	 * Compares the sprite's centre with the point (x+7, y+15): with x = y = 0 and the sprite
	 * centre at (17, 15), the gaps are 10 and 0, under 11 and 24, so it collides.
	 */
	public boolean collidesWith(AnimatedSprite s) {
             int offsetX = 7;
             int offsetY = 15;
		int x2 = s.getX() + s.getWidth()/2;
		int y2 = s.getY() + s.getHeight()/2;
		int x1 = this.x + offsetX;
		int y1 = this.y + offsetY;
		
		if ( Math.abs(x2-x1) < 11 &&
			Math.abs(y2-y1) < 24) {	
			return true;
		} else {
			return false;
		}			
	}
}
