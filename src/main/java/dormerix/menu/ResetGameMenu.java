package dormerix.menu;

import dormerix.core.Device;
import dormerix.game.CareerData;
import dormerix.game.Progress;
import dormerix.system.Images;
import dormerix.system.Layout;
import dormerix.system.Strings;

/**
 * Reset confirmation. Confirm clears settings, career data and progress, then closes the dialog.
 */
public final class ResetGameMenu extends DialogMenu {
  public final boolean confirm() {
    // The data is cleared before the items check, so it is reset even when false is returned.
    Strings.resetSettings();
    CareerData.reset();
    Progress.reset();

    // The dialog closes only when it has items.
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
    super(Layout.marginX, Layout.marginY, Device.width - 2 * Layout.marginX, Layout.height, false);
    resetScroll();
    showTitle = false;

    Device.texts.getText(Strings.language, "TID_SURE_RESETGAME");
    this.addItem(Device.texts.getText(Strings.language, "TID_SURE_RESETGAME"));

    setImages(Images.cornerTopLeft, Images.cornerTopRight, Images.dialogBottomLeft, Images.dialogBottomRight);
  }
}
