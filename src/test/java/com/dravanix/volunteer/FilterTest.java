/*
 * Exercises the search tab's three filter popups through helpers from SearchTabBase. After each
 * choice, a test waits for the expected rows, each a school name and a number. The number changes
 * for the same school when the province changes. Each test ends with a clear that must bring back
 * the full list.
 */
package com.dravanix.volunteer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.dravanix.volunteer.basedata.SaveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FilterTest extends SearchTabBase {
    /**
     * Every expected row of HLJ_WK as an array, so waitRows can check that a clear restores the
     * whole list.
     */
    private static final String[] ALL = HLJ_WK.toArray(new String[0]);

    @Test
    public void screenPopOrsWithinAGroupAndsGroupsAndScopesAndClears() throws Exception {
        choose("筛选 ▼", "一批次", "二批次");
        waitRows("北方理工大学 600", "松江师范大学 547", "东岭医科大学 469", "滨海财经学院 441");
        choose("筛选 ▼", "民办");
        waitRows("滨海财经学院 441");
        choose("筛选 ▼", "民办", "985", "211");
        waitRows("北方理工大学 600");
        choose("筛选 ▼", "985", "211", "师范类", "农林类");
        waitRows("松江师范大学 547");
        choose("筛选 ▼", "清除");
        waitRows(ALL);
    }

    @Test
    public void regionPopListsTheChosenRegionsAndClears() throws Exception {
        choose("地域 ▼", "吉林");
        waitRows("东岭医科大学 469", "长白农林学院 378");
        choose("地域 ▼", "北京");
        waitRows("北方理工大学 600", "东岭医科大学 469", "长白农林学院 378");
        choose("地域 ▼", "清除");
        waitRows(ALL);
    }

    @Test
    public void chosenFiltersStayShownWhenTheProvinceChanges() throws Exception {
        choose("筛选 ▼", "二批次");
        choose("地域 ▼", "吉林");
        waitRows("东岭医科大学 469");
        // After the province switch, the same school shows a different number (469 becomes 463).
        pickPlace("吉林");
        waitRows("东岭医科大学 463");
        // the popups are built anew for the province and still show the choices: one tap takes each off
        choose("筛选 ▼", "二批次");
        waitRows("东岭医科大学 463", "长白农林学院 372");
        choose("地域 ▼", "吉林");
        waitRows("北方理工大学 594", "松江师范大学 541", "东岭医科大学 463", "滨海财经学院 435", "长白农林学院 372",
                "北辰职业技术学院 254");
    }

    @Test
    public void majorPopMatchesCategorySubjectProfessionAndJuniorColleges() throws Exception {
        choose("专业 ▼", "法学");
        waitRows("北方理工大学 600", "滨海财经学院 441");
        choose("筛选 ▼", "民办");
        waitRows("滨海财经学院 441");
        choose("筛选 ▼", "清除");
        // The popup's content view is taken once and reused, so taps can reach it after each
        // reopening from the tab label.
        View major = pop("专业").getContentView();
        tap(root, "专业 ▼");
        tap(major, "清除");
        // a long press by touch goes down a level and picks nothing in the list it opens
        pressLong(find(major, "文学"));
        assertTrue(SaveData.secondMap.isEmpty());
        tap(major, "外国语言文学类");
        tap(major, "确定");
        waitRows("北方理工大学 600", "松江师范大学 547");
        tap(root, "专业 ▼");
        tap(major, "清除");
        hold(major, "文学");
        hold(major, "中国语言文学类");
        // professions are the last level: a long press there leaves the picker on them
        hold(major, "汉语言文学");
        tap(major, "汉语言文学");
        tap(major, "确定");
        waitRows("松江师范大学 547");
        choose("专业 ▼", "清除", "专科", "财经商贸大类");
        waitRows("北辰职业技术学院 260");
        choose("专业 ▼", "清除");
        waitRows(ALL);
    }

    /**
     * performLongClick calls the listener directly. waitFor with an always-true condition skips
     * its loop and idles the main looper once, running whatever the click posted.
     */
    private static void hold(View content, String text) {
        find(content, text).performLongClick();
        waitFor(() -> true);
    }

    private static void pressLong(View v) {
        // Sends DOWN, then moves the looper clock past the tap and long-press timeouts with 100 ms
        // to spare, so the long-press check the view posted fires while the finger is held. With
        // the common 100 and 500 ms timeouts, that is 700 ms. UP reuses the DOWN time as its down
        // time, so both belong to one gesture.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
                ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        waitFor(() -> true);
    }
}
