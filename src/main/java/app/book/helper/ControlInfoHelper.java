/*
 * Routes a tap on a page control in a click-to-read book to the action named by the control's
 * "控制类型" detail. handleControlInfo drops a tap when the control has no type, when the tap is too
 * fast, when checkVersionLimit blocks it, or when a paid-status gate on activity.mController stops
 * it. A tap that passes is stored in currentControl and then handled by a switch that opens web
 * pages, starts recitation or reading evaluation, plays a video, posts EventBus events or calls
 * handleEnergyClick. Many branches first fill a tracking params map and call EventTracker.
 * Branches gated by controller.checkAccess do their work inside AccessChecker.Callback, so URL
 * building and page opening happen only in onAccessGranted, and onAccessDenied forwards to
 * controller.handleAccessDenied.
 */
package app.book.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.brirafen.tools.utils.CommonLogger;
import com.brirafen.tools.utils.Logger;
import com.melvonix.listenbook.floatView.ListenBookFloatViewController;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.jalrorix.commonlib.event.ActionEvent;
import com.jalrorix.tools.EventTracker;
import com.jalrorix.tools.PageRouter;
import com.jalrorix.tools.WebRouter;
import com.jalrorix.util.NToast;
import com.jalrorix.util.Utils;

import diyi.book.bean.DYBookBuyType;
import diyi.book.bean.PagesDTO;
import diyi.book.componnet.DyTitleBaseComponent;
import diyi.book.controller.DyBaseClickReadController;
import diyi.book.views.DyComponentClickReadActivity;

import java.util.HashMap;

import jalrorix.booksdk.AccessChecker;
import jalrorix.booksdk.ClickTracker;
import jalrorix.booksdk.event.NewClickRefreshEvent;
import jalrorix.sdk.SDKController;

import org.greenrobot.eventbus.EventBus;

/**
 * 处理控制类型的点击事件
 */
public final class ControlInfoHelper {

    /**
     * Used only as the context argument of ClickTracker.trackClick and to get the base URL in
     * handleEnergyClick. It is set once, in the constructor.
     */
    final Context context;
    /**
     * Every branch action goes through this controller. The separate activity.mController is read
     * only by the paid-status gate, for its play state and its purchase type.
     */
    final DyBaseClickReadController controller;

    /**
     * May be null. When it is, the paid-status gate in handleControlInfo is skipped. It is also
     * the host passed to PageRouter.openWebForResult.
     */
    private DyComponentClickReadActivity activity;

    /**
     * Holds the last control that got past the early checks. Later branches read its isDone flag
     * and its link details from here rather than from the argument.
     */
    private PagesDTO.ControlInfoBean currentControl;

    /**
     * Only stores the three references and does no other work.
     */
    public ControlInfoHelper(Context context, DyBaseClickReadController controller, DyComponentClickReadActivity activity) {
        this.context = context;
        this.controller = controller;
        this.activity = activity;
    }

