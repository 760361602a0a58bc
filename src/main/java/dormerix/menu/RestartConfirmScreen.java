/*
 * Confirmation before restarting a step. The left soft key shows a new LoadingScreen, which loads
 * the map again. The right soft key, once a primary button exists, just ends this dialog.
 * PauseMenuScreen sets itself as this dialog's next screen when pushing it.
 */
package dormerix.menu;

import dormerix.core.Device;
import dormerix.system.Assets;
import dormerix.system.Layout;
import dormerix.system.Strings;
import dormerix.ui.Navigator;

public final class RestartConfirmScreen extends DialogMenu {

	public RestartConfirmScreen() {
		super(Layout.originX, Layout.originY, Device.width - 2 * Layout.originX, Layout.originHeight, false);
		layout();
		setText(Device.texts.getText(Strings.language, "TID_RESTART_TEXT"));

		setImages(Assets.primaryNormal, Assets.primaryPressed, Assets.secondaryNormal, Assets.secondaryPressed);
	}

	public final boolean onRightPress() {
		if (primaryButton != null) {
			done = true;
			return true;
		}
		return false;
	}

	public final boolean onLeftPress() {
		// restart the game
		Navigator.show(new LoadingScreen());

		done = true;
		return true;
	}

}
