package dormerix.system;

import dormerix.core.Device;
import dormerix.core.InputEvent;
import dormerix.core.TouchInput;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * The game's one canvas: it queues keys and touches for the frame loop.
 */
final class GameView extends GameCanvas {
  /**
   * Passing false keeps the usual keyPressed and keyReleased callbacks, which the methods below
   * turn into queued events.
   */
  GameView() {
    super(false);
  }

  /**
   * Returns the canvas's off-screen buffer; Painter draws on it and GameApplication shows it
   * through flushGraphics.
   */
  Graphics graphics() {
    return getGraphics();
  }

  /**
   * Each callback only queues an event, so the frame loop thread handles keys and touches in
   * arrival order.
   */
  protected void keyPressed(int keyCode) {
    Device.queue(new InputEvent(keyCode, false));
  }

  protected void keyReleased(int keyCode) {
    Device.queue(new InputEvent(keyCode, true));
  }

  protected void pointerPressed(int x, int y) {
    Device.queue(new TouchInput(0, x, y));
  }

  protected void pointerDragged(int x, int y) {
    Device.queue(new TouchInput(1, x, y));
  }

  protected void pointerReleased(int x, int y) {
    Device.queue(new TouchInput(2, x, y));
  }
}
