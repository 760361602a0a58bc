/*
 * Keeps the player's career in static fields shared by the whole game and moves it to and from the
 * save record named UserCareer. load calls reset first, so an absent, empty or unreadable record
 * leaves reset's defaults in place. save writes fields in exactly the order load reads them, so a
 * field added to one must be added to the other at the same position. Stars live in levels, forty
 * LevelProgress entries grouped ten per world by countStars.
 */
package dormerix.game;

import dormerix.system.SaveRecord;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class CareerData {
  private static int score;
  private static int maxUnlockedLevel;
  private static int kills;
  private static int[] unlockedWeapons;
  private static int[] weaponUpgrades;

  private static boolean[] cleared;
  public static boolean[] revealed;
  private static boolean[] worldUnlocked;
  private static boolean completed;
  public static LevelProgress[] levels;
  private static String playerName;
  private static String playerGuild;

  static {
    int[] worldTable = {2, 2, 3, 3, 4, 4, 5, 6, 7};
    worldUnlocked = new boolean[]{false, false, false, false, false, false, false, false, false};
    int[][] scoreTable = {{0, 2, 3, 5, 8}, {0, 2, 3, 5, 8}, {0, 2, 3, 5, 8}, {0, 2, 3, 5, 8}, {0, 2, 3, 5, 8},
        {0, 2, 3, 5, 8}, {0, 2, 3, 5, 8}, {0, 2, 3, 5, 8}, {0, 2, 3, 5, 8}, {0, 2, 3, 5, 8}};
    int[][] timeTable = {{5, 7, 9, 11, 13}, {5, 7, 9, 11, 13}, {8, 10, 12, 14, 16}, {5, 7, 9, 11, 13},
        {8, 10, 12, 14, 16}, {5, 7, 9, 11, 13}, {5, 7, 9, 11, 13}, {5, 7, 9, 11, 13}, {5, 7, 9, 11, 13},
        {5, 7, 9, 11, 13}};
    levels = new LevelProgress[40];
    unlockedWeapons = new int[3];
    weaponUpgrades = new int[10];
    cleared = new boolean[9];
    revealed = new boolean[9];
  }
  
  /**
   * Weapon slots become 0 while the ten upgrade slots become -1. Each level gets a new
   * LevelProgress, so attempts restart at 0 and bestTime at its constructor default.
   */
  public static void reset() {
    score = 0;
    kills = 0;
    unlockedWeapons[2] = 0;
    unlockedWeapons[1] = 0;
    unlockedWeapons[0] = 0;
    for (int i = 0; i < 10; i++) {
      weaponUpgrades[i] = -1;
    }
    maxUnlockedLevel = 0;
    playerName = "";
    playerGuild = "";
    if (levels == null) {
      levels = new LevelProgress[40];
    }
    for (int i = 0; i < 40; i++) {
      levels[i] = new LevelProgress();
      levels[i].stars[0] = 0;
      levels[i].stars[1] = 0;
      levels[i].stars[2] = 0;
    }
    for (int i = 0; i < 9; i++) {
      cleared[i] = false;
      revealed[i] = false;
    }
    completed = false;
  }

  /**
   * star indexes the three-slot stars array, so it must be 0 to 2. Only level is range-checked,
   * and 0 is returned for levels outside 0 to 39.
   */
  public static int getStars(int level, int star) {
    if ((level < 0) || (level >= 40))
      return 0;
    return levels[level].stars[star];
  }

  /**
   * Marks a star earned by storing 1, only if the slot still holds 0. Levels outside 0 to 39 are
   * ignored.
   */
  public static void unlockStar(int level, int star, int value) {
    if ((level < 0) || (level >= 40))
      return;
    if (levels[level].stars[star] != 0)
      return;
    levels[level].stars[star] = 1;
  }

  public static void load() {
    reset();
    SaveRecord rms = SaveRecord.openForReading("UserCareer");
    if (rms == null)
      return;
    try {
      DataInputStream inStream = rms.getInputStream();
      // An empty record skips all reading, keeping the values reset just set.
      if (inStream != null && inStream.available() > 0) {
        // Record layout: three ints, 3 weapon ints, 10 upgrade ints, five ints for each of 40
        // levels, two UTF strings, nine interleaved cleared and revealed pairs, nine world flags,
        // then completed.
        maxUnlockedLevel = inStream.readInt();
        score = inStream.readInt();
        kills = inStream.readInt();
        for (int i = 0; i < 3; i++) {
          unlockedWeapons[i] = inStream.readInt();
        }
        for (int i = 0; i < 10; i++)
          weaponUpgrades[i] = inStream.readInt();
        for (int i = 0; i < 40; i++) {
          levels[i].attempts = inStream.readInt();
          levels[i].bestTime = inStream.readInt();
          levels[i].stars[0] = inStream.readInt();
          levels[i].stars[1] = inStream.readInt();
          levels[i].stars[2] = inStream.readInt();
        }
        playerName = inStream.readUTF();
        playerGuild = inStream.readUTF();
        for (int j = 0; j < 9; j++) {
          cleared[j] = inStream.readBoolean();
          revealed[j] = inStream.readBoolean();
        }
        for (int j = 0; j < 9; j++)
          worldUnlocked[j] = inStream.readBoolean();
        completed = inStream.readBoolean();
      }
      rms.close();
    } catch (Exception e) {
      // A failed read, including a record shorter than the layout, calls reset again so no mix of
      // loaded and default values remains.
      reset();
      rms.close();
    }
  }

  public static void save() {
    // Nothing is written until reset or load has filled levels, so an unset career does not
    // replace a stored one.
    if (levels == null) return;
    if (levels[0] == null) return;
    SaveRecord rms = SaveRecord.openForWriting("UserCareer");
    if (rms == null)
      return;
    try {
      DataOutputStream outStream = rms.getOutputStream();
      outStream.writeInt(maxUnlockedLevel);
      outStream.writeInt(score);
      outStream.writeInt(kills);
      for (int i = 0; i < 3; i++)
        outStream.writeInt(unlockedWeapons[i]);
      for (int i = 0; i < 10; i++)
        outStream.writeInt(weaponUpgrades[i]);
      for (int i = 0; i < 40; i++) {
        outStream.writeInt(levels[i].attempts);
        outStream.writeInt(levels[i].bestTime);
        outStream.writeInt(levels[i].stars[0]);
        outStream.writeInt(levels[i].stars[1]);
        outStream.writeInt(levels[i].stars[2]);
      }
      outStream.writeUTF(playerName);
      outStream.writeUTF(playerGuild);
      for (int i = 0; i < 9; i++) {
        outStream.writeBoolean(cleared[i]);
        outStream.writeBoolean(revealed[i]);
      }
      for (int i = 0; i < 9; i++)
        outStream.writeBoolean(worldUnlocked[i]);
      outStream.writeBoolean(completed);
      rms.close();
    } catch (IOException e) {
    }
  }

  /**
   * World w covers levels w*10 to w*10+9; for world 1 that is levels 10 to 19, at most 30 stars.
   * getStars answers 0 past level 39, so world 4 and above count 0.
   */
  public static int countStars(int world) {
    int cnt = 0;
    int from = world*10;
    int to = (world+1)*10;
    for (int i = from; i < to; i++){
      if (getStars(i,0)>0) cnt++;
      if (getStars(i,1)>0) cnt++;
      if (getStars(i,2)>0) cnt++;
    }
    return cnt;
  }

  public static void addKill(int onCD) {
    kills++;
  }

  public static void setMaxUnlockedLevel(int level) {
    maxUnlockedLevel = level;
  }

  public static int getMaxUnlockedLevel() {
    return maxUnlockedLevel;
  }
}
