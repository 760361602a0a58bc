/*
 * In-game overlay over the running stage that paints a status line, three life icons and, while
 * paused, an announced opponent's picture and help text. Each new HUD publishes itself in the
 * static instance field. The right soft key and openPauseMenu push a PauseMenuScreen that comes
 * back here as its next screen. Every other released key goes to Game.stage. Select only unpauses
 * a game that is both running and paused.
 */
package dormerix.menu;

import dormerix.core.Device;
import dormerix.core.InputEvent;
import dormerix.core.TextRenderer;
import dormerix.game.Constants;
import dormerix.game.Game;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.Painter;
import dormerix.graphics.SpriteImage;
import dormerix.system.Assets;
import dormerix.selection.LevelSelectScreen;
import dormerix.system.Strings;
import dormerix.ui.Navigator;
import dormerix.ui.TextBox;

public final class GameHudScreen extends Navigator {

	/**
	 * Set by each constructor call, so it holds the most recently created HUD.
	 */
	public static GameHudScreen instance = null;

	/** Text to display in HUD. */
	private String readyText;

	/** The opponent announced while the game is paused, and its help text. */
	private SpriteImage opponentImage;

	private TextBox opponentText;

	public GameHudScreen() {
		instance = this;

		// paintBackground below is also empty, so nothing is drawn behind the HUD.
		paintsBackground = false;
		setImages(null, null, Assets.hudButton, Assets.hudButton);
	}

	public final void paint() {
		TextRenderer.drawText(readyText, Device.width / 2, 4 * Device.height / 5, 3, 0);

		int lw = Assets.lifeFull.getWidth();
		// The rightmost icon empties first. With 2 lives, i=0 needs 3 lives and is empty at
		// x=5w/2, while i=1 (x=3w/2) and i=2 (x=w/2) are full.
		for (int i = 0; i < 3; ++i) {
			Painter.drawImage(Constants.lives >= 3 - i ? Assets.lifeFull : Assets.lifeEmpty, 5 * lw / 2 - i * lw, Device.height - lw / 2, 3);
		}

		// opponentText is created only alongside opponentImage in announceOpponent, so checking
		// the image guards both.
		if (Game.paused && opponentImage != null) {
			Painter.drawImage(opponentImage, Device.width / 2, Device.height / 3, 3);
			opponentText.paint();
		}
	}

	/**
	 * Announces an enemy kind (0-3) met for the first time: its picture and help text, with the
	 * game paused until select.
	 */
	public final void announceOpponent(int kind) {
		// Kind 0 to 3 maps to files enemy1 to enemy4 and to help text ids ending in _1 to _4.
		opponentImage = ImageLoader.load("/menu/enemy" + (kind + 1) + ".png");
		opponentText = new TextBox(true, 0, Device.height / 2, Device.width, 4 * Device.font.getHeight());
		opponentText.setText(Device.texts.getText(Strings.language, "TID_HELP_OPPONENTS_" + (kind + 1)));
		Game.paused = true;
	}

	/**
	 * Pushes level select for levelNumber, which returns to this HUD afterwards; done ends this
	 * screen.
	 */
	public final void onItemSelected(int levelNumber) {
		Navigator.push(new LevelSelectScreen(levelNumber));
		Navigator.currentScreen().setNextScreen(this);
		done = true;
	}

	public final void setReadyText() {
		readyText = Device.texts.getText(Strings.language, "TID_GETREADY");
	}

	public final void setEnemiesLeft(int enemiesLeft) {
		readyText = Device.texts.getText(Strings.language, "TID_ENEMIESLEFT") + Device.font.format(" " + enemiesLeft);
	}

	public final void openPauseMenu() {
		Navigator.push(new PauseMenuScreen());
		Navigator.currentScreen().setNextScreen(this);
		done = true;
	}

	public final boolean onRightPress() {
		Navigator.push(new PauseMenuScreen());
		Navigator.currentScreen().setNextScreen(this);
		done = true;
		return true;
	}

	public final boolean onSelect() {
		if (Game.running && Game.paused) {
			Game.paused = false;
		}

		return true;
	}

	/**
	 * A press clears pending input and handles only the two soft keys. Other keys act on release
	 * through onKey, so the stage sees each such key once.
	 */
	public final boolean handleEvent(InputEvent event) {
		boolean eventHandled = false;

		if (!event.released) {
			clearPending();

			if (event.keyCode == Device.softKeyLeft)
				eventHandled = onLeftPress();
			else if (event.keyCode == Device.softKeyRight)
				eventHandled = onRightPress();
		} else {
			if (event.keyCode == Device.softKeyLeft) {
				eventHandled = onLeftRelease();
			} else if (event.keyCode == Device.softKeyRight) {
				eventHandled = onRightRelease();
			} else {
				eventHandled = onKey(event.keyCode);
			}
		}
		return eventHandled;
	}

	public final boolean onKey(int keyCode) {
		Game.stage.handleKey(keyCode);
		return true;
	}

	public final void paintBackground() {
	}

	public final void onEnter() {
	}
}
