package com.dorvolio.doucitybusiness;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.dorvolio.doucitybusiness.core.http.Service;
import com.dorvolio.doucitybusiness.core.util.SpUtils;
import com.dorvolio.doucitybusiness.main.activity.errands.ErrandServiceActivity;
import com.dorvolio.doucitybusiness.main.activity.home.HomeActivity;
import com.dorvolio.doucitybusiness.main.http.model.GetBusinessStore;
import com.dorvolio.doucitybusiness.main.http.model.MobileLogin;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stub.server.StubServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric as Android would: starts the manifest's launcher activity, follows the
 * activities the app starts (handing results back to the screen that asked for them), and answers
 * permission requests as a user who allows them, or refuses them when told to.
 */
public class AppRunner {

    /** The back stack, the screen in front last. */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private final List<Object> answered = new ArrayList<>();
    /** Started screens not followed yet, oldest first, and the requests for a result among them. */
    private final List<Intent> started = new ArrayList<>();
    private final List<ShadowActivity.IntentForResult> forResults = new ArrayList<>();
    public boolean grantPermissions = true;
    /** The screens of other apps (dialer, settings, installer, picker) that the app started, in order. */
    public final List<Intent> otherApps = new ArrayList<>();
    /** The app's requests not yet handed back to it, and those on the network now. */
    private static final Set<Request<?>> unanswered = ConcurrentHashMap.newKeySet();
    private static final Set<Request<?>> onTheNetwork = ConcurrentHashMap.newKeySet();
    private static RequestQueue watched;

