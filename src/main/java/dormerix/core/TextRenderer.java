package dormerix.core;

import dormerix.graphics.Painter;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A font for drawing text: white letters with a dark shadow, readable on light and dark screens.
 */
public final class TextRenderer {
  public final Font font;

  public TextRenderer(Font font) {
    this.font = font;
  }

  public int getHeight() {
    return font.getHeight();
  }

  public int stringWidth(String text) {
    return font.stringWidth(text);
  }

  /**
   * Prepares text for drawing. lcdui fonts draw any character, so the text stands as it is.
   */
  public String format(String text) {
    return text;
  }

  /**
   * Draws text at the anchor point. lcdui refuses VCENTER for text, so a vertically centred text
   * is moved up by half the font height and drawn from its top.
   */
  public static void drawText(String text, int x, int y, int anchor, int style) {
    Graphics g = Painter.getCanvas();
    TextRenderer renderer = Device.getFont(style);
    if ((anchor & Graphics.VCENTER) != 0) {
      anchor = (anchor & ~Graphics.VCENTER) | Graphics.TOP;
      y -= renderer.getHeight() / 2;
    }
    if ((anchor & (Graphics.LEFT | Graphics.HCENTER | Graphics.RIGHT)) == 0) {
      anchor |= Graphics.LEFT;
    }
    if ((anchor & (Graphics.TOP | Graphics.BOTTOM | Graphics.BASELINE)) == 0) {
      anchor |= Graphics.TOP;
    }
    g.setFont(renderer.font);
    g.setColor(0x000000);
    g.drawString(text, x + 1, y + 1, anchor);
    g.setColor(0xffffff);
    g.drawString(text, x, y, anchor);
  }
}
