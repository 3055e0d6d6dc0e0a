/*
 * Stand-in for the barcode library's barcode format under the obfuscated name the scanner screen
 * uses (ZXing's BarcodeFormat, not served under this name).
 */
package com.google.a;

public enum a_2 {
    QR_CODE, EAN_13, EAN_8, CODE_128, CODE_39, UPC_A, UPC_E
}