    /** A fresh app: the stand-in server's seed data, and no session left in memory by an earlier test. */
    public static AppRunner fresh() {
        forgetRequests();
        StubServer.shared().reset();
        MyApplication.mobileLogin = new MobileLogin();
        MyApplication.getBusinessStore = new GetBusinessStore();
        MyApplication.listStationGoodsTypes = null;
        ErrandServiceActivity.takeGoodsType = -1;
        return new AppRunner();
    }

    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launcher, -1);
        return settle();
    }

    /**
     * Runs the main looper (50 ms of the app's clock a step) and follows the app until nothing new happens and
     * the server has answered every request the app sent.
     */
    public Activity settle() {
        for (int step = 0; step < 100; step++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            if (!answerPermissions() && !startNext() && !closeFinished() && !awaitAnswers()) {
                break;
            }
        }
        return front();
    }

    /** Waits, without moving the app's clock, until the app has its answers; false when none was awaited. */
    private static boolean awaitAnswers() {
        watchRequests();
        if (unanswered.isEmpty()) {
            return false;
        }
        long end = System.currentTimeMillis() + 15000;
        while (!unanswered.isEmpty() && System.currentTimeMillis() < end) {
            sleep();
            shadowOf(getMainLooper()).idle();
        }
        return true;
    }

    /**
     * An earlier test's requests are cancelled and left to finish on the network before the server's data is
     * reset, so that they neither change the fresh data nor answer this test's screens.
     */
    private static void forgetRequests() {
        RequestQueue queue = watchRequests();
        if (queue != null) {
            queue.cancelAll(request -> true);
            long end = System.currentTimeMillis() + 15000;
            while (!onTheNetwork.isEmpty() && System.currentTimeMillis() < end) {
                sleep();
            }
        }
        unanswered.clear();
        onTheNetwork.clear();
    }

    /** The app's request queue (core.http.Service's, made with the first request), watched from then on. */
    private static RequestQueue watchRequests() {
        try {
            Field field = Service.class.getDeclaredField("requestQueue");
            field.setAccessible(true);
            RequestQueue queue = (RequestQueue) field.get(null);
            if (queue != null && queue != watched) {
                watched = queue;
                queue.addRequestEventListener((request, event) -> {
                    if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                        unanswered.add(request);
                    } else if (event == RequestQueue.RequestEvent.REQUEST_NETWORK_DISPATCH_STARTED) {
                        onTheNetwork.add(request);
                    } else if (event == RequestQueue.RequestEvent.REQUEST_NETWORK_DISPATCH_FINISHED) {
                        onTheNetwork.remove(request);
                    } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                        unanswered.remove(request);
                    }
                });
            }
            return queue;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** From the launcher, past the guide, with the seed's store account logged in: Home. */
    public Activity home() {
        SpUtils.putBoolean(MyApplication.getContext(), "USER_START", true);
        launch();
        logIn("123456");
        return waitFor(HomeActivity.class);
    }

    /** Fills the login screen in front with the seed's store account and this password, and taps 登录. */
    public void logIn(String password) {
        Activity login = settle();
        ((EditText) login.findViewById(R.id.user_name_edit)).setText("shop001");
        ((EditText) login.findViewById(R.id.user_password_edit)).setText(password);
        login.findViewById(R.id.user_login_text).performClick();
    }

    public Activity waitFor(Class<? extends Activity> screen) {
        return waitUntil(() -> screen.isInstance(front()), screen.getSimpleName());
    }

    public Activity waitForToast(String text) {
        return waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), "toast \"" + text + "\"");
    }

    private Activity front() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1).get();
    }

    public Activity waitUntil(BooleanSupplier done, String what) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            settle();
            if (done.getAsBoolean()) {
                return front();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        throw new AssertionError(what + " not shown; screen: " + describe(front()));
    }

    private boolean answerPermissions() {
        for (ActivityController<? extends Activity> c : new ArrayList<>(screens)) {
            ShadowActivity.PermissionsRequest request = shadowOf(c.get()).getLastRequestedPermission();
            if (request != null && !answered.contains(request)) {
                answered.add(request);
                int[] results = new int[request.requestedPermissions.length];
                Arrays.fill(results, grantPermissions ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                if (grantPermissions) {
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                }
                c.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                return true;
            }
        }
        return false;
    }

    private boolean startNext() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric hands the started intents back newest first; they are followed in the order they were started.
        int newest = started.size();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(newest, intent);
        }
        for (ShadowActivity.IntentForResult forResult; (forResult = shadowOf(app).getNextStartedActivityForResult()) != null; ) {
            forResults.add(forResult);
        }
        if (started.isEmpty()) {
            return false;
        }
        Intent next = started.remove(0);
        int requestCode = -1;
        for (ShadowActivity.IntentForResult forResult : forResults) {
            if (forResult.intent == next) {
                requestCode = forResult.requestCode;
                forResults.remove(forResult);
                break;
            }
        }
        if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
            otherApps.add(next); // another app's screen (dialer, settings, picker): left to the test
            return true;
        }
        if (bringToFront(next)) {
            return true;
        }
        if (!screens.isEmpty()) {
            ActivityController<? extends Activity> front = screens.get(screens.size() - 1);
            if (!front.get().isFinishing()) {
                front.pause().stop();
            }
        }
        start(next, requestCode);
        return true;
    }

    /** A singleTask screen already running gets the intent and comes to the front, the screens above it close. */
    private boolean bringToFront(Intent intent) {
        try {
            if (RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode != ActivityInfo.LAUNCH_SINGLE_TASK) {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        for (int i = screens.size() - 1; i >= 0; i--) {
            Activity screen = screens.get(i).get();
            if (!screen.isFinishing() && screen.getClass().getName().equals(intent.getComponent().getClassName())) {
                for (int j = screens.size() - 1; j > i; j--) {
                    screens.get(j).get().finish();
                }
                screens.get(i).newIntent(intent);
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            screens.add(Robolectric.buildActivity(cls, intent).setup());
            requestCodes.add(requestCode);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private boolean closeFinished() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = screens.get(i);
            if (c.get().isFinishing()) {
                screens.remove(i);
                int requestCode = requestCodes.remove(i);
                boolean wasFront = i == screens.size();
                c.pause().stop().destroy();
                if (i > 0 && requestCode >= 0) {
                    ShadowActivity finished = shadowOf(c.get());
                    shadowOf(screens.get(i - 1).get()).receiveResult(c.get().getIntent(), finished.getResultCode(), finished.getResultIntent());
                }
                if (wasFront && !screens.isEmpty() && !screens.get(screens.size() - 1).get().isFinishing()) {
                    screens.get(screens.size() - 1).restart().resume();
                }
                return true;
            }
        }
        return false;
    }

    /** The row of a list that holds a text view with this text (scrolled into view), or null. */
    public static View row(RecyclerView list, String text) {
        list.scrollBy(0, -1000000);
        while (true) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (find(list.getChildAt(i), text) != null) {
                    return list.getChildAt(i);
                }
            }
            if (!list.canScrollVertically(1)) {
                return null;
            }
            list.scrollBy(0, list.getHeight());
        }
    }

    /** The shown text view with this text on the screen, or null. */
    public static TextView shown(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** The shown text view with this text under this view (itself included), or null. */
    public static TextView find(View view, String text) {
        return (TextView) find(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown());
    }

    /** The first view under this view (itself included, depth first) that matches, or null. */
    public static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the text view with this id on the screen. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the text view with this id under this view (a list row, a page). */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of the text view with this id in the dialog. */
    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Types into the latest dialog's input and taps its 确定. */
    public static void answerDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), v -> v instanceof EditText)).setText(text);
        find(dialog.getWindow().getDecorView(), "确定").performClick();
    }

    /** The screen as a list of its shown views: class, id and text. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder(activity == null ? "(no screen)" : activity.getClass().getName()).append('\n');
        if (activity != null) {
            describe(activity.getWindow().getDecorView(), "  ", out);
        }
        return out.toString();
    }

    private static void describe(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = " #" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        out.append(indent).append(view.getClass().getSimpleName()).append(id).append(text).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
