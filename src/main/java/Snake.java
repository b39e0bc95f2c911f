/*
 * Builds and animates a straight chain of sprite segments that grows out of a Sprite2, from its
 * own bounds or from one attach slot, toward the screen edge in direction 0 (up), 8 (down), 4
 * (right) or 12 (left). Each update call measures the needed segment count with computeLength and
 * advances a stage machine. That machine resizes the segment arrays through allocateSegments to a
 * third, two thirds and then all of that count, and layoutSegments then re-places the segments.
 * draw renders them relative to the camera. At the end of the last stage the chain clears the
 * sprite's link and sets finished.
 */
import javax.microedition.lcdui.Graphics;

public final class Snake {
  private int lastSize = 0;
  private int bodySize = 0;
  private int headSize = 0;
  private int stage;
  private int length = 0;
  private int[] sizes = null;
  private int[] frames = null;
  /**
   * isActive requires remaining above 0; nothing in this class changes it.
   */
  public int remaining;
  private int ticks = 0;
  private int direction;
  public boolean looping;
  private int[] xs = null;
  private int[] ys = null;
  Sprite2 level = null;
  /**
   * A negative slot anchors the chain to the sprite's own position and size; 0 or more anchors it
   * to that attach point and its frame's size.
   */
  public int slot;
  private SpaceWar game;
  private int step = 0;
  public boolean finished = false;
  private static final int transformByDirection[] = { 0, 0, 0, 7, 5, 5, 5, 1, 3, 3,
   3, 4, 6, 6, 6, 2 };
  private static final int frameShift[] = { 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1,
   0, 1, 2, 1 };
  private int totalSteps = 0;
  
  public Snake(int l, int t, int d, boolean loop, int sl, Sprite2 lvl, SpaceWar p ) {
    remaining = t;
    direction = d;
    looping = loop;
    slot = sl;
    level = lvl;
    game = p;
    stage = 0;


    // l picks the sprite ids for the last and body segments; any other value leaves them at 0. The
    // head reuses the last segment's id.
    switch (l) {
      case 0:
        lastSize = -16;
        bodySize = -17;
        break;
      case 1:
        lastSize = -18;
        bodySize = -19;
        break;
      case 2:
        lastSize = -20;
        bodySize = -21;
        break;
    }
    headSize = lastSize;
    // Reads level, slot, direction, game and bodySize, so those must be assigned first.
    length = computeLength();

    // totalSteps is 30 in every branch; only ticks differs, starting at 10 for kind 0 and at 1
    // otherwise.
    if(lvl.kind == 0) {
      totalSteps = 30;
      ticks = 10;
    } else if(lvl.kind == 0) {
      totalSteps = 30;
      ticks = 10;
    } else {
      totalSteps = 30;
      ticks = 1;
    }

    // The chain starts with two entries, head and last, until stage 0 ends.
    allocateSegments(2);
  }

  private int getScrollY() {
    return game.game.cameraY;
  }

  private void allocateSegments( int amount ) {

    // When suspended this returns with the arrays unchanged, while stage changes in update still
    // go ahead.
    if(MathUtil.isSuspended()) return;

    int[] tmpFrames = null;
    int max = amount;

    // Zero or negative amounts become two; an amount of 1 yields a single head entry.
    if(amount <= 0)
      max = 2;

    if(frames != null) {
      tmpFrames = new int[frames.length];
      for(int i = 0; i < tmpFrames.length; i++) {
        tmpFrames[i] = frames[i];
      }
    }

    if(frames != null) {
      frames = null;
    }

    if(sizes != null) {
      sizes = null;
    }

    if(xs != null) {
      xs = null;
    }

    if(ys != null) {
      ys = null;
    }

    sizes = new int[max];
    frames = new int[max];
    sizes[0] = headSize;

    // The layout is head, then body ids, with the last id only at the final index; for example,
    // max 4 gives {head, body, body, last}.
    for(int i = 1; i < sizes.length; i++) {
      if(i < sizes.length - 1)
        sizes[i] = bodySize;
      else
        sizes[i] = lastSize;
    }

    for(int i = 0; i < frames.length; i++) {
      frames[i] = 0;
    }

    // Old frame indices are kept by position, and each new trailing segment copies the frame
    // before it, so a growing chain stays on matching frames.
    if(tmpFrames != null) {
      for(int i = 0; i < frames.length; i++) {
        if(i < tmpFrames.length)
          frames[i] = tmpFrames[i];
        else
          frames[i] = frames[i - 1];
      }
    }

    xs = new int[max];
    ys = new int[max];
  }

