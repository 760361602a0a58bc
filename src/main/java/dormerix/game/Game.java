/*
 * Runs a level on a 480x800 design area. layoutScreen fits that area to the device, and loadLevel
 * creates the Scene. startLevel, which needs that Scene, loads the step's scenario file and resets
 * counters. update(delta) advances timers and the enemy state machines, spawns enemies from
 * scenario lines, and after the last life ends it counts down to the result screen. render draws
 * the player and enemies from the same shared Scene and Enemy fields.
 */
package dormerix.game;

import dormerix.core.Device;
import dormerix.core.Logger;
import dormerix.graphics.Painter;
import dormerix.graphics.SpriteImage;
import dormerix.menu.GameHudScreen;
import dormerix.menu.LevelResultScreen;
import dormerix.ui.Navigator;

public final class Game {
  public static int stepCount = 1;
  public static int levelNumber = 1;
  public static int playerNumber = 1;
  public static Scene stage = null;
  private static float offsetX = 0.0f;
  private static float offsetY = 0.0f;
  public static float scale = 1.0f;
  public static boolean paused = false;
  private static int lastDelta = 0;
  private static int elapsedTime = 0;
  private static int updateCount = 0;
  public static boolean running = false;
  public static boolean exiting = false;
  private static int exitCountdown = 0;
  private static int exitMode = 0;
  private static SpriteImage backdrop = null;
  private static float spareValue = 0.0f;

  /**
   * Steps run from 1 to 10 within a level. Level 2, step 10 becomes level 3, step 1.
   */
  public static void advanceStep() {
    if (stepCount < 10) {
      stepCount++;
      return;
    }
    levelNumber++;
    stepCount = 1;
  }

  /**
   * The smaller ratio is used so the design area fits, centred. A 480x854 screen gives scale 1,
   * offsetX 0 and offsetY 27.
   */
  public static void layoutScreen() {
    float fitX = ((float) Device.width) / 480.0f;
    float fitY = ((float) Device.height) / 800.0f;
    if (fitX < fitY) {
      scale = fitX;
    } else {
      scale = fitY;
    }
    offsetX = (((float) Device.width) - (480.0f * scale)) / 2.0f;
    offsetY = (((float) Device.height) - (800.0f * scale)) / 2.0f;
    Camera.cameraX = offsetX;
    Camera.cameraY = offsetY;
  }

  public static void loadLevel() {
    Logger.log(16, "Load2 Start");
    Camera.reset();
    stage = new Scene();
    elapsedTime = 0;
    // running must be true for update and drawBackground to act.
    running = true;
    Device.resetTimer();
    Device.flushInput();
  }

  public static void startLevel() {
    paused = false;
    updateCount = 0;
    Device.resetTimer();
    exiting = false;
    exitCountdown = 0;
    exitMode = 0;
    Scene world = stage;
    Constants.resetLives();
    // Level 2, step 3 loads "/2_3.txt".
    world.loadScenario(new StringBuffer("/").append(levelNumber).append("_").append(stepCount).append(".txt").toString());
    world.facingLeft = false;
    world.cooldown = 0;
    world.hitCount = 0;
    GameHudScreen.instance.setReadyText();
    // The first spawn comes after 1500 units of delta.
    world.progress = 1500;
  }

  public static int getStartLevel() {
    return 1;
  }

