/*
 * In flight, the right soft key opens the volume screen (screen mode 6, menu mode 3) and silences
 * the music. Picking the highest bar and pressing the left soft key returns to flight at level
 * 100, with the player still started.
 */
package Main;

import static org.junit.Assert.assertEquals;

import javax.microedition.media.Player;

import org.junit.Test;

public class FlightVolumeTest {
  @Test
  public void theVolumeScreenInFlightSetsTheLevelAndLeadsBack() throws Exception {
    Game.launchToMenu();
    Game.startGame();
    Game.Volume volume = Game.volume();
    Game.fly();
    Game.await("the music at the chosen volume", () -> volume.level == 60);
    Game.tap(340, 625);
    assertEquals(6, Game.get(Game.screen, "mode"));
    assertEquals(0, volume.level);
    assertEquals(3, Game.get(Game.menu, "mode"));
    Game.tap(290, 320);
    assertEquals(5, Game.get(Game.menu, "musicSelection"));
    Game.tap(20, 625);
    assertEquals(3, Game.get(Game.screen, "mode"));
    assertEquals(100, volume.level);
    assertEquals(Player.STARTED, Game.playerState());
  }
}
