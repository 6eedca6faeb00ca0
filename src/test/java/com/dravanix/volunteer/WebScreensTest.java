/*
 * Checks both web screens: the message tab loads the news page and uses back to step through its
 * web history before the activity finishes, and ShowWebActivity loads the url extra with urlName
 * as its title.
 */
package com.dravanix.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravanix.volunteer.ui.MainActivity;
import com.dravanix.volunteer.ui.ShowWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest extends AppTest {

    private static void pressBack(Activity activity) {
        // Only the key-down event is sent; the assertions show the activity acts on it alone.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void messageTabShowsNewsAndBackStepsItsHistoryBeforeLeaving() {
        grantPhoneState();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The message tab loads the saved newsUrl, so the test waits for it before opening the
        // fourth tab.
        waitFor(() -> !main.getSharedPreferences("baokao", 0).getString("newsUrl", "").isEmpty());
        ((ViewGroup) main.findViewById(R.id.base_tab_row)).getChildAt(3).performClick();
        WebView page = (WebView) main.findViewById(R.id.webView);
        ShadowWebView web = shadowOf(page);
        // The loaded address is the server url plus the news page path.
        String news = server.url() + "longkao-country-mobile/v1.0/ygzd/golden/news/page";
        assertEquals(news, web.getLastLoadedUrl());
        // Two history entries make back possible once: the first press goes back to the news page,
        // the second, with no history left, finishes the activity.
        web.pushEntryToHistory(news);
        web.pushEntryToHistory(news + "?id=0");
        pressBack(main);
        assertEquals(1, web.getGoBackInvocations());
        assertEquals(news, page.getUrl());
        assertFalse(main.isFinishing());
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void showWebActivityLoadsTheIntentPageUnderItsTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowWebActivity.class)
                .putExtra("url", "http://vr.bflg.example").putExtra("urlName", "北方理工大学");
        ShowWebActivity activity = Robolectric.buildActivity(ShowWebActivity.class, intent).setup().get();
        assertEquals("http://vr.bflg.example", shadowOf((WebView) activity.findViewById(R.id.base_webView)).getLastLoadedUrl());
        assertEquals("北方理工大学", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // The back area finishes the activity.
        activity.findViewById(R.id.ll_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
