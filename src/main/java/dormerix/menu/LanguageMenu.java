/*
 * Language picker on a plain black screen. It lists eight language names in the order of the
 * language indexes. Picking one loads that language's text table and makes it current.
 */
package dormerix.menu;

import dormerix.core.Device;
import dormerix.core.TextLoader;
import dormerix.graphics.Painter;
import dormerix.system.Assets;
import dormerix.system.Strings;

public final class LanguageMenu extends BaseMenuScreen {
  public final void layout() {
    // Places a 200-pixel list with its bottom 60 pixels above the screen bottom, then grows the
    // box by 30 and lifts it by 10; on a 320-pixel screen that gives y = 50 and height 230.
    this.listHeight = 200;
    int offset = 60;
    int b = Device.height - offset - this.listHeight;
    this.x = 0;
    this.y = b;
    this.width = Device.width;
    this.height = this.listHeight;
    this.height += 3 * 10;
    this.y -= 10;
  }

  public LanguageMenu() {
    showTitle = false;

    addItem(Device.texts.getText(Strings.language, "TID_ENG"));
    addItem(Device.texts.getText(Strings.language, "TID_GER"));
    addItem(Device.texts.getText(Strings.language, "TID_SPA"));
    addItem(Device.texts.getText(Strings.language, "TID_ITA"));
    addItem(Device.texts.getText(Strings.language, "TID_FRA"));
    addItem(Device.texts.getText(Strings.language, "TID_POR"));
    addItem(Device.texts.getText(Strings.language, "TID_BRA"));
    addItem(Device.texts.getText(Strings.language, "TID_TUR"));

    setImages(Assets.primaryNormal, Assets.primaryPressed, null, null);

    // Starts in language 0 and refreshes the device texts for it.
    onKey(0);
  }

  public final void paintBackground() {
    Painter.setColor(0);
    Painter.fillRect(0, 0, Device.width, Device.height);
  }

  public final void onKey(int key) {
    // language 0 keeps the texts already loaded: every table holds English (block 0) as well
    if (key != 0) {
      Device.texts = TextLoader.load("/gameTexts.EEE", key);
    }
    Strings.language = key;
    Device.refreshTexts();
  }

  public final boolean onKey(int key, boolean longPress) {
    // ids from 1000 up stand for the menu items
    if (key >= 1000) {
      onKey(key - 1000);
      return true;
    }
    return super.onKey(key, longPress);
  }

  public final boolean goBack() {
    return false;
  }

  public final boolean confirm() {
    onKey(selectedIndex);
    // Applies the highlighted language and marks the screen finished; back cannot close it, since
    // goBack returns false.
    done = true;
    return true;
  }
}
