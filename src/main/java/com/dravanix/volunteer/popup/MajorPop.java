/*
 * Builds and drives a half-screen popup where the user picks majors on three levels: categories,
 * then the subjects of one category, then the professions of one subject. showPop inflates the
 * layout and calls initView, which wires the listeners and then loads the first level through
 * initData. A long press on an item goes one level down, the tab buttons go back up, and
 * updateData reloads level 1 after the degree type changes or the selections are cleared. Taps
 * toggle an item and record its id in the static SaveData maps, which carry the selections beyond
 * this popup. The degree type and province come from the "baokao" preferences each time data is
 * loaded.
 */
package com.dravanix.volunteer.popup;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravanix.volunteer.R;
import com.dravanix.volunteer.adapter.StringAdapter;
import com.dravanix.volunteer.basedata.SaveData;
import com.dravanix.volunteer.dao.CategoryDao;
import com.dravanix.volunteer.dao.ProfessionDao;
import com.dravanix.volunteer.dao.SubjectDao;
import com.dravanix.volunteer.entity.CategoryEntity;
import com.dravanix.volunteer.entity.ProfessionEntity;
import com.dravanix.volunteer.entity.StringModel;
import com.dravanix.volunteer.entity.SubjectEntity;
import com.dravanix.volunteer.util.ChineseInital;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.DensityUtil;

public class MajorPop {
    private List<CategoryEntity> categoryEntities;//大类名称集合
    /**
     * The one list instance handed to the adapter in initData. Later levels clear and refill it in
     * place rather than replacing it, so notifyDataSetChanged is enough to redraw; assigning a new
     * list would leave the adapter showing the old one.
     */
    private ArrayList<StringModel> major_rmList;// 适配器数值集合
    private RecyclerView rv_remen;
    private Button tv_qingchu;
    private Button bt_close;
    private PopupWindow popupWindow;
    private CategoryDao categoryDao;
    private SubjectDao subjectDao;
    private ProfessionDao professionDao;
    /**
     * At level 2 this list is in the same order as major_rmList, so the click handler can index it
     * with the adapter position.
     */
    private List<SubjectEntity> subjectEntities;
    /**
     * At level 3 this list is parallel to major_rmList, just as subjectEntities is at level 2.
     */
    private List<ProfessionEntity> professionEntities;
    private StringAdapter majorAdapter;
    private Context context;
    private Button projectone;
    private Button projecttwo;
    private Button projectthree;
    /**
     * Holds 1, 2 or 3. It picks which SaveData maps a tap writes to and which list a long press
     * indexes.
     */
    public int arrangement = 1;//属于第几级数据
    /**
     * Set on a long press into level 2; projecttwo uses it to reload the subjects when going back
     * from level 3.
     */
    public String category_id = "";
    public String subject_id = "";
    private Button bkBtn; //本科
    private Button zkBtn; //专科

    /**
     * Only keeps the context; views, DAOs and the adapter are created later, when showPop runs.
     */
    public MajorPop(Context context) {
        this.context = context;
    }


