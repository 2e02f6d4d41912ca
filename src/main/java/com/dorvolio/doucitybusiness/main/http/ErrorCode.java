/*
 * Turns a parsed server result into a yes or no for MyService, and only return code "100" passes.
 * Code "20011" also wipes the login and store data held in memory and in the two preference
 * groups, shows the server's message and finishes all tracked activities. Every other code only
 * shows the message.
 */
package com.dorvolio.doucitybusiness.main.http;

import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.core.ActivityCollectorUtil;
import com.dorvolio.doucitybusiness.core.ui.MyToast;
import com.dorvolio.doucitybusiness.core.util.SpUtils;
import com.dorvolio.doucitybusiness.main.http.model.GetBusinessStore;
import com.dorvolio.doucitybusiness.main.http.model.MobileLogin;

public class ErrorCode {

    public ErrorCode() {
    }

    private static final String SUCCESS = "100";

    public static boolean RequestCheck(HTTPResult result) {
        switch (result.getReturnCode()) {
            case SUCCESS:
                return true;
            case "20011":
                // Fresh objects replace the cleared ones rather than leaving null, so later reads
                // of mobileLogin still find an object.
                MyApplication.mobileLogin = null;
                MyApplication.mobileLogin = new MobileLogin();
                SpUtils.clearAppoint(MyApplication.getContext(), "USER_LOGIN_INFO");
                MyApplication.getBusinessStore = null;
                MyApplication.getBusinessStore = new GetBusinessStore();
                SpUtils.clearAppoint(MyApplication.getContext(), "USER_INFO_PERSONAL");
                MyToast.setToast(result.getReturnMsg());
                ActivityCollectorUtil.getInstance().finishAllActivity(null);
                return false;

            default:
                MyToast.setToast(result.getReturnMsg());
                return false;
        }
    }
}
