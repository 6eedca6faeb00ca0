/*
 * Tests the base module's helpers under Robolectric: TimeUtil's date formats and relative-time
 * text, TextEmpty's and Utils's null and blank checks and decimal-input limits, and ViewPageUtils,
 * which switches a button off during a sideways pager swipe. Before each test the default time
 * zone is set to Asia/Shanghai, and afterwards the old zone is put back, so the expected
 * wall-clock strings hold on any machine. Most cases pass fixed epoch millis near T, so only the
 * timeLogicForMessage checks depend on the real clock.
 */
package com.quaviza.base;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quaviza.base.utils.TextEmpty;
import com.quaviza.base.utils.TimeUtil;
import com.quaviza.base.utils.ViewPageUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class BaseHelpersTest {
    private static final long T = 1583366950000L; // 2020-03-05 08:09:10 in Shanghai
    /**
     * TimeZone.setDefault changes the zone for the whole JVM, so the old zone is kept here and put
     * back after each test; otherwise later test classes would format dates in Shanghai time.
     */
    private TimeZone saved;

    @Before
    public void shanghai() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(saved);
    }

    /**
     * Both down time and event time are "now" and metaState is 0; the pager follows a gesture only
     * from its ACTION_DOWN, so callers send down, moves and up in that order.
     */
    private static void touch(ViewPager vp, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        vp.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /**
     * The keys are appended one at a time, as typing would deliver them, so the input handling set
     * up by doubleStr sees each key separately; e.g. "1","2",".","3","4","5" is expected to keep
     * "12.34" and drop the third decimal digit.
     */
    private static EditText typed(String... keys) {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        TextEmpty.doubleStr(edit);
        for (String key : keys) {
            edit.getText().append(key);
        }
        return edit;
    }

    @Test
    public void helpersFormatDatesCheckTextAndLockSwipes() {
        assertEquals("2020-03-05", TimeUtil.dataForm(T));
        assertEquals("2020/03/05", TimeUtil.dataFor(T));
        assertEquals("2020-03-05 08:09:10", TimeUtil.dataForThree(T));
        assertEquals("2020年03月05日", TimeUtil.dataFormTimeNo(T));
        assertEquals("2020年03月05日 08:09", TimeUtil.dataFormTime(T));
        // T + 300000 ms is five minutes after T.
        assertEquals("5分钟前", TimeUtil.timeLogic(T, T + 5 * 60000));

        assertEquals("", TextEmpty.isEmpty(null));
        assertEquals("", TextEmpty.isEmpty("null"));
        assertEquals("北京", TextEmpty.isEmpty("北京"));
        assertEquals("12.34", typed("1", "2", ".", "3", "4", "5").getText().toString());

        assertTrue(Utils.isEmpty(null));
        assertTrue(Utils.isEmpty(""));
        assertTrue(Utils.isEmpty(new EditText(RuntimeEnvironment.getApplication()).getText()));
        // A lone space is expected to count as non-empty, so isEmpty does not trim.
        assertFalse(Utils.isEmpty(" "));
        TextView tv = new TextView(RuntimeEnvironment.getApplication());
        assertTrue(Utils.isEmptyForText(tv));
        tv.setText("1");
        assertFalse(Utils.isEmptyForText(tv));

        ViewPager vp = new ViewPager(RuntimeEnvironment.getApplication());
        Button button = new Button(RuntimeEnvironment.getApplication());
        new ViewPageUtils().viewPageScr(vp, button);
        touch(vp, MotionEvent.ACTION_DOWN, 100, 100);
        // 10 px across and 100 px down from the down point is mostly vertical, and the button is
        // expected to stay enabled.
        touch(vp, MotionEvent.ACTION_MOVE, 110, 200);
        assertTrue(button.isEnabled());
        // Now 200 px right of the down point, a sideways swipe, which is expected to disable the
        // button until the ACTION_UP below.
        touch(vp, MotionEvent.ACTION_MOVE, 300, 210);
        assertFalse(button.isEnabled());
        touch(vp, MotionEvent.ACTION_UP, 300, 210);
        assertTrue(button.isEnabled());
    }

    @Test
    public void timeUtilBranches() {
        // Each pair is seconds after T and the expected text, with cases on both sides of each
        // limit: below 60 s "刚刚", then minutes, hours and days, while 0 s and 604800 s (7 days)
        // both give the plain date.
        String[][] relative = {{"0", "2020-03-05"}, {"59", "刚刚"}, {"60", "1分钟前"}, {"3599", "59分钟前"},
                {"3600", "1小时前"}, {"86399", "23小时前"}, {"86400", "1天前"}, {"604799", "6天前"},
                {"604800", "2020-03-05"}};
        for (String[] c : relative) {
            long later = T + Long.parseLong(c[0]) * 1000;
            assertEquals(c[0], c[1], TimeUtil.timeLogic(T, later));
            // T written as text only parses back to T because the default zone is Shanghai.
            assertEquals(c[0], c[1], TimeUtil.timeLogicForString("2020-03-05 08:09:10", later));
        }
        // Unparseable text is expected to come out as epoch 0, formatted as 1970-01-01.
        assertEquals("1970-01-01", TimeUtil.timeLogicForString("昨天", T));

        long now = System.currentTimeMillis();
        // Two hours in the future is expected as "刚刚", and 90 minutes ago as "1小时前", so partial
        // hours are rounded down.
        assertEquals("刚刚", TimeUtil.timeLogicForMessage(now + 7200000));
        assertEquals("1小时前", TimeUtil.timeLogicForMessage(now - 5400000));
        // Two days back is expected to give the plain dataForm date, not a day count.
        assertEquals(TimeUtil.dataForm(now - 2 * 86400000L), TimeUtil.timeLogicForMessage(now - 2 * 86400000L));

        assertEquals("2020-03-05", TimeUtil.strForm("2020-3-5"));
        assertEquals("", TimeUtil.strForm(null));
        // A null input gives "", but text that fails to parse gives null, so callers must handle
        // both.
        assertNull(TimeUtil.strForm("3/5"));
        assertEquals("2020-03-05", TimeUtil.strFormTwo("2020/3/5"));
        assertEquals("2020-03-05 08:09:10", TimeUtil.strFormTime("2020-3-5 8:9:10"));

        // The result is in seconds; the next two calls show timeStamp2Date taking both 10-digit
        // seconds and 13-digit millis.
        assertEquals("1583366950", TimeUtil.date2TimeStamp("2020-03-05 08:09:10", "yyyy-MM-dd HH:mm:ss"));
        assertEquals("", TimeUtil.date2TimeStamp("x", "yyyy-MM-dd"));
        assertEquals("2020.03.05", TimeUtil.timeStamp2Date("1583366950", null));
        assertEquals("2020-03-05 08:09", TimeUtil.timeStamp2Date("1583366950000", "yyyy-MM-dd HH:mm"));
        assertEquals("", TimeUtil.timeStamp2Date("null", null));

        assertEquals(1, TimeUtil.compare_date("2020-03-06", "2020-03-05"));
        assertEquals(-1, TimeUtil.compare_dateForTime("2020-03-05 08:00:00", "2020-03-05 09:00:00"));
        assertEquals(Arrays.asList(7, 1), TimeUtil.getNoWeek(new String[]{"1", "2", "3", "4", "5"}));
        String[] workdays = {"1", "2", "3", "4", "5"};
        long monday = 4071268800000L; // 2099-01-05 12:00
        assertEquals(Arrays.asList("2099-01-05", "2099-01-06", "2099-01-07", "2099-01-08", "2099-01-09"),
                TimeUtil.getMondayCount(monday, monday + 6 * 86400000L, workdays));
        // A one-day range from T is expected to yield no dates, although T is a Thursday, day 4 of
        // workdays.
        assertEquals(Collections.emptyList(), TimeUtil.getMondayCount(T, T + 86400000L, workdays));
    }

    @Test
    public void textEmptyBranches() {
        assertEquals("", TextEmpty.isEmpty(""));
        // A leading "." is expected to become "0." and the field switched to decimal number input.
        EditText edit = typed(".");
        assertEquals("0.", edit.getText().toString());
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, edit.getInputType());
        // The third digit after the point, "9", is expected to be refused, leaving "0.05".
        assertEquals("0.05", typed(".", "0", "5", "9").getText().toString());
        // With no point there is no expected length cap.
        assertEquals("123456", typed("123", "456").getText().toString());
        EditText full = typed("1", "2", ".", "3", "4");
        // Inserting in front of a value that already has two decimals is accepted, so the limit
        // counts only digits after the point.
        full.getText().insert(0, "5");
        assertEquals("512.34", full.getText().toString());
    }
}
