/*
 * Shows one galaxy at a time with its number, star progress and an unlock hint, and leads to level
 * selection. The starting galaxy comes from Game.levelNumber. The arrows or keys 100 and 101 then
 * cycle through indexes 0 to 3. Each change runs loadGalaxy, which decides whether the galaxy is
 * unlocked, swaps in the matching image and enables or disables the play item. Confirming an
 * unlocked galaxy writes it back to Game.levelNumber, so reopening this screen starts on the same
 * galaxy.
 */
package dormerix.menu;

import javax.microedition.lcdui.Graphics;

import dormerix.core.Device;
import dormerix.core.TextRenderer;
import dormerix.game.CareerData;
import dormerix.game.Game;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.Painter;
import dormerix.graphics.SpriteImage;
import dormerix.system.Assets;
import dormerix.selection.LevelSelectScreen;
import dormerix.system.Strings;
import dormerix.ui.ArrowButton;
import dormerix.ui.MenuItem;
import dormerix.ui.Navigator;
import dormerix.ui.TextBox;

/**
 * Picks one of four galaxies. A galaxy is playable from max unlocked level 10 per galaxy index.
 */
public final class GalaxyMenu extends BaseMenu {
  private static int selectedGalaxy = 0;

  private boolean unlocked = true;

  private SpriteImage galaxyImage = null;
  private String progressText;
  private TextBox unlockText;

  public GalaxyMenu() {
    showHeader = true;
    showTitle = true;

    unlocked = true;
    setImages(Assets.primaryNormal, Assets.primaryPressed, Assets.tertiaryNormal, Assets.tertiaryPressed);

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

    // Game.levelNumber must be 1 to 4 here, or the index falls outside the galaxies that next and
    // previous cycle through.
    selectedGalaxy = Game.levelNumber - 1;
    loadGalaxy();
  }

  public final void resetScroll() {
    scrollY = 0;
    scrollMax = height;
  }

  private void loadGalaxy() {
    // Index 2 needs level 20. Index 0 needs none, so it is always unlocked.
    final int firstLevel = 10 * selectedGalaxy;

    // Galaxy index 1, for example, unlocks once CareerData reports a maximum unlocked level of 10
    // or more.
    unlocked = CareerData.getMaxUnlockedLevel() >= firstLevel;

    ImageLoader.release(galaxyImage);
    if (unlocked) {
      galaxyImage = ImageLoader.load("/menu/galaxy_" + (selectedGalaxy + 1) + ".png");
    } else {
      // Locked galaxies use the _g variant of the same image, e.g. galaxy_3_g.png for index 2.
      galaxyImage = ImageLoader.load("/menu/galaxy_" + (selectedGalaxy + 1) + "_g.png");
    }
    findItem(Navigator.playButtonId).setEnabled(unlocked);

    // Built only on the first call, so its position comes from the first galaxy image loaded and
    // does not follow later images.
    if (unlockText == null) {
      final int x = 0;
      // Subtracting -5 adds 5: with a 320-pixel screen, a 100-pixel image and a 16-pixel font, y =
      // 160 + 50 - 16 + 5 = 199; the box is four lines plus 15 pixels tall, 79 for that font.
      final int y = Device.height / 2 + galaxyImage.getHeight() / 2 - Device.font.getHeight() - -5;
      unlockText = new TextBox(true, x, y, Device.width, (Device.font.getHeight() << 2) + 5 * 3);
      unlockText.setText(Device.texts.getText(Strings.language, "TID_UNLOCK_WORLD_TEXT"));
    }

    // Stars collected in this galaxy out of 30, e.g. 7/30.
    progressText = String.valueOf(CareerData.countStars(selectedGalaxy)) + "/30";
  }

  public final void update(final float deltaTime) {
    super.update(deltaTime);
    // unlockText exists here because the constructor runs loadGalaxy before any update.
    unlockText.update(deltaTime);
  }

  public final void paint() {
    Painter.drawImage(galaxyImage, Device.width / 2, (Device.height / 2) - 4, Graphics.HCENTER | Graphics.VCENTER);
    // The image centre sits 4 pixels above the screen middle, so the 1-based galaxy number is
    // centred 8 pixels below the image's top edge.
    TextRenderer.drawText(Device.font.format("" + (selectedGalaxy + 1)), Device.width >> 1, (Device.height / 2) - galaxyImage.getHeight() / 2 - 4 + 8, Graphics.HCENTER | Graphics.VCENTER, 0);
    if (unlocked) {
      Painter.drawImage(Assets.lifeFull, (Device.width / 2), (Device.height / 2) - 4, Graphics.BOTTOM | Graphics.HCENTER);

      TextRenderer.drawText(Device.font.format(progressText), Device.width >> 1, (Device.height / 2) - 4, Graphics.HCENTER | Graphics.TOP, 0);
    }
    // The unlock hint is painted for locked and unlocked galaxies alike.
    unlockText.paint();
  }

  public final boolean goBack() {
    ImageLoader.release(galaxyImage);

    Navigator.replace(new AdventureMenu());
    return true;
  }

  public final boolean confirm() {
    if (unlocked) {
      Game.levelNumber = selectedGalaxy + 1;

      ImageLoader.release(galaxyImage);

      // LevelSelectScreen gets the 0-based index, while Game.levelNumber above gets it 1-based.
      Navigator.replace(new LevelSelectScreen(selectedGalaxy));
    }
    return true;
  }

  public final boolean next() {
    selectedGalaxy++;

    if (selectedGalaxy >= 4) {
      selectedGalaxy = 0;
    }

    loadGalaxy();
    return true;
}

  public final boolean previous() {
    selectedGalaxy--;

    if (selectedGalaxy < 0) {
      selectedGalaxy = 4 - 1;
    }

    loadGalaxy();
    return true;
  }

  public final boolean onConfirmKey() {
    return confirm();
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
