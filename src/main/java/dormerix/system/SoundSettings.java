package dormerix.system;

/**
 * Music volume, 0 to 100; 0 stands for muted.
 */
public final class SoundSettings {
  public static final int defaultVolume = 80;
  public static int volume = defaultVolume;
}
