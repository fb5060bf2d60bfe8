/*
 * Captures standard output while Res.main answers two requests, and expects one line each: the
 * version for LIB_VERSION and a null notice for an unknown key. CRLF is folded to LF so the check
 * holds on any platform.
 */
package com.misalia.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class ResTest {

    @Test
    void answersOneLinePerRequest() {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            Res.main(new String[] {"LIB_VERSION", "foo"});
        } finally {
            System.setOut(out);
        }
        assertEquals("1.0.0\nRequest \"foo\" returned null\n", bytes.toString().replace("\r\n", "\n"));
    }
}
