/*
 * Stand-in for the barcode library's result point under the obfuscated name the finder view uses
 * (ZXing's ResultPoint, not served under this name): a point the decoder found.
 */
package com.google.a;

public class t {
}
