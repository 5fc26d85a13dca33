/*
 * Types a character, sends the plane off with an upward swipe and waits until it is lost, then
 * checks both taps on the end screen. A tap on the left returns to text entry with the text
 * emptied and no plane; one on the right leads to the scene choice.
 */
package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class AwayTest {
  static void sendAway() throws Exception {
    Game.fly();
    Object plane = Game.get(Game.screen, "plane");
    Game.drag(180, 500, 180, 250);
    assertEquals(true, Game.get(plane, "thinkForItself"));
    // The taps come only once the plane has been lost for more than 20 frames.
    Game.await("the plane to be lost", () -> Game.is(plane, "lost", true)
        && (Integer) Game.get(plane, "losingFrames") > 20);
  }

  @Test
  public void anUpwardSwipeSendsThePlaneAwayAndTheEndScreenLeadsBack() throws Exception {
    Game.launchToMenu();
    Game.startGame();
    // Typing first means the empty text asserted after the left tap shows that the end screen
    // cleared it.
    Game.call(Game.type("ControlPad"), "pressDigit", (int) '4');
    sendAway();
    Game.tap(120, 380);
    assertEquals(1, Game.get(Game.screen, "mode"));
    assertEquals("", Game.text());
    assertNull(Game.get(Game.screen, "plane"));

    sendAway();
    Game.tap(240, 380);
    Game.await("the scene choice", () -> Game.is(Game.screen, "mode", 0) && Game.is(Game.menu, "mode", 2));
  }
}
