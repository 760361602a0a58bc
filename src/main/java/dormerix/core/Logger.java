package dormerix.core;

/**
 * Console log. The level is a bit flag (8 warning, 16 loading) printed before the message.
 */
public final class Logger {
  public static void log(int level, String message) {
    System.out.println("[" + level + "] " + message);
  }
}
