/*
 * Runs a check-in editor screen where the user writes text and, depending on the launch kind (0
 * text only, 1 up to nine images, 2 one video), attaches media before sending a
 * ClockInRequestModel through ClockInVM. Picked images are compressed into a cache folder, and
 * their local paths are mirrored into model.Localeimg_list in display order. On send, each image
 * is uploaded and its returned URL matched back by MD5 before sendDaka runs; videos are compressed
 * and handed to ClockINVideoHelper. The draft model is saved to preferences as JSON on pause, back
 * and dismiss, restored in initData, and cleared once the view model reports a successful send.
 */
package diyi.book.clockIN

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.brirafen.lib_tga.TgaHelper
import com.brirafen.tools.utils.CommonLogger
import com.quavatec.os.app.baselib.utils.ViewVisibilityUtils
import com.google.gson.Gson
import com.jalrorix.commonlib.activity.NewBaseActivity
import com.jalrorix.commonlib.model.ClockInRequestModel
import com.jalrorix.commonlib.model.DyEmojiModel
import com.jalrorix.tools.EmojiDataHelper
import com.jalrorix.tools.PermissionUtil
import com.jalrorix.tools.StorageAdapterUtil
import com.jalrorix.util.LogHelper
import com.jalrorix.util.AppPrefs
import com.jalrorix.util.Md5Util
import com.jalrorix.util.Utils
import core.easyPhotos.EasyPhotos
import core.easyPhotos.callback.ResultCallback
import core.easyPhotos.config.AlbumConfig
import core.easyPhotos.models.album.AlbumModel
import core.easyPhotos.models.album.entity.Photo
import core.easyPhotos.ui.PreviewActivity
import core.easyPhotos.utils.EasyPhotosUtils
import core.easyPhotos.utils.video.VideoUtils
import core.easyPhotos.preview.PreviewCache
import core.silicompressor.VideoCompressor
import core.silicompressor.videocompression.MediaController
import diyi.book.R
import diyi.book.adapter.DragAdapter
import diyi.book.adapter.EmojiAdapter
import diyi.book.callback.EmojiSelectListener
import diyi.book.callback.OssUploadCallback
import diyi.book.databinding.ActivityClockInactivityBinding
import app.book.helper.LuBanHelper
import diyi.book.vm.ClockInVM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread
import kotlin.math.abs
import jalrorix.commonlib.model.OssModuleUploadRefactorBaseModel

