package dormerix.system;

/**
 * The dialog box, from the screen size: a tenth of the width in from each side, from a quarter of
 * the height down, half the height tall.
 */
public final class Layout {
  public static int originX;
  public static int originY;
  public static int originHeight;

  public static void init(int width, int height) {
    originX = width / 10;
    originY = height / 4;
    originHeight = height / 2;
  }
}
