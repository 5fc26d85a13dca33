package Main;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import javax.microedition.media.control.VolumeControl;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the game in MicroEmulator's headless mode, once a JVM, and plays it as a player would: the
 * canvas's pointer and key handlers, then a bounded wait for the state to change. The game's
 * classes live in MicroEmulator's class loader, so they are reached by reflection.
 */
final class Game {
  static Object midlet, screen, menu;

  static void launch(int width, int height) throws Exception {
    // Runs the built classes from target/classes on a device of the given size.
    Headless.main(new String[] {"--resizableDevice", "" + width, "" + height,
        "--appclasspath", "target/classes", "Main.GameMID"});
    midlet = MIDletBridge.getCurrentMIDlet();
    screen = get(midlet, "gameScreen");
    menu = get(screen, "menu");
  }

  /** Launches on the 360x640 screen and waits through the logos and loading for the menu. */
  static void launchToMenu() throws Exception {
    launch(360, 640);
    // Both mode 0 and a loaded menuStrip must hold before any tap is sent.
    await("the menu", () -> is(menu, "mode", 0) && get(menu, "menuStrip") != null);
  }

  static Field field(Object target, String name) throws Exception {
    // A Class target means a static field. Only fields declared on that class are found, not
    // inherited ones.
    Field f = (target instanceof Class ? (Class) target : target.getClass()).getDeclaredField(name);
    f.setAccessible(true);
    return f;
  }

  static Object get(Object target, String name) throws Exception {
    // Static fields are read with a null receiver.
    return field(target, name).get(target instanceof Class ? null : target);
  }

  static void set(Object target, String name, Object value) throws Exception {
    field(target, name).set(target instanceof Class ? null : target, value);
  }

  static boolean is(Object target, String name, Object value) throws Exception {
    // The value must not be null, and boxed numbers compare by value.
    return value.equals(get(target, name));
  }

  /** A class of the running game, from MicroEmulator's loader, for its static members. */
  static Class type(String name) throws Exception {
    // Loaded through the MIDlet's loader, because the test's own loader would give a separate
    // class with its own statics.
    return Class.forName("Main." + name, true, midlet.getClass().getClassLoader());
  }

  static Object call(Object target, String name, Object... args) throws Exception {
    Class c = target instanceof Class ? (Class) target : target.getClass();
    // Walks up to the superclasses and takes the first method with that name and argument count,
    // so overloads that differ only in type cannot be told apart.
    for (; c != null; c = c.getSuperclass()) {
      for (Method m : c.getDeclaredMethods()) {
        if (m.getName().equals(name) && m.getParameterCount() == args.length) {
          m.setAccessible(true);
          return m.invoke(target instanceof Class ? null : target, args);
        }
      }
    }
    throw new NoSuchMethodException(name);
  }

  /**
   * MicroEmulator's MIDI volume control does nothing and always reads 0, which makes MidiPlayer stop
   * the tune; this one keeps the level, as a phone's does, so that the game's volume can be read.
   */
  static final class Volume implements VolumeControl {
    int level;

    /**
     * Keeps any level as given, without clamping.
     */
    public int setLevel(int level) {
      return this.level = level;
    }

    public int getLevel() {
      return level;
    }

    public void setMute(boolean mute) {}

    public boolean isMuted() {
      return false;
    }
  }

  static Volume volume() throws Exception {
    // Later volume changes made by the game land on this object.
    Volume volume = new Volume();
    set(get(screen, "music"), "volumeControl", volume);
    return volume;
  }

  static int playerState() throws Exception {
    return ((javax.microedition.media.Player) get(get(screen, "music"), "player")).getState();
  }

  static void tap(int x, int y) throws Exception {
    call(screen, "pointerPressed", x, y);
    call(screen, "pointerReleased", x, y);
  }

  static void drag(int x0, int y0, int x1, int y1) throws Exception {
    call(screen, "pointerPressed", x0, y0);
    call(screen, "pointerDragged", x1, y1);
    call(screen, "pointerReleased", x1, y1);
  }

  static void key(int code) throws Exception {
    call(screen, "keyPressed", code);
    call(screen, "keyReleased", code);
  }

  static void await(String what, Callable<Boolean> done) throws Exception {
    // Polls every 20 ms and fails once 20 seconds pass.
    long end = System.currentTimeMillis() + 20000;
    while (!done.call()) {
      assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
      Thread.sleep(20);
    }
  }

  /** Taps the centre menu item after stepping right to the given item (1 to 6). */
  static void openItem(int item) throws Exception {
    while (!is(menu, "menuIndex", item)) {
      // A tap right of centre steps one item to the right, wrapping from 6 to 1.
      tap(320, 485);
    }
    // A centre tap is made only after the slide has ended.
    await("the menu to settle", () -> is(menu, "slideOffset", 0));
    tap(180, 485);
  }

  /** From the menu, Start leads through the loading bar to text entry. */
  static void startGame() throws Exception {
    openItem(1);
    await("text entry", () -> is(screen, "mode", 1) && is(menu, "mode", 1));
  }

  static String text() throws Exception {
    return (String) call(type("ControlPad"), "getText");
  }

  /** Cycles the text-entry soft-key option with the left soft key, then acts with the right. */
  static void option(int option) throws Exception {
    while (!is(screen, "selectedOption", option)) {
      // The left soft key is at (20, 625) and the right one at (340, 625).
      tap(20, 625);
    }
    tap(340, 625);
  }

  /** From text entry, the send option leads through the wipe to flight. */
  static void fly() throws Exception {
    option(0);
    // Flight needs both mode 3 and a plane.
    await("flight", () -> is(screen, "mode", 3) && get(screen, "plane") != null);
  }
}
