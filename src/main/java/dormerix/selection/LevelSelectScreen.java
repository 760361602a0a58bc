/*
 * Shows one of the ten levels of a chosen world, with its three stars, and lets the player cycle
 * through them with two arrow buttons before starting it. The constructor sets the shared
 * worldIndex and levelIndex and starts on the highest unlocked level in that world. Each move
 * calls loadLevel, which turns the pair into a global level number, checks it against CareerData's
 * highest unlocked level, loads the locked or unlocked picture, copies the star flags and enables
 * or disables play. Selecting stores the level and opens the loading screen; going back rebuilds
 * the galaxy screen.
 */
package dormerix.selection;

public final class LevelSelectScreen extends dormerix.menu.BaseMenu
{
	private boolean unlocked = true;
	private dormerix.ui.TextBox infoLabel;

	/**
	 * Static like GalaxySelectScreen's index, so the value is shared by all instances; each
	 * constructor resets both it and worldIndex.
	 */
	private static int levelIndex;
	private static int worldIndex;

	private dormerix.graphics.SpriteImage levelImage;
	/**
	 * One flag per star slot of the shown level, filled in loadLevel from CareerData.
	 */
	private boolean[] starsEarned;

	public LevelSelectScreen(int worldIndex)
 	{
		levelImage = null;

        // stars earned in the current level
        starsEarned = new boolean[3];

		showHeader = true;
		showFooter = true;
		showHeader = false;
		showFooter = false;
		dormerix.core.Device.texts.getText(dormerix.system.Strings.language, "TID_HEADER_PLANET");

		// soft buttons
		unlocked = true;
		setImages(dormerix.system.Assets.primaryNormal, dormerix.system.Assets.primaryPressed, dormerix.system.Assets.tertiaryNormal, dormerix.system.Assets.tertiaryPressed);

		// construct next button
		int nextButtonX = (9 * dormerix.core.Device.width / 10) - dormerix.system.Assets.arrowRight.getWidth() / 2;
		int nextButtonY = dormerix.core.Device.height / 2 - dormerix.system.Assets.arrowRight.getHeight() / 2;

		nextButtonY -= 30;

		dormerix.ui.ArrowButton nextButton = new dormerix.ui.ArrowButton(nextButtonX, nextButtonY, dormerix.system.Assets.arrowRight, dormerix.system.Assets.arrowRightPressed, 101);
		nextButton.setListener(this);
		nextButton.setDirection(1.0f);
		addItem(nextButton);

		// construct prev button
		int prevButtonX = dormerix.core.Device.width / 10 - dormerix.system.Assets.arrowRight.getWidth() / 2;
		dormerix.ui.ArrowButton prevButton = new dormerix.ui.ArrowButton(prevButtonX, nextButtonY, dormerix.system.Assets.arrowLeft, dormerix.system.Assets.arrowLeftPressed, 100);
		prevButton.setListener(this);
		prevButton.setDirection(-1.0f);
		addItem(prevButton);

		//  level select
		this.worldIndex = worldIndex;
		// Converts the global highest unlocked level to an index in this world; with 23 unlocked,
		// world 2 gives 3 and world 1 gives 13, capped below to 9. GalaxySelectScreen opens this
		// screen only for unlocked worlds, so the value is not negative there.
		this.levelIndex = dormerix.game.CareerData.getMaxUnlockedLevel() - worldIndex * 10;

		if ( this.levelIndex > 9 )
		{
			this.levelIndex = 9;
		}

		loadLevel();
	}

	private void loadLevel()
	{
		// index of the level across all worlds
		int levelNumber = worldIndex * 10 + levelIndex;

		// Same test as GalaxySelectScreen, one level at a time: world 2, index 4 is level 24 and
		// is open once 24 or more is unlocked.
		unlocked = dormerix.game.CareerData.getMaxUnlockedLevel() >= worldIndex * 10 + levelIndex;
		if ( unlocked == false )
		{
			levelImage = dormerix.graphics.ImageLoader.load("/menu/level_locked.png");
		}
		else
		{
			levelImage = dormerix.graphics.ImageLoader.load("/menu/level_unlocked.png");
		}

		findItem(dormerix.ui.Navigator.playButtonId).setEnabled(unlocked);

		// A star counts as earned only when its entry is exactly 1.
		if ( dormerix.game.CareerData.levels[levelNumber].stars[0] == 1 )
		{
			starsEarned[0] = true;
		}
		else
		{
			starsEarned[0] = false;
		}

		if ( dormerix.game.CareerData.levels[levelNumber].stars[1] == 1 )
		{
			starsEarned[1] = true;
		}
		else
		{
			starsEarned[1] = false;
		}

		if ( dormerix.game.CareerData.levels[levelNumber].stars[2] == 1 )
		{
			starsEarned[2] = true;
		}
		else
		{
			starsEarned[2] = false;
		}

		if ( infoLabel == null )
		{
			// Created once and placed from the first image's height; later loads only change the
			// image and stars.
			infoLabel = new dormerix.ui.TextBox(true, 0, dormerix.core.Device.height / 2 + levelImage.getHeight() / 2 - 34, dormerix.core.Device.width, dormerix.core.Device.font.getHeight() * 3 + 2 + 20);
			infoLabel.setText(dormerix.core.Device.texts.getText(dormerix.system.Strings.language, "TID_UNLOCK_LEVEL_TEXT"));
		}
	}

