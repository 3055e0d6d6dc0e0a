/*
 * What BookDetailPresenter needs from the book detail screen: a state change with optional text,
 * and the loaded head item, function list and reader SDK info.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.presenter;

import android.content.Context;

import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentBookDetailFunInfoItem;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentBookDetailFunInfoSdkInfo;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.commonview.CustomErrorInfoView;

import java.util.List;

/**
 * The book detail screen as its presenter sees it.
 */
public interface BookDetailView {

    Context getHostContext();

    void onFunInfoLoaded(ParentBookDetailFunInfoItem headItem, List<ParentBookDetailFunInfoItem> items,
                         ParentBookDetailFunInfoSdkInfo sdkInfo);

    /**
     * info is empty for LOADING and SUCCESS, and holds the error message for a network error.
     */
    void onErrorStateChanged(CustomErrorInfoView.ViewState viewState, String info);
}
