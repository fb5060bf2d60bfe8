/*
 * Drives TestGame through a real window and checks several behaviours. The loop's tick rate and
 * its render switch, full-screen toggling, and shutdown of both thread and frame. Level centring
 * under all three CenteringType modes and input delivery from frame and canvas. Debug's on-screen
 * message timing, and RenderedObject's load retries and message deduplication. The AfterEach hook
 * closes whatever game the test left open, so a failed assertion leaves no window behind.
 */
package testgame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.misalia.game.Game.CenteringType;
import com.misalia.pre.Debug;
import com.misalia.pre.Debug.DebugType;

import java.awt.GraphicsDevice;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class GameTest {

    private TestGame game;

    @AfterEach
    void close() {
        if (game != null && game.frame() != null) {
            game.close();
        }
    }

    /**
     * Looks for an exact ARGB match, which is how the debug tests tell which message colours were
     * painted.
     */
    private static boolean hasPixel(BufferedImage image, int argb) {
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                if (image.getRGB(x, y) == argb) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    void loopRendersTheWindowUntilClosed() throws InterruptedException {
        game = new TestGame(CenteringType.NONE, true);
        JFrame frame = game.frame();
        assertEquals(700, frame.getWidth());
        assertEquals(578, frame.getHeight());
        game.start();
        // tps stays "0" until the loop has measured a rate, so the test waits up to 40 × 100 ms
        // for a real value.
        for (int i = 0; i < 40 && "0".equals(game.tps()); i++) {
            Thread.sleep(100);
        }
        int tps = Integer.parseInt(game.tps());
        // The bounds sit loosely around the 60 passed to the constructor, which leaves room for
        // slow machines.
        assertTrue(tps > 10 && tps <= 70, "tps " + tps);
        assertEquals(1, game.inits);
        assertTrue(game.draws > 0);

        // After rendering is switched off, the test waits 100 ms so a frame already under way can
        // finish before the count is taken.
        game.doRender(false);
        Thread.sleep(100);
        int draws = game.draws;
        Thread.sleep(300);
        assertEquals(draws, game.draws);

        GraphicsDevice device = frame.getGraphicsConfiguration().getDevice();
        // toggleFullScreen returns 0 on a switch and 1 when the device cannot go full screen, and
        // in that case the flag stays false.
        assertEquals(device.isFullScreenSupported() ? 0 : 1, game.toggleFullScreen());
        assertEquals(device.isFullScreenSupported(), game.getFullScreen());
        if (game.getFullScreen()) {
            assertEquals(0, game.toggleFullScreen());
            assertFalse(game.getFullScreen());
        }

        Thread thread = game.thread();
        // close must clear running, let the loop thread end within 2 s and dispose the frame.
        game.close();
        assertFalse(game.running());
        thread.join(2000);
        assertFalse(thread.isAlive());
        assertFalse(frame.isDisplayable());
    }

    @Test
    void tickCentresTheLevel() {
        game = new TestGame(CenteringType.EDGESTOP, false);
        TestGame.TestLevel level = game.level(0, 0);
        game.center = new int[] {500, 400};
        game.tick();
        // subtick sees the already-moved level, -162, so the centring step runs before subtick
        // within a tick.
        assertEquals(-162, level.getX());
        assertEquals(-100, level.getY());
        assertEquals(1, game.subticks);
        assertEquals(-162, game.levelXAtSubtick);

        // A jump from inside the band to past an edge pins the level to that edge at once.
        game.center = new int[] {100, 100};
        game.tick();
        assertEquals(0, level.getX());
        assertEquals(0, level.getY());
        // A level moved off the edge by hand is pulled back on the next tick, so edge pinning is
        // applied on every tick, not once.
        level.setX(50);
        level.setY(50);
        game.tick();
        assertEquals(0, level.getX());
        assertEquals(0, level.getY());

        game.center = new int[] {1900, 1400};
        game.tick();
        // At the far corner the offset is the negative of level size minus window size, 2000 - 700
        // = 1300 and 1500 - 578 = 922, so the level's right and bottom edges meet the window's.
        assertEquals(-(2000 - 700), level.getX());
        assertEquals(-(1500 - 578), level.getY());
        game.close();

        game = new TestGame(CenteringType.CONSTANTCENTER, true);
        level = game.level(0, 0);
        game.center = new int[] {500, 400};
        game.tick();
        // CONSTANTCENTER puts the centre in the middle of the frame's current size, which is read
        // from the frame because it is resizable. In x the expected offset is a further 12 pixels
        // left.
        assertEquals(-500 + game.frame().getWidth() / 2 - 12, level.getX());
        assertEquals(-400 + game.frame().getHeight() / 2, level.getY());
        game.close();

        game = new TestGame(CenteringType.NONE, true);
        level = game.level(5, 7);
        // NONE leaves the level at (5, 7), yet subtick still runs once.
        game.tick();
        assertEquals(5, level.getX());
        assertEquals(7, level.getY());
        assertEquals(1, game.subticks);
        game.close();

        assertThrows(RuntimeException.class, () -> new TestGame(CenteringType.EDGESTOP, true));
    }

    @Test
    void inputReachesTheGame() {
        game = new TestGame(CenteringType.NONE, true);
        // Keys are dispatched to the frame and clicks to the canvas, and each must reach the game
        // as the same event object.
        KeyEvent key = new KeyEvent(game.frame(), KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                KeyEvent.VK_SPACE, ' ');
        game.frame().dispatchEvent(key);
        assertSame(key, game.pressed);
        MouseEvent click = new MouseEvent(game.canvas(), MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
                0, 5, 5, 1, false);
        game.canvas().dispatchEvent(click);
        assertSame(click, game.clicked);
    }

    @Test
    void debugOverlayIsShownThenCleared() {
        Debug debug = new Debug(700, 578);
        debug.printMessageOnScreen(DebugType.ERROR, "test", "hidden", 5);
        // With displayDebug off, the message is dropped: nothing is counted, nothing is shown and
        // no red is painted.
        assertEquals(0, debug.messageCount);
        assertFalse(debug.display);
        assertFalse(hasPixel(debug.disp, 0xffff0000));
        debug.displayDebug = true;
        debug.printMessageOnScreen(DebugType.INFO, "test", "one", 5);
        debug.printMessageOnScreen(DebugType.ERROR, "test", "two", 5);
        // Display times add up per message: two 5-second messages give 2 × 5 × 60 = 600. INFO text
        // is painted white and ERROR text red.
        assertEquals(600, debug.displayTime);
        assertEquals(2, debug.messageCount);
        assertEquals(32, debug.y);
        assertTrue(hasPixel(debug.disp, 0xffffffff));
        assertTrue(hasPixel(debug.disp, 0xffff0000));

        Debug plain = new Debug(700, 578);
        // A plain message is shown even though displayDebug is off, and its colour follows from
        // the WARNING prefix.
        plain.printPlainMessageOnScreen("WARNING plain", 1);
        assertEquals(60, plain.displayTime);
        assertTrue(plain.display);
        assertTrue(hasPixel(plain.disp, 0xffffc800));

        game = new TestGame(CenteringType.NONE, true);
        debug = game.debug();
        debug.displayDebug = true;
        debug.printMessageOnScreen(DebugType.INFO, "test", "one", 1);
        debug.printMessageOnScreen(DebugType.INFO, "test", "two", 1);
        // Two 1-second messages give 120. After 120 renders the text is still up, and render 121
        // clears it, resetting the counter, the message count and y back to 20.
        for (int i = 0; i < 120; i++) {
            game.renderOnce();
        }
        assertEquals(120, game.getDebugDispTime());
        assertTrue(debug.display);
        game.renderOnce();
        assertFalse(debug.display);
        assertEquals(0, game.getDebugDispTime());
        assertEquals(0, debug.messageCount);
        assertEquals(20, debug.y);
    }

    @Test
    void renderedObjectsLoadAndTakeMessages() {
        Debug debug = new Debug(100, 100);
        debug.displayDebug = true;
        TestGame.TestLevel object = new TestGame.TestLevel(2, 3, 4, 5, debug, "p");
        // The ID is the given prefix with text appended after it, and the test pins the exact
        // result.
        assertEquals("p1572", object.getID());
        // The constructor makes the first load attempt, and 99 more failing checks bring the count
        // to 100 without any message.
        assertEquals(1, object.loads);
        for (int i = 0; i < 99; i++) {
            object.grescheck();
        }
        assertEquals(100, object.loads);
        assertEquals(0, debug.messageCount);
        // The check after 100 failed attempts posts one error message. Once loadable is set,
        // loading finishes with 102 attempts counted in all.
        object.grescheck();
        assertEquals(1, debug.messageCount);
        object.loadable = true;
        object.grescheck();
        object.grescheck();
        assertEquals(102, object.loads);
        assertTrue(object.hasFinishedImageRes());

        // A message equal to the previous one is processed only once, while a different one is
        // processed again.
        object.sendMessage("a");
        object.sendMessage("a");
        assertEquals(1, object.messages);
        object.sendMessage("b");
        assertEquals(2, object.messages);
    }
}
