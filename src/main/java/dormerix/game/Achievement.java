package dormerix.game;

/**
 * One earned achievement, queued for AchievementPopup; ids below 100 show the text
 * TID_ACHI_NAME_<id>.
 */
public final class Achievement {
  public int id;
}
