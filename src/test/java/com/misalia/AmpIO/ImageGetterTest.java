/*
 * Checks that ImageGetter.read returns two separate decoded images of one PNG, by painting a pixel
 * of the first and reading the second. Also checks that a missing file yields a 60 by 15
 * placeholder in slot 0 and null in slot 1.
 */
package com.misalia.AmpIO;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImageGetterTest {

    @TempDir
    Path dir;

    @Test
    void readsTwoSeparateCopies() throws Exception {
        File png = dir.resolve("picture.png").toFile();
        BufferedImage source = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
        source.setRGB(1, 1, 0x00ff00);
        ImageIO.write(source, "png", png);

        BufferedImage[] img = ImageGetter.read(png.toURI().toURL());
        assertEquals(8, img[0].getWidth());
        assertEquals(6, img[1].getHeight());
        // The mask drops the alpha byte that getRGB adds, so only the colour is compared.
        assertEquals(0x00ff00, img[1].getRGB(1, 1) & 0xffffff);
        img[0].setRGB(1, 1, 0xff0000);
        assertEquals(0x00ff00, img[1].getRGB(1, 1) & 0xffffff);
    }

    @Test
    void missingFileGivesErrorImage() throws Exception {
        BufferedImage[] img = ImageGetter.read(dir.resolve("missing.png").toUri().toURL());
        assertEquals(60, img[0].getWidth());
        assertEquals(15, img[0].getHeight());
        assertNull(img[1]);
    }
}
