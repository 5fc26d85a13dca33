/*
 * Starts the application: the constructor records the instance, builds a GameScreen that
 * PaperPlane reads through gameScreen, and shows it; the lifecycle methods do nothing.
 */
package Main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMID extends MIDlet {
  static GameMID instance;
  static GameScreen gameScreen;
  private Display display;

  public GameMID() {
    instance = this;
    display = Display.getDisplay(instance);
    gameScreen = new GameScreen(false);
    display.setCurrent(gameScreen);
  }

  protected void startApp() {}

  protected void destroyApp(boolean unconditional) {}

  protected void pauseApp() {}
}
