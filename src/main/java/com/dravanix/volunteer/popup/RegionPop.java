/*
 * Builds a popup covering the lower half of the screen where the user picks regions from eight
 * three-column grids, and records each pick in the shared SaveData.areaMap. showPop inflates the
 * layout and calls initView, which looks up the views, fills each grid from a StringMessage array
 * and wires the buttons. The PopupWindow is stored only after that, so the close button can
 * dismiss it. Each grid keeps its own list of StringModel flags, while areaMap, keyed and valued
 * by the region name, outlives the popup and seeds the flags the next time one is built. The clear
 * button wipes both the map and every flag.
 */
package com.dravanix.volunteer.popup;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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

public class RegionPop {


	/**
	 * Used to inflate the layout and to build each GridLayoutManager.
	 */
	private Context context;

	private RecyclerView rv_huabei;
	private RecyclerView rv_huazhong;
	private RecyclerView rv_huanan;
	private RecyclerView rv_xibei;
	private RecyclerView rv_xinan;
	/**
	 * Set only by showPop, after initView has run; the close listener reads it when clicked, so
	 * showPop must have returned before that button can dismiss anything.
	 */
	private PopupWindow popupWindow;
	/**
	 * Grid filled from StringMessage.region_hd by inithuadong, not from the region_hb array.
	 */
	private RecyclerView hd_huabei;

	/**
	 * Each list mirrors one StringMessage array in the same order, so a click position indexes
	 * both the list and the array; each entry's select flag is the on-screen state that the clear
	 * button resets.
	 */
	private ArrayList<StringModel> region_rmList;
	private ArrayList<StringModel>  region_hdList;
	private ArrayList<StringModel>  region_hbList;
	private ArrayList<StringModel>  region_hzList;
	private ArrayList<StringModel>  region_hnList;
	private ArrayList<StringModel>  region_xnList;
	private ArrayList<StringModel>  region_xbList;
	private ArrayList<StringModel>  region_dbList;
	private RecyclerView rv_remen;
	private RecyclerView rv_dongbei;
	/**
	 * One adapter per list; each is notified after its list's flags change so its grid redraws.
	 */
	private StringAdapter remenAdapter;
	private StringAdapter huadongAdapter;
	private StringAdapter huabeiAdapter;
	private StringAdapter huazhongAdapter;
	private StringAdapter huananAdapter;
	private StringAdapter xinanAdapter;
	private StringAdapter xibeiAdapter;
	private StringAdapter dongbeiAdapter;
	/**
	 * Clear and close buttons, wired in linster.
	 */
	private Button tv_qingchu;
	private Button bt_close;

	/**
	 * Only stores the context; nothing is inflated until showPop is called.
	 */
	public RegionPop(Context context) {
		this.context = context;
	}

