/*
 * Plays one looping MIDI tune at a time from a packed resource, at the volume in SoundSettings.
 * disable stops the tune and makes play return before opening anything until enable is called.
 */
package dormerix.core;

import dormerix.system.Resources;
import dormerix.system.SoundSettings;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * The one tune that plays: a looping MIDI player at SoundSettings.volume. While disabled, play
 * does nothing.
 */
public final class Music {
  private Player player;
  private boolean enabled = true;

  public void play(String path) {
    // Closing the earlier player first means at most one tune sounds, even when play is called
    // twice in a row.
    stop();
    InputStream stream = enabled ? Resources.open(path) : null;
    if (stream == null) {
      return;
    }
    try {
      player = Manager.createPlayer(stream, "audio/midi");
      player.realize();
      // A loop count of -1 repeats the tune without end.
      player.setLoopCount(-1);
      VolumeControl volume = (VolumeControl) player.getControl("VolumeControl");
      // Without a volume control, the tune plays at the phone's own level.
      if (volume != null) {
        volume.setLevel(SoundSettings.volume);
      }
      player.start();
    } catch (Exception e) {
      Logger.log(8, "Music " + path + " cannot play: " + e);
    }
  }

  /** Stops the tune where it is; play starts a tune again. */
  public void pause() {
    // The player stays open here, so a later stop still closes it.
    if (player != null) {
      try {
        player.stop();
      } catch (MediaException e) {
        Logger.log(8, "Music cannot pause: " + e);
      }
    }
  }

  public void stop() {
    if (player != null) {
      player.close();
      player = null;
    }
  }

  public void enable() {
    enabled = true;
  }

  public void disable() {
    enabled = false;
    stop();
  }
}
