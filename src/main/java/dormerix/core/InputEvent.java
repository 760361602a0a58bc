package dormerix.core;

/**
 * One key event from the canvas, queued for the frame loop.
 */
public final class InputEvent {
  public int keyCode;
  public boolean released;

  public InputEvent(int keyCode, boolean released) {
    this.keyCode = keyCode;
    this.released = released;
  }
}
