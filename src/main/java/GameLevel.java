/*
 * Runs one level's play state frame by frame: the map scrolls down, enemies, shots, swords, coins
 * and items move, the hero is hit or collects things, and then the boss fight runs. Positions in
 * thousandths of a tile become pixels through place, which adds mapY, so anything placed that way
 * scrolls with the map. Shots, swords and explosions are int arrays in Vectors, each kind drawn by
 * one shared sprite that is moved before every collision test or paint. loadStage must run before
 * any update, and resetMapPosition must set mapY. updateBossFight and paintBossFight need
 * spawnBoss to have created the boss.
 */
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One level of play. The constructor opens res/<level>.pkg in stage, which GameLoop reads a
 * command a frame; loadStage then builds the map, the hero, the enemies, coins, scenery and items.
 * Places on the map are tiles x 1000 (as Spawn and Waypoint keep them); mapY is the map's top on
 * the screen, so a place's screen y is mapY plus its row in pixels.
 */
public class GameLevel {
    /**
     * Static, so it lasts across levels; loadStage adds one image per enemy kind of the level,
     * keyed by its name.
     */
    public static Hashtable imageCache = new Hashtable();
    public static Image digitsImage = ScreenPainter.loadImage("/res/digits.png");
    // Image names of the Spawn kinds 1 to 7.
    private static final String[] ENEMY_NAMES = {null, "mifeng", "mogu", "zhizhu", "shuyeyao", "shuiyao", "lianpu", "laoyao"};
    // The upgrades the level's items give, in file order and over again.
    private static final String[] UPGRADES = {"bulletspdup", "bulletpowup", "bulletnumup", "herohpup", "herowudi", "heroenergyfull"};
    /**
     * Pixels per map tile. A position of 2500 thousandths becomes 2500*16/1000 = 40 pixels.
     */
    private static final int TILE = 16;
    private static final int SWORD_DAMAGE = 50;

    public LevelLoader stage = new LevelLoader();
    public boolean paused;
    public PlayerShip hero;
    public boolean started;
    public Boss boss;
    public int levelNumber;
    /**
     * Negative while the map's top is above the screen; advanceScroll raises it toward 0 and never
     * past it.
     */
    public int mapY;
    /**
     * Counted up by advanceScroll. Gauge filling, boss fire timing and hero blinking all read it.
     */
    public int frame;
    /**
     * The boss's remaining health is kept here; Boss supplies only maxHealth.
     */
    public int bossHealth;
    public int effectTimer;
    public String effectText;
    public TileMap map;
    /**
     * Every collision with the hero is tested against this box, so it has to be moved to the hero
     * after each hero move.
     */
    public Hitbox heroBox = new Hitbox((byte) 0);
    public Vector enemies = new Vector();
    public Vector coins = new Vector();
    public Vector objects = new Vector();
    public Vector objectSprites = new Vector();
    /**
     * The same Vector as stage.itemDrops. Entries are {column, row, taken} in whole tiles, and
     * taken becomes 1 once the item is picked up.
     */
    public Vector items;
    public Vector shots = new Vector();      // {x, y, dx} of the enemies' and the boss's shots
    public Vector swords = new Vector();     // {x, y} of the 萬劍訣 volley
    public Vector explosions = new Vector(); // {x, y, frame}
    /**
     * One sprite per kind is shared by all objects of that kind and moved to each position in
     * turn.
     */
    public AnimatedSprite coinSprite, itemSprite, shotSprite, swordSprite, boomSprite;

    public GameLevel(int levelNumber) {
        this.levelNumber = levelNumber;
        this.stage.loadLevel(levelNumber);
    }

