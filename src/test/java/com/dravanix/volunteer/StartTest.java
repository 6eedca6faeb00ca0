/*
 * Checks MainActivity's first start: it saves a generated id and a news address from the server,
 * opens on the search tab, and each bottom tab shows exactly one matching fragment. A second start
 * must reuse the saved id rather than make a new one. shown() picks the fragments currently
 * visible.
 */
package com.dravanix.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;

import com.dravanix.volunteer.fragment.CollectionFragment;
import com.dravanix.volunteer.fragment.MessageFragment;
import com.dravanix.volunteer.fragment.ReportFragment;
import com.dravanix.volunteer.fragment.SearchFragment;
import com.dravanix.volunteer.fragment.SetFragment;
import com.dravanix.volunteer.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {
    @Test
    public void firstStartStoresIdAndNewsAddressAndTabsSwitchScreens() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        grantPhoneState();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        // 年 and 筛选 tapped before the first download has built their popups do nothing
        a.findViewById(R.id.year_btn).performClick();
        a.findViewById(R.id.screen_btn).performClick();
        SharedPreferences prefs = a.getSharedPreferences("baokao", Context.MODE_PRIVATE);
        // The news address arrives after start, so the test waits until it points at the test
        // server.
        waitFor(() -> prefs.getString("newsUrl", "").startsWith(server.url()));
        String name = prefs.getString("name", "");
        assertFalse(name.isEmpty());
        assertEquals(SearchFragment.class, shown(a).get(0).getClass());
        // Tabs are visited in this order and end on 搜索, so each click changes the shown screen.
        String[] tabs = {"设置", "信息", "报告", "收藏", "搜索"};
        Class<?>[] screens = {SetFragment.class, MessageFragment.class, ReportFragment.class,
                CollectionFragment.class, SearchFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            // tap() climbs from the label to the nearest clickable parent in the tab bar.
            SearchTabBase.tap(a.tables, tabs[i]);
            assertEquals(1, shown(a).size());
            assertEquals(screens[i], shown(a).get(0).getClass());
        }
        c.pause().stop().destroy();
        // A fresh start on the same preferences keeps the id from the first run.
        c = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(name, c.get().getSharedPreferences("baokao", Context.MODE_PRIVATE).getString("name", ""));
        c.pause().stop().destroy();
    }

    private static List<Fragment> shown(MainActivity a) {
        List<Fragment> out = new ArrayList<>();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Only visible fragments count, so hidden tabs kept in the manager are ignored.
            if (f.isVisible()) {
                out.add(f);
            }
        }
        return out;
    }
}
