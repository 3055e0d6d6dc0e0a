package com.Vellavio.mobile.homework.pointreadmodel.pointread.helper;

import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ShareInfo;

/**
 * Sharing from the point-read screens.
 */
public class ShareActions {

    private ShareActions() {
    }

    /** A screen that shares what it is given. */
    public interface ShareListener {
        void onShare(ShareInfo shareInfo);
    }
}
