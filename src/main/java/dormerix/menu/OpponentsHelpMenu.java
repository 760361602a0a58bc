/*
 * Pages through four opponents, showing each one's picture at a third of the screen height with
 * its help text below. All four pictures are loaded once in the constructor. The arrow buttons, or
 * keys 100 and 101 on a short press, move a wrapping index, and updateHelpText swaps in that
 * opponent's text. There is no confirm action. Going back replaces this screen with MainMenu.
 */
package dormerix.menu;

import javax.microedition.lcdui.Graphics;

import dormerix.core.Device;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.Painter;
import dormerix.graphics.SpriteImage;
import dormerix.system.Assets;
import dormerix.system.Strings;
import dormerix.ui.ArrowButton;
import dormerix.ui.MenuItem;
import dormerix.ui.Navigator;
import dormerix.ui.TextBox;

public final class OpponentsHelpMenu extends BaseMenu {

  /**
   * Holds enemy1.png to enemy4.png in order; its length bounds opponentIndex.
   */
  private SpriteImage[] opponentImages;
  private int opponentIndex = 0;
  private TextBox helpText;

  public OpponentsHelpMenu() {
    opponentIndex = 0;
    showHeader = false;
    showTitle = false;

    this.opponentImages = new SpriteImage[4];
    for (int i = 0; i < this.opponentImages.length; i++) {
      this.opponentImages[i] = ImageLoader.load("/menu/enemy" + (i + 1) + ".png");
    }

    // Runs after the images are loaded because the text box position is taken from the current
    // opponent's image.
    updateHelpText();

    final int x = 9 * Device.width / 10 - Assets.arrowRight.getWidth() / 2;
    final int y = Device.height / 3 - Assets.arrowRight.getHeight() / 2;

    // Shifts the arrows 20 pixels below the picture's centre line: with a 320-pixel screen and a
    // 20-pixel arrow, y = 106 - 10 + 20 = 116.
    final int m = y + 20;

    ArrowButton b = new ArrowButton(x, m, Assets.arrowRight, Assets.arrowRightPressed, 101);
    b.setListener(this);
    b.setDirection(1.0f);
    addItem(b);

    b = new ArrowButton(Device.width / 10 - Assets.arrowRight.getWidth() / 2, m, Assets.arrowLeft, Assets.arrowLeftPressed, 100);
    b.setListener(this);
    b.setDirection(-1.0f);
    addItem(b);

    setImages(null, null, Assets.tertiaryNormal, Assets.tertiaryPressed);
  }

  public final void resetScroll() {
    scrollY = 0;
    scrollMax = height;
  }

  private void updateHelpText() {
    final int spacing = Device.font.getHeight() / 3;
    final int textHeight = Device.font.getHeight() + spacing;

    // Created once, so the box stays where the first opponent's image put it; later calls only
    // change its text.
    if (helpText == null) {
      helpText = new TextBox(
              false,
              0,
              Device.height / 3 - opponentImages[opponentIndex].getHeight() / 4,
              Device.width,
              4 * Device.height / 5 - Assets.tertiaryNormal.getHeight() - Device.font.getHeight() + 3 * textHeight);

    }
    // Index 0 reads TID_HELP_OPPONENTS_1, up to index 3 reading TID_HELP_OPPONENTS_4.
    helpText.setText(Device.texts.getText(Strings.language, "TID_HELP_OPPONENTS_" + (opponentIndex + 1)));
  }
  
  public final void update( float deltaTime ) {
    super.update(deltaTime);
  }

  public final void paint() {
    Painter.drawImage(opponentImages[opponentIndex], Device.width / 2, Device.height / 3, Graphics.VCENTER | Graphics.HCENTER);
    helpText.paint();
  }

  public final boolean goBack(){
    Navigator.replace(new MainMenu());
    return true;
  }

  /**
   * Returns false, as onConfirmKey does, so confirming is reported as unhandled on this screen.
   */
  public final boolean confirm() {
    return false;
  }

  public final boolean next() {
    opponentIndex++;
    // Wraps from the last opponent back to the first.
    if (opponentIndex >= opponentImages.length) {
      opponentIndex = 0;
    }
    updateHelpText();
    return true;
  }

  public final boolean previous() {
    opponentIndex--;
    if (opponentIndex < 0) {
      opponentIndex = opponentImages.length - 1;
    }
    updateHelpText();
    return true;
  }

  public final boolean onConfirmKey() {
    return false;
  }

  public final boolean pressLeftButton() {
    MenuItem i = findItem(100);
    if (i != null) {
      i.setPressed(true);
      return true;
    }
    return false;
  }

  public final boolean pressRightButton() {
    MenuItem i = findItem(101);
    if (i != null) {
      i.setPressed(true);
      return true;
    }
    return false;
  }

  // 100 is the left arrow, 101 the right arrow
  public final boolean onKey(int key, boolean longPress) {
    // The base navigator sees the key first; only unhandled short presses of the arrow ids page
    // the opponents.
    if (super.onKey(key, longPress)) {
      return true;
    }

    if (!longPress) {
      releaseFocus();

      if (key == 100) {
        previous();
        return true;
      }
      if (key == 101) {
        next();
        return true;
      }
    }

    return false;
  }
}
