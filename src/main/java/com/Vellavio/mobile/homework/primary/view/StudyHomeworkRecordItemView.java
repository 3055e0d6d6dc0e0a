/*
 * A RelativeLayout row for a study-homework record, holding title, icon and content views; owners
 * pass a click listener through setOnClickPageViewListener and item data through setContent.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.bean.PrimaryStudentStudyHomeWorkData;

public class StudyHomeworkRecordItemView extends RelativeLayout {
    private TextView titleView = null;

    private ImageView iconView;
    private TextView contentView;

    public StudyHomeworkRecordItemView(Context context) {
        super(context);
    }

    public StudyHomeworkRecordItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClickPageViewListener(OnClickListener listener){
        // The listener goes on the content view only, so clicks elsewhere in the row are not
        // delivered to it.
        contentView.setOnClickListener(listener);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setContent(PrimaryStudentStudyHomeWorkData.StudyHomeWork item){

    }
}
