/*
 * Stand-in for Nokia's UI API (com.nokia.mid.ui), which no registry serves: draws an image turned
 * or flipped, through MIDP 2.0 Graphics.drawRegion. Only the members the game calls.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DirectGraphics {

  /** Upside down: the help screen's down button becomes an up button. */
  public static final int FLIP_VERTICAL = 1;
  /** Turns counter-clockwise by the angle: a right-pointing arrow points up at 90, down at 270. */
  public static final int ROTATE_90 = 90;
  public static final int ROTATE_180 = 180;
  public static final int ROTATE_270 = 270;

  private final Graphics graphics;

  DirectGraphics(Graphics graphics) {
    this.graphics = graphics;
  }

  public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
    int transform;
    switch (manipulation) {
      case FLIP_VERTICAL:
        transform = Sprite.TRANS_MIRROR_ROT180;
        break;
      case ROTATE_90:
        transform = Sprite.TRANS_ROT270;
        break;
      case ROTATE_180:
        transform = Sprite.TRANS_ROT180;
        break;
      case ROTATE_270:
        transform = Sprite.TRANS_ROT90;
        break;
      default:
        transform = Sprite.TRANS_NONE;
    }
    graphics.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor);
  }
}
