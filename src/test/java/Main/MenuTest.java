/*
 * Taps at x 40 and 320 on the menu row step left and right, wrapping between items 1 and 6. Once
 * the slide settles, a centre tap opens item 2, the scene choice.
 */
package Main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MenuTest {
  @Test
  public void tapsBesideTheCentreSlideAndWrapAndTheCentreOpens() throws Exception {
    Game.launchToMenu();
    Game.tap(40, 485);
    assertEquals(6, Game.get(Game.menu, "menuIndex"));
    Game.tap(320, 485);
    assertEquals(1, Game.get(Game.menu, "menuIndex"));
    Game.tap(320, 485);
    assertEquals(2, Game.get(Game.menu, "menuIndex"));
    Game.await("the menu to settle", () -> Game.is(Game.menu, "slideOffset", 0));
    Game.tap(180, 485);
    assertEquals(2, Game.get(Game.menu, "mode"));
  }
}
