/**
 * Callback that receives the index of the item the user selected.
 */
public interface Listener{ 
   public void onSelect(int selected) ; 
}
