package dormerix.system;

import java.io.InputStream;

/**
 * Streams of the files packed with the game.
 */
public final class Resources {
  /** The stream of path, or null when the game holds no such file. */
  public static InputStream open(String path) {
    return Resources.class.getResourceAsStream(path);
  }

  /** The first level's scenario, so that a missing level file still plays. */
  public static InputStream openFallback() {
    return open("/1_1.txt");
  }
}
