/*
 * Holds the sprites and combat state for one enemy slot; Scene creates thirty-two of them, and its
 * attack method reads active, posX, state, leaping and shielded. The constructor loads every frame
 * set at once and leaves the slot inactive.
 */
package dormerix.game;

import dormerix.graphics.ImageLoader;
import dormerix.graphics.SpriteImage;

public final class Enemy {
  public boolean active;

  SpriteImage[] idleFrames;
  SpriteImage[] strikeFrames;
  SpriteImage[] deadFrames;
  SpriteImage[] shieldFrames;
  SpriteImage jumpFrame = null;

  float screenCenterX;
  float screenCenterY;
  /**
   * Signed offset from the player: Scene.attack takes negative values as left and positive as
   * right, within 160 either way.
   */
  float posX;
  float effectX;

  int teleportTimer;
  /**
   * Scene.attack sets 2 on a kill and then skips enemies in that state.
   */
  int state;
  int substate;
  int stunTimer;
  boolean leaping;
  boolean shielded;
  boolean jumping;
  float jumpHeight;
  float speed;

  public Enemy() {
    screenCenterX = 240.0F;
    screenCenterY = 330.0F;
    scaleX = 256.0F;
    scaleY = 256.0F;

    idleFrames = new SpriteImage[2];
    for (int i = 0; i < idleFrames.length; i++) {
      idleFrames[i] = ImageLoader.load("/gameplay/enemyIdle" + i + ".png");
    }

    deadFrames = new SpriteImage[2];
    for (int i = 0; i < deadFrames.length; i++) {
      deadFrames[i] = ImageLoader.load("/gameplay/enemyDead" + i + ".png");
    }

    strikeFrames = new SpriteImage[2];
    for (int i = 0; i < strikeFrames.length; i++) {
      strikeFrames[i] = ImageLoader.load("/gameplay/enemyStrike" + i + ".png");
    }
    jumpFrame = ImageLoader.load("/gameplay/enemyJump0.png");
    shieldFrames = new SpriteImage[2];
    for (int i = 0; i < shieldFrames.length; i++) {
      shieldFrames[i] = ImageLoader.load("/gameplay/shield" + i + ".png");
    }

    teleportFrame = ImageLoader.load("/gameplay/teleport.png");
    active = false;
  }

  SpriteImage teleportFrame = null;
  float scaleX;
  float scaleY;
}
