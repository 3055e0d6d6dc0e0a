/*
 * Collects a pupil's counseling question or a teacher's reply and sends it. initView binds the
 * fields and three media lists. initData asks the model to load the route data and puts any
 * restored draft on the page. The observers then switch the error view and apply the default
 * subject once the base data arrives. Pictures, videos and recordings come in through dialogs,
 * activity results, the video bridge and event-center messages, and each change rebuilds the
 * adapters from the page's own lists. commit uploads the pictures one at a time through the upload
 * manager's callbacks, then hands the task as JSON to the model, whose commitStatus decides
 * between leaving and showing the problem.
 */
package com.sybelio.expandhomework

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Vellavio.mobile.homework.library.takeimage.UploadSuccessMessageData
import com.cloud.permission.library.MixPermission
import com.sybelio.aliupload.CommonAliUploadNewManager
import com.sybelio.expandhomework.adapter.EPAudioListAdapter
import com.sybelio.expandhomework.adapter.EPHMediaAdapter
import com.sybelio.expandhomework.bean.EPHCommitResponse
import com.sybelio.expandhomework.bean.MediaItem
import com.sybelio.expandhomework.bean.TaskDataBean
import com.sybelio.expandhomework.bean.TaskDataSaveBean
import com.sybelio.expandhomework.fragment.EPOperationDialogFragment
import com.sybelio.expandhomework.fragment.SelectKnowledgeTagFragment
import com.sybelio.expandhomework.fragment.SelectSubjectFragment
import com.sybelio.expandhomework.helper.BottomDialogHelper
import com.sybelio.expandhomework.helper.SpanHighlighter
import com.sybelio.expandhomework.helper.hideSoftInput
import com.sybelio.expandhomework.model.EPHomeworkInputModel
import com.sybelio.expandhomework.view.EPHErrorInfoView
import com.sybelio.expandhomework.view.EPHLoadingDialog
import com.sybelio.expandhomework.view.MyItemTouchHelperCallback
import com.sybelio.expandhomework.view.TeacherDialogs
import com.sybelio.library.mvvm.base.BaseVMActivity
import com.sybelio.library.router.YQRouter
import com.sybelio.library.takevideo.bean.VideoLocalCallBackBean
import com.sybelio.library.takevideo.bean.VideoUploadCallBackBean
import com.sybelio.library.takevideo.bridge.TakeVideoBridge
import com.sybelio.library.takevideo.bridge.TakeVideoCallback
import com.sybelio.logger.YrLogger
import com.sybelio.manager.EventCenterManager
import com.sybelio.manager.PictureClipManager
import com.sybelio.utils.GsonUtils
import com.sybelio.utils.SharedPreferencesManager
import com.sybelio.utils.Utils
import com.sybelio.view.toast.YQZYToast
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.io.File

/**
 * The question page of the expand homework ("studentQuestionPage"). A pupil asks for counseling:
 * subject, title, text, pictures, videos and recordings. With the route extra "id" a teacher
 * replies to that request and picks knowledge tags. EPHomeworkInputModel loads the base data and
 * sends the commit; the page keeps an unsent draft in "expand_homework_save_data", which the model
 * restores on the next visit.
 */
