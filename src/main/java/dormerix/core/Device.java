package dormerix.core;

import dormerix.engine.EngineModule;
import dormerix.game.CareerData;
import dormerix.game.Game;
import dormerix.game.GameEngine;
import dormerix.menu.MainMenu;
import dormerix.system.Application;
import dormerix.system.Assets;
import dormerix.system.Layout;
import dormerix.system.SaveRecord;
import dormerix.system.Strings;
import dormerix.ui.Navigator;
import dormerix.ui.Screen;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * The phone as the game sees it: screen size, font, texts, the game state (3 menus, 4 a level is
 * loaded), the frame clock and the queue of key and pointer events.
 */
public final class Device {
  public static final int softKeyLeft = -6;
  public static final int softKeyRight = -7;

  public static int width;
  public static int height;
  public static TextRenderer font;
  public static TextLoader texts;
  public static int state = 0;
  public static boolean freeTrial = false;
  public static boolean hideImages = false;
  public static final Music music = new Music();

  private static long frameStart;
  private static final Vector events = new Vector();
  private static EngineModule engine;

  public static void init(int screenWidth, int screenHeight) {
    width = screenWidth;
    height = screenHeight;
    font = new TextRenderer(Font.getDefaultFont());
    texts = TextLoader.load("/gameTexts.EEE", Strings.language);
    Layout.init(width, height);
  }

  public static TextRenderer getFont(int style) {
    return style == 0 ? font : new TextRenderer(Font.getFont(Font.FACE_SYSTEM, style, Font.SIZE_MEDIUM));
  }

  public static long now() {
    return System.currentTimeMillis();
  }

  public static void resetTimer() {
    frameStart = now();
  }

  /** Milliseconds since the last frame began (or since resetTimer), and a new frame begins. */
  public static long nextFrame() {
    long start = now();
    long elapsed = start - frameStart;
    frameStart = start;
    return elapsed;
  }

  /** Queues an InputEvent or a TouchInput; the frame loop takes them in order. */
  public static void queue(Object event) {
    events.addElement(event);
  }

  public static Object takeEvent() {
    synchronized (events) {
      if (events.isEmpty()) {
        return null;
      }
      Object event = events.elementAt(0);
      events.removeElementAt(0);
      return event;
    }
  }

  /** Drops the queued events and the held keys and buttons of the current screen. */
  public static void flushInput() {
    events.removeAllElements();
    if (Navigator.currentScreen() != null) {
      Navigator.currentScreen().clearPending();
    }
  }

  public static void resetInput() {
    flushInput();
  }

  /** A drag or release on the playfield has struck: the drags queued behind it are dropped. */
  public static void handleTouch() {
    synchronized (events) {
      for (int i = events.size() - 1; i >= 0; i--) {
        Object event = events.elementAt(i);
        if (event instanceof TouchInput && ((TouchInput) event).type == 1) {
          events.removeElementAt(i);
        }
      }
    }
  }

  public static void loadAssets() {
    Assets.load();
    CareerData.load();
    engine = new GameEngine();
    engine.init();
  }

  public static EngineModule mapLoader() {
    return engine;
  }

  /** Moves on to the main menu. */
  public static void advance() {
    state = 3;
    Navigator.show(new MainMenu());
  }

  /** Ends the level and saves the career. */
  public static void stopGame() {
    Game.running = false;
    state = 3;
    CareerData.save();
  }

  public static void exitApp() {
    Application.getInstance().exit();
  }

  /** True when a saved career was found. */
  public static boolean hasCareer() {
    SaveRecord record = SaveRecord.openForReading("UserCareer");
    if (record == null) {
      return false;
    }
    boolean found = record.getInputStream() != null;
    record.close();
    return found;
  }

  /**
   * After a language change: the menu screens that the current screen returns to are built anew,
   * so that their labels are in the new language.
   */
  public static void refreshTexts() {
    for (Navigator s = Navigator.currentScreen(); s != null && s.getNextScreen() instanceof Screen; s = s.getNextScreen()) {
      Navigator old = s.getNextScreen();
      try {
        Navigator fresh = (Navigator) old.getClass().newInstance();
        fresh.setNextScreen(old.getNextScreen());
        s.setNextScreen(fresh);
      } catch (Exception e) {
        return;
      }
    }
  }
}
