/*
 * A tiled layer built on Sprite. cells holds one value per grid position, row by row: 0 is empty,
 * a positive n draws the n-th tile of the image counted left to right and then top to bottom, and
 * a negative value names an animated-tile entry. configure checks that the image splits evenly
 * into tiles and sets the tile and layer size. paint draws only the cells inside the visible area,
 * and collidesWith checks the hit box against non-empty cells.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TileMap extends Sprite{  
	public int tileHeight;
	public int tileWidth; 
	public int tileCount;  
	public int imageWidth;
	public int imageHeight;
	public int columns;  
	public int rows;  
	public int[] cells;
	public int[] animatedTiles;
	
	public TileMap(int columns, int rows, Image image, int tileWidth, int tileHeight) {
		this(columns, rows, image, null, tileWidth, tileHeight);
	}
	public TileMap(int columns, int rows, Image image, int[] animatedTiles, int tileWidth, int tileHeight) {
		super(image);  
		this.animatedTiles = animatedTiles;
		this.columns = columns;
		this.rows = rows;  
		// cells is allocated before configure runs; on first construction tileCount is still 0, so
		// configure keeps this array and animatedTiles unless the new tile count is 0.
		cells = new int[columns * rows];  
		configure(image, animatedTiles, tileWidth, tileHeight);
		// Runs after configure because getWidth and getHeight depend on the tile size that
		// configure sets.
		setBounds(0, 0, getWidth(), getHeight());  
	}

	public int getWidth(){
		return tileWidth * columns;
	}
	public int getHeight(){
		return tileHeight * rows;
	}
 	public void setCell(int col, int row, int tileIndex){
 		// Tile values are 1-based, so tileCount itself is allowed; in a 10-column map, cell (3,2)
 		// is stored at offset 23.
 		if (tileIndex > tileCount) {
 			throw new IndexOutOfBoundsException("Invalid tileIndex.");
 		}    
 	    if (cells == null || col >= columns || row >= rows) {
 	    	throw new IndexOutOfBoundsException("Invalid cell.");
 	    }
 	    cells[(row * columns) + col] = tileIndex;   
 	}

	public void configure(Image image, int[] animatedTiles, int tileWidth, int tileHeight) {  
 		imageWidth = image.getWidth();  
 		imageHeight = image.getHeight();  
 		if (tileWidth < 1) {   
 			throw new IllegalArgumentException("Invalid tileWidth, value is less than 1.");
 		}  
 	    if (tileHeight < 1) {   
 	    	throw new IllegalArgumentException("Invalid tileHeight, value is less than 1.");
 	    } 
 	    // Integer division drops any remainder, so a 100-pixel image with 32-pixel tiles fails
 	    // this check while a 96-pixel image passes.
 	    if (((imageWidth / tileWidth) * tileWidth) != imageWidth) {   
 	    	throw new IllegalArgumentException("Image width is not a multiple of the tileWidth.");
 	    }  
 	    if (((imageHeight / tileHeight) * tileHeight) != imageHeight) {   
 	    	throw new IllegalArgumentException("Image height is not a multiple of the tileHeight.");
 	    } 
 	    int newTileCount = (imageWidth / tileWidth) * (imageHeight / tileHeight);  
 	    // When the new count is not larger than the old one, every cell is reset to empty and the
 	    // animated tiles are dropped.
 	    if (tileCount >= newTileCount) {   
 	    	cells = new int[rows * columns];
 	    	this.animatedTiles = null;  
 	    }  
 		tileCount = newTileCount;
 		this.tileWidth = tileWidth;  
 	    width = this.tileWidth * columns;  
 	    this.tileHeight = tileHeight; 
 	    height = this.tileHeight * rows;  
 	    this.image = image; 
 	}

 	public int getAnimatedTile(int animatedTileIndex) {  
 		// Index -1 maps to animatedTiles[0] and -2 to animatedTiles[1]; with no animatedTiles
 		// array, a negative index raises NullPointerException.
 		if (animatedTileIndex < 0 && animatedTileIndex >= -animatedTiles.length) {   
 			return animatedTiles[-1 - animatedTileIndex];  
 		} 
 		else {   
 		    throw new IndexOutOfBoundsException("Invalid animatedTileIndex.");  
 		} 
 	}
 	public final void paint(Graphics g){
	  if(shown){
		// Resets the clip to 176x208 before reading it, so only that screen area counts as
		// visible.
		g.setClip(0, 0, 176, 208);
		int clipX = g.getClipX();  
		int clipY = g.getClipY();  
		int clipW = g.getClipWidth();  
		int clipH = g.getClipHeight();  
		int tx = x;
		int ty = y;
		// For a layer at x=-40 with 16-pixel tiles and a 176-pixel clip, x0 is 2 and x1 is 2+11=13
		// before clamping to the last column, and drawing starts at dx=-8.
		int x0 = (clipX - tx) / tileWidth;  
		if (x0 < 0) {   
			x0 = 0;  
		} 
		int x1 = x0 + (clipW / tileWidth) + (clipW % tileWidth != 0 ? 1 : 0);  
		if (x1 >= columns) {   
			x1 = columns - 1;  
		}
		int y0 = (clipY - ty) / tileHeight;  
		if (y0 < 0) {   
			y0 = 0;  
		} 
		int y1 = y0 + (clipH / tileHeight) + (clipH % tileHeight != 0 ? 1 : 0);  
		if (y1 >= rows) {   
			y1 = rows - 1;  
		} 
		int startDx = tx + x0 * tileWidth;  
		int startDy = ty + y0 * tileHeight;  
			
		for (int row = y0, dy = startDy; row <= y1; row++, dy = startDy + (row - y0) * tileHeight) {   
			int rowOffset = row * columns;   
			for (int col = x0, dx = startDx; col <= x1; col++, dx = startDx + (col - x0) * tileWidth) {    
				// Negative values resolve through the animated tiles; 0 and animated entries that
				// resolve to 0 are skipped, and positive values are made 0-based.
				int index = cells[rowOffset + col];    
				if (index < 0) {     
					index = getAnimatedTile(index);
				}    
 				if (index > 0) {     
 				    index--;     
 				    // Edge tiles are clipped to the overlap of the saved clip and the tile, so
 				    // they do not spill outside the visible area.
 				    if (row == y0 || row == y1 || col == x0 || col == x1) {      
 				    	g.setClip(clipX, clipY, clipW, clipH);      
 				    	g.clipRect(dx, dy, tileWidth, tileHeight);     
 				    } 
 				    else { 		// interior tile: clip to the tile itself
 				    	g.setClip(dx, dy, tileWidth, tileHeight);    
 		    		}    
 		    		// Shifts the image so the wanted tile falls at dx,dy; with a 64-pixel-wide
 		    		// image and 16-pixel tiles, index 5 has source offset 80, which gives column
 		    		// 16 and row 1.
 		    		g.drawImage(image, dx - ((index * tileWidth) % imageWidth), dy - (index * tileWidth / imageWidth) * tileHeight,		        Graphics.TOP | Graphics.LEFT);
			} 
		}
	}
		// Restores the 176x208 clip that was set at the start of paint.
		g.setClip(clipX, clipY, clipW, clipH);
	} 
 } 
 	public boolean collidesWith(Entity actor, boolean precise) {  
 		 // Checks only when this layer is collidable and the actor is visible: the hit box
 		 // intersection is tested first, then the cells inside it.
 		 if (collidable && actor.isVisible()) {
 		 	int[] intersection = RectUtil.intersect(hitBox, actor.getBounds());   
 		 	if (intersection != null) {				// first pass bounding box check
 		 		if (!collidesWithRect(intersection)) {
 		 			return false;    
 		 		} 
 		 		else {
 		 			return true;    
 		   		} 
 		   }  
 		 } 
 		 return false; 
 	} 
 	public boolean collidesWithRect(int[] intersection) {
 		// The end bounds x1 and y1 are exclusive; with the layer at x=0, 16-pixel tiles and an
 		// intersection at x=20 of width 30, columns 1 to 3 are checked.
 		int x0 = (intersection[0] - x) / tileWidth;
 	    if (x0 < 0) {
 	    	x0 = 0;
 	    } 
 	    int x1 = (intersection[0] - x + intersection[2] - 1) / tileWidth + 1;
 	   if (x1 > columns) {
 	    	x1 = columns;
 	    } 
 	    int y0 = (intersection[1] - y) / tileHeight;
 	    if (y0 < 0) {
 	    	y0 = 0;
 	    } 
 	    int y1 = (intersection[1] - y + intersection[3] - 1) / tileHeight + 1;
 	    if (y1 > rows) {
 	    	y1 = rows;
 	    } 
 	    for (int row = y0; row < y1; row++) {
 	    	int rowOffset = row * columns;
 	    	for (int col = x0; col < x1; col++) {
 	    		int index = cells[rowOffset + col];
 	    		// A cell counts as a hit when it is nonzero, and for a negative cell only when its
 	    		// animated entry is nonzero.
 	    		if (index != 0 && (index > 0 || getAnimatedTile(index) != 0 )) {	// tile is visible?
 	    			return true;
 	    		} 
 	    	} 
 	    } 
 	    return false; 
 	} 
}
