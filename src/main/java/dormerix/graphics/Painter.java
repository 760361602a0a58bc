/*
 * Wraps the MIDP Graphics that setCanvas stores. Every draw call goes through it, so setCanvas
 * must come first. presentFrame pushes the frame through the running GameApplication. scaleImage
 * produces resized images by fixed-point bilinear filtering.
 */
package dormerix.graphics;

import dormerix.core.Device;
import dormerix.system.Application;
import dormerix.system.GameApplication;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Painter {
  /**
   * When mirrored is set, drawSpriteFlipped moves x to Device.width - w (the y terms cancel) and y
   * to the old x.
   */
  public static boolean mirrored = false;
  private static Graphics canvas = null;

  public static void setCanvas(Graphics graphics) {
    canvas = graphics;
  }

  public static Graphics getCanvas() {
    return canvas;
  }

  public static void presentFrame() {
    ((GameApplication) Application.instance).flushGraphics();
  }

  public static void fillScreen(int color) {
    canvas.setColor(color);
    canvas.fillRect(0, 0, Device.width, Device.height);
  }

  public static void setColor(int color) {
    canvas.setColor(color);
  }

  public static void fillRect(int x, int y, int width, int height) {
    canvas.fillRect(x, y, width, height);
  }

  public static void fillRectWithColor(int color, int x, int y, int width, int height) {
    canvas.setColor(color);
    canvas.fillRect(x, y, width, height);
  }

  public static void setClip(int x, int y, int width, int height) {
    canvas.setClip(x, y, width, height);
  }

  public static void drawImage(SpriteImage image, int x, int y, int anchor) {
    // The anchor goes unchanged to Graphics.drawImage, so it uses MIDP anchor bits.
    canvas.drawImage(image.image, x, y, anchor);
  }

  public static void drawImageRegion(SpriteImage image, int x, int y, int width, int height, int transform, int dstX, int dstY, int anchor) {
    canvas.drawRegion(image.image, x, y, width, height, transform, dstX, dstY, anchor);
  }

  /**
   * Draws the whole image with no transform, with its top-left corner at (x, y). A null image
   * draws nothing.
   */
  public static void drawSpriteFlipped(SpriteImage image, float x, float y, float originX, float originY, float w, float h, float scale) {
    if (image == null) {
      return;
    }
    if (mirrored) {
      float tmp = x;
      x = Device.width - y - (w - y);
      y = tmp;
    }
    float srcX = ((float) image.width()) * 0.0f;
    float srcW = ((float) image.width()) - srcX;
    float srcY = ((float) image.height()) * 0.0f;
    float srcH = ((float) image.height()) - srcY;
    canvas.drawRegion(image.image, (int) srcX, (int) srcY, (int) srcW, (int) srcH, 0, (int) x, (int) y, 0);
  }

  public static void drawSpriteRegion(SpriteImage image, float dstX, float dstY, float srcX, float srcY, float srcW, float srcH) {
    if (image != null) {
      // The region is scaled from fractions to pixels. On a 64-pixel-wide image, srcX 0.5 with
      // srcW 0.5 gives x 32 and width 32.
      int regionY = (int) (image.height() * srcY);
      int regionWidth = (int) (image.width() * srcW);
      // The source region is given in fractions of the image: 0, 0, 1, 1 draws the full sprite
      // mirrored horizontally.
      canvas.drawRegion(image.image, (int) (image.width() * srcX), regionY, regionWidth, (int) (image.height() * srcH), Sprite.TRANS_MIRROR, (int) dstX, (int) dstY, Graphics.TOP | Graphics.LEFT);
    }
  }

  /**
   * Returns the same image when the size already matches. Returns null if the pixels cannot be
   * read.
   */
  public static Image scaleImage(Image image, int width, int height) {
    return resampleImage(image, width, height, true);
  }

  private static Image resampleImage(Image image, int width, int height, boolean smooth) {
    int[] output = new int[(width * height)];
    int[] input = new int[(image.getWidth() * image.getHeight())];
    if (image.getWidth() == width && image.getHeight() == height) {
      return image;
    }
    try {
      image.getRGB(input, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
    } catch (Exception e) {
      return null;
    }
    int srcW = image.getWidth();
    int srcH = image.getHeight();
    int newW = width;
    int newH = height;
    // source step per output pixel in 12-bit fixed point
    long ratioX = srcW * 4096 / newW;
    long ratioY = srcH * 4096 / newH;
    for (int i = 0; i < newW; i++) {
      for (int j = 0; j < newH; j++) {
        long xx = i * ratioX;
        long yy = j * ratioY;
        // This keeps the whole source pixel in fixed point. The weight is the 0..4095 fraction
        // toward the next pixel.
        long srcAx = xx / 4096L << 12;
        long srcAy = yy / 4096L << 12;
        long xWeight = xx - srcAx;
        long yWeight = yy - srcAy;
        long xWeight2 = 4096L - xWeight;
        long yWeight2 = 4096L - yWeight;
        long srcBx;
        // At the last column or row the neighbour is clamped to the same pixel, so the reads stay
        // inside input.
        if (srcAx + 4096L >= srcW * 4096) {
          srcBx = srcAx;
        } else {
          srcBx = srcAx + 4096L;
        }
        long srcBy;
        if (srcAy + 4096L >= srcH * 4096) {
          srcBy = srcAy;
        } else {
          srcBy = srcAy + 4096L;
        }
        // Dividing the fixed-point sum by 4096 gives the index x + y * srcW.
        long topLeftB = input[(int) ((srcAx + srcAy * srcW) / 4096L)] & 0xff;
        long topLeftG = input[(int) ((srcAx + srcAy * srcW) / 4096L)] >> 8 & 0xff;
        long topLeftR = input[(int) ((srcAx + srcAy * srcW) / 4096L)] >> 16 & 0xff;
        long topLeftA = input[(int) ((srcAx + srcAy * srcW) / 4096L)] >> 24;
        long topRightB = input[(int) (srcBx + srcAy * srcW) / 4096] & 0xff;
        long topRightG = input[(int) (srcBx + srcAy * srcW) / 4096] >> 8 & 0xff;
        long topRightR = input[(int) (srcBx + srcAy * srcW) / 4096] >> 16 & 0xff;
        long bottomRightB = input[(int) (srcBx + srcBy * srcW) / 4096] & 0xff;
        long bottomRightG = input[(int) (srcBx + srcBy * srcW) / 4096] >> 8 & 0xff;
        long bottomRightR = input[(int) (srcBx + srcBy * srcW) / 4096] >> 16 & 0xff;
        long bottomLeftB = input[(int) (srcAx + srcBy * srcW) / 4096] & 0xff;
        long bottomLeftG = input[(int) (srcAx + srcBy * srcW) / 4096] >> 8 & 0xff;
        long bottomLeftR = input[(int) (srcAx + srcBy * srcW) / 4096] >> 16 & 0xff;
        // Each channel is blended horizontally, then vertically, dividing by 4096 after each step.
        // Alpha comes from the top-left pixel only; its sign-extended shift is undone by the shift
        // back.
        output[i + j * newW] = (int) (((topLeftB * xWeight2 + topRightB * xWeight) / 4096L * yWeight2
            + (bottomLeftB * xWeight2 + bottomRightB * xWeight) / 4096L * yWeight) / 4096L)
            + ((int) (((topLeftG * xWeight2 + topRightG * xWeight) / 4096L * yWeight2
            + (bottomLeftG * xWeight2 + bottomRightG * xWeight) / 4096L * yWeight) / 4096L) << 8)
            + ((int) (((topLeftR * xWeight2 + topRightR * xWeight) / 4096L * yWeight2
            + (bottomLeftR * xWeight2 + bottomRightR * xWeight) / 4096L * yWeight) / 4096L) << 16)
            + ((int) topLeftA << 24);
      }
    }
    // The resampled pixels become a new image that keeps per-pixel alpha.
    return Image.createRGBImage(output, width, height, true);
  }
}
