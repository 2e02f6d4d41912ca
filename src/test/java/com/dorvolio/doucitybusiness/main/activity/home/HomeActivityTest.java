/*
 * Tests the home screen's bottom tabs and its update check against the stub server. Each of the
 * four tabs selects its pager page and colours only its own label. A non-forced update, once
 * accepted, downloads the served apk while a dialog's hint text shows progress, then starts an
 * install intent for the downloaded file. A forced update keeps its prompt when it is refused. The
 * After method clears the system properties the download test sets.
 */
package com.dorvolio.doucitybusiness.main.activity.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.ui.MyViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import stub.server.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * System properties last for the whole JVM, so both are cleared to keep later tests from
     * serving the apk or binding real services.
     */
    @After
    public void forgetTheServedApk() {
        System.clearProperty(StubServer.APK_PROPERTY);
        System.clearProperty("robolectric.bindRealServices");
    }

    @Test
    public void theFourBottomTabsSwitchPagesAndHighlightTheirTab() {
        Activity home = AppRunner.fresh().home();
        MyViewPager pager = home.findViewById(R.id.home_content_pager);
        int[] tabs = {R.id.to_be_processed_linear, R.id.order_management_linear, R.id.shop_operation_linear, R.id.my_operation_linear};
        int[] texts = {R.id.to_be_processed_text, R.id.order_management_text, R.id.shop_operation_text, R.id.my_operation_text};
        // Goes from the last tab back to the first, so each click moves the pager to a page other
        // than the one just shown.
        for (int page : new int[]{3, 2, 1, 0}) {
            home.findViewById(tabs[page]).performClick();
            assertEquals(page, pager.getCurrentItem());
            for (int i = 0; i < texts.length; i++) {
                // The selected tab's label is color_21C072 and the other three are color_565656.
                assertEquals(ContextCompat.getColor(home, i == page ? R.color.color_21C072 : R.color.color_565656),
                        ((TextView) home.findViewById(texts[i])).getCurrentTextColor());
            }
        }
    }

    @Test
    public void anotherVersionIsDownloadedWithProgressAndInstalled() throws Exception {
        // Lets Robolectric bind the app's real services for this test.
        System.setProperty("robolectric.bindRealServices", "true");
        // A fixed seed gives the same 100,000 bytes on every run, so the final check compares them
        // byte for byte.
        byte[] apk = new byte[100_000];
        new Random(7).nextBytes(apk);
        File served = File.createTempFile("app-1.0.1", ".apk");
        Files.write(served.toPath(), apk);
        // Points the stub server at this temporary file as the apk it serves.
        System.setProperty(StubServer.APK_PROPERTY, served.getPath());
        AppRunner app = AppRunner.fresh();
        // Offers version 1.0.1 as a non-forced update.
        StubServer.shared().setUpdateVersion("1.0.1", false);
        app.home();

        Dialog prompt = waitForDialog(app, "有新版本发布，是否更新");
        prompt.findViewById(R.id.dialog_right_text).performClick();
        Dialog download = ShadowDialog.getLatestDialog();
        List<Integer> progress = new ArrayList<>();
        ((TextView) download.findViewById(R.id.hint_text)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            public void afterTextChanged(Editable s) {
                progress.add(Integer.valueOf(s.toString()));
            }
        });
        app.waitForToast("下载完成！");

        assertFalse(download.isShowing());
        // The sequence must start at 0, end with 100 then 200, and hold more than three values.
        assertEquals(0, (int) progress.get(0));
        assertEquals(100, (int) progress.get(progress.size() - 2));
        assertEquals(200, (int) progress.get(progress.size() - 1));
        assertTrue(progress.size() > 3);
        // The latest intent sent outside the app is the install request; its data path must hold
        // exactly the served bytes.
        Intent install = app.otherApps.get(app.otherApps.size() - 1);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void aForcedUpdateKeepsTheDialogOnNotNow() {
        AppRunner app = AppRunner.fresh();
        // Offers version 2.0.0 as a forced update.
        StubServer.shared().setUpdateVersion("2.0.0", true);
        app.home();

        Dialog prompt = waitForDialog(app, "有新版本发布，是否更新");
        // The left button refuses the update; for a forced one this only shows a toast and leaves
        // the prompt open.
        prompt.findViewById(R.id.dialog_left_text).performClick();
        app.waitForToast("重要升级请更新");
        assertTrue(prompt.isShowing());
    }

    /**
     * Polls until the latest dialog is showing with this message in dialog_message_text; the
     * message also names the wait.
     */
    private static Dialog waitForDialog(AppRunner app, String message) {
        app.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_text) != null
                && message.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_text)).getText().toString()), message);
        return ShadowDialog.getLatestDialog();
    }
}
