/*
 * Plays sound resources through the Nokia Sound API and caches one Sound object per file name, so
 * each resource is read from the jar once. Before the next sound starts, the current sound is
 * stopped if its state is 0. Any exception, including a missing resource, is swallowed and nothing
 * plays.
 */
import com.nokia.mid.sound.Sound;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;

public class SoundPlayer{
	public  Hashtable soundCache = new Hashtable();
	public Sound currentSound;
	public void playSound(String filename,int loopCount) {
	    try {
			if((currentSound!=null)&&(currentSound.getState()==0)){
				currentSound.stop();
			}
			currentSound=(Sound)soundCache.get(filename);
			if(currentSound==null){
		    		
		    		// Copies the resource in 64-byte chunks into a growing buffer, because its
		    		// length is not known in advance.
		    		byte[] buffer = new byte[64];
		    		int n;
		    		ByteArrayOutputStream dataOutput = new ByteArrayOutputStream();
		    		InputStream inputStream = getClass().getResourceAsStream(filename);
		    		while ((n = inputStream.read(buffer)) != -1) {
		    			dataOutput.write(buffer, 0, n);
		    		}
		    		byte[] data = dataOutput.toByteArray();
		    		inputStream.close();
		    		dataOutput.close();
		    		
	    	    	currentSound = new Sound(data, 1);
	    	    	// The cache is keyed by file name, so a later call with the same name replays
	    	    	// this object.
	    	    	soundCache.put(filename,currentSound);
	    		}
    	    	currentSound.play(loopCount);  
		}  
	    catch(Exception e){}
	}
    public void stopSound() {
        if(currentSound != null) currentSound.stop();
    }
}
