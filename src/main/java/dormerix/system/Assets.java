/*
 * Loads the images the menus share into static fields through ImageLoader, which keeps one
 * SpriteImage per path. load must run before any screen reads these fields; Device.loadAssets
 * calls it before the engine starts. A file that cannot be read leaves its field null, because
 * ImageLoader.load returns null then, and Navigator.setImages and ArrowButton test their images
 * for null.
 */
package dormerix.system;

import dormerix.graphics.ImageLoader;
import dormerix.graphics.SpriteImage;

/**
 * The images that the menus share: soft buttons (primary OK, secondary no, tertiary back, alt
 * retry, the HUD's pause button), the menu background, ground tile and title, the life and star
 * icons and the arrows.
 */
public final class Assets {
  public static SpriteImage primaryNormal;
  public static SpriteImage primaryPressed;
  public static SpriteImage secondaryNormal;
  public static SpriteImage secondaryPressed;
  public static SpriteImage tertiaryNormal;
  public static SpriteImage tertiaryPressed;
  public static SpriteImage altNormal;
  public static SpriteImage altPressed;
  public static SpriteImage hudButton;
  public static SpriteImage background;
  public static SpriteImage groundTile;
  public static SpriteImage title;
  public static SpriteImage lifeFull;
  public static SpriteImage lifeEmpty;
  public static SpriteImage arrowLeft;
  public static SpriteImage arrowLeftPressed;
  public static SpriteImage arrowRight;
  public static SpriteImage arrowRightPressed;

  public static void load() {
    // Most buttons come as a normal and a pressed image, because ArrowButton draws the pressed one
    // while it is held and nudges it by its direction.
    primaryNormal = ImageLoader.load("/menu/btn_ok.png");
    primaryPressed = ImageLoader.load("/menu/btn_ok_p.png");
    secondaryNormal = ImageLoader.load("/menu/btn_no.png");
    secondaryPressed = ImageLoader.load("/menu/btn_no_p.png");
    tertiaryNormal = ImageLoader.load("/menu/btn_back.png");
    tertiaryPressed = ImageLoader.load("/menu/btn_back_p.png");
    altNormal = ImageLoader.load("/menu/btn_retry.png");
    altPressed = ImageLoader.load("/menu/btn_retry_p.png");
    // The pause button has one image and no pressed form.
    hudButton = ImageLoader.load("/menu/btn_pause.png");
    // The file header.png fills the background field.
    background = ImageLoader.load("/menu/header.png");
    groundTile = ImageLoader.load("/menu/ground.png");
    title = ImageLoader.load("/menu/title.png");
    lifeFull = ImageLoader.load("/menu/life_full.png");
    lifeEmpty = ImageLoader.load("/menu/life_empty.png");
    arrowLeft = ImageLoader.load("/menu/arrow_left.png");
    arrowLeftPressed = ImageLoader.load("/menu/arrow_left_p.png");
    arrowRight = ImageLoader.load("/menu/arrow_right.png");
    arrowRightPressed = ImageLoader.load("/menu/arrow_right_p.png");
  }
}
