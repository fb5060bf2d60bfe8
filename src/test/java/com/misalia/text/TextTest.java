/*
 * Exercises Text's file helpers on temp files: line counting, lookup of paths under the user.home
 * property, a per-line callback scan, and two parse forms. One parse form takes text between start
 * and end markers, and the other takes a regex capture group.
 */
package com.misalia.text;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TextTest {

    @TempDir
    Path dir;

    private File write(String name, String content) throws IOException {
        return Files.write(dir.resolve(name), content.getBytes(StandardCharsets.UTF_8)).toFile();
    }

    @Test
    void countsLines() throws IOException {
        // A trailing newline adds no extra line, text without a newline counts as 1, empty gives 0
        // and a missing file gives -1.
        assertEquals(3, Text.lines(write("three.txt", "a\nb\nc\n")));
        assertEquals(1, Text.lines(write("one.txt", "no newline")));
        assertEquals(0, Text.lines(write("empty.txt", "")));
        assertEquals(-1, Text.lines(dir.resolve("missing.txt").toFile()));
    }

    @Test
    void findsFilesUnderHome() throws IOException {
        String home = System.getProperty("user.home");
        // user.home is pointed at the temp directory so "/notes.txt" resolves inside it. It is
        // restored in finally so that later tests see the real home even when an assertion fails.
        System.setProperty("user.home", dir.toString());
        try {
            File notes = write("notes.txt", "x");
            assertEquals(notes, Text.getFile("/notes.txt"));
            assertNull(Text.getFile("/missing.txt"));
        } finally {
            System.setProperty("user.home", home);
        }
    }

    @Test
    void scansEachLineOnce() throws IOException {
        List<String> lines = new ArrayList<>();
        Text.scanText(write("scan.txt", "first\nsecond\n"), lines::add);
        assertEquals(Arrays.asList("first", "second"), lines);
        // A missing file runs the callback zero times and throws nothing, so the list stays at
        // two.
        Text.scanText(dir.resolve("missing.txt").toFile(), lines::add);
        assertEquals(2, lines.size());
    }

    @Test
    void parsesBothForms() {
        assertArrayEquals(new String[] {"x", "y"}, Text.parse("<b>", "</b>", "<b>x</b><b>y</b>"));
        // The one-pattern form returns group 1 of each match in order, and no match gives an empty
        // array rather than null.
        assertArrayEquals(new String[] {"1", "22"}, Text.parse("n=(\\d+)", "n=1, n=22"));
        assertArrayEquals(new String[0], Text.parse("n=(\\d+)", "none"));
    }
}
