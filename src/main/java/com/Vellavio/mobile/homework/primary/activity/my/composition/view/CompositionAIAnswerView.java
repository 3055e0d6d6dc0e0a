/*
 * Shows an automatic score breakdown: a star rating, four progress bars and a spider chart built
 * from the same four scores. Child views are looked up once in onFinishInflate, so setAIData only
 * works after the layout has been inflated.
 */
package com.Vellavio.mobile.homework.primary.activity.my.composition.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.my.composition.bean.HomeworkDetail;
import com.sybelio.manager.EventCenterManager;

import java.util.ArrayList;
import java.util.List;

public class CompositionAIAnswerView extends ConstraintLayout {

    private PrimaryRatingBar ratingBar;
    private SpiderView spiderView;
    private ProgressBar contentProgress;
    private ProgressBar languageProgress;
    private ProgressBar structureProgress;
    private ProgressBar cleanProgress;
    private TextView moreText;
    private Context context;


    public CompositionAIAnswerView(Context context) {
        super(context);
    }

    public CompositionAIAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ratingBar = findViewById(R.id.evaluationCount);
        spiderView = findViewById(R.id.spiderView);
        contentProgress = findViewById(R.id.proContent);
        languageProgress = findViewById(R.id.proLanguage);
        structureProgress = findViewById(R.id.proStructure);
        cleanProgress = findViewById(R.id.proClean);
        moreText = findViewById(R.id.tvMore);
    }

    /**
     * A null scoreDetail leaves the rating, bars and chart at their previous values.
     */
    public void setAIData(HomeworkDetail.AnswerItem.ScoreDetail scoreDetail) {
        if (scoreDetail != null) {
            ratingBar.setSelectedNumber(scoreDetail.starNum);

            contentProgress.setProgress(scoreDetail.contentScore);
            languageProgress.setProgress(scoreDetail.languageScore);
            structureProgress.setProgress(scoreDetail.structureScore);
            cleanProgress.setProgress(scoreDetail.cleanScore);

            // Each score is divided by 100.0 for the chart, so a contentScore of 85 becomes 0.85.
            // The chart order is content, structure, clean, language, which differs from the order
            // of the bars above.
            List<Double> list = new ArrayList<>();
            list.add(scoreDetail.contentScore / 100.0);
            list.add(scoreDetail.structureScore / 100.0);
            list.add(scoreDetail.cleanScore / 100.0);
            list.add(scoreDetail.languageScore / 100.0);

            spiderView.setRankData(list);
        }
        // The listener is attached even when scoreDetail is null. A click only posts event message
        // 1044 through EventCenterManager, and whatever handles that code decides the response.
        moreText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(1044));
            }
        });
    }
}
