/*
 * Seeds a saved search history in shared preferences before the home screen starts, then opens the
 * order search screen. It checks that the history labels wrap over several rows inside the list
 * width, then searches by phone through the mode dialog. Returning from the results must put the
 * keyword first in the history; clearing it empties the list, a new search refills it, and tapping
 * a label reruns that keyword.
 */
package com.dorvolio.doucitybusiness.main.activity.order;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.dorvolio.doucitybusiness.AppRunner.text;
import static com.dorvolio.doucitybusiness.main.fragment.order.OrderLists.ids;
import static com.dorvolio.doucitybusiness.main.fragment.order.OrderLists.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 搜索: orders are searched by a keyword in one of four fields, and the keywords are kept as a history (D9). */
@RunWith(RobolectricTestRunner.class)
public class OrderSearchTest {

    @Test
    public void ordersAreSearchedByPhoneAndTheKeywordJoinsAHistoryThatWrapsAndIsCleared() {
        AppRunner app = AppRunner.fresh();
        // Written before app.home() so the search screen finds these eight keywords, stored under
        // a "data" array, when it first opens.
        SpUtils.putString(MyApplication.getContext(), "HISTORY_SEARCH",
                "{\"data\":[\"SO1070896\",\"滨江花园\",\"明月街\",\"13800000016\",\"幸福路12号\",\"SO1070917\",\"中山大道西\",\"37\"]}");
        Activity home = app.home();
        home.findViewById(R.id.order_management_linear).performClick();
        home.findViewById(R.id.order_search_linear).performClick();
        Activity search = app.waitFor(OrderSearchActivity.class);
        RecyclerView history = search.findViewById(R.id.history_label_recycler);
        assertEquals(8, labels(history).size());
        Set<Integer> rows = new HashSet<>();
        // Distinct top offsets prove the labels wrap onto more than one line; no label may end
        // past the list's right edge.
        for (int i = 0; i < history.getChildCount(); i++) {
            View label = history.getChildAt(i);
            rows.add(label.getTop());
            assertTrue(label.getRight() <= history.getWidth());
        }
        assertTrue("the labels wrap into rows", rows.size() > 1);

        // Submitting an empty field must only raise the keyword toast, not open results.
        search.findViewById(R.id.initiate_search_text).performClick();
        app.waitForToast("请输入关键字");
        search.findViewById(R.id.search_mode_linear).performClick();
        ListView modes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 2 of the mode list is the phone mode, as the label check after it confirms;
        // performItemClick needs a view, so the adapter builds one for that row.
        modes.performItemClick(modes.getAdapter().getView(2, null, modes), 2, 2);
        assertEquals("手机号", text(search.getWindow().getDecorView(), R.id.search_mode_text));
        Activity found = search(app, search, "13800000014");
        assertEquals("手机号", text(found.getWindow().getDecorView(), R.id.search_mode_text));
        RecyclerView inProgress = list(found, "2");
        // For phone 13800000014 the in-progress list "2" must hold exactly these four ids, in this
        // order.
        app.waitUntil(() -> ids(inProgress).equals(Arrays.asList(10139L, 10128L, 10137L, 10131L)), "the orders of that phone");
        found.findViewById(R.id.top_back_image).performClick();
        app.waitFor(OrderSearchActivity.class);
        assertEquals("13800000014", labels(history).get(0));
        // The new keyword comes first and the count grows from 8 to 9, so no older label was
        // dropped.
        assertEquals(9, labels(history).size());

        search.findViewById(R.id.delete_history_image).performClick();
        app.settle();
        assertTrue(labels(history).isEmpty());
        search(app, search, "13800000012").findViewById(R.id.top_back_image).performClick();
        app.waitFor(OrderSearchActivity.class);
        assertEquals(Arrays.asList("13800000012"), labels(history));

        history.getChildAt(0).findViewById(R.id.historical_records_text).performClick();
        Activity again = app.waitFor(OrderSearchListActivity.class);
        assertEquals("13800000012", text(again.getWindow().getDecorView(), R.id.search_content_text));
    }

    /**
     * Types and submits the keyword, waits for the results screen and checks it echoes the same
     * keyword before returning it.
     */
    private static Activity search(AppRunner app, Activity search, String keyword) {
        ((EditText) search.findViewById(R.id.search_content)).setText(keyword);
        search.findViewById(R.id.initiate_search_text).performClick();
        Activity found = app.waitFor(OrderSearchListActivity.class);
        assertEquals(keyword, text(found.getWindow().getDecorView(), R.id.search_content_text));
        return found;
    }

    /**
     * Reads only the rows attached to the RecyclerView, so it reflects what is laid out, not the
     * adapter's whole data.
     */
    private static List<String> labels(RecyclerView history) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < history.getChildCount(); i++) {
            labels.add(text(history.getChildAt(i), R.id.historical_records_text));
        }
        return labels;
    }
}
