/*
 * Drives ControlPad's multi-tap directly through pressDigit, back and clear, with no device,
 * checking the one-second cycle, appending and case.
 */
package Main;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

public class ControlPadTest {
  /**
   * The pad's text and tap state are static and shared by every test, so each one starts empty, in
   * lower case and with no key to cycle on.
   */
  @Before
  public void empty() {
    ControlPad.clear();
    ControlPad.level = 1;
  }

  @Test
  public void theSameKeyWithinASecondCyclesThroughItsCharacters() {
    // Key 7 holds "pqrs7", so the fifth tap gives the digit and the sixth wraps to p through
    // (tapCount + 1) % 5.
    String[] expected = {"p", "q", "r", "s", "7", "p"};
    for (int i = 0; i < expected.length; i++) {
      ControlPad.pressDigit('7');
      assertEquals(expected[i], ControlPad.getText());
    }
    // Another key appends ".", and its second quick tap replaces it with ",".
    ControlPad.pressDigit('1');
    ControlPad.pressDigit('1');
    assertEquals("p,", ControlPad.getText());
  }

  @Test
  public void anotherKeyOrAPauseAppends() throws Exception {
    ControlPad.pressDigit('3');
    ControlPad.pressDigit('0');
    ControlPad.pressDigit('3');
    // More than the one-second window, so this 3 appends instead of cycling.
    Thread.sleep(1100);
    ControlPad.pressDigit('3');
    assertEquals("d dd", ControlPad.getText());
  }

  @Test
  public void deleteAndClearEditTheTextAndEndTheCycle() {
    ControlPad.back();
    assertEquals("", ControlPad.getText());
    ControlPad.pressDigit('2');
    ControlPad.pressDigit('2');
    // back sets lastKey to -1, so the next 2 starts again at "a" instead of going on to "c".
    ControlPad.back();
    ControlPad.pressDigit('2');
    assertEquals("a", ControlPad.getText());
    ControlPad.level = 2;
    ControlPad.pressDigit('9');
    assertEquals("aW", ControlPad.getText());
    ControlPad.clear();
    // After clear, 9 starts afresh and gives "W", not "X".
    ControlPad.pressDigit('9');
    assertEquals("W", ControlPad.getText());
  }
}
