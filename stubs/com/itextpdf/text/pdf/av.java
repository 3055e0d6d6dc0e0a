/*
 * Stand-in for the iText 5 PDF library under the obfuscated names a page-border event uses (not
 * served under these names; iText itself is a PDF renderer and is not rebuilt here):  the writer (PdfWriter); f() is the
 * layer over the page content, e() the layer under it.
 */
package com.itextpdf.text.pdf;

public class av {
    private final PdfContentByte over = new PdfContentByte();
    private final PdfContentByte under = new PdfContentByte();

    public PdfContentByte f() {
        return over;
    }

    public PdfContentByte e() {
        return under;
    }
}
