/*
 * Shows a teacher's feedback on a composition: a name and time line, an optional mark level,
 * comment text, a four-column picture grid, a one-column audio list and a return reason.
 * setTeacherData decides what is visible from the comment's flags and from which fields are
 * filled. onFinishInflate must have run first, because it finds the child views and builds both
 * adapters.
 */
package com.Vellavio.mobile.homework.primary.activity.my.composition.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.my.composition.bean.HomeworkDetail;
import com.Vellavio.mobile.homework.primary.activity.my.composition.adapter.CompositionPicAdapter;
import com.Vellavio.mobile.homework.primary.adapter.PrimaryCustomHwAudioAdapter;
import com.sybelio.utils.Utils;

public class CompositionTeacherAnswerView extends LinearLayout {

    private Context context;
    private TextView timeText;
    private TextView stateText;
    private TextView contentText;
    private TextView repulseText;
    private RecyclerView pictureRecycler;
    private RecyclerView audioRecycler;
    private CompositionPicAdapter pictureAdapter;
    private PrimaryCustomHwAudioAdapter audioAdapter;
    private View container;

    public CompositionTeacherAnswerView(Context context) {
        super(context);
    }

    public CompositionTeacherAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        container = findViewById(R.id.teacherAnswerView);
        timeText = findViewById(R.id.tvTeacherTime);
        stateText = findViewById(R.id.tvCompleteState);
        contentText = findViewById(R.id.tvTeacherContent);
        repulseText = findViewById(R.id.tvRepulse);
        pictureRecycler = findViewById(R.id.recyclerViewPicture);
        audioRecycler = findViewById(R.id.rvAudios);

        // Both lists turn off nested scrolling so they move with the enclosing layout instead of
        // on their own. The adapters are made once here and refilled on each setTeacherData call.
        pictureAdapter = new CompositionPicAdapter(context);
        pictureRecycler.setLayoutManager(new GridLayoutManager(context, 4));
        pictureRecycler.setNestedScrollingEnabled(false);
        pictureRecycler.setAdapter(pictureAdapter);

        audioAdapter = new PrimaryCustomHwAudioAdapter(context, false);
        audioRecycler.setLayoutManager(new GridLayoutManager(context, 1));
        audioRecycler.setNestedScrollingEnabled(false);
        audioRecycler.setAdapter(audioAdapter);
    }

    public void setTeacherData(HomeworkDetail.AnswerItem.TeacherComment teacherComment) {
        // The block is shown only when the comment is marked reviewed or returned; any other case,
        // including a null comment, hides it entirely.
        if (teacherComment != null && (teacherComment.review || teacherComment.teacherReturned)) {
            container.setVisibility(VISIBLE);

            HomeworkDetail.AnswerItem.TeacherComment.TeacherCommentDetail commentDetail = teacherComment.commentDetail;
            if (commentDetail != null) {
                // Name and time info are joined with no separator, so any spacing must already be
                // in the strings.
                timeText.setText(commentDetail.teacherName + commentDetail.correctAtInfo);

                // The state label is hidden first and shown again only with a non-empty mark
                // level, so a reused view never keeps an earlier value visible.
                stateText.setVisibility(GONE);
                if (!Utils.isStringEmpty(commentDetail.teacherMarkLevel)) {
                    stateText.setVisibility(VISIBLE);
                    stateText.setText(commentDetail.teacherMarkLevel);
                }
                if (Utils.isStringEmpty(commentDetail.teacherComment)) {
                    contentText.setVisibility(GONE);
                } else {
                    contentText.setVisibility(VISIBLE);
                    contentText.setText(commentDetail.teacherComment);
                }

                // A null or empty image list hides the grid rather than leaving old pictures in
                // place; the audio list below follows the same rule.
                if (commentDetail.correctImgUrls == null || commentDetail.correctImgUrls.size() == 0) {
                    pictureRecycler.setVisibility(GONE);
                } else {
                    pictureRecycler.setVisibility(VISIBLE);
                    pictureAdapter.setImageUrls(commentDetail.correctImgUrls);
                    pictureAdapter.notifyDataSetChanged();
                }

                if (commentDetail.audioFiles == null || commentDetail.audioFiles.size() == 0) {
                    audioRecycler.setVisibility(GONE);
                } else {
                    audioRecycler.setVisibility(VISIBLE);
                    audioAdapter.setItems(commentDetail.audioFiles);
                    audioAdapter.notifyDataSetChanged();
                }

                // Hides the whole block again when nothing would be shown. The return reason
                // counts as content, so a comment with teacherReturned true and a reason set stays
                // visible with just that line.
                if (Utils.isStringEmpty(commentDetail.teacherMarkLevel)
                        && Utils.isStringEmpty(commentDetail.teacherComment)
                        && Utils.isStringEmpty(teacherComment.teacherReturnReason)
                        && (commentDetail.correctImgUrls == null || commentDetail.correctImgUrls.size() == 0)
                        && (commentDetail.audioFiles == null || commentDetail.audioFiles.size() == 0)
                ) {
                    container.setVisibility(GONE);
                }
            }

            // Runs even when commentDetail is null, so a returned comment with no detail still
            // shows its reason inside a visible block. The reason is shown after a fixed label.
            if (teacherComment.teacherReturned && !Utils.isStringEmpty(teacherComment.teacherReturnReason)) {
                repulseText.setVisibility(VISIBLE);
                repulseText.setText("打回原因：" + teacherComment.teacherReturnReason);
            } else {
                repulseText.setVisibility(GONE);
            }
        } else {
            container.setVisibility(GONE);
        }
    }
}
