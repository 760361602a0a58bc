/*
 * Pause menu with resume, restart, options and quit; constructing it pauses the game. Restart,
 * options and quit push their screen with this menu as its next screen, so closing them comes back
 * here. Resume restarts the music and sets a new GameHudScreen as the next screen if none is set.
 * It then pushes null, ends this menu and unpauses the game.
 */
package dormerix.menu;

import dormerix.core.Device;
import dormerix.game.Game;
import dormerix.system.Assets;
import dormerix.system.SettingsScreen;
import dormerix.system.Strings;
import dormerix.ui.Navigator;

public final class PauseMenuScreen extends BaseMenuScreen {

	public final void layoutMenu() {
		// The list band is 200 px tall, ends 60 px above the bottom and spans the full width.
		listHeight = 200;
		x = 0;
		y = Device.height - 60 - listHeight;
		width = Device.width;
		height = listHeight;
	}

	public PauseMenuScreen() {
		super();

		showTitle = false;
		showBackground = false;

		Game.paused = true;

		addItem(Device.texts.getText(Strings.language, "TID_RESUME"));
		addItem(Device.texts.getText(Strings.language, "TID_RESTART"));
		addItem(Device.texts.getText(Strings.language, "TID_OPTIONS"));
		addItem(Device.texts.getText(Strings.language, "TID_QUIT"));

		setImages(Assets.primaryNormal, Assets.primaryPressed, null, null);
		Device.texts.getText(Strings.language, "TID_HEADER_PAUSE");
	}

	public final void resetSelection() {
		super.resetSelection();
		selectedIndex = 0; // force a reset to the first line
	}

	public final void onItemSelected(int itemIndex) {
		switch (itemIndex) {
			case 0:// resume
				Device.music.play("/galaxy_3.mid");
				// A menu opened through the HUD already has the HUD as its next screen; otherwise
				// a new HUD is made here.
				if (getNextScreen() == null) setNextScreen(new GameHudScreen());

				Navigator.push(null);
				done = true;
				Game.paused = false;
				return;
			case 1:// restart
				Navigator.push(new RestartConfirmScreen());
				Navigator.currentScreen().setNextScreen(this);
				done = true;
				return;
			case 2:// options
				Navigator.push(new SettingsScreen());
				Navigator.currentScreen().setNextScreen(this);

				done = true;
				return;
			case 3:// quit
				Navigator.push(new QuitConfirmScreen());
				Navigator.currentScreen().setNextScreen(this);
				done = true;
				return;
		}
	}

	public final boolean handleKeyEvent(int keyCode, boolean isUp) {
		if (isUp) {
			return super.handleKeyEvent(keyCode, isUp);
		} else {
			// menu items report their index offset by 1000
			onItemSelected(keyCode - 1000);
			return true;
		}
	}

	public final boolean onLeftPress() {
		// The left soft key activates the highlighted row.
		onItemSelected(selectedIndex);
		return true;
	}

}
