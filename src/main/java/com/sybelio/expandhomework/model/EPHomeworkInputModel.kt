/*
 * Backs a homework input screen: loadData reads the task id, subject and question id from the
 * launching Intent, picks teacher mode when the id is present, restores a cached draft from shared
 * preferences and then requests base info. Network calls run on the IO dispatcher and their
 * results are applied on Main, filling subjectList, defaultSubjectIndex and the three tag LiveData
 * lists. getTagText combines tagLevel with those lists to choose a label, and requestCommit turns
 * the server response or error into a CommitStatusModel posted to commitStatus. Teacher mode
 * decides which repository calls fetch base info and send commits.
 */
package com.sybelio.expandhomework.model

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.sybelio.expandhomework.bean.EPHCommitResponse
import com.sybelio.expandhomework.bean.EPSubject
import com.sybelio.expandhomework.bean.EPTagBean
import com.sybelio.expandhomework.bean.StudentBaseInfo
import com.sybelio.expandhomework.bean.TaskDataSaveBean
import com.sybelio.expandhomework.repository.ExpandHomeworkRepository
import com.sybelio.library.mvvm.base.BaseViewModel
import com.sybelio.library.network.YQResult
import com.sybelio.logger.YrLogger
import com.sybelio.utils.GsonUtils
import com.sybelio.utils.SharedPreferencesManager
import com.sybelio.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EPHomeworkInputModel(val setRepository: ExpandHomeworkRepository) :
        BaseViewModel() {

    data class CommitStatusModel(var commitStatus: EPHCommitResponse)

    val commitStatus = MutableLiveData<CommitStatusModel>()
    var subjectList: ArrayList<EPSubject> = arrayListOf()
    /**
     * Cached draft; in teacher mode it is only set when the cached id matches mTaskId.
     */
    var mSavedData: TaskDataSaveBean?=null
    var mSubject: String? = ""
    var isTeacher = false
    var mTaskId: String? = ""
    var baseGrayInfo: StudentBaseInfo? = null
    /**
     * Selected index for tag levels 0, 1 and 2, where -1 means nothing is selected; getTagText
     * reads it against the matching tag list.
     */
    var tagLevel = intArrayOf(-1, -1, -1)
    var tagOneList = MutableLiveData<List<EPTagBean>>()
    var tagTwoList = MutableLiveData<List<EPTagBean>>()
    var tagThreeList = MutableLiveData<List<EPTagBean>>()
    var questionId: String? = ""
    /**
     * Stays -1 when no subject in subjectList matches mSubject.
     */
    var defaultSubjectIndex = -1
    var loadNewDataTag = false
    override fun loadData(vararg data: Any?) {
        loadNewDataTag = false
        // The first argument must be an Intent, otherwise the cast throws.
        val intent = data[0] as Intent
        mTaskId = intent.getStringExtra("id")
        mSubject = intent.getStringExtra("subject")
        questionId = intent.getStringExtra("questionId")
        // A null or empty id means student mode; any non-empty id means teacher mode.
        isTeacher = mTaskId.isNullOrEmpty().not()
        YrLogger.i("EP_TAG", "接收参数 questionId:$mTaskId  subject:$mSubject  isTeacher:$isTeacher")
        // Must run after isTeacher and mTaskId are set, because the cache restore branches on
        // both.
        loadSharedPreferencesData()
        loadHomeworkBaseInfo()
    }

    private fun loadSharedPreferencesData() {
        val jsonStr = SharedPreferencesManager.getString(
                "shared_preferences_set",
                "expand_homework_save_data", ""
        )
        YrLogger.i("EP_TAG", "获取缓存    $jsonStr")
        if (jsonStr.isNullOrEmpty().not()) {
            val data = GsonUtils.getGsson().fromJson(jsonStr, TaskDataSaveBean::class.java)
            // Students take any cached draft whatever its id; teachers restore the draft, the tag
            // lists and tagLevel only when the cached id equals the current task id.
            if (!isTeacher) {
                mSavedData = data
            } else {
                if (Utils.isStringEquals(mTaskId, data.id)) {
                    tagOneList.value = data.tagOneList
                    tagTwoList.value = data.tagTwoList
                    tagThreeList.value = data.tagThreeList
                    tagLevel = data.tagLevel
                    mSavedData = data
                }
            }
        }
    }

    fun loadHomeworkBaseInfo() {
        viewModelScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                // Teachers use fetchBaseInfo and students use fetchSecondaryBaseInfo.
                if (isTeacher) setRepository.fetchBaseInfo() else setRepository.fetchSecondaryBaseInfo()
            }
            try {
                if (result is YQResult.Success) {
                    // A null body throws here; the catch swallows it, so the log is skipped but
                    // emitPullState still runs.
                    val repsPonse = result.data!!
                    if (Utils.isStringEquals(repsPonse.result, "success")) {
                        baseGrayInfo = repsPonse.data
                        subjectList = baseGrayInfo!!.result
                        if (!Utils.isStringEmpty(mSubject)) {
                            // The loop does not stop at the first match, so the last match wins:
                            // subjects [A, B, A] with mSubject A give index 2.
                            subjectList.forEachIndexed { index, it ->
                                if (Utils.isStringEquals(it.subject, mSubject)) {
                                    defaultSubjectIndex = index
                                }
                            }
                        }
                    }
                }
                YrLogger.i(
                        "EP_TAG",
                        "获取基础信息：${GsonUtils.getGsson().toJson(result)}"
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Sent after the try block whether or not the request succeeded.
            emitPullState(true)
        }
    }

    /**
     * level 知识点等级  0：一级标签  1：二级标签  2：三级标签
     */
    fun loadTagInfo(tagId: String, level: Int) {
        viewModelScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                // The string template turns a null mSubject into the text "null".
                setRepository.fetchTagList(tagId, level, "$mSubject")
            }
            try {
                if (result is YQResult.Success) {
                    val repsPonse = result.data
                    // A null or empty tag list leaves the current LiveData value unchanged, and a
                    // level outside 0 to 2 matches no branch.
                    if (repsPonse?.data?.isNotEmpty() == true) {
                        when (level) {
                            0 -> {
                                tagOneList.value = repsPonse.data
                            }
                            1 -> {
                                tagTwoList.value = repsPonse.data
                            }
                            2 -> {
                                tagThreeList.value = repsPonse.data
                            }
                        }
                    }
                }
                YrLogger.i(
                        "EP_TAG",
                        "获取知识点：${GsonUtils.getGsson().toJson(result)}"
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns the deepest selected label: level three whenever its index is in range; otherwise
     * level two, then level one, but only if that tag has no children; otherwise "". Example:
     * tagLevel [0, 1, -1] with tagTwoList[1].hasChildren false gives tagTwoList[1].name.
     */
    fun getTagText(): String {
        try {
            val tagThree = tagThreeList.value
            if (tagLevel[2] != -1 && tagThree != null && tagThree.size > tagLevel[2]) {
                return tagThree[tagLevel[2]].name
            } else {
                val tagTwo = tagTwoList.value
                if (tagLevel[1] != -1 && tagTwo != null && tagTwo.size > tagLevel[1] && !tagTwo[tagLevel[1]].hasChildren) {
                    return tagTwo[tagLevel[1]].name
                } else {
                    val tagOne = tagOneList.value
                    if (tagLevel[0] != -1 && tagOne != null && tagOne.size > tagLevel[0] && !tagOne[tagLevel[0]].hasChildren) {
                        return tagOne[tagLevel[0]].name
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 提交数据
     */
    fun requestCommit(mTaskData: String) {
        viewModelScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                // Teachers send with submitTaskData and students with commitTaskData.
                if (isTeacher) setRepository.submitTaskData(mTaskData) else setRepository.commitTaskData(mTaskData)
            }
            try {
                if (result is YQResult.Success) {
                    val repsPonse = result.data!!
                    // A non-empty badWord takes priority over the result field and is reported as
                    // a failure carrying that word.
                    val badCharacter = repsPonse.badWord
                    if (!badCharacter.isNullOrEmpty()) {
                        val ep = EPHCommitResponse()
                        ep.success = false
                        ep.badWord = badCharacter
                        emitCommitStatus(ep)
                    } else {
                        // On a non-success result the server message is copied into a new failed
                        // response.
                        if (Utils.isStringEquals(repsPonse.result, "success")) {
                            emitCommitStatus(repsPonse)
                        } else {
                            val ep = EPHCommitResponse()
                            ep.success = false
                            ep.errorMessage = repsPonse.message
                            emitCommitStatus(ep)
                        }
                    }
                } else if (result is YQResult.Error) {
                    val ep = EPHCommitResponse()
                    ep.success = false
                    ep.errorMessage = result.errorMsg
                    emitCommitStatus(ep)
                } else {
                    val ep = EPHCommitResponse()
                    ep.success = false
                    ep.errorMessage="网络状态不好，提交失败~"
                    emitCommitStatus(ep)
                }
                YrLogger.i(
                        "EP_TAG",
                        "提交：${GsonUtils.getGsson().toJson(result)}"
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Wraps the response in a new CommitStatusModel and sets it on the main thread, where every
     * caller here runs.
     */
    private fun emitCommitStatus(reports: EPHCommitResponse) {
        commitStatus.value = CommitStatusModel(reports)
    }

    /**
     * Reads the stored login user id, or "" if none is stored.
     */
    fun getUserId(): String {
        return SharedPreferencesManager.getString(
                "shared_preferences_set",
                "login_user_id", ""
        )
    }
}