  /**
   * Counts the segments needed to reach the screen edge: the distance from the anchor's near side
   * to that edge, divided by one body height, plus 2. For example, direction 0 with anchor y 200,
   * cameraY 40 and body height 16 gives 160/16 + 2 = 12. The right edge is the fixed x 320.
   * Horizontal directions also divide by height because layoutSegments steps sideways by heights.
   * Any other direction returns 0.
   */
  private int computeLength() {

    int l = 0;
    int x = level.getX();
    int y = level.getY();
    int w = level.getWidth(level.sizeIndex);
    int h = level.getHeight(level.sizeIndex);
    int off = 0;

    if(slot >= 0) {
      x = level.getAttachX(slot);
      y = level.getAttachY(slot);
      w = level.getWidth(level.frames[slot]);
      h = level.getHeight(level.frames[slot]);
    }

    switch(direction) {
    case 0:
      off = Math.abs(y - getScrollY());
      l = off/MathUtil.heightOf(bodySize) + 2;
      break;
    case 8:
      off = Math.abs(getScrollY() + game.game.screenHeight - y - h);
      l = off/MathUtil.heightOf(bodySize) + 2;
      break;
    case 4:
      off = Math.abs(320 - x - w);
      l = off/MathUtil.heightOf(bodySize) + 2;
      break;
    case 12:
      off = Math.abs(x);
      l = off/MathUtil.heightOf(bodySize) + 2;
      break;
    }
    return l;
  }

  /**
   * step counts calls within the current stage and is reset to 0 on each stage change. Stage 0
   * lasts 8 calls, and stages 1 and 2 last one call each. In stages 1 to 3 the arrays are resized
   * whenever the measured length changes, keeping that stage's third, two-thirds or full size; for
   * example, length 9 gives 3, then 6, then 9 segments.
   */
  public final void update() {
    step++;

    int l = computeLength();

    switch(stage) {

      case 0:
        if(step == 8) {
          stage++;
          // Nulling frames first stops allocateSegments from copying the old indices, so every
          // segment restarts at frame 0.
          frames = null;
          allocateSegments( length / 3 );
          step = 0;
        }

        break;

      case 1:
        if(length != l) {
          length = l;
          allocateSegments(length/3);
        }

        if(step == 1) {
          stage ++;
          allocateSegments( 2*length/3 );
          step = 0;
        }

        break;

      case 2:
      if(length != l) {
        length = l;
        allocateSegments(2*length/3);
      }

        if(step == 1) {
          stage++;
          allocateSegments( length );
          step = 0;
        }
        break;

    case 3:
      if(length != l) {
        length = l;
        allocateSegments( length );
      }

      // With totalSteps 30, every segment's strip frame advances at steps 22, 24, 26 and 28, four
      // frames before the end at step 30.
      if(step == totalSteps - 2 || step == totalSteps - 4 ||
          step == totalSteps - 6 || step == totalSteps - 8) {

        for(int i = 0; i < frames.length; i ++) {
          frames[i]++;
        }

        System.out.println("frame" + frames[0]);


      }

      if(step == totalSteps) {
        stage++;
        finished = true;
        // Clears the sprite link this chain used, or slot 0 when it had no slot, and flags the
        // game's shots for refresh.
        if(slot >= 0)
          level.links[slot] = -1;
        else
          level.links[0] = -1;
        step = 0;
        game.game.shotsDirty = true;
      }
      break;

    case 4:
      finished = true;
      break;
    }

    layoutSegments();
    ticks ++;
  }

