package dormerix.core;

/**
 * One pointer event from the canvas: type 0 press, 1 drag, 2 release, in screen coordinates.
 */
public final class TouchInput {
  public int type;
  public int x;
  public int y;

  public TouchInput(int type, int x, int y) {
    this.type = type;
    this.x = x;
    this.y = y;
  }
}
