/*
 * Submits a clock-in request and reports the outcome through LiveData and EventBus. sendDaka
 * flattens a video attachment into the request, posts it on an IO thread and handles the reply on
 * the main thread. On success, the request's section and page ids are stamped onto the response
 * before it is broadcast. On failure, the server message is posted. Loading is hidden in every
 * terminal branch, and onComplete covers the success path.
 */
package diyi.book.vm

import com.brirafen.tools.utils.CommonLogger.commonLogger
import com.brirafen.tools.utils.CommonLogger.functionEnter
import com.quavatec.os.app.baselib.base.NewBaseViewModel
import com.quavatec.os.app.baselib.base.StateLiveData
import com.jalrorix.commonlib.common.Api
import com.jalrorix.commonlib.common.ApiHandler
import com.jalrorix.commonlib.model.BookgetDakaResponeDataModel
import com.jalrorix.commonlib.model.ClockInRequestModel
import com.jalrorix.commonlib.model.CommonBaseModel
import diyi.book.bean.ClockInChangeImgPositionModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DefaultObserver
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class ClockInVM : NewBaseViewModel() {

    val preViewLiveData = StateLiveData<Int>()
    val changeImgPosLiveData = StateLiveData<ClockInChangeImgPositionModel>()
    /**
     * Carries the server message when the call reports failure or returns no data. Stream errors
     * post nothing here.
     */
    val errorMessageLiveData = StateLiveData<Any>()
    fun sendDaka(data: ClockInRequestModel) {
        functionEnter("sendDaka", "kind:" + data.kind)
        // Only kind 2 with a videoModel copies the video URL, cover image, aspect ratio and
        // duration into the request's flat fields. Other kinds are sent unchanged.
        if (data.kind == 2 && data?.videoModel != null) {
            data.video_url = data.videoModel.video_url
            data.video_img_url = data.videoModel.img_url
            data.video_wh_ratio = data.videoModel.wh_ratio
            data.video_duration = data.videoModel.duration
            commonLogger("sendDaka " +
                    "video_url ${data.video_url}" +
                    " video_img_url ${data.video_img_url}" +
                    "video_wh_ratio ${data.video_wh_ratio}" +
                    "video_duration ${data.video_duration}" +
                    "kind ${data.kind}")
        }
        ApiHandler.getBaseApi(Api::class.java)
                .postClickIn(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DefaultObserver<CommonBaseModel<BookgetDakaResponeDataModel>>() {
                    override fun onComplete() {
                        hideLoading()
                    }

                    override fun onNext(t: CommonBaseModel<BookgetDakaResponeDataModel>) {
                        // The server's success flag is posted before branching, so observers see
                        // false even when an error message follows.
                        netWorkRequestStatus.postSuccess(t.isSuccess())
                        if (t.isSuccess()) {
                            functionEnter("sendDaka", "接口成功：t.data：${t.data != null}")
                            // Inside run, data still means the request parameter, because locals
                            // win over receiver members. So the request's section and page ids are
                            // written onto the response object.
                            t.data?.run {
                                sectionid = data.section_id
                                pageid = data.page_id
                                functionEnter("sendDaka", "发送EventBus")
                                EventBus.getDefault().post(t.data)
                                // Posted after the EventBus broadcast. Loading stays visible until
                                // onComplete hides it.
                                eventLiveData.postSuccess(2)
                            } ?: run {
                                hideLoading()
                                errorMessageLiveData.postSuccess(t.message)
                            }

                        } else {
                            functionEnter("sendDaka", "接口失败")
                            hideLoading()
                            errorMessageLiveData.postSuccess(t.message)

                        }
                    }

                    // Any error from the stream hides loading and marks the request as failed, but
                    // sends no message to errorMessageLiveData.
                    override fun onError(e: Throwable) {
                        hideLoading()
                        netWorkRequestStatus.postSuccess(false)
                    }

                })

    }

}