  /**
   * The condition needs stage above 0, positive remaining and ticks, and step below totalSteps -
   * 8. In stage 3 that means steps below 22, so activity ends as the frame advances begin.
   */
  public final boolean isActive() {
    boolean isActive = false;
    if(stage > 0 && remaining > 0 && ticks > 0 && step < totalSteps - 8)
      isActive = true;
    return isActive;
  }

  /**
   * Places segments from the anchor outward: index 0 touches the anchor's edge, centred across it,
   * and each further index sits beyond the previous one. Width and height swap for directions 4
   * and 12 because draw rotates those sprites.
   */
  private void layoutSegments() {

    int x = level.getX();
    int y = level.getY();
    int w = level.getWidth(level.sizeIndex);
    int h = level.getHeight(level.sizeIndex);

    if(slot >= 0) {
      x = level.getAttachX(slot);
      y = level.getAttachY(slot);
      w = level.getWidth(level.frames[slot]);
      h = level.getHeight(level.frames[slot]);
    }

    // Moving up or left, each position is the previous one minus the current segment's height.
    // Moving down or right, it is the previous one plus the previous segment's height, which is
    // why cases 8 and 4 check whether the previous index was the head.
    switch(direction) {
    case 0:

      xs[0] = x + (w / 2) - MathUtil.widthOf(headSize)/2;
      ys[0] = y - MathUtil.heightOf(headSize);

      for(int i = 1; i < frames.length; i ++) {

        int x_, y_;

        if(i < frames.length - 1) {
          x_ = x + (w/2) - MathUtil.widthOf(bodySize) / 2;
          y_ = ys[i - 1] - MathUtil.heightOf(bodySize);
        } else {
          x_ = x + (w / 2) - MathUtil.widthOf(lastSize) / 2;
          y_ = ys[i - 1] - MathUtil.heightOf(lastSize);
        }

        xs[i] = x_;
        ys[i] = y_;
      }
      break;

    case 8:

      xs[0] = x + (w / 2) - MathUtil.widthOf(headSize)/2;
      ys[0] = y + h;

      for(int i = 1; i < frames.length; i ++) {
        int x_, y_;

        if(i < frames.length - 1) {
          x_ = x + (w/2) - MathUtil.widthOf(bodySize) / 2;
          if(i > 1)
            y_ = ys[i - 1] + MathUtil.heightOf(bodySize);
          else
            y_ = ys[i - 1] + MathUtil.heightOf(headSize);
        } else {
          if(frames.length > 2)
            y_ = ys[i - 1] + MathUtil.heightOf(bodySize);
          else
            y_ = ys[i - 1] + MathUtil.heightOf(headSize);
          x_ = x + (w / 2) - MathUtil.widthOf(lastSize) / 2;
        }

        xs[i] = x_;
        ys[i] = y_;
      }
      break;

    case 4:

      xs[0] = x + w;
      ys[0] = y + (h / 2) - MathUtil.widthOf(headSize)/2;

      for(int i = 1; i < frames.length; i ++) {
        int x_, y_;

        if(i < frames.length - 1) {
          if(i > 1)
            x_ = xs[i - 1] + MathUtil.heightOf(bodySize);
          else
            x_ = xs[i - 1] + MathUtil.heightOf(headSize);
          y_ = y + (h/2) - MathUtil.widthOf(bodySize) / 2;
        } else {
          if(frames.length > 2)
            x_ = xs[i - 1] + MathUtil.heightOf(bodySize);
          else
            x_ = xs[i - 1] + MathUtil.heightOf(headSize);
          y_ = y + (h / 2) - MathUtil.widthOf(lastSize) / 2;
        }
        xs[i] = x_;
        ys[i] = y_;
      }
      break;

    case 12:

      xs[0] = x - MathUtil.heightOf(headSize);
      ys[0] = y + (h / 2) - MathUtil.widthOf(headSize)/2;

      for(int i = 1; i < frames.length; i ++) {

        int x_, y_;

        if(i < frames.length - 1) {
          x_ = xs[i - 1] - MathUtil.heightOf(bodySize);
          y_ = y + (h/2) - MathUtil.widthOf(bodySize) / 2;
        } else {
          x_ = xs[i - 1] - MathUtil.heightOf(lastSize);
          y_ = y + (h / 2) - MathUtil.widthOf(lastSize) / 2;
        }
        xs[i] = x_;
        ys[i] = y_;
      }
      break;
    }
  }

