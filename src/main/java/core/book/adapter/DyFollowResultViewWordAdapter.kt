/*
 * Draws each scored word of one evaluation as a cell: the word colored by its score, the score
 * number and a colored badge. Scores of 80 and up, and -1, get the green style, 60 to 79 yellow
 * and below 60 red. The Context used for colors is saved from the parent in onCreateViewHolder, so
 * binding relies on a holder having been created first.
 */
package core.book.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.jalrorix.greendao.entity.EvaluationInfo
import diyi.book.R

class DyFollowResultViewWordAdapter(private val words: List<EvaluationInfo.DyWordBean>, private val englishLesson: Boolean) :
    RecyclerView.Adapter<DyFollowResultViewWordAdapter.WordHolder>() {
    private var context: Context? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WordHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.dy_follow_score_layout_word, parent, false
        )
        return WordHolder(view)
    }

    override fun onBindViewHolder(holder: WordHolder, position: Int) {
        // Holders are kept out of recycling because this bind only ever hides the score and only
        // adds constraints; a reused holder would carry a hidden score or moved badge over from
        // another word.
        holder.setIsRecyclable(false)
        val bean = words[position]
        val progress = bean.getScore()
        var word = bean.getWord()
        // trimIndent removes the common leading indent and blank first and last lines from
        // multi-line text.
        word = if (TextUtils.isEmpty(word)) "" else word.trimIndent()
        holder.tvWord.text = word
        holder.tvWordScore.text = progress.toString()
        if (progress == -1) {
            holder.tvWordScore.visibility = View.GONE
        }
        // For English lessons the badge's start and end are tied to the word's, so it spans the
        // word's width; cloning first keeps the layout's other constraints.
        if (englishLesson) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(holder.wordParent)
            constraintSet.connect(
                R.id.scoreBg, ConstraintSet.START, R.id.tvWord,
                ConstraintSet.START
            )
            constraintSet.connect(R.id.scoreBg, ConstraintSet.END, R.id.tvWord, ConstraintSet.END)
            constraintSet.applyTo(holder.wordParent)
        }
        // Without a context the cell keeps the layout's default text color and badge.
        val context = context ?: return
        val color: Int
        // A score of -1 shows no number but still gets the green style; 72 falls to yellow and 59
        // to red.
        if (progress >= 80 || progress == -1) {
            color = context.resources.getColor(R.color.evaluation_score_exl)
            holder.scoreBg.setImageResource(R.drawable.score_green)
        } else if (progress >= 60) {
            color = context.resources.getColor(R.color.evaluation_score_fine)
            holder.scoreBg
                .setImageResource(R.drawable.score_yellow)
        } else {
            color = context.resources.getColor(R.color.evaluation_score_fail)
            holder.scoreBg
                .setImageResource(R.drawable.score_red)
        }
        holder.tvWord.setTextColor(color)
    }

    override fun getItemCount(): Int {
        return words.size
    }

    inner class WordHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvWord: TextView = itemView.findViewById(R.id.tvWord)
        var scoreBg: ImageView = itemView.findViewById(R.id.scoreBg)
        var tvWordScore: TextView = itemView.findViewById(R.id.tvWordScore)
        var wordParent: ConstraintLayout = itemView.findViewById(R.id.wordParent)
    }
}
