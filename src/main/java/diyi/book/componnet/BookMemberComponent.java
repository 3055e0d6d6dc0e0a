/*
 * Shows a member-purchase panel for a book order and routes its buy button. A click on the bound
 * button reads the order's buy-button action. A "member_open" command is turned into a Data model
 * built from the action's alertinfo and passed to a BookMemberOpenDetail panel, while
 * "get_buy_tips" and other commands go to the click-read controller. The listener given to the
 * panel reopens the book after a successful membership opening and forwards show and hide changes
 * to the controller. release stops the panel's animation and subscription and detaches the overlay
 * view; bindClick must be called before clicks reach the handler.
 */
package diyi.book.componnet;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.brirafen.tools.utils.LOG;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalrorix.commonlib.component.BookMemberOpenDetail;
import com.jalrorix.commonlib.model.Data;
import com.jalrorix.tools.ActivityHelper;
import com.jalrorix.util.Utils;

import diyi.book.controller.DyBaseClickReadController;
import diyi.book.views.DyComponentClickReadActivity;

import java.util.Arrays;

import jalrorix.booksdk.BookSdkManager;
import jalrorix.booksdk.bean.BookMagicInfo;
import jalrorix.booksdk.bean.MemberAlertInfo;

public final class BookMemberComponent {
    View overlayView;
    public BookMemberOpenDetail openDetail;
    private ViewGroup parentView;
    DyBookOrderFloatFragment orderFragment;
    private Context context;
    public DyBaseClickReadController clickReadController;
    private BookMagicInfo.OrderInfoBean orderInfo;
    private Data memberData;

    public BookMemberComponent(DyBookOrderFloatFragment orderFragment,
            ViewGroup parentView,
            Context context,
            DyBaseClickReadController clickReadController,
            BookMagicInfo.OrderInfoBean orderInfo) {
        this.orderFragment = orderFragment;
        this.context = context;
        this.clickReadController = clickReadController;
        this.orderInfo = orderInfo;
        this.parentView = parentView;

        // The bottom gap is the navigation bar height, clamped to at least 0, and applies only
        // when the top activity has a navigation bar and is not a DyComponentClickReadActivity.
        // For example, a 48px bar gives 48, while the same bar inside DyComponentClickReadActivity
        // gives 0.
        Activity activity = ActivityHelper.getTopActivity();
        int gestureSpace =
                Utils.hasNavigationBar(activity) && !(activity instanceof DyComponentClickReadActivity) ? Math.max(
                        Utils.getNavigationBarHeight(context), 0) : 0;
        // openDetailListener is declared below, but as a field initializer it is assigned before
        // this constructor body runs, so the panel receives a non-null listener.
        openDetail = new BookMemberOpenDetail(parentView, context, openDetailListener, gestureSpace);
    }

    public final void bindClick(View buyButton) {
        buyButton.setOnClickListener(this::handleBuyClick);
    }

    /**
     * Callbacks from the member panel reach the book through orderFragment and the reading state
     * through clickReadController.
     */
    public final BookMemberOpenDetail.MemberOpenListener openDetailListener =
            new BookMemberOpenDetail.MemberOpenListener() {
        @Override
        public void onMemberOpenSuccess() {
            if (orderFragment != null) {
                if (orderFragment.prepareHandler != null) {
                    // Resets the prepare handler's URL before the book is opened again by the
                    // fragment's bookId.
                    orderFragment.prepareHandler.setPrepareUrl("");
                }
                BookSdkManager.getInstance()
                        .openBook(orderFragment.getActivity(), "",
                                orderFragment.bookId,
                                "", "");
            }
            // Runs even when orderFragment is null, so the panel's animation and subscription are
            // stopped after every success.
            release();
        }

        @Override
        public void onHide(boolean show) {
            new StringBuilder().append(show);
            if (BookMemberComponent.this.clickReadController != null) {
                new StringBuilder().append(show);
                // The controller is told a dialog is showing when show is false, and the reverse,
                // so handleBuyClick's onHide(false) call reports a dialog as showing.
                clickReadController.onDialogShowing(!show);
            }
        }
    };

