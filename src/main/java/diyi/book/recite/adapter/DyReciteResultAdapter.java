/*
 * Binds a list of recited tracks to result rows. An evaluated track shows its accuracy,
 * completeness and fluency percentages, a star image chosen from its score, a wrapped list of
 * per-word scores and a play/pause button for its recording, while an unevaluated track shows only
 * an empty layout with its track_evaluation text. Rows are inflated in onCreateViewHolder, which
 * also captures the context that onBindViewHolder later needs for resources and for the host
 * activity's controller. Pressing a row's button toggles that track's isPlaying flag, clears the
 * flag on every other track, reports the track through ResultPlayListener, then rebinds all rows
 * so each icon matches its flag.
 */
package diyi.book.recite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.core_evaluation.bean.EvalResult;
import com.brirafen.core_evaluation.chivox.EvaluationUtil;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.jalrorix.commonlib.view.MaxHeightRecyclerView;
import com.jalrorix.greendao.entity.ReciteInfo;
import com.jalrorix.util.LogHelper;
import com.jalrorix.util.Utils;

import core.book.adapter.DyReciteWordAdapter;

import diyi.book.R;
import diyi.book.bean.DyReciteTrackInfo;
import diyi.book.views.DyComponentClickReadActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DyReciteResultAdapter extends RecyclerView.Adapter {
    /**
     * Captured from the parent in onCreateViewHolder and used by every bind for resources, pad
     * checks and the host activity cast.
     */
    private Context context;
    /**
     * Replaced on every evaluated bind, since each row's word list gets its own new
     * FlexboxLayoutManager.
     */
    private FlexboxLayoutManager layoutManager;
    ResultPlayListener listener;
    /**
     * Shared with the caller, not copied; a copy-on-write list lets the click handler iterate a
     * snapshot even if the list changes meanwhile.
     */
    public CopyOnWriteArrayList<DyReciteTrackInfo> trackInfos;


    public DyReciteResultAdapter(CopyOnWriteArrayList<DyReciteTrackInfo> trackInfos, ResultPlayListener playListener) {
        this.trackInfos = trackInfos;
        listener = playListener;
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows.
        return trackInfos == null ? 0 : trackInfos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.dy_recite_result_item, parent, false);
        return new ResultHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ResultHolder resultHolder = (ResultHolder) holder;
        holder.setIsRecyclable(false);
        if (trackInfos.get(position).evaluationEd) {
            holder.setIsRecyclable(false);
            final DyReciteTrackInfo trackInfo = trackInfos.get(position);
            // Each percentage is truncated to int before the test, so 87.9 shows as 87% and
            // anything below 1 hides both the value and its label.
            if ((int) trackInfo.accuracy > 0) {
                resultHolder.accurateValue.setText((int) trackInfo.accuracy + "%");
                resultHolder.accurateValue.setVisibility(View.VISIBLE);
                resultHolder.accurateLabel.setVisibility(View.VISIBLE);
            } else {
                resultHolder.accurateValue.setVisibility(View.GONE);
                resultHolder.accurateLabel.setVisibility(View.GONE);
            }
            if ((int) trackInfo.integrity > 0) {
                resultHolder.completeValue.setText((int) trackInfo.integrity + "%");
                resultHolder.completeValue.setVisibility(View.VISIBLE);
                resultHolder.completeLabel.setVisibility(View.VISIBLE);
            } else {
                resultHolder.completeValue.setVisibility(View.GONE);
                resultHolder.completeLabel.setVisibility(View.GONE);
            }
            if ((int) trackInfo.fluencyOverall > 0) {
                resultHolder.fluencyValue.setText((int) trackInfo.fluencyOverall + "%");
                resultHolder.fluencyValue.setVisibility(View.VISIBLE);
                resultHolder.fluencyLabel.setVisibility(View.VISIBLE);
            } else {
                resultHolder.fluencyValue.setVisibility(View.GONE);
                resultHolder.fluencyLabel.setVisibility(View.GONE);
            }
            // The score is mapped to a star level by Utils.getStarStatus, and each level picks its
            // pad or phone drawable.
            Utils.STAR_STATUS starStatus = Utils.getStarStatus(trackInfo.score);
            switch (starStatus) {
                case STAR0:
                    resultHolder.scoreImage.setImageResource(Utils.isPad(context) ? R.drawable.recite_star_zero1_pad : R.drawable.recite_star_zero1);
                    break;
                case STAR05:
                    resultHolder.scoreImage.setImageResource(Utils.isPad(context) ? R.drawable.recite_star_half1_pad : R.drawable.recite_star_half1);
                    break;
                case STAR10:
                    resultHolder.scoreImage.setImageResource(Utils.isPad(context) ? R.drawable.recite_star_one1_pad : R.drawable.recite_star_one1);
                    break;
                case STAR15:
                    resultHolder.scoreImage.setImageResource(Utils.isPad(context) ? R.drawable.recite_star_onehalf1_pad : R.drawable.recite_star_onehalf1);
                    break;
                case STAR20:
                    resultHolder.scoreImage.setImageResource(Utils.isPad(context) ? R.drawable.recite_star_two1_pad : R.drawable.recite_star_two1);
                    break;
                case STAR25:
                    resultHolder.scoreImage.setImageResource(Utils.isPad(context) ? R.drawable.recite_star_twohalf_pad : R.drawable.recite_star_twohalf);
                    break;
                case STAR30:
                    resultHolder.scoreImage.setImageResource(Utils.isPad(context) ? R.drawable.recite_star_three_pad : R.drawable.recite_star_three);
                    break;
            }

            EvalResult evalResult = new EvalResult();
            evalResult.score = trackInfo.score;
            evalResult.integrity = trackInfo.integrity;
            evalResult.fluency = trackInfo.fluencyOverall;
            evalResult.pron = trackInfo.accuracy;

            // The adapter must be shown inside DyComponentClickReadActivity, since the context is
            // cast to it; isRaw is set only for non-English lessons that have a controller.
            DyComponentClickReadActivity activity = (DyComponentClickReadActivity) context;
            if (activity.mController != null && !activity.mController.isEnglishLesson()) {
                evalResult.isRaw = EvaluationUtil.isRaw(trackInfo.trackInfoBean.track_evaluation);
            }
            List<ReciteInfo.DyWordBean> wordBeanList = new ArrayList<>();
            // scoreDetail and wordDetail are parallel underscore-joined lists: "90_75" with
            // "good_morning" gives the words good with 90 and morning with 75.
            String[] scoreDetails = trackInfo.scoreDetail.split("_");
            String[] wordDetails = trackInfo.wordDetail.split("_");
            for (int i = 0; i < scoreDetails.length; i++) {
                try {
                    int score = Integer.parseInt(scoreDetails[i]);
                    String word = wordDetails[i];
                    ReciteInfo.DyWordBean wordBean = new ReciteInfo.DyWordBean(word, score);
                    wordBeanList.add(i, wordBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogHelper.logError("ReciteResultAdapter", e, "转换integer时报错");
                }
            }
            // The word adapter is told whether this is an English lesson; with no controller it
            // counts as not English.
            DyReciteWordAdapter wordAdapter = new DyReciteWordAdapter(wordBeanList, activity.mController != null && activity.mController.isEnglishLesson());
            // Words run in rows, wrap onto new lines and start from the left.
            layoutManager = new FlexboxLayoutManager(holder.itemView.getContext());
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setFlexWrap(FlexWrap.WRAP);
            layoutManager.setJustifyContent(JustifyContent.FLEX_START);
            resultHolder.recyclerView.setLayoutManager(layoutManager);
            resultHolder.recyclerView.setAdapter(wordAdapter);
            if (resultHolder.recyclerView != null) {
                int screenWidth = Utils.getScreenSize(holder.itemView.getContext())[0];
                // Caps the word list at 290/375 of the screen width; a 1080-pixel screen gives
                // (int) 835.2 = 835.
                resultHolder.recyclerView.setMaxWidth((int) (screenWidth * 290f / 375f));
            }
            // The icon follows the track's isPlaying flag, so rebinding after a click restores
            // each row's state.
            resultHolder.recordButton.setImageResource(trackInfo.isPlaying ? R.drawable.recite_record_pause : R.drawable.recite_record_play);
            resultHolder.recordButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null || trackInfo == null)
                        return;
                    // Tracks are matched by track_id: the clicked track flips its flag and every
                    // other track is set to not playing.
                    for (DyReciteTrackInfo info : trackInfos) {
                        if (info.trackInfoBean.track_id == trackInfo.trackInfoBean.track_id) {
                            trackInfo.isPlaying = !trackInfo.isPlaying;
                        } else {
                            info.isPlaying = false;
                        }
                    }
                    resultHolder.recordButton.setImageResource(trackInfo.isPlaying ? R.drawable.recite_record_pause : R.drawable.recite_record_play);
                    // The listener gets the track after its flag is flipped, so it sees the new
                    // isPlaying value.
                    listener.onPlayRequested(trackInfo);
                    // Rebinding all rows refreshes the icons of tracks that were just set to not
                    // playing.
                    notifyDataSetChanged();
                }
            });
            resultHolder.emptyLayout.setVisibility(View.GONE);
            resultHolder.resultLayout.setVisibility(View.VISIBLE);
        } else {
            final DyReciteTrackInfo trackInfo = trackInfos.get(position);
            // An unevaluated row shows the track's track_evaluation text when there is one and
            // hides the result layout.
            if (trackInfo.trackInfoBean != null && trackInfo.trackInfoBean.track_evaluation != null) {
                resultHolder.emptyText.setText(trackInfo.trackInfoBean.track_evaluation);
            }
            resultHolder.emptyLayout.setVisibility(View.VISIBLE);
            resultHolder.resultLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Holds one row's views, looked up once when the row is inflated; bind shows either
     * emptyLayout or resultLayout and hides the other.
     */
    final class ResultHolder extends RecyclerView.ViewHolder {
        TextView emptyText;
        MaxHeightRecyclerView recyclerView;
        View emptyLayout;
        View resultLayout;
        ImageView recordButton;
        ImageView scoreImage;
        TextView accurateValue;
        TextView accurateLabel;
        TextView completeValue;
        TextView completeLabel;
        TextView fluencyValue;
        TextView fluencyLabel;


        ResultHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recite_result_rv);
            recordButton = itemView.findViewById(R.id.ivRecord);
            scoreImage = itemView.findViewById(R.id.tvScore);
            resultLayout = itemView.findViewById(R.id.clResult);

            emptyLayout = itemView.findViewById(R.id.clEmpty);
            emptyText = itemView.findViewById(R.id.tv_empty_content);

            fluencyValue = itemView.findViewById(R.id.tvFluency);
            completeValue = itemView.findViewById(R.id.tvComplete);
            accurateValue = itemView.findViewById(R.id.tvAccurate);
            fluencyLabel = itemView.findViewById(R.id.tvFluencyText);
            completeLabel = itemView.findViewById(R.id.tvCompleteText);
            accurateLabel = itemView.findViewById(R.id.tvAccurateText);
        }
    }


    /**
     * Receives the track whose play button was pressed, after its isPlaying flag has been toggled.
     */
    public interface ResultPlayListener {
        void onPlayRequested(DyReciteTrackInfo trackInfo);
    }
}
