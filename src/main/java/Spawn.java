/*
 * Holds one enemy's spawn data: tile position scaled by 1000, speed, health, start and end column,
 * and a per-kind sprite, attack range and reward. Each kind looks up its sprite image in
 * GameLevel.imageCache under its own key. Kinds outside 1 to 7 leave sprite null and attackRange
 * and reward at 0.
 */
import javax.microedition.lcdui.Image;

public class Spawn {
	
	public AnimatedSprite sprite;
	public int tileX, tileY;
	public short speed, delay, attackRange;
	public byte spawned, endColumn, kind, startColumn; 
	public short health,reward,damage;
	
	public Spawn(byte kind, short x, short y, short speed, short health, byte startColumn, byte endColumn ) {
            delay = 0;
            spawned = 0;
            // Stored times 1000; x = 3 gives 3000.
            this.tileX = x*1000;
            this.tileY = y*1000;
            this.speed = speed;
            this.kind = kind;
            this.health = health;
            this.startColumn = startColumn;
            this.endColumn = endColumn;

	    // Higher kinds get larger attack ranges and rewards, from 2 and 10 for kind 1 up to 44 and
	    // 220 for kind 7.
	    switch(kind) {
			case 1:
                {
				this.sprite = new AnimatedSprite((Image) GameLevel.imageCache.get("mifeng"),22,15);
				this.attackRange = 2;
				this.reward = 10;
				break;
                }
			case 2:
                {
				this.sprite = new AnimatedSprite((Image) GameLevel.imageCache.get("mogu"),18,19);
				this.attackRange = 6;
				this.reward = 30;
				break;
                }
			case 3:
				this.sprite = new AnimatedSprite((Image) GameLevel.imageCache.get("zhizhu"),24,18);
				this.attackRange = 16;
				this.reward = 80;
				break;
			case 4:
				this.sprite = new AnimatedSprite((Image) GameLevel.imageCache.get("shuyeyao"),24,24);
				this.attackRange = 16;
				this.reward = 80;
				break;
			case 5:
				this.sprite = new AnimatedSprite((Image) GameLevel.imageCache.get("shuiyao"),18,21);
				this.attackRange = 28;
				this.reward = 140;
				break;
			case 6:
				this.sprite = new AnimatedSprite((Image) GameLevel.imageCache.get("lianpu"),24,24);
				this.attackRange = 36;
				this.reward = 180;
				break;
			case 7:
				this.sprite = new AnimatedSprite((Image) GameLevel.imageCache.get("laoyao"),28,29);
				this.attackRange = 44;
				this.reward = 220;
				break;
	    }
	}	
}
