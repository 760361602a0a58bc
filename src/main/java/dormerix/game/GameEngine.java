/*
 * Plugs Game into the engine's module lifecycle: init seeds the randomizer and returns the start
 * level, then startLoading, repeated loadResource calls and finishLoading bring a level up before
 * update and render run each frame. Touches become attacks on Game.stage only while Game.running
 * is set.
 */
package dormerix.game;

import dormerix.core.Device;
import dormerix.core.InputEvent;
import dormerix.core.Logger;
import dormerix.core.Randomizer;
import dormerix.core.TouchInput;
import dormerix.engine.EngineModule;
import dormerix.menu.GameHudScreen;
import dormerix.ui.Navigator;
import dormerix.system.Resources;
import java.io.DataInputStream;
import java.io.InputStream;

public final class GameEngine extends EngineModule {
  private  DataInputStream input = null;
  private int loadStep = 0;

  public final int init() {
    AchievementPopup.load();
    
    Randomizer.init();

    // The int cast binds before the remainder, so the truncated clock value can be negative and
    // the seed lies between -999 and 999.
    Randomizer.setSeed((int) System.currentTimeMillis() % 1000);
    return Game.getStartLevel();
  }

  public final int startLoading() {
    input = null;
    loadStep = 0;
    return 1;
  }

  /**
   * Each call performs one step and advances loadStep, so four calls are needed: open the stream,
   * an empty step, lay out the screen, then load the level and close the stream. Later calls do
   * nothing and return 1; 0 signals a missing resource or an exception.
   */
  public final int loadResource(String filename) {
    try {
      if(loadStep==0) {
        InputStream stream = Resources.open(filename);
        if (stream == null)
          stream = Resources.openFallback();
        if (stream == null) {
          loadStep = 1;
          return 0;
        }
        input = new  DataInputStream(stream);
        loadStep=1;
      }
      else if (loadStep==1) {
        loadStep=2;
      }
      else if (loadStep==2) {
        Game.layoutScreen();
        loadStep=3;
      }
      else if (loadStep==3) {
        Game.loadLevel();
        loadStep=4;
        input.close();
      }
      return 1;
    } catch (Exception e) {
      Logger.log(16,"Engine " + filename + " loading error!!!");
      return 0;
    }
  }

  public final int finishLoading() {
    Navigator.show(new GameHudScreen());
    Game.startLevel();
    Device.resetInput();
    return 1;
  }

  public final void update(long frameTime) {
    Game.update((int)frameTime);
  }

  public final void render() {
    Game.drawBackground();
    Game.render();
  }

  public final void handleTouch(TouchInput touch) {
    if (!Game.running)
      return;
    try {
      // Types 1 and 2 also pass the touch to the device before attacking.
      if (touch.type == 1) {
          Device.handleTouch();
      } else if (touch.type != 0) {
        if (touch.type == 2) {
          Device.handleTouch();
        }
      }
      // Every touch type, 0 included, attacks. Screen coordinates become scene coordinates by
      // subtracting the camera and dividing by scale. For example, x 300 at scale 2 gives 150,
      // which is below 240 and so on the left side. A y below 330 sets high.
      Game.stage.attack((int) ((touch.x - Camera.cameraX) / Game.scale) < 240.0F, (int) ((touch.y - Camera.cameraY) / Game.scale) < 330.0F);
    } catch (Exception e) {
      Logger.log(8,"Warning: Exception when processing touch commands");
      e.printStackTrace();
    }
  }

  public final void handleKey(InputEvent keyEvent) {
    if (!Game.running) return;
  }
}
