package dormerix.graphics;

import dormerix.core.Logger;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Loads pictures once: a path loaded again gives the same SpriteImage until it is released.
 */
public final class ImageLoader {
  private static final Hashtable loaded = new Hashtable();

  /** The picture at path, or null when it cannot be read. */
  public static SpriteImage load(String path) {
    SpriteImage sprite = (SpriteImage) loaded.get(path);
    if (sprite == null) {
      try {
        sprite = new SpriteImage(Image.createImage(path));
        loaded.put(path, sprite);
      } catch (IOException e) {
        Logger.log(8, "Image " + path + " cannot load");
      }
    }
    return sprite;
  }

  /** Forgets image, so that its memory can be freed. */
  public static void release(SpriteImage image) {
    for (Enumeration paths = loaded.keys(); paths.hasMoreElements();) {
      Object path = paths.nextElement();
      if (loaded.get(path) == image) {
        loaded.remove(path);
        return;
      }
    }
  }
}
