/*
 * Checks the search tab on top of SearchTabBase: ordering and the 文科/理科 switch, name search under
 * the chosen filters, switching year, changing home province, and collecting a school by long
 * press. Each test starts from the HLJ_WK list and compares rows as "name line" strings.
 */
package com.dravanix.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravanix.volunteer.dao.SchoolDao;
import com.dravanix.volunteer.entity.SchoolEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SearchTabTest extends SearchTabBase {
    @Test
    public void listsHighestLineFirstAndSwitchesTypeOnConfirm() {
        // a row stored after the others, with the highest line
        List<SchoolEntity> stored = new SchoolDao().selectData("id = 11006182");
        stored.get(0).setId(99999999);
        stored.get(0).setSmall_score("650");
        new SchoolDao().insertData(stored, "hlj");
        tap(root, "文科");
        // The type switch asks first and happens only once its dialog is confirmed.
        confirm("您当前选择的是文科,是否切换成理科?");
        waitRows("北辰职业技术学院 650", "北方理工大学 638", "松江师范大学 520", "东岭医科大学 497", "滨海财经学院 424",
                "长白农林学院 396", "北辰职业技术学院 248");
        assertEquals("理科", ((TextView) root.findViewById(R.id.liberalarts_button)).getText().toString());
    }

    @Test
    public void searchesByNameAndAnEmptyBoxListsByTheFilters() throws Exception {
        choose("筛选 ▼", "二批次");
        waitRows("东岭医科大学 469", "滨海财经学院 441");
        EditText box = root.findViewById(R.id.search_edittext);
        box.setText("大学");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitRows("北方理工大学 600", "松江师范大学 547", "东岭医科大学 469");
        // An empty box does not list every school: the 二批次 filter chosen above still applies.
        box.setText("");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitRows("东岭医科大学 469", "滨海财经学院 441");
    }

    @Test
    public void anotherYearDownloadsOnceThenListsFromTheDatabase() throws Exception {
        PopupWindow years = pop("年");
        tap(root, "2018年");
        // The first visit to 2017 downloads it, and the year popup stays open until the new rows
        // arrive; later switches between stored years close it at once.
        find(years.getContentView(), "2017年").performClick();
        assertTrue(years.isShowing());
        waitRows("北方理工大学 598", "松江师范大学 540", "东岭医科大学 467", "滨海财经学院 434", "长白农林学院 376",
                "北辰职业技术学院 258");
        assertFalse(years.isShowing());
        tap(root, "2017年");
        find(years.getContentView(), "2018年").performClick();
        assertFalse(years.isShowing());
        waitFor(() -> rows().equals(HLJ_WK));
        tap(root, "2018年");
        find(years.getContentView(), "2017年").performClick();
        assertFalse(years.isShowing());
        waitRows("北方理工大学 598", "松江师范大学 540", "东岭医科大学 467", "滨海财经学院 434", "长白农林学院 376",
                "北辰职业技术学院 258");
        EditText box = root.findViewById(R.id.search_edittext);
        // The name search runs within the year now shown, 2017.
        box.setText("师范");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitRows("松江师范大学 540");
    }

    @Test
    public void homeProvinceReloadsTheListOrSaysItIsNotOpen() {
        pickPlace("吉林");
        waitRows("北方理工大学 594", "松江师范大学 541", "东岭医科大学 463", "滨海财经学院 435", "长白农林学院 372",
                "北辰职业技术学院 254");
        assertEquals("吉林", ((TextView) root.findViewById(R.id.proTv)).getText().toString());
        pickPlace("辽宁");
        // 辽宁 is refused with a toast, and both the label and the saved proStr stay at 吉林.
        waitFor(() -> "该地区暂未开放".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("吉林", ((TextView) root.findViewById(R.id.proTv)).getText().toString());
        assertEquals("吉林", activity.getSharedPreferences("baokao", Context.MODE_PRIVATE).getString("proStr", ""));
        assertEquals("北方理工大学 594", rows().get(0));
        // A name search keeps to the shown province.
        EditText box = root.findViewById(R.id.search_edittext);
        box.setText("松江");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // 541 is 吉林's line, not 黑龙江's 547, so the search kept to the shown province.
        waitRows("松江师范大学 541");
        pickPlace("黑龙江");
        waitFor(() -> rows().equals(HLJ_WK));
    }

    @Test
    public void longPressCollectsAndRemovesASchool() {
        // The server keys collections by the id saved under "name" in preferences, and 松江师范大学
        // appears there as 1002.
        String phone = activity.getSharedPreferences("baokao", Context.MODE_PRIVATE).getString("name", "");
        row("松江师范大学").performLongClick();
        confirm("确认要收藏吗？");
        waitFor(() -> row("松江师范大学").findViewById(R.id.isCollection).getVisibility() == View.VISIBLE);
        assertEquals(Set.of("1002"), server.collections.get(phone));
        assertEquals(View.GONE, row("北方理工大学").findViewById(R.id.isCollection).getVisibility());
        // A second long press on a collected school offers to remove it instead.
        row("松江师范大学").performLongClick();
        confirm("确认要取消收藏吗？");
        waitFor(() -> row("松江师范大学").findViewById(R.id.isCollection).getVisibility() == View.GONE);
        assertTrue(server.collections.get(phone).isEmpty());
    }
}
