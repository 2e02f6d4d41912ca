/*
 * Logs in with the store account through AppRunner: a wrong password keeps the login screen and
 * shows the server's message, and the right one reaches HomeActivity with the store's user name
 * set.
 */
package com.dorvolio.doucitybusiness.main.activity.login;

import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.core.util.SpUtils;
import com.dorvolio.doucitybusiness.main.activity.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void theStoreAccountLogsInToHomeAndAWrongPasswordShowsTheServersMessage() {
        AppRunner app = AppRunner.fresh();
        // With USER_START saved as true, launching lands on LoginActivity, as the next line
        // checks.
        SpUtils.putBoolean(MyApplication.getContext(), "USER_START", true);
        assertTrue(app.launch() instanceof LoginActivity);

        app.logIn("wrong");
        app.waitForToast("账号或密码错误");
        // The failed login leaves the login screen current.
        assertTrue(app.settle() instanceof LoginActivity);

        app.logIn("123456");
        assertTrue(app.waitFor(HomeActivity.class) instanceof HomeActivity);
        // After login the store's user name comes from the server's answer.
        assertEquals("shop001", MyApplication.getBusinessStore.getUserName());
    }
}
