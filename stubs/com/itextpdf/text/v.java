/*
 * Stand-in for the iText 5 PDF library under the obfuscated names a page-border event uses (not
 * served under these names; iText itself is a PDF renderer and is not rebuilt here):  a colour (BaseColor); f is red.
 */
package com.itextpdf.text;

public class v {
    public static final v f = new v(255, 0, 0);

    public final int red;
    public final int green;
    public final int blue;

    public v(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}
