package Main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VolumeTest {
  @Test
  public void tapsOnTheBarsAndBesideThemSetTheLevel() throws Exception {
    Game.launchToMenu();
    Game.openItem(3);
    Game.await("the volume screen", () -> Game.is(Game.menu, "mode", 3));
    Game.tap(125, 320);
    assertEquals(2, Game.get(Game.menu, "musicSelection"));
    Game.tap(30, 320);
    assertEquals(0, Game.get(Game.menu, "musicSelection"));
    Game.tap(325, 320);
    assertEquals(5, Game.get(Game.menu, "musicSelection"));
    Game.tap(20, 625);
    assertEquals(0, Game.get(Game.menu, "mode"));
  }
}
