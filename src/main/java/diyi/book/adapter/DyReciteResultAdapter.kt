/*
 * Binds one row per recitation result. Each row shows a position counter, the fluency, integrity
 * and pron percentages, a three-icon star rating from the score, a play/pause button and a
 * wrapping list of the evaluated words. The same dataList backs the adapter and is scanned by the
 * play click handler. That handler flips the clicked item's flag, clears the flag on every other
 * track, swaps the clicked icon, reports the item through ItemPlayListener and rebinds every row.
 * notifyPlayerStatus clears all flags from outside.
 */
package diyi.book.adapter

import android.widget.ImageView
import android.widget.TextView

import com.brirafen.view.view.MaxHeightRecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.jalrorix.greendao.entity.ReciteInfo
import com.jalrorix.tools.AppContextHolder
import com.jalrorix.util.CommonLogger
import com.jalrorix.util.Utils

import core.book.adapter.DyReciteWordAdapter

import diyi.book.R

import extra.com.chad.library.adapter.base.base.BaseQuickAdapter
import extra.com.chad.library.adapter.base.base.BaseViewHolder

/**
 * dataList is given to the base adapter as its data and is also read directly by the click
 * handler, so both work on the same items; englishLesson is only passed on to each row's word
 * adapter.
 */
class DyReciteResultAdapter(
    val dataList: MutableList<ReciteInfo.EvalInfo>,
    private val englishLesson: Boolean,
    val onItemClickListener: ItemPlayListener
) :
    BaseQuickAdapter<ReciteInfo.EvalInfo, BaseViewHolder>(
        R.layout.dy_recite_result_item_layout,
        dataList
    ) {

    override fun convert(holer: BaseViewHolder, data: ReciteInfo.EvalInfo?) {
        val tvIndex = holer.getView<TextView>(R.id.tvIndex)
        val recyclerView = holer.getView<MaxHeightRecyclerView>(R.id.reciteResultRecycleView)
        val ivRecord = holer.getView<ImageView>(R.id.ivRecord)
        val leftStar = holer.getView<ImageView>(R.id.leftStar)
        val centerStar = holer.getView<ImageView>(R.id.centerStar)
        val rightStar = holer.getView<ImageView>(R.id.rightStar)
        val fluency = holer.getView<TextView>(R.id.fluency)
        val integrity = holer.getView<TextView>(R.id.integrity)
        val accuracy = holer.getView<TextView>(R.id.accuracy)

        // The counter is 1-based over the whole list, so the first of five rows shows 1/5.
        tvIndex.text = String.format("%d/%d", holer.bindingAdapterPosition + 1, itemCount)

        // With null data only the counter is updated, and the other views keep whatever a recycled
        // holder last showed.
        data?.run {
            fluency.text = "${this.fluency}%"
            integrity.text = "${this.integrity}%"
            accuracy.text = "${this.pron}%"
            bindStar(leftStar, centerStar, rightStar, this.score)
            ivRecord.setImageResource(
                if (this.isPlaying) {
                    R.drawable.recite_record_pause
                } else {
                    R.drawable.recite_record_play
                }
            )

            val list = this.detail
            // A new word adapter and flexbox manager are built on every bind. The manager lays the
            // words left to right and wraps them onto new lines instead of scrolling sideways.
            val wordAdapter = DyReciteWordAdapter(list, englishLesson)
            val layoutManager = FlexboxLayoutManager(AppContextHolder.getContext())
            layoutManager.flexDirection = FlexDirection.ROW
            layoutManager.flexWrap = FlexWrap.WRAP
            layoutManager.justifyContent = JustifyContent.FLEX_START
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = wordAdapter
            // Caps the word list at 290/375 of the first value returned by Utils.getScreenSize;
            // for 1080 that is 1080 * 290 / 375 = 835.2, truncated to 835.
            recyclerView?.setMaxWidth(((Utils.getScreenSize(AppContextHolder.getContext())[0] * 290f) / 375f).toInt())
        }


        // The handler captures this row's data. That item's flag is toggled and every item with a
        // different track_id is set to not playing. Data is toggled once per matching entry, so if
        // a second entry shares its track_id, the two toggles leave it unchanged.
        ivRecord.setOnClickListener {
            data?.run {
                for (info in dataList) {
                    if (info.track_id == data.track_id) {
                        data.setPlaying(!data.isPlaying)
                        CommonLogger.commonLogger("===currentRecite.isPlaying ==" + data.isPlaying)
                    } else {
                        info.setPlaying(false)
                    }
                }
                // The clicked icon is updated at once; notifyDataSetChanged then rebinds all rows
                // so the others show the play icon again.
                ivRecord.setImageResource(
                    if (data.isPlaying) {
                        R.drawable.recite_record_pause
                    } else {
                        R.drawable.recite_record_play
                    }
                )
                // The listener receives the item after the toggle, so isPlaying true means this
                // row now shows the pause icon.
                onItemClickListener.onItemPlay(data)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Clears every playing flag and rebinds so all rows show the play icon; unlike a click, it
     * does not call the listener.
     */
    fun notifyPlayerStatus() {
        dataList.forEach {
            it.isPlaying = false
        }
        notifyDataSetChanged()
    }

    private fun convertScoreDetail(words: List<ReciteInfo.DyWordBean>): String {
        val builder = StringBuilder()
        for (i in words) {
            builder.append(i.score).append("_")
        }
        return builder.toString()
    }

    private fun convertWordDetail(words: List<ReciteInfo.DyWordBean>): String {
        val builder = StringBuilder()
        for (i in words) {
            builder.append(i.word).append("_")
        }
        return builder.toString()
    }

    // Shows the star level text derived from the score as three star icons.
    private fun bindStar(leftStar: ImageView, centerStar: ImageView, rightStar: ImageView, score: Int) {
        // Only the seven listed level strings change the icons; any other result matches no branch
        // and the three views keep their previous images.
        val starLevel = Utils.getStarLevel(score)
        when (starLevel) {
            "0星" -> {
                leftStar.setImageResource(R.drawable.dy_start_empty)
                centerStar.setImageResource(R.drawable.dy_start_empty)
                rightStar.setImageResource(R.drawable.dy_start_empty)
            }

            "1星" -> {
                leftStar.setImageResource(R.drawable.dy_star_all)
                centerStar.setImageResource(R.drawable.dy_start_empty)
                rightStar.setImageResource(R.drawable.dy_start_empty)
            }

            "2星" -> {
                leftStar.setImageResource(R.drawable.dy_star_all)
                centerStar.setImageResource(R.drawable.dy_star_all)
                rightStar.setImageResource(R.drawable.dy_start_empty)
            }

            "3星" -> {
                leftStar.setImageResource(R.drawable.dy_star_all)
                centerStar.setImageResource(R.drawable.dy_star_all)
                rightStar.setImageResource(R.drawable.dy_star_all)
            }

            "半星" -> {
                leftStar.setImageResource(R.drawable.dy_star_half)
                centerStar.setImageResource(R.drawable.dy_start_empty)
                rightStar.setImageResource(R.drawable.dy_start_empty)
            }


            "1星半" -> {
                leftStar.setImageResource(R.drawable.dy_star_all)
                centerStar.setImageResource(R.drawable.dy_star_half)
                rightStar.setImageResource(R.drawable.dy_start_empty)
            }


            "2星半" -> {
                leftStar.setImageResource(R.drawable.dy_star_all)
                centerStar.setImageResource(R.drawable.dy_star_all)
                rightStar.setImageResource(R.drawable.dy_star_half)
            }
        }

    }

    /**
     * Implemented by the adapter's owner; onItemPlay fires on every play-button click that has
     * non-null data.
     */
    interface ItemPlayListener {
        fun onItemPlay(trackInfo: ReciteInfo.EvalInfo)
    }
}
