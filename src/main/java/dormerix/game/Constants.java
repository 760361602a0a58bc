/*
 * Holds stage ids and the life count, which startLevel resets to three.
 */
package dormerix.game;

public final class Constants {
  public static int[] stageIds = {1, 2, 3};
  public static int lives;

  static {
    int[] values = {50, 80, 100};
  }

  public static void resetLives() {
    lives = 3;
  }
}
