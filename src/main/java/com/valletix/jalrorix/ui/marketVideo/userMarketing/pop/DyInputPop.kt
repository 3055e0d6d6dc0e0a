/*
 * A bottom popup for typing a comment or a reply, where the user can switch between the soft
 * keyboard and an emoji grid. onCreate binds the views, fills the field from contentReplay and
 * then saveString, wires the listeners, and then either opens the emoji panel or focuses the
 * field. The iv_expression tag records which panel the next tap opens. The companion fields are
 * shared by every instance, and isSendComment is raised only after the caller reports a successful
 * send, which stops keyBoardHide from reporting the text as a draft.
 */
package com.valletix.jalrorix.ui.marketVideo.userMarketing.pop

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brirafen.view.view.text.ExpressionEditText
import com.quavatec.os.app.baselib.utils.ViewVisibilityUtils
import com.google.gson.Gson
import com.lxj.xpopup.core.BottomPopupView
import com.jalrorix.commonlib.KeyboardVisibilityHelper
import com.jalrorix.commonlib.model.DyEmojiModel
import com.jalrorix.commonlib.model.MarketResponseCommentItem
import com.jalrorix.tools.EmojiDataHelper
import com.jalrorix.util.Utils
import diyi.book.R
import diyi.book.adapter.EmojiAdapter
import diyi.book.callback.EmojiSelectListener

/**
 * onSendCommentText receives the text, the reply target and a callback; the popup stays open until
 * that callback's sendSucceed runs.
 */
