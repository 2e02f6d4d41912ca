/*
 * Shows store income across four pages of a pager, each chosen by one of four text tabs. finId
 * binds the views, and action must run after it because it uses them: it wires the clicks, leaves
 * only the first tab's background visible and posts one store-income request. The success callback
 * parses the reply, builds one fragment per tab from that single result, installs them in the
 * pager and listens for page changes to restyle the tabs. Tab clicks only move the pager;
 * onPageSelected and setTopBackground together keep exactly one tab highlighted.
 */
package com.dorvolio.doucitybusiness.main.activity.data;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.fragment.MyFragment;
import com.dorvolio.doucitybusiness.core.ui.DetailsAdapter;
import com.dorvolio.doucitybusiness.core.ui.MyViewPager;
import com.dorvolio.doucitybusiness.main.fragment.data.BusinessDataFragment;
import com.dorvolio.doucitybusiness.main.http.HTTPResult;
import com.dorvolio.doucitybusiness.main.http.MyService;
import com.dorvolio.doucitybusiness.main.http.model.GetStoreIncome;

import java.util.ArrayList;
import java.util.Map;

public class BusinessDataActivity extends MyActivity implements View.OnClickListener {
    TextView top_title_text,
            business_data_today_text, business_data_seven_text, business_data_month_text, business_data_custom_text;
    ImageView top_back_image;

    /**
     * Pager positions, one per tab. Each value becomes the TYPE argument of the fragment at the
     * same position, and 0 to 3 match the cases in onClick and onPageSelected.
     */
    int[] tabIndexes = new int[]{0, 1, 2, 3};

    MyViewPager business_data_pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_data);
        setStatusBar(Color.WHITE, false);
    }

    @Override
    protected void finId() {
        top_back_image = findViewById(R.id.top_back_image);
        top_title_text = findViewById(R.id.top_title_text);
        business_data_pager = findViewById(R.id.business_data_pager);
        business_data_today_text = findViewById(R.id.business_data_today_text);
        business_data_seven_text = findViewById(R.id.business_data_seven_text);
        business_data_month_text = findViewById(R.id.business_data_month_text);
        business_data_custom_text = findViewById(R.id.business_data_custom_text);
    }

    @Override
    protected void action() {
        top_title_text.setText("经营数据");

        top_back_image.setOnClickListener(this);
        business_data_today_text.setOnClickListener(this);
        business_data_seven_text.setOnClickListener(this);
        business_data_month_text.setOnClickListener(this);
        business_data_custom_text.setOnClickListener(this);

        // Only the first tab keeps a visible background, so it looks selected before any page
        // change has fired.
        business_data_seven_text.getBackground().setAlpha(0);
        business_data_month_text.getBackground().setAlpha(0);
        business_data_custom_text.getBackground().setAlpha(0);

        // The pager has no adapter until this request succeeds.
        getStoreIncome();
    }

    /**
     * Resets all four tabs to the unselected look: transparent background and grey text.
     * onPageSelected calls this first and then highlights one tab, so exactly one tab ends up
     * highlighted.
     */
    void setTopBackground() {
        business_data_today_text.getBackground().setAlpha(0);
        business_data_today_text.setTextColor(ContextCompat.getColor(this, R.color.color_4E4E4E));
        business_data_seven_text.getBackground().setAlpha(0);
        business_data_seven_text.setTextColor(ContextCompat.getColor(this, R.color.color_4E4E4E));
        business_data_month_text.getBackground().setAlpha(0);
        business_data_month_text.setTextColor(ContextCompat.getColor(this, R.color.color_4E4E4E));
        business_data_custom_text.getBackground().setAlpha(0);
        business_data_custom_text.setTextColor(ContextCompat.getColor(this, R.color.color_4E4E4E));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_image:
                finish();
                break;
            case R.id.business_data_today_text:
                // The switch is instant rather than animated. The onPageSelected call that follows
                // a change of page updates the tab highlight, so clicks never restyle the tabs
                // themselves.
                business_data_pager.setCurrentItem(0, false);
                break;
            case R.id.business_data_seven_text:
                business_data_pager.setCurrentItem(1, false);
                break;
            case R.id.business_data_month_text:
                business_data_pager.setCurrentItem(2, false);
                break;
            case R.id.business_data_custom_text:
                business_data_pager.setCurrentItem(3, false);
                break;
        }
    }

    void getStoreIncome() {
        // No parameters are sent with this request.
        Map<String, String> maps = null;
        new MyService(BusinessDataActivity.this) {
            @Override
            public void onStartRequest(String url) {

            }

            @Override
            public void onSuccessRequest(String result) {
                HTTPResult<GetStoreIncome> httpResult = MyApplication.getMyGson().fromJson(result,
                        new TypeToken<HTTPResult<GetStoreIncome>>() {
                        }.getType());
                // Builds one fragment per tab. Each gets its position as TYPE and the same parsed
                // income object as DATA, so the pages share one response and differ only by TYPE.
                ArrayList<MyFragment> fragments = new ArrayList<>();
                for (int i = 0; i < tabIndexes.length; i++) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("TYPE", tabIndexes[i]);
                    // The cast requires GetStoreIncome to implement Parcelable; otherwise it
                    // throws ClassCastException.
                    bundle.putParcelable("DATA", (Parcelable) httpResult.getReturnData());
                    fragments.add(BusinessDataFragment.newInstance(bundle));
                }
                business_data_pager.setAdapter(new DetailsAdapter(getSupportFragmentManager(), fragments, new CharSequence[0]));
                // The offscreen limit equals the page count (4), so all four fragments stay alive
                // while the user switches tabs.
                business_data_pager.setOffscreenPageLimit(fragments.size());

                business_data_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        setTopBackground();
                        // Example: tapping the third tab sets item 2. This runs with position 2,
                        // clears all four tabs, then gives that tab alpha 255 and white text.
                        switch (position) {
                            case 0:
                                business_data_today_text.getBackground().setAlpha(255);
                                business_data_today_text.setTextColor(ContextCompat.getColor(BusinessDataActivity.this, R.color.color_FFFFFF));
                                break;
                            case 1:
                                business_data_seven_text.getBackground().setAlpha(255);
                                business_data_seven_text.setTextColor(ContextCompat.getColor(BusinessDataActivity.this, R.color.color_FFFFFF));
                                break;
                            case 2:
                                business_data_month_text.getBackground().setAlpha(255);
                                business_data_month_text.setTextColor(ContextCompat.getColor(BusinessDataActivity.this, R.color.color_FFFFFF));
                                break;
                            case 3:
                                business_data_custom_text.getBackground().setAlpha(255);
                                business_data_custom_text.setTextColor(ContextCompat.getColor(BusinessDataActivity.this, R.color.color_FFFFFF));
                                break;
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }

            @Override
            public void onErrorRequest(Throwable throwable, String result) {

            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }
        }.getRequestService(Request.Method.POST, "/mobileData/getStoreIncome", maps);
    }
}
