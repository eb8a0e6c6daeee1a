/**
 * Prints each message to standard output with a debug prefix and stores it as the last message,
 * and also as the filtered one when a filter is set and the message starts with it; logMemory runs
 * garbage collection first, then logs free heap.
 */
public class DebugLog{
	public static String lastMessage;
  public static String filter; 
  public static String filteredLog;

  public static final void log(String message) {
  	lastMessage = message;
  	if(filter != null){   
  		if(message.startsWith(filter)) {    
  			filteredLog = message;   } 
  	} 
  	System.out.println("*Debug*: " + message);
  } 

  public static final void logMemory(String message) {
  	System.gc();
  	long mem = Runtime.getRuntime().freeMemory();
  	long k = 1000;
  	if(mem >= k) {   
  		long freeK = mem / k;
  		log("The free menoery at " + message + ": " + freeK + "K"); 
  	} 
  	else {   
  		log("The free menoery at " + message + ": " + mem + "B"); 
  	} 
  } 
}
