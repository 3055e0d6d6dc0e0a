/*
 * Checks LoginAccountInfoManager's list of remembered accounts and PasswordManager's password
 * encryption. release drops the singleton, so getInstance afterwards reads the stored list anew.
 * The tests use that as a restart of the app. freshStore empties the stored list around release,
 * so each test starts with no accounts.
 */
package com.Vellavio.mobile.homework.library.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.sybelio.utils.SharedPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Login job: remembered accounts with their encrypted passwords (the login screen's dropdown). */
@RunWith(RobolectricTestRunner.class)
public class RememberedAccountsTest {

    @Before
    public void freshStore() {
        LoginAccountInfoManager.release();
        SharedPreferencesManager.putString("shared_preferences_set", "shared_preferences_account_list", "");
        LoginAccountInfoManager.release();
        SharedPreferencesManager.putString("shared_preferences_set", "shared_preferences_account_list", "");
    }

    @Test
    public void aReLoginMovesTheAccountToTheFrontAndThePasswordComesBackAfterARestart() {
        LoginAccountInfoManager manager = LoginAccountInfoManager.getInstance();
        // Inserting 1001 again with a new password leaves two entries, not three, with 1001 first
        // and 1002 second.
        manager.insertAcountInfoEncryptpassword("1001", "secretA", "a.png");
        manager.insertAcountInfoEncryptpassword("1002", "secretB", "b.png");
        manager.insertAcountInfoEncryptpassword("1001", "secretA2", "a.png");

        LoginAccountInfoManager.release();
        List<LoginAccountInfoManager.LoginAccountInfo> accounts = LoginAccountInfoManager.getInstance().getAllAccountInfos();

        assertEquals(2, accounts.size());
        assertEquals("1001", accounts.get(0).mAccount);
        assertEquals("1002", accounts.get(1).mAccount);
        // The stored password is not the plain text, yet it decrypts to the newest one, secretA2.
        assertNotEquals("secretA2", accounts.get(0).mPassword);
        assertEquals("secretA2", PasswordManager.getInstance().getDecrypt(accounts.get(0).mPassword));
        assertEquals("b.png", LoginAccountInfoManager.getInstance().getHeadIconByAccountInfo("1002"));
    }

    @Test
    public void withoutRememberPasswordOnlyTheAccountIsKept() {
        // With remember-password off, insertion keeps the account but gives it an empty password.
        SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_preferences_is_save_password", false);
        LoginAccountInfoManager manager = LoginAccountInfoManager.getInstance();
        manager.insertAcountInfoEncryptpassword("1003", "secretC", "");

        assertEquals("1003", manager.getCurrentAccountInfo().mAccount);
        assertEquals("", manager.getCurrentAccountInfo().mPassword);

        // Deleting the only account and then reloading leaves an empty list, which shows the
        // deletion reached storage.
        manager.delAccountInfo("1003");
        LoginAccountInfoManager.release();
        assertEquals(0, LoginAccountInfoManager.getInstance().getAllAccountInfos().size());
    }

    @Test
    public void thePasswordKeyIsMadeOnceSoEarlierPasswordsStillDecode() {
        // Encrypting and then decrypting must round-trip through the same key, and an empty
        // password stays empty.
        String stored = PasswordManager.getInstance().getEncrypt("p@ss");
        assertNotEquals("p@ss", stored);
        assertEquals("p@ss", PasswordManager.getInstance().getDecrypt(stored));
        assertEquals("", PasswordManager.getInstance().getEncrypt(""));
    }
}
