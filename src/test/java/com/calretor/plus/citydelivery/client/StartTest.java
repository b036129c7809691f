/*
 * Drives the app's start screens under Robolectric, advancing the main looper by hand so that
 * timed and posted steps run exactly when the test chooses. The first-run test builds the splash
 * and checks that nothing has started after one second but the guide has after two. It then skips
 * the guide to reach the main screen and checks which fragment fills the main container after each
 * tab click. The second test stores a versionCode preference before building the splash and
 * expects the main screen directly. shownFragment is the shared check that exactly one tab
 * fragment is on screen.
 */
package com.calretor.plus.citydelivery.client;

import android.support.v4.app.Fragment;
import android.view.View;

import com.calretor.plus.citydelivery.client.guide.GuideActivity;
import com.calretor.plus.citydelivery.client.guide.SpashActivity;
import com.calretor.plus.citydelivery.client.orderManagement.OrderManagementFragment;
import com.calretor.plus.citydelivery.client.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The start as a user sees it: splash, the guide on a first run, the main screen and its tabs. */
public class StartTest extends AppTest {

    @Test
    public void firstRunShowsGuideThenMainScreenWithTabs() throws Exception {
        SpashActivity splash = Robolectric.buildActivity(SpashActivity.class).setup().get();
        screenshot(splash, "1-splash");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Only one second has passed here, so no screen may have started yet; together with the
        // next idle this bounds the splash delay to more than one and at most two seconds.
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        GuideActivity guide = next(splash, GuideActivity.class);
        screenshot(guide, "2-guide");
        guide.findViewById(R.id.button_skip).performClick();
        MainActivity main = next(guide, MainActivity.class);
        screenshot(main, "3-main-home");
        assertEquals(HomeFragment.class, shownFragment(main).getClass());

        main.findViewById(R.id.main_tab_order).performClick();
        // The tab click may post its fragment switch to the main thread; idling the looper runs it
        // before the assertion looks at the container.
        shadowOf(main.getMainLooper()).idle();
        assertEquals(OrderManagementFragment.class, shownFragment(main).getClass());
        screenshot(main, "4-main-orders");
        main.findViewById(R.id.main_tab_mine).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertEquals(PersonalCenterFragment.class, shownFragment(main).getClass());
        screenshot(main, "5-main-mine");
    }

    @Test
    public void laterRunGoesStraightToMainScreen() {
        // The test relies on this stored versionCode of 4 for the splash to skip the guide; the
        // two-second idle covers the delay that the first test bounds.
        PreferenceUtils.putInt(RuntimeEnvironment.getApplication(), "versionCode", 4);
        SpashActivity splash = Robolectric.buildActivity(SpashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        next(splash, MainActivity.class);
    }

    /**
     * A fragment counts as shown only if it has a view, that view is attached to a parent, the
     * fragment is not hidden, and the parent is main_container; fragments hidden by earlier tab
     * switches stay in the manager and are filtered out this way. Returns null when none
     * qualifies.
     */
    private static Fragment shownFragment(MainActivity main) {
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && fragment.getView().getParent() != null && !fragment.isHidden()
                    && ((View) fragment.getView().getParent()).getId() == R.id.main_container) {
                // A second match fails the test, so the main screen must never leave two tab
                // fragments visible in the container together.
                assertNull("one tab at a time", shown);
                shown = fragment;
            }
        }
        return shown;
    }
}
