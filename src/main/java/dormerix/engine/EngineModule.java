package dormerix.engine;

import dormerix.core.InputEvent;
import dormerix.core.TouchInput;

/**
 * The game engine as the frame loop and the loading screen drive it: init once at start, a level
 * loaded in steps, then update and render each frame while a level is loaded (Device.state 4).
 */
public abstract class EngineModule {
  public abstract int init();

  public abstract int startLoading();

  public abstract int loadResource(String filename);

  public abstract int finishLoading();

  public abstract void update(long frameTime);

  public abstract void render();

  public abstract void handleTouch(TouchInput touch);

  public abstract void handleKey(InputEvent keyEvent);
}
