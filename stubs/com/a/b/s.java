/*
 * Stand-in for the barcode library's decode result under the obfuscated name the scanner screen
 * uses (ZXing's Result, not served under this name): a() is the decoded text.
 */
package com.a.b;

public class s {
    private final String text;

    public s(String text) {
        this.text = text;
    }

    public String a() {
        return text;
    }
}
