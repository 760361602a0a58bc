/*
 * Shows one of four galaxies at a time and lets the player step through them with two arrow
 * buttons, then opens the level list for the chosen galaxy. The shared galaxyIndex is seeded from
 * Game.levelNumber in the constructor, and every move goes through loadGalaxy, which recomputes
 * the locked state, swaps the image, enables or disables the play button and rebuilds the star
 * count text. Selecting writes the choice back to Game.levelNumber, so returning to this screen
 * starts on the same galaxy.
 */
package dormerix.selection;

public final class GalaxySelectScreen extends dormerix.menu.BaseMenu
{
	private boolean unlocked = true;
	/**
	 * Static, so the value is shared by all instances. Each constructor resets it from
	 * Game.levelNumber.
	 */
	private static int galaxyIndex;
	/**
	 * Built once, on the first loadGalaxy call, and positioned from that first image's height;
	 * later images do not move it.
	 */
	private dormerix.ui.TextBox infoLabel;
	private dormerix.graphics.SpriteImage galaxyImage;
	/**
	 * Stars earned in the galaxy out of 30, which is 10 levels of 3 stars each, for example
	 * "12/30".
	 */
	private String progressText;

	public GalaxySelectScreen()
	{
		galaxyImage = null;
		showHeader = true;
		showFooter = true;
		showHeader = false;
		showFooter = false;
		dormerix.core.Device.texts.getText(dormerix.system.Strings.language, "TID_ADVENTURE");

		// --- SOFT BUTTONS

		unlocked = true;
		setImages(dormerix.system.Assets.primaryNormal, dormerix.system.Assets.primaryPressed, dormerix.system.Assets.tertiaryNormal, dormerix.system.Assets.tertiaryPressed);

		// construct next button
		int nextButtonX = (9 * dormerix.core.Device.width / 10) - dormerix.system.Assets.arrowRight.getWidth() / 2;
		// Centres the arrow vertically on the screen; the arrow's x puts its middle at nine tenths
		// of the width.
		int nextButtonY = dormerix.core.Device.height / 2 - dormerix.system.Assets.arrowRight.getHeight() / 2;

		// Shifts the arrows up by the same 30 pixels that draw() uses for the galaxy image, so
		// they line up with it.
		nextButtonY -= 30;

		// Ids 101 and 100 are the ones onButton, onLeftPressed and onRightPressed look up.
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

		// --- GALAXY SELECT
		galaxyIndex = (dormerix.game.Game.levelNumber - 1);
		// loadGalaxy uses findItem's result for the play button without a null check, so the
		// buttons must be set up first.
		loadGalaxy();
	}

	public void resetScroll()
    {
        scrollY = 0;
        scrollMax = height;
    }

	private void loadGalaxy()
	{
		// Galaxy n needs ten levels per earlier galaxy unlocked; for index 2 the highest unlocked
		// level must be at least 20.
		unlocked = dormerix.game.CareerData.getMaxUnlockedLevel() >= galaxyIndex * 10;
		dormerix.graphics.ImageLoader.release( galaxyImage );
		if ( unlocked == true )
		{
			galaxyImage = dormerix.graphics.ImageLoader.load("/menu/galaxy_" + (galaxyIndex + 1) + ".png" );
		}
		else
		{
			galaxyImage = dormerix.graphics.ImageLoader.load("/menu/galaxy_" + (galaxyIndex + 1) + "_g.png" );
		}

		// Locked galaxies can still be viewed but not played.
		findItem(dormerix.ui.Navigator.playButtonId).setEnabled(unlocked);

		// text
		if ( infoLabel == null )
		{
			infoLabel = new dormerix.ui.TextBox(true, 0, dormerix.core.Device.height / 2 + galaxyImage.getHeight() / 2 - dormerix.core.Device.font.getHeight() - 20, dormerix.core.Device.width, dormerix.core.Device.font.getHeight() * 4);
			infoLabel.setText(dormerix.core.Device.texts.getText(dormerix.system.Strings.language, "TID_UNLOCK_WORLD_TEXT"));
		}

		// Recomputed on every move, since the count belongs to the galaxy now shown.
		progressText = dormerix.game.CareerData.countStars(galaxyIndex) + "/30";
	}

	public void update(float startTime)
	{
		super.update( startTime );
		// infoLabel is never null here because the constructor always runs loadGalaxy.
		infoLabel.update( startTime );
	}

	public void draw()
	{
		dormerix.graphics.Painter.drawImage(galaxyImage, dormerix.core.Device.width / 2, dormerix.core.Device.height / 2 - 30, 3);
		// Draws the 1-based galaxy number just above the image's top edge.
		dormerix.core.TextRenderer.drawText(dormerix.core.Device.font.format("" + (galaxyIndex + 1)), dormerix.core.Device.width >> 1, dormerix.core.Device.height / 2 - galaxyImage.getHeight() / 2 - 30, 3, 0);

		if ( unlocked == true )
		{
			dormerix.graphics.Painter.drawImage(dormerix.system.Assets.lifeFull, dormerix.core.Device.width / 2, dormerix.core.Device.height / 2 - 30, 33);
			dormerix.core.TextRenderer.drawText(dormerix.core.Device.font.format( progressText ), dormerix.core.Device.width >> 1, dormerix.core.Device.height / 2 - 30, 17, 0);
		}

		infoLabel.paint();
	}

	public boolean onBack()
	{
		// release the loaded image
		dormerix.graphics.ImageLoader.release( galaxyImage );

		// The image was already released above, so this screen is not used again after the switch.
		dormerix.ui.Navigator.replace(new dormerix.menu.MainMenu());
		return true;
	}

	public boolean onSelect()
	{
		if ( unlocked == true )
		{
			// Stores the 1-based choice that the constructor reads back when the level screen
			// returns here.
			dormerix.game.Game.levelNumber = (galaxyIndex + 1);

			// release the loaded image
			dormerix.graphics.ImageLoader.release( galaxyImage );

			dormerix.ui.Navigator.replace(new LevelSelectScreen( galaxyIndex ));
		}

        return true;
	}

	public boolean onRight()
	{
        galaxyIndex += 1;
		// Wraps past the last of the four galaxies back to the first.
		if ( galaxyIndex >= 4 )
		{
			galaxyIndex = 0;
		}

		loadGalaxy();
		return true;
	}

	public boolean onLeft()
	{
        galaxyIndex -= 1;
        // Wraps below the first galaxy round to the last one.
        if ( galaxyIndex < 0 )
        {
        	galaxyIndex = 3;
        }

    	loadGalaxy();

		return true;
	}

	public boolean onFire()
	{
		return onSelect();
	}

	public boolean onLeftPressed()
	{
		// Only gives the arrow its pressed look on key down; the move itself is done in onLeft.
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
		// Base menu buttons take priority over the arrows.
		if ( super.onButton(buttonId, buttonDown) )
		{
			return true;
		}

		// Arrows act on release; the click sound plays for any released id that reaches here, even
		// ones then left unhandled.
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
