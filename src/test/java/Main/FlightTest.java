/*
 * In flight, checks that the music plays at level 60, that a drag steers the plane right or left,
 * and that the bottom bar slides away on its own and comes back on a tap.
 */
package Main;

import static org.junit.Assert.assertEquals;

import javax.microedition.media.Player;

import org.junit.Test;

public class FlightTest {
  @Test
  public void musicPlaysDragsSteerAndTheBottomBarSlidesAwayAndBack() throws Exception {
    Game.launchToMenu();
    Game.startGame();
    Game.Volume volume = Game.volume();
    Game.fly();
    Game.await("the music at the chosen volume", () -> volume.level == 60);
    assertEquals(Player.STARTED, Game.playerState());

    Object plane = Game.get(Game.screen, "plane");
    // Sets the heading to 12 before each drag, so a right turn shows as more than 14 and a left
    // one as less than 10.
    Game.set(plane, "idX", 12);
    Game.call(Game.screen, "pointerPressed", 100, 300);
    Game.call(Game.screen, "pointerDragged", 200, 300);
    Game.await("a right turn", () -> (Integer) Game.get(plane, "idX") > 14);
    Game.call(Game.screen, "pointerReleased", 200, 300);
    Game.set(plane, "idX", 12);
    Game.call(Game.screen, "pointerPressed", 200, 300);
    Game.call(Game.screen, "pointerDragged", 100, 300);
    Game.await("a left turn", () -> (Integer) Game.get(plane, "idX") < 10);
    Game.call(Game.screen, "pointerReleased", 100, 300);

    // Left alone, the bar slides to scrollOffset 40, GameScreen's scrollLimit; a tap at the bottom
    // brings it back to 0.
    Game.await("the bar to slide away", () -> Game.is(Game.screen, "scrollOffset", 40));
    Game.tap(180, 630);
    Game.await("the bar to come back", () -> Game.is(Game.screen, "scrollOffset", 0));
  }
}
