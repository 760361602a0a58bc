/*
 * Maps sprite positions from the 480x800 design space to screen pixels, using the offsets that
 * Game.layoutScreen stores here.
 */
package dormerix.game;

import dormerix.graphics.Painter;
import dormerix.graphics.SpriteImage;

public final class Camera {
  public static float cameraX = 0.0f;
  public static float cameraY = 0.0f;

  public static void reset() {
  }

  /**
   * Draws with the top-left corner at offset + (centre - size/2) * scale. For example, centre 240,
   * width 256 and scale 1 give x = offset + 112. Flip mirrors the sprite.
   */
  public static void drawSpriteCentered(SpriteImage image, float centerX, float centerY, float w, float h, boolean flip) {
    if (flip) {
      Painter.drawSpriteRegion(image, cameraX + ((centerX - (w / 2.0f)) * Game.scale), cameraY + ((centerY - (h / 2.0f)) * Game.scale), 0.0f, 0.0f, 1.0f, 1.0f);
      return;
    }
    Painter.drawSpriteFlipped(image, cameraX + ((centerX - (w / 2.0f)) * Game.scale), cameraY + ((centerY - (h / 2.0f)) * Game.scale), 0.0f, 0.0f, cameraY + ((centerY + (h / 2.0f)) * Game.scale), 1.0f, 1.0f);
  }
}
