/*
 * A web view fragment that handles the JavaScript command close_practice_feedback_dialog. It first
 * notifies the optional close listener, then reads the message's data object and takes position_id
 * from it, defaulting to 0. Next it converts the same object to BindPracticeFeedbackInfo. It posts
 * that result on the default EventBus twice: first as a NewClickRefreshEvent, then as a
 * PracticeFeedbackEvent, each under its own event name.
 */
package core.book.fragment;

import com.brirafen.tools.utils.GsonUtil;
import com.google.gson.JsonObject;
import com.jalrorix.commonlib.fragment.AbsWebViewFragment;
import com.jalrorix.commonlib.jsbridge.JSCommand;
import com.jalrorix.commonlib.jsbridge.JSMessage;
import com.jalrorix.commonlib.model.BindPracticeFeedbackInfo;
import com.jalrorix.util.CommonLogger;

import core.book.listener.PracticeFeedbackCloseListener;
import core.book.makepaper.event.PracticeFeedbackEvent;

import jalrorix.booksdk.event.NewClickRefreshEvent;

import org.greenrobot.eventbus.EventBus;

public class PracticeFeedbackFragment extends AbsWebViewFragment {

    public PracticeFeedbackCloseListener feedbackListener;

    @JSCommand(command = "close_practice_feedback_dialog")
    public void closePracticeFeedbackDialog(@JSMessage JsonObject data) {
        CommonLogger.INSTANCE.functionEnter("===>closePracticeFeedbackDialog");
        // The listener runs before any parsing, so it is notified even if reading the payload
        // later throws.
        if (null != feedbackListener) feedbackListener.closePracticeFeedbackDialog();
        JsonObject jsonObject = new JsonObject();
        // Without a data key, the empty object is kept, so position_id stays 0 and the info bean
        // is converted from an empty object.
        if (data.has("data")) {
            // getAsJsonObject throws if data holds anything other than a JSON object.
            jsonObject = data.get("data").getAsJsonObject();
        }
        int position_id = 0;
        if (jsonObject.has("position_id")) {
            // getAsInt fails when the value cannot be read as a number.
            position_id = jsonObject.get("position_id").getAsInt();
        }
        BindPracticeFeedbackInfo feedbackInfo = GsonUtil.changeGsonToBean(jsonObject, BindPracticeFeedbackInfo.class);

        EventBus.getDefault().post(new NewClickRefreshEvent(position_id, "practice_feedback_dialog_close", feedbackInfo));

        EventBus.getDefault().post(new PracticeFeedbackEvent(position_id, "mp_practice_feedback_dialog_close", feedbackInfo));

    }
}
