package dormerix.ui;

import dormerix.core.Device;
import dormerix.core.InputEvent;
import dormerix.core.TextRenderer;
import dormerix.core.TouchInput;
import dormerix.graphics.Painter;
import dormerix.graphics.SpriteImage;
import dormerix.system.SoundSettings;
import dormerix.system.Strings;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

/**
 * The base of every screen, and the control of which screen is current.
 *
 * <p>A screen holds items: text lines in its list box (x, y, width, height), which fire 1000 +
 * their index, and image buttons, which fire their id. setImages makes the soft buttons: the
 * primary one (id playButtonId) acts as the left soft key, the secondary one as the right.
 *
 * <p>Keys and touches reach a screen through chains of hooks; a hook that a screen does not
 * override hands on to the next: left soft key onLeftPress → confirm, then onSelect; right soft
 * key onRightPress → goBack → onBack (the back key calls onBack); fire onFire → onConfirmKey →
 * onSelect → confirm; a left or right key marks its arrow pressed (activateLeft → pressLeftButton
 * → onLeftPressed) and its release, like a touch on the arrow, fires the arrow (100 left, 101
 * right); a fired id goes to handleKeyEvent(id, false) → onKey → onButton.
 */
public class Navigator {
  public static final int playButtonId = 200;
  private static final int backButtonId = 201;
  private static final int KEY_UP = -1;
  private static final int KEY_DOWN = -2;
  private static final int KEY_LEFT = -3;
  private static final int KEY_RIGHT = -4;
  private static final int KEY_FIRE = -5;
  private static final int KEY_BACK = -8;

  private static Navigator current;
  private static Navigator overlay;

  public boolean done;
  protected Vector items;
  protected int selectedIndex;
  protected MenuItem primaryButton;
  protected MenuItem secondaryButton;
  protected boolean paintsBackground = true;
  protected boolean showFooter = true;
  protected int x = 0;
  protected int y = 0;
  protected int width = Device.width;
  protected int height = Device.height;
  protected int listHeight;
  protected int scrollY;
  protected int scrollMax;
  private int textCount;
  private Navigator next;

  public static Navigator currentScreen() {
    return current;
  }

  /** Makes s current (null clears the screen); s starts afresh and is laid out. */
  public static void show(Navigator s) {
    current = s;
    if (s != null) {
      s.done = false;
      s.layout();
      s.resetSelection();
      s.onEnter();
    }
  }

  /** Makes s current; the screen it came from is its next screen. */
  public static void push(Navigator s) {
    if (s != null) {
      s.next = current;
      show(s);
    }
  }

  /** Puts s in place of the current screen, with the current screen's next screen. */
  public static void replace(Navigator s) {
    s.next = current == null ? null : current.next;
    show(s);
  }

  public static void setOverlay(Navigator s) {
    overlay = s;
  }

  /** A done current screen gives way to its next screen, or with none to the main menu. */
  public static void step() {
    if (current != null && current.done) {
      if (current.next != null) {
        show(current.next);
      } else {
        Device.advance();
      }
    }
  }

  public static void paintScreens() {
    paintScreen(current);
    paintScreen(overlay);
  }

  private static void paintScreen(Navigator s) {
    if (s != null) {
      if (s.paintsBackground) {
        s.paintBackground();
      }
      s.paint();
      s.paintItems();
    }
  }

  public Navigator getNextScreen() {
    return next;
  }

  public void setNextScreen(Navigator s) {
    next = s;
  }

  /** Forgets s as the next screen. */
  public void remove(Navigator s) {
    if (next == s) {
      next = null;
    }
  }

  public void addItem(String text) {
    addItem(new MenuItem(text, 1000 + textCount++));
  }

  public void addItem(MenuItem item) {
    if (items == null) {
      items = new Vector();
    }
    items.addElement(item);
  }

  public MenuItem findItem(int id) {
    for (int i = 0; items != null && i < items.size(); i++) {
      if (((MenuItem) items.elementAt(i)).id == id) {
        return (MenuItem) items.elementAt(i);
      }
    }
    if (primaryButton != null && primaryButton.id == id) {
      return primaryButton;
    }
    return secondaryButton != null && secondaryButton.id == id ? secondaryButton : null;
  }

  /** Soft buttons: primary at the bottom left, secondary at the bottom right. */
  public void setImages(SpriteImage primaryNormal, SpriteImage primaryPressed, SpriteImage secondaryNormal, SpriteImage secondaryPressed) {
    primaryButton = new ArrowButton(0, primaryNormal == null ? 0 : Device.height - primaryNormal.getHeight(), primaryNormal, primaryPressed, playButtonId);
    secondaryButton = new ArrowButton(secondaryNormal == null ? 0 : Device.width - secondaryNormal.getWidth(), secondaryNormal == null ? 0 : Device.height - secondaryNormal.getHeight(), secondaryNormal, secondaryPressed, backButtonId);
  }

  // ---- input

  public boolean handleEvent(InputEvent event) {
    int key = event.keyCode;
    if (!event.released) {
      clearPending();
      if (key == Device.softKeyLeft) {
        return (primaryButton == null || primaryButton.enabled) && onLeftPress();
      } else if (key == Device.softKeyRight) {
        return onRightPress();
      } else if (key == KEY_FIRE) {
        return onFire();
      } else if (key == KEY_UP || key == KEY_DOWN) {
        return moveSelection(key == KEY_UP ? -1 : 1);
      } else if (key == KEY_LEFT) {
        return activateLeft();
      } else if (key == KEY_RIGHT) {
        return activateRight();
      } else if (key == KEY_BACK) {
        return onBack();
      }
      return false;
    }
    if (key == Device.softKeyLeft) {
      return onLeftRelease();
    } else if (key == Device.softKeyRight) {
      return onRightRelease();
    } else if (key == KEY_LEFT || key == KEY_RIGHT) {
      return release(findItem(key == KEY_LEFT ? 100 : 101));
    }
    return false;
  }