  public final void draw(Graphics g) {

    int t = 0;

    // Screen position subtracts the camera, and the source x is frames[i] times the segment width,
    // so each id's image is a horizontal strip of frames. The transform is a MIDP Sprite code:
    // body segments take it from transformByDirection and the head from the switch. For example,
    // direction 4 uses 5 (rotate 90) for the body and 4 (mirror, rotate 270) for the head.
    for(int i = 0; i < frames.length; i++) {

      int x = xs[i] - game.game.cameraX;
      int y = ys[i] - getScrollY();


      if(i != 0) {
        t = transformByDirection[direction];
      } else {
        switch(direction) {
        case 0: t = 1; break;
        case 8: t = 2; break;
        case 4: t = 4; break;
        case 12: t = 7; break;
        }
      }

      g.drawRegion(game.game.spriteBank.getImage(sizes[i]), frames[i] * MathUtil.widthOf(sizes[i]), 0, MathUtil.widthOf(sizes[i]), MathUtil.heightOf(sizes[i]), t, x, y, Graphics.TOP | Graphics.LEFT);
    }
  }

  /**
   * Picks the segment at the left end of the chain: the far end for direction 12 and index 0 for
   * 4. For vertical chains it is the top segment, the far end for 0 and index 0 for 8. getTailY
   * uses the same choice.
   */
  public final int getTailX() {

    int headX = 0;
    switch(direction) {
    case 0:
      headX = xs[xs.length - 1];
      break;
    case 8:
      headX = xs[0];
      break;
    case 4:
      headX = xs[0];
      break;
    case 12:
      headX = xs[xs.length - 1];
      break;
    }

    return headX;
  }

  public final int getTailY() {

    int headY = 0;
    switch(direction) {
    case 0:
      headY = ys[xs.length - 1];
      break;
    case 8:
      headY = ys[0];
      break;
    case 4:
      headY = ys[0];
      break;
    case 12:
      headY = ys[xs.length - 1];
      break;
    }

    return headY;
  }

  /**
   * Size along x: the head width for vertical chains, and for horizontal ones the sum of all
   * segment heights, since those sprites are drawn rotated.
   */
  public final int getSpan() {

    int l = 0;

    switch(direction) {
    case 0:
    case 8:
      l = MathUtil.widthOf(headSize);
      break;
    case 4:
    case 12:
      for(int i = 0; i < sizes.length; i++) {
        if(i == 0) {
          l += MathUtil.heightOf(headSize);
        } else if(i == sizes.length - 1) {
          l += MathUtil.heightOf(lastSize);
        } else {
          l += MathUtil.heightOf(bodySize);
        }
      }
      break;
    }  
    return l;
  }

  /**
   * Size along y, mirroring getSpan: summed segment heights for vertical chains, the head width
   * for horizontal ones.
   */
  public final int getExtent() {
    int l = 0;

    switch(direction) {
    case 0:
    case 8:
      for(int i = 0; i < sizes.length; i++) {
        if(i == 0) {
          l += MathUtil.heightOf(headSize);
        } else if(i == sizes.length - 1) {
          l += MathUtil.heightOf(lastSize);
        } else {
          l += MathUtil.heightOf(bodySize);
        }
      }
      break;
    case 4:
    case 12:
      l = MathUtil.widthOf(headSize);
      break;
    }  
    return l;
  }
}
