/*
 * Shows saved login accounts in a drop-down PopupWindow whose list stops growing at 250 dp and
 * then scrolls. The constructor inflates the layout and wires the adapter, which also receives the
 * listener so that rows can report removals. showAtAnchor places the popup below a view, and
 * tapping a row dismisses the popup and reports the selection through the same listener.
 */
package com.Vellavio.mobile.homework.main.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.Vellavio.mobile.homework.library.manager.LoginAccountInfoManager;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.adapter.LoginAccountAdapter;
import com.Vellavio.mobile.homework.main.view.MaxHeightListView;

import java.util.List;

public class LoginAccountPopup implements AdapterView.OnItemClickListener {
    private View contentView;
    private PopupWindow popupWindow;
    private MaxHeightListView listView;
    private LoginAccountSelectListener listener;
    private LoginAccountAdapter accountAdapter;
    private Context context;

    public LoginAccountPopup(Context context, List<LoginAccountInfoManager.LoginAccountInfo> accountList, int width, LoginAccountSelectListener listener) {
        this.context = context;
        this.listener = listener;
        contentView = LayoutInflater.from(context).inflate(R.layout.main_login_account_list_popup, null, false);
        popupWindow = new PopupWindow(contentView, width, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // A non-null background drawable, even an empty one, lets the focusable popup be dismissed
        // by touches outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(this.context.getResources(),(Bitmap)null));
        listView = (MaxHeightListView) contentView.findViewById(R.id.main_login_account_list_view);

        // At density 2.0 the cap is 500 px, and rows beyond what fits scroll inside the list.
        listView.setmMaxHeight(dpToPx(250));
        accountAdapter = new LoginAccountAdapter(context, accountList, listener);
        listView.setAdapter(accountAdapter);
        listView.setOnItemClickListener(this);
    }

    public void showAtAnchor(View anchor, int offsetX, int offsetY) {
        if (null != popupWindow) {
            popupWindow.showAsDropDown(anchor, offsetX, offsetY);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LoginAccountInfoManager.LoginAccountInfo account = accountAdapter.getAccount(position);
        // When the adapter has no account at that position or no listener was given, the tap is
        // ignored and the popup stays open.
        if (null != listener && null != account) {
            popupWindow.dismiss();
            listener.onAccountSelected(account);
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void setOnDismissListener(final PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    /**
     * The product is truncated toward zero: 250 dp at density 1.5 is 375 px, and 3 dp at 1.5 gives
     * 4.5, which is returned as 4.
     */
    public int dpToPx(int dp) {
        float density = this.context.getResources().getDisplayMetrics().density;
        int px = (int)(dp * density);
        return px;
    }

    public interface LoginAccountSelectListener {
        /**
         * 选择了登录账号
         */
        void onAccountSelected(LoginAccountInfoManager.LoginAccountInfo account);

        /**
         * 删除了登录账号
         */
        void onAccountRemoved(LoginAccountInfoManager.LoginAccountInfo account);
    }
}
