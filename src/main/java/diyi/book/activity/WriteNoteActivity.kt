/*
 * Screen for writing a note on a quoted book passage, or editing one, capped at MAX_LENGTH
 * characters. The intent extras pick the mode: a mark id of -1 builds a new note from the book,
 * page, section and OCR regions, and any other id sends the text as an update for that note.
 * Requests go through WriteNoteVm, and the LiveData observer then posts a NoteCreateUpdateEvent on
 * EventBus and closes the screen. Leaving a new note without sending posts a local save event
 * instead of a request. While the input has focus, a global layout listener lifts the input area
 * above the keyboard.
 */
package diyi.book.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.brirafen.common.base.BaseBindingActivity
import com.brirafen.common.listener.TextWatcherAdapter
import com.brirafen.lib_net.model.DataStatus
import com.brirafen.tools.utils.Android8Utils
import com.brirafen.tools.utils.nodouble.isFastDoubleClick
import com.google.gson.Gson
import com.jalrorix.tools.EventTracker
import diyi.book.R
import diyi.book.bean.ImageOCRInfo
import diyi.book.bean.MarkNoteRequestData
import diyi.book.bean.NoteCreateInfo
import diyi.book.databinding.ActivityWriteNoteLayoutBinding
import diyi.book.event.NoteCreateUpdateEvent
import diyi.book.vm.WriteNoteVm
import java.util.ArrayList
import jalrorix.booksdk.SoundPlayer
import jalrorix.booksdk.view.ClickReadTabView
import org.greenrobot.eventbus.EventBus

