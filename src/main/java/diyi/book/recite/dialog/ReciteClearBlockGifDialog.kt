/*
 * Shows a non-cancelable dialog playing the recite clear animation, which closes after 4.3 seconds
 * or when skip is tapped. showLoadingGifDialog builds a LoadingDialog, attaches the listener and
 * shows it. onCreate starts the timer, convertView binds the animation and skip click, and dismiss
 * or onDestroy dispose the timer. The listener hears false on the timed close and true on skip.
 */
package diyi.book.recite.dialog

import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.brirafen.tools.image.loadResId
import com.othershe.nicedialog.BaseNiceDialog
import com.othershe.nicedialog.ViewHolder
import diyi.book.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * @Description 背诵本，显示加载的Gif
 */
object ReciteClearBlockGifDialog {

    @JvmStatic
    fun showLoadingGifDialog(activity: FragmentActivity, onDismissListener: OnDismissListener? = null): LoadingDialog {
        // The bundle is empty but still needed, because onCreate only starts the auto-close timer
        // when arguments is non-null.
        val bundle = Bundle()
        return LoadingDialog().apply {
            arguments = bundle
            isCancelable = false
        }.setCancelListener(onDismissListener)
            .setOutCancel(false)
            .setWidth(-1)
            .setHeight(0)
            .setDimAmount(0f)
            .show(activity.supportFragmentManager) as LoadingDialog
    }

    class LoadingDialog : BaseNiceDialog() {
        private var onDismissListener: OnDismissListener? = null
        private var timerDisposable: Disposable? = null

        fun setCancelListener(onDismissListener: OnDismissListener?): LoadingDialog {
            // A null listener leaves any earlier listener in place instead of clearing it.
            onDismissListener?.let {
                this.onDismissListener = it
            }
            return this
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (arguments == null) return

            // 4.3秒后自动关闭
            timerDisposable = Observable.timer(4300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    dismiss()
                }
        }

        override fun intLayoutId(): Int {
            return R.layout.dy_recite_clear_dialog_gif_loading
        }

        override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
            val imageView = holder.getView<ImageView>(R.id.loading_anim)
            imageView.loadResId(R.drawable.recite_clear_anim)

            // Skip disposes the timer and calls super.dismiss directly, bypassing the override so
            // the listener hears only true and never a second false.
            holder.getView<ImageView>(R.id.tv_skip).setOnClickListener {
                timerDisposable?.dispose()
                onDismissListener?.onDismiss(true)
                super.dismiss()
            }
        }

        override fun dismiss() {
            timerDisposable?.dispose()
            onDismissListener?.onDismiss(false)
            super.dismiss()
        }

        /**
         * Disposes the timer when the dialog is destroyed without dismiss, so it cannot fire
         * afterwards.
         */
        override fun onDestroy() {
            timerDisposable?.dispose()
            super.onDestroy()
        }

        companion object
    }
}
