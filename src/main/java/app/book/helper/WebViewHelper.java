package app.book.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.jalrorix.tools.PageRouter;

import diyi.book.bean.PagesDTO;

/**
 * Opens the web pages that page controls point at ("外部调用" controls whose object is no app
 * command).
 */
public final class WebViewHelper {
    private final Activity activity;

    public WebViewHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Opens the control's web link; a control without one opens its object id, which then holds
     * the address.
     */
    public void openControl(PagesDTO.ControlInfoBean controlInfo) {
        if (activity == null || controlInfo == null) {
            return;
        }
        String url = controlInfo.getDetail("WEB链接");
        if (TextUtils.isEmpty(url)) {
            url = controlInfo.getDetail("对象ID");
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        PageRouter.openWebForResult(url, 1111, activity, true, true);
    }
}
