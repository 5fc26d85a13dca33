/*
 * On the scene choice a first tap on a cell selects it and a second starts text entry. The
 * background's top-left pixel, with alpha masked off, then shows which scene was loaded.
 */
package Main;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class SceneChoiceTest {
  @Test
  public void aTapSelectsACellAndASecondTapStartsThatScene() throws Exception {
    Game.launchToMenu();
    Game.openItem(2);
    Game.await("the scene choice", () -> Game.is(Game.menu, "mode", 2));
    Game.tap(184, 255);
    assertEquals(1, Game.get(Game.menu, "modeSelection"));
    assertEquals(2, Game.get(Game.menu, "mode"));
    Game.tap(184, 255);
    Game.await("text entry", () -> Game.is(Game.screen, "mode", 1));
    int[] pixel = new int[1];
    ((Image) Game.get(Game.screen, "backgroundImage")).getRGB(pixel, 0, 1, 0, 0, 1, 1);
    assertEquals("flightBG2's colour", 0x70b070, pixel[0] & 0xffffff);
  }
}
