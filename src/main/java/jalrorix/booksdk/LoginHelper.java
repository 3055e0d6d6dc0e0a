/*
 * Waits for one login outcome through EventBus and passes it to a LoginCallback. The constructor
 * registers the helper, and the first LoginStatusEvent or LoginCancelEvent, delivered on the main
 * thread, calls the callback and then unregisters. Any later events are ignored.
 * LoginCallbackAdapter turns the boolean result into a required onLoggedIn and an optional
 * onLoginFailed.
 */
package jalrorix.booksdk;

import android.util.Log;

import com.jalrorix.commonlib.event.LoginCancelEvent;
import com.jalrorix.commonlib.event.LoginStatusEvent;
import com.jalrorix.util.LogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 监听登录结果和取消登录事件，回调一次后注销
 */
public final class LoginHelper {
    final String TAG = "wzp-loginHelper";
    LoginCallback callback;

    public LoginHelper(LoginCallback callback) {
        LogHelper.logMessage(TAG, Log.VERBOSE, "LoginLayer 构造器");
        // The guard keeps a repeated registration from throwing. Each new helper is its own
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.callback = callback;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void handleLoginEvent(LoginStatusEvent event) {
        LogHelper.logMessage(TAG, Log.VERBOSE, "handleLoginEvent 登录成功：" + event.isLogin);
        if (null != callback) {
            callback.onLoginResult(event.isLogin);
        }
        // Unregistering after the first event means this helper reports exactly one outcome.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void handleCancelEvent(LoginCancelEvent loginCancelEvent) {
        LogHelper.logMessage(TAG, Log.VERBOSE, "handleCancelEvent取消登录");
        if (null != callback) {
            callback.onCancel();
        }
        EventBus.getDefault().unregister(this);
    }

    public interface LoginCallback {
        /**
         * 登录结果
         *
         * @param result 是否登录成功
         */
        void onLoginResult(boolean result);

        /** 用户取消登录的回调 */
        void onCancel();
    }

    /**
     * onCancel is final and empty, so subclasses cannot react to a cancel through this adapter.
     */
    public static abstract class LoginCallbackAdapter implements LoginCallback {
        @Override
        public final void onLoginResult(boolean result) {
            if (result) {
                onLoggedIn();
            } else {
                onLoginFailed();
            }
        }

        public abstract void onLoggedIn();

        /**
         * Does nothing by default. Override it to handle a failed login.
         */
        public void onLoginFailed(){

        }

        @Override
        public final void onCancel() {
        }
    }
}
