/*
 * Stand-in for the iText 5 PDF library under the obfuscated names a page-border event uses (not
 * served under these names; iText itself is a PDF renderer and is not rebuilt here):  the page-event helper
 * (PdfPageEventHelper); c(writer, document) is told when a page ends.
 */
package com.itextpdf.text.pdf;

import com.itextpdf.text.m;

public class w {
    public void c(av writer, m document) {
    }
}
