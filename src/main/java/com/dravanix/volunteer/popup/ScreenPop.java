/*
 * Builds a filter popup with four three-column grids of toggle chips, each grid backed by a label
 * array from StringMessage and a static SaveData map that holds the current choices. showPop
 * inflates the layout and calls initView, which binds the views, builds each grid and wires the
 * two buttons; only then is the PopupWindow created and stored in a field. Tapping a chip adds or
 * removes its label-to-value entry in the matching map and flips the chip's StringModel. The maps
 * therefore outlive the popup and set which chips start selected the next time it is built. The
 * clear button resets every chip and empties the maps.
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
import com.dravanix.volunteer.basedata.SaveData;
import com.dravanix.volunteer.basedata.StringMessage;
import com.dravanix.volunteer.entity.StringModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * 筛选弹窗
 */

public class ScreenPop {
    /**
     * Host context, used for inflating the layout and for each grid's GridLayoutManager.
     */
    private Context context;
    /**
     * Set at the end of showPop and read by the close listener, so bt_close only works once
     * showPop has returned.
     */
    private PopupWindow popupWindow;
    private RecyclerView rv_pici;
    private RecyclerView rv_yuanxiao;
    private RecyclerView rv_xueke;
    private RecyclerView rv_tese;
    private Button tv_qingchu;
    private Button bt_close;
    /**
     * Chip models for the four grids; each list is built in the same order as its StringMessage
     * array, so a click position is also an index into that array and its matching _value array.
     */
    private ArrayList<StringModel> school_batchList;
    private ArrayList<StringModel> school_typeList;
    private ArrayList<StringModel> school_fratureList;
    private ArrayList<StringModel> school_discipline_scopeList;

    /**
     * Kept in fields so the clear listener can refresh all four grids after resetting their
     * models.
     */
    private StringAdapter piciadapter;
    private StringAdapter yuanxiaoAdapter;
    private StringAdapter xuekeAdapter;
    private StringAdapter teseAdapter;

    public ScreenPop(Context context) {
        this.context = context;
    }