  public static void update(int delta) {
    if (running && !paused) {
      lastDelta = delta;
      elapsedTime += lastDelta;
      updateCount++;
      Scene world = stage;
      // hitCount doubles as the player's animation clock in render.
      world.hitCount += delta;
      if (!exiting) {
        if (world.cooldown > 0) {
          world.cooldown -= delta;
          // When the strike period ends, hitCount is reset so the idle animation restarts at frame
          // 0.
          if (world.cooldown <= 0) {
            world.cooldown = 0;
            world.hitCount = 0;
          }
        }
        for (int i = 0; i < world.enemies.length; i++) {
          Enemy mob = world.enemies[i];
          if (mob.active) {
            if (mob.stunTimer > 0) {
              mob.stunTimer -= delta;
              if (mob.stunTimer < 0) {
                mob.stunTimer = 0;
              }
            }
            if (mob.teleportTimer > 0) {
              mob.teleportTimer -= delta;
              if (mob.teleportTimer < 0) {
                mob.teleportTimer = 0;
              }
            }
            // State 2 is dying. The enemy sinks by 0.2 per unit and is freed at substate 500, so
            // render's deadFrames index stays 0 or 1.
            if (mob.state == 2) {
              mob.substate += delta;
              if (mob.jumpHeight > 0.0f) {
                mob.jumpHeight -= 0.2f * delta;
                if (mob.jumpHeight < 0.0f) {
                  mob.jumpHeight = 0.0f;
                }
              }
              if (mob.substate >= 500) {
                mob.active = false;
              }
            } else if (mob.state == 1) {
              mob.substate += delta;
              if (mob.jumpHeight > 0.0f) {
                // Height falls linearly from 50 to 0 over 350 units, giving 25 at substate 175.
                // Afterwards the enemy walks again from state 0.
                mob.jumpHeight = 50.0f - ((50.0f * mob.substate) / 350.0f);
              }
              if (mob.substate > 350) {
                mob.leaping = false;
                mob.state = 0;
                mob.substate = 0;
              }
            } else if (mob.state == 0) {
              // Substate 0 is the approach. Left-side enemies (negative posX) move right,
              // right-side ones move left, and both stop at ±90, where a nonzero substate starts
              // the attack.
              if (mob.substate == 0) {
                if (mob.posX < 0.0f) {
                  mob.posX += ((float) delta) * mob.speed;
                  if (mob.leaping && mob.posX > -180.0f) {
                    // This parabola is 0 at |posX| 180 and 100 at 90. At 135 it gives 100 - 100 *
                    // 0.25 = 75.
                    mob.jumpHeight = 100.0f - 100.0f * ((Math.abs(mob.posX) - 90.0f) / 90.0f) * ((Math.abs(mob.posX) - 90.0f) / 90.0f);
                  }
                  if (mob.posX > -90.0f) {
                    mob.posX = -90.0f;
                    mob.substate += delta;
                  } else if (mob.jumping && mob.posX > -160.0f) {
                    mob.jumping = false;
                    mob.teleportTimer = 200;
                    mob.effectX = mob.posX;
                    mob.posX = -mob.posX;
                  }
                } else {
                  mob.posX -= ((float) delta) * mob.speed;
                  if (mob.leaping && mob.posX < 180.0f) {
                    mob.jumpHeight = 100.0f - 100.0f * ((Math.abs(mob.posX) - 90.0f) / 90.0f) * ((Math.abs(mob.posX) - 90.0f) / 90.0f);
                  }
                  if (mob.posX < 90.0f) {
                    mob.posX = 90.0f;
                    mob.substate += delta;
                  } else if (mob.jumping && mob.posX < 160.0f) {
                    mob.jumping = false;
                    mob.teleportTimer = 200;
                    mob.effectX = mob.posX;
                    mob.posX = -mob.posX;
                  }
                }
                if (mob.shielded) {
                  // The shield follows the enemy while it is shielded.
                  mob.effectX = mob.posX;
                }
              } else {
                mob.substate += delta;
                if (mob.jumpHeight > 0.0f) {
                  // An airborne attacker drops from 100 toward 50 over 350 units.
                  mob.jumpHeight = 100.0f - ((50.0f * mob.substate) / 350.0f);
                }
                if (mob.substate > 350) {
                  // Each finished attack costs a life. Reaching zero starts the exit and zeroes
                  // hitCount so the death animation starts at frame 0.
                  Constants.lives--;
                  if (Constants.lives == 0) {
                    triggerExit();
                    world.hitCount = 0;
                  }
                  mob.state = 1;
                  mob.substate = 0;
                }
              }
            }
          }
        }
        world.progress -= delta;
        // Spawning waits for the countdown and a positive levelLength. The timer is reset even
        // when no lines remain.
        if (world.progress < 0 && world.levelLength > 0) {
          Scene level = world;
          if (!world.scenarioLines.isEmpty()) {
            // spawn code: first char is the side ('L' = left, '-' = none), second the enemy kind
            String spawnCode = (String) level.scenarioLines.elementAt(0);
            level.scenarioLines.removeElementAt(0);
            if (spawnCode.charAt(0) != '-') {
              // Any side character other than 'L' or '-' spawns on the right at 500.
              int startX = 500;
              if (spawnCode.charAt(0) == 'L') {
                startX = -500;
              }
              // The digit selects the behaviour: 1 is leaping, 2 is shielded, 3 is jumping,
              // and any other digit is plain. It also indexes CareerData.revealed, so it must be
              // in range.
              int kind = spawnCode.charAt(1) - '0';
              // The first inactive slot is reused. If every slot is active, the line is consumed
              // with no enemy.
              for (int slot = 0; slot < level.enemies.length; slot++) {
                if (!level.enemies[slot].active) {
                  Enemy mob2 = level.enemies[slot];
                  float f2 = level.speedScale * 8.0f;
                  mob2.active = true;
                  mob2.state = 0;
                  mob2.substate = 0;
                  mob2.effectX = startX;
                  mob2.posX = startX;
                  // At speedScale 1 the speed is 0.08 per unit, so reaching 90 from 500 takes 410
                  // / 0.08 = 5125 units.
                  mob2.speed = 0.01f * f2;
                  mob2.stunTimer = 0;
                  mob2.teleportTimer = 0;
                  mob2.jumping = false;
                  mob2.shielded = false;
                  mob2.leaping = false;
                  switch (kind) {
                    case 1:
                      mob2.leaping = true;
                      break;
                    case 2:
                      mob2.shielded = true;
                      break;
                    case 3:
                      mob2.jumping = true;
                      break;
                    default:
                      break;
                  }
                  mob2.jumpHeight = 0.0f;
                  // The HUD announces each kind only the first time it appears.
                  if (!CareerData.revealed[kind]) {
                    CareerData.revealed[kind] = true;
                    GameHudScreen.instance.announceOpponent(kind);
                  }
                  break;
                }
              }
            }
          }
          // speedScale 1.5 gives 1000 between spawns.
          level.progress = (int) (1500.0f / level.speedScale);
          GameHudScreen.instance.setEnemiesLeft(level.levelLength);
        }
      }
      // Exiting stops enemy logic, but time still counts. When the 500-unit countdown ends, the
      // current screen and overlay are cleared before the result screen is shown.
      if (running && exiting && exitCountdown > 0) {
        exitCountdown -= delta;
        if (exitCountdown <= 0) {
          exitCountdown = 0;
          if (exitMode != 0) {
            Navigator.show(null);
            Navigator.setOverlay(null);
            Navigator.show(new LevelResultScreen());
          }
        }
      }
    }
  }