    /**
     * The checks run in a fixed order: missing type, fast click, version limit, empty type, paid
     * gate. A return before currentControl is assigned leaves the previous control in place, so a
     * rejected tap never replaces it.
     */
    public final void handleControlInfo(DyTitleBaseComponent titleComponent, PagesDTO.ControlInfoBean controlInfo) {
        // 校验输入参数完整性与有效性
        if (controlInfo == null || controlInfo.getDetail("控制类型") == null) {
            // A control with no type detail is dropped before anything is logged.
            return;
        }
        Logger.d("MagicBookControlHelper", "control_type= " + controlInfo.toString());
        // Placed before the version check, so a rapid repeat tap neither shows the version dialog
        // again nor replaces currentControl.
        if (Utils.isFastClick()) {
            return;
        }
        // 1. 检查版本限制
        if (checkVersionLimit(controlInfo)) {
            // checkVersionLimit has already shown its own dialog when it returns true, so this
            // only stops processing.
            return;
        }

        // 2. 控制类型无效
        if (TextUtils.isEmpty(controlInfo.getDetail("控制类型"))) {
            return;
        }

        // 3. 保存当前控制信息
        currentControl = controlInfo;

        // 4. 处理付费状态（免费/收费）
        String controlType = controlInfo.getDetail("付费");
        // controlType holds the "付费" detail, not the control type. The gate applies only when the
        // activity exists, its controller is not playing, and the value is not exactly "免费". A
        // missing value therefore counts as not free, because TextUtils.equals(null, "免费") is
        // false. A paid value that matches neither rule below falls through to the switch.
        if (null != activity && !activity.mController.isPlaying
                && !TextUtils.equals("免费", controlType)) {
            // 4.1 会员付费，但不是专业版
            if (TextUtils.equals("会员付费", controlType)
                    && !DYBookBuyType.TYPE_DY_PRO.getValue().equals(activity.mController.getDyBuyEngieType())){
                // When no title component is passed, the tap is simply dropped without a limit
                // call. Inside this branch "会员付费" has already matched, so the ternary always
                // yields 2.
                if (titleComponent != null) {
                    CommonLogger.INSTANCE.ifExecute("titleComponent != null",
                            "titleComponent.experienceOut",
                            "handleControlInfo");
                    activity.mController.onPageLimitReached(
                            TextUtils.equals("会员付费", controlType) ? 2 : 3);
                }
                return;

            }
            // 4.2 跟随课本，且为体验版
            if (TextUtils.equals("跟随课本", controlType)
                    && DYBookBuyType.TYPE_DY_EXP.getValue().equals(activity.mController.getDyBuyEngieType())){
                // Example: "付费" is "跟随课本" and the purchase type equals TYPE_DY_EXP, so the limit
                // handler gets 2 and the tap ends. The same value on any other purchase type
                // continues.
                activity.mController.onPageLimitReached(2);
                return;

            }

        }
        // 5 朗读评测与朗读评价需要记录状态
        if (TextUtils.equals(controlInfo.getDetail("控制类型"), "朗读评测")
                || TextUtils.equals(controlInfo.getDetail("控制类型"), "朗读评价")) {
            // Runs before the switch, so the control's links are already resolved when the "朗读评测"
            // and "朗读评价" branches call setControlInfo.
            controller.getBookStatusHelper().resolveControlLinks(controlInfo);
        }
        // 6 获取样式
        String duibiPagePosition = controlInfo.getDetail("样式");
        // 7. 按控制类型分别处理
        switch (controlInfo.getDetail("控制类型")) {
            case "答案解析":
                // "样式" must be an integer string; any other text throws NumberFormatException from
                // parseInt. A value above 2 returns early. Example: "1" proceeds, "3" returns. An
                // empty value skips the whole branch, tracking included.
                if (!TextUtils.isEmpty(duibiPagePosition)) {
                    int pos = Integer.parseInt(duibiPagePosition);
                    if (pos > 2)
                        return;
                    // The second argument is true only when "付费" is exactly "免费".
                    controller.setAnswerSource("from_content", TextUtils.equals("免费", controlType));
                    controller.onControlClicked(controlInfo);
                    // The same five keys (button, page, control_type, chapter_name, book_id) are
                    // filled in most of the branches below, with only the button label changing.
                    HashMap<String, Object> params = EventTracker.createParams();
                    params.put("button", "答案解析");
                    params.put("page", controller.getEnginTypeName());
                    params.put("control_type", controlInfo.getDetail("控制类型"));
                    params.put("chapter_name", controller.getCurrentPage().unitSecond);
                    params.put("book_id", controller.getBookId());
                    EventTracker.report();
                }
                break;
            case "打印":
                if (!TextUtils.isEmpty(duibiPagePosition)) {
                    int pos = Integer.parseInt(duibiPagePosition);
                    if (pos > 2)
                        return;
                    controller.setAnswerSource("from_content", TextUtils.equals("免费", controlType));
                    // A result of -2 calls the limit handler with 3, and -1 leaves the page
                    // unchanged. Any other value is a page index: for example, 5 calls gotoPage(5,
                    // false).
                    int position = controller.getTargetPagePosition(controlInfo);
                    if (position == -2) {
                        controller.onPageLimitReached(3);
                    } else if (position != -1) {
                        controller.gotoPage(position, false);
                    }
                    HashMap<String, Object> params = EventTracker.createParams();
                    params.put("button", "打印");
                    params.put("page", controller.getEnginTypeName());
                    params.put("control_type", controlInfo.getDetail("控制类型"));
                    params.put("chapter_name", controller.getCurrentPage().unitSecond);
                    params.put("book_id", controller.getBookId());
                    EventTracker.report();
                }
                break;
            case "语音测评库":
                // Opens "WEB链接" with code 1111, while the practice branches below use 1112.
                PageRouter.openWebForResult(controlInfo.getDetail("WEB链接"), 1111, activity, true, true);
                break;
            case "遮盖背诵":
                // 隐藏听书悬浮窗
                ListenBookFloatViewController.getInstance().goneFloatView(controller.getContext());
                controller.startReciteControl(currentControl);
                HashMap<String, Object> params1 = EventTracker.createParams();
                params1.put("button", "背诵");
                params1.put("page", controller.getEnginTypeName());
                params1.put("control_type", controlInfo.getDetail("控制类型"));
                params1.put("chapter_name", controller.getCurrentPage().unitSecond);
                params1.put("book_id", controller.getBookId());
                EventTracker.report();
                break;
            case "遮盖背诵评价":
                ListenBookFloatViewController.getInstance().goneFloatView(controller.getContext());
                //如果遮盖背诵已经全部完成
                if (currentControl.isDone) {
                    controller.showReciteScore(currentControl);
                }
                break;
            case "朗读评测":
                // 隐藏听书悬浮窗
                ListenBookFloatViewController.getInstance().goneFloatView(controller.getContext());
                // Passes false as the done flag, whereas "朗读评价" passes currentControl.isDone.
                controller.setControlInfo(currentControl, false);
                HashMap<String, Object> params2 = EventTracker.createParams();
                params2.put("button", "朗读评测");
                params2.put("page", controller.getEnginTypeName());
                params2.put("control_type", controlInfo.getDetail("控制类型"));
                params2.put("chapter_name", controller.getCurrentPage().unitSecond);
                params2.put("book_id", controller.getBookId());
                EventTracker.report();
                break;
            case "朗读评价":
                // Finds the page control whose control_id, as a string, equals this control's
                // "关联交互点id". The finished state's track, follow and score ids are copied onto it
                // before setControlInfo is called with true. The inner break leaves only the for
                // loop. With no match, or when not done, nothing happens.
                for (PagesDTO.ControlInfoBean control_info : controller.getCurrentPage().control_info) {
                    if (TextUtils.equals("" + control_info.control_id, currentControl.getDetail("关联交互点id"))) {
                        if (currentControl.isDone) {
                            ListenBookFloatViewController.getInstance().goneFloatView(controller.getContext());
                            control_info.track_ids = currentControl.track_ids;
                            control_info.follow_control_id = currentControl.follow_control_id;
                            control_info.score_control_id = currentControl.score_control_id;
                            controller.setControlInfo(control_info, currentControl.isDone);
                            break;
                        }
                    }
                }

                break;
            case "嵌入视频":
                // Tracking is reported before the address is checked, so a tap with an empty video
                // address is still counted.
                HashMap<String, Object> params3 = EventTracker.createParams();
                params3.put("button", "视频播放");
                params3.put("page", controller.getEnginTypeName());
                params3.put("control_type", controlInfo.getDetail("控制类型"));
                params3.put("chapter_name", controller.getCurrentPage().unitSecond);
                params3.put("book_id", controller.getBookId());
                EventTracker.report();
                // An empty address shows a toast and skips both playback and the experience
                // record.
                if (TextUtils.isEmpty(controlInfo.getDetail("视频播放地址"))) {
                    NToast.show(controller.getContext(), "视频播放地址为空不能播放");
                } else {
                    playWkVideo(controlInfo);
                    // The experience record is saved only after playWkVideo has posted its event.
                    if (controller.getNeedShowExperience()) {
                        controller.getComponentStateManager().saveExperience("魔法小课堂");
                    }
                }

                break;
            case "跳转H5页面":
                // "对象ID" is used directly as the URL here. The tracking for this branch records
                // control_type "外部调用" and has no button key.
                WebRouter.openUrl(controlInfo.getDetail("对象ID"));
                HashMap<String, Object> params7 = EventTracker.createParams();
                params7.put("page", controller.getEnginTypeName());
                params7.put("control_type", "外部调用");
                params7.put("chapter_name", controller.getCurrentPage().unitSecond);
                params7.put("book_id", controller.getBookId());
                EventTracker.report();
                break;
            case "微课练习评价":
                HashMap<String, Object> params4 = EventTracker.createParams();
                params4.put("button", "点击跳转");
                params4.put("page", controller.getEnginTypeName());
                params4.put("control_type", controlInfo.getDetail("控制类型"));
                params4.put("chapter_name", controller.getCurrentPage().unitSecond);
                params4.put("book_id", controller.getBookId());
                EventTracker.report();
                // Matches the page control whose rel_object_id, as a string, equals this control's
                // "对象ID". The access check runs only when currentControl is not done. The break
                // after it means a single check per tap even if several controls match.
                for (PagesDTO.ControlInfoBean controlInfo2 : controller.getCurrentPage().control_info) {
                    if (TextUtils.equals("" + controlInfo2.rel_object_id, currentControl.getDetail("对象ID"))) {
                        if (!currentControl.isDone) {
                            controller.checkAccess(new AccessChecker.Callback() {
                                @Override
                                public void onAccessGranted() {
                                    // Tracking uses the tapped control, but the URL and credits
                                    // come from the matched controlInfo2.
                                    ClickTracker.getInstance().trackClick(context, controller.getBookId(), controlInfo.getDetail("控制类型"), "" + controlInfo.control_id);
                                    String url = controlInfo2.getDetail("WEB链接");
                                    if (TextUtils.isEmpty(url)) {
                                        controller.showToast("url链接配置为空");
                                        return;
                                    }
                                    String task = controlInfo2.getDetail("任务学分");
                                    String single = controlInfo2.getDetail("单次学分");
                                    // In Java && binds tighter than ||, so isFree is 1 when "付费"
                                    // is "免费", or when it is not "会员付费" and the book is purchased.
                                    // Example: "跟随课本" on a purchased book gives 1, and "会员付费"
                                    // always gives 0.
                                    int isFree = (controlInfo2.getDetail("付费").equals("免费") || !controlInfo2.getDetail("付费").equals("会员付费") && !controller.isNotPurchased()) ? 1 : 0;//1 免费  0 收费

                                    JsonObject extParam = new JsonObject(); //需要传的参数
                                    // "任务学分" and "单次学分" must be integer strings; otherwise
                                    // Integer.valueOf throws inside the callback.
                                    extParam.addProperty("total", Integer.valueOf(task));
                                    extParam.addProperty("single", Integer.valueOf(single));
                                    extParam.addProperty("is_free", Integer.valueOf(isFree));  //0 收费 1 免费
                                    extParam.addProperty("is_digital_media", 0);
                                    extParam.addProperty("book_id", controller.getBookId());
                                    extParam.addProperty("page_id", controller.getCurrentPage().id);
                                    extParam.addProperty("unit", "");
                                    extParam.addProperty("book_name", controller.getBookItem().item_title);
                                    // The JSON text is turned into bytes with the platform default
                                    // charset and Base64-encoded with the DEFAULT flags to form
                                    // the withEnergy value.
                                    String withParam = Base64.encodeToString(extParam.toString().getBytes(), Base64.DEFAULT);
                                    // A URL that already has a query gets "&". Example: "p?a=1"
                                    // becomes "p?a=1&withEnergy=…", and "p" becomes
                                    // "p?withEnergy=…".
                                    if (url.contains("?")) {
                                        url = url + "&withEnergy=" + withParam;
                                    } else {
                                        url = url + "?withEnergy=" + withParam;
                                    }
                                    // Code 1112 is shared with the "微课练习" and "题库练习" branch.
                                    PageRouter.openWebForResult(url, 1112, activity, true, true);
                                }

                                @Override
                                public void onAccessDenied() {
                                    // Runs the Callback's own denial handling first, then the
                                    // controller's handler.
                                    super.onAccessDenied();
                                    controller.handleAccessDenied();
                                }
                            });
                            break;
                        }
                    }
                }
                break;
            case "微课练习":
            case "题库练习":
                // Tracking is reported before the access check, so the tap is counted even when
                // access is denied.
                HashMap<String, Object> params5 = EventTracker.createParams();
                params5.put("button", "点击跳转");
                params5.put("page", controller.getEnginTypeName());
                params5.put("control_type", controlInfo.getDetail("控制类型"));
                params5.put("chapter_name", controller.getCurrentPage().unitSecond);
                params5.put("book_id", controller.getBookId());
                EventTracker.report();
                controller.checkAccess(new AccessChecker.Callback() {
                    @Override
                    public void onAccessGranted() {
                        ClickTracker.getInstance().trackClick(context, controller.getBookId(), controlInfo.getDetail("控制类型"), "" + controlInfo.control_id);
                        String url = controlInfo.getDetail("WEB链接");
                        // Even with no URL configured, the "课课练" experience record is saved before
                        // returning, just as on the success path.
                        if (TextUtils.isEmpty(url)) {
                            controller.showToast("url链接配置为空");
                            if (controller.getNeedShowExperience()) {
                                controller.getComponentStateManager().saveExperience("课课练");
                            }
                            return;
                        }
                        String task = controlInfo.getDetail("任务学分");
                        String single = controlInfo.getDetail("单次学分");
                        // Same isFree rule as the "微课练习评价" branch, but read from the tapped
                        // control itself.
                        int isFree = (controlInfo.getDetail("付费").equals("免费") || !controlInfo.getDetail("付费").equals("会员付费") && !controller.isNotPurchased()) ? 1 : 0;//1 免费  0 收费

                        JsonObject extParam = new JsonObject(); //需要传的参数
                        extParam.addProperty("total", Integer.valueOf(task));
                        extParam.addProperty("single", Integer.valueOf(single));
                        extParam.addProperty("is_free", Integer.valueOf(isFree));  //0 收费 1 免费
                        extParam.addProperty("is_digital_media", 0);
                        extParam.addProperty("book_id", controller.getBookId());
                        extParam.addProperty("page_id", controller.getCurrentPage().id);
                        extParam.addProperty("unit", "");
                        extParam.addProperty("book_name", controller.getBookItem().item_title);
                        String withParam = Base64.encodeToString(extParam.toString().getBytes(), Base64.DEFAULT);
                        if (url.contains("?")) {
                            url = url + "&withEnergy=" + withParam;
                        } else {
                            url = url + "?withEnergy=" + withParam;
                        }
                        PageRouter.openWebForResult(url, 1112, activity, true, true);
                        // 切换到课课练组件状态
                        if (controller.getNeedShowExperience()) {
                            controller.getComponentStateManager().saveExperience("课课练");
                        }
                    }

                    @Override
                    public void onAccessDenied() {
                        super.onAccessDenied();
                        controller.handleAccessDenied();
                    }
                });
                break;
            case "外部调用":
                HashMap<String, Object> params6 = EventTracker.createParams();
                params6.put("button", "点击跳转");
                params6.put("page", controller.getEnginTypeName());
                params6.put("control_type", "外部调用");
                params6.put("chapter_name", controller.getCurrentPage().unitSecond);
                params6.put("book_id", controller.getBookId());
                EventTracker.report();
                // The click is tracked before "对象ID" is inspected, so it counts whichever path
                // follows.
                ClickTracker.getInstance().trackClick(context, controller.getBookId(), controlInfo.getDetail("控制类型"), "" + controlInfo.control_id);
                // Copies the page's original width and height onto the control before it may be
                // passed to the web view helper.
                if (controller.getCurrentPage() != null) {
                    controlInfo.oriWidth = controller.getCurrentPage().oriWidth;
                    controlInfo.oriHeight = controller.getCurrentPage().oriHeight;
                }
                if (controlInfo == null) {
                    Logger.d("MagicBookControlHelper","controlInfo 为空");
                    return;
                }
                HashMap<String, String> control_detail = controlInfo.control_detail;
                if (control_detail == null) {
                    Logger.d("MagicBookControlHelper","control_detail 为空");
                    return;
                }
                // 检查对象ID字段
                String objectId = control_detail.get("对象ID");
                // "对象ID" counts as a command only when it is non-empty and contains "{", "}" and
                // "command". Parsing just checks that it is valid JSON, and the raw string is
                // posted as an ActionEvent. If parsing fails, the trace is printed and nothing is
                // posted or opened.
                if (!TextUtils.isEmpty(objectId) && objectId.contains("{") && objectId.contains("}") && objectId.contains("command")) {
                    try {
                        // 校验 JSON 格式
                        JsonParser.parseString(objectId);
                        // 发送事件
                        EventBus.getDefault().post(new ActionEvent(objectId));

                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    }
                } else{
                    // Any "对象ID" that does not look like a command, such as a plain link, is
                    // handed to the web view helper along with the whole control.
                    controller.getWebViewHelper().openControl(controlInfo);
                }
                break;
            case "砥翼注释点":
                // Only a NoteInfoBean shows a note; any other control of this type does nothing.
                if (currentControl instanceof PagesDTO.NoteInfoBean){
                    controller.showNote((PagesDTO.NoteInfoBean) currentControl);
                }
                break;
            case "口算大闯关":
                //口算大闯关
                controller.getComponentStateManager().saveExperience("口算大闯关");
                handleEnergyClick(controlInfo);
                break;
            case "口算大闯关PK":
                controller.getComponentStateManager().saveExperience("口算大闯关");
                handleEnergyClick(controlInfo);
                break;
            case "天天背单词":
                // The word-practice page opens only after access is granted. The experience record
                // is saved afterwards, and only when needed.
                controller.checkAccess(new AccessChecker.Callback() {
                    @Override
                    public void onAccessGranted() {
                        handleEnergyClick(controlInfo);
                        if (controller.getNeedShowExperience()) {
                            controller.getComponentStateManager().saveExperience("背单词");
                        }
                    }

                    @Override
                    public void onAccessDenied() {
                        super.onAccessDenied();
                        controller.handleAccessDenied();
                    }
                });
                break;
            case "天天背单词PK":
                controller.checkAccess(new AccessChecker.Callback() {
                    @Override
                    public void onAccessGranted() {
                        handleEnergyClick(controlInfo);

                        if (controller.getNeedShowExperience()) {
                            controller.getComponentStateManager().saveExperience("背单词");
                        }
                    }

                    @Override
                    public void onAccessDenied() {
                        super.onAccessDenied();
                        controller.handleAccessDenied();
                    }
                });
                break;
            case "记语文":
                // Neither "记语文" branch checks access or saves an experience record.
                handleEnergyClick(controlInfo);
                break;
            case "记语文PK":
                handleEnergyClick(controlInfo);
                break;
        }
    }

