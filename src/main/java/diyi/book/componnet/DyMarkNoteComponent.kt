/*
 * Shows a slide-up panel listing notes the reader marked, with delete and edit actions reported
 * back by the adapter. attach pauses playback and hides both floating views, initView binds the
 * list and plays the enter animation, and hide restores the floats, slides the panel out and asks
 * the controller to remove it. Deleting the last note or starting an edit also ends in hide.
 */
package diyi.book.componnet

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.brirafen.tools.extension.dp2px
import com.brirafen.tools.extension.sp2px
import com.brirafen.tools.utils.getScreenHeight
import com.brirafen.view.view.MaxHeightRecyclerView
import com.melvonix.listenbook.floatView.ListenBookFloatViewController
import com.jalrorix.commonlib.dialog.DialogUtil
import com.jalrorix.tools.HandlerUtil

import diyi.book.R
import diyi.book.activity.WriteNoteActivity
import diyi.book.adapter.DyMarkNoteAdapter
import diyi.book.bean.MarkNoteBean
import diyi.book.callback.MarkNoteActionListener
import diyi.book.controller.DyBaseClickReadController
import diyi.book.controller.DyMagicClickReadController

import jalrorix.booksdk.anim.SimpleAnimationListener
import jalrorix.booksdk.view.ClickReadTabView

/**
 * 标记说明页
 */
class DyMarkNoteComponent(val context: Context) : DyBaseComponent(context), MarkNoteActionListener {

    private var contentView : ConstraintLayout ?= null
    private var backIv : ClickReadTabView?= null
    private var mRv : MaxHeightRecyclerView?= null
    private var adapter :DyMarkNoteAdapter?= null
    /**
     * Set by create before the view is built; initView reads it once to make the adapter, and del
     * trims it to decide when to close.
     */
    private var mlist:ArrayList<MarkNoteBean>?= null

    companion object ComponentFactory{
        fun create(context: Context,mlist: ArrayList<MarkNoteBean>) : DyMarkNoteComponent{
          return DyMarkNoteComponent(context).apply {
              this.mlist = mlist
          }
        }
    }
    override fun getLayoutId(): Int = R.layout.dy_marknote_layout

    /**
     * Hides both floats while the panel is open; hide makes the matching calls to show them again,
     * so the two must change together.
     */
    override fun attach(controller: DyBaseClickReadController) {
        super.attach(controller)
        mController.stopPlayback()
        mController.setBookOrderFloatShowing(false)
        ListenBookFloatViewController.getInstance().goneFloatView(mContext)
    }

    /**
     * 80% of the screen height minus 57 dp and 18 sp as converted by dp2px and sp2px; if those
     * give 171 px and 54 px on a 2000 px screen, the list caps at 1600 - 171 - 54 = 1375 px.
     */
    private fun getMaxHeight() : Int{
        return  (getScreenHeight(context) * 0.8F - dp2px(context,52F+5F) - sp2px(context,18F)).toInt()
    }

    override fun initView(view: View?) {

        view?.apply {
            backIv = findViewById(R.id.back)
            contentView = findViewById(R.id.contentView)
            mRv = findViewById(R.id.mRecyclerview)
            mRv?.setMaxHeight(getMaxHeight())
            mRv?.layoutManager = LinearLayoutManager(mContext)

            // No adapter is set for a null or empty list; otherwise this component is passed in to
            // receive del and edit.
            mlist?.takeIf { it.isNotEmpty() }?.let {
               adapter = DyMarkNoteAdapter(it,this@DyMarkNoteComponent)
                mRv?.adapter = adapter
            }


            setOnClickListener {
                hide()
            }

            backIv?.setOnTouchListener(object :ClickReadTabView.OnTouchSimpleListener(){
                override fun onClick() {
                    super.onClick()
                     hide()
                }
            })
            startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.bottom_to_up))
        }
    }

    override fun onBackPressed(): Boolean {
         hide()
        return false
    }

    fun hide(){
        ListenBookFloatViewController.getInstance().visibleFloatView(context)
        mController.setBookOrderFloatShowing(true)
        var animation = AnimationUtils.loadAnimation(mContext, R.anim.up_to_bottom)
        animation.setAnimationListener(object : SimpleAnimationListener() {
            // After the slide-down a fade-out starts, and removal is posted 300 ms later so the
            // fade can play before the component is dropped.
            override fun onAnimationEnd(animation: Animation) {
                view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_out))
                HandlerUtil.postDelayed({ mController.removeComponent2(this@DyMarkNoteComponent) }, 300)
            }
        })
        view.startAnimation(animation)
    }
    override fun del(position: Int, bean: MarkNoteBean) {
        if (!isShowing) return
        // Only the confirm button deletes: the note leaves the page's note_list and is deleted by
        // id through the controller, which must be a DyMagicClickReadController.
        DialogUtil.showButtonDialog(
            mController.activity as AppCompatActivity?,
            "删除笔记",
            "确认删除此条笔记内容吗？",
            "确认",
            { _ ->
                mController.currentPage.note_list.remove(bean)
                (mController as DyMagicClickReadController).deleteNoteById(bean.id)
                mlist?.remove(bean)
                // An emptied list closes the panel; otherwise the whole list is redrawn.
                if (mlist?.size == 0) {
                    hide()
                } else adapter?.notifyDataSetChanged()
            },
            "取消",
            null,
            null
        )
    }

    /**
     * Fills an insertion-ordered map with the quote, note body, id, the page's unitSecond (empty
     * if null) and the engine type name, closes the panel, then opens WriteNoteActivity with it.
     */
    override fun edit(position: Int, bean: MarkNoteBean, yinyong: String) {
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["yinyong_text"] = yinyong ?: ""
        params["content_text"] = bean.user_note
        params["mark_id"] = bean.id
        params["unitSecond"] = mController.currentPage.unitSecond ?: ""
        params["Thinking_page_name"] = mController.getEnginTypeName()
        hide()
        WriteNoteActivity.start(mContext, params)
    }

    override fun onItemClick(position: Int, bean: MarkNoteBean) {
    }
}
