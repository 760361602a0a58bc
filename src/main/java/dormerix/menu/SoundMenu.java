/*
 * Asks whether to play with sound, on a black screen with a sound icon and a prompt. Confirming
 * turns music on and restores the default volume if it was zero. Declining turns music off and
 * sets the volume to zero. Either choice records the result in Strings.soundOn and replaces this
 * screen with SettingsScreen.
 */
package dormerix.menu;

import javax.microedition.lcdui.Graphics;

import dormerix.core.Device;
import dormerix.core.TextRenderer;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.Painter;
import dormerix.graphics.SpriteImage;
import dormerix.system.SettingsScreen;
import dormerix.system.SoundSettings;
import dormerix.system.Strings;
import dormerix.ui.Navigator;

public final class SoundMenu extends OptionMenu {
  private SpriteImage soundIcon = null;

  public final boolean confirm() {
    Device.music.enable();

    if (SoundSettings.volume == 0) {
      SoundSettings.volume = SoundSettings.defaultVolume;
    }

    Strings.soundOn = true;

    switchScreen();
    return true;
  }

  public final boolean goBack() {
    Device.music.disable();

    if (SoundSettings.volume != 0) {
      SoundSettings.volume = 0;
    }

    Strings.soundOn = false;

    switchScreen();
    return true;
  }

  private static void switchScreen() {
    Navigator.replace(new SettingsScreen());
  }

  public final boolean onBack() {
    return navigateBack();
  }

  public final boolean onConfirmKey() {
    return confirm();
  }

  public SoundMenu( final String title, final String hint, final int itemType, final String actionText, final int value, final long defaultSpeed ) {
    super( title, hint, itemType, actionText, 1 );
    
    // Sound counts as off until the player confirms.
    Strings.soundOn = false;
    
    soundIcon = ImageLoader.load("/menu/sound_ico_1.png") ;
  }

  public final void paint() {
    Painter.setColor(0x00);
    Painter.fillRect(0, 0, Device.width, Device.height);
    if (soundIcon != null) {
      Painter.drawImage(this.soundIcon, Device.width / 2, Device.height / 2, Graphics.HCENTER | Graphics.VCENTER);
    }
    // The prompt is centred at four fifths of the screen height, below the icon in the middle.
    TextRenderer.drawText(Device.texts.getText(Strings.language, "TID_ENABLESOUND"), (Device.width / 2), (4 * Device.height / 5), Graphics.VCENTER | Graphics.HCENTER, 0);
  }
}
