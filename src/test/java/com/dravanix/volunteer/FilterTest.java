package com.dravanix.volunteer;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterTest extends SearchTabBase {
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
    public void majorPopMatchesCategorySubjectProfessionAndJuniorColleges() throws Exception {
        choose("专业 ▼", "法学");
        waitRows("北方理工大学 600", "滨海财经学院 441");
        choose("筛选 ▼", "民办");
        waitRows("滨海财经学院 441");
        choose("筛选 ▼", "清除");
        View major = pop("专业").getContentView();
        tap(root, "专业 ▼");
        tap(major, "清除");
        hold(major, "文学");
        tap(major, "外国语言文学类");
        tap(major, "确定");
        waitRows("北方理工大学 600", "松江师范大学 547");
        tap(root, "专业 ▼");
        tap(major, "清除");
        hold(major, "文学");
        hold(major, "中国语言文学类");
        tap(major, "汉语言文学");
        tap(major, "确定");
        waitRows("松江师范大学 547");
        choose("专业 ▼", "清除", "专科", "财经商贸大类");
        waitRows("北辰职业技术学院 260");
        choose("专业 ▼", "清除");
        waitRows(ALL);
    }

    private static void hold(View content, String text) {
        find(content, text).performLongClick();
        waitFor(() -> true);
    }
}
