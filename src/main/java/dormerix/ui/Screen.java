package dormerix.ui;

/**
 * A full-screen menu of text lines: OK and fire act on the highlighted line. Device.refreshTexts
 * builds these screens anew after a language change.
 */
public class Screen extends Navigator {
  public boolean confirm() {
    MenuItem item = findItem(1000 + selectedIndex);
    return item != null && fire(item);
  }
}
