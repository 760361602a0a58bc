package dormerix.system;

import dormerix.core.Device;
import dormerix.menu.BaseMenuScreen;
import dormerix.menu.CreditsScreen;
import dormerix.menu.LanguageMenu;
import dormerix.menu.ResetGameMenu;
import dormerix.menu.SoundMenu;
import dormerix.ui.Navigator;

/**
 * The options screen: sound, language, reset game, credits. Back returns to the screen that
 * opened it. The sound prompt takes this screen's place and puts a new one back when answered.
 */
public final class SettingsScreen extends BaseMenuScreen {
  public SettingsScreen() {
    showTitle = true;
    addItem(Device.texts.getText(Strings.language, "TID_SOUND"));
    addItem(Device.texts.getText(Strings.language, "TID_LANGUAGE"));
    addItem(Device.texts.getText(Strings.language, "TID_RESET_GAME"));
    addItem(Device.texts.getText(Strings.language, "TID_CREDITS"));
    setImages(Assets.primaryNormal, Assets.primaryPressed, Assets.tertiaryNormal, Assets.tertiaryPressed);
  }

  public boolean onButton(int id, boolean flag) {
    if (id == 1000) {
      Navigator.replace(new SoundMenu(Device.texts.getText(Strings.language, "TID_SOUND"), Device.texts.getText(Strings.language, "TID_ENABLESOUND"), 1, null, SoundSettings.volume, 0));
    } else if (id == 1001) {
      Navigator.push(new LanguageMenu());
    } else if (id == 1002) {
      Navigator.push(new ResetGameMenu());
    } else if (id == 1003) {
      Navigator.push(new CreditsScreen(false, 0, true, this));
    } else {
      return false;
    }
    return true;
  }

  public boolean goBack() {
    done = true;
    return true;
  }
}