    public void loadStage() {
        // The stage is closed first; after that only the fields it has already read are used.
        this.stage.close();
        for (int i = 0; i < this.stage.enemyTypeCount; i++) {
            String name = ENEMY_NAMES[this.stage.enemyTypes[i]];
            imageCache.put(name, ScreenPainter.loadImage("/res/" + name + ".png"));
        }
        // Eleven 16-pixel columns fill the 176-pixel screen width. Every cell is set to tile 1.
        this.map = new TileMap(11, this.stage.mapRows, ScreenPainter.loadImage("/res/map.png"), TILE, TILE);
        for (int row = 0; row < this.stage.mapRows; row++) {
            for (int col = 0; col < 11; col++) {
                this.map.setCell(col, row, 1);
            }
        }
        this.hero = new PlayerShip(ScreenPainter.loadImage("/res/hero.png"), 14, 30);
        for (int i = 0; i < this.stage.enemies.size(); i++) {
            short[] f = (short[]) this.stage.enemies.elementAt(i);
            // Each enemy record holds seven shorts, which become a Spawn.
            this.enemies.addElement(new Spawn((byte) f[0], f[1], f[2], f[3], f[4], (byte) f[5], (byte) f[6]));
        }
        for (int i = 0; i < this.stage.coins.size(); i++) {
            short[] c = (short[]) this.stage.coins.elementAt(i);
            this.coins.addElement(new Waypoint(c[0], c[1], 0, false));
        }
        Image objectImage = ScreenPainter.loadImage("/res/objects.png");
        for (int i = 0; i < this.stage.objects.size(); i++) {
            short[] o = (short[]) this.stage.objects.elementAt(i);
            // The record's third value also picks the object's sequence index. With the default
            // sequence, index k shows frame k of objects.png.
            this.objects.addElement(new Waypoint(o[0], o[1], o[2], false));
            // Each object gets its own sprite so that it keeps its own position and frame.
            AnimatedSprite sprite = new AnimatedSprite(objectImage, TILE, TILE);
            sprite.setSequenceIndex(o[2]);
            this.objectSprites.addElement(sprite);
        }
        // The Vector is shared rather than copied, so marking items taken also changes the stage's
        // list.
        this.items = this.stage.itemDrops;
        this.coinSprite = new AnimatedSprite(ScreenPainter.loadImage("/res/coin.png"));
        this.itemSprite = new AnimatedSprite(ScreenPainter.loadImage("/res/item.png"), TILE, TILE);
        this.shotSprite = new AnimatedSprite(ScreenPainter.loadImage("/res/shot.png"));
        this.swordSprite = new AnimatedSprite(ScreenPainter.loadImage("/res/sword.png"));
        this.boomSprite = new AnimatedSprite(ScreenPainter.loadImage("/res/boom.png"), TILE, TILE);
    }

    /**
     * The map's bottom row at the screen's bottom and the hero at its start.
     */
    public void resetMapPosition() {
        // A 100-row map is 1600 pixels high, which gives mapY = 208 - 1600 = -1392.
        this.mapY = 208 - this.map.getHeight();
        this.hero.setPosition(this.stage.playerX, this.stage.playerY);
        this.heroBox.setPosition(this.hero.getX(), this.hero.getY());
    }

    public void advanceScroll() {
        this.frame++;
        if (this.mapY < 0) {
            // With mapY -3 and a speed of 5, mapY becomes 0, not 2, so the scroll stops exactly at
            // the map's top.
            this.mapY = Math.min(0, this.mapY + this.stage.speed);
        }
    }

    public void updateObjectSprites() {
        for (int i = 0; i < this.objects.size(); i++) {
            Waypoint o = (Waypoint) this.objects.elementAt(i);
            // Objects only move with the map, so this must run before paintObjects each frame.
            this.place((AnimatedSprite) this.objectSprites.elementAt(i), o.posX, o.posY);
        }
    }

    public void updateItems() {
        for (int i = 0; i < this.items.size(); i++) {
            short[] item = (short[]) this.items.elementAt(i);
            if (item[2] == 0) {
                this.place(this.itemSprite, item[0] * 1000, item[1] * 1000);
                // An item can be picked up only once. Its index picks the upgrade in a cycle: item
                // 7 gives 7 % 6 = 1, bulletpowup.
                if (this.heroBox.collidesWith(this.itemSprite)) {
                    item[2] = 1;
                    this.upgrade(i % UPGRADES.length);
                }
            }
        }
    }

