/*
 * Checks the game's rules against the running game: scenario files, enemy walking and hit timing,
 * strike reach and cooldown, result stars and unlocks, career save and load, text fallback, the
 * Navigator screen stack, screen scaling and drawing. Tests that touch screens run their setup
 * inside onLoop, while key and screen from GameDriver drive and inspect the screens between those
 * blocks. The helpers set state directly, and Game.update then advances it in 20 ms frames.
 */
package dormerix.game;

import static dormerix.game.GameDriver.*;
import static org.junit.Assert.*;

import dormerix.core.*;
import dormerix.graphics.*;
import dormerix.menu.*;
import dormerix.selection.LevelSelectScreen;
import dormerix.ui.Navigator;

import java.util.*;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

/** The rules the jobs rest on, run in the started game (on its frame loop where they navigate). */
public class RulesTest {
  @Before
  public void mainMenu() throws Exception {
    // Runs before every test, so each one begins from the state home leaves rather than from the
    // previous test's screens.
    home();
  }

  /** Game.update in 20 ms frames until done holds; returns the game time that took. */
  static int run(int limitMs, BooleanSupplier done) {
    // The count matches the game time advanced, always a multiple of 20. The limit is checked
    // before each update, so a condition that never holds fails the test instead of looping
    // forever.
    int t = 0;
    for (; !done.getAsBoolean(); t += 20) {
      assertTrue("still waiting after " + t + " ms", t < limitMs);
      Game.update(20);
    }
    return t;
  }

  /** A level started as LoadingScreen starts one, with no enemy kind to announce. */
  static Scene level() {
    new GameHudScreen();
    Game.stage = new Scene();
    Game.running = true;
    Game.startLevel();
    // Marks every enemy kind as revealed, so no kind counts as new when play starts.
    Arrays.fill(CareerData.revealed, true);
    return Game.stage;
  }

  /**
   * Speed 0 keeps the enemy standing at x. Kind 1 makes it leaping, kind 2 shielded, and any other
   * kind plain.
   */
  static Enemy place(Scene s, int slot, float x, int kind) {
    Enemy e = s.enemies[slot];
    e.active = true;
    e.posX = e.effectX = x;
    e.speed = 0;
    e.leaping = kind == 1;
    e.shielded = kind == 2;
    return e;
  }

  /**
   * Game.levelNumber takes the world and Game.stepCount the level within it. The tests read the
   * star and unlock effects right after construction, so building the screen is what records the
   * result.
   */
  static LevelResultScreen result(int galaxy, int level, int lives) {
    Game.levelNumber = galaxy;
    Game.stepCount = level;
    Constants.lives = lives;
    return new LevelResultScreen();
  }

  @Test
  public void scenariosReadHeaderAndCrlfLinesAndAMissingFileFallsBackToTheFirst() throws Exception {
    Scene scene = new Scene();
    for (int n = 0; n < 40; n++) {
      // Covers worlds 1 to 4 with levels 1 to 10; for example, n = 13 gives /2_4.txt.
      String path = "/" + (n / 10 + 1) + "_" + (n % 10 + 1) + ".txt";
      String raw = new Scanner(getClass().getResourceAsStream(path), "ISO-8859-1").useDelimiter("\\A").next();
      // Once the CRLF pairs are removed, no lone CR or LF may remain.
      assertFalse(path + ": CRLF line ends", raw.replace("\r\n", "").matches("(?s).*[\r\n].*"));
      List<String> lines = Arrays.asList(raw.split("\r\n"));
      scene.loadScenario(path);
      assertEquals(path, Integer.parseInt(lines.get(1)) / 100f, scene.speedScale, 0);
      assertEquals(path, Integer.parseInt(lines.get(3)), scene.levelLength);
      assertEquals(path, lines.subList(5, lines.size()), scene.scenarioLines);
      int spawns = 0;
      for (Object line : scene.scenarioLines) {
        // Each spawn line is a side, L or R, with a kind from 0 to 3, or '-' for an empty turn.
        assertTrue(path + ": " + line, ((String) line).matches("[LR][0-3]|-"));
        spawns += "-".equals(line) ? 0 : 1;
      }
      // Each defeat lowers levelLength by one, so a file with fewer spawns than that could never
      // be finished.
      assertTrue(path + " is winnable", spawns >= scene.levelLength);
    }
    scene.loadScenario("/1_1.txt");
    Vector<?> first = scene.scenarioLines;
    // /4_11.txt is not among the 40 files, so it loads the first level's lines, length and speed.
    scene.loadScenario("/4_11.txt");
    assertEquals(first, scene.scenarioLines);
    assertEquals(4, scene.levelLength);
    assertEquals(1, scene.speedScale, 0);
  }

