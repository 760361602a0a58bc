/*
 * Loading screen that draws a bar growing a tenth of the screen width per painted frame, plus the
 * loading text. On portrait screens it also draws the strings in lines, centred vertically.
 * Construction pauses music and sets Device.state to 3. Once five frames have been painted, update
 * loads /map1.lrs through the map loader, ends the screen and sets the state to 4.
 */
package dormerix.menu;

import dormerix.core.Device;
import dormerix.core.TextRenderer;
import dormerix.graphics.Painter;
import dormerix.system.Assets;
import dormerix.system.Strings;

import java.util.Random;
import java.util.Vector;

public final class LoadingScreen extends BaseMenu {

	private int backgroundColor = 0xff000000;

	private int headerHeight = 30;

	private int headerColor = 0xfff99e53;

	private int lineHeight = 22;

	/**
	 * Counts paint calls. It sets the bar length (for example, 5 frames gives half the width) and
	 * triggers loading.
	 */
	private int frameCount = 0;

	private int unusedCount = 0;

	private final Vector lines = new Vector();

	static {
		new Random();
	}

	public final void layoutMenu() {
	}

	public final void paintBackground() {
		super.paintBackground();
	}

	public LoadingScreen() {
		showHeader = false;
		showTitle = false;

		Device.music.pause();
		Device.state = 3;
	}

	public final void onEnter() {

	}

	public final void paint() {
		final int infoTextY = Device.getFont(0).getHeight();
		// The band is headerHeight tall and sits half a primary button's height plus its own
		// height above the bottom.
		final int _barY = Device.height - Assets.primaryNormal.getHeight() / 2 - headerHeight;
		Painter.setColor(backgroundColor);
		Painter.fillRect(0, _barY, Device.width, headerHeight);

		Painter.setColor(headerColor);
		// The inner bar is centred in the band: (30-22)/2 puts it 4 px below the band's top.
		int barY = _barY + (headerHeight - lineHeight) / 2;
		Painter.fillRect(0, barY, frameCount * Device.width / 10, lineHeight);
		TextRenderer.drawText(Device.texts.getText(Strings.language, "TID_LOADING"), Device.width / 2, barY + lineHeight, 33, 0);

		if (Device.width < Device.height) {
			int line = 0;
			int len = lines.size();
			// For example, 4 lines of 12 px start 24 px above the centre. Screens narrower than
			// 176 move up one more line.
			int y = (Device.height / 2 - (len * infoTextY / 2));
			if (Device.width < 176) {
				y -= infoTextY;
			}

			while (line < len) {
				String s = (String) lines.elementAt(line);
				TextRenderer.drawText(s, Device.width / 2, y, 17, 0);
				y += infoTextY;
				line++;
			}
		}
		frameCount++;
	}

	public final void update(float aTime) {
		// update does nothing until paint has run five times.
		if (frameCount == 5) {
			String str = "/map1.lrs";
			Device.mapLoader().startLoading();
			Device.mapLoader().loadResource(str);
			Device.mapLoader().loadResource(str);
			Device.mapLoader().loadResource(str);
			Device.mapLoader().loadResource(str);
			Device.mapLoader().finishLoading();

			done = true;
			Device.state = 4;
		}
	}

	public final boolean onLeftPress() {
		// Skipping early works only in portrait and only after more than 11 painted frames.
		if (Device.width >= Device.height) {
			return false;
		}
		if (frameCount > 11) {
			Device.mapLoader().finishLoading();
			done = true;
			Device.state = 4;
			return true;
		}
		return false;
	}

}