  /**
   * Fills the screen with a fixed colour only while a level runs.
   */
  public static void drawBackground() {
    if (running) {
      Painter.fillScreen(8947967);
    }
  }

  public static void render() {
    // The background is drawn in screen pixels, not through Camera, so it is not letterboxed.
    Painter.drawSpriteFlipped(stage.background, 0.0f, 0.0f, 0.0f, 0.0f, Device.height, 1.0f, 1.0f);
    Scene world = stage;
    if (Constants.lives == 0) {
      // With no lives left, death frame 0 shows for 200 units after the exit starts, then frame 1.
      Camera.drawSpriteCentered(world.deadFrames[world.hitCount < 200 ? 0 : 1], 240.0f, 330.0f, 256.0f, 256.0f, world.facingLeft);
    } else if (world.cooldown > 0) {
      Camera.drawSpriteCentered(world.strikeFrames[world.strikeFrame], 240.0f, 330.0f, 256.0f, 256.0f, world.facingLeft);
    } else {
      // The idle animation alternates frames every 500 units.
      Camera.drawSpriteCentered(world.idleFrames[(world.hitCount / 500) % 2], 240.0f, 330.0f, 256.0f, 256.0f, world.facingLeft);
    }
    for (int i = 0; i < world.enemies.length; i++) {
      Enemy mob = world.enemies[i];
      if (mob.active) {
        if (mob.state == 2) {
          // Enemies are drawn at their screen centre plus posX, raised by jumpHeight. Those on the
          // right are mirrored.
          Camera.drawSpriteCentered(mob.deadFrames[mob.substate / 250], mob.screenCenterX + mob.posX, mob.screenCenterY - mob.jumpHeight, mob.scaleX, mob.scaleY, mob.posX > 0.0f);
        } else if (mob.state == 1) {
          Camera.drawSpriteCentered(mob.strikeFrames[mob.leaping ? 1 : 0], mob.screenCenterX + mob.posX, mob.screenCenterY - mob.jumpHeight, mob.scaleX, mob.scaleY, mob.posX > 0.0f);
        } else if (mob.jumpHeight > 0.0f) {
          Camera.drawSpriteCentered(mob.jumpFrame, mob.screenCenterX + mob.posX, mob.screenCenterY - mob.jumpHeight, mob.scaleX, mob.scaleY, mob.posX > 0.0f);
        } else {
          // The walking frame toggles every 25 units of posX: posX -130 gives frame 1.
          Camera.drawSpriteCentered(mob.idleFrames[(Math.abs((int) mob.posX) / 25) % 2], mob.screenCenterX + mob.posX, mob.screenCenterY, mob.scaleX, mob.scaleY, mob.posX > 0.0f);
        }
        if (mob.shielded) {
          // The shield is drawn 20 toward the centre.
          Camera.drawSpriteCentered(mob.shieldFrames[0], mob.screenCenterX + mob.effectX + (mob.effectX > 0.0f ? -20 : 20), mob.screenCenterY + 30.0f, 70.0f, 100.0f, mob.effectX > 0.0f);
        } else if (mob.stunTimer > 0) {
          // The stun marker sinks as stunTimer falls: 100 left puts it 20 lower.
          Camera.drawSpriteCentered(mob.shieldFrames[1], mob.screenCenterX + mob.effectX + (mob.effectX > 0.0f ? -20 : 20), mob.screenCenterY + 30.0f + ((200 - mob.stunTimer) / 5.0f), 70.0f, 100.0f, mob.effectX > 0.0f);
        }
        if (mob.teleportTimer > 0) {
          Camera.drawSpriteCentered(mob.teleportFrame, mob.screenCenterX + mob.effectX, mob.screenCenterY, mob.scaleX, mob.scaleY, mob.effectX > 0.0f);
        }
      }
    }
  }

  /**
   * Only the first call while not exiting sets the 500-unit countdown. Later calls are ignored.
   */
  public static void triggerExit() {
    if (!exiting) {
      exiting = true;
      exitCountdown = 500;
      exitMode = -1;
    }
  }
}
