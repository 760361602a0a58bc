package dormerix.ui;

import dormerix.graphics.Painter;
import dormerix.graphics.SpriteImage;

import javax.microedition.lcdui.Graphics;

/**
 * A button drawn from an image at its top-left corner; pressed, it shows its pressed image,
 * nudged two pixels in its direction (-1 left, 1 right).
 */
public class ArrowButton extends MenuItem {
  public int x;
  public int y;
  public float direction;
  private final SpriteImage image;
  private final SpriteImage pressedImage;

  public ArrowButton(int x, int y, SpriteImage image, SpriteImage pressedImage, int id) {
    super(null, id);
    this.x = x;
    this.y = y;
    this.image = image;
    this.pressedImage = pressedImage;
  }

  public void setDirection(float direction) {
    this.direction = direction;
  }

  public boolean contains(int px, int py) {
    return image != null && px >= x && py >= y && px < x + image.getWidth() && py < y + image.getHeight();
  }

  public void paint() {
    if (pressed && pressedImage != null) {
      Painter.drawImage(pressedImage, x + (int) (2 * direction), y, Graphics.TOP | Graphics.LEFT);
    } else if (image != null) {
      Painter.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
    }
  }
}
