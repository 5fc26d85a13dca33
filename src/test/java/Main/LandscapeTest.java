/*
 * On a 640x360 screen, after 1.5 seconds the start still sits in mode 21 with fadeLevel 1.
 */
package Main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LandscapeTest {
  @Test
  public void aLandscapeScreenShowsTheNoticeAndHoldsTheGame() throws Exception {
    Game.launch(640, 360);
    Thread.sleep(1500);
    assertEquals(21, Game.get(Game.menu, "mode"));
    assertEquals(1, Game.get(Game.menu, "fadeLevel"));
  }
}
