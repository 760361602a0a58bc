/*
 * Wraps one lcdui Image and reports its size; width() and getWidth() give the same value, as do
 * height() and getHeight().
 */
package dormerix.graphics;

import javax.microedition.lcdui.Image;

/**
 * One loaded picture.
 */
public final class SpriteImage {
  public final Image image;

  public SpriteImage(Image image) {
    this.image = image;
  }

  public int width() {
    return image.getWidth();
  }

  public int height() {
    return image.getHeight();
  }

  public int getWidth() {
    return image.getWidth();
  }

  public int getHeight() {
    return image.getHeight();
  }
}
