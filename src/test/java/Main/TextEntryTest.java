/*
 * Taps the on-screen keypad and the soft-key options in text entry: delete, upper case, leaving to
 * the menu, and send with empty text, which goes to mode 5.
 */
package Main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TextEntryTest {
  /**
   * Taps the centre of a 60x50 cell whose top row starts at y 500; cell 9 gives (210, 575).
   */
  static void pad(int cell) throws Exception {
    Game.tap(30 + 60 * (cell % 6), 525 + 50 * (cell / 6));
  }

  @Test
  public void keypadTypesAndSoftKeyOptionsDeleteChangeCaseLeaveAndSend() throws Exception {
    Game.launchToMenu();
    Game.startGame();
    // The first tap only brings up the keypad, so it types nothing.
    pad(3);
    Game.await("the keypad", () -> Game.is(Game.type("ControlPad"), "visible", true));
    pad(3);
    pad(3);
    pad(1);
    assertEquals("ha", Game.text());
    pad(9);
    assertEquals("ha ", Game.text());
    pad(10);
    assertEquals("ha", Game.text());
    Game.option(1);
    assertEquals("h", Game.text());
    // Option 3 switches to upper case, so key 2 gives "A".
    Game.option(3);
    pad(1);
    assertEquals("hA", Game.text());
    pad(11);
    assertEquals("", Game.text());

    Game.option(2);
    Game.await("the menu", () -> Game.is(Game.screen, "mode", 0) && Game.is(Game.menu, "mode", 0));
    Game.startGame();
    Game.option(0);
    assertEquals(5, Game.get(Game.screen, "mode"));
  }
}
