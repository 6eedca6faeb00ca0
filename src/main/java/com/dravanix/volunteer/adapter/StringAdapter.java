/*
 * Binds condition labels to buttons and marks a label as selected when its id appears in any of
 * the three SaveData maps. An unselected label can show a badge with the number of child
 * selections recorded for it in the map passed to setChildMap. Taps and long presses on the button
 * are forwarded to the adapter's item-child listeners.
 */
package com.dravanix.volunteer.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravanix.volunteer.R;
import com.dravanix.volunteer.basedata.SaveData;
import com.dravanix.volunteer.entity.StringModel;

import java.util.List;
import java.util.Map;

public class StringAdapter extends BaseQuickAdapter<StringModel, BaseViewHolder> {

    /**
     * Keyed by item id; each inner map's size is the badge count for that item.
     */
    private Map<String,Map<String,String>> map;


    /**
     * Does not refresh the list; new counts appear the next time rows are bound.
     */
    public void setChildMap(Map<String,Map<String,String>> map) {
        this.map = map;
    }

    public StringAdapter(@Nullable List<StringModel> data) {
        super(R.layout.item_tiaojian, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StringModel item) {
        // Only ever sets the flag to true here, so an item marked as selected stays marked even
        // after its id leaves all three maps.
        if(SaveData.firstMap.containsKey(item.getId())||SaveData.secondMap.containsKey(item.getId())||SaveData.thirdMap.containsKey(item.getId())){
            item.setSelect(true);
        }
        Button button = helper.getView(R.id.bt_tiaojian);
        Button selectNum = helper.getView(R.id.selectNum);
        if (item.isSelect()) {
            selectNum.setVisibility(View.GONE);
            button.setBackground(mContext.getResources().getDrawable(R.drawable.screen_selectionbutton));
        } else {
            button.setBackground(mContext.getResources().getDrawable(R.drawable.screen_button));
            // The badge shows only when the inner map is non-empty, e.g. an inner map of three
            // entries shows "3".
            if(map!=null&&map.containsKey(item.getId())&&map.get(item.getId()).size()>0){
                selectNum.setVisibility(View.VISIBLE);
                selectNum.setText(""+map.get(item.getId()).size());
            }else{
                selectNum.setVisibility(View.GONE);
            }

        }

        helper.setText(R.id.bt_tiaojian, item.getZi());
        // Registers the button so taps and long presses reach the adapter's item-child click and
        // long-click listeners.
        helper.addOnClickListener(R.id.bt_tiaojian);
        helper.addOnLongClickListener(R.id.bt_tiaojian);
    }
}
