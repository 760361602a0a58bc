/*
 * Result of a finished step. The constructor counts stars by comparing remaining lives with the
 * thresholds in Constants.stageIds, stores first-time stars in CareerData, raises the unlocked
 * level and picks the text and buttons for success or failure. The right soft key leaves to level
 * select, or to the main menu after level 4 step 10. The left soft key or select continues to the
 * next step, a retry or the win screen. Device.state becomes 3.
 */
package dormerix.menu;

import dormerix.core.Device;
import dormerix.game.CareerData;
import dormerix.game.Constants;
import dormerix.game.Game;
import dormerix.graphics.Painter;
import dormerix.system.Assets;
import dormerix.selection.LevelSelectScreen;
import dormerix.system.Strings;
import dormerix.ui.Navigator;
import dormerix.ui.TextBox;

public final class LevelResultScreen extends BaseMenu {

	private TextBox resultBox;

	/**
	 * Index i matches Constants.stageIds[i]; paint draws one icon for each.
	 */
	private boolean[] starsEarned = new boolean[3];

	private boolean levelCompleted;

	/**
	 * Set only when this result first unlocks past level 4 step 10.
	 */
	private boolean bonusUnlocked = false;

	public final void layout() {
		scrollY = 0;
		scrollMax = height;
	}

	public LevelResultScreen() {
		showHeader = true;
		showTitle = true;

		Device.texts.getText(Strings.language, "TID_RESULT_WIN");

		// update career data if this was first time
		int idx = (Game.levelNumber - 1) * 10 + (Game.stepCount - 1);

		int stars = Constants.lives;
		int starIterator = 0;
		// Star i is earned when lives reach stageIds[i], and starIterator counts the earned stars.
		// If the thresholds were 1, 2, 3 and 2 lives remained, stars 0 and 1 would be earned and
		// the count would be 2.
		for (int i = 0; i < Constants.stageIds.length; ++i) {
			if (stars < Constants.stageIds[i]) {
				continue;
			}

			++starIterator;
			starsEarned[i] = true;
		}

		// record each star earned for the first time
		if (starIterator > 0 && CareerData.getStars(idx, 0) == 0) {
			CareerData.unlockStar(idx, 0, 1);
			CareerData.addKill(1);
		}

		if (starIterator > 1 && CareerData.getStars(idx, 1) == 0) {
			CareerData.unlockStar(idx, 1, 1);
			CareerData.addKill(1);
		}

		if (starIterator > 2 && CareerData.getStars(idx, 2) == 0) {
			CareerData.unlockStar(idx, 2, 1);
			CareerData.addKill(1);
		}

		// mark level as completed
		int levelId = (Game.levelNumber - 1) * 10 + (Game.stepCount - 1);
		if (starIterator > 0) {
			// The unlocked level only moves forward. Replaying an earlier step leaves it unchanged
			// and bonusUnlocked false, so a later replay of the last level shows no win screen.
			if (CareerData.getMaxUnlockedLevel() < levelId + 1) {
				CareerData.setMaxUnlockedLevel(levelId + 1);
				// completing the last level finishes the game
				if (Game.levelNumber == 4 && Game.stepCount == 10) {
					bonusUnlocked = true;
				}
			}
			levelCompleted = true;
		} else {
			levelCompleted = false;
		}

		// A failure swaps the primary images for the alt pair; the secondary images stay tertiary.
		setImages(Assets.primaryNormal, Assets.primaryPressed, Assets.tertiaryNormal, Assets.tertiaryPressed);
		if (!levelCompleted) {
			setImages(Assets.altNormal, Assets.altPressed, Assets.tertiaryNormal, Assets.tertiaryPressed);
		}

		// The box sits two text lines below the vertical centre and is two lines high.
		resultBox = new TextBox(true, 0, Device.height / 2 + (Device.font.getHeight() << 1), Device.width, Device.font.getHeight() << 1);
		resultBox.setText(Device.texts.getText(Strings.language, levelCompleted ? "TID_LEVELCOMP" : "TID_LEVELFAIL"));

		Device.state = 3;
	}

	public final void update(float aTime) {
		super.update(aTime);

		resultBox.update(aTime);

	}

	public final void paint() {
		resultBox.paint();
		int w = Assets.lifeFull.getWidth();

		for (int i = 0; i < starsEarned.length; ++i) {
			// The three icons run from width/2 - w to width/2 + w.
			Painter.drawImage(starsEarned[i] ? Assets.lifeFull : Assets.lifeEmpty, Device.width / 2 - w + i * w, Device.height / 2, 33);
		}
	}

	public final boolean onRightPress() {
		if (Game.levelNumber == 4 && Game.stepCount == 10) {
			Device.state = 3;
			Navigator.show(new MainMenu());
		} else {
			Navigator.show(new LevelSelectScreen(Game.levelNumber - 1));
		}
		// The game is stopped whichever screen is shown.
		Device.stopGame();
		return true;
	}

	/**
	 * Continue: shows the win screen on the first completion of the last level; otherwise advances
	 * a completed step, or repeats a failed one or the last level, through the loading screen.
	 */
	public final boolean onLeftPress() {
		if (bonusUnlocked) {
			Navigator.show(new GameWinScreen());
		} else {
			if (levelCompleted && !(Game.levelNumber == 4 && Game.stepCount == 10)) {
				Game.advanceStep();
			}
			Navigator.show(new LoadingScreen());
		}

		return true;
	}

	public final boolean onSelect() {
		return onLeftPress();
	}

}
