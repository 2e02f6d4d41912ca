/*
 * Shows first-launch guide pages: three drawables in a pager, with the start button visible only
 * on the last page. Tapping the button stores USER_START as true, which StartActivity reads to
 * skip this screen afterwards, then opens the login screen and closes this one.
 */
package com.dorvolio.doucitybusiness.main.activity.start;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.http.MyImageLoader;
import com.dorvolio.doucitybusiness.core.ui.MyViewPager;
import com.dorvolio.doucitybusiness.core.util.SpUtils;
import com.dorvolio.doucitybusiness.main.activity.login.LoginActivity;

/**
 * 描    述：启动页面
 * -----------------------------------------------------------------
 */
public class BootPageActivity extends MyActivity {

    MyViewPager boot_page_pager;
    TextView start_button;

    /**
     * Sets both the page count and the page order; adding an image adds a page and moves the
     * last-page check with it.
     */
    int[] bootPageImages = new int[]{R.drawable.boot_page_one, R.drawable.boot_page_two, R.drawable.boot_page_three};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boot_page);
        HideBar();
    }

    @Override
    protected void finId() {
        boot_page_pager = (MyViewPager) findViewById(R.id.boot_page_pager);
        start_button = (TextView) findViewById(R.id.start_button);
    }

    @Override
    protected void action() {
        boot_page_pager.setAdapter(new GuideAdapter());
        // A limit equal to the page count keeps every page attached, so the pager never needs to
        // remove a page after it is created.
        boot_page_pager.setOffscreenPageLimit(bootPageImages.length);
        boot_page_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // With three images only position 2 shows the button. This runs only on page
                // changes, so before any swipe the button keeps its layout visibility.
                if (position == bootPageImages.length - 1) {
                    start_button.setVisibility(View.VISIBLE);
                } else {
                    start_button.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        start_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //设置启动状态
                SpUtils.putBoolean(BootPageActivity.this, "USER_START", true);
                // Finishing right after opening login keeps back-navigation from returning to the
                // guide.
                setIntent(BootPageActivity.this, LoginActivity.class, null, 0);
                finish();
            }
        });
    }

    class GuideAdapter extends PagerAdapter {

        public GuideAdapter() {
            super();
        }

        @Override
        public int getCount() {
            return bootPageImages.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent; the pager container is attached explicitly below.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.boot_page_image_view_item, null);

            ImageView pageImage = (ImageView) view.findViewById(R.id.boot_page_image);

            MyImageLoader.ImageLoaderShow("drawable://" + bootPageImages[position], pageImage, 0, -1);

            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own view, as returned by instantiateItem.
            return view == object;
        }
    }

}
