/*
 * Shows one player's avatar and a badge that marks the last answer right or wrong or shows the
 * score. Children are found in onFinishInflate. setAvatarUrl skips a missing avatar view, but the
 * badge methods need the badge to be found.
 */
package com.sybelio.rapidcalculation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.rapidcalculation.R;

public class RapidPKHeadView extends RelativeLayout {

    private Context context;

    private AutoDownloadImgView avatarView;
    private TextView stateText;

    public RapidPKHeadView(Context context) {
        super(context);
        this.context = context;
    }

    public RapidPKHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        avatarView = (AutoDownloadImgView) findViewById(R.id.rapid_pk_head_icon);
        stateText = (TextView) findViewById(R.id.rapid_pk_score_state);
    }

    public void setAvatarUrl(String url) {
        if (null != avatarView) {
            avatarView.setImageUrl(url);
        }
    }

    public void setResultState(boolean right) {
        // Clears any score text so only the right or wrong background shows.
        stateText.setText("");
        if (right) {
            stateText.setBackgroundResource(R.drawable.rapid_pk_right);
        } else {
            stateText.setBackgroundResource(R.drawable.rapid_pk_wrong);
        }
    }

    public void setScore(int score) {
        // Concatenating with an empty string turns the int into text, 12 into 12 as a string, and
        // the score background replaces the right or wrong mark.
        stateText.setText("" + score);
        stateText.setBackgroundResource(R.drawable.rapid_answer_play_score_bg);
    }
}