    /**
     * 播放微课视频
     * @param controlInfo
     */
    private void playWkVideo(PagesDTO.ControlInfoBean controlInfo) {
        // Calls the four controller methods in this order, then posts a NewClickRefreshEvent with
        // the current position, the tag "play_wk_video" and the control. The method plays nothing
        // itself; it only posts the event.
        controller.onPageReloaded();
        controller.onBookPaused();
        controller.onPageShown();
        controller.onBookClosed();
        Logger.d("播放微课视频: "+controlInfo.getDetail("视频播放地址"));
        EventBus.getDefault().post(new NewClickRefreshEvent(controller.getCurrentPosition(), "play_wk_video", controlInfo));
        return;

    }

    // 统一处理能量点击事件
    final void handleEnergyClick(PagesDTO.ControlInfoBean controlInfo) {
        // Shared by the oral-math, word and "记语文" branches. It reports tracking, calls
        // Utils.beforeJump, tracks the click, and opens the exercise page. It then asks the energy
        // helper for the user behavior of this control's type and "内容类型" and passes that behavior
        // to getShengyuEnergy.
        HashMap<String, Object> params = EventTracker.createParams();
        params.put("button", "点击跳转");
        params.put("page", controller.getEnginTypeName());
        params.put("control_type", controlInfo.getDetail("控制类型"));
        params.put("chapter_name", controller.getCurrentPage().unitSecond);
        params.put("book_id", controller.getBookId());
        EventTracker.report();
        Utils.beforeJump();
        // The URL pattern is filled in order with the base URL, the current page id, this
        // control's "对象ID" and the book id.
        ClickTracker.getInstance().trackClick(context, controller.getBookId(), controlInfo.getDetail("控制类型"), "" + controlInfo.control_id);
        // 拼接练习地址
        WebRouter.openUrl(Utils.format("%s/vocab/magic_exercises?page_id=%d&milesson_item_id=%s&book_id=%s",
                Utils.getBaseUrl(context),
                controller.getCurrentPage().id,
                controlInfo.getDetail("对象ID"),
                controller.getBookId()));

        // 处理能量信息
        if (controller.getEnergyHelper().controlInfoEnergyMap.containsKey(controlInfo.getDetail("关联交互点id"))) {
            controller.getEnergyHelper().controlInfoEnergyMap.get(controlInfo.getDetail("关联交互点id")).intValue();
        }

        if (controlInfo == null) {
            controlInfo = controller.getCurrentClickControlInfo();
        }
        // The behavior string comes from the control's control_type together with its "内容类型"
        // detail.
        String behavior = controller.getEnergyHelper().getUserBehavior(controlInfo.control_type, controlInfo.getDetail("内容类型"));
        controller.getEnergyHelper().getShengyuEnergy(behavior);
    }

    /**
     * 检查版本限制
     * @param controlInfo
     * @return true表示不允许继续，false表示通过
     */
    public final boolean checkVersionLimit(PagesDTO.ControlInfoBean controlInfo) {
        int mainVersion = SDKController.MAIN_VERSION;
        // A control without app_ver_limit passes. diyi_android_ver_limit must be an integer
        // string. A limit above MAIN_VERSION blocks the control, and an equal limit passes. For
        // example, with a limit of 120 and MAIN_VERSION 118 the dialog shows and true is returned.
        if (controlInfo.app_ver_limit != null && Integer.parseInt(controlInfo.app_ver_limit.diyi_android_ver_limit) > mainVersion) {
            // The dialog only informs the user. Its confirm action is onDialogConfirm, and true is
            // returned whatever the user does.
            controller.showDialog2("温馨提示", "该功能技术哥哥还在开发中，敬请期待！", "知道了", view -> onDialogConfirm(view));

            return true;
        }
        return false;
    }

    /**
     * Has no body, so confirming the version dialog runs no extra action here.
     */
    private static void onDialogConfirm(View v) {
    }
}
