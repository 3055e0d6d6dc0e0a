/*
 * Drives the book detail screen's state. init puts the view into LOADING. loadFunInfo sends a
 * BookFunInfoRequest, then either moves the view to SUCCESS and hands it head, body and
 * piclisten_info, or moves it to ERROR. Calling init before loadFunInfo shows the loading state
 * while the request runs.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.presenter;

import com.Vellavio.mobile.homework.pointreadmodel.pointread.commonview.CustomErrorInfoView;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.request.BookFunInfoRequest;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.request.BookFunInfoResponse;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.request.RequestCallback;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.request.RequestSender;
import com.sybelio.network.api.ApiResponse;

/**
 * Loads a book's functions (head item, function list, reader SDK info) from the server for the
 * book detail screen.
 */
public class BookDetailPresenter implements BookDetailController {

    private final BookDetailView view;

    public BookDetailPresenter(BookDetailView view) {
        this.view = view;
    }

    @Override
    public void init() {
        // Empty info text; the view only gets a state here.
        view.onErrorStateChanged(CustomErrorInfoView.ViewState.LOADING, "");
    }

    @Override
    public void loadFunInfo(String userId, String bookId) {
        RequestSender.send(new BookFunInfoRequest(userId, bookId), new RequestCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                BookFunInfoResponse data = (BookFunInfoResponse) response;
                // An answer without a head item is shown as ERROR with empty text, even when it
                // has a body.
                if (data == null || data.head == null) {
                    view.onErrorStateChanged(CustomErrorInfoView.ViewState.ERROR, "");
                    return;
                }
                // The state turns to SUCCESS before the data is delivered, so the view switches
                // away from loading first and then fills its lists.
                view.onErrorStateChanged(CustomErrorInfoView.ViewState.SUCCESS, "");
                view.onFunInfoLoaded(data.head, data.body, data.piclisten_info);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // The network or server message is shown as the error text.
                view.onErrorStateChanged(CustomErrorInfoView.ViewState.ERROR, errorMessage);
            }
        });
    }
}
