/*
 * The about text is wrapped to a 212-pixel box and starts with its title line. The instructions
 * scroll by drag between 0 and an end worked out from the line count.
 */
package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.junit.Test;

public class TextScreensTest {
  @Test
  public void aboutIsWrappedToTheBoxAndInstructionsScrollBetweenTopAndEnd() throws Exception {
    Game.launchToMenu();
    Font font = (Font) Game.get(Game.menu, "font");
    Game.openItem(4);
    Game.await("about", () -> Game.is(Game.menu, "mode", 4));
    Vector lines = (Vector) Game.get(Game.menu, "textLines");
    assertEquals("Lightening Heart v1.0.0", lines.elementAt(0));
    for (int i = 0; i < lines.size(); i++) {
      assertTrue(font.stringWidth((String) lines.elementAt(i)) <= 212);
    }
    Game.tap(340, 625);
    assertEquals(0, Game.get(Game.menu, "mode"));

    Game.openItem(5);
    Game.await("instructions", () -> Game.is(Game.menu, "mode", 5));
    lines = (Vector) Game.get(Game.menu, "textLines");
    // The text is lines × 5/4 font height tall, less 270 visible pixels; 40 lines at height 20
    // give 40 × 25 − 270 = 730.
    int end = lines.size() * font.getHeight() * 5 / 4 - 270;
    assertTrue(end > 100);
    // A 100-pixel upward drag scrolls by exactly 100.
    Game.drag(180, 400, 180, 300);
    assertEquals(100, Game.get(Game.menu, "scrollOffset"));
    // Dragging 50 past the end stops at the end, and dragging down past the top stops at 0.
    Game.drag(180, 600, 180, 600 - end - 50);
    assertEquals(end, Game.get(Game.menu, "scrollOffset"));
    Game.drag(180, 0, 180, end + 50);
    assertEquals(0, Game.get(Game.menu, "scrollOffset"));
  }
}
