/*
 * Plays the game the way a player would, one test per job, through GameDriver's single running
 * MIDlet, and checks its screens, private fields and saved career. Tests run in name order and
 * share that MIDlet, so each one begins with home(), which restarts the MIDlet if an earlier test
 * ended it and resets menu, language, sound and level state. Career data is changed inside onLoop
 * so the frame loop never sees a change halfway through. After key or touch input, settle lets a
 * few frames pass before anything is read.
 */
package dormerix.game;

import static dormerix.game.GameDriver.*;
import static org.junit.Assert.*;

import dormerix.core.Device;
import dormerix.graphics.ImageLoader;
import dormerix.menu.*;
import dormerix.selection.*;
import dormerix.system.*;
import dormerix.ui.Navigator;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * One test per job the game does, each played through the running game by keys and touches.
 * Achievement popups have none: nothing queues a popup, so its drawing does nothing that every
 * other test's frames would not already catch.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JobsTest {

  /**
   * Reads a private field of the current screen, searching superclasses too; the unchecked generic
   * cast means a wrong type only fails where the caller assigns it.
   */
  static <T> T field(String name) {
    return get(screen(), name);
  }

  /**
   * owner may be a Class, for static fields such as AdventureMenu.selectedPlayer; the value is
   * unboxed into an int.
   */
  static int index(Object owner, String name) {
    return get(owner, name);
  }

  /**
   * The play button's enabled flag shows whether OK would accept the highlighted galaxy or level.
   */
  static boolean okEnabled() {
    return screen().findItem(Navigator.playButtonId).enabled;
  }

  /** Main menu → Play → OK (player) → OK (galaxy) → OK (level): the level's HUD, state 4. */
  static void playLevel() throws Exception {
    // FIRE opens the highlighted first row, Play; each OK then accepts the default player, galaxy
    // and level.
    key(FIRE, OK, OK, OK);
    waitFor("the level", 5000, () -> screen() instanceof GameHudScreen && Device.state == 4);
  }

  /**
   * An enemy counts as in reach while it is active, not in state 2 (struck) and within 150 of the
   * centre on either side; null while none is.
   */
  static Enemy inReach() {
    for (Enemy e : Game.stage.enemies) {
      if (e.active && e.state != 2 && Math.abs(e.posX) <= 150) {
        return e;
      }
    }
    return null;
  }

  @Test
  public void splashLoadsAssetsThenMainMenuAfterFourSeconds() throws Exception {
    home();
    // Stopping and clearing one loaded asset means the next start must load the assets again,
    // which the wait below can observe.
    stop();
    Assets.primaryNormal = null;
    start();
    long shown = System.currentTimeMillis();
    assertNotNull(field("splashImage"));
    waitFor("the assets", 2000, () -> Assets.primaryNormal != null);
    assertTrue("assets load under the splash", screen() instanceof SplashScreen);
    expect(MainMenu.class);
    long after = System.currentTimeMillis() - shown;
    // The window around four seconds allows for the 5 ms polling and the delay before the clock
    // was read.
    assertTrue("main menu after " + after + " ms", after >= 3800 && after < 6000);
    assertEquals(3, Device.state);
    assertEquals(W + "x" + H, Device.width + "x" + Device.height);
  }

  @Test
  public void mainMenuItemsByKeysAndTouch() throws Exception {
    home();
    // From the first of five rows, UP wraps to the last.
    key(UP);
    assertEquals("up wraps to Exit", 4, index(screen(), "selectedIndex"));
    key(HelpScreen.class, DOWN, DOWN, FIRE);
    home();
    touchRow(2);
    expect(OpponentsHelpMenu.class);
    home();
    key(SettingsScreen.class, DOWN, DOWN, DOWN, OK);
    home();
    touchRow(0);
    expect(AdventureMenu.class);
    home();
    touchRow(4);
    expect(ExitConfirmScreen.class);
  }

  @Test
  public void helpPagesWrapBothWaysAndBackGoesToMainMenu() throws Exception {
    home();
    touchRow(1);
    expect(HelpScreen.class);
    key(RIGHT);
    assertEquals(1, index(screen(), "pageIndex"));
    // text joins the wrapped lines with single spaces, so it matches the raw string only where
    // words are separated by single spaces.
    assertEquals(Device.texts.getText(0, "TID_HELP_GENERAL_2_JAVA"), text(screen(), "helpTextBox"));
    // Button 101 is the right arrow and 100 the left; with three pages, right from page 2 wraps to
    // 0 and left from 0 wraps to 2.
    touchButton(101);
    key(RIGHT);
    assertEquals("right wraps", 0, index(screen(), "pageIndex"));
    touchButton(100);
    assertEquals("left wraps", 2, index(screen(), "pageIndex"));
    key(MainMenu.class, BACK);
  }

  @Test
  public void opponentsWrapAndBackGoesToMainMenu() throws Exception {
    home();
    key(OpponentsHelpMenu.class, DOWN, DOWN, FIRE);
    key(LEFT);
    // Four opponents: left from 0 gives index 3, whose text is the fourth.
    assertEquals("left wraps", 3, index(screen(), "opponentIndex"));
    assertEquals(Device.texts.getText(0, "TID_HELP_OPPONENTS_4"), text(screen(), "helpText"));
    touchButton(101);
    assertEquals("right wraps", 0, index(screen(), "opponentIndex"));
    // Index 0, then RIGHT to 1, then the right arrow to 2, which shows the third opponent's text.
    key(RIGHT);
    touchButton(101);
    assertEquals(Device.texts.getText(0, "TID_HELP_OPPONENTS_3"), text(screen(), "helpText"));
    back();
    expect(MainMenu.class);
  }

  @Test
  public void optionsSoundLanguageResetCredits() throws Exception {
    home();
    touchRow(3);
    expect(SettingsScreen.class);
    touchRow(0);
    // BACK answers no, which also sets the volume to 0.
    key(SettingsScreen.class, BACK); // sound: no
    assertFalse(Strings.soundOn);
    assertEquals(0, SoundSettings.volume);
    touchRow(0);
    ok(); // sound: yes
    expect(SettingsScreen.class);
    assertTrue(Strings.soundOn);
    assertEquals(SoundSettings.defaultVolume, SoundSettings.volume);
    key(LanguageMenu.class, DOWN, FIRE);
    // The Screen items are rebuilt in the new language, so item 1000, the first row, reads the
    // German label at once.
    key(SettingsScreen.class, DOWN, OK); // Deutsch
    assertEquals(1, Strings.language);
    assertEquals("the labels change at once", "Ton", screen().findItem(1000).text);
    onLoop(() -> CareerData.setMaxUnlockedLevel(7));
    key(ResetGameMenu.class, DOWN, DOWN, OK);
    key(SettingsScreen.class, BACK); // reset: no
    assertEquals(7, CareerData.getMaxUnlockedLevel());
    touchRow(2);
    // Sound is off before the reset so the assertions below can show that the reset restores sound
    // and English as well as the career.
    onLoop(() -> Strings.soundOn = false);
    ok(); // reset: yes
    expect(SettingsScreen.class);
    assertEquals(0, CareerData.getMaxUnlockedLevel());
    assertTrue(Strings.soundOn);
    assertEquals("Sound", screen().findItem(1000).text);
    touchRow(3);
    expect(CreditsScreen.class);
    assertTrue(text(screen(), "textBox").startsWith("Dormerix Version 1.0.0 Programming"));
    back();
    key(MainMenu.class, BACK);
  }

  @Test
  public void exitAsksThenEndsTheMidlet() throws Exception {
    home();
    touchRow(4);
    // BACK on the exit question answers no.
    key(MainMenu.class, BACK); // no
    // UP wraps to Exit again, and OK asks the question once more.
    key(ExitConfirmScreen.class, UP, OK);
    // The MIDlet ends here; the next test's home() starts it anew.
    exitYes();
  }

  @Test
  public void choosePlayerWrapsOkGoesToGalaxyBackToMainMenu() throws Exception {
    home();
    touchRow(0);
    expect(AdventureMenu.class);
    // selectedPlayer is static and may carry over from earlier tests, so the test works relative
    // to it; with two players, 1 - first is the other one.
    int first = index(AdventureMenu.class, "selectedPlayer");
    key(RIGHT);
    assertEquals(1 - first, index(AdventureMenu.class, "selectedPlayer"));
    touchButton(101);
    assertEquals(first, index(AdventureMenu.class, "selectedPlayer"));
    key(LEFT);
    touchButton(100);
    assertEquals(first, index(AdventureMenu.class, "selectedPlayer"));
    key(MainMenu.class, BACK);
    key(AdventureMenu.class, FIRE);
    key(LEFT);
    // Image numbers are 1-based: with first 0, LEFT selects player 1, which loads
    // "/gameplay/2_playerIdle0.png" and sets Game.playerNumber to 2.
    assertSame(ImageLoader.load("/gameplay/" + (2 - first) + "_playerIdle0.png"), field("playerImage"));
    ok();
    expect(GalaxyMenu.class);
    assertEquals(2 - first, Game.playerNumber);
    back();
    expect(AdventureMenu.class);
    back();
    expect(MainMenu.class);
  }

  @Test
  public void galaxiesLockPastProgressAndShowStars() throws Exception {
    home();
    onLoop(() -> {
      // Galaxies hold ten levels of three stars: galaxy 0 (levels 0-9) has no stars, and galaxy 1
      // (levels 10-19) has two at level 11 and one at 19, giving "3/30".
      CareerData.reset();
      CareerData.setMaxUnlockedLevel(12);
      CareerData.unlockStar(11, 0, 1);
      CareerData.unlockStar(11, 2, 1);
      CareerData.unlockStar(19, 1, 1);
    });
    key(GalaxyMenu.class, FIRE, OK);
    assertEquals("0/30", field("progressText"));
    key(RIGHT);
    assertEquals("3/30", field("progressText"));
    assertTrue(okEnabled());
    touchButton(101);
    assertEquals(2, index(GalaxyMenu.class, "selectedGalaxy"));
    // Galaxy 2 starts past the highest unlocked level, 12, so it is locked and drawn with its "_g"
    // image.
    assertFalse("locked: OK disabled", okEnabled());
    assertSame(ImageLoader.load("/menu/galaxy_3_g.png"), field("galaxyImage"));
    // Neither the OK key nor the soft button leaves a locked galaxy.
    key(OK);
    ok();
    assertTrue("a locked galaxy stays", screen() instanceof GalaxyMenu);
    // Four galaxies: from 2, two steps right wrap to 0, and left from 0 gives 3.
    key(RIGHT, RIGHT);
    assertEquals("right wraps", 0, index(GalaxyMenu.class, "selectedGalaxy"));
    touchButton(100);
    assertEquals("left wraps", 3, index(GalaxyMenu.class, "selectedGalaxy"));
    key(AdventureMenu.class, BACK);
    key(GalaxyMenu.class, OK);
    key(LevelSelectScreen.class, RIGHT, FIRE);
    assertEquals(2, Game.levelNumber);
    key(GalaxySelectScreen.class, BACK);
    assertEquals("3/30", field("progressText"));
    touchButton(101);
    assertFalse(okEnabled());
    key(LEFT);
    ok();
    expect(LevelSelectScreen.class);
    key(GalaxySelectScreen.class, BACK);
    key(MainMenu.class, BACK);
  }

  @Test
  public void levelsLockPastProgressShowStarsAndStart() throws Exception {
    home();
    onLoop(() -> {
      CareerData.reset();
      CareerData.setMaxUnlockedLevel(3);
      CareerData.unlockStar(1, 0, 1);
      CareerData.unlockStar(1, 1, 1);
    });
    key(LevelSelectScreen.class, FIRE, OK, OK);
    // The list opens at the highest unlocked level, index 3; two steps left reach level 1, whose
    // stars 0 and 1 were unlocked.
    assertEquals("the highest unlocked", 3, index(LevelSelectScreen.class, "levelIndex"));
    key(LEFT, LEFT);
    assertArrayEquals(new boolean[] {true, true, false}, (boolean[]) field("starsEarned"));
    touchButton(101);
    touchButton(101);
    key(RIGHT);
    // Index 4 is past the highest unlocked level, 3, so it is locked.
    assertFalse("level 5 locked: OK disabled", okEnabled());
    assertSame(ImageLoader.load("/menu/level_locked.png"), field("levelImage"));
    key(OK);
    assertTrue("a locked level stays", screen() instanceof LevelSelectScreen);
    key(LEFT, LEFT, LEFT, LEFT, LEFT);
    // Ten levels: five steps left from 4 wrap to 9, then three steps right wrap to 2.
    assertEquals("left wraps", 9, index(LevelSelectScreen.class, "levelIndex"));
    key(RIGHT, RIGHT, RIGHT);
    assertEquals("right wraps", 2, index(LevelSelectScreen.class, "levelIndex"));
    ok();
    expect(LoadingScreen.class);
    waitFor("the level", 5000, () -> screen() instanceof GameHudScreen && Device.state == 4);
    assertEquals(1, Game.levelNumber);
    // Starting index 2 gives Game.levelNumber 1 and Game.stepCount 3.
    assertEquals(3, Game.stepCount);
  }

  @Test
  public void playStrikeLoseALifeAndWin() throws Exception {
    home();
    // With no enemy kind met yet, the first enemy pauses the level to show its opponent picture.
    onLoop(CareerData::reset); // no enemy kind met yet
    playLevel(); // 1-1: L0, then L0, L0, R0
    assertEquals("Get ready!", field("readyText"));
    Enemy first = Game.stage.enemies[0];
    waitFor("the first enemy, announced", 5000, () -> Game.paused);
    assertEquals("from the left", -500, first.posX, 0);
    assertNotNull(field("opponentImage"));
    assertEquals("Enemies left: 4", field("readyText"));
    key(UP, DOWN);
    assertEquals("the game waits while the opponent shows", -500, first.posX, 0);
    key(OK);
    // No strike is made, so the first enemy walks in to -90 and costs a life, leaving 2 of 3.
    waitFor("the first hit", 8000, () -> Constants.lives == 2);
    assertEquals(-90, first.posX, 0);
    // KEY_NUM4 strikes low on the left and sends the enemy to state 2.
    key(Canvas.KEY_NUM4);
    assertEquals(2, first.state);
    assertEquals("Enemies left: 3", field("readyText"));
    boolean wrongHeightTried = false;
    // levelLength counts the enemies still to strike; the loop ends when it reaches 0.
    for (int strikes = 0; Game.stage.levelLength > 0; strikes++) {
      waitFor("an enemy in reach", 12000, () -> inReach() != null);
      Enemy e = inReach();
      // Once only, a high strike at a low walker on the left must miss; the cooldown is waited out
      // before the real strike.
      if (!wrongHeightTried && e.posX < 0) {
        key(Canvas.KEY_NUM1); // high: a walking enemy is low
        assertEquals(0, e.state);
        waitFor("the strike's cooldown", 1000, () -> Game.stage.cooldown == 0);
        wrongHeightTried = true;
      }
      // Enemies on the right are struck by a touch in the lower right; those on the left alternate
      // between a lower-left touch and KEY_NUM4.
      if (e.posX > 0) {
        touch(3 * W / 4, 3 * H / 4 - 20);
      } else if (strikes % 2 == 0) {
        touch(W / 4, 3 * H / 4);
      } else {
        key(Canvas.KEY_NUM4);
      }
      waitFor("the strike", 1000, () -> e.state == 2);
    }
    assertEquals(2, Constants.lives);
    expect(LevelResultScreen.class);
    assertTrue(field("levelCompleted"));
  }

  @Test
  public void resultStarsUnlockRetryAndNextLevel() throws Exception {
    home();
    onLoop(() -> {
      CareerData.reset();
      // With every enemy kind revealed, no opponent picture pauses the level.
      Arrays.fill(CareerData.revealed, true);
    });
    playLevel();
    Scene failed = Game.stage;
    // With no input, three hits end the level as failed, and nothing is unlocked.
    waitFor("three hits and the result", 15000, () -> screen() instanceof LevelResultScreen);
    assertFalse(field("levelCompleted"));
    assertEquals(0, CareerData.getMaxUnlockedLevel());
    assertEquals(0, CareerData.countStars(0));
    ok(); // retry
    expect(LoadingScreen.class);
    waitFor("the level again", 5000, () -> screen() instanceof GameHudScreen && Game.stage != failed);
    assertEquals(1, Game.stepCount);
    // levelLength 1 makes a single strike end the level in a win.
    onLoop(() -> Game.stage.levelLength = 1); // one strike wins
    waitFor("an enemy in reach", 8000, () -> inReach() != null);
    key(Canvas.KEY_NUM4);
    expect(LevelResultScreen.class);
    // This win earns all three stars for level 0 and unlocks level 1.
    assertArrayEquals(new boolean[] {true, true, true}, (boolean[]) field("starsEarned"));
    assertEquals(3, CareerData.countStars(0));
    assertEquals("the next level unlocked", 1, CareerData.getMaxUnlockedLevel());
    key(LoadingScreen.class, OK);
    waitFor("the next level", 5000, () -> screen() instanceof GameHudScreen && Device.state == 4);
    assertEquals(2, Game.stepCount);
  }

  @Test
  public void pauseResumeRestartOptionsQuit() throws Exception {
    home();
    onLoop(() -> Arrays.fill(CareerData.revealed, true));
    playLevel();
    Navigator hud = screen();
    Scene before = Game.stage;
    Enemy e = Game.stage.enemies[3];
    // Enemy 3 is moved to the right, low, where the rows touched on the pause and options screens
    // lie, so a touch leaking through would strike it.
    onLoop(() -> RulesTest.place(Game.stage, 3, 120, 0)); // right, low: where the touches below land
    int left = Game.stage.levelLength;
    // BACK during play opens the pause menu.
    key(PauseMenuScreen.class, BACK);
    assertTrue(Game.paused);
    key(RestartConfirmScreen.class, DOWN, FIRE);
    back(); // cancel
    expect(PauseMenuScreen.class);
    touchRow(2);
    key(PauseMenuScreen.class, BACK); // from the options
    key(GameHudScreen.class, OK); // resume
    assertSame(hud, screen());
    assertFalse(Game.paused);
    assertEquals("no touch on a screen over the level strikes", 0, e.state);
    assertEquals(left, Game.stage.levelLength);
    back(); // the HUD's pause button
    expect(PauseMenuScreen.class);
    Navigator pause = screen();
    touchRow(2);
    key(PauseMenuScreen.class, BACK); // from the options
    assertSame(pause, screen());
    touchRow(1);
    key(OK); // restart
    waitFor("the level reloaded", 5000, () -> screen() instanceof GameHudScreen && Game.stage != before);
    // BACK pauses again; three steps down reach Quit, and OK asks to confirm.
    key(QuitConfirmScreen.class, BACK, DOWN, DOWN, DOWN, OK);
    key(PauseMenuScreen.class, BACK); // cancel
    touchRow(3);
    ok();
    expect(MainMenu.class);
    assertEquals(3, Device.state);
    assertFalse(Game.running);
  }

  @Test
  public void careerIsSavedAndReadAtTheNextStart() throws Exception {
    home();
    onLoop(() -> {
      CareerData.reset();
      CareerData.setMaxUnlockedLevel(13);
      CareerData.unlockStar(12, 0, 1);
      CareerData.unlockStar(12, 1, 1);
    });
    touchRow(4);
    exitYes();
    // The in-memory career is cleared after the MIDlet ended, so the values checked after home()
    // must come from the record store read at start.
    CareerData.reset();
    home(); // the next start
    assertTrue(Device.hasCareer());
    assertEquals(13, CareerData.getMaxUnlockedLevel());
    assertEquals(2, CareerData.countStars(1));
    stop();
    RecordStore store = RecordStore.openRecordStore("UserCareer", false);
    // Record 1 is overwritten with six bytes that the career reader rejects.
    store.setRecord(1, new byte[] {0, 0, 0, 5, 0, 0}, 0, 6);
    store.closeRecordStore();
    home();
    assertEquals("a broken record gives a fresh career", 0, CareerData.getMaxUnlockedLevel());
    assertEquals(0, CareerData.countStars(1));
  }
}
