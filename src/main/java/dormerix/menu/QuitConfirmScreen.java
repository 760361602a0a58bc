/*
 * Confirmation before quitting the game in progress. The left soft key clears the shown screen,
 * sets Device.state to 3, clears Game's paused and running flags, stops the game and calls
 * Device.advance. Other keys keep DialogMenu's handling.
 */
package dormerix.menu;

import dormerix.core.Device;
import dormerix.game.Game;
import dormerix.system.Assets;
import dormerix.system.Layout;
import dormerix.system.Strings;
import dormerix.ui.Navigator;

public final class QuitConfirmScreen extends DialogMenu {

	public QuitConfirmScreen() {
		super(Layout.originX, Layout.originY, Device.width - 2 * Layout.originX, Layout.originHeight, false);
		layout();
		showHeader = false;
		Device.texts.getText(Strings.language, "TID_SURE_QUIT");
		setText(Device.texts.getText(Strings.language, "TID_SURE_QUIT"));

		setImages(Assets.primaryNormal, Assets.primaryPressed, Assets.secondaryNormal, Assets.secondaryPressed);
	}

	public final boolean onLeftPress() {
		Navigator.show(null);
		Device.state = 3;
		Game.paused = false;
		Game.running = false;
		Device.stopGame();
		Device.advance();

		return true;
	}

}
