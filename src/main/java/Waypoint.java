/**
 * Map point whose coordinates are stored scaled by 1000, so x 5 is kept as 5000.
 */
public class Waypoint
{
  public int posX;
  public int posY;
  public int type;
  public boolean locked;

  public Waypoint(int x, int y, int type, boolean isEvent)
  {
    this.posX = (x * 1000);
    this.posY = (y * 1000);
    this.type = type;
    this.locked = isEvent;
  }
}
