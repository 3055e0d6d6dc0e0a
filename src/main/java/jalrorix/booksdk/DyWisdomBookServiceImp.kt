/*
 * Shared entry point for reading features, reached through the @JvmField companion instance. Most
 * energy methods take untyped arguments, check their runtime types and do nothing on a mismatch.
 * Matching calls go to a DyComponentEnergyHelper that is created on first use and can be swapped
 * through the setter. Listen-book energy is posted on the default EventBus instead. The class also
 * clears locally saved note preferences, starts and uses BookJsonLoader for decryption, and
 * returns fixed tag strings for study behaviors.
 */
package jalrorix.booksdk

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout

import com.jalrorix.commonlib.model.EnergyInfo

import diyi.book.bean.PagesDTO
import diyi.book.controller.DyBaseClickReadController
import diyi.book.event.DyListenBookEvent
import app.book.helper.DyComponentEnergyHelper
import app.book.helper.BookJsonLoader
import diyi.book.preferences.WisdomBookPreferences
import diyi.book.views.DyComponentClickReadActivity

import jalrorix.booksdk.bean.NewBook

import org.greenrobot.eventbus.EventBus

class DyWisdomBookServiceImp {

    companion object{
        @JvmField
        val dyWisdomBookServiceImp = DyWisdomBookServiceImp()
    }

    fun isDyController(mController: FrameLayout?): Boolean {
        return mController is DyBaseClickReadController
    }

    fun isDigitalVersion(mController: FrameLayout?):Boolean{
        // Null counts as the digital version. A non-null argument is cast straight to
        // DyBaseClickReadController, so callers should check isDyController first.
        return mController == null || !(mController as DyBaseClickReadController).isShumeiEngine
    }

    fun isCubeCampVersion(mActivity: Activity):Boolean {
        if (mActivity is DyComponentClickReadActivity) {
            // Any other activity type, or a controller that is still null, gives false.
            if (mActivity.mController != null) {
                return mActivity.mController.isCubeCamp
            }
        }
        return false
    }

    fun addEnergyListenBook(mControlInfo: Any, energy: Int, scoreTotal: Int) {
        // Only a PagesDTO.ControlInfoBean posts a DyListenBookEvent. Any other type is ignored.
        when(mControlInfo){
            is PagesDTO.ControlInfoBean -> {
                EventBus.getDefault().post(DyListenBookEvent(energy, scoreTotal, mControlInfo))
            }
        }
    }

    fun postOtherPageEnergyHasControllInfo(energyNum: Int, printPagesDTO: Any, bookid: String, mContext: Context, controlInfo: Any, energyInfo: Any, milessionId: String) {
        // All three type checks must pass. If any one fails, nothing is sent and the call returns
        // quietly.
        if(printPagesDTO is PagesDTO && controlInfo is NewBook.BookpageBean.ControlInfoBean &&
                energyInfo is EnergyInfo){
            getDyComponentEnergyHelper()?.postOtherPageEnergyHasControllInfo(
                energyNum, printPagesDTO, bookid, mContext, controlInfo, energyInfo, milessionId
            )
        }
    }

    fun postStudyTime(bookid: String?, duration: Int) {
        getDyComponentEnergyHelper()?.postStudyTime(bookid, duration)
    }

    fun postOtherPageEnergy(energyNum: Int, printPagesDTO: Any, bookid: String, mContext: Context, behavior: String?, energyInfo: Any) {
        // Here only the page and energy types are checked. behavior is passed on as it is, null
        // included.
        if(printPagesDTO is PagesDTO  && energyInfo is EnergyInfo){
            getDyComponentEnergyHelper()?.postOtherPageEnergy(
                energyNum,
                printPagesDTO,
                bookid,
                mContext,
                behavior,
                energyInfo
            )
        }
    }

    fun clearNoPublicNote() {
        // Both saved note values are reset to empty strings together.
        WisdomBookPreferences.saveNoteList = ""
        WisdomBookPreferences.saveNoteEdit = ""
    }

