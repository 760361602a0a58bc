/*
 * A Dialog that paints the same backdrop as BaseMenu: a solid fill, the background image with
 * ground tiles along the bottom, and the title unless showTitle is turned off.
 */
package dormerix.menu;

import javax.microedition.lcdui.Graphics;

import dormerix.core.Device;
import dormerix.graphics.Painter;
import dormerix.system.Assets;
import dormerix.ui.Dialog;
import dormerix.ui.Navigator;

public class DialogMenu extends Dialog {

  /**
   * Set true by both constructors and cleared once paintBackground has run.
   */
  private boolean firstPaint;
  protected boolean showTitle = true;  

  public DialogMenu( int x, int y, int width, int height, boolean allowTouch, int flags, boolean fromLeft, Navigator parent ) {
    super( x, y, width, height, allowTouch, flags, fromLeft, parent );
    firstPaint = true;
  }


  public DialogMenu( int x, int y, int width, int height, boolean cancelable ) {
    super( x, y, width, height, false );
    firstPaint = true;
  }

  /**
   * Final, so subclasses keep this backdrop; the images are drawn only when both the background
   * and the ground tile are loaded.
   */
  public final void paintBackground() {
      this.firstPaint = false;

      Painter.fillRectWithColor(11589863, 0, 0, Device.width, Device.height);

      if (Assets.background != null && Assets.groundTile != null) {
              Painter.drawImage(Assets.background, 0, 0, Graphics.TOP | Graphics.LEFT);

              for (int b = 0; b < Device.width; b += Assets.groundTile.getWidth()) {
                      Painter.drawImage(Assets.groundTile, b, Device.height, Graphics.BOTTOM | Graphics.LEFT);
              }
      }

      if (this.showTitle && Assets.title != null) {
              // The title's top edge sits a twentieth of the screen height down, e.g. 16 pixels on
              // a 320-pixel screen.
              int b = Device.height / 20;
              Painter.drawImage(Assets.title, Device.width / 2, b, Graphics.TOP | Graphics.HCENTER);
      }
  }

  public final void onEnter() {
  }

}