    /**
     * Builds the data for the member panel and always ends by showing it, even after release. Data
     * stays null when the order or its alert info is missing, or when the command is not
     * "member_open".
     */
    private void handleBuyClick(View v) {
        boolean hidden = false;
        openDetailListener.onHide(false);
        BookMemberOpenDetail memberOpenDetail = openDetail;
        if (clickReadController != null) {
            // hidden is passed to showDetail and is true only when a controller exists and asks
            // for the float view to be hidden.
            if (clickReadController.shouldHideFloatView()) {
                hidden = true;
            }
        }
        Data data = null;
        // A model already built from alert info (from == 2) is reused, so the order's JSON is
        // parsed only on the first successful click.
        if (memberData != null && memberData.from == 2) {
            data = memberData;
        } else {
            if (orderInfo == null) {
                LOG.e("BookMemberComponent", "bookOrder is null");
                release();
            } else {
                JsonObject action = orderInfo.buy_button.action;
                // A missing command becomes empty; then nothing is dispatched and the panel is
                // shown with null data.
                String command = action.has("command") ? action.get("command").getAsString() : "";
                if (!command.isEmpty()) {
                    if (command.equals("member_open")) {
                        MemberAlertInfo memberAlertInfo = null;
                        if (action.has("alertinfo")) {
                            JsonObject alertinfoJsonObj = action.getAsJsonObject("alertinfo");
                            memberAlertInfo = new Gson().fromJson(alertinfoJsonObj, MemberAlertInfo.class);
                        }
                        if (memberAlertInfo == null) {
                            LOG.e("BookMemberComponent", "memberAlertInfo is null");
                            release();
                        } else {
                            memberData = new Data();
                            memberData.subTitle = memberAlertInfo.listtitle;
                            memberData.items = Arrays.asList(memberAlertInfo.list);
                            memberData.agreeTitle = memberAlertInfo.agreebutton.title;
                            JsonObject openButtonAction = memberAlertInfo.openbutton.action;
                            memberData.openTitle = memberAlertInfo.openbutton.title;
                            memberData.title = memberAlertInfo.title;
                            // The tracking event is wrapped in a new object under the same
                            // "tga_event" key before it is kept on the model.
                            if (action.has("tga_event")) {
                                JsonObject tgaAction = action.get("tga_event").getAsJsonObject();
                                if (tgaAction != null) {
                                    JsonObject jsonObject = new JsonObject();
                                    jsonObject.add("tga_event", tgaAction);
                                    memberData.tgaAction = jsonObject;
                                }
                            }
                            if (openButtonAction.has("openurl")) {
                                memberData.openUrl = openButtonAction.get("openurl").getAsString();
                            }
                            // Marks the model as built here, which is what the cache check at the
                            // top of this method looks for.
                            memberData.from = 2;
                            data = memberData;
                        }
                    } else {
                        // Buy tips are reported to the controller as a page limit with the value
                        // 2; any other command is handed to the controller with the whole action
                        // object.
                        if (TextUtils.equals(command, "get_buy_tips")) {
                            clickReadController.onPageLimitReached(2);
                        } else clickReadController.handleAction(action);
                    }
                }
            }
        }
        memberOpenDetail.showDetail(hidden, data);
    }

    /**
     * The animator is cancelled only while it is running, and the subscription only while it is
     * not yet disposed; each is nulled after being stopped.
     */
    public final void release() {
        //释放
        if (openDetail != null) {
            if (openDetail.animatorSet != null && openDetail.animatorSet.isRunning()) {
                openDetail.animatorSet.cancel();
                openDetail.animatorSet = null;
            }
            if (openDetail.disposable != null && !openDetail.disposable.isDisposed()) {
                openDetail.disposable.dispose();
                openDetail.disposable = null;
            }
        }
        if (overlayView != null) {
            // The overlay is removed and cleared only while it is still attached; a detached
            // overlay stays referenced.
            if (overlayView.getParent() != null) {
                parentView.removeView(overlayView);
                overlayView = null;
            }
        }
    }
}
