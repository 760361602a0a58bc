/*
 * Holds one shared java.util.Random; init must run before setSeed reseeds it.
 */
package dormerix.core;

import java.util.Random;

/**
 * The game's one random source.
 */
public final class Randomizer {
  private static Random random;

  public static void init() {
    random = new Random();
  }

  public static void setSeed(int seed) {
    random.setSeed(seed);
  }
}
