/*
 * Loads the shelf for the stored user id with a ShelfRequest and fills the view with the books,
 * banner, help url and icon urls. The last answer is kept: loadByType and the add tile in openBook
 * open urls from it through PurchaseNavigator, so they do nothing before a shelf has loaded.
 * release clears the view, and answers that arrive after it are dropped.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.presenter;

import android.content.Context;
import android.content.Intent;

import com.Vellavio.mobile.homework.pointreadmodel.pointread.activity.ParentPointReadBookFunDetailListActivity;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentPointReadBook;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.commonview.CustomErrorInfoView;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.helper.PurchaseNavigator;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.request.RequestCallback;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.request.RequestSender;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.request.ShelfRequest;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.request.ShelfResponse;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.storage.LocalStore;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.view.ParentPointReadView;
import com.sybelio.network.api.ApiResponse;

/**
 * Loads the parent's bookshelf for the shelf screen, opens a book's detail screen, and opens the
 * pages the shelf links to.
 */
public class ParentPointReadShelfPresenter {

    private final Context context;
    /**
     * Null after release; every callback checks it before using the view.
     */
    private ParentPointReadView view;
    /**
     * Replaced by each answer the request delivers, even a null one; an error leaves the previous
     * answer in place.
     */
    private ShelfResponse shelf;

    public ParentPointReadShelfPresenter(Context context, ParentPointReadView view) {
        this.context = context;
        this.view = view;
    }

    public void loadBooks() {
        if (view == null) {
            return;
        }
        // onLoadStart and then LOADING, both before the request is sent.
        view.onLoadStart();
        view.showErrorState(CustomErrorInfoView.ViewState.LOADING, "");
        RequestSender.send(new ShelfRequest(LocalStore.getUserId()), new RequestCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (view == null) {
                    return;
                }
                shelf = (ShelfResponse) response;
                // A null answer shows ERROR with empty text, and because shelf is now null, the
                // later url actions do nothing.
                if (shelf == null) {
                    view.showErrorState(CustomErrorInfoView.ViewState.ERROR, "");
                    return;
                }
                // The list, banner, help url and icon urls go to the view in this order, each
                // taken from the same answer.
                view.showBookList(shelf.books);
                view.setBannerInfo(shelf.banner);
                view.setHelpUrl(shelf.help_url);
                view.updateIconVisibility(shelf.reading_url, shelf.report_url, shelf.ranking_url);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (view != null) {
                    view.showErrorState(CustomErrorInfoView.ViewState.ERROR, errorMessage);
                }
            }
        });
    }

    /** Opens the page the shelf gave for type. */
    public void loadByType(String type) {
        // The url stored for type goes to PurchaseNavigator, which ignores a null or empty one.
        if (shelf != null && shelf.page_urls != null) {
            PurchaseNavigator.getInstance().open(context, shelf.page_urls.get(type));
        }
    }

    /** Opens the book's detail screen; the add tile opens the page that adds books. */
    public void openBook(ParentPointReadBook book) {
        if (book == null) {
            return;
        }
        // The add tile never opens a detail screen; it opens add_book_url, and only once a shelf
        // has loaded.
        if (book.isAddIcon) {
            if (shelf != null) {
                PurchaseNavigator.getInstance().open(context, shelf.add_book_url);
            }
            return;
        }
        // The detail screen gets the book id and name under the keys that activity defines.
        Intent intent = new Intent(context, ParentPointReadBookFunDetailListActivity.class);
        intent.putExtra(ParentPointReadBookFunDetailListActivity.bookIdKey, book.getBook_id());
        intent.putExtra(ParentPointReadBookFunDetailListActivity.bookNameKey, book.getBook_cname());
        context.startActivity(intent);
    }

    public void release() {
        // Only the view is dropped: a request already sent still runs and the kept shelf stays, so
        // loadByType and openBook still open urls afterwards.
        view = null;
    }
}
