/*
 * Static helpers for reading text files: count newline bytes, resolve a path under the user's home
 * directory, pass a file line by line to a TextScanner, and collect capture group 1 of every regex
 * match. scanText depends on getScanner, which returns null for a missing file, so that case
 * yields no callbacks instead of an exception. Both parse methods scan the text twice, once to
 * size the array and once to fill it.
 */
package com.misalia.text;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Text {

    /**
     * Counts the lines in a file by counting newline bytes.
     *
     * @param file the desired file
     * @return the number of rows in the file, or -1 if it cannot be read
     */
    public static int lines(File file) {
        try (InputStream is = new BufferedInputStream(new FileInputStream(file))) {
            byte[] c = new byte[1024];
            int count = 0;
            int readChars = 0;
            boolean empty = true;
            while ((readChars = is.read(c)) != -1) {
                empty = false;
                for (int i = 0; i < readChars; ++i) {
                    if (c[i] == '\n') {
                        ++count;
                    }
                }
            }
            // A non-empty file with no newline counts as one line and an empty file as zero;
            // "a\nb" gives 1 because a last line without a newline adds nothing.
            return (count == 0 && !empty) ? 1 : count;
        } catch (FileNotFoundException ex) {
            Logger.getLogger(Text.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(Text.class.getName()).log(Level.SEVERE, null, ex);
        }
        return -1;
    }

    public static File getFile(String path) {
        // The path is appended with no separator, so it must start with one, e.g. "/notes.txt".
        File file = new File(System.getProperty("user.home") + path);
        if (file.exists()) {
            return file;
        }
        return null;
    }

    public static Scanner getScanner(File file) {
        Scanner scan = null;
        try {
            scan = new Scanner(file);
        } catch (final FileNotFoundException e) {
            System.err.println("File not found");
        }
        return scan;
    }

    public static void scanText(File file, TextScanner textScanner) {
        Scanner scan = getScanner(file);
        if (scan != null) {
            while (scan.hasNextLine()) {
                textScanner.scan(scan.nextLine());
            }
            scan.close();
        }
    }

    public static String[] parse(String regex, String text) {
        Pattern p = Pattern.compile(regex);
        Matcher counter = p.matcher(text);

        int count = 0;
        while (counter.find()) {
            ++count;
        }

        // A fresh matcher is needed because the counting one is already exhausted.
        Matcher m = p.matcher(text);

        String[] arr = new String[count];

        int index = 0;
        while (m.find()) {
            // The regex needs at least one capturing group, or group(1) throws
            // IndexOutOfBoundsException.
            arr[index] = m.group(1);
            index++;
        }

        return arr;
    }

    public static String[] parse(String front, String end, String text) {
        // front and end are read as regex syntax, not literals; the reluctant group takes the
        // shortest span, so "<b>" and "</b>" on "<b>x</b><b>y</b>" give ["x", "y"].
        String regex = front + "(.*?)" + end;
        Pattern p = Pattern.compile(regex);
        Matcher counter = p.matcher(text);

        int count = 0;
        while (counter.find()) {
            ++count;
        }

        Matcher m = p.matcher(text);

        String[] arr = new String[count];

        int index = 0;
        while (m.find()) {
            arr[index] = m.group(1);
            index++;
        }

        return arr;
    }

}
