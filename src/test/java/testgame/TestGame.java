/*
 * Subclasses Game from another package to reach its protected state. Accessors hand frame, canvas,
 * debug, tps and thread to GameTest, and counters record how often init, draw and subtick run.
 * center feeds defineCenterCoords, so a test sets the target before calling tick. TestLevel counts
 * load attempts and processed messages, and loadable decides whether a load succeeds.
 */
package testgame;

import com.misalia.game.Game;
import com.misalia.game.level.Level;
import com.misalia.pre.Debug;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;

/**
 * A game as a user of the library writes it, in a package of its own.
 */
class TestGame extends Game {
    /**
     * These are volatile because the game loop's thread writes them while the test thread reads
     * them.
     */
    volatile int inits, draws, subticks;
    int[] center = {0, 0};
    int levelXAtSubtick;
    KeyEvent pressed;
    MouseEvent clicked;

    TestGame(CenteringType ctype, boolean resizeable) {
        super(60, "TestGame", resizeable, true, 1f, 700, 578, ctype);
    }

    static class TestLevel extends Level {
        int loads;
        boolean loadable;
        int messages;

        TestLevel(int x, int y, int width, int height, Debug d, String ID) {
            super(x, y, width, height, d, ID);
        }

        @Override
        public void render(Graphics g) {
        }

        @Override
        public boolean loadImageRes(int attempts) {
            loads++;
            return loadable;
        }

        @Override
        protected void processMessage() {
            messages++;
        }
    }

    TestLevel level(int x, int y) {
        // Replaces l with a fresh 2000 by 1500 level on every call and returns it typed, so a test
        // can read its position after a tick.
        l = new TestLevel(x, y, 2000, 1500, debug, "level");
        return (TestLevel) l;
    }

    JFrame frame() {
        return f;
    }

    Canvas canvas() {
        return c;
    }

    Debug debug() {
        return debug;
    }

    String tps() {
        return tps;
    }

    Thread thread() {
        return thread;
    }

    void renderOnce() {
        // render is protected, so this wrapper lets a test step exactly one frame without the loop
        // running.
        render();
    }

    @Override
    public void init() {
        inits++;
    }

    @Override
    protected void draw(Graphics g) {
        draws++;
    }

    @Override
    protected void subtick() {
        subticks++;
        // l can still be null when tick runs before a test has installed a level.
        levelXAtSubtick = l == null ? 0 : l.getX();
    }

    @Override
    protected int[] defineCenterCoords() {
        // The same array is returned each time, so when a test assigns a new center the next tick
        // uses it.
        return center;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        pressed = e;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        clicked = e;
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    @Override
    public void mouseDragged(MouseEvent e) {
    }

    @Override
    public void mouseMoved(MouseEvent e) {
    }
}
