/*
 * Base for the menu screens. paintBackground fills the whole screen with a flat colour. When both
 * the background image and the ground tile are loaded, it draws the background and a row of ground
 * tiles along the bottom edge, then the title if showTitle is set. setImages drops the primary
 * button images when Device.hideImages is set and keeps the secondary pair.
 */
package dormerix.menu;

import dormerix.core.Device;
import dormerix.graphics.Painter;
import dormerix.graphics.SpriteImage;
import dormerix.system.Assets;
import dormerix.ui.Screen;

public class BaseMenuScreen extends Screen {

	protected boolean showBackground = true;
	protected boolean showTitle = true;

	public void paintBackground() {
		showBackground = false;

		Painter.fillRectWithColor(0xb0d8e7, 0, 0, Device.width, Device.height);
		if (Assets.background != null && Assets.groundTile != null) {
			Painter.drawImage(Assets.background, 0, 0, 20);

			// The loop steps by the tile width, so the last tile may run past the right edge. For
			// example, width 240 with a 64 px tile draws at x = 0, 64, 128 and 192.
			for (int i = 0; i < Device.width; i += Assets.groundTile.getWidth()) {
				Painter.drawImage(Assets.groundTile, i, Device.height, 36);
			}
		}

		if (showTitle && Assets.title != null) {
			Painter.drawImage(Assets.title, Device.width / 2, Device.height / 20, 17);
		}
	}

	public final void setImages(SpriteImage primaryNormal, SpriteImage primaryPressed, SpriteImage secondaryNormal, SpriteImage secondaryPressed) {
		super.setImages(Device.hideImages ? null : primaryNormal, Device.hideImages ? null : primaryPressed, secondaryNormal, secondaryPressed);
	}

	public final void onEnter() {
	}

	public void onItemSelected(int itemIndex) {}
}
