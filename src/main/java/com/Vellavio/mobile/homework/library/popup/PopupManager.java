package com.Vellavio.mobile.homework.library.popup;

import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.library.popup.PopupApiResponseData.PopupMessage;
import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.network.HttpUtils;
import com.sybelio.network.api.NetworkError;
import com.sybelio.network.api.NetworkResponse;
import com.sybelio.network.api.ResponseListener;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Fetches popups for a logged-in user and decides which one to hand to the caller. request sends a
 * GET through PopupRequest. On a response with an empty error message, it picks one unseen message
 * and stores it as the waiting message in PopupDataHelper, downloads its image through
 * CacheResource if it has one, and then calls showPopupWindow. showPopupWindow checks the
 * message's time window and shown state, records the show, and passes the message to the listener.
 * Network errors and image download failures end without any callback.
 */
public class PopupManager {


    private static PopupManager sPopUpManager;

    public static synchronized PopupManager getInstance() {
        if (sPopUpManager == null) {
            sPopUpManager = new PopupManager();
        }
        return sPopUpManager;
    }

    public void request(final OnPopupCallbackLintener lintener) {
        // 仅在已登录时请求
        if (LoginStateManager.isLogin()) {
            ResponseListener responseListener = new ResponseListener() {
                @Override
                public void onApiCompleted(NetworkResponse response) {
					if (response.getApiResponseData() == null || !(response.getApiResponseData() instanceof PopupApiResponseData)) {
						return;
					}
                    // A non-empty error message means PopupDataParse saw a business failure, so
                    // nothing is picked or shown.
                    if(Utils.isStringEmpty(((PopupApiResponseData) response.getApiResponseData()).getErrorMsg())){
						List<PopupMessage> messages = ((PopupApiResponseData) response.getApiResponseData()).getMessages();
						List<PopupMessage> specialMessage = new ArrayList<>();
						PopupDataHelper.getInstance().setWaitShowMessage(null);
						// Messages already recorded as shown for this user are skipped. The loop
						// stops at the first one that has not been shown, so at most one message
						// from the list is looked at.
						for (PopupMessage message : messages) {
							if (PopupDataHelper.getInstance().isShow(message)) {
								continue;
							}
							if (message.isSpecial()) {
								specialMessage.add(message);
							} else {
								PopupDataHelper.getInstance().setWaitShowMessage(message);
							}
							//取到第一条未显示过的消息就退出循环
							break;
						}
						// The waiting message is reset for each request. A special
						// message is chosen only when no message is waiting from this
						// request.
						if (!specialMessage.isEmpty() && PopupDataHelper.getInstance().getWaitShowMessage() == null) {
							//随机选取一条特殊消息
							PopupMessage randomMessage = specialMessage.get(new Random().nextInt(specialMessage.size()));
							PopupDataHelper.getInstance().setWaitShowMessage(randomMessage);
						}
						// The waiting message needs an image URL to go through the download.
						// Otherwise it goes straight to the checks. After the download, the local
						// path is set so that the cached-file check in checkShowTime can pass.
						if (PopupDataHelper.getInstance().getWaitShowMessage() != null && !Utils.isStringEmpty(PopupDataHelper.getInstance().getWaitShowMessage().getImgUrl())) {
							String imgUrl = PopupDataHelper.getInstance().getWaitShowMessage().getImgUrl();
							GetResourcesObserver getResourcesCallBakc = new GetResourcesObserver() {
								@Override
								public void onResourcesCompleted(String realPath, CompletedResource completedResourse) {
									//获取到了图片文件，调用显示接口
									String road = completedResourse.getCompleteFile().getAbsolutePath();
									// The downloaded file path is stored on whatever message
									// PopupDataHelper holds as waiting when this callback runs.
									PopupDataHelper.getInstance().getWaitShowMessage().setLocalPath(road);
									showPopupWindow(lintener);
								}

								// On a download failure nothing is shown. The waiting message
								// stays set until the next request resets it.
								@Override
								public void onResourcesError(String url, StatusMessage statusMessage) {
									//获取失败啥也不干
								}

								@Override
								public void onProgress(int totalSize, String filePath) {

								}
							};
							CacheResource.getInstance().getCacheResource(getResourcesCallBakc, imgUrl);
						} else {
							//直接显示
							showPopupWindow(lintener);
						}
					}
                }

                @Override
                public void onApiError(NetworkError error) {

                }

            };
            PopupRequest<PopupApiParameter, PopupApiResponseData> request = new PopupRequest<PopupApiParameter, PopupApiResponseData>(responseListener);
            PopupApiParameter popupApiParameter = new PopupApiParameter();
            // The parameters are signed by PopupApiParameter, and the response comes back through
            // responseListener after PopupDataParse.
            request.request(popupApiParameter, true, HttpUtils.HttpMethod.HTTP_METHOD_GET);
        }
    }

    /**
     * The message is saved before the listener is called, so the listener receives it with status
     * true, the id prefixed by the uid and the current show time.
     */
    public void showPopupWindow(OnPopupCallbackLintener lintener) {
        if (checkShowTime()) {
            PopupDataHelper.getInstance().saveShowPopupMessage();
            if (lintener != null) {
                lintener.callbackMessage(PopupDataHelper.getInstance().getWaitShowMessage());
            }
        }
    }

    /**
     * Both kinds of message must be strictly between start and end, and must either have no image
     * URL or have a local path pointing to a file that exists. A special message also needs
     * showTimeOverflow, which is three days since its last show. A normal message needs status to
     * still be false.
     */
    private boolean checkShowTime() {
        PopupMessage waitShowMessage = PopupDataHelper.getInstance().getWaitShowMessage();
        if (waitShowMessage == null) {
            return false;
        }else{
            long current = System.currentTimeMillis();
            if (waitShowMessage.isSpecial()) {
                //校验（在有效时间段内 距上次显示超过三天 无图片或图片已缓存到本地）
                if (current > waitShowMessage.getStart() && current < waitShowMessage.getEnd() && waitShowMessage.showTimeOverflow() && (Utils.isStringEmpty(waitShowMessage.getImgUrl()) || !Utils.isStringEmpty(waitShowMessage.getLocalPath()) && new File(waitShowMessage.getLocalPath()).exists())) {
                    return true;
                }
            }else{
                //校验（在有效时间段内 未显示过 无图片或图片已缓存到本地）
                if (current > waitShowMessage.getStart() && current < waitShowMessage.getEnd() && !waitShowMessage.isStatus() && (Utils.isStringEmpty(waitShowMessage.getImgUrl()) || !Utils.isStringEmpty(waitShowMessage.getLocalPath()) && new File(waitShowMessage.getLocalPath()).exists())) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Called only after a successful checkShowTime and save, with the message that was just
     * recorded.
     */
    public interface OnPopupCallbackLintener {
        void callbackMessage(PopupMessage message);
    }

}
