/*
 * Shows queued achievement notices one at a time as a banner carrying the achievement's name. load
 * prepares the banner image and must run before updateAndDraw. On each call, updateAndDraw draws
 * the banner while a notice is showing. Once the notice's time is up, it takes the next
 * Achievement from the shared static queue or goes idle.
 */
package dormerix.game;

import dormerix.core.Device;
import dormerix.core.TextRenderer;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.Painter;
import dormerix.graphics.SpriteImage;
import dormerix.system.Strings;

import java.util.Vector;

public final class AchievementPopup {
  private static Vector queue = new Vector();
  private static long shownAt = 0;
  private static float popupY;
  private static SpriteImage popupImage = null;
  private static String currentText = new String();

  public static void load() {
    shownAt = 0;
    popupImage = ImageLoader.load("/menu/achievement_popup.png");
    if (Device.width > Device.height) {
      popupY = 130.0f;
    } else {
      popupY = 680.0f;
    }
  }

  public static void updateAndDraw() {
    // A shownAt of 0 means no notice is showing, so nothing is drawn and the queue is left alone.
    if (shownAt > 0) {
      long elapsed = Device.now() - shownAt;
      // After 2000 units of Device.now time, the next queued notice restarts the timer. Ids of 100
      // or more keep the previous notice's text.
      if (elapsed > 2000) {
        if (queue.size() > 0) {
          int achievementId = ((Achievement) queue.elementAt(0)).id;
          queue.removeElementAt(0);
          shownAt = Device.now();
          if (achievementId < 100) {
            currentText = Device.texts.getText(Strings.language, "TID_ACHI_NAME_" + achievementId);
          }
          return;
        }
        shownAt = 0;
        return;
      }
      float alpha = 0.0f;
      if (elapsed <= 300) {
        alpha = ((float) elapsed) / 300.0f;
      } else if (elapsed <= 2500) {
        alpha = 1.0f;
      } else if (elapsed <= 2800) {
        alpha = 1.0f - (((float) (elapsed - 2500)) / 300.0f);
      } else if (elapsed <= 3000) {
        alpha = 0.0f;
      }
      // Elapsed is at most 2000 here, so the banner appears from 300 (where alpha reaches exactly
      // 1) to 2000.
      if (alpha == 1.0f) {
        if (Device.width > Device.height) {
          // Anchor 33 (HCENTER|BOTTOM) puts the banner at the bottom centre in landscape. Portrait
          // uses 6 (LEFT|VCENTER) at the left edge, with the text centred on the banner.
          Painter.drawImage(popupImage, Device.width / 2, Device.height, 33);
          TextRenderer.drawText(currentText, Device.width / 2, Device.height - (popupImage.height() / 2), 3, 0);
          return;
        }
        Painter.drawImage(popupImage, 0, Device.height / 2, 6);
        TextRenderer.drawText(currentText, popupImage.width() / 2, Device.height / 2, 3, 0);
      }
    }
  }
}