  @Test
  public void enemiesWalkToNinetyHitAfter350msAndTheLastLifeEndsTheLevel() throws Exception {
    onLoop(() -> {
      Scene s = level(); // the first line comes after 1500 ms
      s.scenarioLines = new Vector<>(Arrays.asList("L0", "-", "R0"));
      s.levelLength = 2;
      Enemy left = s.enemies[0];
      Enemy right = s.enemies[1];
      // The L0 line appears on the left at -500.
      assertEquals(1520, run(2000, () -> left.active));
      assertEquals(-500, left.posX, 0);
      int t = run(4000, () -> right.active);
      assertEquals("'-' spawns nothing but takes its turn", 3040, t);
      assertEquals(500, right.posX, 0);
      // Walked for about t ms: -500 + 0.08 * 3040 is about -257.
      assertEquals("0.08 units a ms", -500 + 0.08 * t, left.posX, 0.1);
      t += run(3000, () -> left.substate > 0);
      // Walking stops at -90: -500 + 0.08 * 5140 would pass it, so the position is held at -90.
      assertEquals(5140, t);
      assertEquals(-90, left.posX, 0);
      assertEquals("the hit comes after 350 ms", 340, run(1000, () -> Constants.lives < 3));
      s.attack(true, false);
      run(6000, () -> right.state == 0 && right.substate > 0);
      assertEquals(90, right.posX, 0);
      run(1000, () -> Constants.lives == 1);
      run(1000, () -> Game.exiting);
      int countdown = run(1000, () -> screen() instanceof LevelResultScreen);
      // The result screen follows the level's end by a countdown of 400 to 500 ms.
      assertTrue(countdown + " ms", countdown >= 400 && countdown <= 500);
      assertEquals(0, Constants.lives);
    });
  }

  @Test
  public void strikesHitTheirSideAndHeightInReachShieldsStunAndCoolDownFor300ms() throws Exception {
    onLoop(() -> {
      Scene s = level();
      // With no scenario lines left, only the placed enemies take part. levelLength is the number
      // of defeats still needed.
      s.scenarioLines.clear();
      s.progress = 1000000;
      s.levelLength = 3;
      Enemy low = place(s, 0, -150, 0);
      Enemy high = place(s, 1, 150, 1);
      Enemy shield = place(s, 2, -100, 2);
      Enemy far = place(s, 3, 161, 0);
      // A low strike to the right misses high, which needs a high strike, and far, which at 161 is
      // out of reach. It also leaves low alone, since low stands on the left.
      s.handleKey(54); // 6: right, low
      assertEquals(0, high.state);
      assertEquals(0, far.state);
      assertEquals(0, low.state);
      // 299 ms after the first strike the cooldown still blocks the next one. One more millisecond
      // reaches 300 and lets it through.
      Game.update(299);
      s.handleKey(52); // 4: left, low, still cooling down
      assertEquals(0, low.state);
      Game.update(1);
      s.handleKey(52);
      assertEquals(2, low.state);
      assertEquals(2, s.levelLength);
      Game.update(300);
      s.handleKey(51); // 3: right, high
      assertEquals(2, high.state);
      Game.update(300);
      s.handleKey(52);
      // The first strike on a shield only stuns for 200 and does not count a defeat. The second
      // strike defeats it, and reaching a levelLength of 0 ends the level.
      assertEquals("the shield takes the strike", 0, shield.state);
      assertEquals(200, shield.stunTimer);
      assertEquals(1, s.levelLength);
      Game.update(300);
      s.handleKey(52);
      assertEquals(2, shield.state);
      assertEquals(0, s.levelLength);
      assertTrue(Game.exiting);
    });
  }

