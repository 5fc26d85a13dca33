/*
 * Checks GameUtil's wrapText, which splits text into lines that fit a width, and randomInt's
 * bounds. The checks use a real Font from the emulated device, which launches once for the class.
 */
package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

public class GameUtilTest {
  static Font font;

  @BeforeClass
  public static void device() throws Exception {
    Game.launch(360, 640); // fonts come from the emulated device
    font = Font.getFont(0, 0, 16);
  }

  @Test
  public void wrapTextBreaksAtSpacesWithinTheWidthAndHonoursNewlines() {
    String text = "one two three four five six seven eight nine ten";
    // The last argument is the separator that lines break after.
    Vector lines = GameUtil.wrapText(text, font, 100, " ");
    StringBuffer joined = new StringBuffer();
    for (int i = 0; i < lines.size(); i++) {
      String line = (String) lines.elementAt(i);
      assertTrue(line, font.stringWidth(line) <= 100);
      // Every line but the last keeps the space it broke after, so joining the lines gives back
      // the text exactly.
      assertTrue(line, i == lines.size() - 1 || line.endsWith(" "));
      joined.append(line);
    }
    assertTrue(lines.size() > 2);
    assertEquals(text, joined.toString());
    // A newline forces a break and appears in neither line.
    lines = GameUtil.wrapText("ab\ncd", font, 100, " ");
    assertEquals(2, lines.size());
    assertEquals("ab", lines.elementAt(0));
    assertEquals("cd", lines.elementAt(1));
  }

  @Test
  public void wrapTextCutsAWordLongerThanTheLineByWidth() {
    // A word with no space in it that is wider than 60 pixels must be cut by width, losing no
    // characters.
    String word = "abcdefghijklmnopqrstuvwxyzabcdefghijklmnopqrstuvwxyz";
    Vector lines = GameUtil.wrapText(word, font, 60, " ");
    StringBuffer joined = new StringBuffer();
    for (int i = 0; i < lines.size(); i++) {
      String line = (String) lines.elementAt(i);
      assertTrue(line, font.stringWidth(line) <= 60);
      joined.append(line);
    }
    assertEquals(word, joined.toString());
  }

  /**
   * With a width of 1 no character fits, so a wrap that fails to move on is turned into a failure
   * by the timeout.
   */
  @Test(timeout = 20000)
  public void wrapTextPutsACharacterWiderThanTheLineOnALineOfItsOwn() {
    // With an empty separator, "abc" comes out as one character per line.
    Vector lines = GameUtil.wrapText("abc", font, 1, "");
    assertEquals(3, lines.size());
    assertEquals("a", lines.elementAt(0));
    assertEquals("c", lines.elementAt(2));
  }

  @Test
  public void randomIntStaysWithinItsBounds() {
    // The array is sized 3 so that values 1 and 2 index it directly; 200 draws make it unlikely
    // that either bound goes unseen.
    boolean[] seen = new boolean[3];
    for (int i = 0; i < 200; i++) {
      int value = GameUtil.randomInt(1, 2);
      assertTrue("" + value, value == 1 || value == 2);
      seen[value] = true;
    }
    assertTrue(seen[1] && seen[2]);
    // Equal bounds give that bound, and bounds given the wrong way round give 0.
    assertEquals(5, GameUtil.randomInt(5, 5));
    assertEquals(0, GameUtil.randomInt(3, 1));
  }
}
