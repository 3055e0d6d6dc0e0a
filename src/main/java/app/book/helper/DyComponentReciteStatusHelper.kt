/*
 * Keeps per-user recitation results in a local greenDAO table and in step with the server. Uploads
 * run in the background and store each record with status 1 or 2 depending on the server's reply,
 * so failed ones can be found later. handleReciteInfo merges records received for the current page
 * with stored ones, keeps the newest per control, saves the incoming ones and marks the page's
 * controls done with their score. The login user id is read at each query, so results follow
 * whoever is logged in at call time.
 */
package app.book.helper

import android.text.TextUtils
import com.jalrorix.greendao.DaoManager
import com.jalrorix.greendao.entity.ReciteInfo
import com.jalrorix.util.Utils
import diyi.book.callback.ListCallback
import diyi.book.controller.DyBaseClickReadController
import diyi.book.greendao.gen.ReciteInfoDao
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DyComponentReciteStatusHelper(val mController: DyBaseClickReadController) {

    /**
     * Custom getter, so each access fetches the DAO from the DaoManager singleton instead of
     * caching it.
     */
    val reciteInfoDao: ReciteInfoDao
        get() = DaoManager.getInstance().getDao(ReciteInfoDao::class.java) as ReciteInfoDao


    /**
     * 保存背诵数据至DB
     */
    private fun saveRecite2DB(evalInfo: ReciteInfo) {
        // Finds the existing row by book, page, interaction, evaluation id and current login user;
        // greenDAO's unique() gives null when none matches and throws if several rows match.
        var execute =
            reciteInfoDao.queryBuilder().where(
                ReciteInfoDao.Properties.Bookid.eq(evalInfo.bookid),
                ReciteInfoDao.Properties.Page_id.eq(evalInfo.page_id),
                ReciteInfoDao.Properties.Interaction_id.eq(evalInfo.interaction_id),
                ReciteInfoDao.Properties.Interaction_eval_id.eq(evalInfo.interaction_eval_id),
                ReciteInfoDao.Properties.User_id.eq(Utils.getLoginUserId())
            ).build().unique()

        if (execute != null) {
            // Copies the new values onto the stored entity, so insertOrReplace writes over that
            // row under its own key instead of adding a second row.
            execute.apply {
                bookid = evalInfo.bookid
                page_id = evalInfo.page_id
                section_id = evalInfo.section_id
                score = evalInfo.score
                interaction_id = evalInfo.interaction_id
                interaction_eval_id = evalInfo.interaction_eval_id
                track_info = evalInfo.track_info
                user_id = evalInfo.user_id
                eval_timestamp = evalInfo.eval_timestamp
                status = evalInfo.status
            }

        } else {
            // 未存储过时，需要保存到表内
            execute = evalInfo
        }

        reciteInfoDao.insertOrReplace(execute)
    }

    /**
     * 获取上传录音失败的数据
     */
    fun queryAllReciteFailure(): List<ReciteInfo> {
        // Filters only on status, not on user, so failed uploads of every stored user are
        // returned.
        return reciteInfoDao.queryBuilder()
            .where(ReciteInfoDao.Properties.Status.eq(2))
            .build().list()
    }

    /**
     * 查询当前页面的录音信息
     * @param pageId 当前页面对应的pageId
     */
    fun queryCurrentPageReciteInfo(pageId: Int): List<ReciteInfo> {
        return reciteInfoDao.queryBuilder()
            .where(
                ReciteInfoDao.Properties.Page_id.eq(pageId),
                ReciteInfoDao.Properties.User_id.eq(Utils.getLoginUserId())
            )
            .build().list()
    }


    /**
     * 根据控件id查询对应的录音信息
     * @param controlScoreId 控件id
     */
    fun queryReciteDataByControlId(controlScoreId: String): ReciteInfo? {
        var result: ReciteInfo? = null
        val list =
            reciteInfoDao.queryBuilder()
                .where(
                    ReciteInfoDao.Properties.Interaction_eval_id.eq(controlScoreId),
                    ReciteInfoDao.Properties.User_id.eq(Utils.getLoginUserId())
                )
                .build().unique()
        // 使用ControlId 筛选出对应的录音信息
        list?.apply {
            result = list
        }
        return result
    }

    /**
     * 上传录音接口
     * @param reciteInfo 当前需要上传页面的录音信息
     */
    fun uploadRecite2Oss(reciteInfo: ReciteInfo) {
        // Runs on the IO dispatcher in GlobalScope, so it is not tied to any screen's lifecycle.
        // One report is sent for the whole reciteInfo, and its result rewrites the status.
        GlobalScope.launch(Dispatchers.IO) {
            // Both callbacks end in addReciteDB; for example a reply whose retcode is SUCC saves
            // status 1, while any other reply or a request error saves status 2.
            uploadReciteData2Server(reciteInfo,
                {
                    addReciteDB(reciteInfo, 1)
                }, {
                    addReciteDB(reciteInfo, 2)
                })
        }

    }

    /**
     * 背诵录音本地DB存储
     * @param status 1：上传成功，2：上传失败
     */
    private fun addReciteDB(evalInfo: ReciteInfo, status: Int) {
        // Status and user id are written onto the passed object itself, so any caller holding the
        // same ReciteInfo sees the change.
        evalInfo.status = status
        evalInfo.user_id = Utils.getLoginUserId()
        saveRecite2DB(evalInfo)
    }

    /**
     * 上传录音信息至服务端
     *
     * @param evalInfo 当前录音信息
     * @param successListener 成功回调、本地DB存储状态标记为上传成功
     * @param errorListener 失败回调 本地DB存储状态标记为失败 下次拉取继续上传
     */
    fun uploadReciteData2Server(
        evalInfo: ReciteInfo,
        successListener: () -> Unit,
        errorListener: () -> Unit
    ) {
        // The first lambda gets the server reply and compares its retcode with SUCC; the second
        // covers a failed request, so both non-SUCC replies and errors reach errorListener.
        mController.wisdomComponentVm.reciteReportData(evalInfo, {
            if (TextUtils.equals(it["retcode"].asString, "SUCC")) {
                successListener.invoke()
            } else {
                errorListener.invoke()
            }
        }, { errorListener.invoke() })
    }

    /**
     * @param callback  不为空时直接回传录音信息列表
     * @param reciteList  录音信息列表
     */
    fun handleReciteInfo(callback: ListCallback<ReciteInfo>?, reciteList: ArrayList<ReciteInfo>) {
        // With a callback the list is handed on untouched: no DB merge and no control marking
        // happen.
        if (callback != null) {
            callback.success(reciteList)
        } else {
            val currentPage = mController.currentPage
            val page = currentPage
            val pageId = page.id
            val dbReciteList = queryCurrentPageReciteInfo(pageId)
            val handleReciteList = ArrayList<ReciteInfo>()

            // Stored rows go first and incoming ones after, so incoming records sit at higher
            // indices and win ties on eval_timestamp.
            if (reciteList.isNotEmpty() && dbReciteList.isNotEmpty()) {
                handleReciteList.addAll(dbReciteList)
                handleReciteList.addAll(reciteList)
                // Walks backward, comparing each entry with every earlier one on
                // interaction_eval_id and removing the older of a pair; stored A at time 100 and
                // incoming A at time 120 leave only the incoming A. Removals shrink the list,
                // hence the size check on i.
                for (i in handleReciteList.size - 1 downTo 1) {
                    if (i >= handleReciteList.size) continue
                    val info = handleReciteList[i]
                    for (j in i - 1 downTo 0) {
                        val otherInfo = handleReciteList[j]
                        if (TextUtils.equals(
                                info.interaction_eval_id.toString(),
                                otherInfo.interaction_eval_id.toString()
                            )
                        ) {
                            // 同一控件的录音只保留评测时间较新的一条
                            if (info.eval_timestamp >= otherInfo.eval_timestamp) {
                                handleReciteList.remove(otherInfo)
                            } else {
                                handleReciteList.remove(info)
                            }
                        }
                    }
                }

                // 处理排重后的Recite数据后，对本地的Recite数据进行同步操作
                handleReciteList.forEach {
                    // Surviving incoming records are saved with status 1; DB rows keep their stored status.
                    if (reciteList.contains(it)) {
                        addReciteDB(it, 1)
                    }
                }
            } else if (dbReciteList.isNotEmpty() || reciteList.isNotEmpty()) {
                // Only one source has data, so it is used as is with no de-duplication, and any
                // incoming records are saved with status 1.
                if (dbReciteList.isNotEmpty()) {
                    handleReciteList.addAll(dbReciteList)
                }

                if (reciteList.isNotEmpty()) {
                    handleReciteList.addAll(reciteList)
                    // 数据同步本地DB
                    reciteList.forEach {
                        addReciteDB(it, 1)
                    }
                }
            }

            // 根据录音信息标记当前页控件的完成状态和分数
            if (currentPage.hasControllInfo()) {
                // For each control on the page, the first matching record sets isDone and the
                // score; controls without a match are left unchanged.
                for (bean in currentPage.control_info) {
                    val controlId = bean.controlId
                    for (info in handleReciteList) {
                        if (TextUtils.equals(info.interaction_eval_id.toString(), controlId)) {
                            bean.isDone = true
                            bean.digitalScore = info.score
                            break
                        }
                    }
                }
            }
        }
    }

}
