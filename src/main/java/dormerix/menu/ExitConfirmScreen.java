/*
 * Yes/no dialog asking whether to leave the application. The left soft key closes it through
 * Device.exitApp, and the right soft key returns to a new main menu. Both report the key as
 * handled.
 */
package dormerix.menu;

import dormerix.core.Device;
import dormerix.system.Assets;
import dormerix.system.Layout;
import dormerix.system.Strings;
import dormerix.ui.Navigator;

public final class ExitConfirmScreen extends DialogMenu {

	public ExitConfirmScreen() {
		super(Layout.originX, Layout.originY, Device.width - 2 * Layout.originX, Layout.originHeight, false);
		layout();
		Device.texts.getText(Strings.language, "TID_SURE_EXIT");
		setText(Device.texts.getText(Strings.language, "TID_SURE_EXIT"));
		setImages(Assets.primaryNormal, Assets.primaryPressed, Assets.secondaryNormal, Assets.secondaryPressed);
	}

	public final boolean onRightPress() {
		Navigator.show(new MainMenu());
		return true;
	}

	public final boolean onLeftPress() {
		Device.exitApp();
		return true;
	}

}
