package com.Vellavio.mobile.homework.pointreadmodel.pointread.presenter;

/**
 * Loads what the book detail screen shows.
 */
public interface BookDetailController {

    void init();

    void loadFunInfo(String userId, String bookId);
}