    private void upgrade(int kind) {
        switch (kind) {
            case 0:
                // Each upgrade is capped: fire rate 2, bullet level 6, shot pattern 3. Damage goes
                // down by 4 but not below 0, which restores life.
                this.hero.fireRate = (byte) Math.min(2, this.hero.fireRate + 1);
                break;
            case 1:
                this.hero.bulletLevel = (byte) Math.min(6, this.hero.bulletLevel + 2);
                break;
            case 2:
                this.hero.shotPattern = (byte) Math.min(3, this.hero.shotPattern + 1);
                break;
            case 3:
                this.hero.damageTaken = (short) Math.max(0, this.hero.damageTaken - 4);
                break;
            case 4:
                this.hero.invincibleTimer = 100;
                break;
            default:
                // Kind 5 fills the gauge, which makes the sword volley ready at once.
                this.hero.gauge = 100;
        }
        this.effectText = Main.resourceManager.translate(UPGRADES[kind]);
        // The upgrade name shows for 20 frames, counted down by paintEffects.
        this.effectTimer = 20;
        Main.instance.playUpgradeSound();
    }

    /**
     * An enemy is spawned when its row comes onto the screen and gone once it has left it.
     * spawned then holds its sideways heading: 1 toward endColumn, -1 toward startColumn.
     */
    public void spawnEnemies() {
        // The loop runs backwards because removing element i does not shift the elements still to
        // be visited.
        for (int i = this.enemies.size() - 1; i >= 0; i--) {
            Spawn e = (Spawn) this.enemies.elementAt(i);
            // Uses the enemy's row only: tileY 5000 with mapY -80 gives y = -80 + 80 = 0.
            int y = this.mapY + e.tileY * TILE / 1000;
            if (e.spawned == 0) {
                // The enemy starts once its bottom edge is below the screen's top edge.
                if (y + e.sprite.getHeight() > 0) {
                    e.spawned = 1;
                }
            } else if (y > 208) {
                this.enemies.removeElementAt(i);
            }
        }
    }

    public void updateEnemyAttacks() {
        int heroX = this.hero.getX() + this.hero.getWidth() / 2;
        for (int i = 0; i < this.enemies.size(); i++) {
            Spawn e = (Spawn) this.enemies.elementAt(i);
            if (e.spawned == 0) {
                continue;
            }
            // Enemies sink by speed thousandths of a tile each frame, on top of the map's own
            // scroll.
            e.tileY += e.speed;
            // With startColumn 2, endColumn 8 and speed 250, tileX steps 250 at a time up to 8000.
            // The frame it arrives only flips spawned to -1; the walk then heads back to 2000.
            int target = (e.spawned > 0 ? e.endColumn : e.startColumn) * 1000;
            if (e.tileX < target) {
                e.tileX = Math.min(target, e.tileX + e.speed);
            } else if (e.tileX > target) {
                e.tileX = Math.max(target, e.tileX - e.speed);
            } else {
                e.spawned = (byte) -e.spawned;
            }
            this.place(e.sprite, e.tileX, e.tileY);
            int x = e.sprite.getX() + e.sprite.getWidth() / 2;
            // An enemy fires only after delay has counted up to the stage's spawnDelay and while
            // its centre is within attackRange of the hero's centre. The shot leaves from its
            // bottom centre with dx 0, straight down.
            if (e.delay < this.stage.spawnDelay) {
                e.delay++;
            } else if (Math.abs(x - heroX) <= e.attackRange) {
                this.shots.addElement(new int[] {x - this.shotSprite.getWidth() / 2, e.sprite.getY() + e.sprite.getHeight(), 0});
                e.delay = 0;
            }
        }
    }