class ClockINActivity : NewBaseActivity<ClockInVM, ActivityClockInactivityBinding>(),
    View.OnClickListener, EmojiSelectListener {
    /**
     * Request being edited; initData fills its routing fields from the intent, and a restored
     * draft replaces it wholesale before those fields are written again.
     */
    var model = ClockInRequestModel()
    var mAdapter: DragAdapter? = null
    /**
     * Main-thread handler used only for the fake compression progress ticker;
     * removeCallbacksAndMessages(null) on it stops that ticker.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Hidden-bottom height seen on the last layout pass, kept so that only jumps larger than 200
     * px are treated as the keyboard opening or closing.
     */
    var recordVisibleRec = 0

    var myEmojiAdapter: EmojiAdapter? = null

    /**
     * Editor mode taken from INTENT_KIND: 0 is text only, 2 is video (see isVideo), and anything
     * else, including the default 1, uses the image grid.
     */
    var kind = 1

    companion object {
        const val INTENT_BOOKID = "bookid"
        const val INTENT_PAGEID = "pageid"
        const val INTENT_CONTROLLID = "controllid"
        const val INTENT_KIND = "kind"
        const val INTENT_SECTION_ID = "section_id"
        const val INTENT_SECTION_NAME = "section_name"
        const val INTENT_SECTION_SUB_NAME = "section_sub_name"
    }

    /**
     * Set once the saved draft has been cleared after a successful send, so that onPause does not
     * write the draft back.
     */
    var isDel: Boolean = false

    /**
     * Wires clicks, the text watcher, the single-line input filter and every LiveData observer;
     * the observers react to codes posted from the adapter and view model.
     */
    override fun initListener() {
        clockINVideoHelper?.initListener()
        mViewBinding.addImgIcon.setOnClickListener(this)
        mViewBinding.emoIcon.setOnClickListener(this)
        mViewBinding.sendTv.setOnClickListener(this)
        mViewBinding.dismissTv.setOnClickListener(this)
        mViewBinding.deleteEmoji.setOnClickListener(this)
        mViewBinding.contentEdt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // In text-only mode the send button's background follows whether the text box is
            // empty; in the other modes it is driven by the media state instead.
            override fun afterTextChanged(s: Editable?) {
                if (kind == 0) {
                    if (mViewBinding.contentEdt.text!!.isNotEmpty()) {
                        mViewBinding.sendTv.setBackgroundResource(R.drawable.bg_good_order_item_3)
                    } else {
                        mViewBinding.sendTv.setBackgroundResource(R.drawable.bg_clickin_send)
                    }
                }
            }

        })

        // Replaces each typed or pasted newline with a space, so pasting "a\nb" gives "a b" and
        // the content stays on one line.
        mViewBinding.contentEdt.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            source?.toString()?.replace("\n", " ")
        })

        // Event codes: 1 opens the album (image mode only), 3 follows an image removal, 2 closes
        // the screen, and 5 rebuilds the grid from Localeimg_list after 500 ms.
        mViewModel.eventLiveData.observe(this) {
            if (it.data == 1) {
                if (kind == 1) {
                    trackEvent("添加图片")
                    openAmbl()
                }
            } else if (it.data == 3) {
                trackEvent("删除图片")
                // After a removal the send button stays highlighted only while at least one photo
                // remains, and getImageListData then rebuilds Localeimg_list from what is left.
                if (kind != 0) {
                    if (mAdapter!!.photoPaths.size != 0) {
                        mViewBinding.sendTv.setBackgroundResource(R.drawable.bg_good_order_item_3)
                    } else {
                        mViewBinding.sendTv.setBackgroundResource(R.drawable.bg_clickin_send)
                    }
                }
                getImageListData()
            } else if (it.data == 2) {
                if (isVideo()) {
                    // Closing a video draft deletes the compressed copies so they do not stay in
                    // app storage.
                    compressCachedFileClean()
                }
                finish()
            } else if (it.data == 5) {
                // Nothing is rebuilt when there are no stored paths, which leaves the adapter's
                // current photos as they are.
                if (model.Localeimg_list.isNullOrEmpty()) {
                    return@observe
                }
                mViewBinding.dismissTv.postDelayed({
                    var photoList = ArrayList<Photo>()
                    model.Localeimg_list.forEach {
                        val photo = Photo()
                        photo.path = it
                        photo.type = "img"
                        photoList.add(photo)
                    }
                    mAdapter!!.setPhotos(photoList)
                },500)
            }
        }
        // Preview reads its images from PreviewCache, so the cache is cleared and refilled with
        // the adapter's current photos before the preview opens at the posted index.
        mViewModel.preViewLiveData.observe(this) {
            PreviewCache.clear()
            for (photo in mAdapter!!.photos) {
                PreviewCache.add(photo)
            }
            PreviewActivity.start(this@ClockINActivity, -1, it.data!!, false)
        }

        // Keeps Localeimg_list in the same order as a drag in the grid: [a,b,c] moved from 0 to 2
        // becomes [b,c] after the removal and then [b,c,a].
        mViewModel.changeImgPosLiveData.observe(this) {
            model.Localeimg_list?.run {
                // Out-of-range positions are ignored, for example while Localeimg_list is still
                // being rebuilt after compression and is shorter than the grid.
                if (it.data!!.fromPosition >= size || it.data!!.toPosition >= size) return@run
                trackEvent("拖动顺序")
                val fromImgPath = model.Localeimg_list[it.data!!.fromPosition]
                model.Localeimg_list.removeAt(it.data!!.fromPosition)
                model.Localeimg_list.add(it.data!!.toPosition, fromImgPath)
            }
        }


        // true means the send succeeded, so the draft is deleted; false means it failed, so the
        // current input is saved as a draft.
        mViewModel.netWorkRequestStatus.observe(this) {
            if (it.data!!) {
                ondelSavePhotoInstanceState()
            } else {
                onSavePhotoInstanceState()
            }
        }

        // A String payload is shown as it is; a null or non-string error falls back to the generic
        // content-violation message.
        mViewModel.errorMessageLiveData.observe(this) {
            if (it.data != null) {
                if (it.data is String) {
                    toast(it.data as String)
                } else {
                    toast("您提交的内容涉嫌违法违规，请重新上传")
                }
            } else {
                toast("您提交的内容涉嫌违法违规，请重新上传")
            }
        }


    }

    var callback: ItemTouchHelper.Callback? = null
    var itemTouchHelper: ItemTouchHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackEnterEvent()
    }

    /**
     * Reads the launch extras into the model and picks the layout for the kind; bookid and
     * interaction_node_id must be set before the draft is restored, because the preference key is
     * built from them.
     */
    override fun initData() {
        kind = intent.getIntExtra(INTENT_KIND, 1)
        model.page_id = intent.getIntExtra(INTENT_PAGEID, 0)
        model.interaction_node_id = intent.getIntExtra(INTENT_CONTROLLID, 0)
        // INTENT_BOOKID and INTENT_SECTION_SUB_NAME are asserted non-null, so launching without
        // them throws here.
        model.bookid = intent.getStringExtra(INTENT_BOOKID)!!
        model.section_id = intent.getIntExtra(INTENT_SECTION_ID, 0)
        model.section_name = intent.getStringExtra(INTENT_SECTION_NAME)
        model.section_sub_name = intent.getStringExtra(INTENT_SECTION_SUB_NAME)!!
        model.kind = kind
        if (kind == 0) {
            ViewVisibilityUtils.hide(mViewBinding.mRecycleView)
            ViewVisibilityUtils.hide(mViewBinding.addImgIcon)
        } else if (isVideo()) {
            ViewVisibilityUtils.hide(mViewBinding.mRecycleView)
            ViewVisibilityUtils.hide(mViewBinding.addImgIcon)
            ViewVisibilityUtils.show(mViewBinding.clVideo)
            // The video helper is created only in video mode; every other use goes through ?. and
            // does nothing in the other modes.
            clockINVideoHelper = ClockINVideoHelper(mViewBinding, this, model.interaction_node_id.toString())
        }
        kind.toString()
        onReonSavePhotoInstanceState()
    }

    var clockINVideoHelper: ClockINVideoHelper? = null

    /**
     * Sets up keyboard-aware layout, the emoji toggle state and the draggable image grid with its
     * item spacing.
     */
    override fun initView() {
        controlKeyboardLayout(mViewBinding.mRootView, mViewBinding.spaceView)
        // The tag true means the next tap on the emoji icon opens the emoji panel; emojiClick
        // flips it on each tap.
        mViewBinding.emoIcon.setTag(true)
        if (Utils.isPad(this)) {
            mViewBinding.contentEdt.textSize = 18f
        }
        AlbumModel.getInstance().init(this, null)
        // Tablets show 4 image columns and phones show 3.
        val columnCount = if (Utils.isPad(this)) 4 else 3
        val gridLayoutManager = GridLayoutManager(this, columnCount)
        mViewBinding.mRecycleView.layoutManager = gridLayoutManager
        mViewBinding.mRecycleView.itemAnimator = DefaultItemAnimator()
        mViewBinding.mRecycleView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Each cell gets 6 dp of space above and to its right, which gives the gaps
                // between grid columns and rows.
                outRect.set(0, Utils.dp2px(this@ClockINActivity, 6f), Utils.dp2px(this@ClockINActivity, 6f), 0)
            }
        })
        mAdapter = DragAdapter(this, ArrayList(), mViewModel)
        mViewBinding.mRecycleView.adapter = mAdapter
        // Long-press dragging is attached through ItemDragTouchHelperCallback, which drives the
        // changeImgPosLiveData reorder observed above.
        callback = ItemDragTouchHelperCallback(mAdapter!!)
        itemTouchHelper = ItemTouchHelper(callback!!)
        itemTouchHelper!!.attachToRecyclerView(mViewBinding.mRecycleView)

    }

    /**
     * Every click is also passed to the video helper after the local handling, so the helper can
     * react to its own views.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.sendTv -> {
                trackEvent("发送")
                sendData()
            }

            R.id.addImgIcon -> {
                trackEvent("添加图片")
                openAmbl()
            }

            R.id.emoIcon -> {
                emojiClick()
            }

            R.id.dismissTv -> {
                trackEvent("取消")
                onSavePhotoInstanceState()
                finish()
            }

            R.id.deleteEmoji -> {
                deleteEmoji()
            }


        }
        clockINVideoHelper?.onClick(view)
    }

    /**
     * Back works like the cancel button: it saves the draft and then finishes.
     */
    override fun onBackPressed() {
        onSavePhotoInstanceState()
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_clock_inactivity
    }

    /**
     * When the tag is true, the keyboard is hidden and the emoji grid (13 columns on tablets, 7 on
     * phones) is shown; otherwise the keyboard comes back and the grid is hidden.
     */
    private fun emojiClick() {
        if (mViewBinding.emoIcon.tag == true) {
            //隐藏键盘
            Utils.hideKeyboard(this, mViewBinding.contentEdt)
            mViewBinding.emoIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.comment_ic_keyboard))
            if (myEmojiAdapter == null) {
                myEmojiAdapter = EmojiAdapter()
                mViewBinding.emojiRecycle.layoutManager = GridLayoutManager(this, if (Utils.isPad(this)) 13 else 7)
                mViewBinding.emojiRecycle.adapter = myEmojiAdapter
            }
            ViewVisibilityUtils.show(mViewBinding.emojiRecycle)
            ViewVisibilityUtils.show(mViewBinding.deleteEmoji)
            // Emoji data is loaded again on every open, and this activity is passed as the
            // selection listener.
            myEmojiAdapter?.setData(EmojiDataHelper.instance.getEmojis(this), this)
        } else {
            Utils.showKeyboard(this, mViewBinding.contentEdt)
            ViewVisibilityUtils.hide(mViewBinding.emojiRecycle)
            ViewVisibilityUtils.hide(mViewBinding.deleteEmoji)
            mViewBinding.emoIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add_emo))
        }
        mViewBinding.emoIcon.tag = mViewBinding.emoIcon.tag != true
    }

    /**
     * 删除表情
     */
    private fun deleteEmoji() {
        // Sends a soft-keyboard DEL key-down to the text box, so exactly one character, or the
        // current selection, is removed just as a backspace would do.
        if (!TextUtils.isEmpty(mViewBinding.contentEdt.text)) {
            val event = KeyEvent(
                0, 0, KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_DEL,
                0, 0, 0, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE
            )
            mViewBinding.contentEdt.dispatchKeyEvent(event)
        }
    }

    /**
     * Asks for storage permission, then opens an image-only picker limited to the slots left out
     * of nine; with 3 photos already shown, the picker allows 6.
     */
    private fun openAmbl() {
        PermissionUtil.request(this, {
            kotlin.run {
                var cSize = 9
                if (mAdapter != null) {
                    cSize = 9 - mAdapter!!.photoPaths.size
                }
                val albumBuilder = EasyPhotos.init(
                    this,
                    true,
                    EasyPhotosUtils.getImageLoader()
                )
                //参数是清单文件中provider中的authorities的值
                AlbumConfig.fileProviderAuthority = "com.dyedu.hxedu.fileprovider"
                val countBuilder = albumBuilder.setCount(cSize)
                AlbumConfig.showCamera = false
                AlbumConfig.showOriginalOption = false
                AlbumConfig.themeStyle = 0
                AlbumConfig.showVideo = false
                countBuilder.setCallback(object :
                    ResultCallback() {
                    override fun onResult(photos: ArrayList<Photo>?, selectedOriginal: Boolean) {
                        CommonLogger.commonLogger("EasyPhotos onResult")
                        if (photos != null) {
                            CommonLogger.commonLogger("EasyPhotos onResult photos != null size: " + photos.size)
                            if (kind != 0) {
                                mViewBinding.sendTv.setBackgroundResource(R.drawable.bg_good_order_item_3)
                            }
                            if (mAdapter != null) {
                                // The old list is reversed and each item is inserted at index 0,
                                // so existing photos stay first in their order: old [A,B] plus
                                // picked [C] gives [A,B,C].
                                mAdapter!!.photos.reverse() // 集合顺序对调
                                mAdapter!!.photos.forEach { photos.add(0, it) }
                            }
                            ViewVisibilityUtils.show(mViewBinding.mRecycleView)
                            mAdapter!!.setPhotos(photos)
                            // A new selection sets off compression and rebuilds Localeimg_list for
                            // the combined set.
                            getImageListData()
                        } else {
                            CommonLogger.commonLogger("EasyPhotos onResult photos == null")
                        }
                    }

                    override fun onCancel() {
                        CommonLogger.commonLogger("EasyPhotos onCancel")
                    }
                })
            }
        }, null, permission = arrayOf(StorageAdapterUtil.getSpecificPermission(this, true, true)))
    }

    /**
     * Opens a picker for a single video of at most 5 minutes plus one second (301000 ms), previews
     * it and starts compression and upload right away.
     */
    fun openAlbumOnlyVideo() {
        PermissionUtil.request(this, {
            kotlin.run {
                val albumBuilder = EasyPhotos.init(
                    this,
                    true,
                    EasyPhotosUtils.getImageLoader()
                )
                //参数是清单文件中provider中的authorities的值
                AlbumConfig.fileProviderAuthority = "com.dyedu.hxedu.fileprovider"
                val countBuilder = albumBuilder.setCount(1)
                AlbumConfig.mimeTypes = listOf("video")
                AlbumConfig.maxVideoDuration = 5 * 60 * 1000L + 1000
                AlbumConfig.showCamera = false
                AlbumConfig.showOriginalOption = false
                AlbumConfig.themeStyle = 0
                countBuilder.setCallback(object :
                    ResultCallback() {
                    override fun onResult(photos: ArrayList<Photo>?, selectedOriginal: Boolean) {
                        CommonLogger.commonLogger("EasyPhotos onResult")
                        if (photos != null) {
                            CommonLogger.commonLogger("EasyPhotos onResult photos != null size: " + photos.size)
                        } else {
                            CommonLogger.commonLogger("EasyPhotos onResult photos == null")
                        }
                        if (photos != null && photos.size > 0) {
                            clockINVideoHelper?.preview(photos[0].path)
                            upload(photos[0].path)
                        }
                        if (isVideo()) {
                            trackEvent("下一步")
                        }
                    }

                    override fun onCancel() {
                        CommonLogger.commonLogger("EasyPhotos onCancel")
                        if (isVideo()) {
                            trackEvent("取消选择视频")
                        }
                    }
                })
            }
        }, null, permission = arrayOf(StorageAdapterUtil.getSpecificPermission(this, false, true)))
    }

    /**
     * Result of the last compression: null when no video has been processed, and false makes
     * onDestroy delete the compressed cache.
     */
    var compressed: Boolean? = null

    /**
     * The coroutine is dispatched to the main queue, so the progress ticker set up after launch
     * starts before the compression body runs; compression itself runs on IO.
     */
    fun upload(videoPath: String) {
        CoroutineScope(Dispatchers.Main).launch {
            compressCachedFileClean()
            compressed = withContext(Dispatchers.IO) {
                VideoCompressor.attach(this@ClockINActivity)
                VideoCompressor.compress(videoPath, "")
            }
            // This branch stops the ticker, jumps to 50 percent and uploads the compressed file,
            // or the original path when compression failed or left no file; the upload duration is
            // in seconds, for example 95000 ms becomes 95.
            if (!MediaController.isCompressFinished) {
                handler.removeCallbacksAndMessages(null)
                clockINVideoHelper?.progress(50)
                val finalPath = if (compressed == true) {
                    val finalFilesPath = MediaController.compressedFile.path
                    if (!finalFilesPath.isNullOrEmpty() && File(finalFilesPath).exists()) {
                        finalFilesPath
                    } else {
                        videoPath
                    }
                } else {
                    videoPath
                }
                clockINVideoHelper?.uploadFile(finalPath, VideoUtils.getDuration(finalPath) / 1000)
            } else {
                handler.removeCallbacksAndMessages(null)
            }
        }
        handler.removeCallbacksAndMessages(null)
        updateCompressProgress(VideoUtils.getDuration(videoPath))
    }

    /**
     * Advances the shown progress from 1 to 49 in 50 equal steps over the video's length: a 10000
     * ms video ticks every 200 ms and reaches 49 at 9800 ms, unless compression finishes first and
     * removes the callbacks.
     */
    private fun updateCompressProgress(duration: Long) {
        if (duration <= 0) {
            return
        }
        var progress = 1
        val delayTime = duration / 50
        val runnable = object : Runnable {
            override fun run() {
                if (progress < 50) {
                    clockINVideoHelper?.progress(progress++)
                    handler.postDelayed(this, delayTime)
                }
            }
        }
        handler.postDelayed(runnable, delayTime)
    }

    /**
     * Deletes every file in the compressedVideo external folder; if the folder or its listing is
     * null, the cast throws and the exception is only logged.
     */
    fun compressCachedFileClean() {
        try {
            val localCacheDir = getExternalFilesDir("compressedVideo")
            val files = localCacheDir?.listFiles() as Array<File>
            for (file in files) {

                file.delete()
            }
        } catch (e: Exception) {
            LogHelper.logError(null, null, e.toString())
        }
    }

    /**
     * Clears Localeimg_list and refills it from the adapter's paths, compressing first any image
     * whose file name is not yet in file_zip_cache; with no photos the list is left empty.
     */
    fun getImageListData() {
        if (mAdapter != null) {
            model.Localeimg_list.clear()
            if (mAdapter!!.photoPaths.isNotEmpty()) {
                val needZipUrl = arrayListOf<String>()
                mAdapter!!.photoPaths.forEach {
                    val urlParts = it.split("/")
                    val fileName = urlParts[urlParts.size - 1]
                    val outZipName = "${File(getPhotoZipPath(this), fileName)}"
                    if (!File(outZipName).exists()) {
                        needZipUrl.add(it)
                    }
                }
                // The compressor callback fills the list later, so until then its size differs
                // from the photo count and sendData reports that images are still being processed.
                if (!needZipUrl.isNullOrEmpty()) {
                    LuBanHelper.zipAlreadyImage(this, needZipUrl) {
                        getAlreadyZipData()
                    }
                } else {
                    getAlreadyZipData()
                }
            }
        }
    }

    private fun getPhotoZipPath(context: Context): File? {
        return context.getExternalFilesDir("file_zip_cache")
    }

    /**
     * For each photo path, in grid order, adds the cached compressed file when one with the same
     * file name exists, or else the original path.
     */
    private fun getAlreadyZipData() {
        mAdapter!!.photoPaths.forEach {
            val urlParts = it.split("/")
            val fileName = urlParts[urlParts.size - 1]
            val outZipFile = File(getPhotoZipPath(this), fileName)
            if (!outZipFile.exists()) {
                model.Localeimg_list.add(it)
            } else {
                model.Localeimg_list.add(outZipFile.absolutePath)
            }
        }
    }

    /**
     * On each layout pass, measures the window height hidden below the visible frame and, on a
     * jump of more than 200 px, shifts bgView up so spaceView's bottom sits above the keyboard.
     */
    private fun controlKeyboardLayout(root: View, scrollToView: View) {
        root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val rect = Rect()
                root.getWindowVisibleDisplayFrame(rect)
                val rootInvisibleHeight = root.rootView.height - rect.bottom
                if (abs(rootInvisibleHeight - recordVisibleRec) > 200) {
                    if (rootInvisibleHeight > 200) {//键盘打开
                        //获取到底部坐标
                        val location = IntArray(2)
                        scrollToView.getLocationInWindow(location)
                        // Example: if spaceView ends at y 1700 and the visible frame ends at 1500,
                        // bgView moves up 200 px; a negative value means no shift is needed.
                        val scrollHeight = location[1] + scrollToView.height - rect.bottom
                        mViewBinding.bgView.translationY = -if (scrollHeight < 0) 0f else scrollHeight.toFloat()

                        // Opening the keyboard always closes the emoji panel and resets the
                        // toggle, so the two never show together.
                        ViewVisibilityUtils.hide(mViewBinding.emojiRecycle)
                        ViewVisibilityUtils.hide(mViewBinding.deleteEmoji)
                        mViewBinding.emoIcon.setImageDrawable(ContextCompat.getDrawable(this@ClockINActivity, R.drawable.ic_add_emo))
                        mViewBinding.emoIcon.tag = true
                    } else { //键盘收起
                        //恢复原来高度
                        mViewBinding.bgView.translationY = 0f
                    }

                }
                recordVisibleRec = rootInvisibleHeight
            }
        })
    }

    /**
     * Inserts the emoji's name at the cursor position, not at the end of the text.
     */
    override fun onEmojiItemSelect(position: Int, item: DyEmojiModel?) {
        val startIndex = mViewBinding.contentEdt.selectionStart
        mViewBinding.contentEdt.text!!.insert(startIndex, item!!.name)
    }


    /**
     * Checks input for the mode (text for kind 0, fully processed images for image mode, a valid
     * video for kind 2), then sends directly when there are no local images or uploads the images
     * first.
     */
    private fun sendData() {
        if (kind == 0) {
            if (mViewBinding.contentEdt.text!!.isEmpty()) {
                toast("内容不能为空")
                return
            }
        } else if (!isVideo()) {
            if (mAdapter == null) {
                toast("图片不能为空")
                return
            } else if (mAdapter!!.photoPaths.isEmpty()) {
                toast("图片不能为空")
                return
            } else {
                if (mAdapter!!.photoPaths.size == 0) {
                    toast("图片不能为空")
                    return
                }
                // Sending waits until every displayed photo has a matching entry in
                // Localeimg_list, which means compression has finished.
                if (model.Localeimg_list.size != mAdapter!!.photoPaths.size) {
                    toast("图片处理中，请稍后再试")
                    return
                }
            }
        } else {
            clockINVideoHelper?.run {
                if (!requestVideoTypeRestrictions()) {
                    toast("请上传视频")
                    return
                }
            }
        }
        mViewModel.showLoading()
        model.content = mViewBinding.contentEdt.text!!.toString()
        if ((model.Localeimg_list.isNullOrEmpty())) {
            mViewModel.sendDaka(model.apply {
            })
        } else {
            sendImgToOss(model)
        }
    }

    /**
     * Uploads every local image on a background thread and blocks until each upload callback has
     * reported success or failure through the latch.
     */
    private fun sendImgToOss(data: ClockInRequestModel) {
        thread {
            val countDownLatch = CountDownLatch(data.Localeimg_list.size)
            data.img_listoss.clear()
            data.Localeimg_list.forEach {
                LuBanHelper.ossSendImage(it, this, object : OssUploadCallback {
                    override fun ossSendSuccess(ossUploadBaseModel: OssModuleUploadRefactorBaseModel) {
                        data.img_listoss.add(ossUploadBaseModel.netUrl)
                        countDownLatch.countDown()
                    }

                    override fun ossSendError() {
                        countDownLatch.countDown()
                    }

                }, Md5Util.getMd5(it), true)
            }

            countDownLatch.await()

            // Any failed upload leaves fewer URLs than images, so the whole send stops and the
            // draft is saved for a retry.
            if (data.img_listoss.size != data.Localeimg_list.size) {
                hideProgress()
                onSavePhotoInstanceState()
                runOnUiThread {
                    toast("上传出错，请重试")
                }
                return@thread
            }

            // Uploads finish in any order, so URLs are matched back by MD5: local [p1,p2] with
            // uploaded [url-m2, url-m1] gives img_list [url-m1, url-m2].
            data.img_list.clear()
            data.Localeimg_list.forEach {
                val erString = Md5Util.getMd5(it)
                // keep only the first uploaded url that carries this image's md5
                for (imgUrl in data.img_listoss) {
                    if (imgUrl.contains(erString)) {
                        data.img_list.add(imgUrl)
                        break
                    }
                }
            }

            mViewModel.sendDaka(data)
        }
    }

    /**
     * Removes every value in this draft's preference file and marks the draft deleted, so the next
     * onPause skips saving it.
     */
    private fun ondelSavePhotoInstanceState() {
        AppPrefs.getInstance(this)
            .getPrefs(getClockInKeySp())
            .edit()
            .clear()
            .apply()
        isDel = true
    }

    /**
     * Stores the whole model, with the current text, as JSON under a key tied to this book, node
     * and device.
     */
    internal fun onSavePhotoInstanceState() {
        model.content = mViewBinding.contentEdt.text!!.toString()
        val saveString = Gson().toJson(model)
        AppPrefs.getInstance(this).getPrefs(getClockInKeySp()).edit().putString("clock_in_save_string", saveString).apply()
    }

    /**
     * Restores a saved draft, refilling the image grid (image mode only), the text and, in video
     * mode, the helper's UI, and highlights the send button when there is content.
     */
    private fun onReonSavePhotoInstanceState() {

        AlbumConfig.imageLoader = EasyPhotosUtils.getImageLoader()


        val json = AppPrefs.getInstance(this)
            .getPrefs(getClockInKeySp())
            .getString("clock_in_save_string", null)
        if (json != null) {
            val modelRe = Gson().fromJson(json, ClockInRequestModel::class.java)
            // Older drafts may lack videoModel, so an empty one is created before the video helper
            // reads it.
            if (modelRe.videoModel == null) {
                modelRe.videoModel = ClockInRequestModel.VideoModel()
            }
            modelRe?.run {
                if ((!modelRe.Localeimg_list.isNullOrEmpty() && this@ClockINActivity.kind == 1)) {
                    val photos = ArrayList<Photo>()
                    modelRe.Localeimg_list.forEach {
                        val photo = Photo()
                        photo.path = it
                        photo.type = "img"
                        photos.add(photo)
                    }
                    ViewVisibilityUtils.show(mViewBinding.mRecycleView)
                    mAdapter!!.setPhotos(photos)
                }

                if (!modelRe.content.isNullOrEmpty()) {
                    mViewBinding.contentEdt.setText(modelRe.content)
                }

            }

            if (kind == 0) {
                if (!modelRe.content.isNullOrEmpty()) {
                    mViewBinding.sendTv.setBackgroundResource(R.drawable.bg_good_order_item_3)
                }
            } else {
                if (isVideo()) {
                    clockINVideoHelper?.saveModelLoadUI(modelRe.videoModel)
                    if (clockINVideoHelper?.requestVideoTypeRestrictions() == true) {
                        mViewBinding.sendTv.setBackgroundResource(R.drawable.bg_good_order_item_3)
                    }
                } else {
                    // In image mode a restored draft always highlights send, even when it holds no
                    // images.
                    if (mAdapter != null) {
                        mViewBinding.sendTv.setBackgroundResource(R.drawable.bg_good_order_item_3)
                    }
                }
            }

            // The restored model replaces the current one, but its book, page, node, section and
            // kind fields are always taken from the current intent.
            this.model = modelRe
            this.model.page_id = intent.getIntExtra(INTENT_PAGEID, 0)
            this.model.interaction_node_id = intent.getIntExtra(INTENT_CONTROLLID, 0)
            this.model.bookid = intent.getStringExtra(INTENT_BOOKID)!!
            this.model.section_id = intent.getIntExtra(INTENT_SECTION_ID, 0)
            this.model.section_name = intent.getStringExtra(INTENT_SECTION_NAME)
            this.model.section_sub_name = intent.getStringExtra(INTENT_SECTION_SUB_NAME)!!
            this.model.kind = intent.getIntExtra(INTENT_KIND, 1)

        }
    }

    /**
     * Builds the preference file name, for example bookid "b1" and node 42 give "b1_42dy" followed
     * by the device's unique id.
     */
    private fun getClockInKeySp(): String {
        return "${model.bookid}_${model.interaction_node_id}dy${Utils.getUniqueId()}"
    }

    /**
     * Logs the screen-entry analytics event with the node, chapter sub-name and book id.
     */
    private fun trackEnterEvent() {
        val props = HashMap<String, String?>()
        props["page"] = "打卡编辑"
        props["exercise_id"] = model.interaction_node_id.toString()
        props["chapter_name"] = model.section_sub_name
        props["book_id"] = model.bookid
        TgaHelper.trackEvent("nb_app_view_enter", props)
    }

    /**
     * Logs a button-click analytics event for this page with the given button label.
     */
    fun trackEvent(btnName: String) {
        val props = HashMap<String, String?>()
        props["page"] = "打卡编辑"
        props["button"] = btnName
        TgaHelper.trackEvent("nb_app_click", props)
    }


    internal fun isVideo(): Boolean {
        return kind == 2
    }

    /**
     * Releases the video helper and compressor and stops the ticker; the compressed cache is
     * deleted only when the last compression returned false.
     */
    override fun onDestroy() {
        super.onDestroy()
        clockINVideoHelper?.release()
        handler.removeCallbacksAndMessages(null)
        VideoCompressor.attach(this)
        VideoCompressor.release()
        if (compressed == false) {
            compressCachedFileClean()
        }
    }

    /**
     * Saves the draft on every pause unless it was cleared after a successful send.
     */
    override fun onPause() {
        super.onPause()
        if (!isDel) {
            onSavePhotoInstanceState()
        }
    }
}