    /**
     * Each call inflates a fresh view and rebuilds all four lists, each item selected when its
     * SaveData map already holds it, so earlier choices show. The window is only built, not
     * shown; the caller shows the returned PopupWindow.
     */
    public PopupWindow showPop() {
        // Inflated with a null root, so the XML root's layout params are not applied; the window's
        // width and height are set explicitly below instead.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_shaixuan, null, false);
        initView(view);
        PopupWindow popupWindow = new PopupWindow(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Half the screen height in pixels, truncated by the cast; a 1920-pixel-high screen gives
        // 960.
        popupWindow.setHeight((int) (DensityUtil.getScreenHeight() * 0.5));
        // Lets a touch outside the window dismiss it, in addition to the close button.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        this.popupWindow = popupWindow;
        return popupWindow;
    }

    /**
     * Views are looked up first, because the init methods and linster call methods on these fields
     * and would throw NullPointerException if they were still unbound.
     */
    public void initView(View view) {
        rv_pici = view.findViewById(R.id.rv_pici);
        rv_yuanxiao = view.findViewById(R.id.rv_yuanxiao);
        rv_xueke = view.findViewById(R.id.rv_xueke);
        rv_tese = view.findViewById(R.id.rv_tese);

        tv_qingchu = view.findViewById(R.id.tv_qingchu);
        bt_close = view.findViewById(R.id.bt_close);
        initPici();
        initYuanxiao();
        initXueKe();
        initTese();
        linster();
    }

    /**
     * One StringModel per entry of StringMessage.school_batch, pre-selected when SaveData.batchMap
     * already has that label as a key, so a label put there on an earlier open shows as selected
     * now.
     */
    private void initPici() {
        List<String> batchList = Arrays.asList(StringMessage.school_batch);
        school_batchList = new ArrayList<>();
        for (int i = 0; i < batchList.size(); i++) {
            StringModel stringModel = new StringModel(batchList.get(i), SaveData.batchMap.containsKey(batchList.get(i)));
            school_batchList.add(stringModel);
        }
        rv_pici.setLayoutManager(new GridLayoutManager(context, 3));
        piciadapter = new StringAdapter(school_batchList);
        rv_pici.setAdapter(piciadapter);
        piciadapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.bt_tiaojian:
                        // Reads the state before flipping it: an unselected chip puts label and
                        // same-index value into the map, a selected one removes the label; the
                        // toggle below keeps the model and the map in step.
                        if (!school_batchList.get(position).isSelect()) {
                            SaveData.batchMap.put(StringMessage.school_batch[position], StringMessage.school_batch_value[position]);
                        } else {
                            SaveData.batchMap.remove(StringMessage.school_batch[position]);
                        }
                        school_batchList.get(position).setSelect(!school_batchList.get(position).isSelect());
                        // Redraws the whole grid so the chip's look follows its new state.
                        piciadapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    /**
     * Same pattern as the batch grid, for StringMessage.school_type keyed into
     * SaveData.conductMap.
     */
    private void initYuanxiao() {
        List<String> typeList = Arrays.asList(StringMessage.school_type);
        school_typeList = new ArrayList<>();
        for (int i = 0; i < typeList.size(); i++) {
            StringModel stringModel = new StringModel(typeList.get(i), SaveData.conductMap.containsKey(typeList.get(i)));
            school_typeList.add(stringModel);
        }
        rv_yuanxiao.setLayoutManager(new GridLayoutManager(context, 3));
        yuanxiaoAdapter = new StringAdapter(school_typeList);
        rv_yuanxiao.setAdapter(yuanxiaoAdapter);
        yuanxiaoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.bt_tiaojian:
                        if (!school_typeList.get(position).isSelect()) {
                            SaveData.conductMap.put(StringMessage.school_type[position], StringMessage.school_type_value[position]);
                        } else {
                            SaveData.conductMap.remove(StringMessage.school_type[position]);
                        }
                        school_typeList.get(position).setSelect(!school_typeList.get(position).isSelect());
                        yuanxiaoAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    /**
     * Same pattern, for StringMessage.school_frature keyed into SaveData.fratureMap.
     */
    private void initXueKe() {
        List<String> fratureList = Arrays.asList(StringMessage.school_frature);
        school_fratureList = new ArrayList<>();
        for (int i = 0; i < fratureList.size(); i++) {
            StringModel stringModel = new StringModel(fratureList.get(i), SaveData.fratureMap.containsKey(fratureList.get(i)));
            school_fratureList.add(stringModel);
        }
        rv_xueke.setLayoutManager(new GridLayoutManager(context, 3));
        xuekeAdapter = new StringAdapter(school_fratureList);
        rv_xueke.setAdapter(xuekeAdapter);
        xuekeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.bt_tiaojian:
                        if (!school_fratureList.get(position).isSelect()) {
                            SaveData.fratureMap.put(StringMessage.school_frature[position], StringMessage.school_frature_value[position]);
                        } else {
                            SaveData.fratureMap.remove(StringMessage.school_frature[position]);
                        }
                        school_fratureList.get(position).setSelect(!school_fratureList.get(position).isSelect());
                        xuekeAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    /**
     * Same pattern, for StringMessage.school_discipline_scope keyed into SaveData.scopeMap.
     */
    private void initTese() {
        List<String> scopeList = Arrays.asList(StringMessage.school_discipline_scope);
        school_discipline_scopeList = new ArrayList<>();
        for (int i = 0; i < scopeList.size(); i++) {
            StringModel stringModel = new StringModel(scopeList.get(i), SaveData.scopeMap.containsKey(scopeList.get(i)));
            school_discipline_scopeList.add(stringModel);
        }
        rv_tese.setLayoutManager(new GridLayoutManager(context, 3));
        teseAdapter = new StringAdapter(school_discipline_scopeList);
        rv_tese.setAdapter(teseAdapter);
        teseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.bt_tiaojian:
                        if (!school_discipline_scopeList.get(position).isSelect()) {
                            SaveData.scopeMap.put(StringMessage.school_discipline_scope[position], StringMessage.school_discipline_scope_value[position]);
                        } else {
                            SaveData.scopeMap.remove(StringMessage.school_discipline_scope[position]);
                        }
                        school_discipline_scopeList.get(position).setSelect(!school_discipline_scopeList.get(position).isSelect());
                        teseAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    /**
     * Wires the clear and close buttons; called from initView after the views are bound.
     */
    public void linster() {
        tv_qingchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deselects every chip model across all four grids so the views match the maps
                // emptied below.
                for (int i = 0; i < school_batchList.size(); i++) {
                    school_batchList.get(i).setSelect(false);
                }
                for (int i = 0; i < school_typeList.size(); i++) {
                    school_typeList.get(i).setSelect(false);
                }
                for (int i = 0; i < school_fratureList.size(); i++) {
                    school_fratureList.get(i).setSelect(false);
                }
                for (int i = 0; i < school_discipline_scopeList.size(); i++) {
                    school_discipline_scopeList.get(i).setSelect(false);
                }
                SaveData.batchMap.clear();
                SaveData.conductMap.clear();
                // areaMap is emptied as well, though no grid in this popup feeds it.
                SaveData.areaMap.clear();
                SaveData.fratureMap.clear();
                SaveData.scopeMap.clear();
                // Each adapter is refreshed so the deselection shows without reopening the popup.
                piciadapter.notifyDataSetChanged();
                yuanxiaoAdapter.notifyDataSetChanged();
                xuekeAdapter.notifyDataSetChanged();
                teseAdapter.notifyDataSetChanged();
            }
        });
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the field stored by showPop, not a local reference.
                popupWindow.dismiss();
            }
        });
    }


}
