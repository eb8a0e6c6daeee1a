/*
 * Reads a level package as a stream of one-byte command codes, each followed by its fixed fields,
 * and stores the results in public fields and vectors. loadLevel must be called first to open the
 * stream. Each readCommands call then consumes exactly one command, so a caller repeats it until
 * finished becomes true and then calls close. Coins, objects, item drops and enemies build up as
 * short arrays in their vectors across calls.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class LevelLoader
{
  public StreamReader decoder = new StreamReader();
  public InputStream stream = null;
  public int mapRows;
  public int playerX; public int playerY; public int enemyTypeCount;
  public int speed; public int spawnDelay;
  public short[] enemyTypes;
  public byte difficulty;
  public byte bossX; public byte bossY;
  public Vector coins = new Vector();
  public Vector itemDrops = new Vector();
  public byte bossTimer;
  public Vector objects = new Vector();
  public Vector enemies = new Vector();
  public boolean finished = false;

  public void loadLevel(int level)
  {
    // Opens the package named after the level number; for example, level 3 reads /res/3.pkg.
    this.stream = this.decoder.openResource("/res/" + level + ".pkg");
  }
  public void close() {
    try {
      if (this.stream != null) {
        this.stream.close();
        // Clearing the field makes a second close do nothing.
        this.stream = null;
      }
    } catch (IOException localIOException) {
      localIOException.printStackTrace();
    }
  }

  public void readCommands()
  {
    // The code byte picks the payload layout. An unknown code reads nothing further, so the next
    // call treats the following byte as a new code.
    switch (this.decoder.readUnsigned(this.stream, 1))
    {
      case 2:
        this.playerX = this.decoder.readUnsigned(this.stream, 1);
        this.playerY = this.decoder.readUnsigned(this.stream, 1);
        this.speed = this.decoder.readUnsigned(this.stream, 1);
        this.spawnDelay = this.decoder.readUnsigned(this.stream, 1);
        // Casting to byte makes any value above 127 negative, so 200 becomes -56; the same holds
        // for bossX, bossY and bossTimer.
        this.difficulty = ((byte)this.decoder.readUnsigned(this.stream, 1));
        this.enemyTypeCount = this.decoder.readUnsigned(this.stream, 2);
        // The type list is sized by the count just read and replaces any earlier list; a count of
        // 0 gives an empty array.
        this.enemyTypes = new short[this.enemyTypeCount];
        for (int i = 0; i < this.enemyTypeCount; i++) {
          this.enemyTypes[i] = ((short)this.decoder.readUnsigned(this.stream, 1));
        }

        break;
      case 1:
        this.mapRows = this.decoder.readUnsigned(this.stream, 2);
        break;
      case 10:
        this.finished = true;
        break;
      case 3:
        this.bossX = ((byte)this.decoder.readUnsigned(this.stream, 1));
        this.bossY = ((byte)this.decoder.readUnsigned(this.stream, 1));
        break;
      case 5:
        this.bossTimer = ((byte)this.decoder.readUnsigned(this.stream, 1));
        break;
      case 4:
        short[] coin = new short[2];
        coin[0] = ((short)this.decoder.readUnsigned(this.stream, 1));
        // A 2-wide field cast to short turns values above 32767 negative, and this applies to
        // every 2-wide field in the arrays below.
        coin[1] = ((short)this.decoder.readUnsigned(this.stream, 2));
        this.coins.addElement(coin);
        break;
      case 6:
        short[] object = new short[3];
        object[0] = ((short)this.decoder.readUnsigned(this.stream, 1));
        object[1] = ((short)this.decoder.readUnsigned(this.stream, 2));
        object[2] = ((short)this.decoder.readUnsigned(this.stream, 1));
        this.objects.addElement(object);
        break;
      case 7:
        short[] item = new short[3];
        item[0] = ((short)this.decoder.readUnsigned(this.stream, 1));
        item[1] = ((short)this.decoder.readUnsigned(this.stream, 2));
        // The third slot is not read from the data and always starts at 0.
        item[2] = 0;
        this.itemDrops.addElement(item);
        break;
      case 8:
        short[] enemy = new short[7];
        enemy[0] = ((short)this.decoder.readUnsigned(this.stream, 1));
        enemy[1] = ((short)this.decoder.readUnsigned(this.stream, 1));
        enemy[2] = ((short)this.decoder.readUnsigned(this.stream, 2));
        enemy[3] = ((short)this.decoder.readUnsigned(this.stream, 2));
        enemy[4] = ((short)this.decoder.readUnsigned(this.stream, 2));
        enemy[5] = ((short)this.decoder.readUnsigned(this.stream, 1));
        enemy[6] = ((short)this.decoder.readUnsigned(this.stream, 1));
        this.enemies.addElement(enemy);
        break;
      case 9:
        String s = this.decoder.readString(this.stream);
        int value = this.decoder.readUnsigned(this.stream, 1);
        // The literal text "null" means the step has no label, so only the progress value is set.
        if (s.equals("null")) {
          Main.progressBar.setProgress(value);
        }
        else Main.progressBar.setProgressWithLabel(value, s);

    }
  }
}