    /**
     * 显示选择专业的popm
     */
    public PopupWindow showPop() {
        // Inflating with a null root gives a detached view that the PopupWindow then takes as its
        // content. initView runs here, so all data is loaded before the window exists.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_major, null, false);
        initView(view);
        PopupWindow popupWindow = new PopupWindow(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Half the screen height, truncated to an int; a 1920 px screen gives 960 px.
        popupWindow.setHeight((int) (DensityUtil.getScreenHeight() * 0.5));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // Kept so bt_close can dismiss it. It is assigned after initView has set the listeners,
        // which is fine because a click can only come once the window is shown.
        this.popupWindow = popupWindow;

        return popupWindow;
    }

    /**
     * 初始化
     */
    private void initData() {
        // Must run after initView has found the views, since the styling and the RecyclerView
        // set-up below use them.
        categoryDao = new CategoryDao();
        subjectDao = new SubjectDao();
        professionDao = new ProfessionDao();
        //因为是在pop里面 需要知道是否是本科
        final SharedPreferences preferences = context.getSharedPreferences("baokao", Context.MODE_PRIVATE);
        // "BK" is the default when nothing is stored; bkBtn and zkBtn store "BK" or "ZK" under
        // this key.
        String zhuanye_type = preferences.getString("zhuanye_type", "BK");
        // The province string is passed through ChineseInital.getFirstLetter before it is used as
        // a DAO argument.
        final String proStr = ChineseInital.getFirstLetter(preferences.getString("proStr", "黑龙江"));

        //样式
        if (zhuanye_type.equals("BK")){
            bkBtn.setBackgroundResource(R.drawable.project_btn_bg_select);
            zkBtn.setBackgroundResource(R.drawable.project_btn_bg_un);
            bkBtn.setTextColor(Color.parseColor("#333333"));
            zkBtn.setTextColor(Color.parseColor("#cccccc"));

        }else {
            bkBtn.setBackgroundResource(R.drawable.project_btn_bg_un);
            zkBtn.setBackgroundResource(R.drawable.project_btn_bg_select);
            bkBtn.setTextColor(Color.parseColor("#cccccc"));
            zkBtn.setTextColor(Color.parseColor("#333333"));
        }

        // Level 1: the categories for the current degree type and province. Each becomes an
        // unselected StringModel carrying the category id.
        categoryEntities = categoryDao.selectAll(zhuanye_type,proStr);
        major_rmList = new ArrayList<>();
        for (int i = 0; i < categoryEntities.size(); i++) {
            StringModel model = new StringModel(categoryEntities.get(i).getCategory_name(), false);
            model.setId(categoryEntities.get(i).getCategory_id());
            major_rmList.add(model);
        }
        // Three columns, so seven categories fill three rows, the last holding one item.
        rv_remen.setLayoutManager(new GridLayoutManager(context, 3));
        // The adapter is created once here; every later level reuses it with the same list.
        majorAdapter = new StringAdapter(major_rmList);
        Map<String, Map<String, String>> level3Map = new HashMap<>();

        // Copies the outer map; an inner map is copied before a subject is added to it below, so
        // SaveData.selectSecondProject keeps only the subjects the user picked.
        level3Map.putAll(SaveData.selectSecondProject);

        for (String key : SaveData.selectThirdProject.keySet()) {
            if (SaveData.selectThirdProject.get(key).size() > 0) {


                // Looks up the subject by its id; only the first result is used, to find its
                // category. A subject with no match is skipped.
                List<SubjectEntity> entities = subjectDao.selectAllBySub(key,proStr);

                if (entities.size() > 0) {


                    // Keyed by category id, so this gathers every marked subject of one category.
                    Map<String, String> m = level3Map.get(entities.get(0).getCategory_id());


                    if (m == null) {
                        m = new HashMap<>();
                    } else {
                        m = new HashMap<>(m);
                    }
                    m.put(entities.get(0).getSubject_id(), entities.get(0).getSubject_id());
                    level3Map.put(entities.get(0).getCategory_id(), m);
                }
            }
        }

        // This map is keyed by category ids, which are the ids of the level-1 items. As in
        // updateData, a category is marked even when only its professions are chosen.
        majorAdapter.setChildMap(level3Map);//设置全局的选中对象
        rv_remen.setAdapter(majorAdapter);
        majorAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Only a tap on the bt_tiaojian child toggles an item; other children of the row
                // are ignored.
                if (view.getId() == R.id.bt_tiaojian) {
                    // Items are built unselected whenever a level is loaded, so the first tap
                    // after loading always makes isSelect true.
                    major_rmList.get(position).setSelect(!major_rmList.get(position).isSelect());
                    if (major_rmList.get(position).isSelect()) {//要选中
                        // Each level has its own id map; only the one matching arrangement is
                        // written, keyed and valued by the item id.
                        if (arrangement == 1) {
                            SaveData.firstMap.put(major_rmList.get(position).getId(), major_rmList.get(position).getId());
                        }

                        if (arrangement == 2) {
                            SaveData.secondMap.put(major_rmList.get(position).getId(), major_rmList.get(position).getId());
                        }

                        if (arrangement == 3) {
                            SaveData.thirdMap.put(major_rmList.get(position).getId(), major_rmList.get(position).getId());
                        }


                    } else {
                        // Removing an id that is not in the map leaves the map unchanged.
                        if (arrangement == 1) {
                            SaveData.firstMap.remove(major_rmList.get(position).getId());
                        }

                        if (arrangement == 2) {
                            SaveData.secondMap.remove(major_rmList.get(position).getId());
                        }

                        if (arrangement == 3) {
                            SaveData.thirdMap.remove(major_rmList.get(position).getId());
                        }
                    }


                    // Also records the subject under its category. For example, tapping unselected
                    // subject S2 of category C1 adds S2 to selectSecondProject[C1]; tapping it
                    // again removes S2, and if C1's set is then empty the C1 entry is dropped.
                    if (arrangement == 2) {
                        Map<String, String> m = SaveData.selectSecondProject
                                .get(subjectEntities.get(position).getCategory_id());
                        // The inner map read here is changed in place when it exists; a new one is
                        // created only for a category with no entry yet.
                        if (m == null) {
                            m = new HashMap<>();
                        }
                        if (major_rmList.get(position).isSelect()) {
                            m.put(subjectEntities.get(position).getSubject_id(),
                                    subjectEntities.get(position).getSubject_id());
                        } else {
                            m.remove(subjectEntities.get(position).getSubject_id());
                        }
                        // Empty sets are removed so that a key in selectSecondProject always means
                        // at least one chosen subject; the level-1 merge depends on that.
                        if (m.size() > 0) {
                            SaveData.selectSecondProject
                                    .put(subjectEntities.get(position).getCategory_id(), m);
                        } else {
                            SaveData.selectSecondProject
                                    .remove(subjectEntities.get(position).getCategory_id());
                        }
                    }


                    // Same scheme one level down: professions are grouped under their subject id
                    // in selectThirdProject, and an emptied subject entry is removed.
                    if (arrangement == 3) {

                        Map<String, String> m = SaveData.selectThirdProject
                                .get(professionEntities.get(position).getSubject_id());
                        if (m == null) {
                            m = new HashMap<>();
                        }
                        if (major_rmList.get(position).isSelect()) {
                            m.put(professionEntities.get(position).getProfession_id(),
                                    professionEntities.get(position).getProfession_id());
                        } else {
                            m.remove(professionEntities.get(position).getProfession_id());
                        }
                        if (m.size() > 0) {
                            SaveData.selectThirdProject
                                    .put(professionEntities.get(position).getSubject_id(), m);
                        } else {
                            SaveData.selectThirdProject
                                    .remove(professionEntities.get(position).getSubject_id());
                        }
                    }

                    // Redraws every cell so the toggled state and the child-map marking show at
                    // once.
                    majorAdapter.notifyDataSetChanged();
                }
            }
        });
        majorAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press goes down one level. position indexes the list shown before the
                // step: categories when moving to 2, subjects when moving to 3. Level 3 is the
                // last, so there the press is left to act as a click.
                if (arrangement == 3) {
                    return false;
                }
                // Raised before the branches below, so a press at level 1 runs only the level-2
                // branch and a press at level 2 runs only the level-3 branch.
                arrangement++;//判断数据等级
                if (arrangement == 2) {
                    projectone.setBackgroundResource(R.drawable.project_return);
                    projecttwo.setBackgroundResource(R.drawable.project_red_bg);
                    projectthree.setBackgroundResource(R.drawable.project_gray_bg);
                    // Stored so projecttwo can rebuild this subject list later, after the user has
                    // gone down to level 3.
                    category_id = categoryEntities.get(position).getCategory_id();
                    //根据大类查询学科
                    subjectEntities = subjectDao.selectAll(categoryEntities.get(position).getCategory_id(),proStr);
                    Log.e("subjectEntities", subjectEntities.size() + "");
                    // Cleared in place; the list must stay the adapter's instance.
                    major_rmList.clear();
                    for (int i = 0; i < subjectEntities.size(); i++) {
                        StringModel model = new StringModel(subjectEntities.get(i).getSubject_name(), false);
                        model.setId(subjectEntities.get(i).getSubject_id());
                        major_rmList.add(model);
                    }
                    // Level-2 items carry subject ids, and selectThirdProject is keyed by subject
                    // id, so the adapter can mark subjects that have chosen professions.
                    majorAdapter.setChildMap(SaveData.selectThirdProject);
                    majorAdapter.notifyDataSetChanged();
                }
                if (arrangement == 3) {
                    projectone.setBackgroundResource(R.drawable.project_return);
                    projecttwo.setBackgroundResource(R.drawable.project_return);
                    projectthree.setBackgroundResource(R.drawable.project_red_bg);
                    // Read from subjectEntities before it is replaced; position indexes the
                    // subject list that was on screen.
                    subject_id = subjectEntities.get(position).getSubject_id();
                    // Level 3: the professions of the pressed subject, for the same province.
                    professionEntities = professionDao.selectAll(subjectEntities.get(position).getSubject_id(),proStr);
                    Log.e("subjectEntities", subjectEntities.size() + "");
                    major_rmList.clear();
                    for (int i = 0; i < professionEntities.size(); i++) {
                        StringModel model = new StringModel(professionEntities.get(i).getProfession_name(), false);
                        model.setId(professionEntities.get(i).getProfession_id());
                        major_rmList.add(model);
                    }
                    // The child map stays as set at level 2, keyed by subject id, while the items
                    // now carry profession ids.
                    majorAdapter.notifyDataSetChanged();
                }

                // Consumed, so the click does not also fire on the list now shown.
                return true;
            }
        });
    }


    /**
     * Called from showPop. The listeners are wired before initData runs, and both need the views
     * found here.
     */
    public void initView(View view) {

        tv_qingchu = view.findViewById(R.id.tv_qingchu);
        bt_close = view.findViewById(R.id.bt_close);
        rv_remen = view.findViewById(R.id.rv_remen);
        projectone = view.findViewById(R.id.projectone);
        projecttwo = view.findViewById(R.id.projecttwo);
        projectthree = view.findViewById(R.id.projectthree);
        bkBtn = view.findViewById(R.id.bkBtn);
        zkBtn = view.findViewById(R.id.zkBtn);
        linster();
        initData();
    }

    /**
     * 监听
     */
    public void linster() {
        bkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bkBtn.setBackgroundResource(R.drawable.project_btn_bg_select);
                zkBtn.setBackgroundResource(R.drawable.project_btn_bg_un);
                bkBtn.setTextColor(Color.parseColor("#333333"));
                zkBtn.setTextColor(Color.parseColor("#cccccc"));

                SharedPreferences preferences = context.getSharedPreferences("baokao", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = preferences.edit();
                edit.putString("zhuanye_type", "BK");
                // The new type is saved before updateData reads it back from the same preferences
                // to reload the categories.
                edit.commit();
                updateData();
            }
        });

        //监听专科
        zkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bkBtn.setBackgroundResource(R.drawable.project_btn_bg_un);
                zkBtn.setBackgroundResource(R.drawable.project_btn_bg_select);
                bkBtn.setTextColor(Color.parseColor("#cccccc"));
                zkBtn.setTextColor(Color.parseColor("#333333"));

                SharedPreferences preferences = context.getSharedPreferences("baokao", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = preferences.edit();
                edit.putString("zhuanye_type", "ZK");
                edit.commit();
                // Same flow as bkBtn, with "ZK" stored and the styles swapped.
                updateData();
            }
        });



        //清除所有选中的专业
        tv_qingchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All five maps are emptied, so no level keeps stale ids, and then the view
                // returns to level 1 with no markings.
                SaveData.selectSecondProject.clear();//选中二级集合清空
                SaveData.selectThirdProject.clear();//选中三级集合清空

                SaveData.firstMap.clear();//一级
                SaveData.secondMap.clear();//二级
                SaveData.thirdMap.clear();//三级

                updateData();
            }
        });

        //关闭
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the field set in showPop; the popup's content is not rebuilt here.
                popupWindow.dismiss();
            }
        });

        //一级目录点击回调
        projectone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From level 2 or 3 this returns to the top; at level 1 it does nothing.
                if (arrangement != 1) {
                    updateData();
                }
            }
        });
        //二级目录点击回调
        projecttwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only from level 3. At levels 1 and 2 there is no stored category to go back
                // to, or the view is already there.
                if (arrangement == 2 || arrangement == 1) {

                } else {
                    projectone.setBackgroundResource(R.drawable.project_return);
                    projecttwo.setBackgroundResource(R.drawable.project_red_bg);
                    projectthree.setBackgroundResource(R.drawable.project_gray_bg);
                    arrangement = 2;
                    SharedPreferences preferences = context.getSharedPreferences("baokao", Context.MODE_PRIVATE);
                    // The province is read again, so a value changed while the popup is open is
                    // used.
                    String  proStr = ChineseInital.getFirstLetter(preferences.getString("proStr", "黑龙江"));
                    //根据大类查询学科
                    subjectEntities = subjectDao.selectAll(category_id,proStr);

                    Log.e("subjectEntities", subjectEntities.size() + "");

                    major_rmList.clear();

                    for (int i = 0; i < subjectEntities.size(); i++) {

                        StringModel model = new StringModel(subjectEntities.get(i).getSubject_name(), false);
                        model.setId(subjectEntities.get(i).getSubject_id());
                        major_rmList.add(model);
                    }

                    // The same marking source as level 2 in the long-press handler, keyed by
                    // subject id.
                    majorAdapter.setChildMap(SaveData.selectThirdProject);
                    majorAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    //刷新数据，改变专业类别时使用
    public void updateData() {
        projectone.setBackgroundResource(R.drawable.project_red_bg);
        projecttwo.setBackgroundResource(R.drawable.project_gray_bg);
        projectthree.setBackgroundResource(R.drawable.project_gray_bg);

        // Level is reset before any tap can arrive, so taps on the reloaded categories write to
        // firstMap.
        arrangement = 1;

        SharedPreferences preferences = context.getSharedPreferences("baokao", Context.MODE_PRIVATE);
        String   zhuanye_type =  preferences.getString("zhuanye_type","BK");
        String  proStr = ChineseInital.getFirstLetter(preferences.getString("proStr", "黑龙江"));

        // The type may have just changed through bkBtn or zkBtn, so the categories are fetched
        // again rather than reused.
        categoryEntities = categoryDao.selectAll(zhuanye_type,proStr);//填充数据
        Log.e("subjectEntities", categoryEntities.size() + "");
        major_rmList.clear();
        for (int i = 0; i < categoryEntities.size(); i++) {
            StringModel model = new StringModel(categoryEntities.get(i).getCategory_name(), false);
            model.setId(categoryEntities.get(i).getCategory_id());
            major_rmList.add(model);
        }

        Map<String, Map<String, String>> level3Map = new HashMap<>();
        // Starts from the category→subject selections, then adds every category that holds a
        // subject with chosen professions. For example, selectThirdProject {S1:{P1}} with S1 in
        // category C1 adds S1 under C1. A set already present for C1 is copied first, so
        // SaveData.selectSecondProject does not gain S1.
        level3Map.putAll(SaveData.selectSecondProject);
        for (String key : SaveData.selectThirdProject.keySet()) {
            if (SaveData.selectThirdProject.get(key).size() > 0) {


                List<SubjectEntity> entities = subjectDao.selectAllBySub(key,proStr);

                if (entities.size() > 0) {


                    Map<String, String> m = level3Map.get(entities.get(0).getCategory_id());

                    if (m == null) {
                        m = new HashMap<>();
                    } else {
                        m = new HashMap<>(m);
                    }
                    m.put(entities.get(0).getSubject_id(), entities.get(0).getSubject_id());
                    level3Map.put(entities.get(0).getCategory_id(), m);
                }
            }
        }


        // The adapter gets the merged map. A category is then marked even when only its
        // professions are chosen.
        majorAdapter.setChildMap(level3Map);

        // The list was refilled in place, so this one call redraws the items and their markings.
        majorAdapter.notifyDataSetChanged();
    }
}
