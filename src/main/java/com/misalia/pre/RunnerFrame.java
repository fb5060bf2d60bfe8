/*
 * Builds an undecorated-or-not JFrame holding a Canvas on the default screen device, shows
 * "Loading..." and then draws each frame through a BufferStrategy: the subclass's draw comes
 * first, then the Debug overlay image. It shares state with Debug directly, reading and resetting
 * its display, displayTime, delay, messageCount, y and done fields to time the overlay in frames.
 * It also toggles full screen and tears the window down on close.
 */
package com.misalia.pre;

import java.awt.Canvas;
import java.awt.DisplayMode;
import java.awt.Graphics;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferStrategy;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

public abstract class RunnerFrame extends Runner implements WindowListener {

  protected JFrame f;
  protected Canvas c;
  protected GraphicsDevice gfxd;
  protected Debug debug;
  private boolean isFullScreen;
  public int WIDTH;
  public int HEIGHT;
  /**
   * Number of buffers passed to createBufferStrategy.
   */
  private final int bufferStrategy;

  /**
   * Frames the overlay has been shown, compared against debug.displayTime.
   */
  private int dispCounter;
  /**
   * Frames waited so far, counting up to debug.delay.
   */
  private int delayer;
  private DisplayMode oldDisplayMode;
  private boolean render = true;
  protected boolean displayDebug = true;

  public RunnerFrame(final int MAX_TICK_SPEED, final String NAME, final boolean resizeable, 
          final boolean decorated, final float opacity, final int WIDTH, 
          final int HEIGHT, final int bufferStrategy) {
    super(MAX_TICK_SPEED, NAME);
    this.WIDTH = WIDTH;
    this.HEIGHT = HEIGHT;
    this.bufferStrategy = bufferStrategy;
    final GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    gfxd = ge.getDefaultScreenDevice();
    f = new JFrame(NAME, gfxd.getDefaultConfiguration());
    f.addWindowListener(this);
    c = new Canvas(gfxd.getDefaultConfiguration());
    f.setUndecorated(!decorated);
    f.setOpacity(opacity);
    f.getContentPane().add(c);
    f.setIgnoreRepaint(true);
    f.setResizable(resizeable);
    f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    f.setSize(WIDTH, HEIGHT);
    f.setLocationRelativeTo(null);
    f.setFocusable(true);
    f.setVisible(true);
    // Drawn straight onto the canvas before the render loop starts.
    c.getGraphics().drawString("Loading...", (WIDTH / 2) - 35, HEIGHT / 2);
    // Saved so that leaving full screen can restore the display mode.
    oldDisplayMode = gfxd.getDisplayMode();
    debug = new Debug(this.WIDTH, this.HEIGHT);
  }

  @Override
  protected synchronized void render() {
    if (render) {
      c.createBufferStrategy(bufferStrategy);
      final BufferStrategy bs = c.getBufferStrategy();
      final Graphics g = bs.getDrawGraphics();
      draw(g);
      if (debug != null) {
        // The overlay waits until delayer reaches debug.delay; debug.delay(2) sets 120, so it
        // waits 120 frames. Afterwards both are set to 0, so later frames draw the overlay at
        // once.
        if (delayer < debug.delay) {
          delayer++;
        }
        if (displayDebug && debug.display && dispCounter < debug.displayTime
                && delayer == debug.delay) {
          g.drawImage(debug.disp, 0, 0, null);
          dispCounter++;
          debug.delay = 0;
          delayer = 0;
          debug.done = false;
        } else if (dispCounter == debug.displayTime && debug.display == true) {
          if (fatal) {
            stop();
          }
          debug_clear();
          debug.done = true;
        }
        // Once nothing is displayed, the line layout resets so the next message is drawn at y 20.
        if (!debug.display && (debug.messageCount != 0 || debug.y != 20)) {
          debug.messageCount = 0;
          debug.y = 20;
        }
      }
      g.dispose();
      try {
        // show can throw IllegalStateException; the failure is reported on the debug overlay
        // rather than thrown.
        bs.show();
      } catch (final IllegalStateException ex) {
        debug.printMessageOnScreen(Debug.DebugType.ERROR, NAME + "_SUPER", ex.getLocalizedMessage(), 5);
      }

    }
  }

  public final void debug_clear() {
    debug.display = false;
    dispCounter = 0;
    debug.displayTime = 0;
    // A fresh transparent image at the frame's current size discards the text drawn earlier.
    debug.disp = new BufferedImage(f.getWidth(), f.getHeight(),
            BufferedImage.TYPE_INT_ARGB);
  }

  public int getDebugDispTime() {
    return dispCounter;
  }

  protected abstract void draw(Graphics g);

  /**
   * Returns 0 after switching either way and 1 when the device does not support full screen.
   */
  public int toggleFullScreen() {
    if (gfxd.isFullScreenSupported() && !isFullScreen) {
      gfxd.setFullScreenWindow(f);
      isFullScreen = true;
      return 0;
    } else if (isFullScreen) {
      // The saved display mode is restored only where the device supports changing it.
      if (gfxd.isDisplayChangeSupported()) {
        gfxd.setDisplayMode(oldDisplayMode);
      }
      gfxd.setFullScreenWindow(null);
      isFullScreen = false;
      return 0;
    } else {
      return 1;
    }
  }

  /**
   * Synchronized like render, so a render in progress finishes first; once render is false, later
   * render calls draw nothing.
   */
  public synchronized void close() {
    f.dispose();
    running = false;
    f = null;
    debug = null;
    c = null;
    render = false;
    gfxd = null;
  }

  /**
   * Is this Frame full screen?
   *
   * @return fullscreen mode is enabled
   */
  public boolean getFullScreen() {
    return isFullScreen;
  }

  /**
   * Sets rendering. Rendering is required in order for graphics to appear
   * onscreen. It can, however, be disabled by passing this command the false
   * parameter
   *
   * @param d should rendering be enabled?
   */
  public void doRender(final boolean d) {
    render = d;
  }

  /**
   * The window events do nothing; closing the window exits through EXIT_ON_CLOSE, which the
   * constructor sets.
   */
  @Override
  public void windowOpened(final WindowEvent e) {
  }

  @Override
  public void windowClosing(final WindowEvent e) {
  }

  @Override
  public void windowClosed(final WindowEvent e) {
  }

  @Override
  public void windowIconified(final WindowEvent e) {
  }

  @Override
  public void windowDeiconified(final WindowEvent e) {
  }

  @Override
  public void windowActivated(final WindowEvent e) {
  }

  @Override
  public void windowDeactivated(final WindowEvent e) {
  }
}
