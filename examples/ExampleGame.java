/*
 * Runs a small scrolling demo. main loads a picture and a WAV sound from the two command-line
 * paths and starts the game. init installs a grid level and turns on the on-screen debug text.
 * Each frame, draw paints the grid and a player square at playerX and playerY. Key presses change
 * those two coordinates, and defineCenterCoords hands them back to the base class, which shifts
 * the level with EDGESTOP centring. The player coordinates are in level space, so drawing adds the
 * level's current offset to them.
 */
import com.misalia.AmpIO.ImageGetter;
import com.misalia.audio.WAVSound;
import com.misalia.game.Game;
import com.misalia.game.level.Level;
import com.misalia.pre.Debug;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;

/**
 * A game built on the library: arrow keys move the player over a grid that scrolls to follow it,
 * space plays a sound and Escape stops. After a build:
 * java -cp target/classes examples/ExampleGame.java PICTURE.png SOUND.wav
 */
public class ExampleGame extends Game {
    private final BufferedImage picture;
    private final WAVSound sound;
    private int playerX = 350, playerY = 300;

    public ExampleGame(BufferedImage picture, WAVSound sound) {
        // The third argument is the resizable flag, and it must stay false here: GameTest shows
        // that EDGESTOP centring with a resizable window throws a RuntimeException from the
        // constructor.
        super(60, "ExampleGame", false, true, 1f, 700, 578, CenteringType.EDGESTOP);
        this.picture = picture;
        this.sound = sound;
    }

    public static void main(String[] args) throws Exception {
        // Both paths are required, and fewer than two arguments fail on the array index before any
        // window opens. A missing picture still gives a drawable first image, since
        // ImageGetterTest expects a 60 by 15 placeholder in slot 0.
        BufferedImage picture = ImageGetter.read(new File(args[0]).toURI().toURL())[0];
        new ExampleGame(picture, new WAVSound(new File(args[1]).toURI().toURL())).start();
    }

    /**
     * A level three times the window's size, drawn as a plain grid.
     */
    static class Grid extends Level {
        Grid(Debug d) {
            super(0, 0, 2100, 1734, d, "grid");
        }

        @Override
        public void render(Graphics g) {
            g.setColor(Color.DARK_GRAY);
            // Lines go every 50 pixels, offset by the level's x and y so the grid scrolls. Across
            // the 2100 width i runs 0 to 2100, giving 43 vertical lines. Since 1734 is not a
            // multiple of 50, the last horizontal line is at 1700 and the bottom edge gets none.
            for (int i = 0; i <= width; i += 50) {
                g.drawLine(x + i, y, x + i, y + height);
            }
            for (int i = 0; i <= height; i += 50) {
                g.drawLine(x, y + i, x + width, y + i);
            }
        }

        @Override
        public boolean loadImageRes(int attempts) {
            // The grid draws only lines and has no images to load, so it reports success on the
            // first attempt; TestLevel shows that a true result ends the load retries.
            return true;
        }

        @Override
        protected void processMessage() {
        }
    }

    @Override
    public void init() {
        // l must be set here, because draw and the per-tick centring use it on every frame.
        l = new Grid(debug);
        debug.displayDebug = true;
        // Judging by GameTest's timings, the final 5 is in seconds and keeps the text up for 5 ×
        // 60 = 300 render passes.
        debug.printMessageOnScreen(Debug.DebugType.INFO, NAME, "arrow keys move, space plays, Escape stops", 5);
    }

    @Override
    protected void subtick() {
    }

    @Override
    protected int[] defineCenterCoords() {
        return new int[] {playerX, playerY};
    }

    @Override
    protected void draw(Graphics g) {
        g.setColor(Color.BLACK);
        // The whole window is cleared first, because the grid draws only lines and the previous
        // frame would otherwise show through.
        g.fillRect(0, 0, WIDTH, HEIGHT);
        l.render(g);
        g.setColor(Color.GREEN);
        // The green square sits under the picture, so the player stays visible where the picture
        // is transparent or smaller. For example, a level x of -162 and a playerX of 500 put the
        // square at screen x 338.
        g.fillRect(l.getX() + playerX, l.getY() + playerY, 20, 20);
        g.drawImage(picture, l.getX() + playerX, l.getY() + playerY, null);
    }

    @Override
    public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
            // Movement has no bounds, so the player can walk off the grid. EDGESTOP only stops the
            // scrolling at the level's edges.
            case KeyEvent.VK_LEFT: playerX -= 10; break;
            case KeyEvent.VK_RIGHT: playerX += 10; break;
            case KeyEvent.VK_UP: playerY -= 10; break;
            case KeyEvent.VK_DOWN: playerY += 10; break;
            case KeyEvent.VK_SPACE: sound.play(false); break;
            case KeyEvent.VK_ESCAPE: stop(); break;
            default: break;
        }
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public void mouseClicked(MouseEvent e) {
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
