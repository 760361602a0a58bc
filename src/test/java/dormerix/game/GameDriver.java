package dormerix.game;

import static org.junit.Assert.fail;

import dormerix.core.Device;
import dormerix.menu.*;
import dormerix.system.*;
import dormerix.ui.*;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/** Runs the real game in MicroEmulator (240x320, memory record stores); drives it as a player. */
public final class GameDriver {
  static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;
  static final int OK = Device.softKeyLeft, BACK = Device.softKeyRight;
  static final int W = 240, H = 320;
  private static boolean launched;

  interface Step {
    void run() throws Exception;
  }

  /** The running game on a new main menu (state 3), in English with sound on, at level 1-1. */
  static void home() throws Exception {
    if (!alive()) {
      start();
      waitFor("the main menu", 15000, () -> screen() instanceof MainMenu);
    }
    onLoop(() -> {
      Device.state = 3;
      Game.running = Game.paused = false;
      Strings.language = 0;
      Strings.soundOn = true;
      SoundSettings.volume = SoundSettings.defaultVolume;
      Game.levelNumber = Game.stepCount = Game.playerNumber = 1;
      Device.flushInput();
      Device.advance();
    });
  }

  /** Starts the MIDlet (the first time, or anew after it ended) and waits for its splash. */
  static void start() throws Exception {
    Object old = Application.instance;
    Navigator.show(null);
    if (!launched) {
      launched = true;
      Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "" + W, "" + H, GameApplication.class.getName()});
    } else {
      ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
    }
    waitFor("the splash", 5000, () -> Application.instance != old && screen() instanceof SplashScreen);
  }

  /** Ends the MIDlet as the phone does. */
  static void stop() throws Exception {
    MIDletBridge.getMIDletAccess(Application.instance).destroyApp(true);
    Thread.sleep(100); // the frame loop's last frame
  }

  /** Taps the exit dialog's yes and waits until the MIDlet has ended: destroyApp has returned (and saved). */
  static void exitYes() throws Exception {
    Application game = Application.instance;
    display().pointerPressed(4, H - 4); // the frame loop ends, so no settling
    display().pointerReleased(4, H - 4);
    waitFor("the MIDlet to end", 5000, () -> !alive() && MIDletBridge.getCurrentMIDlet() != game);
  }

  static boolean alive() {
    return launched && (Boolean) get(Application.instance, "running");
  }

  static Navigator screen() {
    return Navigator.currentScreen();
  }

  static DisplayAccess display() {
    return MIDletBridge.getMIDletAccess(Application.instance).getDisplayAccess();
  }

  static void key(int... codes) throws Exception {
    for (int code : codes) {
      display().keyPressed(code);
      display().keyReleased(code);
      settle();
    }
  }

  static void key(Class<?> next, int... codes) throws Exception {
    key(codes);
    expect(next);
  }

  static void touch(int x, int y) throws Exception {
    display().pointerPressed(x, y);
    display().pointerReleased(x, y);
    settle();
  }

  static void touchButton(int id) throws Exception {
    ArrowButton b = (ArrowButton) screen().findItem(id);
    touch(b.x + 4, b.y + 4);
  }

  /** Touches line i of the screen's text list where it is drawn. */
  static void touchRow(int i) throws Exception {
    Navigator s = screen();
    int line = Device.font.getHeight() + 8;
    int top = (Integer) get(s, "y") + ((Integer) get(s, "height") - (Integer) get(s, "textCount") * line) / 2 - (Integer) get(s, "scrollY");
    touch(W / 2, top + i * line + line / 2);
  }

  static void ok() throws Exception {
    touch(4, H - 4); // the primary soft button, bottom left
  }

  static void back() throws Exception {
    touch(W - 4, H - 4); // the secondary soft button (or the HUD's pause button), bottom right
  }

  /** Waits until the emulator has delivered the input and the frame loop has acted on it. */
  static void settle() throws Exception {
    CountDownLatch delivered = new CountDownLatch(1);
    display().getDisplay().callSerially(delivered::countDown);
    if (!delivered.await(5, TimeUnit.SECONDS)) {
      fail("the emulator delivers no input");
    }
    for (int frame = 0; frame < 3; frame++) {
      onLoop(() -> { });
    }
  }

  /** Runs step on the frame loop's thread, after the screens' painting and before Navigator.step. */
  static void onLoop(Step step) throws Exception {
    Throwable[] error = {null};
    CountDownLatch ran = new CountDownLatch(1);
    Navigator.setOverlay(new Navigator() {
      public void paint() {
        Navigator.setOverlay(null);
        try {
          step.run();
        } catch (Throwable t) {
          error[0] = t;
        }
        ran.countDown();
      }
    });
    if (!ran.await(10, TimeUnit.SECONDS)) {
      fail("the frame loop stands still");
    }
    if (error[0] != null) {
      throw new AssertionError("on the frame loop: " + error[0], error[0]);
    }
  }

  static void expect(Class<?> screenClass) throws InterruptedException {
    waitFor(screenClass.getSimpleName(), 5000, () -> screenClass.isInstance(screen()));
  }

  static void waitFor(String what, long ms, BooleanSupplier condition) throws InterruptedException {
    long end = System.currentTimeMillis() + ms;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        fail("timed out waiting for " + what + " (screen " + screen() + ", state " + Device.state + ")");
      }
      Thread.sleep(5);
    }
  }

  /** A field of an object (or a static one of a class). */
  @SuppressWarnings("unchecked")
  static <T> T get(Object owner, String name) {
    for (Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass(); c != null; c = c.getSuperclass()) {
      try {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner instanceof Class ? null : owner);
      } catch (ReflectiveOperationException e) {
        // look in the superclass
      }
    }
    throw new AssertionError("no field " + name);
  }

  static String text(Object owner, String box) {
    java.util.Vector<String> lines = get(get(owner, box), "lines");
    return String.join(" ", lines);
  }
}
