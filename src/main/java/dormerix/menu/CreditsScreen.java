package dormerix.menu;

import dormerix.core.Device;
import dormerix.system.Assets;
import dormerix.system.Layout;
import dormerix.system.Strings;
import dormerix.ui.Navigator;

public final class CreditsScreen extends DialogMenu {

	public CreditsScreen(boolean b, int tid, boolean textAssigned, Navigator defaultScreen) {
		super(Layout.originX, Layout.originY, Device.width - 2 * Layout.originX,
				Layout.originHeight, true, 0, false, defaultScreen);
		showHeader = false;

		layout();

		String creditsText = "";

		creditsText = Device.texts.getText(Strings.language, "GAME_TITLE");
		creditsText += "\u00ff";
		creditsText += Device.texts.getText(Strings.language, "GAME_VERSION");
		creditsText += "\u00ff";
		creditsText += Device.texts.getText(Strings.language, "TID_CREDITS_TEXT");

		setText(creditsText);
		setImages(null, null, Assets.tertiaryNormal, Assets.tertiaryPressed);
	}

	public final boolean onRightPress() {
		// When no primary button was created, this returns false and the key stays unhandled.
		if (primaryButton != null) {
			done = true;
			return true;
		}
		return false;
	}

	public final boolean onLeftPress() {
		return false;
	}

}
