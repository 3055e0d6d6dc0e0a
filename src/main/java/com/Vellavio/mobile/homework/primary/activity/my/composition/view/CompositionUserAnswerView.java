/*
 * Shows the student's own submission: a date title and a four-column picture grid, plus a change
 * link that appears only when the answer is not marked correct. Views and the picture adapter are
 * set up in onFinishInflate, so setUserData must come after inflation.
 */
package com.Vellavio.mobile.homework.primary.activity.my.composition.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.my.composition.bean.HomeworkDetail;
import com.Vellavio.mobile.homework.primary.activity.my.composition.adapter.CompositionPicAdapter;
import com.sybelio.manager.EventCenterManager;

public class CompositionUserAnswerView extends ConstraintLayout {

    private TextView titleText;
    private TextView changeText;
    private RecyclerView pictureRecycler;
    private CompositionPicAdapter pictureAdapter;
    private Context context;

    public CompositionUserAnswerView(Context context) {
        super(context);
    }


    public CompositionUserAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleText = findViewById(R.id.tvUserTitle);
        changeText = findViewById(R.id.tvUserChange);
        pictureRecycler = findViewById(R.id.recyclerViewPicture);

        pictureAdapter = new CompositionPicAdapter(context);
        pictureRecycler.setLayoutManager(new GridLayoutManager(context, 4));
        pictureRecycler.setNestedScrollingEnabled(false);
        pictureRecycler.setAdapter(pictureAdapter);
    }

    public void setUserData(HomeworkDetail.AnswerItem.StudentAnswer studentAnswer) {
        // A null answer changes nothing, leaving the previous title, pictures and link state in
        // place.
        if (studentAnswer != null) {
            titleText.setText(studentAnswer.studentProcessDate);

            // The adapter gets the image list as given, and notifyDataSetChanged redraws every
            // cell because no per-item change is tracked.
            pictureAdapter.setImageUrls(studentAnswer.userImageList);
            pictureAdapter.notifyDataSetChanged();

            // Clicking the link posts event message 1045 through EventCenterManager. Each call
            // replaces the previous listener, so repeated calls do not stack clicks.
            changeText.setVisibility(studentAnswer.isCorrect ? GONE : VISIBLE);
            changeText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(1045));
                }
            });
        }
    }
}
