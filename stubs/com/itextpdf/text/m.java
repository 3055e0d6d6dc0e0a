/*
 * Stand-in for the iText 5 PDF library under the obfuscated names a page-border event uses (not
 * served under these names; iText itself is a PDF renderer and is not rebuilt here):  a document (Document); i() is its page size.
 */
package com.itextpdf.text;

public class m {
    private final Rectangle pageSize;

    public m(Rectangle pageSize) {
        this.pageSize = pageSize;
    }

    public Rectangle i() {
        return pageSize;
    }
}
