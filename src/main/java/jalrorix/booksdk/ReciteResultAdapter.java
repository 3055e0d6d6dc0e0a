/*
 * Lists recite results as rows. Each row shows its position as "n/total", a star image for the
 * score, per-word scores laid out in a wrapping flexbox list by EvaluationWordAdapter, and a
 * play/pause button. The rows use the caller's items list, and play state lives on each
 * ReciteTrackInfo. A click toggles one track and clears the rest, then rebinds every row so all
 * icons agree. Clicks take effect only while a listener is set.
 */
package jalrorix.booksdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.core_evaluation.bean.EvalResult;
import com.brirafen.core_evaluation.model.WordBean;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.jalrorix.commonlib.view.MaxHeightRecyclerView;
import com.jalrorix.commonlib.view.ScoreTextView;
import com.jalrorix.util.LogHelper;
import com.jalrorix.util.Utils;

import diyi.book.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jalrorix.booksdk.bean.ReciteTrackInfo;

public class ReciteResultAdapter extends RecyclerView.Adapter {

    /**
     * Only its presence is checked: with a null listener, play clicks do nothing.
     */
    ResultListener listener;
    private Context context;
    public CopyOnWriteArrayList<ReciteTrackInfo> items;
    private List<ScoreTextView> scoreViews = new ArrayList<>();
    private FlexboxLayoutManager layoutManager;

    public ReciteResultAdapter(CopyOnWriteArrayList<ReciteTrackInfo> items, ResultListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept from the parent so that onBindViewHolder can choose pad or phone drawables.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.recite_result_item, parent, false);
        return new ResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ResultViewHolder viewHolder = (ResultViewHolder) holder;
        // Holders are not reused for other positions.
        viewHolder.setIsRecyclable(false);
        final ReciteTrackInfo info = items.get(position);
        // For example, the third of five rows shows "3/5".
        viewHolder.indexView.setText(String.format("%d/%d", position + 1, getItemCount()));
        // 根据分数设置星星显示状态
        Utils.STAR_STATUS starStatus = Utils.getStarStatus(info.score);
        // Each half-star step from getStarStatus picks its own drawable, with the _pad variant
        // when Utils.isPad is true.
        switch (starStatus) {
            case STAR0:
                viewHolder.scoreView.setImageResource(Utils.isPad(context) ?
                        R.drawable.recite_star_zero1_pad : R.drawable.recite_star_zero1);
                break;
            case STAR05:
                viewHolder.scoreView.setImageResource(Utils.isPad(context) ?
                        R.drawable.recite_star_half1_pad : R.drawable.recite_star_half1);
                break;
            case STAR10:
                viewHolder.scoreView.setImageResource(Utils.isPad(context) ?
                        R.drawable.recite_star_one1_pad : R.drawable.recite_star_one1);
                break;
            case STAR15:
                viewHolder.scoreView.setImageResource(Utils.isPad(context) ?
                        R.drawable.recite_star_onehalf1_pad : R.drawable.recite_star_onehalf1);
                break;
            case STAR20:
                viewHolder.scoreView.setImageResource(Utils.isPad(context) ?
                        R.drawable.recite_star_two1_pad : R.drawable.recite_star_two1);
                break;
            case STAR25:
                viewHolder.scoreView.setImageResource(Utils.isPad(context) ?
                        R.drawable.recite_star_twohalf_pad : R.drawable.recite_star_twohalf);
                break;
            case STAR30:
                viewHolder.scoreView.setImageResource(Utils.isPad(context) ?
                        R.drawable.recite_star_three_pad : R.drawable.recite_star_three);
                break;
        }
        // Passes the overall scores to the word adapter: fluency comes from fluencyOverall and
        // pron from accuracy.
        EvalResult result = new EvalResult();
        result.score = info.score;
        result.integrity = info.integrity;
        result.fluency = info.fluencyOverall;
        result.pron = info.accuracy;
        List<WordBean> wordBeans = new ArrayList<>();
        // The two strings are parallel, underscore-separated lists. For example, "80_60" with
        // "good_day" gives WordBean("good", 80) and WordBean("day", 60). A score that is not an
        // integer, or a missing word, throws inside the try; the error is logged and no WordBean
        // is added for that index.
        String[] scoreDetails = info.scoreDetail.split("_");
        String[] wordDetails = info.wordDetail.split("_");
        int res = -1;
        for (int i = 0; i < scoreDetails.length; i++) {
            try {
                res = Integer.parseInt(scoreDetails[i]);
                String word = wordDetails[i];
                WordBean wordBean = new WordBean(word, res);
                wordBeans.add(i, wordBean);
            } catch (Exception e) {
                e.printStackTrace();
                LogHelper.logError("ReciteResultAdapter", e, "转换integer时报错");
            }
        }
        EvaluationWordAdapter adapter = new EvaluationWordAdapter(wordBeans, result);
        layoutManager = new FlexboxLayoutManager(viewHolder.itemView.getContext());
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        // The single scoreViews list is cleared on every bind and handed to each new word adapter,
        // so the adapters of all rows share it.
        scoreViews.clear();
        adapter.scoreViews = this.scoreViews;
        viewHolder.recyclerView.setLayoutManager(layoutManager);
        viewHolder.recyclerView.setAdapter(adapter);
        if (viewHolder.recyclerView != null) {
            Context context = viewHolder.itemView.getContext();
            int[] size = Utils.screenSize(context);
            // Caps the word list width at 290/375 of size[0]; for example, 1080 gives (int) 835.2
            // = 835.
            viewHolder.recyclerView.setMaxWidth((int) (size[0] * 290f / 375f));
        }
        viewHolder.playButton.setImageResource(info.isPlaying ? R.drawable.recite_record_pause : R.drawable.recite_record_play);
        viewHolder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && info != null) {
                    for (final ReciteTrackInfo trackInfo : items) {
                        // Rows are matched by track_id. The clicked track flips its state, and
                        // every other track is set to not playing.
                        if (trackInfo.trackInfoBean.track_id == info.trackInfoBean.track_id) {
                            info.isPlaying = !info.isPlaying;
                        } else {
                            trackInfo.isPlaying = false;
                        }
                    }
                    viewHolder.playButton.setImageResource(info.isPlaying ? R.drawable.recite_record_pause : R.drawable.recite_record_play);
                    // Rebinds all rows, so a row that was playing switches back to the play icon.
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Looks up the four views of recite_result_item once per holder.
     */
    final class ResultViewHolder extends RecyclerView.ViewHolder {
        MaxHeightRecyclerView recyclerView;
        ImageView playButton;
        TextView indexView;
        ImageView scoreView;

        ResultViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recite_result_rv);
            playButton = itemView.findViewById(R.id.ivRecord);
            scoreView = itemView.findViewById(R.id.tvScore);
            indexView = itemView.findViewById(R.id.tvIndex);
        }
    }

    public interface ResultListener {
    }
}
