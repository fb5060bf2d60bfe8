/*
 * Callback that Text.scanText calls once per line, in file order.
 */
package com.misalia.text;

public interface TextScanner {

    void scan(String text);
}
