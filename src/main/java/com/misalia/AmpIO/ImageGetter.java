package com.misalia.AmpIO;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * This class functions as an image resource loader.
 */
public class ImageGetter {
    /**
     * The method used to access and load an image.
     * @param path The path to the image. Should be defined as URL pointer.
     *             E.g. getClass().getResource("/path/example.png")
     * @return Two separately loaded copies of the image pointed at by the URL path. If loading fails,
     *         the first element is a small "ERROR" image and the second is null.
     */
    public static BufferedImage[] read(URL path){
        // Each element is read separately from the URL, so the two images never share a raster and
        // one can be drawn on without changing the other.
        BufferedImage[] img = new BufferedImage[2];
        try {
            // If no installed reader accepts the data, ImageIO.read returns null instead of
            // throwing, so an element can be null without the fallback.
            img[0] = ImageIO.read(path);
            img[1] = ImageIO.read(path);
            
        } catch (IOException | IllegalArgumentException ex) {
            // Fallback is a 60x15 TYPE_INT_ARGB image with "ERROR" in red; callers must expect
            // img[1] to be null here.
            img[0] = new BufferedImage(60, 15, BufferedImage.TYPE_INT_ARGB);
            img[1] = null;
            Graphics g = img[0].getGraphics();
            g.setFont(new Font("Courier", Font.PLAIN, 14));
            g.setColor(Color.red);
            g.drawString("ERROR", 0, 10);
        }
        return img;
    }
}
