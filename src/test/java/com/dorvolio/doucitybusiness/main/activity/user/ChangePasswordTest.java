/*
 * Walks the change-password screen through each refusal: a missing old password, a missing new
 * one, a mismatched confirmation and a wrong old password. Each refusal is told by its own toast.
 * A correct change must then reopen Home as a new activity under a new login token.
 */
package com.dorvolio.doucitybusiness.main.activity.user;

import android.app.Activity;
import android.widget.EditText;

import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.main.activity.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    @Test
    public void theChecksRefuseAndANewPasswordLogsInAgain() {
        AppRunner app = AppRunner.fresh();
        Activity home = app.home();
        home.findViewById(R.id.my_operation_linear).performClick();
        home.findViewById(R.id.change_password_linear).performClick();
        Activity screen = app.waitFor(ChangePasswordActivity.class);

        confirm(app, screen, "", "654321", "654321", "请输入旧密码");
        confirm(app, screen, "123456", "", "", "请输入新密码");
        confirm(app, screen, "123456", "654321", "654320", "验证密码不一致");
        confirm(app, screen, "111111", "654321", "654321", "原密码错误");
        // After all four refusals the password screen must still be in front.
        assertTrue(app.settle() instanceof ChangePasswordActivity);

        // The token is read before the change so the new login can be shown to have replaced it.
        String oldToken = MyApplication.mobileLogin.getToken();
        confirm(app, screen, "123456", "654321", "654321", "修改成功");
        Activity again = app.waitFor(HomeActivity.class);
        assertNotSame(home, again);
        assertNotEquals(oldToken, MyApplication.mobileLogin.getToken());
    }

    /**
     * Fills the three fields, presses confirm and waits for the named toast; every field is
     * overwritten on each call, so the calls can follow each other on one screen in any order.
     */
    private static void confirm(AppRunner app, Activity screen, String old, String password, String verify, String toast) {
        ((EditText) screen.findViewById(R.id.old_password_edit)).setText(old);
        ((EditText) screen.findViewById(R.id.new_password_edit)).setText(password);
        ((EditText) screen.findViewById(R.id.verify_password_edit)).setText(verify);
        screen.findViewById(R.id.confirm_text).performClick();
        app.waitForToast(toast);
    }
}
