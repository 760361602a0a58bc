/*
 * Lets the player pick one of two characters before choosing a galaxy. The arrow buttons, or keys
 * 100 and 101, step a static index that wraps around. Each step runs loadPlayer, which reloads the
 * character image and updates the play item. Confirming stores the choice in Game.playerNumber and
 * replaces this screen with GalaxyMenu. Going back replaces it with MainMenu. Both paths release
 * the loaded images first.
 */
package dormerix.menu;

import javax.microedition.lcdui.Graphics;

import dormerix.core.Device;
import dormerix.game.Game;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.Painter;
import dormerix.graphics.SpriteImage;
import dormerix.system.Assets;
import dormerix.ui.ArrowButton;
import dormerix.ui.MenuItem;
import dormerix.ui.Navigator;

public final class AdventureMenu extends BaseMenu {

  /**
   * Static, so the chosen character survives leaving and re-entering this screen; next and
   * previous keep it between 0 and 1.
   */
  private static int selectedPlayer = 0;

  private boolean hasPlayer = true;

  private SpriteImage backgroundImage = null;
  private SpriteImage playerImage = null;

  public AdventureMenu() {
    showHeader = true;
    showTitle = true;

    hasPlayer = true;
    setImages(Assets.primaryNormal, Assets.primaryPressed, Assets.tertiaryNormal, Assets.tertiaryPressed);

    // Centres the right arrow at 9/10 of the width and on the vertical middle: for 240x320 and a
    // 20x20 arrow, x = 216 - 10 = 206 and y = 160 - 10 = 150.
    final int x = 9 * Device.width / 10 - Assets.arrowRight.getWidth() / 2;
    final int y = Device.height / 2 - Assets.arrowRight.getHeight() / 2;

    ArrowButton b = new ArrowButton(x, y, Assets.arrowRight, Assets.arrowRightPressed, 101);
    b.setListener(this);
    b.setDirection(1.0f);
    addItem(b);

    b = new ArrowButton(Device.width / 10 - Assets.arrowRight.getWidth() / 2, y, Assets.arrowLeft, Assets.arrowLeftPressed, 100);
    b.setListener(this);
    b.setDirection(-1.0f);
    addItem(b);

    // loadPlayer uses the item found for Navigator.playButtonId without a null check, so that item
    // must exist by now.
    loadPlayer();
  }

  public final void resetScroll() {
    scrollY = 0;
    scrollMax = height;
  }

  private void loadPlayer() {
    hasPlayer = true;
    backgroundImage = ImageLoader.load( "/menu/playerbg.png");
    // The image being replaced is handed back to ImageLoader before the next one is loaded.
    ImageLoader.release(playerImage);

    if (hasPlayer) {
      playerImage = ImageLoader.load("/gameplay/" + (selectedPlayer + 1) + "_playerIdle0.png");
    } else {
      playerImage = ImageLoader.load("/gameplay/" + (selectedPlayer + 1) + "_playerIdle0.png");
    }
    findItem(Navigator.playButtonId).setEnabled(hasPlayer);
  }

  public final void paint() {
      // Both images share one centre, raised by a sixth of the character's height
      // (getHeight()/3/2, so 90 pixels tall gives 15 up); the background goes first so the
      // character lands on top.
      Painter.drawImage(backgroundImage, Device.width / 2, Device.height / 2 - playerImage.getHeight() / 3 / 2, Graphics.VCENTER | Graphics.HCENTER);
      Painter.drawImage(playerImage, Device.width / 2, Device.height / 2 - playerImage.getHeight() / 3 / 2, Graphics.VCENTER | Graphics.HCENTER);
  }

  public final boolean goBack() {
    ImageLoader.release(playerImage);
    ImageLoader.release(backgroundImage);

    Navigator.replace(new MainMenu());
    return true;
  }

  public final boolean confirm() {
    if (hasPlayer) {
      // Players are numbered from 1, so player 0 loads the "1_" images.
      Game.playerNumber = selectedPlayer + 1;
      // The images are released before this screen is replaced, as goBack also does.
      ImageLoader.release(playerImage);
      ImageLoader.release(backgroundImage);

      Navigator.replace(new GalaxyMenu());
    }
    return true;
  }

  public final boolean next() {
    // Wraps forward: 1 becomes 2, which resets to 0.
    selectedPlayer++;
    if (selectedPlayer >= 2) {
      selectedPlayer = 0;
    }

    loadPlayer();

    return true;
  }

  public final boolean previous() {
    // Wraps backward: 0 becomes -1, which resets to 1, the last character.
    selectedPlayer--;
    if (selectedPlayer < 0) {
      selectedPlayer = 2 - 1;
    }

    loadPlayer();

    return true;
  }

  public final boolean onConfirmKey() {
    return confirm();
  }
  public final boolean pressLeftButton() {
    // Returns false, leaving the key unhandled, when no item with id 100 is registered.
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
    // The base navigator sees the key first; only keys it leaves unhandled, on a short press, can
    // step the selection.
    if (super.onKey(key, longPress)) {
      return true;
    }

    if (!longPress) {
      releaseFocus();

      if (key == 100) {
        previous();
        return true;
      } else if (key == 101) {
        next();
        return true;
      }
    }

    return false;
  }
}
