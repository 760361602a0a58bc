package dormerix.ui;

import dormerix.core.Device;
import dormerix.core.TextRenderer;
import dormerix.graphics.Painter;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Text wrapped into a box, centred or from the left, and centred in the box's height; '\n' and
 * '\u00ff' break the line. Text taller than the box scrolls slowly up and starts again, while
 * update is called.
 */
public final class TextBox {
  private static final float SCROLL_SPEED = 12.0f;
  private static final float HOLD = 24.0f;

  private final boolean centered;
  private final int x;
  private final int y;
  private final int width;
  private final int height;
  private Vector lines = new Vector();
  private float scroll = -HOLD;

  public TextBox(boolean centered, int x, int y, int width, int height) {
    this.centered = centered;
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public void setText(String text) {
    lines = wrap(text, Device.font, width - 8);
    scroll = -HOLD;
  }

  /** The lines of text that fit width, words kept whole (a word wider than width stands alone). */
  static Vector wrap(String text, TextRenderer font, int width) {
    Vector result = new Vector();
    StringBuffer line = new StringBuffer();
    int wordStart = 0;
    for (int i = 0; i <= text.length(); i++) {
      char c = i < text.length() ? text.charAt(i) : '\n';
      if (c == ' ' || c == '\n' || c == '\u00ff') {
        String word = text.substring(wordStart, i);
        if (line.length() > 0 && font.stringWidth(line.toString() + " " + word) > width) {
          result.addElement(line.toString());
          line.setLength(0);
        }
        line.append(line.length() > 0 ? " " : "").append(word);
        if (c != ' ') {
          result.addElement(line.toString());
          line.setLength(0);
        }
        wordStart = i + 1;
      }
    }
    return result;
  }

  public void update(float seconds) {
    float overflow = lines.size() * Device.font.getHeight() - height;
    if (overflow > 0) {
      scroll += seconds * SCROLL_SPEED;
      if (scroll > overflow + HOLD) {
        scroll = -HOLD;
      }
    }
  }

  public void paint() {
    int lineHeight = Device.font.getHeight();
    int overflow = lines.size() * lineHeight - height;
    int top = overflow < 0 ? y - overflow / 2 : y - (int) Math.max(0, Math.min(scroll, overflow));
    Painter.setClip(x, y, width, height);
    for (int i = 0; i < lines.size(); i++) {
      TextRenderer.drawText((String) lines.elementAt(i), centered ? x + width / 2 : x + 4, top + i * lineHeight, Graphics.TOP | (centered ? Graphics.HCENTER : Graphics.LEFT), 0);
    }
    Painter.setClip(0, 0, Device.width, Device.height);
  }
}
