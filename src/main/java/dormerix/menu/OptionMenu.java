package dormerix.menu;

import dormerix.system.Assets;

/**
 * A yes/no prompt: OK (left soft key) answers yes, the right soft key answers no; the subclass
 * paints the question (title, hint and action text are its to show).
 */
public class OptionMenu extends BaseMenuScreen {
  public OptionMenu(String title, String hint, int itemType, String actionText, int value) {
    showTitle = false;
    setImages(Assets.primaryNormal, Assets.primaryPressed, Assets.secondaryNormal, Assets.secondaryPressed);
  }

  /** Leaves the prompt unanswered, for the screen it stands in for. */
  public boolean navigateBack() {
    done = true;
    return true;
  }
}
