/*
 * Player ship sprite that moves in 4-pixel steps inside fixed screen limits, fires bullets into
 * its own bullets vector and keeps a score. fire spawns one to three bullets according to
 * shotPattern, with the frame chosen by bulletLevel. updateBullets then moves every bullet up 8
 * pixels per call and drops those wholly above the top, and paintBullets draws the rest. All
 * bullets share the one static bulletImage.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PlayerShip extends AnimatedSprite
{
  public PlayerShip(Image sourceImage, int cellWidth, int cellHeight)
  {
    super(sourceImage, cellWidth, cellHeight);
  }
  public byte shotCooldown = 5;public int score=0;
  public short damageTaken;
  public byte hitFlash=0;
  public byte fireRate=0;
  public byte bulletLevel=2;
  public byte shotPattern = 1;
  public Vector bullets = new Vector();

  public void addScore(int val){
    // Adds val unless a positive val would wrap past Integer.MAX_VALUE, in which case the score is
    // clamped there. For example, a score of MAX_VALUE - 5 plus 10 wraps negative, so the score
    // becomes MAX_VALUE. Negative values are added unchanged.
    if (val <= 0 || this.score + val > 0)
      this.score += val;
    else
      this.score = Integer.MAX_VALUE;
  }
  public void fire() {
    AnimatedSprite centreBullet, leftBullet, rightBullet;
    // Pattern 1 fires one centred bullet. Pattern 2 fires two bullets just outside the ship's left
    // and right edges, and any other value fires all three.
    if(shotPattern==1){
      centreBullet = new AnimatedSprite(bulletImage, 5, 12);
      // Centres the bullet on the ship: a ship at x 80 with width 20 and a bullet of width 5 gives
      // x 80 + 15 / 2 = 87 after integer division.
      centreBullet.setPosition(getX() + (getWidth() - centreBullet.getWidth()) / 2, getY());
      // bulletLevel 4 picks frame 1 and 6 picks frame 2; every other value, including the starting
      // 2, picks frame 0.
      switch(this.bulletLevel){
        default:
          centreBullet.setSequenceIndex(0);    break;
        case 4:
          centreBullet.setSequenceIndex(1);    break;
        case 6:
          centreBullet.setSequenceIndex(2);    break;
      }

      bullets.addElement(centreBullet);
    }
    else if(shotPattern==2){
      leftBullet = new AnimatedSprite(bulletImage, 5, 12);
      rightBullet = new AnimatedSprite(bulletImage, 5, 12);
      leftBullet.setPosition(getX() - leftBullet.getWidth(), getY());
      rightBullet.setPosition(getX() + getWidth(), getY());

      switch(this.bulletLevel){
        default:
          leftBullet.setSequenceIndex(0);
          rightBullet.setSequenceIndex(0);    break;
        case 4:
          leftBullet.setSequenceIndex(1);
          rightBullet.setSequenceIndex(1);    break;
        case 6:
          leftBullet.setSequenceIndex(2);
          rightBullet.setSequenceIndex(2);    break;
      }

      bullets.addElement(leftBullet);
      bullets.addElement(rightBullet);
    }
    else{
      leftBullet = new AnimatedSprite(bulletImage, 5, 12);
      rightBullet = new AnimatedSprite(bulletImage, 5, 12);
      centreBullet = new AnimatedSprite(bulletImage, 5, 12);
      leftBullet.setPosition(getX() - leftBullet.getWidth(), getY());
      rightBullet.setPosition(getX() + getWidth(), getY());
      centreBullet.setPosition(getX() + (getWidth() - centreBullet.getWidth()) / 2, getY());
      switch(this.bulletLevel){
        default:
          leftBullet.setSequenceIndex(0);
          rightBullet.setSequenceIndex(0);
          centreBullet.setSequenceIndex(0);    break;
        case 4:
          leftBullet.setSequenceIndex(1);
          rightBullet.setSequenceIndex(1);
          centreBullet.setSequenceIndex(1);    break;
        case 6:
          leftBullet.setSequenceIndex(2);
          rightBullet.setSequenceIndex(2);
          centreBullet.setSequenceIndex(2);    break;
      }

      bullets.addElement(leftBullet);
      bullets.addElement(rightBullet);
      bullets.addElement(centreBullet);
    }
  }
  public void updateBullets() {
    for (int i = 0; i < bullets.size(); i++)
      ((AnimatedSprite)(bullets.elementAt(i))).move(0, -8);
    for (int i = 0; i < bullets.size(); i++)
      if (((AnimatedSprite)(bullets.elementAt(i))).getY() + ((AnimatedSprite)(bullets.elementAt(i))).getHeight() < 0)
        this.bullets.removeElementAt(i);

  }
  public void paintBullets(Graphics g) {
    for (int i = 0; i < bullets.size(); i++)
      ((AnimatedSprite)(bullets.elementAt(i))).paint(g);
  }
  public static final Image bulletImage = ScreenPainter.loadImage("/res/bullet.png");
  public byte invincibleTimer=0;
  public byte moveStep=0;
  public void moveLeft(){
    // Stops one step early: at x 4 the ship no longer moves, since 4 - 4 is not above 0. moveUp
    // and moveDown use the same strict limits.
    if (getX()-4>0)
      move(-4, 0);
  }
  public void moveRight(){  if (getX() + getWidth()+4 < 176) move(4, 0);  }
  public void moveUp(){ if(getY()-4>0) move(0, -4);  }
  /**
   * Unlike moveUp, this 8-pixel step has no bounds check.
   */
  public void dashUp() { move(0, -8);  }
  public void moveDown() {if(getY()+getHeight()+4<208) move(0,4);}
  public byte gauge = 0;
}