  @Test
  public void resultStarsByLivesUnlockOnlyForwardAndTheLastLevelsBonus() throws Exception {
    onLoop(() -> {
      CareerData.reset();
      CareerData.setMaxUnlockedLevel(5);
      // Stars follow the lives left: two lives give the first two. World 1, level 3 is index 2.
      result(1, 3, 2);
      assertArrayEquals(new int[] {1, 1, 0}, CareerData.levels[2].stars);
      assertEquals("a replay keeps the progress", 5, CareerData.getMaxUnlockedLevel());
      result(1, 3, 3);
      assertArrayEquals(new int[] {1, 1, 1}, CareerData.levels[2].stars);
      // World 1, level 6 is index 5, so completing it unlocks index 6. A replay of an earlier
      // level leaves the maximum where it was.
      assertArrayEquals(new boolean[] {true, false, false}, (boolean[]) get(result(1, 6, 1), "starsEarned"));
      assertEquals(6, CareerData.getMaxUnlockedLevel());
      // With 0 lives the level is not completed, so it unlocks nothing and earns no star.
      assertFalse(get(result(1, 7, 0), "levelCompleted"));
      assertEquals(6, CareerData.getMaxUnlockedLevel());
      assertEquals(0, CareerData.getStars(6, 0));
      // Completing the last level, index 39, raises the maximum to 40.
      CareerData.setMaxUnlockedLevel(39);
      Navigator.show(result(4, 10, 1));
      assertEquals(40, CareerData.getMaxUnlockedLevel());
    });
    // The first completion of the last level leads to GameWinScreen and from there to the main
    // menu.
    key(GameWinScreen.class, OK);
    key(MainMenu.class, OK);
    onLoop(() -> Navigator.show(result(4, 10, 3)));
    assertFalse("only the first completion", get(screen(), "bonusUnlocked"));
    key(LoadingScreen.class, OK);
    // 410 stands for world 4, level 10.
    assertEquals("OK plays the last level again", 410, Game.levelNumber * 100 + Game.stepCount);
    onLoop(() -> Navigator.show(result(4, 10, 3)));
    key(MainMenu.class, BACK); // after the last level
    onLoop(() -> Navigator.show(result(2, 4, 3)));
    // BACK from a world 2 result opens level select at worldIndex 1.
    key(LevelSelectScreen.class, BACK);
    assertEquals(1, (int) get(LevelSelectScreen.class, "worldIndex"));
  }

  @Test
  public void careerRoundTripAnEmptyRecordAndCountStarsPerWorld() throws Exception {
    CareerData.reset();
    for (int i = 0; i < 40; i++) {
      // Each level gets the star numbered i % 3. Level 8 then gets star 0 as well, beside its star
      // 2.
      CareerData.unlockStar(i, i % 3, 1);
    }
    CareerData.unlockStar(8, 0, 1);
    CareerData.setMaxUnlockedLevel(39);
    CareerData.save();
    CareerData.reset();
    CareerData.load();
    assertEquals(39, CareerData.getMaxUnlockedLevel());
    for (int i = 0; i < 40; i++) {
      for (int star = 0; star < 3; star++) {
        assertEquals(star == i % 3 || i == 8 && star == 0 ? 1 : 0, CareerData.getStars(i, star));
      }
    }
    // World 0 holds levels 0 to 9, one star each, plus level 8's extra star: 11. World 3 has 10,
    // and worlds outside 0 to 3 count 0.
    assertEquals(11, CareerData.countStars(0));
    assertEquals(10, CareerData.countStars(3));
    assertEquals(0, CareerData.countStars(4));
    assertEquals(0, CareerData.countStars(-1));
    RecordStore store = RecordStore.openRecordStore("UserCareer", false);
    // Overwrites record 1 of the career store with zero bytes.
    store.setRecord(1, new byte[0], 0, 0);
    store.closeRecordStore();
    try {
      CareerData.load();
      assertEquals("an empty record gives a fresh career", 0, CareerData.getMaxUnlockedLevel());
    } finally {
      CareerData.reset();
      // Leaves a saved fresh career behind, even if the assertion fails.
      CareerData.save(); // a record the next start can read
    }
  }

  @Test
  public void textsFallBackToEnglishAndUnknownIdsReadAsThemselves() {
    // Language 1 is German and language 0 English. A loader made for one language still answers
    // English for a language it does not hold.
    TextLoader german = TextLoader.load("/gameTexts.EEE", 1);
    assertEquals("Spielen", german.getText(1, "TID_PLAY"));
    assertEquals("Play", german.getText(0, "TID_PLAY"));
    assertEquals("a language the table does not hold", "Play", german.getText(7, "TID_PLAY"));
    assertEquals("Oyna", TextLoader.load("/gameTexts.EEE", 7).getText(7, "TID_PLAY"));
    assertEquals("a language without a block", "Play", TextLoader.load("/gameTexts.EEE", 8).getText(8, "TID_PLAY"));
    // The English row holds the Turkish language's own name. An id the table lacks comes back
    // unchanged.
    assertEquals("Türkçe", german.getText(0, "TID_TUR"));
    assertEquals("TID_NONE", german.getText(1, "TID_NONE"));
  }

