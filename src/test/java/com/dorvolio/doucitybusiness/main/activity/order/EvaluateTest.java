/*
 * Drives a fresh app from the home screen's completed-order list into the rating screen of one
 * order. It checks that the two face buttons act as a pair: clicking one shows its highlighted
 * drawable and the other's plain one. It then goes back to the home screen.
 */
package com.dorvolio.doucitybusiness.main.activity.order;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dorvolio.doucitybusiness.AppRunner.text;
import static com.dorvolio.doucitybusiness.main.fragment.order.OrderLists.completed;
import static com.dorvolio.doucitybusiness.main.fragment.order.OrderLists.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 评价: the rider of a delivered order is rated satisfied or not (D12). */
@RunWith(RobolectricTestRunner.class)
public class EvaluateTest {

    @Test
    public void theRiderOfADeliveredOrderIsRatedWithOneOfTwoFaces() {
        AppRunner app = AppRunner.fresh();
        Activity home = app.home();
        RecyclerView completed = completed(app, home);
        // The rider icon on order 10134's row, not the row itself, is what opens the rating screen
        // here.
        row(app, completed, 10134).findViewById(R.id.rider_location_image).performClick();
        Activity evaluate = app.waitFor(EvaluateActivity.class);
        assertEquals("评价", text(evaluate.getWindow().getDecorView(), R.id.top_title_text));

        ImageView satisfied = evaluate.findViewById(R.id.satisfied_image);
        ImageView dissatisfied = evaluate.findViewById(R.id.dissatisfied_image);
        satisfied.performClick();
        // Drawables are compared by the resource id Robolectric recorded when it created them,
        // since an ImageView exposes no other readable state.
        assertEquals(R.mipmap.icon_biaoqing_xue_y, shadowOf(satisfied.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.icon_fcc_w, shadowOf(dissatisfied.getDrawable()).getCreatedFromResId());
        // After the second click the highlights trade places, so the two states exclude each
        // other.
        dissatisfied.performClick();
        assertEquals(R.mipmap.icon_biaoqing_xue, shadowOf(satisfied.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.icon_fcc_y, shadowOf(dissatisfied.getDrawable()).getCreatedFromResId());

        evaluate.findViewById(R.id.top_back_image).performClick();
        app.waitFor(home.getClass());
    }
}
