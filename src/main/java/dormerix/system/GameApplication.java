package dormerix.system;

import dormerix.core.Device;
import dormerix.core.InputEvent;
import dormerix.core.TouchInput;
import dormerix.game.AchievementPopup;
import dormerix.game.CareerData;
import dormerix.game.Game;
import dormerix.graphics.Painter;
import dormerix.menu.GameHudScreen;
import dormerix.menu.SplashScreen;
import dormerix.ui.Navigator;

import javax.microedition.lcdui.Display;

/**
 * The MIDlet the phone starts. It shows the full-screen canvas and runs the frame loop on its own
 * thread: input, the screen's update, the engine while a level is loaded, painting, flushing.
 */
public final class GameApplication extends Application implements Runnable {
  private static final int FRAME_MS = 33;

  public boolean musicEnabled = true;

  private GameView canvas;
  private volatile boolean running;

  protected void startApp() {
    if (canvas != null) {
      return;
    }
    canvas = new GameView();
    canvas.setFullScreenMode(true);
    Display.getDisplay(this).setCurrent(canvas);
    running = true;
    new Thread(this).start();
  }

  protected void pauseApp() {
  }

  protected void destroyApp(boolean unconditional) {
    running = false;
    CareerData.save();
    Device.music.stop();
  }

  public void flushGraphics() {
    canvas.flushGraphics();
  }

  public void run() {
    while (running && !canvas.isShown()) {
      pause(10);
    }
    Device.init(canvas.getWidth(), canvas.getHeight());
    Painter.setCanvas(canvas.graphics());
    Navigator.show(new SplashScreen());
    Device.resetTimer();
    while (running) {
      long start = Device.now();
      frame(Device.nextFrame());
      pause(FRAME_MS - (Device.now() - start));
    }
  }

  private static void pause(long ms) {
    try {
      Thread.sleep(Math.max(1, ms));
    } catch (InterruptedException e) {
      // the loop checks running again
    }
  }

  /** One frame of the game, ms after the last one. */
  static void frame(long ms) {
    Object event;
    while ((event = Device.takeEvent()) != null) {
      Navigator screen = Navigator.currentScreen();
      if (event instanceof InputEvent) {
        if (screen != null) {
          screen.handleEvent((InputEvent) event);
        }
        if (Device.state == 4) {
          Device.mapLoader().handleKey((InputEvent) event);
        }
      } else {
        // A touch the screen does not take strikes only in the level itself, running unpaused.
        boolean taken = screen != null && screen.handleTouch((TouchInput) event);
        if (!taken && Device.state == 4 && Navigator.currentScreen() instanceof GameHudScreen && !Game.paused) {
          Device.mapLoader().handleTouch((TouchInput) event);
        }
      }
    }
    if (Navigator.currentScreen() != null) {
      Navigator.currentScreen().update(ms / 1000.0f);
    }
    if (Device.state == 4) {
      Device.mapLoader().update(ms);
      Device.mapLoader().render();
    }
    Navigator.paintScreens();
    AchievementPopup.updateAndDraw();
    Painter.presentFrame();
    Navigator.step();
  }
}
