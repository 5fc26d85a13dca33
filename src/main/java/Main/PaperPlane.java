/*
 * Simulates one paper plane flying across a 360-pixel-wide field and draws it. The heading idX and
 * pitch row idY pick one of 17 frames from the sheets cut by loadFrames and loadFramesMirrored.
 * update moves the plane in fixed point, turns climb into pitch changes and steers it back from
 * the edges, while chooseAction adds random steering for planes that do not think for themselves.
 * update reads the frame width and clears the cached frame when the column or row changes, so
 * paint must load a frame before the first update and after any update that clears it.
 */
package Main;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PaperPlane {
  /**
   * Cached current frame; null makes paint fetch it from GameScreen's tables using idX and idY.
   */
  private Image image;
  /**
   * Heading in sub-steps; idX / magnification gives the frame column, and since Java division
   * truncates toward zero, idX -3 to 3 all map to column 0.
   */
  private int idX = 0;
  /**
   * Static, so when update sets it to 8 for a thinking plane, the column math of every plane
   * changes.
   */
  private static int magnification = 4;
  /**
   * Pitch row; a negative value selects the mirrored frames at row -idY, and going past ±9 marks
   * the plane lost.
   */
  private int idY = 1;
  /**
   * Climb needed for one pitch step; update sets it from the pitch band.
   */
  private int threshold = 40;
  private byte timeForNextAction = 0;
  /**
   * Pixel centre of the frame, taken from xScale and yScale divided by 1000.
   */
  private int x;
  private int y;
  private int bottomY = 200;
  private int topY = 20;
  private int acceleration = 2300 * 3;
  private int baseAcceleration = 15900;
  /**
   * Positions in thousandths of a pixel, so small per-step moves add up instead of being lost to
   * integer rounding.
   */
  private int xScale;
  private int yScale;
  private long startTime = 0;
  private boolean turnAboutOnEdge = true;
  /**
   * Time the plane was first seen outside the field, or 0 while inside.
   */
  private long timeHitEdge = 0;
  /**
   * Pixels risen minus pixels fallen since the last pitch step; screen y grows downward, so rising
   * lowers y and raises climb.
   */
  int climb = 0;
  /**
   * Turn-in-progress flags; turnAroundLeft is carried out by steerRight and turnAroundRight by
   * steerLeft.
   */
  private boolean turnAroundLeft = false;
  private boolean turnAroundRight = false;
  boolean thinkForItself = false;
  /**
   * Counts steps of a self-steered turn; update raises it from 0 to 16, where the turn changes
   * direction, and the edge return sets it straight to 16.
   */
  private byte timeToTurn = 0;
  /**
   * Row and column of the frame paint last fetched; update compares them with the current values
   * to know when to clear image.
   */
  private int idYPrevious;
  private int previousColumn;
  boolean lost = false;
  int losingFrames = 0;
  /**
   * Until this time chooseAction keeps its current action; once the action is cleared, it is the
   * earliest time for a new choice.
   */
  private long nextActionTime = 0;
  private long actionTimeout = 0;
  /**
   * -1 when no steering action is active, 1 for steerLeft, 2 for steerRight.
   */
  private byte action = -1;

  PaperPlane(int x) {
    this.x = x;
    this.y = bottomY;
    xScale = this.x * 1000;
    yScale = y * 1000;
    // At magnification 4, x=0 gives 32 (column 8), x=90 gives 16 (column 4), x=180 gives 0 and
    // x=360 gives -32 (column -8).
    idX = (int)(8 * magnification * (1.0f - this.x * 2.0f / 360.0f)); // starting heading depends on where x lies across the 360-pixel width
    idYPrevious = idY;
    previousColumn = idX / magnification;
    acceleration = baseAcceleration;
    thinkForItself = false;
  }

  /**
   * Returns early when lost or when climb is out of range, and in those cases skips steering and
   * the frame check.
   */
  final void update() {
    // Keeps the heading out of column 0: each call raises idX by one, so idX 0 reaches 4, column
    // 1, after four calls.
    if (idX / magnification == 0) {
      idX++;
    }
    System.out.println("idX=" + idX + "\nidY=" + idY);
    if (startTime == 0) {
      startTime = System.currentTimeMillis();
    }
    // A lost plane only counts frames for paint's blink animation.
    if (lost) {
      losingFrames++;
      return;
    }
    // Reads the frame width, so image must already have been loaded by paint.
    if (timeHitEdge == 0 && (x < -image.getWidth() || x > 360)) {
      timeHitEdge = System.currentTimeMillis();
    } else if (timeHitEdge != 0 && x > -image.getWidth() && x < 360) {
      timeHitEdge = 0;
    } else if (timeHitEdge != 0 && System.currentTimeMillis() - timeHitEdge > 3000 || thinkForItself && (x < -image.getWidth() || x > 360) && System.currentTimeMillis() - timeHitEdge > 1000) {
      if (idY < 0) {
        idY = -idY;
      }
      if (x > 360) {
        idX = -8 * magnification / 2;
        x = 360;
        if (thinkForItself) {
          turnAroundLeft = true;
          turnAroundRight = false;
        }
        timeToTurn = 16;
      } else if (x < -image.getWidth()) {
        idX = 8 * magnification / 2;
        x = -image.getWidth();
        if (thinkForItself) {
          turnAroundRight = true;
          turnAroundLeft = false;
        }
        timeToTurn = 16;
      }
      // xScale must follow the clamped x, or the next move would recompute x from the old
      // position.
      xScale = x * 1000;
      timeHitEdge = 0;
    }
    if (timeToTurn == 25) {
        lost = true;
      }
    // Pitch band sets speed and climb cost: |idY| under 6 gives acceleration 21200 and threshold
    // 2, 6–7 gives 31800 and 30, 8 gives 15900 for negative idY or 7950 otherwise, with 65; at 9
    // the previous values stay.
    if (Math.abs(idY) < 6) {
      acceleration = (baseAcceleration << 2) / 3;
      threshold = 2;
    } else if (Math.abs(idY) < 8) {
      acceleration = baseAcceleration << 1;
      threshold = 30;
    } else if (Math.abs(idY) < 9) {
      if (idY < 0) {
        acceleration = baseAcceleration;
        threshold = 65;
      } else {
        acceleration = baseAcceleration / 2;
        threshold = 65;
      }
      if (thinkForItself) {
        threshold = 30;
        magnification = 8;
      }
    }
    // Horizontal step uses the last drawn column: sin(pi*column/14) is 0 at column 0 and 1 at
    // column 7, scaled by 48/(8+5|idX|); column 7, idX 28 and acceleration 21200 give about 6876
    // units, near 7 pixels.
    xScale = (int)(xScale + Math.sin(Math.PI * previousColumn / 14.0) * acceleration * 6.0 * 8.0 / (8 + 5 * Math.abs(idX)));
    if (idY > 0) {
      if (turnAboutOnEdge) {
        // For positive pitch, cos(pi*column/14) lifts the plane for columns under 7 and drops it
        // from column 8; below row 6 the step is a fifth as large, e.g. row 1, column 0,
        // acceleration 21200 gives 4240/15*54/14, about 1090 units up.
        if (Math.abs(idY) < 6) {
          yScale = (int)(yScale - Math.cos (Math.PI * previousColumn / 14.0) * (acceleration / 5) / 15.0 * 6.0 * 9.0 / (9 + 5 * Math.abs(idY)));
        } else {
          yScale = (int)(yScale - Math.cos (Math.PI * previousColumn / 14.0) * acceleration / 15.0 * 6.0 * 9.0 / (9 + 5 * Math.abs(idY)));
        }
      } else {
        yScale = (int)(yScale + Math.cos (Math.PI * previousColumn / 14.0) * acceleration / 15.0 * 6.0 * 9.0 / (9 + 5 * Math.abs(idY)));
      }
    } else {
      // Among non-positive rows only rows below -8 move vertically; rows down to -8 keep their
      // height.
      if (idY < -8) {
        if (turnAboutOnEdge) {
          yScale = (int)(yScale + Math.cos (Math.PI * previousColumn / 14.0) * acceleration / 15.0 * 6.0 * 9.0 / (9 + 5 * Math.abs(idY)));
        } else {
          yScale = (int)(yScale - Math.cos (Math.PI * previousColumn / 14.0) * acceleration / 15.0 * 6.0 * 9.0 / (9 + 5 * Math.abs(idY)));
        }
      }
    }
    x = xScale/1000;
    // climb is charged before the band check, so a rise that is undone still counts toward the
    // next pitch step.
    climb -= yScale/1000 - y;
    // A move leaving the band between topY 20 and bottomY 200 is undone, so y stays inside it.
    if (idY < 0 && yScale/1000 > 213 || yScale/1000 >= bottomY || yScale/1000 <= topY) {
      yScale = y * 1000;
    } else {
      y = yScale/1000;
    }
    // Each threshold's worth of climb raises the row by one, e.g. threshold 2 and climb 3 give
    // idY+1 and climb 1; a self-steering plane pushed past 9 is lost instead of capped.
    if (climb > threshold && idY <= 9 && idY > 0) {
      idY++;
      if (idY > 9 && !thinkForItself) {
        idY = 9;
      }
      if (climb > threshold && idY > 9 && thinkForItself) {
        lost = true;
        return;
      }
      climb -= threshold;
    } else if (climb < 0 && idY >= -9) {
      if (idY < -1) {
        idY++;
      }
      climb += threshold;
    } else if (climb > threshold || climb < 0) {
      if (climb > threshold && idY == 9 && thinkForItself) {
        lost = true;
      }
      climb = 0;
      return;
    }
    if (actionTimeout > 0 && actionTimeout < System.currentTimeMillis()) {
      action = -1;
    }
    // Autopilot runs only while chooseAction has no action set.
    if (action <= 0) {
      // Self-steering picks a turn when within 90 pixels of either side, or otherwise from the
      // signs of idX and idY, then follows it through timeToTurn.
      if (thinkForItself) {
        if (timeToTurn == 0 && !turnAroundRight && !turnAroundLeft) {
          if (x < 90) {
            steerLeft();
            turnAroundRight = true;
          } else if (x > 270) {
            steerRight();
            turnAroundLeft = true;
          } else if (idY < 0) {
            if (idX < 0) {
              steerRight();
              turnAroundLeft = true;
            } else if (idX >= 0) {
              steerLeft();
              turnAroundRight = true;
            }
          } else if (idY > 0) {
            if (idX < 0) {
              steerRight();
              turnAroundLeft = true;
            } else if (idX >= 0) {
              steerLeft();
              turnAroundRight = true;
            }
          }
        } else if (turnAroundLeft) {
          if (timeToTurn == 0 || timeToTurn > 15) {
            steerRight();
          }
          if (idX > 8 * magnification / 2 && idY >= 0 && timeToTurn <= 15) {
            timeToTurn++;
            if (timeToTurn == 16) {
              turnAroundLeft = false;
              turnAroundRight = true;
            }
          } else if (idX > 8 * magnification / 4 && idY >= 0 && timeToTurn == 16) {
            turnAroundLeft = false;
          }
        } else if (turnAroundRight) {
          if (timeToTurn == 0 || timeToTurn > 15) {
            steerLeft();
          }
          if (idX < -8 * magnification / 2 && idY >= 0 && timeToTurn <= 15) {
            timeToTurn++;
            if (timeToTurn == 16) {
              turnAroundRight = false;
              turnAroundLeft = true;
            }
          } else if (idX < (-8 * magnification / 4) && idY >= 0 && timeToTurn == 16) {
            turnAroundRight = false;
          }
        }
      } else if (turnAroundLeft || turnAroundRight) {
        if (turnAroundLeft) {
          steerRight();
          if (idX > -8 * magnification / 2 && idY >= 0 || idX < 8 * magnification / 2 && idY < 0) {
            turnAroundLeft = false;
          }
        } else if (turnAroundRight) {
          steerLeft();
          if (idX < 8 * magnification / 2 && idY >= 0 || idX > -8 * magnification / 2 && idY < 0) {
            turnAroundRight = false;
          }
        }
      } else {
        // Starts a turn at row -1, or at row 9 within 4 pixels of topY; past 396 or before -36 it
        // steers until idX reaches -14 or 14 at magnification 4.
        if (idY == -1 && idX < 0) {
          steerRight();
          turnAroundLeft = true;
        } else if (idY == -1 && idX >= 0) {
          steerLeft();
          turnAroundRight = true;
        } else if (idY == 9 && (y - topY) < 4 && idX >= 0 && !thinkForItself) {
          steerRight();
          turnAroundLeft = true;
        } else if (idY == 9 && (y - topY) < 4 && idX < 0 && !thinkForItself) {
          steerLeft();
          turnAroundRight = true;
        } else if (x > 396 && idX > (-magnification * 7 / 2)) {
          steerLeft();
        } else if (x < -36 && idX < (magnification * 7 / 2)) {
          steerRight();
        }
      }
    }
    if (idY > 9 || idY < -9) {
      lost = true;
    }
    // A new column or row clears image so paint fetches the matching frame.
    if (idX / magnification != previousColumn || idY != idYPrevious) {
      image = null;
    }
  }

  final void paint(Graphics g) {
    if (lost) {
      if (losingFrames < 20) {
        // blinkImage holds two frames side by side; losingFrames 0–9 shows the left half and 10–19
        // the right, by shifting the image left one frame width inside the clip.
        int width = GameMID.gameScreen.blinkImage.getWidth() / 2;
        int height = GameMID.gameScreen.blinkImage.getHeight();
        g.setClip(x - width / 2, y - height / 2, width, height);
        g.drawImage(GameMID.gameScreen.blinkImage, x - width / 2 - (width * (losingFrames / 10)), y - height / 2, 0);
      }
      return;
    }
    if (image == null) {
      // Fetching here records previousColumn and idYPrevious, which update's movement and change
      // check use; idX -16 at magnification 4 gives column -4, index 4.
      previousColumn = idX / magnification;
      idYPrevious = idY;
      image = idY < 0 ? GameScreen.mirroredPlaneImages[-idY][previousColumn + 8] : GameScreen.planeImages[idY][previousColumn + 8];
    }
    int width = image.getWidth();
    int height = image.getHeight();
    g.setClip(x - width / 2, y - height / 2, width, height);
    g.drawImage(image, x - width / 2, y - height / 2, 0);
  }

  /**
   * Cuts one row's sheet into 17 equal frames indexed by column+8; loadImage strips the
   * 4-character suffix, so directionY 1 loads /PaperAirplane100, and pixels left over when the
   * width is not a multiple of 17 are ignored.
   */
  public static Image[] loadFrames(final int directionY) {
    final Image[] images = new Image[17];
    final Image allFrames = GameUtil.loadImage("/PaperAirplane" + (GameConfig.frameBase - directionY * GameConfig.frameStep) + ".png");
    final int width = allFrames.getWidth() / 17;
    final int height = allFrames.getHeight();
    for (int i = -8; i < 9; i++) {
      images[i + 8] = Image.createImage(allFrames, (i + 8) * width, 0, width, height, 0);
    }
    return images;
  }

  /**
   * Mirrored counterpart of loadFrames; directionY 1 loads /PaperAirplane100r.
   */
  public static Image[] loadFramesMirrored(final int directionY) {
    final Image[] images = new Image[17];
    final Image allFrames = GameUtil.loadImage("/PaperAirplane" + (GameConfig.frameBase - directionY * GameConfig.frameStep) + "r.png");
    final int width = allFrames.getWidth() / 17;
    final int height = allFrames.getHeight();
    for (int i = -8; i < 9; i++) {
      images[i + 8] = Image.createImage(allFrames, (i + 8) * width, 0, width, height, 0);
    }
    return images;
  }

  /**
   * Random steering for non-thinking planes: when idle and past nextActionTime it picks action 1
   * or 2 and a duration, applies the action on every call, and clears it once the duration ends.
   */
  final void chooseAction() {
    if (thinkForItself) return;
    if (action == -1 && System.currentTimeMillis() > nextActionTime) {
      // In rows 1–3 a heading beyond ±magnification*4 only picks the turn back toward idX 0, with
      // one chance in three per call, as randomInt(0, 2) yields 0 to 2.
      if (idY > 0 && idY < 4) {
        if (idX < (-magnification * 8 / 2)) {
          if (GameUtil.randomInt(0, 2) == 0 || idY <= 0) {
            // randomInt(0, 10000) < 8000 holds for 8000 of 10001 values, so about 80% of actions
            // last 400–1600 ms and the rest 800–1200 ms.
            if (GameUtil.randomInt(0, 10000) < 8000) {
              nextActionTime = System.currentTimeMillis() + GameUtil.randomInt(400, 1600);
            } else {
              nextActionTime = System.currentTimeMillis() + GameUtil.randomInt(800, 1200);
            }
            action = 2;
          }
        } else if (idX > (magnification * 8 / 2)) {
          if (GameUtil.randomInt(0, 2) == 0 || idY <= 0) {
            if (GameUtil.randomInt(0, 10000) < 8000) {
              nextActionTime = System.currentTimeMillis() + GameUtil.randomInt(400, 1600);
            } else {
              nextActionTime = System.currentTimeMillis() + GameUtil.randomInt(800, 1200);
            }
            action = 1;
          }
        } else {
          if (GameUtil.randomInt(0, 10000) < 8000) {
            nextActionTime = System.currentTimeMillis() + GameUtil.randomInt(400, 1600);
          } else {
            nextActionTime = System.currentTimeMillis() + GameUtil.randomInt(800, 1200);
          }
          action = (byte)GameUtil.randomInt(1, 2); // 1 left, 2 right
        }
      } else {
        if (GameUtil.randomInt(0, 10000) < 8000) {
          nextActionTime = System.currentTimeMillis() + GameUtil.randomInt(400, 1600);
        } else {
          nextActionTime = System.currentTimeMillis() + GameUtil.randomInt(800, 1200);
        }
        action = (byte)GameUtil.randomInt(1, 2); // 1 left, 2 right
      }
    }
    actionTimeout = 0;
    switch(action) {
      case 1:
      steerLeft();
      break;
      case 2:
      steerRight();
      break;
    }
    // Runs on every call: in rows 1–3 a heading beyond ±magnification*4 replaces the action with
    // the turn back and pushes nextActionTime out, so the correction lasts until the heading comes
    // back inside.
    if (idY > 0 && idY < 4) {
      if (idX < (-magnification * 8 / 2)) {
        action = 2;
        if (GameUtil.randomInt(0, 10000) < 8000) {
          nextActionTime = System.currentTimeMillis() + GameUtil.randomInt(400, 1600);
        } else {
          nextActionTime = System.currentTimeMillis() + GameUtil.randomInt(800, 1200);
        }
      } else if (idX > (magnification * 8 / 2)) {
        action = 1;
        if (GameUtil.randomInt(0, 10000) < 8000) {
          nextActionTime = System.currentTimeMillis() + GameUtil.randomInt(400, 1600);
        } else {
          nextActionTime = System.currentTimeMillis() + GameUtil.randomInt(800, 1200);
        }
      }
    }
    // Once the duration ends the action clears, and the new nextActionTime is the idle pause
    // before the next choice, 400–800 ms about 80% of the time.
    if (System.currentTimeMillis() > nextActionTime) {
      action = -1;
      if (GameUtil.randomInt(0, 10000) < 8000) {
        nextActionTime = System.currentTimeMillis() + GameUtil.randomInt(400, 800);
      } else {
        nextActionTime = System.currentTimeMillis() + GameUtil.randomInt(800, 1200);
      }
    }
  }

  /**
   * With non-negative pitch, lowers idX down to -(magnification*7)+1, -27 at magnification 4,
   * skipping 0, and at that limit flips the pitch sign instead; with negative pitch it raises idX
   * up to 27 and flips there; a lost plane is left unchanged.
   */
  final void steerLeft() {
    if (idX > (-magnification * 7) + 1 && !lost && idY >= 0) {
      idX--;
      if (idX == 0) {
        idX = -1;
      }
    } else if (idX <= (-magnification * 7) + 2 && !lost && idY >= 0) {
      idY = -idY;
    } else if (idX < (magnification * 7) - 1 && !lost && idY < 0) {
      idX++;
      if (idX == 0) {
        idX = 1;
      }
    } else if (idX >= (magnification * 7) - 2 && !lost && idY < 0) {
      idY = -idY;
    }
  }

  /**
   * Reverse of steerLeft: raises idX for non-negative pitch and lowers it for negative pitch, with
   * the same ±27 limits and sign flip, e.g. idX -1 steps to 1.
   */
  final void steerRight() {
    if (idX > (-magnification * 7) + 1 && !lost && idY < 0) {
      idX--;
      if (idX == 0) {
        idX = -1;
      }
    } else if (idX <= (-magnification * 7) + 2 && !lost && idY < 0) {
      idY = -idY;
    } else if (idX < (magnification * 7) - 1 && !lost && idY >= 0) {
      idX++;
      if (idX == 0) {
        idX = 1;
      }
    } else if (idX >= (magnification * 7) - 2 && !lost && idY >= 0) {
      idY = -idY;
    }
  }
}