	/**
	 * Every call inflates a new view and builds new lists; an item starts selected when
	 * SaveData.areaMap already holds it. The popup is only created and returned here; the caller
	 * shows it.
	 */
	public PopupWindow showPop(){
		// Inflated with a null parent, so the window's size comes from the setters below rather
		// than from layout params.
		View rootView = LayoutInflater.from(context).inflate(R.layout.pop_diqu, null, false);
		initView(rootView);
		PopupWindow pw = new PopupWindow(rootView);
		pw.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		// Half the screen height, truncated by the int cast: a 1921-pixel screen gives 960.
		pw.setHeight((int) (DensityUtil.getScreenHeight()*0.5));
		pw.setOutsideTouchable(true);
		pw.setTouchable(true);
		// Kept in the field so the close listener, already attached by initView, can reach this
		// window.
		popupWindow = pw;
		return pw;
	}
	/**
	 * View lookups must come first because each init method sets a layout manager and adapter on a
	 * grid found here.
	 */
	public void initView(View rootView){
		rv_remen = rootView.findViewById(R.id.rv_remen);
		rv_dongbei = rootView.findViewById(R.id.rv_dongbei);
		rv_huabei = rootView.findViewById(R.id.rv_huabei);
		rv_huazhong = rootView.findViewById(R.id.rv_huazhong);
		rv_huanan = rootView.findViewById(R.id.rv_huanan);
		rv_xinan = rootView.findViewById(R.id.rv_xinan);
		rv_xibei = rootView.findViewById(R.id.rv_xibei);
		hd_huabei = rootView.findViewById(R.id.hd_huabei);
		tv_qingchu = rootView.findViewById(R.id.tv_qingchu);
		bt_close = rootView.findViewById(R.id.bt_close);
		// Each init rebuilds its list from scratch, so selections made in an earlier popup come
		// back only through areaMap.
		initRemen();
		initdongbei();
		inithuabei();
		inithuazhong();
		inithuanan();
		initxinan();
		initxibei();
		inithuadong();
		linster();
	}
	/**
	 * Builds the list for StringMessage.region_rm, then wires a toggle on each item's bt_tiaojian
	 * child; the other seven init methods repeat this shape with their own array, list, grid and
	 * adapter.
	 */
	private void initRemen() {
		List<String> list = Arrays.asList(StringMessage.region_rm);
		region_rmList = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			// An entry starts selected when its name is already a key in areaMap, so a name chosen
			// in an earlier popup, or in another list holding the same name, shows as selected.
			StringModel objectBean = new StringModel(list.get(i), SaveData.areaMap.containsKey(list.get(i)));
			region_rmList.add(objectBean);
		}
		// Three columns: an array of ten names lays out as rows of 3, 3, 3 and 1.
		rv_remen.setLayoutManager(new GridLayoutManager(context, 3));
		remenAdapter = new StringAdapter(region_rmList);
		rv_remen.setAdapter(remenAdapter);
		remenAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				// Only clicks on the bt_tiaojian child change anything; other child ids fall
				// through the switch.
				switch (view.getId()) {
					case R.id.bt_tiaojian:
						// The map change is chosen from the current flag before it is flipped: for
						// an unselected name X, X is put as both key and value and the flag
						// becomes true; a second click removes X and sets the flag to false.
						if (!region_rmList.get(position).isSelect()) {
							//选中添加到地区数据
							SaveData.areaMap.put(StringMessage.region_rm[position], StringMessage.region_rm[position]);
						} else {
							//从地区数据中删掉
							SaveData.areaMap.remove(StringMessage.region_rm[position]);
						}
						// If the same name appears in another list, that list's flag is not
						// touched here; it catches up only when a popup is built again or clear is
						// pressed.
						region_rmList.get(position).setSelect(!region_rmList.get(position).isSelect());
						// Redraws the whole grid, although only one item changed.
						remenAdapter.notifyDataSetChanged();
						break;
				}

			}
		});
	}

	/**
	 * Same toggle pattern over StringMessage.region_db, shown in rv_dongbei.
	 */
	private void initdongbei() {
		List<String> list = Arrays.asList(StringMessage.region_db);
		region_dbList = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			StringModel objectBean = new StringModel(list.get(i), SaveData.areaMap.containsKey(list.get(i)));
			region_dbList.add(objectBean);
		}
		rv_dongbei.setLayoutManager(new GridLayoutManager(context, 3));
		dongbeiAdapter = new StringAdapter(region_dbList);
		rv_dongbei.setAdapter(dongbeiAdapter);
		dongbeiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				switch (view.getId()) {
					case R.id.bt_tiaojian:
						if (!region_dbList.get(position).isSelect()) {
							//选中添加到地区数据
							SaveData.areaMap.put(StringMessage.region_db[position], StringMessage.region_db[position]);
						} else {
							//从地区数据中删掉
							SaveData.areaMap.remove(StringMessage.region_db[position]);
						}
						region_dbList.get(position).setSelect(!region_dbList.get(position).isSelect());
						dongbeiAdapter.notifyDataSetChanged();
						break;
				}

			}
		});
	}
	/**
	 * Same toggle pattern over StringMessage.region_hb, shown in rv_huabei.
	 */
	private void inithuabei() {
		List<String> list = Arrays.asList(StringMessage.region_hb);
		region_hbList = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			StringModel objectBean = new StringModel(list.get(i), SaveData.areaMap.containsKey(list.get(i)));
			region_hbList.add(objectBean);
		}
		rv_huabei.setLayoutManager(new GridLayoutManager(context, 3));
		huabeiAdapter = new StringAdapter(region_hbList);
		rv_huabei.setAdapter(huabeiAdapter);
		huabeiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				switch (view.getId()) {
					case R.id.bt_tiaojian:
						if (!region_hbList.get(position).isSelect()) {
							//选中添加到地区数据
							SaveData.areaMap.put(StringMessage.region_hb[position], StringMessage.region_hb[position]);
						} else {
							//从地区数据中删掉
							SaveData.areaMap.remove(StringMessage.region_hb[position]);
						}
						region_hbList.get(position).setSelect(!region_hbList.get(position).isSelect());
						huabeiAdapter.notifyDataSetChanged();
						break;
				}

			}
		});
	}
	/**
	 * Same toggle pattern over StringMessage.region_hz, shown in rv_huazhong.
	 */
	private void inithuazhong() {
		List<String> list = Arrays.asList(StringMessage.region_hz);
		region_hzList = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			StringModel objectBean = new StringModel(list.get(i), SaveData.areaMap.containsKey(list.get(i)));
			region_hzList.add(objectBean);
		}
		rv_huazhong.setLayoutManager(new GridLayoutManager(context, 3));
		huazhongAdapter = new StringAdapter(region_hzList);
		rv_huazhong.setAdapter(huazhongAdapter);
		huazhongAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				switch (view.getId()) {
					case R.id.bt_tiaojian:
						if (!region_hzList.get(position).isSelect()) {
							//选中添加到地区数据
							SaveData.areaMap.put(StringMessage.region_hz[position], StringMessage.region_hz[position]);
						} else {
							//从地区数据中删掉
							SaveData.areaMap.remove(StringMessage.region_hz[position]);
						}
						region_hzList.get(position).setSelect(!region_hzList.get(position).isSelect());
						huazhongAdapter.notifyDataSetChanged();
						break;
				}

			}
		});
	}
	/**
	 * Same toggle pattern over StringMessage.region_hn, shown in rv_huanan.
	 */
	private void inithuanan() {
		List<String> list = Arrays.asList(StringMessage.region_hn);
		region_hnList = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			StringModel objectBean = new StringModel(list.get(i), SaveData.areaMap.containsKey(list.get(i)));
			region_hnList.add(objectBean);
		}
		rv_huanan.setLayoutManager(new GridLayoutManager(context, 3));
		huananAdapter = new StringAdapter(region_hnList);
		rv_huanan.setAdapter(huananAdapter);
		huananAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				switch (view.getId()) {
					case R.id.bt_tiaojian:
						if (!region_hnList.get(position).isSelect()) {
							//选中添加到地区数据
							SaveData.areaMap.put(StringMessage.region_hn[position], StringMessage.region_hn[position]);
						} else {
							//从地区数据中删掉
							SaveData.areaMap.remove(StringMessage.region_hn[position]);
						}
						region_hnList.get(position).setSelect(!region_hnList.get(position).isSelect());
						huananAdapter.notifyDataSetChanged();
						break;
				}

			}
		});
	}
	/**
	 * Same toggle pattern over StringMessage.region_xn, shown in rv_xinan.
	 */
	private void initxinan() {
		List<String> list = Arrays.asList(StringMessage.region_xn);
		region_xnList = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			StringModel objectBean = new StringModel(list.get(i), SaveData.areaMap.containsKey(list.get(i)));
			region_xnList.add(objectBean);
		}
		rv_xinan.setLayoutManager(new GridLayoutManager(context, 3));
		xinanAdapter = new StringAdapter(region_xnList);
		rv_xinan.setAdapter(xinanAdapter);
		xinanAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				switch (view.getId()) {
					case R.id.bt_tiaojian:
						if (!region_xnList.get(position).isSelect()) {
							//选中添加到地区数据
							SaveData.areaMap.put(StringMessage.region_xn[position], StringMessage.region_xn[position]);
						} else {
							//从地区数据中删掉
							SaveData.areaMap.remove(StringMessage.region_xn[position]);
						}
						region_xnList.get(position).setSelect(!region_xnList.get(position).isSelect());
						xinanAdapter.notifyDataSetChanged();
						break;
				}

			}
		});
	}
	/**
	 * Same toggle pattern over StringMessage.region_xb, shown in rv_xibei.
	 */
	private void initxibei() {
		List<String> list = Arrays.asList(StringMessage.region_xb);
		region_xbList = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			StringModel objectBean = new StringModel(list.get(i), SaveData.areaMap.containsKey(list.get(i)));
			region_xbList.add(objectBean);
		}
		rv_xibei.setLayoutManager(new GridLayoutManager(context, 3));
		xibeiAdapter = new StringAdapter(region_xbList);
		rv_xibei.setAdapter(xibeiAdapter);
		xibeiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				switch (view.getId()) {
					case R.id.bt_tiaojian:
						if (!region_xbList.get(position).isSelect()) {
							//选中添加到地区数据
							SaveData.areaMap.put(StringMessage.region_xb[position], StringMessage.region_xb[position]);
						} else {
							//从地区数据中删掉
							SaveData.areaMap.remove(StringMessage.region_xb[position]);
						}
						region_xbList.get(position).setSelect(!region_xbList.get(position).isSelect());
						xibeiAdapter.notifyDataSetChanged();
						break;
				}

			}
		});
	}
	/**
	 * Same toggle pattern over StringMessage.region_hd, shown in hd_huabei; it is built last in
	 * initView.
	 */
	private void inithuadong(){
		List<String> list = Arrays.asList(StringMessage.region_hd);
		region_hdList = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			StringModel objectBean = new StringModel(list.get(i), SaveData.areaMap.containsKey(list.get(i)));
			region_hdList.add(objectBean);
		}
		hd_huabei.setLayoutManager(new GridLayoutManager(context, 3));
		huadongAdapter = new StringAdapter(region_hdList);
		hd_huabei.setAdapter(huadongAdapter);
		huadongAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				switch (view.getId()) {
					case R.id.bt_tiaojian:
						if (!region_hdList.get(position).isSelect()) {
							//选中添加到地区数据
							SaveData.areaMap.put(StringMessage.region_hd[position], StringMessage.region_hd[position]);
						} else {
							//从地区数据中删掉
							SaveData.areaMap.remove(StringMessage.region_hd[position]);
						}
						region_hdList.get(position).setSelect(!region_hdList.get(position).isSelect());
						huadongAdapter.notifyDataSetChanged();
						break;
				}

			}
		});
	}
	/**
	 * Attaches the two button listeners; both read the fields at click time, so they act on
	 * whatever lists, adapters and window the most recent showPop built.
	 */
	public void linster(){
		tv_qingchu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The clear button resets the selection flags in the eight lists and empties
				// SaveData.areaMap.
				SaveData.areaMap.clear();
				// Flags are reset in place rather than rebuilt, so each adapter keeps the same
				// list object and a notify is enough to redraw.
				for (int i = 0; i < region_rmList.size(); i++) {
					region_rmList.get(i).setSelect(false);
				}
				for (int i = 0; i < region_dbList.size(); i++) {
					region_dbList.get(i).setSelect(false);
				}
				for (int i = 0; i < region_hbList.size(); i++) {
					region_hbList.get(i).setSelect(false);
				}
				for (int i = 0; i < region_hzList.size(); i++) {
					region_hzList.get(i).setSelect(false);
				}
				for (int i = 0; i < region_hnList.size(); i++) {
					region_hnList.get(i).setSelect(false);
				}
				for (int i = 0; i < region_xnList.size(); i++) {
					region_xnList.get(i).setSelect(false);
				}
				for (int i = 0; i < region_xbList.size(); i++) {
					region_xbList.get(i).setSelect(false);
				}
				for (int i = 0; i < region_hdList.size(); i++) {
					region_hdList.get(i).setSelect(false);
				}

				// Every adapter is notified because any grid may have held a selected item.
				remenAdapter.notifyDataSetChanged();
				dongbeiAdapter.notifyDataSetChanged();
				huabeiAdapter.notifyDataSetChanged();
				huazhongAdapter.notifyDataSetChanged();
				huananAdapter.notifyDataSetChanged();
				xinanAdapter.notifyDataSetChanged();
				xibeiAdapter.notifyDataSetChanged();
				huadongAdapter.notifyDataSetChanged();

			}
		});
		bt_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses the window stored by showPop; the selections stay in areaMap and will
				// seed the next popup.
				popupWindow.dismiss();
			}
		});
	}

}