class EPHomeworkInputActivity : BaseVMActivity<EPHomeworkInputModel>(), View.OnClickListener,
    EventCenterManager.OnHandleEventListener, EPHMediaAdapter.OnMediaActionListener,
    EPAudioListAdapter.OnAudioClickListener, TakeVideoCallback,
    CommonAliUploadNewManager.AliCallbackListener {

    /**
     * The page's lists are what gets saved and sent. Adapters are refreshed from them in
     * refreshMedia, and the picture order is pulled back from its adapter by syncPicOrder.
     */
    private val mPicList = ArrayList<MediaItem>()
    private val mVideoList = ArrayList<MediaItem>()
    private val mAudioList = ArrayList<TaskDataBean.VoiceFileBean>()

    private lateinit var mPicAdapter: EPHMediaAdapter
    private lateinit var mVideoAdapter: EPHMediaAdapter
    private lateinit var mAudioAdapter: EPAudioListAdapter
    private lateinit var mTakeVideoBridge: TakeVideoBridge

    private lateinit var mSubjectText: TextView
    private lateinit var mTagText: TextView
    private lateinit var mTitleEdit: EditText
    private lateinit var mContentEdit: EditText
    private lateinit var mErrorView: EPHErrorInfoView

    private var mLoadingDialog: Dialog? = null

    /**
     * Index in mPicList of the picture being uploaded during a commit.
     */
    private var mUploadIndex = 0

    /**
     * Set once the commit went through, so the draft is not written back on leaving.
     */
    private var mCommitted = false

    override fun getLayoutResId(): Int = R.layout.ep_activity_homework_input

    override fun initViewModel(): EPHomeworkInputModel = getViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added here and removed in onDestroy; messages arrive in onHandleEvent.
        EventCenterManager.addEventListener(EPCommonData.EVENT_MESSAGE_SELECT_SUBJECT, this)
        EventCenterManager.addEventListener(EPCommonData.EVENT_MESSAGE_SELECT_KNOWLEDGE_TAG, this)
        EventCenterManager.addEventListener(EPCommonData.EVENT_MESSAGE_UPLOAD_AUDIO_SUCCESS, this)
    }

    override fun initView() {
        mSubjectText = findViewById(R.id.ep_subject_text)
        mTagText = findViewById(R.id.ep_tag_text)
        mTitleEdit = findViewById(R.id.ep_title_edit)
        mContentEdit = findViewById(R.id.ep_content_edit)
        mErrorView = findViewById(R.id.ep_error_view)

        findViewById<View>(R.id.ep_back_btn).setOnClickListener(this)
        findViewById<View>(R.id.ep_commit_btn).setOnClickListener(this)
        findViewById<View>(R.id.ep_subject_layout).setOnClickListener(this)
        findViewById<View>(R.id.ep_tag_layout).setOnClickListener(this)
        findViewById<View>(R.id.ep_add_pic).setOnClickListener(this)
        findViewById<View>(R.id.ep_add_video).setOnClickListener(this)
        findViewById<View>(R.id.ep_add_audio).setOnClickListener(this)
        mErrorView.setErrorClick(this)

        mPicAdapter = EPHMediaAdapter(this, ArrayList())
        mPicAdapter.listener = this
        val picList = findViewById<RecyclerView>(R.id.ep_pic_list)
        picList.layoutManager = GridLayoutManager(this, 4)
        picList.adapter = mPicAdapter
        // Dragging on the picture grid changes the order inside the adapter only; syncPicOrder
        // copies it back before mPicList is read.
        ItemTouchHelper(MyItemTouchHelperCallback()).attachToRecyclerView(picList)

        mVideoAdapter = EPHMediaAdapter(this, ArrayList())
        mVideoAdapter.listener = this
        val videoList = findViewById<RecyclerView>(R.id.ep_video_list)
        videoList.layoutManager = GridLayoutManager(this, 4)
        videoList.adapter = mVideoAdapter

        // The audio adapter gets mAudioList itself, not a copy.
        mAudioAdapter = EPAudioListAdapter(this, mAudioList)
        mAudioAdapter.setShowConfirmReject(false)
        mAudioAdapter.setAudioClickListener(this)
        val audioList = findViewById<RecyclerView>(R.id.ep_audio_list)
        audioList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        audioList.adapter = mAudioAdapter

        mTakeVideoBridge = TakeVideoBridge(this, null, this)
    }

    override fun initData() {
        // The model is loaded from the intent first; the title, the tag row and the draft below
        // all read it.
        mViewModel.loadData(intent)
        findViewById<TextView>(R.id.ep_page_title).text = if (mViewModel.isTeacher) "辅导回复" else "提问"
        findViewById<View>(R.id.ep_tag_layout).visibility =
            if (mViewModel.isTeacher) View.VISIBLE else View.GONE
        // The draft is restored before the base data arrives. A restored subject therefore fills
        // mSubjectText and keeps startObserver from applying the default subject.
        restoreSavedData()
        mErrorView.setState(EPHErrorInfoView.ErrorViewState.LOADING)
    }

    override fun startObserver() {
        mViewModel.pullState.observe(this, Observer {
            // A null baseGrayInfo after a pull counts as failure; the error view then offers a
            // retry that reloads through onClick.
            if (mViewModel.baseGrayInfo == null) {
                mErrorView.setStateWithTitle(EPHErrorInfoView.ErrorViewState.ERROR, "加载失败", "点击重试")
            } else {
                mErrorView.setState(EPHErrorInfoView.ErrorViewState.SUCCESS)
                // The default subject is applied only while no subject is shown, so a draft's or
                // the user's choice survives a reload.
                if (Utils.isStringEmpty(mSubjectText.text.toString())) {
                    val index = mViewModel.defaultSubjectIndex
                    if (index >= 0 && index < mViewModel.subjectList.size) {
                        showSubject(index)
                    }
                }
            }
        })
        mViewModel.commitStatus.observe(this, Observer {
            // The loading dialog opened in commit closes whatever the result.
            dismissLoading()
            onCommitResult(it.commitStatus)
        })
    }

    /**
     * Puts the draft that the model restored (mSavedData) back on the page.
     */
    private fun restoreSavedData() {
        // Each list is replaced only when the draft has it, so a null list leaves the page's
        // current items.
        val data = mViewModel.mSavedData ?: return
        mTitleEdit.setText(data.title ?: "")
        mContentEdit.setText(data.content ?: "")
        if (data.epSubject != null) {
            mViewModel.mSubject = data.epSubject.subject
            mSubjectText.text = data.epSubject.subjectName
        }
        data.mPicList?.let {
            mPicList.clear()
            mPicList.addAll(it)
        }
        data.mVideoList?.let {
            mVideoList.clear()
            mVideoList.addAll(it)
        }
        data.mAudioList?.let {
            mAudioList.clear()
            mAudioList.addAll(it)
        }
        mTagText.text = mViewModel.getTagText()
        refreshMedia()
    }

    private fun showSubject(index: Int) {
        val subject = mViewModel.subjectList[index]
        mViewModel.mSubject = subject.subject
        mSubjectText.text = subject.subjectName
    }

    private fun refreshMedia() {
        // The picture and video adapters get copies, so changes inside them do not touch mPicList
        // or mVideoList directly.
        mPicAdapter.setDataList(ArrayList(mPicList))
        mVideoAdapter.setDataList(ArrayList(mVideoList))
        mAudioAdapter.refreshData(mAudioList)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ep_back_btn -> onBackPressed()
            R.id.ep_commit_btn -> commit()
            R.id.ep_subject_layout -> {
                // The teacher answers within the subject of the request.
                if (!mViewModel.isTeacher && mViewModel.subjectList.isNotEmpty()) {
                    hideSoftInput(this)
                    val fragment = SelectSubjectFragment()
                    fragment.setCurrentSelect(mViewModel.subjectList, mSubjectText.text.toString())
                    fragment.show(supportFragmentManager, "select_subject")
                }
            }
            R.id.ep_tag_layout -> {
                hideSoftInput(this)
                SelectKnowledgeTagFragment().show(supportFragmentManager, "select_tag")
            }
            R.id.ep_add_pic -> showOperationDialog("拍照", "从相册选择", ImgChooseListener(this))
            R.id.ep_add_video -> {
                // A missing base data or a limit of 0 means no limit. With videoMaxCount 3 and
                // three videos, a toast is shown in place of the chooser.
                val max = mViewModel.baseGrayInfo?.videoMaxCount ?: 0
                if (max > 0 && mVideoList.size >= max) {
                    YQZYToast.getCustomToast("最多添加${max}个视频").show()
                } else {
                    showOperationDialog("拍视频", "从相册选择", VideoChooseListener(this))
                }
            }
            R.id.ep_add_audio -> recordAudio()
            R.id.ep_error_view -> {
                mErrorView.setState(EPHErrorInfoView.ErrorViewState.LOADING)
                mViewModel.loadHomeworkBaseInfo()
            }
        }
    }

    private fun showOperationDialog(top: String, bottom: String, listener: EPOperationDialogFragment.OperationSelectListener) {
        hideSoftInput(this)
        val dialog = EPOperationDialogFragment()
        val bundle = Bundle()
        bundle.putString(EPOperationDialogFragment.KEY_TOP_CONTENT, top)
        bundle.putString(EPOperationDialogFragment.KEY_BOTTOM_CONTENT, bottom)
        dialog.arguments = bundle
        dialog.setOperationListener(listener)
        dialog.show(supportFragmentManager, "operation")
    }

    /**
     * Opens the recorder route; its upload result comes back as event 202008034.
     */
    private fun recordAudio() {
        val max = mViewModel.baseGrayInfo?.audioMaxCount ?: 0
        // The same rule holds for recordings: a limit of 0 or no base data lets any number
        // through.
        if (max > 0 && mAudioList.size >= max) {
            YQZYToast.getCustomToast("最多添加${max}段录音").show()
            return
        }
        // The recorder route opens only once RECORD_AUDIO is granted. Duration bounds are passed
        // only when the base data gives positive values.
        MixPermission.with(this)
            .runtime()
            .permission(Manifest.permission.RECORD_AUDIO)
            .onGranted {
                val postcard = YQRouter.getIntance().build(EPCommonData.ROUTER_PATH_AUDIO_RECORD)
                val info = mViewModel.baseGrayInfo
                if (info != null && info.recordMaxDuration > 0) {
                    postcard.withLong("audio_size_max", info.recordMaxDuration)
                }
                if (info != null && info.recordMinDuration > 0) {
                    postcard.withLong("audio_size_min", info.recordMinDuration)
                }
                postcard.navigation(this)
            }
            .onDenied(RecordPermissionDeniedAction).start()
    }

    /**
     * Shown before the camera (true) or the microphone (false) is asked for video recording.
     */
    fun videoPermission(camera: Boolean) {
        val listener = VideoPermissionListener(this, camera)
        val permission = if (camera) Manifest.permission.CAMERA else Manifest.permission.RECORD_AUDIO
        // With the permission already held, the explanation is skipped and the listener goes on at
        // once.
        if (MixPermission.hasPermissions(this, permission)) {
            listener.nextBtnClick()
        } else if (camera) {
            BottomDialogHelper.showDialog(this, "相机权限使用说明", "用于拍摄视频", listener)
        } else {
            BottomDialogHelper.showDialog(this, "麦克风权限使用说明", "用于录制视频中的声音", listener)
        }
    }

    fun openPicSelector() {
        PictureClipManager.getInstance().openCategory(this)
    }

    /**
     * type "RECORD" films, "SELECT" picks a video; the bridge uploads it to the bucket of the base
     * data and answers in videoBridgeCallback.
     */
    fun takeVideo(type: String) {
        val request = JSONObject()
        request.put("type", type)
        request.put("needUpload", true)
        val info = mViewModel.baseGrayInfo
        if (info != null) {
            // Bucket and path are added only when the base data has them non-empty.
            if (!Utils.isStringEmpty(info.bucket)) request.put("bucket", info.bucket)
            if (!Utils.isStringEmpty(info.path)) request.put("bucketPath", info.path)
            // Duration and size limits are sent only when their strings parse as numbers.
            info.fileDuration.toLongOrNull()?.let { request.put("maxTime", it) }
            info.fileSize.toLongOrNull()?.let { request.put("maxSize", it) }
        }
        mTakeVideoBridge.takeVideo(request.toString())
    }

    override fun videoBridgeCallback(localCallBackBean: VideoLocalCallBackBean?, uploadCallBackBean: VideoUploadCallBackBean?) {
        // Only an upload result with code 2 and both beans present adds the video; anything else
        // shows the bridge's message or a default failure toast.
        if (localCallBackBean != null && uploadCallBackBean != null && uploadCallBackBean.code == 2) {
            val item = MediaItem(
                localCallBackBean.path ?: "", EPCommonData.MEDIA_TYPE_VIDEO,
                localCallBackBean.duration, localCallBackBean.conver ?: ""
            )
            item.upLoadUrl = uploadCallBackBean.url ?: ""
            mVideoList.add(item)
            refreshMedia()
        } else {
            YQZYToast.getCustomToast(uploadCallBackBean?.message ?: "上传视频失败").show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are not RESULT_OK are dropped for every request code.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // The camera branch copies the manager's camera uri into its output file and adds that
            // file's path. A missing uri or file, or a failed copy, shows a toast.
            10100 -> {
                val uri = PictureClipManager.getInstance().cameraUri
                val file = PictureClipManager.getInstance().outputMediaFile
                try {
                    if (uri != null && file != null) {
                        PictureClipManager.getInstance().write2Local(file.absolutePath, contentResolver.openInputStream(uri))
                        addPicture(file.absolutePath)
                    } else {
                        YQZYToast.getCustomToast("拍照图片保存失败").show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    YQZYToast.getCustomToast("拍照图片保存失败").show()
                }
            }
            10101 -> {
                val uri = data?.data
                // The gallery branch resolves the returned uri to a file path; no uri or an empty
                // path shows a toast.
                val path = if (uri != null) PictureClipManager.getInstance().getFilePathByUri(this, uri) else null
                if (path.isNullOrEmpty()) {
                    YQZYToast.getCustomToast("相册图片读取失败").show()
                } else {
                    addPicture(path)
                }
            }
            // The video bridge handles its own result.
            3001 -> mTakeVideoBridge.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun addPicture(path: String) {
        mPicList.add(MediaItem(path, EPCommonData.MEDIA_TYPE_IMG))
        refreshMedia()
    }

    override fun onItemClick(position: Int) {
    }

    override fun onPictureRemove(position: Int) {
        // The adapter's order is pulled in first, so position picks the same picture the adapter
        // shows there.
        syncPicOrder()
        // An index outside the list is ignored.
        if (position in mPicList.indices) {
            mPicList.removeAt(position)
            refreshMedia()
        }
    }

    override fun onVideoRemove(position: Int) {
        if (position in mVideoList.indices) {
            mVideoList.removeAt(position)
            refreshMedia()
        }
    }

    override fun onDeleteClick(position: Int) {
        if (position in mAudioList.indices) {
            mAudioList.removeAt(position)
            refreshMedia()
        }
    }

    /**
     * Pictures may be dragged into another order in their adapter; that order counts.
     */
    private fun syncPicOrder() {
        mPicList.clear()
        mPicList.addAll(mPicAdapter.listData)
    }

    override fun onHandleEvent(message: EventCenterManager.EventMessage?) {
        if (message == null) return
        when (message.mEvent) {
            EPCommonData.EVENT_MESSAGE_SELECT_SUBJECT -> {
                // A payload that is not an Int becomes -1 and, like an index out of range, is
                // ignored.
                val index = message.mObject as? Int ?: -1
                if (index >= 0 && index < mViewModel.subjectList.size) {
                    showSubject(index)
                }
            }
            EPCommonData.EVENT_MESSAGE_SELECT_KNOWLEDGE_TAG -> mTagText.text = mViewModel.getTagText()
            EPCommonData.EVENT_MESSAGE_UPLOAD_AUDIO_SUCCESS -> {
                try {
                    // The payload is JSON text: the first entry of files.AUDIO becomes the
                    // recording's url and recordTime its duration. Any parse failure, missing key
                    // or bad cast is caught, and no recording is added.
                    val data = GsonUtils.getGsson().fromJson(message.mObject as String, UploadSuccessMessageData::class.java)
                    if (!Utils.isStringEmpty(data.jsonData)) {
                        val url = JSONObject(data.jsonData).optJSONObject("files")!!.optJSONArray("AUDIO")!!.get(0).toString()
                        val bean = TaskDataBean.VoiceFileBean()
                        bean.url = url
                        bean.duration = data.recordTime.toInt()
                        bean.type = 2
                        bean.confirmReject = false
                        mAudioList.add(bean)
                        refreshMedia()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Uploads the pictures that have no address yet, one after another, then sends the commit.
     */
    private fun commit() {
        hideSoftInput(this)
        // Picture order is synced first, so the uploads and the sent task follow the order shown.
        syncPicOrder()
        val content = mContentEdit.text.toString().trim()
        // A pupil must choose a subject; a teacher's reply skips this check.
        if (!mViewModel.isTeacher && Utils.isStringEmpty(mViewModel.mSubject)) {
            YQZYToast.getCustomToast("请选择学科").show()
            return
        }
        // Some text or at least one picture, video or recording is needed; a title alone does not
        // count.
        if (content.isEmpty() && mPicList.isEmpty() && mVideoList.isEmpty() && mAudioList.isEmpty()) {
            YQZYToast.getCustomToast("请输入内容").show()
            return
        }
        mLoadingDialog = EPHLoadingDialog.getLoadingDialog(this, "提交中...")
        mLoadingDialog?.show()
        // Uploading starts again from the first picture, but pictures that already have an address
        // are skipped, so a second commit after a failure uploads only the rest.
        mUploadIndex = 0
        uploadNextPicture()
    }

    private fun uploadNextPicture() {
        // Example: with three pictures of which only the second has an address, index 0 is
        // uploaded first. After its success the loop skips 1 and uploads 2, and then the commit
        // goes out.
        while (mUploadIndex < mPicList.size && !Utils.isStringEmpty(mPicList[mUploadIndex].upLoadUrl)) {
            mUploadIndex++
        }
        if (mUploadIndex >= mPicList.size) {
            // Once every picture has an address the task is sent as JSON; the loading dialog stays
            // until commitStatus fires.
            mViewModel.requestCommit(GsonUtils.getGsson().toJson(buildTaskData()))
            return
        }
        val path = mPicList[mUploadIndex].localPath
        val name = File(path).name
        val info = mViewModel.baseGrayInfo
        // Without a configured bucket the name "homework" is used, and the directory falls back to
        // empty.
        val bucket = if (info != null && !Utils.isStringEmpty(info.bucket)) info.bucket else "homework"
        val dir = info?.path ?: ""
        // The listener is set for each upload, so this page receives requestSuccess and
        // requestError.
        CommonAliUploadNewManager.getInstance().setAliCallBackListener(this)
        CommonAliUploadNewManager.getInstance().initUploadParams(path, dir)
        CommonAliUploadNewManager.getInstance().setUploadFileName(
            System.currentTimeMillis().toString() + "_" + mViewModel.getUserId() + "." + name.substring(name.lastIndexOf(".") + 1)
        )
        CommonAliUploadNewManager.getInstance().setCurrentId("" + System.currentTimeMillis())
        CommonAliUploadNewManager.getInstance().requestAliUploadParams(bucket)
    }

    override fun requestSuccess(key: String?, url: String?) {
        // The callbacks may come off the main thread, so the index and the list are touched on the
        // UI thread.
        runOnUiThread {
            if (mUploadIndex < mPicList.size) {
                // The returned address goes onto the picture being uploaded, and the next one
                // starts.
                mPicList[mUploadIndex].upLoadUrl = url ?: ""
            }
            mUploadIndex++
            uploadNextPicture()
        }
    }

    override fun requestOnProgress(progress: Int) {
    }

    override fun requestError(errorCode: Int, errorMessage: String?) {
        runOnUiThread {
            // A failure ends the chain and closes the loading dialog; addresses already stored are
            // kept for the next commit.
            dismissLoading()
            YQZYToast.getCustomToast(if (Utils.isStringEmpty(errorMessage)) "上传图片失败" else errorMessage).show()
        }
    }

    private fun buildTaskData(): TaskDataBean {
        val data = TaskDataBean()
        data.id = mViewModel.mTaskId
        data.questionId = mViewModel.questionId
        data.subject = mViewModel.mSubject
        data.title = mTitleEdit.text.toString().trim()
        data.content = mContentEdit.text.toString().trim()
        val tag = mViewModel.getTagText()
        // The model's tag text is sent as a single entry, or as an empty list when there is none.
        data.knowledgeNames = if (tag.isEmpty()) ArrayList() else arrayListOf(tag)
        data.voices = ArrayList(mAudioList)
        data.images = mPicList.map { toFileBean(it) }
        data.videos = mVideoList.map { toFileBean(it) }
        return data
    }

    private fun toFileBean(item: MediaItem): TaskDataBean.picVideoFilesBean {
        val bean = TaskDataBean.picVideoFilesBean()
        bean.url = item.upLoadUrl
        bean.duration = item.timeLength.toInt()
        bean.type = item.mediaType
        return bean
    }

    private fun onCommitResult(response: EPHCommitResponse) {
        YrLogger.i(EPCommonData.EP_TAG, "提交结果 " + GsonUtils.getGsson().toJson(response))
        // Success marks the page committed so saveDraft writes nothing. It also removes the stored
        // draft and announces the task card url before closing.
        if (response.success) {
            mCommitted = true
            SharedPreferencesManager.remove("shared_preferences_set", EPCommonData.SHARED_PREFERENCES_EXPAND_SAVE)
            EventCenterManager.asynSendEvent(
                EventCenterManager.EventMessage(EPCommonData.EVENT_MESSAGE_SUBMIT_SUCCESS, response.taskCardUrl)
            )
            YQZYToast.getCustomToast("提交成功").show()
            finish()
        } else if (!Utils.isStringEmpty(response.badWord)) {
            // A bad-word answer highlights the word in the content and explains it in a dialog;
            // the page stays open for editing.
            mContentEdit.setText(SpanHighlighter.highlightText(mContentEdit.text.toString(), response.badWord))
            TeacherDialogs.createHintDialog(
                this, "提示", "内容中含有不合适的词语：" + response.badWord,
                ConfirmNoOpListener, null, true, "知道了", ""
            ).show()
        } else {
            YQZYToast.getCustomToast(
                if (Utils.isStringEmpty(response.errorMessage)) "提交失败" else response.errorMessage
            ).show()
        }
    }

    private fun dismissLoading() {
        mLoadingDialog?.dismiss()
        mLoadingDialog = null
    }

    /**
     * Keeps what was entered for the next visit. A teacher's draft belongs to its request id.
     */
    private fun saveDraft() {
        // After a successful commit nothing is written, so the removed draft stays removed.
        if (mCommitted) return
        syncPicOrder()
        val save = TaskDataSaveBean()
        save.title = mTitleEdit.text.toString()
        save.content = mContentEdit.text.toString()
        save.subject = mViewModel.mSubject
        // The subject bean is looked up so the draft can restore the shown name, not only the
        // code.
        mViewModel.subjectList.firstOrNull { Utils.isStringEquals(it.subject, mViewModel.mSubject) }?.let {
            save.epSubject = it
        }
        save.mPicList = ArrayList(mPicList)
        save.mVideoList = ArrayList(mVideoList)
        save.mAudioList = ArrayList(mAudioList)
        // A teacher's draft also records the request id and the chosen tag levels.
        if (mViewModel.isTeacher) {
            save.id = mViewModel.mTaskId ?: ""
            save.tagOneList = mViewModel.tagOneList.value
            save.tagTwoList = mViewModel.tagTwoList.value
            save.tagThreeList = mViewModel.tagThreeList.value
            save.tagLevel = mViewModel.tagLevel
        }
        SharedPreferencesManager.putString(
            "shared_preferences_set", EPCommonData.SHARED_PREFERENCES_EXPAND_SAVE,
            GsonUtils.getGsson().toJson(save)
        )
    }

    override fun onBackPressed() {
        // The draft is saved before the activity finishes.
        saveDraft()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The loading dialog is dismissed so it does not outlive the activity's window.
        dismissLoading()
        EventCenterManager.deleteEventListener(EPCommonData.EVENT_MESSAGE_SELECT_SUBJECT, this)
        EventCenterManager.deleteEventListener(EPCommonData.EVENT_MESSAGE_SELECT_KNOWLEDGE_TAG, this)
        EventCenterManager.deleteEventListener(EPCommonData.EVENT_MESSAGE_UPLOAD_AUDIO_SUCCESS, this)
    }
}
