package dormerix.ui;

/**
 * An item of a screen: a line of text in the screen's list, or (ArrowButton) a button drawn from
 * an image. When it fires, its id goes to its listener's handleKeyEvent(id, false).
 */
public class MenuItem {
  public int id;
  public String text;
  public boolean enabled = true;
  public boolean pressed = false;
  public Navigator listener;

  public MenuItem(String text, int id) {
    this.text = text;
    this.id = id;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void setPressed(boolean pressed) {
    this.pressed = pressed;
  }

  public void setListener(Navigator listener) {
    this.listener = listener;
  }

  /** True when the point lies on a button; text items are hit by their list row. */
  public boolean contains(int x, int y) {
    return false;
  }

  public void paint() {
  }
}
