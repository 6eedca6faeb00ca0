/*
 * Builds a popup listing the years from StringMessage.year as a three-column grid of chips, each
 * label suffixed with "年", and reports a tapped year to the YearSelect callback passed to the
 * constructor. showPop inflates the layout, lets initView bind the views, wire both buttons and
 * build the grid, then creates and stores the window for the caller to show. Both buttons only
 * dismiss the window.
 */
package com.dravanix.volunteer.popup;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravanix.volunteer.R;
import com.dravanix.volunteer.adapter.StringAdapter;
import com.dravanix.volunteer.basedata.StringMessage;
import com.dravanix.volunteer.entity.StringModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * 年份弹窗
 */

public class YearPop {
    private Context context;
    /**
     * Stored at the end of showPop and read by both button listeners when clicked.
     */
    private PopupWindow popupWindow;
    private Button tv_qingchu;
    private Button bt_close;
    private RecyclerView rv_remen;
    private StringAdapter yearAdapter;

    private ArrayList<StringModel> yearItemList;
    private YearSelect yearSelect;

    public YearPop(Context context, YearSelect yearSelect) {
        this.context = context;
        this.yearSelect = yearSelect;
    }

    public PopupWindow showPop() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_year, null, false);
        initView(view);
        PopupWindow popupWindow = new PopupWindow(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Half the screen height in pixels, truncated by the cast; a 1920-pixel-high screen gives
        // 960.
        popupWindow.setHeight((int) (DensityUtil.getScreenHeight() * 0.5));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        this.popupWindow = popupWindow;
        return popupWindow;
    }

    public void initView(View view) {
        tv_qingchu = view.findViewById(R.id.tv_qingchu);
        bt_close = view.findViewById(R.id.bt_close);
        rv_remen = view.findViewById(R.id.rv_remen);


        linster();

        initData();

    }


    public void linster() {
        tv_qingchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses without clearing anything, exactly like bt_close.
                popupWindow.dismiss();
            }
        });
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    private void initData() {
        // Final so the click listener can read it; it maps a click position back to the raw year
        // string.
        final List<String> yearList = Arrays.asList(StringMessage.year);
        yearItemList = new ArrayList<>();
        for (int i = 0; i < yearList.size(); i++) {
            // Every chip starts unselected and clicks never change that, so the grid does not mark
            // the current choice.
            StringModel stringModel = new StringModel(yearList.get(i) + "年", false);
            yearItemList.add(stringModel);
        }
        rv_remen.setLayoutManager(new GridLayoutManager(context, 3));
        yearAdapter = new StringAdapter(yearItemList);
        rv_remen.setAdapter(yearAdapter);
        yearAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.bt_tiaojian:
                        // Passes the year without the "年" suffix shown on the chip; the popup
                        // stays open, so closing it is left to the callback or the buttons.
                        yearSelect.select(yearList.get(position));
                        break;
                }
            }
        });
    }

    /**
     * Callback receiving the raw year string of a tapped chip.
     */
    public interface YearSelect {
        void select(String year);
    }
}