    fun decryptChchesBookHelperInit(context: Context) {
        BookJsonLoader.getInstance().init(context);
    }

    fun decryptChchesBookHelperReadAndDecrypt3(bytes: ByteArray?,name:String?): ByteArray? {
        BookJsonLoader.getInstance()
        return BookJsonLoader.decryptBytes(bytes, name)
    }

    /**
     * Null until the first getter call or an explicit set. Setting it to null makes the getter
     * build a fresh helper on its next call.
     */
    private var dyComponentEnergyHelper : DyComponentEnergyHelper ?= null

    fun setDyComponentEnergyHelper(dyComponentEnergyHelper : DyComponentEnergyHelper?) {
        this.dyComponentEnergyHelper = dyComponentEnergyHelper
    }

    fun getDyComponentEnergyHelper() : DyComponentEnergyHelper? {
        // Lazy creation, so the energy methods above never need a helper set up in advance.
        if (dyComponentEnergyHelper == null)
            dyComponentEnergyHelper = DyComponentEnergyHelper()
        return dyComponentEnergyHelper
    }


    /**
     * 音频教学：小节课、微课预习、微课讲解、同步课课后练习 ==============================================
     * 音频教学：小节课、微课预习、微课讲解、同步课课后练习,这里包含上面4种类型 [DyComponentEnergyConstant]
     */
    fun STUDY_VIDEO_TYPE():String{
        // These tag functions each return a fixed literal. The same call always gives an equal
        // string.
        return "magic_class"
    }

    /**
     * 音频教学：微课练习
     */
    fun STUDY_WEIKE_PRICTICE():String{
        return "magic_class_prictice"
    }
    /**
     * 四个PK，快乐的过关大闯关-背单词、闯关乐园、刷题PK、课古诗词，
     * 这四个当作练习统一计算总的习得清零， 单独记录每个类型的时间[DyComponentEnergyConstant]
     */
    fun KEGUANTI():String{
        return "practice"
    }

    /**
     * 数美：开口算
     */
    fun KOUSUAN():String{
        return "oral_travel"
    }
    /**
     * 四个PK，快乐的过关大闯关-背单词、闯关乐园、刷题PK、课古诗词，
     * 这四个当作练习统一计算总的习得清零， 单独记录每个类型的时间[DyComponentEnergyConstant]
     */
    fun HAPPY_REMEBER_CHINESE():String{
        return "remeber_chinese"
    }

    /**
     * PK升级
     * 开口算PK
     */
    fun KOUSUAN_PK():String{
        return "oral_travel_pk"
    }
    /**
     * PK升级
     * 背单词PK
     */
    fun RECITE_WORD_PK():String{
        return "recite_word_pk"
    }
    /**
     * PK升级
     * 快乐过关PK
     */
    fun HAPPY_REMEBER_CHINESE_PK():String{
        return "remeber_chinese_pk"
    }
    /**
     * PK升级
     * 快乐背单词
     */
    fun RECITE_WORD():String{
        return "recite_word"
    }



    /**
     * 习得时长：同步课课后练习
     */
    fun TONGBUKEKELIAN():String{
        return "sync_prictice"
    }

    /**
     * 听书跟读、朗读单独统计一个
     */
    fun STUDY_FOLLOW_TYPE():String{
        // Follow-reading and recitation are counted under separate tags.
        return "follow"
    }

    fun STUDY_RECITE_TYPE():String{
        return "recite"
    }

    fun CLICK_READ_TYPE():String{
        return "click_read"
    }

    /**
     * 参赛听书累计时长
     */
    fun STUDY_TIME_TYPE():String{
        // Accumulated listen-book time for competitions is reported under this tag.
        return "study_duration"
    }

    /**
     * 参赛答题（PK）
     */
    fun TIKU_LIANXI():String{
        return "shumei_pk"
    }
}
