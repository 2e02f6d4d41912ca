/*
 * Signs a merchant in with a username and password and loads the business store before opening the
 * home screen. The credentials are either typed in or passed in the starting extras. login posts
 * the credentials and, on success, keeps the parsed result in MyApplication.mobileLogin and the
 * raw response in shared preferences, and only then calls getBusinessStore. That second request
 * handles the store data the same way and finally starts HomeActivity and finishes this screen. If
 * either request fails, the loading dialog is closed and the user stays on this screen.
 */
package com.dorvolio.doucitybusiness.main.activity.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.ui.dialog.TagDialog;
import com.dorvolio.doucitybusiness.core.util.SpUtils;
import com.dorvolio.doucitybusiness.main.activity.home.HomeActivity;
import com.dorvolio.doucitybusiness.main.http.HTTPResult;
import com.dorvolio.doucitybusiness.main.http.MyService;
import com.dorvolio.doucitybusiness.main.http.model.GetBusinessStore;
import com.dorvolio.doucitybusiness.main.http.model.MobileLogin;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends MyActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setStatusBar(R.color.color_FFFFFF, true);
    }

    TextView user_login_text;
    EditText user_name_edit, user_password_edit;

    @Override
    protected void finId() {
        user_login_text = findViewById(R.id.user_login_text);
        user_name_edit = findViewById(R.id.user_name_edit);
        user_password_edit = findViewById(R.id.user_password_edit);
    }

    @Override
    protected void action() {

        user_login_text.setOnClickListener(this);

        // When the screen is started with extras, it signs in at once with USER_NAME and
        // NEW_PASSWORD from them, without waiting for a tap, and the fields on screen are left as
        // they are.
        if (getIn() != null) {
            login(getIn().getString("USER_NAME"), getIn().getString("NEW_PASSWORD"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_login_text:
                // Text is sent exactly as typed; empty fields are not checked here and go to the
                // server as empty strings.
                login(user_name_edit.getText().toString(), user_password_edit.getText().toString());
                break;
        }
    }

    /*
    * 接口：/mobileLogin/login
    * */
    void login(String userName, String password) {

        // The server receives the credentials as form fields under the keys username and password.
        Map<String, String> map = new HashMap<>();
        map.put("username", userName);
        map.put("password", password);

        new MyService(this) {
            @Override
            public void onStartRequest(String url) {
                // The loading dialog is kept in serviceDialog so that both onSuccessRequest and
                // onErrorRequest can close it.
                serviceDialog = new TagDialog().Loading(LoginActivity.this, true);
            }

            @Override
            public void onSuccessRequest(String result) {
                serviceDialog.dismiss();

                HTTPResult<MobileLogin> httpResult = MyApplication.getMyGson().fromJson(result,
                        new TypeToken<HTTPResult<MobileLogin>>() {
                        }.getType());

                // Parsed login data goes into the static MyApplication.mobileLogin, while the raw
                // JSON text is saved under USER_LOGIN_INFO.
                MyApplication.mobileLogin = httpResult.getReturnData();

                SpUtils.putString(LoginActivity.this, "USER_LOGIN_INFO", result);

                // The store request is chained here, so it runs only after the login request has
                // succeeded.
                getBusinessStore();


            }

            @Override
            public void onErrorRequest(Throwable ex, String errMsg) {
                // On failure only the dialog is closed; no message is shown and the screen stays
                // open for another attempt.
                serviceDialog.dismiss();

            }

            @Override
            public void onHeadersRequest(NetworkResponse headers) {

            }
        }.getRequestService(Request.Method.POST, "/mobileLogin/login", map);

    }

    /*
    * 接口：/mobile/getBusinessStore
    * */
    void getBusinessStore() {

        // Posts to /mobile/getBusinessStore with a null map, so no form fields are sent.
        new MyService(this) {
            @Override
            public void onStartRequest(String url) {
                serviceDialog = new TagDialog().Loading(LoginActivity.this, true);
            }

            @Override
            public void onSuccessRequest(String result) {
                serviceDialog.dismiss();

                HTTPResult<GetBusinessStore> httpResult = MyApplication.getMyGson().fromJson(result,
                        new TypeToken<HTTPResult<GetBusinessStore>>() {
                        }.getType());

                // The raw store JSON is saved under USER_INFO_PERSONAL, and the parsed returnData
                // is kept in MyApplication.getBusinessStore before moving on.
                SpUtils.putString(LoginActivity.this, "USER_INFO_PERSONAL", result);

                MyApplication.getBusinessStore = httpResult.getReturnData();

                // Home opens only after both requests have succeeded, and finish then removes this
                // login screen.
                setIntent(LoginActivity.getContext(), HomeActivity.class, null, 0);
                finish();
            }

            @Override
            public void onErrorRequest(Throwable ex, String errMsg) {
                serviceDialog.dismiss();

            }

            @Override
            public void onHeadersRequest(NetworkResponse headers) {

            }
        }.getRequestService(Request.Method.POST, "/mobile/getBusinessStore", null);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back moves the whole task to the background instead of closing this screen, so it never
        // returns to an earlier screen in the task.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
