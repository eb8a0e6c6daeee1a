/*
 * Base for drawable game objects: subclasses supply paint, and each starts active and visible with
 * a zero-sized bounds rectangle.
 */
import javax.microedition.lcdui.Graphics;

//声明 Entity 抽象类
public abstract class Entity
{
  public int[] bounds;
  public boolean active = true;
  public boolean visible = true;

  public Entity() {
    this.bounds = RectUtil.makeRect(0, 0, 0, 0);
  }
  public abstract void paint(Graphics g);

  public int[] getBounds(){
    return bounds;
  }
  public boolean isVisible(){return visible;}
}
