package com.jalrorix.tools;

import android.content.Context;

import com.jalrorix.commonlib.model.SysConfig;

/**
 * Grade of the current user for the book pages.
 */
public final class GradeHelper {

    private GradeHelper() {
    }

    public static SysConfig.GradeItem getGradeItem(Context context) {
        return AppContextHolder.getSelectGradeItem(context);
    }
}
