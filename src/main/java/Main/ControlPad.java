package Main;

import javax.microedition.lcdui.Graphics;

/**
 * On-screen keypad for text entry: six cells wide and two rows high, 1 to 6 over 7, 8, 9, 0,
 * delete and clear. Digits type by multi-tap, as on a phone keypad, into one shared text buffer.
 */
public final class ControlPad {
  static int originX, originY, cellWidth = 60, cellHeight = 50;
  static boolean visible = false;
  /**
   * 1 types lower case, 2 upper case.
   */
  static int level = 1;
  private static StringBuffer text = new StringBuffer();
  private static String[] labels = {"1 .,?!", "2 abc", "3 def", "4 ghi", "5 jkl", "6 mno",
      "7 pqrs", "8 tuv", "9 wxyz", "0 sp", "del", "clear"};
  // Characters on keys '0' to '9', each followed by its digit.
  private static String[] keyChars = {" 0", ".,?!1", "abc2", "def3", "ghi4", "jkl5", "mno6",
      "pqrs7", "tuv8", "wxyz9"};
  private static int lastKey = -1, tapCount = 0;
  private static long lastTapTime = 0;

  // Centres the pad on x with its bottom edge on y.
  static void show(int x, int y) {
    originX = x - cellWidth * 3;
    // Two rows of cells, so 100 pixels with the default height.
    originY = y - (cellHeight << 1);
    visible = true;
  }

  static void paint(Graphics g) {
    // Limits drawing to the pad: six cells by two, 360 by 100 by default.
    g.setClip(originX, originY, cellWidth * 6, cellHeight << 1);
    g.setFont(SceneCanvas.font);
    for (int i = 0; i < labels.length; i++) {
      int x = originX + (i % 6) * cellWidth, y = originY + (i / 6) * cellHeight;
      g.setColor(0);
      g.drawRect(x, y, cellWidth - 1, cellHeight - 1);
      g.drawString(labels[i], x + cellWidth / 2, y + (cellHeight - SceneCanvas.font.getHeight()) / 2,
          Graphics.TOP | Graphics.HCENTER);
    }
  }

  static void pointerPressed(int x, int y) {
    // Column plus six times the row. With 60 by 50 cells, a tap 130 right of and 60 below the
    // origin is column 2, row 1, cell 8, which is the key '9'.
    int cell = (x - originX) / cellWidth + ((y - originY) / cellHeight) * 6;
    // Cells 0 to 8 are the keys '1' to '9'.
    if (cell < 9) {
      pressDigit('1' + cell);
    } else if (cell == 9) {
      pressDigit('0');
    } else if (cell == 10) {
      back();
    } else if (cell == 11) {
      clear();
    }
  }

  // The same key again within one second replaces the last character with the next one on that
  // key; another key, or the same key after a pause, appends.
  static void pressDigit(int key) {
    String chars = keyChars[key - '0'];
    long now = System.currentTimeMillis();
    if (key == lastKey && now - lastTapTime < 1000) {
      // Wraps after the digit, so key '7' gives p, q, r, s, 7, then p again.
      tapCount = (tapCount + 1) % chars.length();
      // The buffer is not empty here, because lastKey is set only after an append and back and
      // clear set it to -1.
      text.setLength(text.length() - 1);
    } else {
      tapCount = 0;
    }
    char c = chars.charAt(tapCount);
    // Upper case leaves digits and punctuation as they are.
    text.append(level == 2 ? Character.toUpperCase(c) : c);
    lastKey = key;
    lastTapTime = now;
  }

  static void back() {
    if (text.length() > 0) {
      text.setLength(text.length() - 1);
    }
    // Ends any cycle, so the next tap appends instead of replacing.
    lastKey = -1;
  }

  static void clear() {
    text.setLength(0);
    lastKey = -1;
  }

  static String getText() {
    return text.toString();
  }
}
