/*
 * Plays the menus and text entry by key code alone. The negative codes act as left (-3), right
 * (-4), up (-1), centre (-5), soft keys (-6, -7) and delete (-8), and digits 4, 6 and 5 also step
 * left, step right and open. The test ends by leaving through the exit screen.
 */
package Main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class KeysTest {
  @Test
  public void keyCodesDriveTheMenusAndTextEntry() throws Exception {
    Game.launchToMenu();
    // -3 wraps from item 1 back to 6, and 6 then wraps forward to 1.
    Game.key(-3);
    assertEquals(6, Game.get(Game.menu, "menuIndex"));
    Game.key('6');
    assertEquals(1, Game.get(Game.menu, "menuIndex"));
    Game.key(-4);
    Game.key(-4);
    Game.key(-5);
    assertEquals(3, Game.get(Game.menu, "mode"));
    Game.key(-3);
    assertEquals(2, Game.get(Game.menu, "musicSelection"));
    Game.key(-4);
    Game.key(-4);
    assertEquals(4, Game.get(Game.menu, "musicSelection"));
    // The centre key leaves the volume screen at item 3; 6 then steps to item 4 and 5 opens it,
    // the about screen.
    Game.key(-5);
    Game.key('6');
    Game.key('5');
    assertEquals(4, Game.get(Game.menu, "mode"));
    Game.key(-7);
    assertEquals(0, Game.get(Game.menu, "mode"));

    Game.key('4');
    Game.key('4');
    Game.key(-5);
    assertEquals(2, Game.get(Game.menu, "mode"));
    Game.key(-4);
    Game.key(-1);
    assertEquals(1, Game.get(Game.menu, "modeSelection"));
    Game.key(-5);
    Game.await("text entry", () -> Game.is(Game.screen, "mode", 1));
    // Two quick taps on 4 give "h", and 2 appends "a".
    Game.key('4');
    Game.key('4');
    Game.key('2');
    assertEquals("ha", Game.text());
    Game.key(-8);
    assertEquals("h", Game.text());
    // The centre key empties the text.
    Game.key(-5);
    assertEquals("", Game.text());
    // 5 types "j", and the first left soft key press selects the option that deletes it; a second
    // one selects the option that leaves text entry.
    Game.key('5');
    Game.key(-6);
    Game.key(-7);
    assertEquals("", Game.text());
    Game.key(-6);
    Game.key(-7);
    Game.await("the menu", () -> Game.is(Game.screen, "mode", 0) && Game.is(Game.menu, "mode", 0));

    // Two steps left reach the exit screen, where the left soft key ends the MIDlet.
    Game.key(-3);
    Game.key(-3);
    Game.key(-5);
    assertEquals(6, Game.get(Game.menu, "mode"));
    Game.key(-6);
    Game.await("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != Game.midlet);
  }
}
