package Main;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameUtil {
  private static int seedCounter = 0;

  /**
   * Returns a value in min..max inclusive, or 0 when min > max; a fresh Random is seeded from the
   * clock plus a counter, so two calls in one millisecond still differ.
   */
  public static int randomInt(int min, int max) {
    seedCounter += 2;

    long seed = System.currentTimeMillis();
    Random random = new Random(seed + (seedCounter << 1));
    int value = 0;

    if (min <= max) {
      value = random.nextInt();
      // Remainder keeps the sign of nextInt, so it lies in -(span-1)..span-1 before the sign is
      // dropped; e.g. min 1, max 2 gives span 2 and a result of 1 or 2.
      value = value % (max + 1 - min);
      if (value < 0) {
        value = -value;
      }
      value += min;
    }

    seedCounter++;

    return value;
  }

  // Sleep for a certain number of milliseconds
  public static void sleep(long delay) {
    try {
      long startTime = System.currentTimeMillis();
      // The loop re-checks the clock, so the total wait is at least delay, rounded up to sleepStep
      // steps.
      while (System.currentTimeMillis() - startTime < delay) {
        Thread.sleep(GameConfig.sleepStep); // Wait in small steps until the delay has passed.
      }
    } catch (InterruptedException e) {
      // Interrupted: stop waiting.
    }
  }

  // Load an image resource that is stored byte-reversed; the last four characters
  // of the given name are dropped to get the resource name.
  public static Image loadImage(String filename) {
    // The name must have at least four characters, or the array size is negative and an exception
    // is thrown.
    int idx = filename.length() - 4;
    char[] filenameNoExt = new char[idx];
    filename.getChars(0, idx, filenameNoExt, 0);
    filename = new String(filenameNoExt);

    Image image = null;
    try {
      InputStream is = new DataInputStream(new Object().getClass().getResourceAsStream(filename));
      // The resource is read to its end, as available() may give less than its length.
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      byte[] chunk = new byte[1024];
      for (int n = is.read(chunk); n != -1; n = is.read(chunk)) {
        bytes.write(chunk, 0, n);
      }
      is.close();
      byte[] imgBytes = bytes.toByteArray();
      byte[] flippedBytes = new byte[imgBytes.length];

      // The file holds the image bytes last to first; reversing restores the order
      // Image.createImage expects.
      for(int i = 0; i < imgBytes.length; i++) {
        flippedBytes[i] = imgBytes[imgBytes.length - 1 - i];
      }

      InputStream flip = new ByteArrayInputStream(flippedBytes);
      image = Image.createImage(flip);
    } catch (IOException ex) {
      // On failure null is returned and callers get no other sign of the error.
      ex.printStackTrace();
    }
    return image;
  }

  // Break up longer text strings into a vector of strings.
  public static Vector wrapText (String string, Font font, int maxWidth, String breakChars) {
    Vector fragments = new Vector();
    String tempString = string;
    // The previous line's length is the first guess for the next line.
    int previousEnd = 1;
    try {
      while (!(tempString.equals(""))) {
        // Look for new line characters:
        int endIndex = tempString.indexOf("\n");
        // A newline is only honoured if the text before it fits; otherwise the line is wrapped by
        // width as if no newline were present.
        if (endIndex > 0 && (font.stringWidth(tempString.substring(0, endIndex - 1)) > maxWidth)) {
          endIndex = -1;
        }
        if (endIndex == -1) {
          if (font.stringWidth(tempString) <= maxWidth) {
            endIndex = tempString.length();
          } else {
            // a brute-force guess as to where to end a line:
            endIndex = Math.min(previousEnd, tempString.length() - 1);
            boolean increment;
            // The search walks up or down from the previous end until the longest prefix that fits
            // is found.
            if (font.stringWidth(tempString.substring(0, endIndex)) > maxWidth) {
              increment = false;
            } else {
              increment = true;
            }
            if (endIndex < tempString.length()) {
              while (true) {
                // Each step measures two prefixes, so the cost grows with the distance from the
                // guess.
                if (font.stringWidth(tempString.substring(0, endIndex)) <= maxWidth && font.stringWidth(tempString.substring(0, endIndex + 1)) > maxWidth) {
                  break;
                }
                if (increment) {
                  endIndex = endIndex + 1;
                } else {
                  endIndex = endIndex - 1;
                }
                if (endIndex == tempString.length()) {
                  break;
                }
              }
            }
            // A character wider than the line still takes a line of its own.
            if (endIndex == 0) {
              endIndex = 1;
            }
            // unless told to break at no chars, or the rest of the string fits,
            // walk back to a break char; if none is found, keep the guess:
            if (!breakChars.equals("") && endIndex != tempString.length()) {
              int backCount = endIndex;
              do {
                // Walks back to just after the nearest break character; if none is found before
                // index 0 the width-based end is kept.
                if (breakChars.indexOf(tempString.substring(endIndex - 1, endIndex)) != -1) {
                  break;
                }
                endIndex--;
                if (endIndex == 0) {
                  endIndex = backCount;
                  break;
                }
              } while (true);
            }
          }
        }
        previousEnd = endIndex;
        // An endIndex of 0, from a leading newline, adds an empty line; the newline is dropped below.
        fragments.addElement(tempString.substring(0, endIndex)); // Save the first bit of the string to the vector
        // get rid of that first bit of string:
        if (endIndex == tempString.length()) {
          tempString = "";
        } else {
          // get rid of that bit of the string:
          tempString = tempString.substring(endIndex);
          // if the string begins with a new line character, if so, delete it:
          if ((tempString.substring(0, 1)).equals("\n")) {
            tempString = tempString.substring(1);
          }
        }
      }
    } catch (Exception e) {
      System.out.println("getSubsection:" + e);
    }
    return fragments;
  }

  public static void drawText (String text, int x, int y, int anchor, Graphics g) {
    g.setColor(0);
    // Anchor is ignored and 0 is passed, so the text is always placed by its top-left corner in
    // black.
    g.drawString(text, x, y, 0);
  }
}
