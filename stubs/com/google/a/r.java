/*
 * Stand-in for the barcode library's decode result under the obfuscated name the scanner screen
 * uses (ZXing's Result, not served under this name): a() is the decoded text.
 */
package com.google.a;

public class r {
    private final String text;

    public r(String text) {
        this.text = text;
    }

    public String a() {
        return text;
    }
}
