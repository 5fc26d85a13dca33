/*
 * Checks that repeated loadAssets calls fill the plane image sets in order, starting after the
 * menu's loading has emptied them.
 */
package Main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LoadAssetsTest {
  /**
   * Counts the leading sets with both the plain and the mirrored image loaded, and asserts that
   * every later plain set is still null.
   */
  static int loadedSets() throws Exception {
    Object[] sets = (Object[]) Game.get(Game.screen, "planeImages");
    Object[] mirrored = (Object[]) Game.get(Game.screen, "mirroredPlaneImages");
    int n = 0;
    while (n < sets.length && sets[n] != null && mirrored[n] != null) {
      n++;
    }
    for (int i = n; i < sets.length; i++) {
      assertEquals(null, sets[i]);
    }
    return n;
  }

  @Test
  public void loadAssetsLoadsThePlaneSetsOverItsRounds() throws Exception {
    Game.launchToMenu(); // the loading into the menu unloads every set
    assertEquals(0, loadedSets());
    // Each call loads two more sets after three in the first, capped at all ten; the sixth call
    // adds nothing.
    int[] expected = {3, 5, 7, 9, 10, 10};
    for (int round = 0; round < expected.length; round++) {
      Game.call(Game.screen, "loadAssets");
      assertEquals("round " + round, expected[round], loadedSets());
    }
    assertEquals(4, Game.get(Game.screen, "loadedCount"));
  }
}
