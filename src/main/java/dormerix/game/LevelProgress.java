/*
 * Stores one level's attempt count, best time and three star slots for CareerData.
 */
package dormerix.game;

public final class LevelProgress {
  public int[] stars;
  public int bestTime;
  public int attempts;

  public LevelProgress() {
    attempts = 0;
    
    bestTime = 3600*1000;
    stars = new int[3];
    stars[0] = 0;
    stars[1] = 0;
    stars[2] = 0;
  }
}