  @Test
  public void navigatorPushReplaceRemoveAndStep() throws Exception {
    onLoop(() -> {
      int[] laidOut = {0};
      Navigator a = new Navigator() {
        public void layoutMenu() {
          laidOut[0]++;
        }
      };
      Navigator b = new Navigator();
      Navigator c = new Navigator();
      a.done = true;
      // show clears done and calls layoutMenu once.
      Navigator.show(a);
      assertFalse("shown afresh", a.done);
      assertEquals(1, laidOut[0]);
      Navigator.push(b);
      assertSame(a, b.getNextScreen());
      // replace puts c in b's place, so c's next screen is a.
      Navigator.replace(c);
      assertSame(c, screen());
      assertSame("in b's place", a, c.getNextScreen());
      Navigator.step();
      assertSame("not done: stays", c, screen());
      c.done = true;
      // step moves on only once the current screen is done. Returning to a lays it out again.
      Navigator.step();
      assertSame(a, screen());
      assertEquals(2, laidOut[0]);
      Navigator.push(b);
      // remove takes that screen out of b's chain of next screens. With the chain empty, a done b
      // steps to MainMenu and sets Device.state to 3.
      b.remove(c);
      assertSame(a, b.getNextScreen());
      b.remove(a);
      b.done = true;
      Device.state = 0;
      Navigator.step();
      assertTrue("no next screen: the main menu", screen() instanceof MainMenu);
      assertEquals(3, Device.state);
    });
  }

  @Test
  public void theLevelFitsTheDesignAreaToTheScreen() throws Exception {
    onLoop(() -> {
      Device.width = 176;
      Device.height = 220;
      // At 176x220 the scale is 220 / 800. After W and H are restored, layout gives 0.4 again.
      Game.layoutScreen();
      Device.width = W;
      Device.height = H;
      assertEquals("220 / 800", 0.275f, Game.scale, 0.0001f);
      assertEquals(22, Camera.cameraX, 0.01f);
      assertEquals(0, Camera.cameraY, 0.01f);
      Game.layoutScreen();
      assertEquals(0.4f, Game.scale, 0.0001f);
    });
  }

  @Test
  public void painterDrawsRectanglesAndRegionsWhereAsked() throws Exception {
    Image target = Image.createImage(8, 8);
    // A 2x2 image with a red left column and a blue right column.
    SpriteImage pair = new SpriteImage(Image.createRGBImage(new int[] {0xffff0000, 0xff0000ff, 0xffff0000, 0xff0000ff}, 2, 2, false));
    int[] px = new int[64];
    onLoop(() -> {
      // Saves the screen canvas so it can be restored after drawing into the 8x8 target.
      Graphics screen = Painter.getCanvas();
      Painter.setCanvas(target.getGraphics());
      Painter.fillRectWithColor(0x000000, 0, 0, 8, 8);
      Painter.setColor(0x00ff00);
      Painter.fillRect(2, 0, 2, 1);
      Painter.fillRectWithColor(0xffffff, 5, 1, 1, 1);
      // With the bottom-left anchor at (2, 4), the image fills rows 2 to 3 and columns 2 to 3,
      // mirrored so blue is on the left.
      Painter.drawImageRegion(pair, 0, 0, 2, 2, Sprite.TRANS_MIRROR, 2, 4, Graphics.BOTTOM | Graphics.LEFT);
      Painter.drawSpriteRegion(pair, 0, 6, 0.5f, 0, 0.5f, 1);
      Painter.setCanvas(screen);
      // Each pixel sits at index y * 8 + x.
      target.getRGB(px, 0, 8, 0, 0, 8, 8);
    });
    assertEquals("left of the rectangle", 0xff000000, px[1]);
    assertEquals(0xff00ff00, px[2]);
    assertEquals(0xffffffff, px[8 + 5]);
    assertEquals("mirrored, bottom-anchored", 0xff0000ff, px[3 * 8 + 2]);
    assertEquals(0xffff0000, px[3 * 8 + 3]);
    // The region starting halfway across draws only the blue column at (0, 6), leaving (1, 6)
    // black.
    assertEquals("the right half alone", 0xff0000ff, px[6 * 8]);
    assertEquals(0xff000000, px[6 * 8 + 1]);
  }
}
