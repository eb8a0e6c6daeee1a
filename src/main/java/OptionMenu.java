/*
 * Keeps one on/off state per labelled option, shows each option in a TextMenu as its label
 * followed by its on-text or its off-text, and saves or loads the states through SaveStore. Left
 * and right keys set the highlighted option off or on and rebuild the lines, while up and down
 * only move the highlight. loadSettings reads any stored states and then rebuilds the lines; until
 * the first rebuild, the list shows each label with its on-text, although every state starts at 0.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class OptionMenu extends Overlay{
	public int[] selections;
	public String[] displayLines;
	public int itemCount;
	public String[] labels;
	public String[] onValues;
	public String[] offValues;
	public SaveStore settings=new SaveStore();
	public TextMenu listView;
	
//Labels, the texts shown for "on" and the texts shown for "off"; all three arrays have the same length.
	public OptionMenu(String[] lbls,String[] vals1,String[] vals2){
    	labels=lbls;
    	onValues=vals1;
    	offValues=vals2;
    	itemCount=labels.length;
		// These first lines join label and on-text with two spaces and no colon; refreshLines
		// later adds the colon and picks the on-text or off-text from the state.
		String[] fullLabels=new String[itemCount];
		for(int i=0;i<itemCount;i++){
			fullLabels[i]=labels[i]+"  "+onValues[i];
		}
    	listView=new TextMenu(fullLabels);
    	selections=new int[itemCount];
	}
	public void loadSettings(String path){
		readSettings(path);
		refreshLines();
	}
	private void refreshLines(){ //Rebuild the text string menu to reflect user adjustments
		displayLines=new String[itemCount];
		for(int i=0;i<itemCount;i++){
			if(selections[i]==0) displayLines[i]=labels[i]+":  "+offValues[i];
			else displayLines[i]=labels[i]+":  "+onValues[i];
		}
	    listView.setItems(displayLines);
	}
	public void layout(int x,int y,int anchor,Font f,int gap){
		listView.layout(x,y,anchor,f,gap);
	}	
	public void setPlainColors(int selectedColor,int otherColor){
		listView.setPlainColors(selectedColor,otherColor);
	}
	public void setCursor(int color,int size){
		listView.setCursor(color, size);
	}		
	public void handleKey(int code){
    	if(code==Canvas.LEFT){
    		// The state index comes from the list's highlighted row, so the arrays and the list
    		// rows must stay in the same order.
    		selections[listView.selectedIndex]=0;
    		refreshLines();
    	}
    	else if(code==Canvas.RIGHT){
    		selections[listView.selectedIndex]=1;
    		refreshLines();
    	}
    	else if(code==Canvas.UP){
    		listView.moveUp();
    	}
    	else if(code==Canvas.DOWN){
    		listView.moveDown();
    	}
	}	
	public void paint(Graphics g){	
		g.setColor(0);
		// Clears a fixed 176x208 area to black before the list draws, so the text of a previous
		// frame is gone.
		g.fillRect(0,0,176,208);
		listView.paint(g);
	}	
	public void readSettings(String link){
	    if(!settings.isEmpty(link)){
			// Record 1 holds the option count and record i+2 holds option i's state; three
			// options, for example, use records 1 to 4.
			int size=settings.readInt(link,1);
			for(int i=0;i<size;i++){
				selections[i]=settings.readInt(link,i+2);
			} 
	    }
	}
	public void saveSettings(String link){
	    	int size=selections.length;
	    	// Uses the same layout that readSettings expects: the count in record 1, then one
	    	// record per option starting at record 2.
	    	settings.writeInt(link,size,1);
			for(int i=0;i<size;i++){
				settings.writeInt(link,selections[i],i+2);
			}   		
	}
	public boolean isOptionOn(int option){
		// Any nonzero state counts as on, though the keys only ever store 0 or 1.
		if(selections[option]==0) return false;
		else return true;
	} 		   
}
