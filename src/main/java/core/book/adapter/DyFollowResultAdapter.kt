/*
 * Shows the read-aloud evaluation of each text line across several tracks as one flat list:
 * getItemCount counts every line of every track, and onBindViewHolder maps a list position back to
 * a track and a line within it. Each row shows either the line's text, when no evaluation is
 * stored for it, or its score panel: percentages, a star image, per-word scores in a wrapping
 * flexbox list, and a play button. The play state lives in the shared EvaluationInfo objects, so
 * the click handler and notifyPlayStatus change those flags and then rebind every row. The star
 * image uses the Context captured when the first holder is created.
 */
package core.book.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brirafen.core_evaluation.bean.EvalResult
import com.brirafen.tools.extension.letGone
import com.brirafen.tools.extension.letVisible
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.jalrorix.commonlib.view.MaxHeightRecyclerView
import com.jalrorix.greendao.entity.ReciteInfo
import com.jalrorix.util.LogHelper
import com.jalrorix.util.Utils
import core.book.bean.DyFollowReadTrackInfo
import core.book.bean.DyFollowReadTrackInfo.EvaluationInfo
import diyi.book.R
import java.util.concurrent.CopyOnWriteArrayList

class DyFollowResultAdapter(private val trackInfos: CopyOnWriteArrayList<DyFollowReadTrackInfo>?,
                            private val onItemClickLitener: OnItemPlayListener?,
                            private val isEnglishLesson: Boolean) : RecyclerView.Adapter<DyFollowResultAdapter.WordHolder>() {

    /**
     * Set in onCreateViewHolder, so it is null until the first holder has been inflated;
     * Utils.isPad reads it when choosing star images.
     */
    private var context: Context? = null

    interface OnItemPlayListener {
        fun onItemPlay(evaluationInfo: EvaluationInfo)
    }

    inner class WordHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var recite_result_rv: MaxHeightRecyclerView? = itemView.findViewById(R.id.recite_result_rv)
        var ivRecord: ImageView = itemView.findViewById(R.id.ivRecord)
        var tvScore: ImageView = itemView.findViewById(R.id.tvScore)
        var clResult: View = itemView.findViewById(R.id.clResult)
        var clEmpty: View = itemView.findViewById(R.id.clEmpty)
        var tvEmptyContent: TextView = itemView.findViewById(R.id.tv_empty_content)
        var tvFluency: TextView = itemView.findViewById(R.id.tvFluency)
        var tvFluencyTip: TextView = itemView.findViewById(R.id.tvFluencyTip)
        var tvComplete: TextView = itemView.findViewById(R.id.tvComplete)
        var tvCompleteTip: TextView = itemView.findViewById(R.id.tvCompleteTip)
        var tvAccurate: TextView = itemView.findViewById(R.id.tvAccurate)
        var tvAccurateTip: TextView = itemView.findViewById(R.id.tvAccurateTip)
    }

    /**
     * Replaced with a new instance on every setData call, so it only ever refers to the manager of
     * the row bound most recently.
     */
    private var flexboxLayoutManager: FlexboxLayoutManager? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WordHolder {
        val view = LayoutInflater.from(parent.context.also { context = it })
                .inflate(R.layout.dy_follow_result_item, parent, false)
        return WordHolder(view)
    }

    override fun onBindViewHolder(holder: WordHolder, position: Int) {
        // Marks the holder as not recyclable; onBindViewHolderEvalResult marks it again.
        holder.setIsRecyclable(false)
        trackInfos?.let {
            var size = 0
            // Walks the tracks while keeping a running total of lines until the total passes the
            // position. For example, with tracks of 3 and 2 lines and position 4, the total is 3
            // after the first track (less than 5) and 5 after the second, so index is 1 and index2
            // is 4 - 5 + 2 = 1.
            for ((index, item) in it.withIndex()) {
                size += item.trackInfoBean.track_contents.size
                if (size >= position + 1) {
                    val index2 = position - size + item.trackInfoBean.track_contents.size
                    // The map is keyed by line index within the track; a missing map or a missing
                    // entry both fall back to showing the line's plain text.
                    if (trackInfos[index].evaluationInfoMap == null) {
                        onBindViewHolderEvalEmpty(holder, index, index2)
                        holder.clEmpty.visibility = View.VISIBLE
                        holder.clResult.visibility = View.GONE
                    } else {
                        if (trackInfos[index].evaluationInfoMap[index2] == null) {
                            onBindViewHolderEvalEmpty(holder, index, index2)
                            holder.clEmpty.visibility = View.VISIBLE
                            holder.clResult.visibility = View.GONE
                        } else {
                            onBindViewHolderEvalResult(holder, index, index2)
                            holder.clEmpty.visibility = View.GONE
                            holder.clResult.visibility = View.VISIBLE
                        }
                    }
                    // Stops once the matching track is found; if the position lies past the total,
                    // nothing is bound.
                    return
                }
            }
        }
    }

    fun onBindViewHolderEvalEmpty(holder: WordHolder, index: Int, index2: Int) {
        // The content key is the track id joined to the one-based line number, so track 7, line
        // index 0 gives "7_1".
        val trackId = trackInfos!![index].trackInfoBean.track_id.toString() + "_" + (index2 + 1)
        holder.tvEmptyContent.text = trackInfos[index].trackInfoBean.track_contents[index2][trackId].asString
    }

    /**
     * Requires an evaluation entry at index2, which the non-null assertion enforces;
     * onBindViewHolder only calls it after checking this.
     */
    fun onBindViewHolderEvalResult(holder: WordHolder, index: Int, index2: Int) {
        holder.setIsRecyclable(false)
        val info: EvaluationInfo = trackInfos!![index].evaluationInfoMap[index2]!!
        // A negative value hides both the number and its label; otherwise the value is shown cut
        // down to an integer with a percent sign.
        if (info.accuracy.toInt() < 0) {
            holder.tvAccurate.letGone()
            holder.tvAccurateTip.letGone()
        } else {
            holder.tvAccurate.letVisible()
            holder.tvAccurateTip.letVisible()
            holder.tvAccurate.text = "${info.accuracy.toInt()}%"
        }
        if (info.integrity.toInt() < 0) {
            holder.tvComplete.letGone()
            holder.tvCompleteTip.letGone()
        } else {
            holder.tvComplete.letVisible()
            holder.tvCompleteTip.letVisible()
            holder.tvComplete.text = "${info.integrity.toInt()}%"
        }
        if (info.fluencyOverall.toInt() < 0) {
            holder.tvFluency.letGone()
            holder.tvFluencyTip.letGone()
        } else {
            holder.tvFluency.letVisible()
            holder.tvFluencyTip.letVisible()
            holder.tvFluency.text = "${info.fluencyOverall.toInt()}%"
        }
        // Each star status picks a phone or pad drawable; any other status leaves the image view
        // unchanged.
        when (Utils.getStarStatus(info.score)) {
            Utils.STAR_STATUS.STAR0 -> holder.tvScore.setImageResource(
                    if (Utils.isPad(context)) R.drawable.recite_star_zero1_pad
                    else R.drawable.recite_star_zero1)

            Utils.STAR_STATUS.STAR05 -> holder.tvScore.setImageResource(
                    if (Utils.isPad(context)) R.drawable.recite_star_half1_pad
                    else R.drawable.recite_star_half1)
            Utils.STAR_STATUS.STAR10 -> holder.tvScore.setImageResource(
                    if (Utils.isPad(context)) R.drawable.recite_star_one1_pad
                    else R.drawable.recite_star_one1)
            Utils.STAR_STATUS.STAR15 -> holder.tvScore.setImageResource(
                    if (Utils.isPad(context)) R.drawable.recite_star_onehalf1_pad
                    else R.drawable.recite_star_onehalf1)
            Utils.STAR_STATUS.STAR20 -> holder.tvScore.setImageResource(
                    if (Utils.isPad(context)) R.drawable.recite_star_two1_pad
                    else R.drawable.recite_star_two1)
            Utils.STAR_STATUS.STAR25 -> holder.tvScore.setImageResource(
                    if (Utils.isPad(context)) R.drawable.recite_star_twohalf_pad
                    else R.drawable.recite_star_twohalf)
            Utils.STAR_STATUS.STAR30 -> holder.tvScore.setImageResource(
                    if (Utils.isPad(context)) R.drawable.recite_star_three_pad
                    else R.drawable.recite_star_three)

            else -> {
            }
        }
        val evalResult = EvalResult()
        evalResult.score = info.score.toFloat()
        evalResult.integrity = info.integrity
        evalResult.fluency = info.fluencyOverall
        evalResult.pron = info.accuracy
        val words : MutableList<ReciteInfo.DyWordBean> = mutableListOf()
        // Both strings are split on underscores, and trailing empty pieces are dropped, so
        // "80_60_" gives ["80", "60"] and pairs with "I_am" as (I, 80) and (am, 60).
        val scores = info.scoreDetail.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val wordArray = info.wordDetail.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        var i = 0
        val length = scores.size - 1
        // Runs once per score; a score that is not an integer, or a missing word at that index,
        // throws an exception that is logged, and the loop goes on to the next index.
        while (i <= length) {
            try {
                val score = Integer.parseInt(scores[i])
                val word = wordArray[i]
                words.add(i, ReciteInfo.DyWordBean(word, score))
            } catch (e: Exception) {
                e.printStackTrace()
                LogHelper.logError(TAG, e, "转换integer时报错")
            }
            i++
        }

        setData(holder, words, isEnglishLesson)
        // The icon follows the stored isPlaying flag, so a rebind after notifyDataSetChanged shows
        // the current play state.
        holder.ivRecord.setImageResource(if (info.isPlaying) R.drawable.recite_record_pause else R.drawable.recite_record_play)
        holder.ivRecord.setOnClickListener {
            // With no listener the click does nothing, and an entry with neither a remote nor a
            // local audio path is also ignored.
            if (null != onItemClickLitener) {
                if (TextUtils.isEmpty(info.audioPath) && TextUtils.isEmpty(info.localPath)) {
                    return@setOnClickListener
                }
                // Flips the flag of every entry equal to info and clears the flag on all other
                // entries in all tracks, so playing one line stops the marks on the others.
                for (item in trackInfos) {
                    if (null != item.evaluationInfoMap && item.evaluationInfoMap.isNotEmpty()) {
                        item.evaluationInfoMap.entries.forEach { item2 ->
                            if (item2.value == info) {
                                item2.value.isPlaying = !info.isPlaying
                            } else {
                                item2.value.isPlaying = false
                            }
                        }
                    }
                }
                holder.ivRecord.setImageResource(if (info.isPlaying) R.drawable.recite_record_pause else R.drawable.recite_record_play)
                // The listener is told before the rebind; it receives the entry whose isPlaying
                // flag has already been updated.
                onItemClickLitener.onItemPlay(info)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Clears the play flag on every evaluation entry, then rebinds all rows so each button shows
     * the play icon.
     */
    fun notifyPlayStatus() {
        trackInfos!!.forEach { item ->
            if (null != item.evaluationInfoMap && item.evaluationInfoMap.isNotEmpty()) {
                item.evaluationInfoMap.entries.forEach { item2 ->
                    item2.value.isPlaying = false
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Builds a new word adapter and a flexbox manager on every bind; words must not be null. Items
     * flow in rows that wrap and start at the left edge.
     */
    fun setData(holder: WordHolder, words: List<ReciteInfo.DyWordBean>?, englishLesson: Boolean) {
        val dyReciteWordAdapter = DyReciteWordAdapter(words!!, englishLesson)
        flexboxLayoutManager = FlexboxLayoutManager(holder.itemView.context)
        flexboxLayoutManager?.flexDirection = FlexDirection.ROW
        flexboxLayoutManager?.flexWrap = FlexWrap.WRAP
        flexboxLayoutManager?.justifyContent = JustifyContent.FLEX_START
        holder.recite_result_rv!!.layoutManager = flexboxLayoutManager
        holder.recite_result_rv!!.adapter = dyReciteWordAdapter
        if (holder.recite_result_rv != null) {
            val widthScreen = Utils.getScreenSize(holder.itemView.context)[0]
            // Caps the width at 290/375 of the screen width, so a 1080-pixel screen gives 835
            // pixels.
            holder.recite_result_rv!!.setMaxWidth((widthScreen * 290f / 375f).toInt())
        }
    }

    /**
     * Sums the line counts of all tracks to give one row per line; a null track list gives 0.
     */
    override fun getItemCount(): Int {
        var size = 0
        trackInfos?.let {
            for (item in it) {
                size += item.trackInfoBean.track_contents.size
            }
        }
        return size
    }

    companion object {

        /**
         * Tag passed to LogHelper when parsing a word score fails.
         */
        private const val TAG = "ReciteResultAdapter"
    }

}
