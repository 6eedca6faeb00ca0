/*
 * Tests the report tab against the server. start builds MainActivity and reads the device id from
 * prefs; openReportTab clicks the tab and keeps the ReportFragment's view. bind fills and sends
 * the score form and waits for the tier list. Later steps check purchase warnings, orders created
 * on the server, the order and payment screens, paid-report lists and details, and the refresh
 * panel shown when the network fails. The lookup helpers all search the kept fragment view, so
 * openReportTab must run before them.
 */
package com.dravanix.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dravanix.volunteer.basedata.StringMessage;
import com.dravanix.volunteer.fragment.ReportFragment;
import com.dravanix.volunteer.ui.MainActivity;
import com.dravanix.volunteer.ui.OrderDetailActivity;
import com.dravanix.volunteer.ui.OrderListActivity;
import com.dravanix.volunteer.ui.OrderOkActivity;
import com.dravanix.volunteer.ui.PayActivity;
import com.dravanix.volunteer.ui.ReportSchoolActivity;
import com.dravanix.volunteer.ui.SchoolDetailActivity;
import com.dravanix.volunteer.ui.ShowWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ReportTest extends AppTest {
    /**
     * Kept as a controller, not an activity, so tests can pause and resume the main screen to make
     * it query again.
     */
    private ActivityController<MainActivity> main;
    private View tab;
    /**
     * The stored device id; orders() keeps only orders whose mobileOnlyId equals it.
     */
    private String user;

    private void start() {
        grantPhoneState();
        // The static year is set before the activity is built, so everything it starts works with
        // 2018; the detail screen later shows that year.
        StringMessage.yearStr = "2018";
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Falls back to an empty string when no name is stored.
        user = main.get().getSharedPreferences("baokao", Context.MODE_PRIVATE).getString("name", "");
    }

    /** Opens the 报告 tab and waits for its first answer (an unbound user clears the type labels). */
    private void openReportTab() {
        ((View) find(main.get().getWindow().getDecorView(), "报告").getParent()).performClick();
        // Keeps the last ReportFragment found; tab stays null if there is none, and every later
        // lookup would fail.
        for (Object f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof ReportFragment) {
                tab = ((ReportFragment) f).getView();
            }
        }
        // The refresh panel layout3 is the other way the first answer can end, when the network
        // fails.
        waitFor(() -> text(R.id.firstName).isEmpty() || shown(R.id.layout3));
    }

    /** Fills and sends the form; waits for the report list. */
    private void bind(String type, String score, String rank, String region) {
        // Any type other than "LK" picks the other button.
        click(type.equals("LK") ? R.id.lkTv : R.id.wkTv);
        ((EditText) v(R.id.coreEt)).setText(score);
        ((EditText) v(R.id.rankingEt)).setText(rank);
        click(R.id.selectBtn);
        // The region list fills in asynchronously, so the wait lasts until an entry with that
        // exact text exists.
        Dialog more = ShadowDialog.getLatestDialog();
        waitFor(() -> find(more.getWindow().getDecorView(), region) != null);
        find(more.getWindow().getDecorView(), region).performClick();
        click(R.id.nextBtn);
        // Three signs must hold together: the list layout is shown, a tier label has its school
        // count and the all-reports label has text.
        waitFor(() -> shown(R.id.layout2) && text(R.id.tv_5).contains("所大学") && !text(R.id.allName).isEmpty());
    }

    private View v(int id) {
        return tab.findViewById(id);
    }

    private void click(int id) {
        v(id).performClick();
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    private boolean shown(int id) {
        return v(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Depth-first search in child order, returning the first exact text match or null; callers
     * that chain on the result fail if nothing matches.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private <T extends android.app.Activity> T next(Class<T> type) {
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // The intent is taken off the queue, then built into a real activity, since Robolectric
        // does not launch it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The user's orders on the server, oldest first. */
    private List<StandInServer.Order> orders() {
        List<StandInServer.Order> out = new ArrayList<>();
        // Holds the map's lock while iterating, so no writer that locks the same object can change
        // it meanwhile.
        synchronized (server.orders) {
            for (StandInServer.Order o : server.orders.values()) {
                if (user.equals(o.mobileOnlyId)) {
                    out.add(o);
                }
            }
        }
        return out;
    }

    private void waitStarted() {
        // Takes the started intent off the queue, so it cannot be mistaken for a later one.
        waitFor(() -> shadowOf(main.get()).getNextStartedActivity() != null);
    }

    @Test
    public void reportTabBindsScoreAndListsTiers() {
        start();
        openReportTab();
        assertTrue(shown(R.id.layout1));
        // With both fields empty, the send is refused before any request.
        click(R.id.nextBtn);
        assertEquals("请填写分数与排名", ShadowToast.getTextOfLatestToast());
        bind("LK", "500", "2500", "吉林");
        // The region chosen by name reaches the server as areaValue "jl".
        assertEquals("LK", server.scores.get(user).get("wlType").getAsString());
        assertEquals("jl", server.scores.get(user).get("areaValue").getAsString());
        assertEquals("生源地：吉林 分数 500", text(R.id.title1));
        assertEquals("冲刺报告(2所大学)", text(R.id.tv_1));
        assertEquals("稳妥报告(0所大学)", text(R.id.tv_2));
        assertEquals("垫底报告(2所大学)", text(R.id.tv_4));
        assertEquals("购买30元", text(R.id.buy_1));
        assertEquals("购买10元", text(R.id.buy_5));
        assertEquals("全部报告(85)", text(R.id.allName));
        // titleRightTv1 reopens the form with the earlier score filled in; ll_back1 returns to the
        // list.
        click(R.id.titleRightTv1);
        assertTrue(shown(R.id.layout1) && shown(R.id.ll_back1) && !shown(R.id.layout2));
        assertEquals("500", text(R.id.coreEt));
        click(R.id.ll_back1);
        assertTrue(shown(R.id.layout2) && !shown(R.id.layout1));
    }

    @Test
    public void networkFailureShowsRefreshPanel() throws IOException {
        start();
        // Waits for the first screen's content, so its requests finish before the network is cut.
        waitFor(() -> screenText(main.get()).contains("大学"));
        // the network is down: every new connection goes through a proxy on a closed port
        ProxySelector before = routeThrough(closedPort());
        try {
            openReportTab();
            assertEquals("请检查网络是否连接！！！", ShadowToast.getTextOfLatestToast());
            // Neither the form nor the list may show after a failed first answer.
            assertFalse(shown(R.id.layout1) || shown(R.id.layout2));
            // a school's detail and its report detail opened meanwhile: their buttons wait for an answer
            for (Class<? extends Activity> type : List.of(SchoolDetailActivity.class, OrderDetailActivity.class)) {
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("year", "2018")
                        .putExtra("schoolId", "1001").putExtra("reportId", "1").putExtra("wlType", "WK").putExtra("areaValue", "hlj");
                Activity detail = Robolectric.buildActivity(type, intent).setup().get();
                // Waits for the screen's loading to end with the failed call before the buttons
                // are tried.
                waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
                for (int id : new int[]{R.id.location, R.id.schoolVR, R.id.schoolContent}) {
                    detail.findViewById(id).performClick();
                }
                // None of the three buttons starts anything while their data is missing.
                assertNull(shadowOf(detail).getNextStartedActivity());
            }
        } finally {
            // Put back in finally so the rest of the run keeps its network.
            ProxySelector.setDefault(before);
        }
        // a server that takes the connection and never answers: the calls give up after 20 s
        try (ServerSocket silent = new ServerSocket(0)) {
            before = routeThrough(silent.getLocalPort());
            try {
                // Cleared so the wait below can be met only by a toast from these new calls.
                ShadowToast.reset();
                click(R.id.refresh);
                // Switching to the collection tab sends another request through the silent proxy.
                SearchTabBase.tap(main.get().tables, "收藏");
                // The calls give up after about 20 s, exactly the default wait, so this wait
                // allows 40 s and also needs every dialog to have closed.
                waitFor(() -> "请检查网络是否连接！！！".equals(ShadowToast.getTextOfLatestToast())
                        && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing), 40000);
            } finally {
                ProxySelector.setDefault(before);
            }
        }
        SearchTabBase.tap(main.get().tables, "报告");
        // The failed first answer left the refresh panel up.
        assertTrue(shown(R.id.layout3));
        click(R.id.refresh);
        // With the proxy gone, refresh loads the form and hides the panel.
        waitFor(() -> shown(R.id.layout1));
        assertFalse(shown(R.id.layout3));
    }

    @Test
    public void emptyFieldsAndPurchaseWarnings() {
        start();
        openReportTab();
        // Counted so a refused send is shown to open no new dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        ((EditText) v(R.id.coreEt)).setText("560");
        click(R.id.nextBtn);
        assertEquals("请填写分数与排名", ShadowToast.getTextOfLatestToast());
        // Cleared so the second check cannot be met by the first toast.
        ShadowToast.reset();
        ((EditText) v(R.id.coreEt)).setText("");
        ((EditText) v(R.id.rankingEt)).setText("3000");
        click(R.id.nextBtn);
        assertEquals("请填写分数与排名", ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        bind("WK", "560", "3000", "黑龙江");
        assertEquals("保底报告(0所大学)", text(R.id.tv_3));
        // This tier has no schools, so buying it first shows a warning; the negative button
        // cancels, and the single order counted below shows none was made.
        click(R.id.buy_3);
        AlertDialog warn = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("没有匹配到为您推荐的学校，不建议购买", shadowOf(warn).getMessage().toString());
        warn.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Cleared so the null check proves the next tier's buy showed no warning.
        ShadowAlertDialog.reset();
        click(R.id.buy_2);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        waitStarted();
        assertEquals(1, orders().size());
        // Tier two is ordered under report id "2".
        assertEquals("2", orders().get(0).reportidm);

        // The full report warns when fewer than ten schools are recommended; the positive button
        // buys anyway, as report id "6".
        click(R.id.payBtn);
        warn = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("目前推荐的学校少于10个，不建议购买", shadowOf(warn).getMessage().toString());
        warn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitStarted();
        assertEquals("6", orders().get(1).reportidm);
    }

    @Test
    public void buyTierMakesUnpaidOrderAndOpensPayment() {
        start();
        openReportTab();
        bind("WK", "560", "3000", "黑龙江");
        click(R.id.buy_3);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peek leaves the intent in the queue for getNextStartedActivity below.
        waitFor(() -> shadowOf(main.get()).peekNextStartedActivity() != null);
        StandInServer.Order o = orders().get(0);
        assertEquals("3", o.reportidm);
        assertEquals("560", o.score);
        assertEquals("hlj", o.areaValue);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        ActivityController<OrderOkActivity> ok = Robolectric.buildActivity(OrderOkActivity.class, intent).setup();
        String shown = screenText(ok.get());
        assertTrue(shown, shown.contains("订单名称：保底报告") && shown.contains("订单编号：" + o.orderId) && shown.contains("原价：20元"));

        ((EditText) ok.get().findViewById(R.id.code)).setText("HJZY2018");
        // Moves the main looper clock 1.2 s, so whatever the screen posted with a delay after the
        // code was typed can run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        waitFor(() -> screenText(ok.get()).contains("原价：20元，折后：16"));

        // A pause and resume makes the screen query the order status, which it logs under this
        // tag.
        ok.pause().resume();
        waitFor(() -> !ShadowLog.getLogsForTag("订单状态回调").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("订单状态回调").get(0).msg.contains("\"orderStatue\":\"0\""));

        ok.get().findViewById(R.id.goPay).performClick();
        waitFor(() -> ok.get().isFinishing());
        Intent pay = shadowOf(ok.get()).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        PayActivity page = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        assertEquals(server.url() + "longkao-country-mobile/app/alipay/payPage?orderId=" + o.orderId,
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // o is the server's own order object, still "0" because only the payment page was loaded.
        assertEquals("0", o.orderStatue);
    }

    @Test
    public void reportSchoolsRefusedUntilPaidThenShown() {
        start();
        openReportTab();
        bind("WK", "560", "100", "黑龙江");
        click(R.id.report_1);
        OrderListActivity refused = next(OrderListActivity.class);
        // Without a purchase, the list screen closes itself with a refusal toast.
        waitFor(refused::isFinishing);
        assertEquals("请先购买该报告", ShadowToast.getTextOfLatestToast());

        click(R.id.buy_1);
        waitStarted();
        // Marks the order paid directly in the server's object; the pause and resume then make the
        // tab read the new state.
        orders().get(0).orderStatue = "1";
        main.pause().resume();
        waitFor(() -> text(R.id.buy_1).equals("已购买"));
        // Only the bought tier changes; the next still offers a purchase.
        assertEquals("购买30元", text(R.id.buy_2));

        click(R.id.report_1);
        OrderListActivity list = next(OrderListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getChildCount() > 0);
        assertTrue(screenText(rows).contains("北方理工大学"));
        assertFalse(list.isFinishing());

        rows.getChildAt(0).findViewById(R.id.moreTv).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        RecyclerView majors = detail.findViewById(R.id.proList);
        waitFor(() -> majors.getChildCount() > 0);
        View row = majors.getChildAt(0);
        assertEquals("北方理工大学", ((TextView) detail.findViewById(R.id.schoolName)).getText().toString());
        assertEquals("NO", ((TextView) row.findViewById(R.id.jgxc)).getText().toString());
        assertEquals("YES", ((TextView) row.findViewById(R.id.jgwc)).getText().toString());

        row.findViewById(R.id.lookMore).performClick();
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShowWebActivity.class.getName(), web.getComponent().getClassName());
        // The URL is the failure message, so a mismatch shows the whole link.
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").contains("lqfx.html?zyP=") && web.getStringExtra("url").contains("&myScore=560&"));
        TextView year = detail.findViewById(R.id.yearTv);
        // Each tap loads its year; the next waits for that answer, so none is left for later tests.
        detail.findViewById(R.id.rightBtn).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("2018", year.getText().toString());
        for (int i = 0; i < 6; i++) {
            detail.findViewById(R.id.leftBtn).performClick();
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
        assertEquals("2013", year.getText().toString());

    }

    @Test
    public void reportSchoolActivityClosesWithRefusal() {
        // Opened directly with report id "2", with no purchase made in this test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportSchoolActivity.class).putExtra("reportId", "2");
        ReportSchoolActivity activity = Robolectric.buildActivity(ReportSchoolActivity.class, intent).setup().get();
        // The refusal arrives with the server's answer, so the wait runs until the screen finishes
        // itself.
        waitFor(activity::isFinishing);
        assertEquals("请先购买该报告", ShadowToast.getTextOfLatestToast());
    }
}
