/*
 * Holds shared static tuning values; sleepStep sets GameUtil.sleep's polling interval, and
 * frameBase minus directionY times frameStep numbers the plane sprite-sheet resources.
 */
package Main;

import javax.microedition.lcdui.Font;

public final class GameConfig {
  static Font font = Font.getFont (Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
  static int textScrollStep = 8;
  static int textTop = 217;
  static int textWidth = 212;
  static int textViewHeight = 270;
  static int menuY = 460;
  static int titleY = 140;
  static int frameBase = 110;
  static int frameStep = 10;
  static int logoGridColumns = 19;
  static int logoGridRows = 15;
  static int sleepStep = 10;
}
