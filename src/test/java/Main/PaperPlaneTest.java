/*
 * Checks steering on a PaperPlane built directly, with heading idX and pitch idY set by
 * reflection. On positive pitch left lowers the heading and right raises it, and on negative pitch
 * they swap. The heading steps over 0, and at ±27 the pitch flips sign instead.
 */
package Main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PaperPlaneTest {
  static PaperPlane plane(int idX, int idY) throws Exception {
    PaperPlane plane = new PaperPlane(180);
    Game.set(plane, "idX", idX);
    Game.set(plane, "idY", idY);
    return plane;
  }

  static void assertHeading(PaperPlane plane, int idX, int idY) throws Exception {
    assertEquals("heading", idX, Game.get(plane, "idX"));
    assertEquals("pitch", idY, Game.get(plane, "idY"));
  }

  @Test
  public void steeringTurnsTheHeadingAndSkipsZero() throws Exception {
    // 1 steers left to -1, skipping 0, and right brings it back to 1.
    PaperPlane plane = plane(1, 2);
    plane.steerLeft();
    assertHeading(plane, -1, 2);
    plane.steerRight();
    assertHeading(plane, 1, 2);
    // With negative pitch, right takes -1 to -2, and two lefts go -2, -1, then 1.
    plane = plane(-1, -2);
    plane.steerRight();
    assertHeading(plane, -2, -2);
    plane.steerLeft();
    plane.steerLeft();
    assertHeading(plane, 1, -2);
  }

  @Test
  public void atTheHeadingLimitThePitchFlipsInstead() throws Exception {
    // At -27 or 27 a turn further out flips the pitch and leaves the heading as it is.
    PaperPlane plane = plane(-27, 3);
    plane.steerLeft();
    assertHeading(plane, -27, -3);
    plane = plane(27, 3);
    plane.steerRight();
    assertHeading(plane, 27, -3);
    plane = plane(27, -3);
    plane.steerLeft();
    assertHeading(plane, 27, 3);
  }

  @Test
  public void aLostPlaneDoesNotSteer() throws Exception {
    // A plane marked lost keeps its heading whichever way it is steered.
    PaperPlane plane = plane(5, 2);
    plane.lost = true;
    plane.steerLeft();
    plane.steerRight();
    assertHeading(plane, 5, 2);
  }
}
