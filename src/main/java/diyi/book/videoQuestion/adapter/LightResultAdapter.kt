/*
 * Lists Content items as a name plus a rolling-digit counter that shows "X" followed by the
 * converted count. Each bind reapplies the duration, character strategy, digit order and
 * interpolator to the counter before setting the text, so recycled views get the same setup.
 * textAnim decides whether that setText call animates, so the owner can turn it off to show values
 * directly.
 */
package diyi.book.videoQuestion.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.RecyclerView
import com.brirafen.tools.extension.convert
import com.yy.mobile.rollingtextview.strategy.CharOrderStrategy
import com.yy.mobile.rollingtextview.strategy.Direction
import com.yy.mobile.rollingtextview.strategy.NormalAnimationStrategy
import com.yy.mobile.rollingtextview.strategy.SameDirectionStrategy
import diyi.book.bean.Content
import diyi.book.databinding.VideoQuestionLightResultItemLayoutBinding

class LightResultAdapter(val data: List<Content>) : RecyclerView.Adapter<LightResultAdapter.VH>() {

    class VH(val binding: VideoQuestionLightResultItemLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(
            VideoQuestionLightResultItemLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Read on every bind, so changing it affects rows bound afterwards, not rows already on
     * screen.
     */
    var textAnim = true
    private var strategy: CharOrderStrategy? = SameDirectionStrategy(
        Direction.SCROLL_UP,
        object : NormalAnimationStrategy() {
            override fun findCharOrder(
                sourceChar: Char, targetChar: Char, index: Int, order: Iterable<Char>
            ): Pair<List<Char>, Direction> {
                // Only equal digit pairs are intercepted: '7' to '7' yields [7, 7] with
                // SCROLL_DOWN, while '7' to '9' or any non-digit goes to the default ordering.
                if (sourceChar == targetChar && sourceChar.isDigit()) {
                    return listOf(sourceChar, targetChar) to Direction.SCROLL_DOWN
                } else {
                    return super.findCharOrder(sourceChar, targetChar, index, order)
                }
            }
        })


    override fun onBindViewHolder(holder: VH, position: Int) {
        val content = data[position]
        holder.binding.resultName.text = content.content

        //设置动画时间
        holder.binding.resultCount.setAnimationDuration(1000L)
        //设置基本策略
        holder.binding.resultCount.setCharStrategy(strategy!!)
        //设置数字字符顺序
        holder.binding.resultCount.addCharOrder("0123456789")
        //加速变换
        holder.binding.resultCount.setAnimationInterpolator(AccelerateDecelerateInterpolator())
        holder.binding.resultCount.setText("X${content.count.convert()}", textAnim)
    }

    override fun getItemCount(): Int = data.size
}
