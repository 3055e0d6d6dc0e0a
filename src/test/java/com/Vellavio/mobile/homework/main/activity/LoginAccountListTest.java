/*
 * One Robolectric test for the remembered-account list on the log-in screen. Two accounts are
 * stored with password saving turned on. The login screen is opened, its account popup is shown,
 * and a row is picked. The test then checks that the account field and the password field now both
 * show the picked account.
 */
package com.Vellavio.mobile.homework.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.Vellavio.mobile.homework.library.manager.LoginAccountInfoManager;
import com.Vellavio.mobile.homework.main.R;
import com.sybelio.utils.SharedPreferencesManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Remembered accounts on the log-in screen: picking one fills in its own password. */
@RunWith(RobolectricTestRunner.class)
public class LoginAccountListTest {

    @Test
    public void pickingASavedAccountFillsInItsOwnPassword() {
        // The manager is released before the inserts, so the two accounts are added after a
        // release.
        LoginAccountInfoManager.release();
        // Password saving is turned on, and with it the screen is expected to prefill a stored
        // password.
        SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_preferences_is_save_password", true);
        LoginAccountInfoManager.getInstance().insertAcountInfoEncryptpassword("1001", "secretA", "");
        LoginAccountInfoManager.getInstance().insertAcountInfoEncryptpassword("1002", "secretB", "");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText account = login.findViewById(R.id.main_login_edit_account);
        EditText password = login.findViewById(R.id.main_login_edit_pwd);
        // The account inserted last, 1002, is prefilled on open, so its password secretB shows.
        assertEquals("secretB", password.getText().toString());
        login.findViewById(R.id.main_login_list_show_btn).performClick();
        // The main looper is advanced by one second, so delayed work from opening the list runs
        // before the popup is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.main_login_account_list_view);
        // Position 1 is clicked with a null view, and it is expected to hold 1001, the account
        // inserted first.
        list.performItemClick(null, 1, 0);

        assertEquals("1001", account.getText().toString());
        assertEquals("secretA", password.getText().toString());
    }
}
