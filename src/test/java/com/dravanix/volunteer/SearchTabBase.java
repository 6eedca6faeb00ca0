/*
 * Sets up each search-tab test on a fresh MainActivity: the database and static filter maps are
 * cleared and the year reset before the activity starts, then the test waits for the HLJ_WK list.
 * rows() reads the list as "name line" strings, find() and tap() locate and click views by text,
 * and choose(), pop(), pickPlace() and confirm() build on those for popups, the province screen
 * and dialogs. The tall screen qualifier keeps every school row laid out, which rows() relies on.
 */
package com.dravanix.volunteer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravanix.volunteer.basedata.SaveData;
import com.dravanix.volunteer.basedata.StringMessage;
import com.dravanix.volunteer.fragment.SearchFragment;
import com.dravanix.volunteer.ui.AddressActivity;
import com.dravanix.volunteer.ui.MainActivity;
import com.project.mylibrary.IndexableLayout;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.xutils.x;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** MainActivity on the 搜索 tab, started with an empty database and no filter chosen. */
@Config(qualifiers = "w400dp-h1600dp")
public abstract class SearchTabBase extends AppTest {
    static final List<String> HLJ_WK = Arrays.asList("北方理工大学 600", "松江师范大学 547", "东岭医科大学 469",
            "滨海财经学院 441", "长白农林学院 378", "北辰职业技术学院 260");
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected SearchFragment search;
    protected View root;

    @Before
    public void startSearchTab() throws Exception {
        // The database and these static maps outlive a single test, so they are emptied first;
        // otherwise a filter chosen in one test would narrow the list in the next.
        x.getDb(MyApplication.getDaoConfig()).dropDb();
        for (Map<?, ?> m : Arrays.asList(SaveData.batchMap, SaveData.conductMap, SaveData.areaMap, SaveData.fratureMap,
                SaveData.scopeMap, SaveData.selectSecondProject, SaveData.selectThirdProject, SaveData.firstMap,
                SaveData.secondMap, SaveData.thirdMap)) {
            m.clear();
        }
        StringMessage.yearStr = "2018";
        grantPhoneState();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // If the manager held more than one SearchFragment, the last one would win.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchFragment) {
                search = (SearchFragment) f;
            }
        }
        root = search.getView();
        waitFor(() -> rows().equals(HLJ_WK));
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
    }

    /** The school rows shown, "name line" each, top to bottom. */
    protected List<String> rows() {
        List<String> out = new ArrayList<>();
        // Only children currently laid out are read, and only those holding a school name, so
        // other child views are skipped.
        RecyclerView list = ((IndexableLayout) root.findViewById(R.id.indexableLayout)).getRecyclerView();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.daxue_name);
            if (name != null) {
                out.add(name.getText() + " " + ((TextView) list.getChildAt(i).findViewById(R.id.fenshu_tv)).getText());
            }
        }
        return out;
    }

    protected void waitRows(String... expected) {
        waitFor(() -> rows().equals(Arrays.asList(expected)));
    }

    /** The list row of a school. */
    protected View row(String name) {
        View v = find(root, name);
        // Climbs from the name's TextView to the view whose parent is the list, i.e. the whole
        // row; a name not shown makes find() return null and this throw.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    protected static View find(View root, String text) {
        // Depth-first, children in order, exact whole-text match; returns the first hit or null.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** Clicks the view showing the text, or its nearest clickable parent. */
    protected static void tap(View root, String text) {
        View v = find(root, text);
        // The text's own view often has no listener, so the click goes to the nearest ancestor
        // that has one.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // An always-true wait, so each tap passes once through waitFor before returning.
        waitFor(() -> true);
    }

    /** Taps each choice in the popup, then its 确定. */
    protected void choose(String popup, String... choices) throws Exception {
        tap(root, popup);
        View content = pop(popup).getContentView();
        for (String c : choices) {
            tap(content, c);
        }
        tap(content, "确定");
    }

    protected PopupWindow pop(String button) throws Exception {
        // Chooses the fragment's private popup field by the label's start; any label not starting
        // with 筛选, 地域 or 专业, such as "2018年", means the year popup.
        String name = button.startsWith("筛选") ? "screenPop" : button.startsWith("地域") ? "regionPop"
                : button.startsWith("专业") ? "majorPop" : "yearPop";
        Field f = SearchFragment.class.getDeclaredField(name);
        f.setAccessible(true);
        return (PopupWindow) f.get(search);
    }

    /** Chooses the home province on AddressActivity, as the 生源地 button opens it. */
    protected void pickPlace(String place) {
        // The 生源地 button is found by the province it shows. Robolectric only records the started
        // AddressActivity, so it is built here from that intent, and choosing a place must finish
        // it.
        tap(root, ((TextView) root.findViewById(R.id.proTv)).getText().toString());
        AddressActivity address = Robolectric.buildActivity(AddressActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(screenText(address).contains("东北地区\n黑龙江\n吉林\n辽宁\n"));
        tap(address.getWindow().getDecorView(), place);
        assertTrue(address.isFinishing());
    }

    /** Checks the latest dialog's message and presses its 确定. */
    protected static void confirm(String msg) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(find(d.getWindow().getDecorView(), msg));
        // The OK button's id comes from the com.quaviza.base resources, not the app's.
        d.findViewById(com.quaviza.base.R.id.base_dialog_ok).performClick();
    }
}
