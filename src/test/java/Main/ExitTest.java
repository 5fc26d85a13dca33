/*
 * Opens the sixth menu item, the exit screen, then checks that the right soft key returns to the
 * menu and the left ends the MIDlet.
 */
package Main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
  @Test
  public void rightSoftKeyReturnsAndLeftEndsTheMidlet() throws Exception {
    Game.launchToMenu();
    Game.openItem(6);
    Game.await("the exit screen", () -> Game.is(Game.menu, "mode", 6));
    Game.tap(340, 625);
    assertEquals(0, Game.get(Game.menu, "mode"));
    Game.openItem(6);
    Game.tap(20, 625);
    Game.await("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != Game.midlet);
  }
}
