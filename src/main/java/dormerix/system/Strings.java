package dormerix.system;

import dormerix.core.Device;

/**
 * The player's settings: the language of the texts (0 English … 7 Turkish, LanguageMenu's order)
 * and whether sound is on.
 */
public final class Strings {
  public static int language = 0;
  public static boolean soundOn = true;

  public static void resetSettings() {
    language = 0;
    soundOn = true;
    SoundSettings.volume = SoundSettings.defaultVolume;
    Device.music.enable();
    Device.refreshTexts();
  }
}
