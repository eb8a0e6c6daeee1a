/*
 * Builds a boss from a type id from 1 to 5. Each case loads its own sprite sheet, cuts it into
 * cells of the given frame size, makes the sprites collidable and sets maxHealth. Types 2 and 5
 * carry extra part sprites in secondSprite to fourthSprite, and those fields stay null for the
 * other types. Any other id leaves every sprite null and maxHealth at 0, so callers must pass a
 * known type.
 */
import javax.microedition.lcdui.Image;

public class Boss{
  public AnimatedSprite mainSprite, secondSprite, thirdSprite, fourthSprite;
  public byte state = 0;public short maxHealth;
  public byte hitboxWidth = 8, hitboxHeight = 8;
  public byte phase = 0;
  
  public Boss(int typeId){
    switch (typeId) {
      case 1:
        mainSprite = new AnimatedSprite(ScreenPainter.loadImage("/res/boss1.png"), 49, 49);
        mainSprite.setCollidable(true);
        maxHealth = 500;
        break;
      case 2:
        mainSprite = new AnimatedSprite(ScreenPainter.loadImage("/res/boss2.png"), 35, 57);
        // Unlike the other cases, this sprite takes its image from GameLevel.imageCache, which
        // must already hold the "shuiyao" entry; both part sprites share that one image.
        secondSprite = new AnimatedSprite((Image)GameLevel.imageCache.get("shuiyao"), 18, 21);
        thirdSprite = new AnimatedSprite((Image)GameLevel.imageCache.get("shuiyao"), 18, 21);
        mainSprite.setCollidable(true);
        secondSprite.setCollidable(true);
        thirdSprite.setCollidable(true);
        maxHealth = 500;
        break;
      case 3:
        mainSprite = new AnimatedSprite(ScreenPainter.loadImage("/res/boss3.png"), 36, 46);
        mainSprite.setCollidable(true);
        maxHealth = 500;
        break;
      case 4:
        mainSprite = new AnimatedSprite(ScreenPainter.loadImage("/res/boss4.png"), 35, 37);
        mainSprite.setCollidable(true);
        // Type 4 alone starts with its main sprite invisible.
        mainSprite.setVisible(false);
        maxHealth = 500;
        break;
      case 5:
        mainSprite = new AnimatedSprite(ScreenPainter.loadImage("/res/bossshetou.png"), 6, 10);
        secondSprite = new AnimatedSprite(ScreenPainter.loadImage("/res/bosstou.png"), 19, 23);
        thirdSprite = new AnimatedSprite(ScreenPainter.loadImage("/res/bossshenti.png"));
        fourthSprite = new AnimatedSprite(ScreenPainter.loadImage("/res/bossweiba.png"), 27, 15);
        mainSprite.setCollidable(true);
        secondSprite.setCollidable(true);
        thirdSprite.setCollidable(true);
        fourthSprite.setCollidable(true);
        maxHealth = 600;
        break;
    }
  }
}
