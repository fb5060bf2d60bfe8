/*
 * Writes a silent 8000 Hz mono 16-bit WAV into a temp directory and checks WAVSound against it.
 * The clip should play to its end, and pause and stop should differ in the reset flag. setVolume
 * should turn a linear factor into decibels and mute at zero, and bad URLs should give fixed
 * messages.
 */
package com.misalia.audio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Path;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.BooleanControl;
import javax.sound.sampled.FloatControl;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WAVSoundTest {

    private static final int SAMPLES = 4000;

    @TempDir
    Path dir;

    private WAVSound load() throws Exception {
        File wav = dir.resolve("sound.wav").toFile();
        AudioFormat format = new AudioFormat(8000f, 16, 1, true, false);
        // Each 16-bit mono frame takes two bytes, so 4000 frames make 8000 bytes, or half a second
        // at 8000 Hz.
        byte[] samples = new byte[SAMPLES * 2];
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(samples), format, SAMPLES),
                AudioFileFormat.Type.WAVE, wav);
        return new WAVSound(wav.toURI().toURL());
    }

    @Test
    void playsPausesAndStops() throws Exception {
        WAVSound sound = load();
        assertEquals(SAMPLES, sound.clip.getFrameLength());
        sound.play(false);
        // Polls for up to 50 × 20 ms = 1 s and stops early once the clip reaches its last frame.
        for (int i = 0; i < 50 && sound.clip.getFramePosition() < SAMPLES; i++) {
            Thread.sleep(20);
        }
        assertEquals(SAMPLES, sound.clip.getFramePosition());

        // The null sink plays at once, so the flag tells whether the next play resumes or restarts.
        sound.pause();
        assertFalse(sound.reset);
        assertFalse(sound.clip.isRunning());
        sound.stop();
        assertTrue(sound.reset);
        assertFalse(sound.clip.isRunning());
    }

    @Test
    void setsVolumeInDecibels() throws Exception {
        WAVSound sound = load();
        FloatControl gain = (FloatControl) sound.clip.getControl(FloatControl.Type.MASTER_GAIN);
        BooleanControl mute = (BooleanControl) sound.clip.getControl(BooleanControl.Type.MUTE);
        sound.setVolume(0.5);
        // 20·log10(0.5) ≈ -6.02 dB. A factor of 2 is held at 0 dB. A factor of 1e-5 would be -100
        // dB, and the test expects the control's minimum instead.
        assertEquals(-6.02, gain.getValue(), 0.01);
        sound.setVolume(2);
        assertEquals(0, gain.getValue(), 0.01);
        sound.setVolume(0);
        assertTrue(mute.getValue());
        // Setting a nonzero volume after zero clears mute, so mute does not stick.
        sound.setVolume(0.5);
        assertFalse(mute.getValue());
        sound.setVolume(1e-5);
        assertEquals(gain.getMinimum(), gain.getValue(), 0.01);
    }

    @Test
    void rejectsBadUrls() throws Exception {
        assertEquals("invalid url", assertThrows(Exception.class, () -> new WAVSound(null)).getMessage());
        File missing = dir.resolve("missing.wav").toFile();
        Exception e = assertThrows(Exception.class, () -> new WAVSound(missing.toURI().toURL()));
        // The message carries the URL's path part from getFile, not the whole URL.
        assertEquals("Unable to open stream for " + missing.toURI().toURL().getFile(), e.getMessage());
    }
}