    /**
     * Enemy shots and enemies hurt the hero they meet; hero bullets hurt the enemies they meet.
     */
    public void updateBullets() {
        for (int i = this.shots.size() - 1; i >= 0; i--) {
            int[] s = (int[]) this.shots.elementAt(i);
            // Each shot moves dx pixels sideways and 4 pixels down per frame.
            s[0] += s[2];
            s[1] += 4;
            this.shotSprite.setPosition(s[0], s[1]);
            if (this.heroBox.collidesWith(this.shotSprite)) {
                this.hurtHero();
                this.shots.removeElementAt(i);
            } else if (s[1] > 208) {
                this.shots.removeElementAt(i);
            }
        }
        for (int i = this.enemies.size() - 1; i >= 0; i--) {
            Spawn e = (Spawn) this.enemies.elementAt(i);
            if (e.spawned == 0) {
                continue;
            }
            if (this.heroBox.collidesWith(e.sprite)) {
                // Touching an enemy hurts the hero every frame, but hurtHero's checks let only the
                // first touch count until hitFlash runs out.
                this.hurtHero();
            }
            // Stops testing bullets once the enemy's health is gone; hitEnemy has already removed
            // it at index i.
            for (int j = this.hero.bullets.size() - 1; j >= 0 && e.health > 0; j--) {
                AnimatedSprite bullet = (AnimatedSprite) this.hero.bullets.elementAt(j);
                if (bullet.collidesWith(e.sprite, false)) {
                    this.hero.bullets.removeElementAt(j);
                    // Each bullet does bulletLevel damage.
                    this.hitEnemy(i, this.hero.bulletLevel);
                }
            }
        }
    }

    private void hitEnemy(int index, int damage) {
        Spawn e = (Spawn) this.enemies.elementAt(index);
        e.health -= damage;
        if (e.health <= 0) {
            // Callers walk the enemies backwards, so this removal leaves the indices they still
            // have to visit valid.
            this.enemies.removeElementAt(index);
            this.explode(e.sprite);
            this.hero.addScore(e.reward);
        }
    }

    private void explode(AnimatedSprite s) {
        // Centres the 16x16 explosion on the sprite: a 32-wide sprite at x 50 gives 50 + 8 = 58.
        this.explosions.addElement(new int[] {s.getX() + (s.getWidth() - TILE) / 2, s.getY() + (s.getHeight() - TILE) / 2, 0});
    }

    /**
     * A hit while the hero is up (damageTaken under 13), not flashing and not invincible adds
     * the level's difficulty to damageTaken, at most 13, and flashes the hero for a second.
     */
    private void hurtHero() {
        // Damage is taken only when no flash or invincibility is running and life is left.
        if (this.hero.damageTaken < 13 && this.hero.hitFlash == 0 && this.hero.invincibleTimer == 0) {
            this.hero.damageTaken = (short) Math.min(13, this.hero.damageTaken + this.stage.difficulty);
            this.hero.hitFlash = 20;
        }
    }

    /**
     * The volley rises and hurts every enemy it meets; a sword that meets the boss hurts it and
     * goes.
     */
    public void updateSwords() {
        for (int i = this.swords.size() - 1; i >= 0; i--) {
            int[] s = (int[]) this.swords.elementAt(i);
            // Swords rise 8 pixels per frame. Hitting enemies does not remove a sword, so one
            // sword can hit several enemies.
            s[1] -= 8;
            this.swordSprite.setPosition(s[0], s[1]);
            for (int j = this.enemies.size() - 1; j >= 0; j--) {
                Spawn e = (Spawn) this.enemies.elementAt(j);
                if (e.spawned != 0 && this.swordSprite.collidesWith(e.sprite, false)) {
                    this.hitEnemy(j, SWORD_DAMAGE);
                }
            }
            // The boss can be hit only in phase 1; a sword that hits it is used up.
            if (this.boss != null && this.boss.phase == 1 && this.hitsBoss(this.swordSprite)) {
                this.bossHealth -= SWORD_DAMAGE;
                this.swords.removeElementAt(i);
            } else if (s[1] + this.swordSprite.getHeight() < 0) {
                this.swords.removeElementAt(i);
            }
        }
    }

    public void checkCoinCollection() {
        for (int i = this.coins.size() - 1; i >= 0; i--) {
            Waypoint c = (Waypoint) this.coins.elementAt(i);
            this.place(this.coinSprite, c.posX, c.posY);
            if (this.heroBox.collidesWith(this.coinSprite)) {
                // Each coin is worth 50 points and is removed when collected.
                this.hero.addScore(50);
                this.coins.removeElementAt(i);
            }
        }
    }

