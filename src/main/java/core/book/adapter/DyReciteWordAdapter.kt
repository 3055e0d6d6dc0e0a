/*
 * Draws each word of a recitation result as a cell with the word, its score and a badge, colored
 * green at 80 and up or -1, yellow from 60 to 79 and red below 60. It mirrors
 * DyFollowResultViewWordAdapter but takes ReciteInfo.DyWordBean, inflates its own layout and shows
 * each word untrimmed.
 */
package core.book.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.jalrorix.greendao.entity.ReciteInfo
import diyi.book.R

class DyReciteWordAdapter(private val words: List<ReciteInfo.DyWordBean>, private val englishLesson: Boolean) :
    RecyclerView.Adapter<DyReciteWordAdapter.WordHolder>() {
    private var context: Context? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WordHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.dy_recite_score_layout_word, parent, false
        )
        return WordHolder(view)
    }

    override fun onBindViewHolder(holder: WordHolder, position: Int) {
        // Holders are not recycled because the score is only ever hidden and constraints only
        // added here; reuse would leave one word's hidden score or shifted badge on another.
        holder.setIsRecyclable(false)
        val bean = words[position]
        val progress = bean.getScore()
        val word = bean.getWord()
        holder.tvWord.text = word
        holder.tvWordScore.text = progress.toString()
        if (progress == -1) {
            holder.tvWordScore.visibility = View.GONE
        }
        // For English lessons the badge is tied to the word's start and end so it spans the word's
        // width; the set is cloned first so the other constraints are kept.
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
        // The context comes from onCreateViewHolder; if it is missing the cell keeps the layout's
        // default color and badge.
        val context = context ?: return
        val color: Int
        // A score of -1 hides its number yet is styled green; 65 gets yellow and 40 red.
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