	public void resetScroll()
    {
        scrollY = 0;
        scrollMax = height;
    }

	public void update(float startTime)
	{
		super.update( startTime );
		// infoLabel exists once the constructor has run loadLevel.
		infoLabel.update( startTime );
	}

	public void draw()
	{
		dormerix.graphics.Painter.drawImage(levelImage, dormerix.core.Device.width / 2, dormerix.core.Device.height / 2 - 30, 3);

		if (unlocked == true)
		{
			int starImgWidth = dormerix.system.Assets.lifeFull.getWidth();
			int starCount = 3;

			// Places the three stars one star width apart, the middle one at the screen centre and
			// 15 pixels below the image centre.
			for (int i = 0; i < starCount; ++i)
			{
				dormerix.graphics.Painter.drawImage(starsEarned[i] ? dormerix.system.Assets.lifeFull : dormerix.system.Assets.lifeEmpty, dormerix.core.Device.width / 2 - starImgWidth + i * (starImgWidth), dormerix.core.Device.height / 2 - 30 + 15, 3);
			}
		}

		// Shows 1-based world and level, for example "2 - 5" for world index 1 and level index 4.
		dormerix.core.TextRenderer.drawText(dormerix.core.Device.font.format( ""+(worldIndex + 1)+" - "+(levelIndex + 1) ), dormerix.core.Device.width >> 1, dormerix.core.Device.height / 2 - levelImage.getHeight() / 2 - 30 - 8, 3, 0);

		infoLabel.paint();
	}

	/**
	 * The new GalaxySelectScreen reads Game.levelNumber, which GalaxySelectScreen set before
	 * opening this one, so it returns to the same galaxy.
	 */
	public boolean onBack()
	{
		// release the loaded image
		dormerix.graphics.ImageLoader.release( levelImage );

		// back to the galaxy selection
		dormerix.ui.Navigator.replace(new GalaxySelectScreen());
		return true;
	}

	public boolean onSelect()
	{
		if ( unlocked == true )
		{
			// Game.stepCount is 1-based within the world, unlike the global levelNumber above.
			dormerix.game.Game.stepCount = (levelIndex + 1);

			// release the loaded image
			dormerix.graphics.ImageLoader.release( levelImage );

			// Locked levels fall through and only consume the key.
			dormerix.ui.Navigator.replace(new dormerix.menu.LoadingScreen());
		}

        return true;
	}

	public boolean onRight()
	{
        levelIndex += 1;
		// Wraps after the tenth level of the world back to the first; locked levels stay reachable
		// so they can be shown.
		if ( levelIndex >= 10 )
		{
			levelIndex = 0;
		}

		loadLevel();
		return true;
	}

	public boolean onLeft()
	{
        levelIndex -= 1;
        // Wraps below the first level round to the tenth.
        if ( levelIndex < 0 )
        {
        	levelIndex = 9;
        }

    	loadLevel();

		return true;
	}

	public boolean onFire()
	{
		return onSelect();
	}

	public boolean onLeftPressed()
	{
		dormerix.ui.MenuItem c = findItem(100);

		if ( c != null )
		{
			c.setPressed(true);
			return true;
		}

		return false;
	}

	public boolean onRightPressed()
	{
		dormerix.ui.MenuItem c = findItem(101);

		if ( c != null )
		{
			c.setPressed(true);
			return true;
		}

		return false;
	}

	public boolean onButton(int buttonId, boolean buttonDown)
	{
		// Base menu buttons are checked first; only unclaimed ids reach the arrows.
		if ( super.onButton(buttonId, buttonDown) )
		{
			return true;
		}

		// Moves happen on release of button 100 or 101; the pressed look is set separately by
		// onLeftPressed and onRightPressed.
		if ( !buttonDown )
		{
			playClickSound();

			if ( buttonId == 100 )
			{
				onLeft();
			}
			else if ( buttonId == 101 )
			{
				onRight();
			}
			else
			{
				return false;
			}

			return true;
		}

		return false;
	}
}
