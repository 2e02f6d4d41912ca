/*
 * Checks that when the server no longer knows the session token, the next request from Home ends
 * on LoginActivity with the in-memory token and both saved user entries cleared.
 */
package com.dorvolio.doucitybusiness.main.http;

import android.app.Activity;

import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.util.SpUtils;
import com.dorvolio.doucitybusiness.main.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ErrorCodeTest {

    @Test
    public void anExpiredSessionLeadsToLoginWithTheSessionGone() {
        AppRunner app = AppRunner.fresh();
        Activity home = app.home();
        StubServer.shared().reset(); // the server forgets every token

        // Tapping this tab makes a request that the server now refuses because of the expired
        // session.
        home.findViewById(R.id.my_operation_linear).performClick();
        app.waitForToast("登录已过期，请重新登录");
        app.waitFor(LoginActivity.class);
        assertNull(MyApplication.mobileLogin.getToken());
        assertNull(SpUtils.getString(home, "USER_LOGIN_INFO", null));
        assertNull(SpUtils.getString(home, "USER_INFO_PERSONAL", null));
    }
}
