package dormerix.game;

/**
 * One earned achievement, queued for AchievementPopup; ids below 100 have a name text
 * TID_ACHI_NAME_<id>.
 */
public final class Achievement {
  public int id;
}
