package com.misalia.pre;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws messages onto an off-screen image that RunnerFrame overlays and later clears.
 */
public class Debug {
    /**
     * The display image for this Debug class.
     * Messages are drawn onto it and it is rendered by
     * {@link RunnerFrame} while it needs to be displayed.
     */
    public BufferedImage disp;
    public boolean display;//Does it need to be displayed?
    /**
     * Debugging is only displayed when this is set to true.
     */
    public boolean displayDebug;
    /**
     * The number of frames to keep the debug messages displayed
     * <br>
     * Seconds are multiplied by 60 to convert to Frames
     */
    public int displayTime;
    public int messageCount;
    /**
     * Baseline of the latest line; RunnerFrame resets it to 20 once the overlay is cleared.
     */
    public int y = 20;

    private final List<String> messages = new ArrayList<String>();

    public enum DebugType {
        INFO, WARNING, ERROR;
    }

    private Font f;//The font of the messages
    protected int delay;//The delay between messages
    protected boolean done;

    public Debug(final int w, final int h) {
        disp = new BufferedImage(w, h,
                BufferedImage.TYPE_INT_ARGB);
    }

    /**
     * Prints a DEBUG output on the screen.
     *
     * @param type the kind of message, which decides its color
     * @param sender the name shown as the origin of the message
     * @param message the message text
     * @param displayTime the number of seconds to display the message
     */
    public void printMessageOnScreen(final DebugType type, final String sender, final String message,
            final int displayTime) {
        // With displayDebug off nothing is counted, stored or drawn.
        if (displayDebug) {
            messageCount++;
            // The first message is drawn at y 20 and each later one 12 pixels lower.
            if (messageCount > 1) {
                y += 12;
            }
            // Times accumulate, assuming 60 frames per second: two 5-second messages keep the
            // overlay up for 600 frames.
            this.displayTime += displayTime * 60;
            // Drawing goes straight onto disp, so text is lost when debug_clear replaces the
            // image.
            final Graphics g = disp.getGraphics();
            if (f != null) {
                g.setFont(f);
            }
            // Produces text such as "[WARNING] sender: text".
            final String m = "[" + type.toString() + "] " + sender + ": " + message;
            // Stored in the list, which this class never empties.
            addMessage(m);
            if (type == DebugType.INFO) {
                g.setColor(Color.WHITE);
            }
            if (type == DebugType.WARNING) {
                g.setColor(Color.ORANGE);
            }
            if (type == DebugType.ERROR) {
                g.setColor(Color.RED);
            }
            g.drawString(m, 10, y);
            display = true;
        }

    }

    /**
     * Not gated by displayDebug. Color comes from substrings, with the last match winning: text
     * containing both INFO and ERROR is red, and text with none is black.
     */
    public void printPlainMessageOnScreen(final String message, final int displayTime) {
        messageCount++;
        if (messageCount > 1) {
            y += 12;
        }
        this.displayTime += displayTime * 60;
        final Graphics g = disp.getGraphics();
        if (f != null) {
            g.setFont(f);
        }
        g.setColor(Color.BLACK);
        if (message.contains("INFO")) {
            g.setColor(Color.WHITE);
        }
        if (message.contains("WARNING")) {
            g.setColor(Color.ORANGE);
        }
        if (message.contains("ERROR")) {
            g.setColor(Color.RED);
        }
        g.drawString(message, 10, y);
        display = true;
    }

    /**
     * Redraws every stored message, each adding another 5 seconds to the display time.
     */
    public void printAllMessagesOnScreen() {
        getMessages().forEach(m -> {
            printPlainMessageOnScreen(m, 5);
        });
    }

    private class Message {
        private int displayTime;
        private int displayCounter;
        private boolean display;
        private String message;

    }

    /**
     * Converts seconds to frames; RunnerFrame waits this many renders before showing the overlay.
     */
    public void delay(final int time) {
        delay = time * 60;
    }

    private synchronized void addMessage(final String m) {
        getMessages().add(m);
    }

    private synchronized List<String> getMessages() {
        return messages;
    }

    public void setFont(final Font f) {
        this.f = f;
    }

    public boolean done() {
        return done;
    }

}
