/*
 * Binds scored words into RecyclerView rows. Each row's word is coloured by its score band, and
 * the score is set on a hidden score view. Top-band rows also add their score view to
 * scoreViewList when that list is set.
 */
package core.book.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorix.commonlib.view.ScoreTextView;
import com.jalrorix.greendao.entity.EvaluationInfo;

import diyi.book.R;

import java.util.List;

/**
 * Shows each evaluated word of a result coloured by its score band: 80 and up (or no score, -1)
 * fine, 60 and up fair, lower failed. The score views of the top band are handed to
 * scoreViewList for the result's animation.
 */
public class DyEvaluationWordAdapter extends RecyclerView.Adapter<DyEvaluationWordAdapter.WordViewHolder> {
    private final List<EvaluationInfo.DyWordBean> words;
    public List<ScoreTextView> scoreViewList;
    /**
     * Captured in onCreateViewHolder and read in onBindViewHolder, so binding relies on a holder
     * having been created first.
     */
    private Context context;

    public DyEvaluationWordAdapter(List<EvaluationInfo.DyWordBean> words) {
        this.words = words;
    }

    @NonNull
    @Override
    public WordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.follow_read_evaluation_layout_word, parent, false);
        return new WordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WordViewHolder holder, int position) {
        // The holder is not recycled, so a score view added to scoreViewList is never rebound to
        // another word.
        holder.setIsRecyclable(false);
        EvaluationInfo.DyWordBean bean = words.get(position);
        int score = bean.getScore();
        int color;
        // For example, 85 and -1 get the top colour, 60 gets the middle one, and 59 the failing
        // one.
        if (score >= 80 || score == -1) {
            color = context.getResources().getColor(R.color.evaluation_score_exl);
            // A null list skips collecting; the views are only added while binding runs.
            if (scoreViewList != null) {
                scoreViewList.add(holder.scoreView);
            }
        } else if (score >= 60) {
            color = context.getResources().getColor(R.color.evaluation_score_fine);
        } else {
            color = context.getResources().getColor(R.color.evaluation_score_fail);
        }
        holder.wordView.setText(bean.getWord());
        holder.wordView.setTextColor(color);
        holder.scoreView.setScore(score);
        // The score view stays hidden here; any later reveal goes through the collected views.
        holder.scoreView.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null word list shows no rows.
        return words == null ? 0 : words.size();
    }

    /**
     * Holds the row's word and score views, looked up once from the row layout.
     */
    static final class WordViewHolder extends RecyclerView.ViewHolder {
        final TextView wordView;
        final ScoreTextView scoreView;

        WordViewHolder(View view) {
            super(view);
            wordView = view.findViewById(R.id.tvWord);
            scoreView = view.findViewById(R.id.tvWordScore);
        }
    }
}
