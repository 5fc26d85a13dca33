/*
 * A launch steps through menu modes 21, 22 and 20 to the menu at 0, with GameScreen's scrollLimit
 * at 40.
 */
package Main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {
  @Test
  public void logosAndLoadingBarLeadToTheMenu() throws Exception {
    Game.launch(360, 640);
    assertEquals(21, Game.get(Game.menu, "mode"));
    Game.await("the second logo", () -> Game.is(Game.menu, "mode", 22));
    Game.await("the loading bar", () -> Game.is(Game.menu, "mode", 20));
    Game.await("the menu", () -> Game.is(Game.menu, "mode", 0));
    assertEquals(0, Game.get(Game.screen, "mode"));
    assertEquals(40, Game.get(Game.type("GameScreen"), "scrollLimit"));
  }
}
