package dormerix.ui;

import dormerix.graphics.Painter;

/**
 * A box in the middle of the screen with its text wrapped inside. Back closes it, returning to
 * the screen it came from (or the parent it was given).
 */
public class Dialog extends Navigator {
  protected boolean showHeader = true;
  private TextBox textBox;

  public Dialog(int x, int y, int width, int height, boolean allowTouch, int flags, boolean fromLeft, Navigator parent) {
    this(x, y, width, height, allowTouch);
    setNextScreen(parent);
  }

  public Dialog(int x, int y, int width, int height, boolean cancelable) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public void setText(String text) {
    textBox = new TextBox(true, x + 4, y + 4, width - 8, height - 8);
    textBox.setText(text);
  }

  public void update(float seconds) {
    if (textBox != null) {
      textBox.update(seconds);
    }
  }

  public void paint() {
    Painter.fillRectWithColor(0x1a2a4a, x, y, width, height);
    Painter.getCanvas().setColor(0xffffff);
    Painter.getCanvas().drawRect(x, y, width - 1, height - 1);
    if (textBox != null) {
      textBox.paint();
    }
  }

  public boolean onBack() {
    done = true;
    return true;
  }
}
