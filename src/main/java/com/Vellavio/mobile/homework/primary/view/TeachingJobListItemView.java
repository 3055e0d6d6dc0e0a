/*
 * A list row for a listening-homework catalog entry. bindCatalog picks the card background, status
 * text, colour and star from the finished flag, then builds unit, lesson and part labels from the
 * workbook and content catalog lists, hiding any label that ends up empty. Views are found in
 * onFinishInflate, which must run before bindCatalog or setLayoutBgDrawable.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.bean.LastListenCatalog;
import com.sybelio.logger.YrLogger;

public class TeachingJobListItemView extends LinearLayout {

    private CustomTextView unitNameText, lessonNameText, partNameText;
    private CustomTextView stateText;
    private ImageView stateImage;
    private Context context;
    private YrLogger logger = new YrLogger(TeachingJobListItemView.class.getSimpleName());
    private LinearLayout bgLayout;
    private RelativeLayout homeworkLayout;


    public TeachingJobListItemView(Context context) {
        super(context);
        this.context = context;
    }

    public TeachingJobListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context  = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        homeworkLayout = (RelativeLayout) findViewById(R.id.primary_homeWork_layout_view);
        bgLayout = (LinearLayout) findViewById(R.id.primary_teaching_job_layout_bg);
        stateImage = (ImageView) findViewById(R.id.primary_complete_state_img);
        stateText = (CustomTextView) findViewById(R.id.primary_complete_state_text);
        unitNameText = (CustomTextView) findViewById(R.id.primary_unit_name);
        lessonNameText = (CustomTextView) findViewById(R.id.primary_lesson_name);
        partNameText = (CustomTextView) findViewById(R.id.primary_part_name);

    }

    // 设置背景
    public void setLayoutBgDrawable(int resId){
        bgLayout.setBackgroundResource(resId);
    }

    /**
     * A null catalog returns without touching the views, leaving them as an earlier bind left
     * them.
     */
    public void bindCatalog(LastListenCatalog catalog) {
        if (catalog == null) {
            return;
        }


        // partName gets a leading "-" before every segment, and that first dash is stripped at the
        // end.
        String unitName = "" ,lessionName = "",partName = "" ;

        if (catalog.isWorkbook_homework_finished()) {
            setLayoutBgDrawable(R.drawable.primary_listen_homework_card_yellow);
            stateText.setText(context.getString(R.string.primary_has_complete));
            stateText.setTextColor(context.getResources().getColor(R.color.primary_listen_homework_orange));
            stateImage.setImageResource(R.drawable.primary_listen_homework_star_yellow);
        } else {
            setLayoutBgDrawable(R.drawable.primary_listen_homework_card_grey);
            stateText.setText(context.getString(R.string.primary_not_complete));
            stateText.setTextColor(context.getResources().getColor(R.color.primary_listen_homework_gray));
            stateImage.setImageResource(R.drawable.primary_listen_homework_star_grey);
        }


        // Workbook entries fill the labels in order: index 0 is the unit, 1 the lesson, and 2
        // onward are appended to the part. Example: ["U1","L2","P3","P4"] gives unit U1, lesson L2
        // and part "-P3-P4" so far.
        if (catalog.getWorkbook_catalog() != null && catalog.getWorkbook_catalog().size() > 0){
            unitNameText.setVisibility(View.VISIBLE);
            unitName = catalog.getWorkbook_catalog().get(0);
            unitNameText.setText(unitName);

            if (catalog.getWorkbook_catalog().size() > 1){
                lessionName = catalog.getWorkbook_catalog().get(1);

                if (catalog.getWorkbook_catalog().size() > 2){
                    for (int i = 2; i < catalog.getWorkbook_catalog().size(); i++) {
                        partName = partName + "-" +  catalog.getWorkbook_catalog().get(i);
                    }
                }

            }

        }else {
            // With no workbook entries the unit label hides, but lesson and part may still come
            // from the content list.
            unitNameText.setVisibility(View.GONE);
        }

        if (catalog.getContent_catalog() != null && catalog.getContent_catalog().size() > 0){
            // If the workbook gave no lesson (fewer than two entries, or an empty second entry),
            // the first content entry becomes the lesson and the rest go to the part: workbook
            // ["U1"] with content ["C1","C2"] gives lesson C1 and part "-C2".
            if (TextUtils.isEmpty(lessionName)){
                lessionName = catalog.getContent_catalog().get(0);
                if (catalog.getContent_catalog().size() > 1){
                    for (int i = 1; i < catalog.getContent_catalog().size(); i++) {
                        partName = partName + "-" + catalog.getContent_catalog().get(i);
                    }
                }

            }else {
                // Otherwise every content entry is appended; continuing the first example, content
                // ["C1"] makes "-P3-P4-C1".
                for (String path : catalog.getContent_catalog()){
                    partName = partName + "-" + path ;
                }
            }

        }

        if (!TextUtils.isEmpty(lessionName)){
            lessonNameText.setVisibility(View.VISIBLE);
            lessonNameText.setText(lessionName);
        }else {
            lessonNameText.setVisibility(View.GONE);
        }

        // A length above 1 means at least one character beyond the leading dash; substring(1)
        // drops that dash, so "-P3-P4-C1" shows as "P3-P4-C1".
        if (partName.length() > 1){
            partNameText.setVisibility(View.VISIBLE);
            partNameText.setText(partName.substring(1));
        }else {
            partNameText.setVisibility(View.GONE);
        }

    }
}
