/*
 * Drives the base screens and widgets under Robolectric: a RefreshActivity subclass and
 * TestFragment with their pull-to-refresh frame and empty or error layout, the loading dialog,
 * back handling and Config.activityList, MyMoreButton attributes, the OK/cancel dialog, and
 * BottomTabBar's fragment switching. Gestures are sent as raw MotionEvents, and the main looper is
 * run by hand so each test decides when posted work runs. The tab-bar tests share the fields bar,
 * selects and pages, which JUnit builds anew for each test method.
 */
package com.quaviza.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quaviza.base.activity.RefreshActivity;
import com.quaviza.base.em.RefreshViewType;
import com.quaviza.base.entity.BarEntity;
import com.quaviza.base.fragment.TestFragment;
import com.quaviza.base.view.BottomTabBar;
import com.quaviza.base.view.CSOKCancelDialog;
import com.quaviza.base.view.MyMoreButton;
import com.quaviza.base.view.ProgressWheel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    /**
     * A refresh screen that counts pulls: the first shows the empty layout with "暂无数据", every
     * later one the error layout with "加载失败", and each ends the refresh at once.
     */
    public static class Screen extends RefreshActivity {
        int pulls;

        @Override public void initView() {
            // super.initView runs first so the title views exist before setTitle fills them.
            super.initView();
            setTitle(true, "基础页", R.drawable.project_return);
        }
        @Override public void initData() {}
        @Override public void initListener() {}
        @Override public void goBack() { finish(); }
        /**
         * The frame is expected to check this view to decide whether a pull may start; see the
         * scrolled case in the first test.
         */
        @Override public View getScrView() { return findViewById(R.id.pullLayout); }
        @Override public void startRefresh() {
            pulls++;
            setContentView(pulls == 1 ? RefreshViewType.EMPTY : RefreshViewType.ERROR, pulls == 1 ? "暂无数据" : "加载失败", 0);
            refreshComplete();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A down at y=10, then 40 moves 30 px apart down to y=1200, then an up there, all with the
     * same timestamp; this drags far past the header, so the frame refreshes on release.
     */
    private static void pull(View frame) {
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 30; y <= 1200; y += 30) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 1200, 0));
    }

    // The header's scroller re-posts itself until the clock moves, so idle() alone never ends.
    private static void settle() {
        for (int i = 0; i < 500; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            Duration next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
            // A zero duration means nothing is queued; otherwise at most one due task runs per 10
            // ms step, over 5 simulated seconds in all.
            if (!next.isZero() && next.toMillis() <= SystemClock.uptimeMillis()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void refreshActivityShowsTitlePullsAndBacks() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // Runs work that setup posted to the main looper before any view is checked.
        idle();
        assertEquals("基础页", screen.title.getText().toString());
        assertEquals(View.VISIBLE, screen.titlebar.getVisibility());
        View pullLayout = screen.findViewById(R.id.pullLayout);
        View emptyLayout = screen.findViewById(R.id.emptyLayout);
        assertEquals(View.VISIBLE, pullLayout.getVisibility());
        assertEquals(View.GONE, emptyLayout.getVisibility());

        // startRefresh runs during the gesture itself, so the layout swap can be checked right
        // after.
        pull(screen.findViewById(R.id.store_house_ptr_frame));
        assertEquals(1, screen.pulls);
        assertEquals(View.VISIBLE, emptyLayout.getVisibility());
        assertEquals(View.GONE, pullLayout.getVisibility());
        assertEquals("暂无数据", text(emptyLayout, R.id.tv_error_text));
        // Lets the header's scroll back after refreshComplete play out before the next pull.
        settle();
        pull(screen.findViewById(R.id.store_house_ptr_frame));
        assertEquals(2, screen.pulls);
        assertEquals("加载失败", text(emptyLayout, R.id.tv_error_text));
        settle();
        screen.setContentView(RefreshViewType.CONTENT, null, 0);
        assertEquals(View.VISIBLE, pullLayout.getVisibility());
        assertEquals(View.GONE, emptyLayout.getVisibility());
        // With the content scrolled 40 px down, this pull is expected to start no refresh, so
        // pulls stays at 2.
        pullLayout.scrollTo(0, 40);
        pull(screen.findViewById(R.id.store_house_ptr_frame));
        assertEquals(2, screen.pulls);

        screen.showDialog();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertTrue(loading.findViewById(R.id.progressBarTwo) instanceof ProgressWheel);
        // A full back press on the loading dialog is expected to leave it showing.
        loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(loading.isShowing());
        screen.showDialog();
        Dialog second = ShadowDialog.getLatestDialog();
        // One dimssDialog is expected to close both dialogs that showDialog opened.
        screen.dimssDialog();
        assertFalse(loading.isShowing() || second.isShowing());

        screen.ll_back.performClick();
        assertTrue(screen.isFinishing());
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen other = controller.get();
        // The back key is expected to finish the screen, as the back button did.
        other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(other.isFinishing());
        // Destroy is expected to remove the screen from Config.activityList.
        controller.pause().stop().destroy();
        assertFalse(Config.activityList.contains(other));
    }

    @Test
    public void testFragmentPullsAndShowsEmptyOrError() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TestFragment fragment = new TestFragment();
        // commitNow attaches the fragment at once, so rootView exists before the pull.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        PtrFrameLayout frame = fragment.rootView.findViewById(R.id.store_house_ptr_frame);
        pull(frame);
        // Unlike Screen, the frame is expected to still be refreshing after the pull; the layouts
        // are then switched by calling setContentView directly.
        assertTrue(frame.isRefreshing());
        fragment.setContentView(RefreshViewType.ERROR, "网络错误", 0);
        assertEquals(View.VISIBLE, fragment.rootView.findViewById(R.id.emptyLayout).getVisibility());
        assertEquals("网络错误", text(fragment.rootView, R.id.tv_error_text));
        fragment.setContentView(RefreshViewType.CONTENT, null, 0);
        assertEquals(View.VISIBLE, fragment.rootView.findViewById(R.id.pullLayout).getVisibility());
    }

    @Test
    public void moreButtonAndOkCancelDialog() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // With these attributes the title is expected in red and the iconMore arrow hidden.
        MyMoreButton row = new MyMoreButton(host, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.moreText, "关于我们").addAttribute(R.attr.moreTextColor, "#ff0000").build());
        TextView title = row.findViewById(R.id.title);
        assertEquals("关于我们", title.getText().toString());
        assertEquals(Color.RED, title.getCurrentTextColor());
        assertEquals(View.GONE, row.findViewById(R.id.iconMore).getVisibility());
        // Built without attributes; the default title color is only expected to differ from the
        // row's background color.
        MyMoreButton plain = new MyMoreButton(host);
        TextView plainTitle = plain.findViewById(R.id.title);
        assertNotEquals(plainTitle.getCurrentTextColor(), ((ColorDrawable) plain.findViewById(R.id.moreLayout).getBackground()).getColor());
        plain.setMoreTextColor(Color.BLUE);
        assertEquals(Color.BLUE, plainTitle.getCurrentTextColor());

        // A one-element array so the lambda can count clicks; a lambda can capture only
        // effectively final locals.
        int[] oks = {0};
        CSOKCancelDialog.createBuilder(host).setMsg("确认要收藏吗？").setOkBtnText("好")
                .setOKOnClickListener(v -> oks[0]++).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.base_dialog_title).getVisibility());
        assertEquals("确认要收藏吗？", text(dialog.getWindow().getDecorView(), R.id.base_dialog_msg));
        assertEquals("好", text(dialog.getWindow().getDecorView(), R.id.base_dialog_ok));
        // OK runs the listener but leaves the dialog open; only cancel closes it.
        dialog.findViewById(R.id.base_dialog_ok).performClick();
        assertEquals(1, oks[0]);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.base_dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        // The title row is hidden when no title is set and shown once setAlertTitle gives one.
        CSOKCancelDialog.createBuilder(host).setAlertTitle("是否确认切换").show();
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_title).getVisibility());
    }

    /**
     * Each page is a bare TextView, so shown() can read its visibility after the bar hides or
     * shows it.
     */
    public static class Page extends Fragment {
        @Override public View onCreateView(android.view.LayoutInflater i, android.view.ViewGroup c, android.os.Bundle b) {
            return new TextView(getActivity());
        }
    }

    private BottomTabBar bar;
    private final List<Integer> selects = new ArrayList<>();
    private final Fragment[] pages = {new Page(), new Page(), new Page()};

    /**
     * True only when the page is added and its view is VISIBLE; a hidden page stays added.
     */
    private boolean shown(int page) {
        return pages[page].isAdded() && pages[page].getView().getVisibility() == View.VISIBLE;
    }

    /**
     * The i-th child of base_tab_row, one per BarEntity, in setBars order.
     */
    private View tab(int i) {
        return ((android.view.ViewGroup) bar.findViewById(R.id.base_tab_row)).getChildAt(i);
    }

    private BottomTabBar startBar() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        bar = new BottomTabBar(host);
        host.setContentView(bar);
        // setBars is expected to select tab 0 at once, as selects starts as [0], and this
        // listener's switchContent then uses the manager given just before.
        bar.setManager(host.getSupportFragmentManager()).setOnSelectListener(p -> {
            selects.add(p);
            bar.switchContent(pages[p]);
        }).setBars(Arrays.asList(new BarEntity("搜索", R.mipmap.search_select, R.mipmap.search_no),
                new BarEntity("收藏", R.mipmap.collection_select, R.mipmap.collection_no),
                new BarEntity("报告", R.mipmap.report_select, R.mipmap.report_no)));
        return bar;
    }

    @Test
    public void bottomTabBarStartsOnFirstTabAndSwitches() {
        startBar();
        assertEquals(Arrays.asList(0), selects);
        assertTrue(shown(0));
        assertEquals("收藏", text(tab(1), R.id.base_tab_title));
        tab(2).performClick();
        assertTrue(shown(2));
        assertFalse(shown(0));
        // The selected tab's title is expected in #ff6803, the others in #666666.
        assertEquals(Color.parseColor("#ff6803"), ((TextView) tab(2).findViewById(R.id.base_tab_title)).getCurrentTextColor());
        assertEquals(Color.parseColor("#666666"), ((TextView) tab(0).findViewById(R.id.base_tab_title)).getCurrentTextColor());
    }

    @Test
    public void bottomTabBarSwitchingRules() {
        startBar();
        tab(1).performClick();
        // A click on the tab already selected is expected not to reach the listener, so selects
        // stays [0, 1].
        tab(1).performClick();
        assertEquals(Arrays.asList(0, 1), selects);
        assertEquals(R.mipmap.collection_select, shadowOf(((android.widget.ImageView) tab(1).findViewById(R.id.base_tab_icon)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.search_no, shadowOf(((android.widget.ImageView) tab(0).findViewById(R.id.base_tab_icon)).getDrawable()).getCreatedFromResId());
        tab(0).performClick();
        assertTrue(shown(0));
        assertFalse(shown(1));
        // Both pages visited stay in the manager after switching back, so switchContent hides the
        // old page instead of removing it.
        assertEquals(2, pages[0].getFragmentManager().getFragments().size());
        // Switching to the page already shown is expected to leave it visible.
        bar.switchContent(pages[0]);
        assertTrue(shown(0));
    }
}
