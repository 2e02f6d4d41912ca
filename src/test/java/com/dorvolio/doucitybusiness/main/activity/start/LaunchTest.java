package com.dorvolio.doucitybusiness.main.activity.start;

import android.app.Activity;

import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.ui.MyViewPager;
import com.dorvolio.doucitybusiness.main.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstRunShowsTheGuideThenLoginAndTheGuideNeverAgain() {
        AppRunner app = AppRunner.fresh();
        Activity guide = app.launch();
        assertTrue(guide instanceof BootPageActivity);
        MyViewPager pager = guide.findViewById(R.id.boot_page_pager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        app.settle();
        guide.findViewById(R.id.start_button).performClick();
        assertTrue(app.settle() instanceof LoginActivity);

        assertTrue(new AppRunner().launch() instanceof LoginActivity);
    }

    @Test
    public void refusedPermissionsCloseTheApp() {
        AppRunner app = new AppRunner();
        app.grantPermissions = false;
        assertNull(app.launch());
    }
}
