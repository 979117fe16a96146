/*
 * Checks in one run that the launcher, opened for a user logged in on the backend, fills the home
 * list and then shows each tab's own view when its tab button is clicked. The user's points, set
 * before launch, must appear on the share tab, and the profile nickname must appear on the my tab.
 */
package com.dalvivan.life;

import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dalvivan.life.TestSupport.await;
import static com.dalvivan.life.TestSupport.backend;
import static com.dalvivan.life.TestSupport.click;
import static com.dalvivan.life.TestSupport.text;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The start: the launcher hosts every tab, each showing its content for a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void launcherReachesEveryTab() {
        JSONObject user = backend().user(TestSupport.loggedInUser());
        // Points are set on the backend record before the activity is built, so the share tab's
        // figure has to be loaded from this record.
        user.put("points", "7.00");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        await("hot stores on the home tab", () -> count(main, R.id.home_lv) > 0);

        click(main, R.id.main_tab_free);
        assertTrue(main.findViewById(R.id.free_shopname).isShown());

        click(main, R.id.main_tab_ally);
        assertTrue(main.findViewById(R.id.ally_lv).isShown());

        click(main, R.id.main_tab_share);
        await("promotion figures on the share tab", () -> "7.00".equals(text(main, R.id.share_commission)));

        click(main, R.id.main_tab_my);
        await("profile on the my tab", () -> user.getString("nickName").equals(text(main, R.id.my_username)));
        // Once the my tab shows, the home list must no longer be visible, so a tab replaces the
        // one before it instead of stacking on top.
        assertFalse(main.findViewById(R.id.home_lv).isShown());
    }

    /**
     * Gives 0 while the list view or its adapter does not exist yet, so the wait condition stays
     * false instead of throwing on null.
     */
    private static int count(MainActivity main, int id) {
        ListView list = main.findViewById(id);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }
}
