/*
 * Drives PayActivity's WebView through Robolectric's ShadowWebView, calling its clients' callbacks
 * directly. Ordinary https links load in the same view with the Referer header. Links with another
 * scheme, given directly or URL-encoded in a scheme query parameter, go out as view intents while
 * the page stays put. A page alert is confirmed, and back steps through the page history before
 * the screen closes. A second test checks the result screen's back button.
 */
package com.dravanix.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravanix.volunteer.ui.PayActivity;
import com.dravanix.volunteer.ui.PayResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends AppTest {
    /**
     * The Referer value every load from the payment page is expected to carry.
     */
    private static final String REFERER = "http://shop.example://";

    @Test
    public void payPageKeepsWebLinksAndHandsOtherSchemesOut() {
        String url = server.url() + "longkao-country-mobile/app/alipay/payPage?orderId=1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("url", url).putExtra("orderId", "1");
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(url, shadow.getLastLoadedUrl());
        assertEquals(REFERER, shadow.getLastAdditionalHttpHeaders().get("Referer"));
        // The shadow does not build history from loads, so entries are pushed by hand to give back
        // something to step through.
        shadow.pushEntryToHistory(url);

        WebViewClient client = shadow.getWebViewClient();
        // True means the app took over the link; here it loads the link itself into the same view
        // with the header.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://pay.example/h5?id=1"));
        assertEquals("https://pay.example/h5?id=1", shadow.getLastLoadedUrl());
        assertEquals(REFERER, shadow.getLastAdditionalHttpHeaders().get("Referer"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadow.pushEntryToHistory(shadow.getLastLoadedUrl());

        // The scheme parameter is URL-decoded, %3A%2F%2F becoming "://", and the result goes to an
        // intent, not the web view.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://pay.example/go?scheme=alipays%3A%2F%2Fplatformapi%2Fstartapp%3FappId%3D9"));
        Intent app = shadowOf(activity).getNextStartedActivity();
        assertEquals("alipays://platformapi/startapp?appId=9", app.getDataString());
        // The intent carries the browsable category, and the page stays on the last https link.
        assertTrue(app.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("https://pay.example/h5?id=1", shadow.getLastLoadedUrl());

        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=7"));
        app = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("weixin://wap/pay?prepayid=7", app.getDataString());

        // the page's alert is answered, so its script goes on
        Boolean[] answered = {null};
        // The JsResult's listener records the result; a true return with a confirmed result lets
        // the page's script go on.
        assertTrue(shadow.getWebChromeClient().onJsAlert(web, url, "支付完成", new JsResult(r -> answered[0] = r.getResult())));
        assertEquals(Boolean.TRUE, answered[0]);

        // History holds two entries, so the first back calls goBack. After that one entry is left,
        // so the second back finishes the screen and the goBack count stays at 1.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadow.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payResultShowsTitleAndBackCloses() {
        PayResultActivity activity = Robolectric.buildActivity(PayResultActivity.class).setup().get();
        assertTrue(screenText(activity).contains("支付"));
        activity.findViewById(R.id.ll_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
