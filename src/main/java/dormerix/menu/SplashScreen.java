/*
 * Startup splash. Each paint draws the splash image, or a flat colour if it did not load, with the
 * loading text and a trial notice when Device.freeTrial is set. Assets are loaded on the second
 * paint, after the splash has been drawn once. update leaves once more than 4.0 has accumulated
 * and more than two frames have been painted. It then picks music from the settings and whether a
 * career exists, and calls Device.advance.
 */
package dormerix.menu;

import dormerix.core.Device;
import dormerix.core.TextRenderer;
import dormerix.game.Game;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.Painter;
import dormerix.graphics.SpriteImage;
import dormerix.system.Application;
import dormerix.system.GameApplication;
import dormerix.system.Strings;
import dormerix.ui.Navigator;

/**
 * Shows the splash screen while the assets are loaded.
 */
public final class SplashScreen extends Navigator {

	private SpriteImage splashImage = null;

	/**
	 * Sum of aTime over update calls, compared with 4.0.
	 */
	private float elapsed = 0;

	private int frames = 0;

	public SplashScreen() {
		splashImage = ImageLoader.load("/menu/splash.png");
		elapsed = 0.0f;
	}

	public final void paintBackground() {
	}

	public final void onEnter() {
	}

	public final void paint() {
		if (splashImage != null) {
			Painter.drawImage(splashImage, Device.width / 2, Device.height / 2, 3);
		} else {
			Painter.fillRectWithColor(0x4040ff, 0, 0, Device.width, Device.height);
		}

		// show loading text with info
		int y = Device.font.getHeight();
		TextRenderer.drawText(Device.texts.getText(Strings.language, "TID_LOADING"), width >> 1, Device.height - 3 * y / 2, 17, 0);
		if (Device.freeTrial) {
			TextRenderer.drawText(Device.texts.getText(Strings.language, "ID_FREE_TRIAL"), width >> 1, y * 5, 17, 0);
		}

		frames++;

		// Exactly equal to 2, so loadAssets runs once.
		if (frames == 2) {
			Device.loadAssets();
			Game.running = false;
		}
	}

	public final void update(float aTime) {
		elapsed += aTime;
		// frames > 2 guarantees loadAssets has already run before leaving.
		if (elapsed > 4.0f && frames > 2) {
			Navigator.show(null);
			Application.getInstance();
			// Music disabled stops playback. With music enabled and sound on, a player with a
			// career hears mainmenu.mid and a new player hears galaxy_3.mid.
			if (!((GameApplication) Application.instance).musicEnabled) {
				Device.music.stop();
			} else {
				if (Strings.soundOn) {
					if (Device.hasCareer()) {
						Device.music.play("/mainmenu.mid");
					} else {
						Device.music.play("/galaxy_3.mid");
					}
				}
			}
			Device.advance();
		}
	}
}
