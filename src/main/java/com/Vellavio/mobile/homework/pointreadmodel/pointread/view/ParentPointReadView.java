/*
 * Methods that the bookshelf screen implements so a presenter can push the shelf's books, banner,
 * help link and icon links into it, or an error state with a hint text.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.view;

import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentBannerInfo;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentPointReadBook;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.commonview.CustomErrorInfoView;

import java.util.List;

/**
 * The point-read bookshelf as its presenter sees it.
 */
public interface ParentPointReadView {

    void onLoadStart();

    void showBookList(List<ParentPointReadBook> books);

    void showErrorState(CustomErrorInfoView.ViewState errorState, String hint);

    void setBannerInfo(ParentBannerInfo info);

    void setHelpUrl(String url);

    /**
     * Takes the reading, report and ranking links together, matching the three url fields of the
     * same names in ShelfResponse.
     */
    void updateIconVisibility(String reading, String report, String ranking);
}
