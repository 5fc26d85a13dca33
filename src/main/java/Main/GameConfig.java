package Main;

import javax.microedition.lcdui.Font;

public final class GameConfig {
  static Font font = Font.getFont (0, 0, 16);
  static int baseSize = 8;
  static int screenWidth = 217;
  static int screenHeight = 212;
  /**
   * Derived from the screen size, 217+53 = 270 and 212+248 = 460.
   */
  static int maxWidth = screenWidth + 53;
  static int maxHeight = screenHeight + 248;
  static int bodyWidth = 140;
  /**
   * Frame sheet names count down from this base by frameStep per pitch step; pitch 3 loads
   * PaperAirplane80.png.
   */
  static int frameBase = 110;
  static int frameStep = 10;
  static int frameHeight = 19;
  static int frameCount = 15;
  static int sleepStep = 10;
}
