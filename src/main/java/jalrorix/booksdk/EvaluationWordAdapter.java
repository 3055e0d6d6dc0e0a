/*
 * Shows each word of an evaluation result in a RecyclerView, coloured by score band, with the
 * per-word score view hidden. onCreateViewHolder stores the parent's Context, which
 * onBindViewHolder then uses to look up colours. Words that score 85 or more are rewritten to -1
 * after their first bind, and every word in the excellent band is added to the caller's scoreViews
 * list when one has been set.
 */
package jalrorix.booksdk;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.core_evaluation.bean.EvalResult;
import com.brirafen.core_evaluation.model.WordBean;
import com.jalrorix.commonlib.view.ScoreTextView;

import diyi.book.R;

import java.util.List;

public class EvaluationWordAdapter extends RecyclerView.Adapter {

    private List<WordBean> words;
    public List<ScoreTextView> scoreViews;
    private Context context;
    private EvalResult evalResult;
    private Typeface typeface;


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final WordViewHolder wordViewHolder = (WordViewHolder) holder;
        // Non-recyclable holders are never reused for other positions, so views collected in
        // scoreViews keep showing their own word.
        wordViewHolder.setIsRecyclable(false);
        WordBean wordBean = words.get(position);
        int score = wordBean.getScore();
        int color;
        // Bands: 80 and above, or -1, is excellent; 60–79 is fine; below 60 is fail. Example: 72
        // gives the fine colour.
        if (score >= 80 || score == -1) {
            color = context.getResources().getColor(R.color.evaluation_score_exl);
            if (scoreViews != null) {
                // scoreViews is only appended to, so binding the same position again adds its view
                // a second time.
                scoreViews.add(wordViewHolder.scoreView);
            }
        } else if (score >= 60) {
            color = context.getResources().getColor(R.color.evaluation_score_fine);
        } else {
            color = context.getResources().getColor(R.color.evaluation_score_fail);
        }

        //设置字体格式
        if (typeface == null) {
            // The first holder's typeface is captured once and applied to every later non-raw
            // result.
            typeface = wordViewHolder.wordView.getTypeface();
        }
        if (!evalResult.isRaw) {
            wordViewHolder.wordView.setTypeface(typeface);
        }

        wordViewHolder.wordView.setText(wordBean.getWord());
        wordViewHolder.wordView.setTextColor(color);
        wordViewHolder.scoreView.setScore(score);
        wordViewHolder.scoreView.setVisibility(View.GONE);
        if (score == -1) {
            wordViewHolder.scoreView.setVisibility(View.GONE);
        }
        if (score >= 85) {
            // Example: a score of 90 is shown and coloured as 90 once; on the next bind that
            // position reads -1, which still falls in the excellent band.
            wordBean.setScore(-1);
        }
    }

    public EvaluationWordAdapter(List<WordBean> words, EvalResult evalResult) {
        this.words = words;
        this.evalResult = evalResult;
    }

    @Override
    public int getItemCount() {
        // A null word list gives an empty list rather than an exception.
        return words == null ? 0 : words.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Set here because binding needs a Context, and a holder is always created before it is
        // bound.
        context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.follow_read_evaluation_layout_word, parent, false);
        return new WordViewHolder(view);
    }

    final class WordViewHolder extends RecyclerView.ViewHolder {
        TextView wordView;
        ScoreTextView scoreView;

        WordViewHolder(View view) {
            super(view);
            wordView = view.findViewById(R.id.tvWord);
            scoreView = view.findViewById(R.id.tvWordScore);
        }
    }

}
