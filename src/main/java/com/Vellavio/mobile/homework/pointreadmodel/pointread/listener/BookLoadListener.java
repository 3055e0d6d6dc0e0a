package com.Vellavio.mobile.homework.pointreadmodel.pointread.listener;

/**
 * A screen that shows a book's units: asked to load the book again, or told of an error.
 */
public interface BookLoadListener {

    void reloadBook();

    void showError(int code, String detail);
}
