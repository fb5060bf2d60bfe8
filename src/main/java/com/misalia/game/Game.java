/*
 * Abstract game window built on RunnerFrame with two buffers, which registers itself for mouse
 * events on the canvas and key events on the frame. On each tick it takes focus, shifts the Level
 * l so the subclass's center point stays in view under the chosen centering type, and then calls
 * subtick. With EDGESTOP or CONSTANTCENTER, l must be set before the first tick, because tick
 * dereferences it.
 */
package com.misalia.game;

import com.misalia.game.level.Level;
import com.misalia.pre.RunnerFrame;

import java.awt.event.KeyListener;

import javax.swing.event.MouseInputListener;

public abstract class Game extends RunnerFrame implements KeyListener, MouseInputListener {
    protected CenteringType ctype;
    protected int centX = Integer.MIN_VALUE;
    protected int centY = Integer.MAX_VALUE;
    protected Level l;

    public Game(final int MAX_TICK_SPEED, final String NAME, final boolean resizeable, final boolean decorated,
            final float opacity, final int WIDTH, final int HEIGHT, final CenteringType ctype) {
        super(MAX_TICK_SPEED, NAME, resizeable, decorated, opacity, WIDTH, HEIGHT, 2);
        c.addMouseListener(this);
        c.addMouseMotionListener(this);
        f.addKeyListener(this);
        this.ctype = ctype;
        // EDGESTOP clamps against fixed pixel bounds rather than the frame size, so it is rejected
        // for windows that can be resized.
        if (resizeable && ctype == CenteringType.EDGESTOP) {
            throw new RuntimeException("The edge-stop centering type will not work correctly with a resizeable window.");
        }
    }

    @Override
    public void tick() {
        f.requestFocusInWindow();
        if ((ctype == CenteringType.EDGESTOP) || (ctype == CenteringType.CONSTANTCENTER)) {
            // defineCenterCoords is called twice per tick, so it must return the same values on
            // both calls.
            centX = defineCenterCoords()[0];
            centY = defineCenterCoords()[1];
            if (ctype == CenteringType.EDGESTOP) {
                // Example with a level width of 1000: centX 500 gives setX(-162); centX 200 gives
                // setX(0); centX 800, which is past 637, gives setX(-300), pinning the level's
                // right edge.
                if (centX >= 338 && (centX <= (l.getWidth() - 363))) {
                    l.setX((-centX) + 338);
                } else if (centX < 338) {
                    l.setX(0);
                } else if (centX > 338) {
                    l.setX(-(l.getWidth() - 700));
                }
                if (centY >= 300 && (centY <= (l.getHeight() - 277))) {
                    l.setY((-centY) + 300);
                } else if (centY < 300) {
                    l.setY(0);
                } else if (centY > 300) {
                    l.setY(-(l.getHeight() - 578));
                }
            } else {
                // Keeps the center point in the middle of the window at its current size; with a
                // frame width of 800 and centX 1000, setX receives -612.
                l.setX(-centX + ((f.getWidth() / 2) - 12));
                l.setY(-centY + (f.getHeight() / 2));
            }
        }
        subtick();
    }

    protected abstract void subtick();

    protected abstract int[] defineCenterCoords();

    public static enum CenteringType {
        EDGESTOP, CONSTANTCENTER, NONE
    }
}