class DyInputPop
    (val mContext: AppCompatActivity,
     var replayWho: MarketResponseCommentItem?, var contentReplay: String?, //点击发送按钮回调
     val onSendCommentText: (content: String, replayWho: MarketResponseCommentItem?, callback: SendCallback) -> Unit, //回传未发送的输入内容
     val onSaveLastString: ((content: String) -> Unit)?, //是否直接显示表情面板
     private val expression: Boolean = false, //上一次保存的输入内容
     var saveString: String? = null
) : BottomPopupView(mContext), KeyboardVisibilityHelper.KeyboardListener, EmojiSelectListener {
    var iv_expression: ImageView? = null
    var tv_send: TextView? = null
    var et_comment: ExpressionEditText? = null
    var myEmojiAdapter: EmojiAdapter? = null
    var mSoftKeyBoardListener: KeyboardVisibilityHelper? = null
    var emojiRecycle: RecyclerView? = null
    var deleteEmoji //删除表情
            : ImageView? = null
    var root_layout: ConstraintLayout? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dy_dialog_pop_user_marketing_input
    }

    companion object {
        /**
         * Set to false in each onCreate and to true only in sendSucceed.
         */
        var isSendComment = false
        /**
         * Mirrors the field's text, or "" when the field is empty.
         */
        var sendCommentText = ""
    }

    override fun onCreate() {
        super.onCreate()
        // The helper calls keyBoardShow and keyBoardHide on this popup; PopupDismissListener
        // removes its layout listener on dismiss.
        mSoftKeyBoardListener = KeyboardVisibilityHelper(mContext as AppCompatActivity)
        mSoftKeyBoardListener?.setKeyboardListener(this)
        et_comment = findViewById(R.id.et_comment)
        iv_expression = findViewById(R.id.iv_expression)
        tv_send = findViewById(R.id.tv_send)
        deleteEmoji = findViewById(R.id.deleteEmoji)
        emojiRecycle = findViewById(R.id.emojiRecycle)
        root_layout = findViewById(R.id.root_layout)

        // This fills the field first; a non-null saveString, set later in onCreate, replaces this
        // text.
        contentReplay?.run {
            sendCommentText = this
            "${sendCommentText}ccccc"
            et_comment?.setText(this)
        }
        // While the tag is true, the next tap opens the emoji panel; while it is false, the next
        // tap brings back the keyboard.
        iv_expression?.tag = true
        iv_expression?.setOnClickListener(View.OnClickListener {
            emojiClick()
        })


        isSendComment = false
        tv_send?.setOnClickListener {
            val comment = et_comment?.text.toString()
            // Empty text shows a toast and never reaches onSendCommentText.
            if (TextUtils.isEmpty(comment)) {
                Utils.showToast(mContext, "输入内容为空，无法提交！")
                return@setOnClickListener
            }
            onSendCommentText(comment, replayWho, object : SendCallback {
                override fun sendSucceed() {
                    // This is set before dismiss, so the keyBoardHide call made on dismiss skips
                    // the draft callback for text that was already sent.
                    isSendComment = true
                    dismiss()
                }
            })
        }

        deleteEmoji?.setOnClickListener {
            deleteEmoji()
        }
        et_comment?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                if (s.length > 0) {
                    tv_send?.visibility = View.VISIBLE
                    sendCommentText = et_comment?.text.toString()
                } else {
                    tv_send?.visibility = View.GONE
                    // The field may stay empty. The send button stays hidden until text is typed.
                    sendCommentText = ""
                }
            }
        })
        et_comment?.maxLimit = 50 //这里设置评论最大字数
        replayWho?.let {
            et_comment?.hint = "回复 ${it.user_name ?: ""}"
        } ?: let {
            et_comment?.hint = "发表评论："
        }
        // This runs after the contentReplay block, so a saved draft wins over the reply text.
        saveString?.let {
            "设置默认数据$it"
            et_comment?.setText(saveString)
        }

        // In emoji mode the field is made unfocusable and setEditTextFocus is skipped, so the
        // keyboard does not open over the grid.
        if (expression) {
            emojiClick()
            Utils.hideKeyboard(mContext, et_comment)
            iv_expression?.requestFocus()
            iv_expression?.isFocusableInTouchMode = true
            iv_expression?.isFocusable = true
            et_comment?.isFocusable = false
            et_comment?.isFocusableInTouchMode = false
        } else
            setEditTextFocus()
    }

    private fun setEditTextFocus() {
        // The keyboard is shown and the field focused 500 ms after onCreate.
        et_comment?.postDelayed({
            Utils.showKeyboard(mContext, et_comment)
            et_comment?.isFocusable = true
            et_comment?.isFocusableInTouchMode = true
            et_comment?.requestFocus()
        }, 500)
    }

    private fun emojiClick() {
        if (iv_expression?.tag == true) {//显示emoji表情
            Utils.hideKeyboard(mContext, et_comment)
            iv_expression?.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.comment_ic_keyboard))
            // The adapter and grid are built once on the first opening: 13 columns on a tablet, 7
            // otherwise.
            if (myEmojiAdapter == null) {
                myEmojiAdapter = EmojiAdapter()
                emojiRecycle?.apply {
                    val spanCount = if (Utils.isTablet(mContext)) 13 else 7
                    layoutManager = GridLayoutManager(mContext, spanCount)
                }
                emojiRecycle?.adapter = myEmojiAdapter
            }
            emojiRecycle?.let { ViewVisibilityUtils.show(it) }
            ViewVisibilityUtils.show(deleteEmoji)
            // The emoji list is set again on every opening, with this popup as the select
            // listener.
            myEmojiAdapter?.setData(EmojiDataHelper.instance.getEmojis(mContext), this)
        } else {//收起表情键盘，显示软键盘
            Utils.showKeyboard(mContext, et_comment)
            ViewVisibilityUtils.hide(emojiRecycle)
            ViewVisibilityUtils.hide(deleteEmoji)
            iv_expression?.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.user_marketing_comment_ic_emo))
        }
        // Flips the tag. For example, a tap while the tag is true shows the grid and leaves the
        // tag false, so the next tap takes the keyboard branch. A null tag becomes true.
        iv_expression?.tag = iv_expression?.tag != true
    }

    private fun deleteEmoji() {
        if (!TextUtils.isEmpty(et_comment?.getText())) {
            // Sends a synthetic Delete key press, so the field removes text before the cursor as a
            // keyboard backspace would. Nothing is sent when the field is empty.
            val event = KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE)
            et_comment?.dispatchKeyEvent(event)
        }
    }

    // Inserts the emoji's name at the cursor, or at 0 if selectionStart is unavailable. The
    // non-null assertions throw if the field or the item is null.
    override fun onEmojiItemSelect(position: Int, item: DyEmojiModel?) {
        val str = item?.name.toString()
        val index = et_comment?.selectionStart ?: 0
        val editable = et_comment?.getText()!!
        editable.insert(index, item!!.name)
    }

    // When the keyboard appears, the emoji panel is hidden and the tag is reset, so the next tap
    // reopens the grid.
    override fun keyBoardShow(height: Int) {
        iv_expression?.tag = true
        emojiRecycle?.visibility = View.GONE
        ViewVisibilityUtils.hide(deleteEmoji)
        iv_expression?.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.user_marketing_comment_ic_emo))
        root_layout?.requestLayout()
    }

    // Saves the field text into saveString. If the text is non-empty and no send has succeeded,
    // onSaveLastString gets a JSON object holding the command and the text as reply_content.
    override fun keyBoardHide(height: Int) {
        saveString = et_comment?.text.toString()
        if (!TextUtils.isEmpty(saveString) && !isSendComment) {//点击弹输入法再点取消收回键盘
            val map = HashMap<String, String>()
            map["command"] = "input_commend_to_h5"
            map["reply_content"] = saveString!!
            onSaveLastString?.apply {
                val json = Gson().toJson(map)
                invoke(json)
            }
        }
    }

    interface SendCallback {
        fun sendSucceed()
    }
}