    /**
     * The boss comes once the map's top row is on screen, from above its stop at (bossX, bossY).
     */
    public void spawnBoss() {
        // started makes this run once per level; the boss starts just above the screen.
        if (!this.started && this.mapY >= 0) {
            this.boss = new Boss(this.levelNumber);
            this.bossHealth = this.boss.maxHealth;
            this.boss.mainSprite.setPosition(this.stage.bossX, -this.boss.mainSprite.getHeight());
            this.placeBossParts();
            this.started = true;
        }
    }

    /**
     * Phase 0 brings the boss in; in phase 1 it sways about bossX (boss.state holds the way it
     * sways), fires at the hero and takes hits; in phase 2 the hero flies off the top, and once it
     * has left the screen damageTaken 15 ends the level.
     */
    public void updateBossFight() {
        AnimatedSprite main = this.boss.mainSprite;
        if (this.boss.phase == 0) {
            // Phase 0 moves down 2 pixels per frame, then snaps to bossY in case it went past.
            main.move(0, 2);
            if (main.getY() >= this.stage.bossY) {
                main.setPosition(main.getX(), this.stage.bossY);
                main.setVisible(true);
                this.boss.phase = 1;
            }
        } else if (this.boss.phase == 1) {
            // Sways 1 pixel per frame, turning at bossX + 20 and bossX - 20.
            main.move(this.boss.state == 0 ? 1 : -1, 0);
            if (main.getX() >= this.stage.bossX + 20) {
                this.boss.state = 1;
            } else if (main.getX() <= this.stage.bossX - 20) {
                this.boss.state = 0;
            }
            if (this.frame % this.stage.bossTimer == 0) {
                int x = main.getX() + main.getWidth() / 2;
                int y = main.getY() + main.getHeight();
                // Aims at the hero's centre with about 4 pixels of fall per step. Boss centre (88,
                // 60) and hero centre 40 at y 160 give (40-88)*4/100 = -1. The divisor is at least
                // 4 so a hero level with or above the boss cannot make it zero or negative, and dx
                // is then kept to -4..4.
                int dx = (this.hero.getX() + this.hero.getWidth() / 2 - x) * 4 / Math.max(4, this.hero.getY() - y);
                this.shots.addElement(new int[] {x - this.shotSprite.getWidth() / 2, y, Math.max(-4, Math.min(4, dx))});
            }
            if (this.hitsHero()) {
                this.hurtHero();
            }
            for (int j = this.hero.bullets.size() - 1; j >= 0; j--) {
                AnimatedSprite bullet = (AnimatedSprite) this.hero.bullets.elementAt(j);
                if (this.hitsBoss(bullet)) {
                    this.hero.bullets.removeElementAt(j);
                    // Bullets do bulletLevel damage to the boss, as they do to enemies.
                    this.bossHealth -= this.hero.bulletLevel;
                }
            }
            if (this.bossHealth <= 0) {
                // Every part explodes and is hidden, and the score gains maxHealth points.
                AnimatedSprite[] parts = this.bossParts();
                for (int i = 0; i < parts.length; i++) {
                    if (parts[i] != null) {
                        this.explode(parts[i]);
                        parts[i].setVisible(false);
                    }
                }
                this.hero.addScore(this.boss.maxHealth);
                this.boss.phase = 2;
            }
        } else {
            this.hero.dashUp();
            // The hero box follows the hero during the fly-off, which dashUp moves outside
            // handleKeyInput.
            this.heroBox.setPosition(this.hero.getX(), this.hero.getY());
            if (this.hero.getY() + this.hero.getHeight() < 0) {
                // A damageTaken of 15 is past the 13 that hurtHero allows, so it stands apart from
                // a life running out.
                this.hero.damageTaken = 15;
            }
        }
        // Called every frame so the side parts follow the main sprite in every phase.
        this.placeBossParts();
    }

    private AnimatedSprite[] bossParts() {
        // Always four entries; parts a boss does not have are null, so every caller checks for
        // null.
        return new AnimatedSprite[] {this.boss.mainSprite, this.boss.secondSprite, this.boss.thirdSprite, this.boss.fourthSprite};
    }

