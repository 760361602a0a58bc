/*
 * Title menu with five entries whose 0-based index picks the action in onKey(int). Play pushes the
 * character picker. Help, opponents and options push their screen and then remove this menu from
 * it. Exit replaces this menu with the exit confirmation. An index arrives either as the selected
 * index from confirm or as a key id from 1000 up.
 */
package dormerix.menu;

import javax.microedition.lcdui.Graphics;

import dormerix.core.Device;
import dormerix.graphics.Painter;
import dormerix.system.Assets;
import dormerix.system.SettingsScreen;
import dormerix.system.Strings;
import dormerix.ui.Navigator;

public final class MainMenu extends BaseMenuScreen {
  private int elapsedMs = 0;

  private int playItem = 0;
  private int helpItem = 1;
  private int opponentsItem = 2;
  private int optionsItem = 3;
  private int exitItem = 4;

  public MainMenu() {
    showTitle = true;
    addItem(Device.texts.getText(Strings.language, "TID_PLAY"));
    addItem(Device.texts.getText(Strings.language, "TID_HELP"));
    addItem(Device.texts.getText(Strings.language, "TID_OPPONENTS"));
    addItem(Device.texts.getText(Strings.language, "TID_OPTIONS"));
    addItem(Device.texts.getText(Strings.language, "TID_EXIT"));

    this.elapsedMs = 0;

    setImages(Assets.primaryNormal, Assets.primaryPressed, null, null);
  }

  public final void resetSelection() {
    super.resetSelection();
    this.selectedIndex = 0;
  }

  public final void onKey(int id) {
    if (id == 0) {
      Navigator.push(new AdventureMenu());
      this.done = true;
    }

    // The ids are distinct, so at most one of these checks matches per call.
    if (id == helpItem) {
      Navigator.push(new HelpScreen());
      Navigator.currentScreen().remove(this);
      this.done = true;
    }

    if (id == opponentsItem) {
      Navigator.push(new OpponentsHelpMenu());
      Navigator.currentScreen().remove(this);
      this.done = true;
    }

    if (id == optionsItem) {
      Navigator.push(new SettingsScreen());
      Navigator.currentScreen().remove(this);
      this.done = true;
    }

    if (id == exitItem) {
      Navigator.replace(new ExitConfirmScreen());
    }
  }

  public final boolean onKey(int key, boolean longPress) {
    // Long presses skip the item mapping and go to the base navigator unchanged.
    if (longPress) {
      return super.onKey(key, longPress);
    }
    // ids from 1000 up stand for the menu items
    if (key >= 1000) {
      // Key 1002, for example, becomes item 2 and opens the opponents help.
      onKey(key - 1000);
      return true;
    }
    return super.onKey(key, longPress);
  }

  public final boolean confirm() {
    onKey(this.selectedIndex);
    return true;
  }

  public final void paintBackground() {
    // Unlike BaseMenu, the title here is drawn whenever its image is loaded, whatever showTitle
    // holds.
    this.showBackground = false;
    Painter.fillRectWithColor(11589863, 0, 0, Device.width, Device.height);

    if (Assets.background != null && Assets.groundTile != null) {
      Painter.drawImage(Assets.background, 0, 0, Graphics.TOP | Graphics.LEFT);
      for (int b = 0; b < Device.width; b += Assets.groundTile.getWidth()) {
        Painter.drawImage(Assets.groundTile, b, Device.height, Graphics.BOTTOM | Graphics.LEFT);
      }
    }

    int b = Device.height / 20;

    if (Assets.title != null) {
      Painter.drawImage(Assets.title, Device.width / 2, b, Graphics.TOP | Graphics.HCENTER);
    }
  }

  public final void update(final float f) {
    super.update(f);
    // Adds the frame time in whole milliseconds, truncated: 0.0335 seconds adds 33.
    this.elapsedMs = this.elapsedMs + (int)(f * 1000.0f);
  }
}
