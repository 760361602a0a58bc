/*
 * Confirmation dialog for wiping saved progress. Confirming resets the settings and career data.
 * Both confirming and going back close the dialog only when it has items.
 */
package dormerix.menu;

import dormerix.core.Device;
import dormerix.game.CareerData;
import dormerix.system.Assets;
import dormerix.system.Layout;
import dormerix.system.Strings;

public final class ResetGameMenu extends DialogMenu {
  public final boolean confirm() {
    Strings.resetSettings();
    CareerData.reset();
    CareerData.reset();

    if (this.items != null) {
      this.done = true;
      return true;
    }

    return false;
  }

  public final boolean goBack() {
    if (this.items != null) {
      this.done = true;
      return true;
    }
    return false;
  }

  public ResetGameMenu() {
    // The dialog is inset by Layout.originX on both sides, so its width is the screen width minus
    // twice that margin.
    super(Layout.originX, Layout.originY, Device.width - 2 * Layout.originX, Layout.originHeight, false);
    resetScroll();
    showTitle = false;

    Device.texts.getText(Strings.language, "TID_SURE_RESETGAME");
    this.addItem(Device.texts.getText(Strings.language, "TID_SURE_RESETGAME"));

    setImages(Assets.primaryNormal, Assets.primaryPressed, Assets.secondaryNormal, Assets.secondaryPressed);
  }
}
