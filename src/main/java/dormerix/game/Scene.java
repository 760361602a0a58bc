/*
 * Runs one level from the player's side: the constructor loads the level background, the player's
 * frames and thirty-two enemy slots, loadScenario reads the level's text script, and attack
 * resolves a strike against those enemies. Strikes arrive from touches through GameEngine or from
 * keypad digits through handleKey. Each kill lowers the remaining-enemy count kept in Game.stage,
 * which updates the HUD and ends the level at zero.
 */
package dormerix.game;

import dormerix.graphics.ImageLoader;
import dormerix.graphics.SpriteImage;
import dormerix.menu.GameHudScreen;
import dormerix.system.Resources;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

public final class Scene {
  SpriteImage background = null;
  SpriteImage[] idleFrames;
  SpriteImage[] strikeFrames;
  SpriteImage[] deadFrames;
  /**
   * Enemies still to kill; set from the scenario header and lowered by attack.
   */
  int levelLength;
  int progress;
  float speedScale;
  boolean facingLeft;
  /**
   * attack returns at once while this is above 0.
   */
  int cooldown;
  int strikeFrame;
  int hitCount;
  Enemy[] enemies;

  Vector scenarioLines;

   public Scene() {
    enemies = new Enemy[32];
    levelLength=0;
    progress=0;
    hitCount = 0;
    speedScale = 1f;
    // Asset paths depend on Game.levelNumber and Game.playerNumber, so both must be set before
    // construction.
    background = ImageLoader.load("/gameplay/background" + Game.levelNumber + ".png");
    idleFrames = new SpriteImage[2];
    for (int i = 0; i < idleFrames.length; i++) {
      idleFrames[i] = ImageLoader.load("/gameplay/"+ Game.playerNumber + "_playerIdle" + i + ".png");
    }
    strikeFrames = new SpriteImage[2];
    for (int i = 0; i < strikeFrames.length;i++) {
      strikeFrames[i] = ImageLoader.load("/gameplay/"+ Game.playerNumber + "_playerStrike" + i + ".png");
    }
    deadFrames = new SpriteImage[2];
    for (int i = 0; i < deadFrames.length; i++) {
      deadFrames[i] = ImageLoader.load("/gameplay/"+ Game.playerNumber + "_playerDead" + i + ".png");
    }
    for (int i = 0; i < enemies.length; i++)
      enemies[i] = new Enemy();
  }

  public final void loadScenario(String path) {
    scenarioLines = new Vector();
    try {
      InputStream stream;
      if ((stream = Resources.open(path)) == null) {
        stream = Resources.openFallback();
      }
      if (stream == null)
        return;
      StringBuffer rawBuffer = new StringBuffer();
      int c;
      while ((c = stream.read()) != -1) {
        rawBuffer.append((char) c);
      }
      stream.close();

      StringBuffer lineBuffer = new StringBuffer();
      int j = rawBuffer.length();
      for (int i = 0; i < j; i++) {
        char currentChar;
        if (((currentChar = rawBuffer.charAt(i)) == '\r') || (currentChar == '\n')) {
          String line = lineBuffer.toString();
          scenarioLines.addElement(line);
          // StringBuffer.delete clamps the end to the current length, so this empties the line
          // buffer.
          lineBuffer.delete(0, rawBuffer.length());
          // Each break is taken as two characters, as in CR LF, so the character after it is
          // skipped.
          i++;
        } else {
          lineBuffer.append(currentChar);
        }
      }
      if (lineBuffer.length() > 0) {
        String line = lineBuffer.toString();
        scenarioLines.addElement(line);
        
        lineBuffer.delete(0, rawBuffer.length());
        
      }
    } catch (IOException ex) {
      System.out.println("Error1 scenario reading");
      ex.printStackTrace();
      return;
    }
    // The first five lines form a header and are removed: line two holds the speed as a
    // percentage, so 150 gives 1.5, and line four holds the enemy count. The script needs at least
    // five lines; a missing resource returns earlier, leaving levelLength unchanged.
    scenarioLines.removeElementAt(0);
    speedScale = Integer.parseInt((String) scenarioLines.elementAt(0))/100f;
    scenarioLines.removeElementAt(0);
    scenarioLines.removeElementAt(0);
    levelLength = Integer.parseInt((String) scenarioLines.elementAt(0));
    scenarioLines.removeElementAt(0);
    scenarioLines.removeElementAt(0);
  }
  
  // key codes of the keypad digits 1, 4, 3 and 6
  public final void handleKey(int key) {
    // Keys 1 and 4 strike left, 3 and 6 right; the top-row keys 1 and 3 strike high.
    if (key == Canvas.KEY_NUM1) attack(true, true);
    else if (key == Canvas.KEY_NUM4) attack(true, false);
    else if (key == Canvas.KEY_NUM3) attack(false, true);
    else if (key == Canvas.KEY_NUM6) attack(false, false);
  }

  /**
   * left picks enemies at negative posX, and high must equal the enemy's leaping. The
   * cooldown of 300 starts even when nothing is hit.
   */
  final void attack(boolean left, boolean high) {
    if (cooldown > 0)
      return;
    facingLeft = left;
    cooldown = 300;
    strikeFrame = high?1:0;
    for(int i = 0; i < enemies.length; i++) {
      if(enemies[i].active) {
        if (left) {
          if (!(enemies[i].posX < 0)) continue;
        } else {
          if (!(enemies[i].posX > 0)) continue;
        }
        // Targets must be within 160 of the player; a posX of exactly 0 matches neither side.
        if (!(Math.abs(enemies[i].posX) <= 160)) continue;
        
        if ((enemies[i].state == 2)) continue;
        if (enemies[i].leaping!=high) continue;
        // A shielded enemy loses its shield (stunTimer 200 lets it drop) instead of being killed, and
        // the count stays unchanged.
        if(enemies[i].shielded) {
          enemies[i].shielded = false;
          enemies[i].stunTimer = 200;
          break;
        }
        // Only the first matching enemy in array order is struck, and state 2 makes later strikes
        // skip it.
        enemies[i].state = 2;
        enemies[i].substate = 0;
        // The count decremented is Game.stage's, so this scene is expected to be Game.stage.
        Game.stage.levelLength--;
        if (Game.stage.levelLength == 0) {
          Game.triggerExit();
        }
        GameHudScreen.instance.setEnemiesLeft(Game.stage.levelLength);
        return;
      }
    }
  }
}
