/*
 * Lets a signed-in user change the password: the three fields are checked in turn, then the old
 * and new passwords are posted to /mobile/updateStorePassword. finId looks up the views that
 * action then wires, so finId must run first, and both need the layout that onCreate sets. When
 * the server answers true, the cached login and store objects are replaced with fresh ones and the
 * saved entries under two keys are cleared. Every activity is then finished through
 * ActivityCollectorUtil with a bundle holding the user name and the new password. A false answer
 * or a failed request shows nothing and leaves the screen open.
 */
package com.dorvolio.doucitybusiness.main.activity.user;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.ActivityCollectorUtil;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.ui.MyToast;
import com.dorvolio.doucitybusiness.core.util.SpUtils;
import com.dorvolio.doucitybusiness.main.http.HTTPResult;
import com.dorvolio.doucitybusiness.main.http.MyService;
import com.dorvolio.doucitybusiness.main.http.model.GetBusinessStore;
import com.dorvolio.doucitybusiness.main.http.model.MobileLogin;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ChangePasswordActivity extends MyActivity implements View.OnClickListener {

    ImageView top_back_image;

    TextView top_title_text;

    TextView confirm_text;

    EditText old_password_edit, new_password_edit, verify_password_edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        setStatusBar(Color.parseColor("#FFFFFF"), false);
    }

    @Override
    protected void finId() {
        top_back_image = findViewById(R.id.top_back_image);
        top_title_text = findViewById(R.id.top_title_text);
        confirm_text = findViewById(R.id.confirm_text);
        old_password_edit = findViewById(R.id.old_password_edit);
        new_password_edit = findViewById(R.id.new_password_edit);
        verify_password_edit = findViewById(R.id.verify_password_edit);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("修改密码");
        confirm_text.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_image:
                finish();
                break;

            case R.id.confirm_text:
                // Checks run in order and stop at the first failure, each showing a toast at the
                // offending field: empty old password, empty new password, then any mismatch. A
                // blank confirmation with a non-empty new password fails the match check. The old
                // password is never compared with the new one.
                String oldPassword = old_password_edit.getText().toString();

                String newPassword = new_password_edit.getText().toString();

                String verifyPassword = verify_password_edit.getText().toString();

                if (oldPassword.equals("")) {
                    MyToast.setToast(old_password_edit, 200, "请输入旧密码");
                    return;
                }

                if (newPassword.equals("")) {
                    MyToast.setToast(new_password_edit, 200, "请输入新密码");
                    return;
                }

                if (!newPassword.equals(verifyPassword)) {
                    MyToast.setToast(verify_password_edit, 200, "验证密码不一致");
                    return;
                }

                updateStorePassword(oldPassword, newPassword);
                break;
        }
    }

    /**
     * The server reply is read as HTTPResult<Boolean>, and only its return data decides whether
     * the local session is reset.
     */
    void updateStorePassword(String oldPassword, String newPassword) {
        final Map<String, String> data = new HashMap<>();
        data.put("oldPassword", oldPassword);
        data.put("newPassword", newPassword);
        new MyService(ChangePasswordActivity.this) {
            @Override
            public void onStartRequest(String url) {

            }

            @Override
            public void onSuccessRequest(String json) {
                Type type = new TypeToken<HTTPResult<Boolean>>() {
                }.getType();
                HTTPResult<Boolean> result = MyApplication.getMyGson().fromJson(json, type);
                Boolean result1 = result.getReturnData();
                if (result1) {
                    //清空数据
                    Bundle bundle = new Bundle();

                    // The user name must be read before getBusinessStore is replaced below, or the
                    // bundle would carry the fresh object's name instead.
                    bundle.putString("USER_NAME", MyApplication.getBusinessStore.getUserName());

                    bundle.putString("NEW_PASSWORD", newPassword);

                    MyApplication.mobileLogin = null;

                    MyApplication.mobileLogin = new MobileLogin();

                    // The in-memory reset is matched by clearing the saved entries under this key
                    // and USER_INFO_PERSONAL.
                    SpUtils.clearAppoint(ChangePasswordActivity.this, "USER_LOGIN_INFO");

                    MyApplication.getBusinessStore = null;

                    MyApplication.getBusinessStore = new GetBusinessStore();

                    SpUtils.clearAppoint(ChangePasswordActivity.this, "USER_INFO_PERSONAL");

                    // The bundle is handed to ActivityCollectorUtil while every tracked activity
                    // is finished, this screen included, and the toast follows.
                    ActivityCollectorUtil.getInstance().finishAllActivity(bundle);

                    MyToast.setToast(200, "修改成功");
                }
            }

            @Override
            public void onErrorRequest(Throwable error, String errMsg) {

            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }
        }.getRequestService(MyService.POST, "/mobile/updateStorePassword", data);
    }
}
