/*
 * Binds one row per evaluation result: a "position/total" index, fluency, integrity and
 * pronunciation percentages, a three-star rating, a play toggle and a nested, wrapping list of
 * scored words drawn by DyFollowResultViewWordAdapter. Play state lives on the EvalInfo items in
 * dataList, and this adapter changes those items directly. Tapping a row's record icon flips that
 * item, clears every other item, reports it through OnItemPlayListener and redraws all rows.
 * notifyPlayerStatus clears every play flag from outside.
 */
package core.book.adapter

import android.widget.ImageView
import android.widget.TextView
import com.brirafen.tools.extension.letGone
import com.brirafen.tools.extension.letVisible
import com.brirafen.view.view.MaxHeightRecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.jalrorix.greendao.entity.EvaluationInfo
import com.jalrorix.tools.AppContextHolder
import com.jalrorix.util.CommonLogger
import com.jalrorix.util.Utils
import diyi.book.R
import extra.com.chad.library.adapter.base.base.BaseQuickAdapter
import extra.com.chad.library.adapter.base.base.BaseViewHolder

/**
 * englishLesson is only handed on to each row's word adapter, where it changes how the score badge
 * is tied to the word.
 */
class DyFollowResultViewAdapter(val dataList: List<EvaluationInfo.EvalInfo>, private val englishLesson: Boolean,
                                 val onItemClickListener: OnItemPlayListener) :
    BaseQuickAdapter<EvaluationInfo.EvalInfo, BaseViewHolder>(
        R.layout.dy_follow_result_item_layout, dataList){
    override fun convert(holder: BaseViewHolder, datum: EvaluationInfo.EvalInfo?) {
        val tvIndex = holder.getView<TextView>(R.id.tvIndex)
        val rvWordList = holder.getView<MaxHeightRecyclerView>(R.id.followResultRecycleView)
        val ivRecord = holder.getView<ImageView>(R.id.ivRecord)
        val leftStar = holder.getView<ImageView>(R.id.leftStar)
        val centerStar = holder.getView<ImageView>(R.id.centerStar)
        val rightStar = holder.getView<ImageView>(R.id.rightStar)
        val fluencyView = holder.getView<TextView>(R.id.fluency)
        val fluencyDes = holder.getView<TextView>(R.id.fluencyDesc)
        val integrityView = holder.getView<TextView>(R.id.integrity)
        val integrityDes = holder.getView<TextView>(R.id.integrityDesc)
        val accuracyView = holder.getView<TextView>(R.id.accuracy)
        val accuracyDes = holder.getView<TextView>(R.id.accuracyDesc)
        val bindingAdapterPosition = holder.bindingAdapterPosition
        // The index is one-based over the whole list, so the third row of five reads "3/5".
        val format = String.format("%d/%d", bindingAdapterPosition + 1, itemCount)
        tvIndex.text = format
        if (datum != null) {
            // A metric of -1 has no value, so both the number and its label are hidden; otherwise
            // the number is shown as a percentage, e.g. 85 becomes "85%". Each branch sets
            // visibility both ways because a row can be bound again with other data.
            if (datum.fluency != -1) {
                fluencyView.letVisible()
                fluencyDes.letVisible()
                fluencyView.text = datum.fluency.toString() + "%"
            } else {
                fluencyDes.letGone()
                fluencyView.letGone()
            }
            if (datum.integrity != -1) {
                integrityView.letVisible()
                integrityDes.letVisible()
                integrityView.text = datum.integrity.toString() + "%"
            } else {
                integrityDes.letGone()
                integrityView.letGone()
            }
            if (datum.pron != -1) {
                accuracyView.letVisible()
                accuracyDes.letVisible()
                accuracyView.text = datum.pron.toString() + "%"
            } else {
                accuracyDes.letGone()
                accuracyView.letGone()
            }
            // The score is truncated to Int before it is turned into a star level.
            bindStar(leftStar,centerStar,rightStar,datum.score.toInt())
            ivRecord.setImageResource(if (datum.isPlaying) R.drawable.recite_record_pause  else R.drawable.recite_record_play)

            // A new word adapter and flexbox layout manager are built on every bind, so the words
            // flow left to right and wrap onto new lines inside the row.
            val detail = datum.detail
            val followAdapter = DyFollowResultViewWordAdapter(detail,englishLesson)
            val flexboxLayoutManager = FlexboxLayoutManager(AppContextHolder.getContext())
            flexboxLayoutManager.flexDirection = FlexDirection.ROW
            flexboxLayoutManager.flexWrap = FlexWrap.WRAP
            flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
            rvWordList.layoutManager = flexboxLayoutManager
            rvWordList.adapter = followAdapter
            // The word list is capped at 290/375 of the screen width; on a 1080-pixel-wide screen
            // that is 835 pixels.
            rvWordList?.setMaxWidth((Utils.getScreenSize(AppContextHolder.getContext())[0] * 290f / 375f).toInt())
        }

        // The listener is set again on each bind and captures this row's datum, so it acts on the
        // item the row currently shows.
        ivRecord.setOnClickListener {
            if (datum != null) {
                // The item with the tapped track_id flips between playing and paused, while every
                // item with a different track_id is set to not playing.
                for (info in dataList) {
                    if (info.track_id == datum.track_id) {
                        datum.setPlaying(!datum.isPlaying)
                        CommonLogger.commonLogger("===currentRecite.isPlaying ==${datum.isPlaying}")
                    } else {
                        info.setPlaying(false)
                    }
                }
                // The icon changes at once, and notifyDataSetChanged then rebinds every row so
                // items that were just cleared show the play image again.
                ivRecord.setImageResource(if (datum.isPlaying) R.drawable.recite_record_pause else R.drawable.recite_record_play)
                onItemClickListener.onItemPlay(datum)
                notifyDataSetChanged()
            }
        }

    }
    /**
     * Clears every item's play flag and rebinds all rows, so each record icon goes back to the
     * play image.
     */
    fun notifyPlayerStatus() {
        for (info in dataList) {
            info.isPlaying = false
        }
        notifyDataSetChanged()
    }

    /**
     * Appends each word's score followed by "_", so scores 80 and 60 give "80_60_"; an empty list
     * gives an empty string.
     */
    private fun convertScoreDetail(words: List<EvaluationInfo.DyWordBean>): String {
        val scoreString = StringBuilder()
        for (word in words) {
            scoreString.append(word.getScore())
            scoreString.append("_")
        }
        return scoreString.toString()
    }

    /**
     * Builds the same shape as convertScoreDetail from the words, so "I" and "am" give "I_am_".
     */
    private fun convertWordDetail(words: List<EvaluationInfo.DyWordBean>): String {
        val scoreString = StringBuilder()
        for (word in words) {
            scoreString.append(word.getWord())
            scoreString.append("_")
        }
        return scoreString.toString()
    }

    /**
     * Maps the label from Utils.getStarLevel onto full, half and empty images for the three stars,
     * e.g. "2星半" gives two full stars and one half star. A label not listed leaves the images from
     * the row's previous bind unchanged.
     */
    private fun bindStar(leftStar: ImageView, centerStar: ImageView, rightStar: ImageView, progress: Int) {
        when (Utils.getStarLevel(progress)) {
            "2星" -> {
                leftStar.setImageResource(R.drawable.dy_star_all)
                centerStar.setImageResource(R.drawable.dy_star_all)
                rightStar.setImageResource(R.drawable.dy_start_empty)
            }
            "1星" -> {
                leftStar.setImageResource(R.drawable.dy_star_all)
                centerStar.setImageResource(R.drawable.dy_start_empty)
                rightStar.setImageResource(R.drawable.dy_start_empty)
            }
            "3星" -> {
                leftStar.setImageResource(R.drawable.dy_star_all)
                centerStar.setImageResource(R.drawable.dy_star_all)
                rightStar.setImageResource(R.drawable.dy_star_all)
            }
            "2星半" -> {
                leftStar.setImageResource(R.drawable.dy_star_all)
                centerStar.setImageResource(R.drawable.dy_star_all)
                rightStar.setImageResource(R.drawable.dy_star_half)
            }
            "1星半" -> {
                leftStar.setImageResource(R.drawable.dy_star_all)
                centerStar.setImageResource(R.drawable.dy_star_half)
                rightStar.setImageResource(R.drawable.dy_start_empty)
            }
            "半星" -> {
                leftStar.setImageResource(R.drawable.dy_star_half)
                centerStar.setImageResource(R.drawable.dy_start_empty)
                rightStar.setImageResource(R.drawable.dy_start_empty)
            }
            "0星" -> {
                leftStar.setImageResource(R.drawable.dy_start_empty)
                centerStar.setImageResource(R.drawable.dy_start_empty)
                rightStar.setImageResource(R.drawable.dy_start_empty)
            }
            else -> {}
        }
    }
    /**
     * Called after the tapped item's flag has been flipped, so isPlaying already holds the new
     * state.
     */
    interface OnItemPlayListener {
        fun onItemPlay(trackInfo: EvaluationInfo.EvalInfo)
    }
}
