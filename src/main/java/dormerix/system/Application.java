package dormerix.system;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * The MIDlet base: the one running instance.
 */
public abstract class Application extends MIDlet {
  public static Application instance;

  public Application() {
    instance = this;
  }

  public static Application getInstance() {
    return instance;
  }

  /** Ends the MIDlet as the phone would: destroyApp, then notifyDestroyed. */
  public void exit() {
    try {
      destroyApp(true);
    } catch (MIDletStateChangeException e) {
      // unconditional: the MIDlet ends all the same
    }
    notifyDestroyed();
  }
}