    private boolean hitsBoss(AnimatedSprite s) {
        AnimatedSprite[] parts = this.bossParts();
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] != null && s.collidesWith(parts[i], false)) {
                return true;
            }
        }
        return false;
    }

    private boolean hitsHero() {
        AnimatedSprite[] parts = this.bossParts();
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] != null && this.heroBox.collidesWith(parts[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Boss 5's snake hangs in a line above its tongue (the main sprite): head, body, tail. Boss
     * 2's water demons keep to its sides.
     */
    private void placeBossParts() {
        AnimatedSprite main = this.boss.mainSprite;
        if (this.boss.fourthSprite != null) {
            AnimatedSprite[] parts = this.bossParts();
            for (int i = 1; i < parts.length; i++) {
                // Each part is centred on the main sprite and stacked directly above the one
                // before, so parts 2 and 3 must exist when part 4 does.
                parts[i].setPosition(main.getX() + (main.getWidth() - parts[i].getWidth()) / 2, parts[i - 1].getY() - parts[i].getHeight());
            }
        } else if (this.boss.secondSprite != null) {
            // The two side parts sit flush against the main sprite's left and right edges, 20
            // pixels lower.
            this.boss.secondSprite.setPosition(main.getX() - this.boss.secondSprite.getWidth(), main.getY() + 20);
            this.boss.thirdSprite.setPosition(main.getX() + main.getWidth(), main.getY() + 20);
        }
    }

    /**
     * UP, LEFT, RIGHT and DOWN move the hero; FIRE with a full gauge launches 萬劍訣. The gauge
     * fills by one every third frame.
     */
    public void handleKeyInput(int keys) {
        if ((keys & 2) != 0) {
            this.hero.moveUp();
        }
        if ((keys & 4) != 0) {
            this.hero.moveLeft();
        }
        if ((keys & 32) != 0) {
            this.hero.moveRight();
        }
        if ((keys & 64) != 0) {
            this.hero.moveDown();
        }
        if ((keys & 256) != 0 && this.hero.gauge >= 100) {
            this.hero.gauge = 0;
            // Starts at x = 4 and steps by 16 up to 164, giving 11 swords across the screen at the
            // hero's height.
            for (int x = 4; x < 176; x += TILE) {
                this.swords.addElement(new int[] {x, this.hero.getY()});
            }
        }
        // From 0 the gauge takes 300 frames to reach 100.
        if (this.frame % 3 == 0 && this.hero.gauge < 100) {
            this.hero.gauge++;
        }
        this.heroBox.setPosition(this.hero.getX(), this.hero.getY());
    }

    private void place(AnimatedSprite s, int posX, int posY) {
        // The shared conversion from thousandths of a tile to screen pixels, with mapY added to y.
        s.setPosition(posX * TILE / 1000, this.mapY + posY * TILE / 1000);
    }

    public void paintMap(Graphics g) {
        // The map is moved to mapY on every paint, so it follows the scroll.
        this.map.setPosition(0, this.mapY);
        this.map.paint(g);
    }

    public void paintCoins(Graphics g) {
        for (int i = 0; i < this.coins.size(); i++) {
            Waypoint c = (Waypoint) this.coins.elementAt(i);
            // The same coin sprite is moved to each coin before it is drawn.
            this.place(this.coinSprite, c.posX, c.posY);
            this.coinSprite.paint(g);
        }
    }

    public void paintObjects(Graphics g) {
        for (int i = 0; i < this.objectSprites.size(); i++) {
            ((AnimatedSprite) this.objectSprites.elementAt(i)).paint(g);
        }
    }

    public void paintBullets(Graphics g) {
        this.paintAll(g, this.shots, this.shotSprite);
    }

    public void paintSwords(Graphics g) {
        this.paintAll(g, this.swords, this.swordSprite);
    }

    private void paintAll(Graphics g, Vector places, AnimatedSprite s) {
        for (int i = 0; i < places.size(); i++) {
            int[] p = (int[]) places.elementAt(i);
            // p[0] and p[1] are screen pixels, so shots and swords do not move with the map.
            s.setPosition(p[0], p[1]);
            s.paint(g);
        }
    }

    public void paintEnemies(Graphics g) {
        for (int i = 0; i < this.enemies.size(); i++) {
            Spawn e = (Spawn) this.enemies.elementAt(i);
            if (e.spawned != 0) {
                e.sprite.paint(g);
            }
        }
    }

    public void paintBossFight(Graphics g) {
        AnimatedSprite[] parts = this.bossParts();
        // Drawn from the last part to the first, so the main sprite ends up on top.
        for (int i = parts.length - 1; i >= 0; i--) {
            if (parts[i] != null) {
                parts[i].paint(g);
            }
        }
        if (this.boss.phase < 2) {
            // The bar is 100 * bossHealth / maxHealth pixels long: 250 of 500 gives 50.
            this.paintBar(g, 38, 16, 100, 100 * this.bossHealth / this.boss.maxHealth, 16728128);
        }
    }

    public void paintExplosions(Graphics g) {
        for (int i = this.explosions.size() - 1; i >= 0; i--) {
            int[] e = (int[]) this.explosions.elementAt(i);
            this.boomSprite.setPosition(e[0], e[1]);
            // The frame is set before the count goes up, so the index shown is always valid. The
            // explosion is removed after its last frame, one frame per paint.
            this.boomSprite.setSequenceIndex(e[2]);
            this.boomSprite.paint(g);
            if (++e[2] >= this.boomSprite.frameTotal) {
                this.explosions.removeElementAt(i);
            }
        }
    }

    /**
     * Counts down hitFlash and invincibleTimer; while either runs the hero blinks.
     */
    public void paintHeroState(Graphics g) {
        if (this.hero.hitFlash > 0) {
            // The timers count down here, once per paint, so they run at the paint rate.
            this.hero.hitFlash--;
        }
        if (this.hero.invincibleTimer > 0) {
            this.hero.invincibleTimer--;
        }
        // While a timer runs, the hero is drawn only on even frames.
        if ((this.hero.hitFlash == 0 && this.hero.invincibleTimer == 0) || this.frame % 2 == 0) {
            this.hero.paint(g);
        }
    }

    public void paintItems(Graphics g) {
        for (int i = 0; i < this.items.size(); i++) {
            short[] item = (short[]) this.items.elementAt(i);
            if (item[2] == 0) {
                this.place(this.itemSprite, item[0] * 1000, item[1] * 1000);
                // The sequence index uses the same i % 6 as upgrade, so the icon matches the
                // upgrade the item gives.
                this.itemSprite.setSequenceIndex(i % UPGRADES.length);
                this.itemSprite.paint(g);
            }
        }
    }

    public void paintPowerGauge(Graphics g) {
        // A gauge of 0..100 fills the 50-pixel bar at 2 points per pixel.
        this.paintBar(g, 120, 10, 50, this.hero.gauge / 2, 4243711);
    }

    // A 4-pixel bar, filled to fill pixels in color, in a white frame width long.
    private void paintBar(Graphics g, int x, int y, int width, int fill, int color) {
        g.setColor(color);
        g.fillRect(x, y, fill, 4);
        g.setColor(16777215);
        g.drawRect(x, y, width, 4);
    }

    public void paintEffects(ScreenPainter renderer) {
        if (this.effectTimer > 0) {
            this.effectTimer--;
            // The text is centred 16 pixels above the hero and follows it.
            renderer.drawOutlinedText(this.effectText, this.hero.getX() + this.hero.getWidth() / 2, this.hero.getY() - 16, 0, 16776960, Graphics.TOP | Graphics.HCENTER);
        }
    }

    /**
     * The score top left, the life left (13 - damageTaken) as a bar top right.
     */
    public void paintHud(Graphics g, ScreenPainter renderer) {
        renderer.drawNumber(digitsImage, 4, 4, this.hero.score, Graphics.TOP | Graphics.LEFT);
        // With damageTaken 4 the bar is 9*50/13 = 34 pixels. At 13 or more it is empty.
        this.paintBar(g, 120, 3, 50, Math.max(0, 13 - this.hero.damageTaken) * 50 / 13, 16728128);
    }
}
