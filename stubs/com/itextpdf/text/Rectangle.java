/*
 * Stand-in for the iText 5 PDF library under the obfuscated names a page-border event uses (not
 * served under these names; iText itself is a PDF renderer and is not rebuilt here):  a page rectangle. a/e/c/f are
 * left, bottom, width and height; b(int) sets which borders show, i(float) the border width,
 * b(colour) the border colour, n() turns on per-side borders.
 */
package com.itextpdf.text;

public class Rectangle {
    private final float left;
    private final float bottom;
    private final float right;
    private final float top;
    private int border;
    private float borderWidth;
    private v borderColor;
    private boolean variableBorders;

    public Rectangle(float left, float bottom, float right, float top) {
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        this.top = top;
    }

    public float a() {
        return left;
    }

    public float e() {
        return bottom;
    }

    public float c() {
        return right - left;
    }

    public float f() {
        return top - bottom;
    }

    public void b(int border) {
        this.border = border;
    }

    public void i(float width) {
        borderWidth = width;
    }

    public void b(v color) {
        borderColor = color;
    }

    public void n() {
        variableBorders = true;
    }
}
