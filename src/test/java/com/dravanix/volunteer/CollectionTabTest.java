/*
 * Checks the collection tab end to end. The server is seeded with two saved school ids for a new
 * device id, then MainActivity opens its second tab. The first card's texts are compared, and each
 * of its buttons is tapped and matched to what it opens: a dialog with the school's intro, a web
 * screen, a map view intent and the school detail screen. Finally the list scrolls to the second
 * card to check a different school type and a hidden field.
 */
package com.dravanix.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravanix.volunteer.basedata.StringMessage;
import com.dravanix.volunteer.ui.MainActivity;
import com.dravanix.volunteer.ui.SchoolDetailActivity;
import com.dravanix.volunteer.ui.ShowWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class CollectionTabTest extends AppTest {

    /**
     * Assumes the id names a TextView inside the card; any other view type makes the cast throw.
     */
    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void collectionTabListsCardsThatOpenIntroVrMapAndDetail() {
        // The server lives for the whole sandbox, so a random id keeps this test's collection
        // apart from every other test's.
        String phoneId = "t2-" + UUID.randomUUID();
        // The same value keys server.collections below, so the app has to take its id from this
        // stored name.
        RuntimeEnvironment.getApplication().getSharedPreferences("baokao", 0).edit().putString("name", phoneId).commit();
        // LinkedHashSet keeps insertion order, 1001 before 1004; the card checks below expect that
        // order.
        server.collections.put(phoneId, new LinkedHashSet<>(Arrays.asList("1001", "1004")));
        grantPhoneState();
        // Permission is granted before setup, which runs the activity through create, start and
        // resume.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.base_tab_row)).getChildAt(1).performClick();
        RecyclerView list = activity.coolection.getView().findViewById(R.id.recyclerView);
        // Cards come from a network answer, so the main looper is pumped until the list has a
        // child.
        waitFor(() -> list.getChildCount() > 0);
        View card = list.getChildAt(0);
        assertEquals("北方理工大学", text(card, R.id.schoolName));
        assertEquals("【公办】", text(card, R.id.schoolType));
        assertEquals(View.VISIBLE, card.findViewById(R.id.schoolNef).getVisibility());
        assertEquals("【北京】", text(card, R.id.cityHot));
        assertEquals("2018 50 600 2015", text(card, R.id.yearOne) + " " + text(card, R.id.numOne) + " "
                + text(card, R.id.coreOne) + " " + text(card, R.id.yearFour));
        assertEquals("历年招生总数(黑龙江)", text(card, R.id.locationTv1));
        card.findViewById(R.id.schoolContent).performClick();
        assertTrue(screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("北方理工大学以工科见长"));

        card.findViewById(R.id.schoolVR).performClick();
        // getNextStartedActivity removes the intent it returns, so each later call sees only the
        // activity started after it.
        Intent vr = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowWebActivity.class.getName(), vr.getComponent().getClassName());
        assertEquals("http://vr.bflg.example", vr.getStringExtra("url"));
        assertEquals("北方理工大学", vr.getStringExtra("urlName"));

        card.findViewById(R.id.location).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertTrue(map.getDataString().startsWith("http://uri.amap.com/marker?position="));

        card.findViewById(R.id.moreTv).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SchoolDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Two extras joined into one string let a single assertion check both.
        assertEquals("1001 hlj", detail.getStringExtra("schoolId") + " " + detail.getStringExtra("areaValue"));
        assertEquals(StringMessage.yearStr, detail.getStringExtra("year"));
        assertEquals(StringMessage.wlType, detail.getStringExtra("wlType"));

        list.scrollToPosition(1);
        // Position 1 may not be laid out right after scrollToPosition, so the looper runs until
        // its holder exists.
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("滨海财经学院 【民办】", text(second, R.id.schoolName) + " " + text(second, R.id.schoolType));
        assertEquals(View.GONE, second.findViewById(R.id.schoolTtw).getVisibility());
    }
}
