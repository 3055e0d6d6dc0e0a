/*
 * Stand-in for the iText 5 PDF library under the obfuscated names a page-border event uses (not
 * served under these names; iText itself is a PDF renderer and is not rebuilt here):  a page's drawing layer: b(colour)
 * sets the stroke colour, c(x, y, w, h) and a(rectangle) add rectangles, J() strokes them.
 * The operations are kept in order; nothing is rendered.
 */
package com.itextpdf.text.pdf;

import com.itextpdf.text.Rectangle;
import com.itextpdf.text.v;

import java.util.ArrayList;
import java.util.List;

public class PdfContentByte {
    private final List<Object> operations = new ArrayList<>();

    public void b(v color) {
        operations.add(color);
    }

    public void c(float x, float y, float width, float height) {
        operations.add(new float[]{x, y, width, height});
    }

    public void a(Rectangle rectangle) {
        operations.add(rectangle);
    }

    public void J() {
        operations.add("stroke");
    }
}