class WriteNoteActivity : BaseBindingActivity<ActivityWriteNoteLayoutBinding, WriteNoteVm>() {
    private var yinyongText: String? = null
    /**
     * Non-null when the screen opens with existing text, which changes what the send button does.
     */
    private var contentText: String? = null
    private var unitSecond: String? = ""
    /**
     * -1 (the default when the extra is absent) selects the create path in setResultData; any
     * other value is the id of the note to update.
     */
    private var markID: Long? = null
    private var pageID: Int? = null
    private var bookID: String? = null
    private var sectionID: Int = 0
    private var imageOCRInfoList: List<ImageOCRInfo>? = null
    private var pageName: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, and only on API level 26 itself, when Android8Utils reports
        // the activity as translucent or floating.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (Android8Utils.isTranslucentOrFloating(this)) {
                Android8Utils.fixOrientation(this)
            }
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Set in initView and read by the keyboard listener; the add and remove helpers do nothing
     * while it is null.
     */
    private var mDecorView: View? = null
    override fun initView() {
        super.initView()
        mDecorView = window.decorView
    }

    override fun initData(savedInstanceState: Bundle?) {
        yinyongText = intent.getStringExtra(YINYONG_TEXT)
        contentText = intent.getStringExtra(CONTENT_TEXT)
        pageName = intent.getStringExtra(PAGE_NAME)
        unitSecond = intent.getStringExtra("unitSecond")
        // getLongExtra never yields null, so after this markID holds either a real id or -1.
        markID = intent.getLongExtra(MARK_ID, -1)
        pageID = intent.getIntExtra(PAGE_ID, -1)
        bookID = intent.getStringExtra(BOOK_ID)
        // Only a text extra is read here; an absent or non-text value gives 0, and text that is
        // not a number makes toInt throw.
        sectionID = intent.getStringExtra(SECTION_ID)?.toInt() ?: 0
        val noteAreaRect = intent.getStringExtra(NOTE_AREA_RECT)
        // With no extra the JSON string is null, Gson returns null, and the create path then adds
        // no area entries.
        imageOCRInfoList = Gson().fromJson(noteAreaRect, ImageOcrInfoListToken().type)
        binding.referenceTxt.setText(if (yinyongText.isNullOrEmpty()) "" else "引用: $yinyongText")
        if (contentText.isNullOrEmpty()) {
            binding.sendIdeaBtn.setImageResource(R.mipmap.idea_btn_send_disable)
        } else {
            binding.sendIdeaBtn.setImageResource(R.mipmap.idea_btn_send)
            binding.inputIdea.setText(contentText)
            // Puts the cursor after the prefilled text and shows its length in the counter.
            binding.inputIdea.setSelection(contentText!!.length)
            binding.maxLength.setText(contentText!!.length.toString())
        }

    }

    override fun initListener() {
        // The layout listener is registered only while the input has focus, so keyboard lifting
        // stops when focus leaves.
        binding.inputIdea.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            "==hasFocus===${hasFocus}"
            if (hasFocus) {
                addDecorViewObserver()
            } else {
                removeDecorViewObserver()
            }
        }
        binding.inputIdea.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val contentlenth = s.length
                ("==length==${contentlenth}")
                if (contentlenth == 0) {
                    binding.sendIdeaBtn.setImageResource(R.mipmap.idea_btn_send_disable)
                } else {
                    binding.sendIdeaBtn.setImageResource(R.mipmap.idea_btn_send)
                    // 如果输入值超过 200 个字，进行截取
                    if (contentlenth > MAX_LENGTH) {
                        // Setting the cut text fires this callback again with exactly MAX_LENGTH
                        // characters, which no longer exceeds the limit, so it does not loop;
                        // pasting 230 characters keeps the first 200.
                        val trimmedText: String = s.toString().substring(0, MAX_LENGTH)

                        // 替换 EditText 中的文本
                        binding.inputIdea.setText(trimmedText)

                        // 将光标位置移动到文本末尾
                        binding.inputIdea.setSelection(MAX_LENGTH)
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {
                val contentlenth = s.toString().length
                // The counter never shows more than MAX_LENGTH, even in the pass before the
                // truncation takes effect.
                if (contentlenth > MAX_LENGTH) {
                    binding.maxLength.setText("200");
                } else {
                    binding.maxLength.setText(contentlenth.toString());

                }
            }
        })
        // Closing via the back control or the background both route through setResultData(isCreate
        // = false), so a new note is kept as a local save while an existing note sends nothing.
        binding.back.setOnTouchListener(object : ClickReadTabView.OnTouchSimpleListener() {
            override fun onClick() {
                SoundPlayer.getInstance().play("1_按钮点击、开关音效.mp3")
               setResultData(isCreate = false)
                finish()
            }
        })
        binding.bgView.setOnClickListener {
            setResultData(isCreate = false)
            finish()
        }
        binding.sendIdeaBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Blocks repeat taps for 800 ms, on top of the isFastDoubleClick check in
                // setResultData.
                view.isClickable = false
                view.postDelayed({ view.isClickable = true }, 800)
                trackEvent("提交笔记")
                // With prefilled text: a changed text is sent; unchanged text on an existing note
                // just closes; unchanged text with mark id -1 is still created. Without prefilled
                // text, an empty input does nothing.
                if (contentText != null) {
                    "$contentText::${binding.inputIdea.text}"
                    if (binding.inputIdea.text.toString() != contentText) { //如果文字内容做过修改，也要更新
                        setResultData()

                    } else if (markID == null || markID != -1L) {
                        finish()
                    } else {
                        setResultData()

                    }
                } else {
                    if (binding.inputIdea.text!!.isNotEmpty()) {
                        setResultData()
                    }
                }
            }
        })
    }

    /**
     * Holds the last request built by setResultData; the observer attaches it to the posted event,
     * so it must be set before the view model answers.
     */
    private var mCreateMarkNoteRequestData: MarkNoteRequestData? = null
    override fun initObserver() {
        viewModel.createUserNoteLiveData.observe(this, {
            if (it.status === DataStatus.SUCCESS) {
                val data: NoteCreateInfo? = it.data
                if (data != null) {
                    // Local copy lets the nullable field be smart-cast inside the block.
                    val mCreateMarkNoteRequestData = mCreateMarkNoteRequestData
                    if (mCreateMarkNoteRequestData != null) {
                        // The server's source value picks the event: creations carry the returned
                        // id, updates carry the local mark id.
                        if (data.source == MarkNoteRequestData.is_create) {
                            EventBus.getDefault().post(
                                NoteCreateUpdateEvent(
                                    data.id,
                                    mCreateMarkNoteRequestData,
                                    MarkNoteRequestData.is_create
                                )
                            );
                        } else {
                            if (markID != null) {  //只有修改等于updata
                                    EventBus.getDefault().post(
                                        NoteCreateUpdateEvent(
                                            markID!!.toLong(),
                                            mCreateMarkNoteRequestData,
                                            MarkNoteRequestData.is_update
                                        )
                                    );
                            }
                        }

                    }
                    // Runs on any successful response with data, even when no event was posted.
                    finish()
                }
            }
        })
    }

    /**
     * With isCreate false, nothing is sent to the server: an existing note is dropped and a new
     * note is only posted as a local save event.
     */
    private fun setResultData(isCreate: Boolean = true) {
        if (isFastDoubleClick()) {
            return;
        }
        // True for any real note id, so this branch edits; only -1 reaches the create branch
        // below.
        if (markID == null || markID!! != -1L) {
            if (!isCreate) {
                return
            }
            mCreateMarkNoteRequestData = MarkNoteRequestData()
            val mEditNote = MarkNoteRequestData.EditNote()
            if (markID != null) {
                mEditNote.id = markID!!.toLong()
            }
            mEditNote.user_note = binding.inputIdea.text?.toString()
            mCreateMarkNoteRequestData = MarkNoteRequestData()
            // An update request carries a single EditNote holding the id and the current input
            // text.
            mCreateMarkNoteRequestData?.update = java.util.ArrayList()
            mCreateMarkNoteRequestData?.update?.add(mEditNote)
            viewModel.createUserNote(mCreateMarkNoteRequestData, MarkNoteRequestData.is_update)

        } else {
            val mNoteCreateItemData = MarkNoteRequestData.CreatItemData()
            // kind and style are fixed values sent with every new note.
            mNoteCreateItemData.kind = 1
            mNoteCreateItemData.style = 3
            mNoteCreateItemData.user_note = binding.inputIdea.text?.toString()
            mNoteCreateItemData.area_info = java.util.ArrayList()
            // Each OCR region becomes one area entry pairing its words with its location.
            imageOCRInfoList?.forEach {
                mNoteCreateItemData?.area_info?.add(
                    MarkNoteRequestData.MarkNoteLocation(
                        it.words,
                        it.location
                    )
                )
            }
            val list: MutableList<MarkNoteRequestData.CreatItemData> = ArrayList()
            list.add(mNoteCreateItemData)
            val mNeedCreateNoteData = MarkNoteRequestData.CreatData()
            mNeedCreateNoteData.bookid = bookID
            // A missing page extra already became -1 in initData, so the 0 fallback applies only
            // when pageID is null.
            mNeedCreateNoteData.page_id = pageID ?: 0
            mNeedCreateNoteData.section_id = sectionID
            mNeedCreateNoteData.create_note_info = list
            mCreateMarkNoteRequestData = MarkNoteRequestData()
            mCreateMarkNoteRequestData?.create = mNeedCreateNoteData
            if (isCreate) {
                viewModel.createUserNote(mCreateMarkNoteRequestData, MarkNoteRequestData.is_create)
            } else {
                notUpdateSaveNote(mCreateMarkNoteRequestData!!)
            }
        }
    }

    //有输入内容时发送保存事件，然后清除编辑中的笔记
    private fun notUpdateSaveNote(mCreateMarkNoteRequestData: MarkNoteRequestData) {
        // The save event uses id -1 because a note kept this way has no server id yet.
        if (binding.inputIdea.text?.toString() != null && binding.inputIdea.text?.toString()!!.length > 0) {
            EventBus.getDefault().post(
                NoteCreateUpdateEvent(-1L, mCreateMarkNoteRequestData, MarkNoteRequestData.is_save)
            );
        }
        // Called whether or not an event was posted, so an empty input also clears the stored
        // edit.
        RouterWriteNoteSave.clearEditNote()
    }

    fun trackEvent(button: String) {
        // Fills the map returned by createParams with the button, page name and chapter name, then
        // calls report.
        EventTracker.createParams().let {
            it["button"] = button
            it["page"] = pageName
            it["chapter_name"] = unitSecond
            EventTracker.report()
        }

    }


    private fun removeDecorViewObserver() {
        val decorView = mDecorView
        if (decorView != null) {
            val viewTreeObserver = decorView.viewTreeObserver
            if (viewTreeObserver != null) {
                viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
            }
        }
    }

    private fun addDecorViewObserver() {
        val decorView = mDecorView
        if (decorView != null) {
            val viewTreeObserver = decorView.viewTreeObserver
            if (viewTreeObserver != null) {
                viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
            }
        }
    }

    private fun filterPhone(totalHeight: Int): Int {
        // Subtracts dp_25 in pixels only for the single brand and model matched here; every other
        // device keeps the measured height.
        return if (TextUtils.equals(Build.BRAND, "Xiaomi") && TextUtils.equals(Build.MODEL, "MI 8")) {
            totalHeight - resources.getDimensionPixelSize(R.dimen.dp_25)
        } else totalHeight
    }

    private val onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val totalHeight: Int
        val rect = Rect()
        mDecorView?.getWindowVisibleDisplayFrame(rect)
        // The part of the window hidden below the visible frame; a 2000 px decor view with a
        // visible bottom of 1200 gives 800, which passes the 15% test of 300 and becomes the
        // bottom margin.
        totalHeight = (mDecorView?.height ?: 0) - rect.bottom
        //被遮挡高度超过 15% 时视为键盘弹出，抬高输入区域
        if (totalHeight > (mDecorView?.height ?: 0) * 0.15f) {
            updateRootViewPosition(filterPhone(totalHeight))
        } else {
            // Resets the margin to 0 once the keyboard is gone, so the input area drops back.
            updateRootViewPosition(0)
        }

    }

    /**
     * Takes a pixel height and uses it as the root view's bottom margin, moving the input area up
     * by that amount.
     */
    private fun updateRootViewPosition(totalHeight: Int) {
        //实时更新输入框位置
        val marginParams = binding.rootView.layoutParams as ViewGroup.MarginLayoutParams
        //设置底部间距
        marginParams.bottomMargin = totalHeight
        //重新设置View的布局参数
        binding.rootView.layoutParams = marginParams
    }

    override fun onDestroy() {
        super.onDestroy()
        // 及时释放掉监听器
        removeDecorViewObserver()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the base class handles back, so a new note is still posted as a local save
        // event; an existing note sends nothing.
        setResultData(isCreate = false)
        finish()
    }

    companion object {
        //摘录内容
        const val YINYONG_TEXT = "yinyong_text"

        //编辑笔记内容
        const val CONTENT_TEXT = "content_text"

        //页面名称
        const val PAGE_NAME = "Thinking_page_name"
        /**
         * Same key text that initData reads directly for the chapter name used in tracking.
         */
        const val UNIT_SECOND = "unitSecond"

        //笔记ID
        const val MARK_ID = "mark_id"

        //要创建笔记的页面id
        const val PAGE_ID = "page_id"

        //书ID
        const val BOOK_ID = "book_id"

        //节ID
        const val SECTION_ID = "section_id"

        //笔记的区域信息
        const val NOTE_AREA_RECT = "note_area_rect"
        /**
         * Character limit shared by the truncation in the text watcher and the counter display.
         */
        const val MAX_LENGTH: Int = 200

        /**
         * Opens the editor with the extras its callers gather under the keys above: Int and Long
         * values go as numbers, every other value as its text.
         */
        fun start(context: Context, extras: Map<String, Any?>) {
            val intent = Intent(context, WriteNoteActivity::class.java)
            for ((key, value) in extras) {
                when (value) {
                    // Null values are skipped, so the reader sees the extra as absent and uses its
                    // default.
                    null -> {}
                    is Int -> intent.putExtra(key, value)
                    is Long -> intent.putExtra(key, value)
                    else -> intent.putExtra(key, value.toString())
                }
            }
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // startActivity throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
