/*
 * Drives SchoolDetailActivity for one fixed school with a chosen start year and checks the screen
 * against expected values. text() joins several labels so a row of them compares as one string,
 * and years() reads the two year labels that the arrow buttons move. The first test covers the
 * header, major rows, year arrows, pinned header and map link; the second covers the bounds of the
 * arrows.
 */
package com.dravanix.volunteer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dravanix.volunteer.ui.SchoolDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SchoolDetailTest extends AppTest {

    /**
     * Only the year varies between tests, so every expected value below belongs to school 1001.
     */
    private static ActivityController<SchoolDetailActivity> open(String year) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolDetailActivity.class)
                .putExtra("wlType", "WK").putExtra("year", year).putExtra("schoolId", "1001").putExtra("areaValue", "hlj");
        ActivityController<SchoolDetailActivity> controller = Robolectric.buildActivity(SchoolDetailActivity.class, intent).setup();
        controller.windowFocusChanged(true);
        return controller;
    }

    private static String text(Activity a, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            // Labels are joined by one space with none leading, e.g. "2018" and "2017" give "2018
            // 2017"; each id must name a TextView or the cast fails.
            out.append(out.length() > 0 ? " " : "").append(((TextView) a.findViewById(id)).getText());
        }
        return out.toString();
    }

    /**
     * Both year labels, which every check expects to agree, e.g. "2018 2018".
     */
    private static String years(Activity a) {
        return text(a, R.id.yearTv, R.id.yearTv2);
    }

    @Test
    public void detailShowsSchoolYearsMajorsArrowsAndPinnedHeader() {
        SchoolDetailActivity a = open("2018").get();
        RecyclerView majors = a.findViewById(R.id.proList);
        // The major rows come in after the header, so the test waits for both before reading them.
        waitFor(() -> majors.getChildCount() == 2);
        assertEquals("北方理工大学 【公办】 【北京】", text(a, R.id.schoolName, R.id.schoolType, R.id.cityHot));
        assertEquals(View.VISIBLE, a.findViewById(R.id.schoolSyl).getVisibility());
        assertEquals("2018 2017 2016 2015", text(a, R.id.yearOne, R.id.yearTwo, R.id.yearThree, R.id.yearFour));
        assertEquals("50 48 46", text(a, R.id.numOne, R.id.numTwo, R.id.numThree));
        assertEquals("2018 600 2016 591", text(a, R.id.yearLineOne, R.id.coreOne, R.id.yearLineThree, R.id.coreThree));
        View row = majors.getChildAt(0);
        assertEquals("法学\n一批次、录取人数25/人\n", screenText(row));
        // Clicking a row expands its hidden detail, which carries the highest score.
        row.performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.goneLayout).getVisibility());
        assertEquals("620", ((TextView) row.findViewById(R.id.hightScore)).getText().toString());

        // From 2018 the right arrow has no newer year and stays; the left arrow steps to 2017 and
        // the list reloads, its first count dropping from 25 to 24.
        a.findViewById(R.id.rightBtn).performClick();
        assertEquals("2018 2018", years(a));
        a.findViewById(R.id.leftBtn).performClick();
        assertEquals("2017 2017", years(a));
        waitFor(() -> screenText(majors).contains("法学\n一批次、录取人数24/人"));

        // Expanding both rows lengthens the content, so the scroll to 10000, clamped to the
        // bottom, passes the header and shows the pinned copy; back at the top it is gone.
        majors.getChildAt(0).performClick();
        majors.getChildAt(1).performClick();
        waitFor(() -> majors.getChildAt(1).findViewById(R.id.goneLayout).isShown());
        ScrollView scroll = a.findViewById(R.id.scrollView);
        View pinned = a.findViewById(R.id.layout2);
        scroll.scrollTo(0, 10000);
        assertEquals(View.VISIBLE, pinned.getVisibility());
        scroll.scrollTo(0, 0);
        assertEquals(View.GONE, pinned.getVisibility());

        a.findViewById(R.id.location).performClick();
        // Robolectric records the map intent instead of starting it.
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("http://uri.amap.com/marker?position=116.31,39.96", map.getDataString());
    }

    @Test
    public void yearArrowsStopAtNewestYearAndFiveYearsBefore() {
        // From 2016 one right step reaches 2017 and one more 2018, where further right clicks
        // change nothing.
        SchoolDetailActivity a = open("2016").get();
        waitFor(() -> ((RecyclerView) a.findViewById(R.id.proList)).getChildCount() == 2);
        a.findViewById(R.id.rightBtn).performClick();
        a.findViewById(R.id.rightBtn2).performClick();
        assertEquals("2018 2018", years(a));
        a.findViewById(R.id.rightBtn2).performClick();
        assertEquals("2018 2018", years(a));
        // Five left clicks, alternating the two left arrows, step 2018 down to 2013; two more stay
        // at 2013, five years before the newest.
        for (int i = 0; i < 5; i++) {
            a.findViewById(i % 2 == 0 ? R.id.leftBtn : R.id.leftBtn2).performClick();
        }
        assertEquals("2013 2013", years(a));
        a.findViewById(R.id.leftBtn2).performClick();
        a.findViewById(R.id.leftBtn).performClick();
        assertEquals("2013 2013", years(a));
        waitFor(() -> ((RecyclerView) a.findViewById(R.id.proList)).getChildCount() == 0);
    }
}
