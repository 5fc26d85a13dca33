/*
 * On the volume screen, taps on the bars and beside them set musicSelection from 0 to 5. After
 * that, the right arrow is checked against the arrow image, and leaving is checked with no volume
 * control present.
 */
package Main;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class VolumeTest {
  @Test
  public void tapsOnTheBarsAndBesideThemSetTheLevel() throws Exception {
    Game.launchToMenu();
    Game.openItem(3);
    Game.await("the volume screen", () -> Game.is(Game.menu, "mode", 3));
    // A tap on a bar selects that bar, and taps to the left or right of the bars select 0 and 5.
    Game.tap(125, 320);
    assertEquals(2, Game.get(Game.menu, "musicSelection"));
    Game.tap(30, 320);
    assertEquals(0, Game.get(Game.menu, "musicSelection"));
    Game.tap(325, 320);
    assertEquals(5, Game.get(Game.menu, "musicSelection"));
    // The screen is painted offscreen so that its pixels can be read.
    Image shown = Image.createImage(360, 640);
    Game.call(Game.menu, "paintScreen", shown.getGraphics());
    Image arrow = (Image) Game.get(Game.menu, "arrowImage");
    int[] lowerHalf = new int[1], right = new int[1];
    // The right arrow's pixel at (315, 320) must match the bottom-left pixel of the arrow image,
    // its lower half.
    arrow.getRGB(lowerHalf, 0, 1, 0, arrow.getHeight() - 1, 1, 1);
    shown.getRGB(right, 0, 1, 315, 320, 1, 1);
    assertEquals("the right arrow, the arrow image's lower half", lowerHalf[0], right[0]);
    Object music = Game.get(Game.screen, "music");
    // With no volume control, setVolume and the left soft key still return to the menu.
    Game.set(music, "volumeControl", null); // a device with no volume control
    Game.call(music, "setVolume", 60);
    Game.tap(20, 625);
    assertEquals(0, Game.get(Game.menu, "mode"));
  }
}
