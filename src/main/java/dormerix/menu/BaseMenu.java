/*
 * Base for the full-screen menus: paint hands drawing to draw(), and paintBackground lays a solid
 * fill, the background image with ground tiles along the bottom edge, then the title near the top.
 */
package dormerix.menu;

import javax.microedition.lcdui.Graphics;

import dormerix.core.Device;
import dormerix.graphics.Painter;
import dormerix.system.Assets;
import dormerix.ui.Navigator;

public class BaseMenu extends Navigator {
  protected boolean showHeader = true;

  protected boolean firstPaint = true;
  protected boolean showTitle = true;

  public void onEnter() {
  }

  public void paint() {
    draw();
  }

  public void paintBackground() {
    this.firstPaint = false;

    Painter.fillRectWithColor(11589863, 0, 0, Device.width, Device.height);

    if (Assets.background != null && Assets.groundTile != null) {
      Painter.drawImage(Assets.background, 0, 0, Graphics.TOP | Graphics.LEFT);

      // Tiles start at x = 0 and step by the tile width until they pass the screen width; 240 wide
      // with 64-wide tiles places them at 0, 64, 128 and 192.
      for (int b = 0; b < Device.width; b += Assets.groundTile.getWidth()) {
        Painter.drawImage(Assets.groundTile, b, Device.height, Graphics.BOTTOM | Graphics.LEFT);
      }
    }

      if (this.showTitle && Assets.title != null) {
        int b = Device.height / 20;
        Painter.drawImage(Assets.title, Device.width / 2, b, Graphics.TOP | Graphics.HCENTER);
      }
  }

}
