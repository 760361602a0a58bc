/*
 * Final screen after the whole game is completed, showing the game-complete message in a text box
 * with one primary button. The left soft key or select sets Device.state to 3, shows a new main
 * menu and stops the game.
 */
package dormerix.menu;

import dormerix.core.Device;
import dormerix.system.Assets;
import dormerix.system.Strings;
import dormerix.ui.Navigator;
import dormerix.ui.TextBox;

public final class GameWinScreen extends BaseMenu {

	private TextBox messageBox;

	/**
	 * No scroll offset, and the scroll range equals the screen's height.
	 */
	public final void layout() {
		scrollY = 0;
		scrollMax = height;
	}

	public GameWinScreen() {
		showHeader = true;
		showTitle = true;

		Device.texts.getText(Strings.language, "TID_RESULT_WIN");
		messageBox = new TextBox(true, 0, Device.height / 2, Device.width, Device.font.getHeight() * 5);
		messageBox.setText(Device.texts.getText(Strings.language, "TID_GAME_COMPLETE"));

		setImages(Assets.primaryNormal, Assets.primaryPressed, null, null);
	}

	public final void update(float aTime) {
		// The base update runs first, then the time goes to the message box.
		super.update(aTime);
		messageBox.update(aTime);
	}

	public final void paint() {
		messageBox.paint();
	}

	public final boolean onLeftPress() {
		Device.state = 3;
		Navigator.show(new MainMenu());
		Device.stopGame();
		return true;
	}

	public final boolean onSelect() {
		return onLeftPress();
	}

}
