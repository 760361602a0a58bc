/*
 * Paged help that cycles three text ids through one shared text box under a picture, wrapping in
 * both directions. Two arrow buttons report to this screen as their listener: id 100 on the left
 * (direction -1) and id 101 on the right (direction 1). Key codes 100 and 101 reaching
 * handleKeyEvent turn the page, while activateLeft and activateRight show the matching button as
 * pressed. The right soft key returns to a new main menu.
 */
package dormerix.menu;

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

public final class HelpScreen extends BaseMenu {

	/**
	 * Page order; pageIndex indexes this array and stays within 0 to length-1.
	 */
	private String[] helpTexts = { "TID_HELP_GENERAL_1", "TID_HELP_GENERAL_2_JAVA", "TID_HELP_GENERAL_3_JAVA" };

	private TextBox helpTextBox;

	private int pageIndex = 0;

	private SpriteImage pageImage = null;

	public HelpScreen() {
		pageIndex = 0;

		showHeader = false;
		showTitle = false;

		// Nothing else assigns pageImage, so this picture serves every page. It is loaded before
		// updateText, which positions the text box from its height.
		pageImage = ImageLoader.load("/menu/general_1.png");

		updateText();

		// Both arrows are centred using the size of arrowRight, at 9/10 and 1/10 of the width and
		// at 1/5 of the height.
		ArrowButton b = new ArrowButton(9 * Device.width / 10 - Assets.arrowRight.getWidth() / 2, Device.height / 5 - Assets.arrowRight.getHeight() / 2, Assets.arrowRight,
				Assets.arrowRightPressed, 101);
		b.setListener(this);
		b.setDirection(1.0F);
		addItem(b);

		b = new ArrowButton(Device.width / 10 - Assets.arrowRight.getWidth() / 2, Device.height / 5 - Assets.arrowRight.getHeight() / 2, Assets.arrowLeft, Assets.arrowLeftPressed,
				100);
		b.setListener(this);
		b.setDirection(-1.0F);
		addItem(b);

		setImages(null, null, Assets.tertiaryNormal, Assets.tertiaryPressed);
	}

	public final void layout() {
		scrollY = 0;
		scrollMax = height;
	}

	private void updateText() {
		// The box is created once, on first use; later pages only replace its text.
		if (helpTextBox == null) {
			// Height is 4/5 of the screen minus the tertiary button height and one text line.
			helpTextBox = new TextBox(false, 0, Device.height / 3 - pageImage.getHeight() / 2, Device.width, 4 * Device.height / 5 - Assets.tertiaryNormal.getHeight() - Device.font.getHeight());
		}

		helpTextBox.setText(Device.texts.getText(Strings.language, helpTexts[pageIndex]));
	}

	public final void update(float aTime) {
		super.update(aTime);
	}

	public final void paint() {
		Painter.drawImage(pageImage, Device.width / 2, Device.height / 5, 3);
		helpTextBox.paint();
	}

	public final boolean onRightPress() {
		Navigator.show(new MainMenu());
		return true;
	}

	public final boolean onLeftPress() {
		return false;
	}

	public final boolean nextPage() {
		// With three pages, index 2 moves to 3 and wraps to 0.
		pageIndex++;
		if (pageIndex >= helpTexts.length) pageIndex = 0;

		updateText();
		return true;
	}

	public final boolean previousPage() {
		// Index 0 moves to -1 and wraps to the last page, 2.
		pageIndex--;
		if (pageIndex < 0) pageIndex = helpTexts.length - 1;

		updateText();
		return true;
	}

	public final boolean onSelect() {
		return false;
	}

	public final boolean activateLeft() {
		MenuItem b = findItem(100);
		if (b != null) {
			b.setPressed(true);
			return true;
		}
		return false;
	}

	public final boolean activateRight() {
		MenuItem b = findItem(101);
		if (b != null) {
			b.setPressed(true);
			return true;
		}
		return false;
	}

	public final boolean handleKeyEvent(int keyCode, boolean isUp) {
		// The base handling runs first, and only unhandled presses can turn pages.
		boolean eventHandled = super.handleKeyEvent(keyCode, isUp);
		if (eventHandled) return true;

		// 100 and 101 are the ids of the left and right arrow buttons
		if (!isUp) {
			clearPending();

			if (keyCode == 100) {
				return previousPage();
			} else if (keyCode == 101) {
				return nextPage();
			}
		}
		return false;
	}
}