  /**
   * A press marks the item under it; the release on that item fires it. On a screen without
   * items, a tap elsewhere than on a soft button acts as select.
   */
  public boolean handleTouch(TouchInput touch) {
    MenuItem item = itemAt(touch.x, touch.y);
    if (touch.type == 0) {
      clearPending();
      if (item != null) {
        item.pressed = true;
      }
      return item != null;
    }
    if (touch.type == 2) {
      if (item != null) {
        return release(item);
      }
      clearPending();
      return items == null && onSelect();
    }
    return false;
  }

  private MenuItem itemAt(int px, int py) {
    if (primaryButton != null && primaryButton.contains(px, py)) {
      return primaryButton;
    }
    if (secondaryButton != null && secondaryButton.contains(px, py)) {
      return secondaryButton;
    }
    int row = (py - listTop()) / lineHeight();
    for (int i = 0; items != null && i < items.size(); i++) {
      MenuItem item = (MenuItem) items.elementAt(i);
      if (item.text == null ? item.contains(px, py) : (px >= x && px < x + width && py >= listTop() && item.id == 1000 + row)) {
        return item;
      }
    }
    return null;
  }

  private boolean release(MenuItem item) {
    if (item == null || !item.pressed) {
      return false;
    }
    item.pressed = false;
    return fire(item);
  }

  /** Acts on an item: a soft button as its soft key, a text item is highlighted first. */
  protected boolean fire(MenuItem item) {
    if (!item.enabled) {
      return false;
    }
    if (item == primaryButton) {
      return onLeftPress();
    }
    if (item == secondaryButton) {
      return onRightPress();
    }
    if (item.text != null) {
      selectedIndex = item.id - 1000;
    }
    return (item.listener != null ? item.listener : this).handleKeyEvent(item.id, false);
  }

  private boolean moveSelection(int step) {
    if (textCount == 0) {
      return false;
    }
    selectedIndex = (selectedIndex + step + textCount) % textCount;
    return true;
  }

  private boolean press(int id) {
    MenuItem item = findItem(id);
    if (item != null) {
      item.setPressed(true);
      return true;
    }
    return false;
  }

  /** Lets go of every pressed item. */
  public void clearPending() {
    for (int i = 0; items != null && i < items.size(); i++) {
      ((MenuItem) items.elementAt(i)).pressed = false;
    }
    if (primaryButton != null) {
      primaryButton.pressed = false;
      secondaryButton.pressed = false;
    }
  }

  public void releaseFocus() {
    clearPending();
  }

  protected void playClickSound() {
    if (Strings.soundOn) {
      try {
        Manager.playTone(84, 40, SoundSettings.volume);
      } catch (MediaException e) {
        // no tone generator: the click stays silent
      }
    }
  }

  // ---- hooks

  public boolean onLeftPress() {
    return confirm() || onSelect();
  }

  public boolean onRightPress() {
    return goBack();
  }

  public boolean goBack() {
    return onBack();
  }

  public boolean onBack() {
    return false;
  }

  public boolean onLeftRelease() {
    return false;
  }

  public boolean onRightRelease() {
    return false;
  }

  public boolean onFire() {
    return onConfirmKey();
  }

  public boolean onConfirmKey() {
    return onSelect();
  }

  public boolean onSelect() {
    return confirm();
  }

  public boolean confirm() {
    return false;
  }

  public boolean activateLeft() {
    return pressLeftButton();
  }

  public boolean pressLeftButton() {
    return onLeftPressed();
  }

  public boolean onLeftPressed() {
    return press(100);
  }

  public boolean activateRight() {
    return pressRightButton();
  }

  public boolean pressRightButton() {
    return onRightPressed();
  }

  public boolean onRightPressed() {
    return press(101);
  }

  public boolean handleKeyEvent(int id, boolean flag) {
    return onKey(id, flag);
  }

  public boolean onKey(int id, boolean flag) {
    return onButton(id, flag);
  }

  public boolean onButton(int id, boolean flag) {
    return false;
  }

  public void layout() {
    layoutMenu();
    resetScroll();
  }

  public void layoutMenu() {
  }

  public void resetScroll() {
    scrollY = 0;
    scrollMax = height;
  }

  public void resetSelection() {
    clearPending();
  }

  public void onEnter() {
  }

  public void update(float seconds) {
  }

  // ---- painting

  public void paintBackground() {
  }

  public void paint() {
    draw();
  }

  public void draw() {
  }

  private int lineHeight() {
    return Device.font.getHeight() + 8;
  }

  private int listTop() {
    return y + (height - textCount * lineHeight()) / 2 - scrollY;
  }

  /** The text list, centred in the list box with the highlighted line marked, then the buttons. */
  protected void paintItems() {
    for (int i = 0; items != null && i < items.size(); i++) {
      MenuItem item = (MenuItem) items.elementAt(i);
      if (item.text == null) {
        item.paint();
        continue;
      }
      int row = item.id - 1000;
      int top = listTop() + row * lineHeight();
      if (row == selectedIndex) {
        Painter.fillRectWithColor(0xf99e53, x + width / 8, top, width - width / 4, lineHeight());
      }
      TextRenderer.drawText(item.text, x + width / 2, top + lineHeight() / 2, Graphics.HCENTER | Graphics.VCENTER, 0);
    }
    if (primaryButton != null && primaryButton.enabled) {
      primaryButton.paint();
    }
    if (secondaryButton != null) {
      secondaryButton.paint();
    }
  }
}
