/*
 * Shows a filterable, indexed list of schools for the province stored in shared preferences. It
 * reads from local DAOs and fetches missing data over HTTP. On start and on an UPDATE_DATA event
 * it checks per-area version markers: missing subject data triggers the category, subject and
 * profession downloads; missing school-profession data triggers getSchoolProfession, whose OkHttp
 * callback hands results to myHandler on the main thread; a missing year triggers getScore. Loads
 * of school data end in setData, which builds an SQL where clause from the SaveData filter maps,
 * year, area and the type button, queries in a background task and fills the adapter. Long-press
 * toggles a school in the collection list held in StringMessage.collectionList.
 */
package com.dravanix.volunteer.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.quaviza.base.event.EventMsg;
import com.quaviza.base.fragment.BaseFragment;
import com.quaviza.base.http.Params;
import com.quaviza.base.view.CSOKCancelDialog;
import com.project.mylibrary.IndexableAdapter;
import com.project.mylibrary.IndexableLayout;
import com.dravanix.volunteer.R;
import com.dravanix.volunteer.adapter.MainAdapter;
import com.dravanix.volunteer.appinfo.AppInfo;
import com.dravanix.volunteer.appinfo.EventAction;
import com.dravanix.volunteer.basedata.SaveData;
import com.dravanix.volunteer.basedata.StringMessage;
import com.dravanix.volunteer.dao.AddressDataVersionDao;
import com.dravanix.volunteer.dao.CategoryDao;
import com.dravanix.volunteer.dao.IsSubDataVersionDao;
import com.dravanix.volunteer.dao.ProfessionDao;
import com.dravanix.volunteer.dao.SchoolDao;
import com.dravanix.volunteer.dao.SchoolDataVersionDao;
import com.dravanix.volunteer.dao.SchoolProfessionDao;
import com.dravanix.volunteer.dao.SubjectDao;
import com.dravanix.volunteer.entity.AddressDataVersion;
import com.dravanix.volunteer.entity.IsSubDataVersion;
import com.dravanix.volunteer.entity.ProfessionEntity;
import com.dravanix.volunteer.entity.SchoolDataVersion;
import com.dravanix.volunteer.entity.SchoolEntity;
import com.dravanix.volunteer.entity.SchoolProfessionEntity;
import com.dravanix.volunteer.entity.SubjectEntity;
import com.dravanix.volunteer.http.HttpData;
import com.dravanix.volunteer.http.NetResponse;
import com.dravanix.volunteer.popup.MajorPop;
import com.dravanix.volunteer.popup.RegionPop;
import com.dravanix.volunteer.popup.ScreenPop;
import com.dravanix.volunteer.popup.YearPop;
import com.dravanix.volunteer.request.AreaValueRequest;
import com.dravanix.volunteer.request.ScoreRequest;
import com.dravanix.volunteer.response.CategoryResponse;
import com.dravanix.volunteer.response.CollectionResponse;
import com.dravanix.volunteer.response.ProfessionResponse;
import com.dravanix.volunteer.response.SchoolProfessionResponse;
import com.dravanix.volunteer.response.SchoolResponse;
import com.dravanix.volunteer.response.SubjectResponse;
import com.dravanix.volunteer.task.SchoolProfessionTask;
import com.dravanix.volunteer.task.SchoolTask;
import com.dravanix.volunteer.task.SubjectTask;
import com.dravanix.volunteer.ui.AddressActivity;
import com.dravanix.volunteer.ui.MainActivity;
import com.dravanix.volunteer.ui.SchoolDetailActivity;
import com.dravanix.volunteer.util.ChineseInital;
import com.dravanix.volunteer.view.TextEditTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * onClick dispatches on view id for the five views registered in initListener; the filter popups
 * it toggles stay null until popSet has run.
 */
public class SearchFragment extends BaseFragment implements View.OnClickListener{

    private TextEditTextView search_edittext;
    private LinearLayout screen_btn,region_btn,major_btn,year_btn;
    private View line_layout;
    /**
     * These are assigned only by popSet, which is called from initData, onEventMainThread or
     * myHandler, so every use must allow for null.
     */
    private PopupWindow screenPop, regionPop,majorPop,yearPop;
    private IndexableLayout indexableLayout;
    private MainAdapter selectAdapter;
    private TextView yearTv,proTv;
    private Button liberalarts_button;
    private LinearLayout biogenicland_linearlayout;
    private CategoryDao categoryDao;
    private SubjectDao subjectDao;
    private ProfessionDao professionDao;
    private AddressDataVersionDao addressDataVersionDao;
    private SchoolDataVersionDao schoolDataVersionDao;
    private SchoolProfessionDao schoolProfessionDao;
    private IsSubDataVersionDao isSubDataVersionDao;
    /**
     * Written on the OkHttp callback thread in getSchoolProfession just before the message is
     * sent, and read by myHandler case 0 on the main thread; assigning before sendMessage is what
     * makes the new reply the one case 0 sees.
     */
    SchoolProfessionResponse response;

    /**
     * initData, onEventMainThread and the click handlers dereference the DAOs, views and adapter
     * created here, so this must have run before any of them.
     */
    @Override
    public void initView(View view) {
        setTitle(false,"黄金志愿",0);
        //筛选按钮
        screen_btn = view.findViewById(R.id.screen_btn);
        //地域按钮
        proTv = view.findViewById(R.id.proTv);
        region_btn = view.findViewById(R.id.region_btn);
        //专业按钮
        major_btn = view.findViewById(R.id.major_btn);
        //年份
        year_btn = view.findViewById(R.id.year_btn);
        //弹窗的锚点view
        line_layout = view.findViewById(R.id.line_layout);
        search_edittext = view.findViewById(R.id.search_edittext);
        yearTv = view.findViewById(R.id.yearTv);
        indexableLayout = view.findViewById(R.id.indexableLayout);
        liberalarts_button = view.findViewById(R.id.liberalarts_button);
        biogenicland_linearlayout = view.findViewById(R.id.biogenicland_linearlayout);
        // StringMessage.yearStr is shared static state; this label shows it with a 年 suffix and is
        // changed again only by the year popup callback.
        yearTv.setText(StringMessage.yearStr+"年");
        categoryDao = new CategoryDao();
        professionDao = new ProfessionDao();
        subjectDao = new SubjectDao();
        schoolDataVersionDao = new SchoolDataVersionDao();
        schoolProfessionDao = new SchoolProfessionDao();
        addressDataVersionDao = new AddressDataVersionDao();
        isSubDataVersionDao = new IsSubDataVersionDao();
        search_edittext.setCursorVisible(false);
        indexableLayout.setLayoutManager(new LinearLayoutManager(getActivity()));
        selectAdapter = new MainAdapter(getActivity());
        indexableLayout.setAdapter(selectAdapter);
        indexableLayout.setOverlayStyle_Center();
        indexableLayout.setStickyEnable(false);
        indexableLayout.getRecyclerView().setNestedScrollingEnabled(false);
        indexableLayout.setOverlayStyle_MaterialDesign(Color.RED);
        indexableLayout.setCompareMode(2);
        // The school is read by originalPosition from the adapter's item list, not from the entity
        // argument. The detail screen receives the type code matching the button, the year, the
        // school id and the area value derived from the stored province (黑龙江 when absent).
        // StringMessage.wlType is overwritten as a side effect.
        selectAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<SchoolEntity>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, SchoolEntity entity) {
                String proStr = getActivity().getSharedPreferences("baokao",Context.MODE_PRIVATE).getString("proStr", "黑龙江");
                if(liberalarts_button.getText().equals("文科")){
                    StringMessage.wlType = "WK";
                }else {
                    StringMessage.wlType = "LK";
                }
                Intent intent = new Intent();
                intent.setClass(getActivity(), SchoolDetailActivity.class);
                intent.putExtra("wlType",StringMessage.wlType);
                intent.putExtra("year", StringMessage.yearStr);
                intent.putExtra("schoolId",selectAdapter.getItems().get(originalPosition).getSchool_id());
                intent.putExtra("areaValue", ChineseInital.getFirstLetter(proStr));
                startActivity(intent);
            }
        });
        // The school id is looked up in StringMessage.collectionList, which queryCollection
        // refreshes, to offer either removal or addition; returning true consumes the long press
        // so the ordinary click handler does not also fire.
        selectAdapter.setOnItemContentLongClickListener(new IndexableAdapter.OnItemContentLongClickListener<SchoolEntity>() {
            @Override
            public boolean onItemLongClick(View v, int originalPosition, int currentPosition, SchoolEntity entity) {
                if(StringMessage.collectionList.contains(selectAdapter.getItems().get(originalPosition).getSchool_id())){
                    CSOKCancelDialog okCancelDialog = CSOKCancelDialog.createBuilder(getActivity()).setMsg("确认要取消收藏吗？");
                    okCancelDialog.setOkBtnText("确定").setOkBtnTextColor("#ff6803").setOKOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            okCancelDialog.dismiss();
                            delCollection(selectAdapter.getItems().get(originalPosition).getSchool_id());
                        }
                    });
                    okCancelDialog.show();
                }else {
                    CSOKCancelDialog okCancelDialog = CSOKCancelDialog.createBuilder(getActivity()).setMsg("确认要收藏吗？");
                    okCancelDialog.setOkBtnText("确定").setOkBtnTextColor("#ff6803").setOKOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            okCancelDialog.dismiss();
                            addCollection(selectAdapter.getItems().get(originalPosition).getSchool_id());
                        }
                    });
                    okCancelDialog.show();
                }
                return true;
            }
        });
        // getString falls back to 黑龙江 only when the key is absent; a stored empty string is caught
        // by the check below and shown as 黑龙江 too.
        String proStr = getActivity().getSharedPreferences("baokao",Context.MODE_PRIVATE).getString("proStr", "黑龙江");
        if(proStr.equals("")){
            proTv.setText("黑龙江");
        }else{
            proTv.setText(proStr);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Acts only on UPDATE_DATA and only when the stored province differs from the label, so a
     * repeated event for the same province does nothing. It mirrors initData: a subject marker for
     * the area lets popSet run at once, otherwise the three dictionaries are downloaded.
     */
    @Override
    public void onEventMainThread(EventMsg eventmsg) {
        super.onEventMainThread(eventmsg);
        if(eventmsg.getAction().equals("UPDATE_DATA")){
            String proStr = getActivity().getSharedPreferences("baokao",Context.MODE_PRIVATE).getString("proStr", "黑龙江");
            if(!proTv.getText().toString().equals(proStr)){
                if(isSubDataVersionDao.selectData(ChineseInital.getFirstLetter(proStr))){
                    popSet();
                }else{
                    getCategory(ChineseInital.getFirstLetter(proStr));
                    getSubject(ChineseInital.getFirstLetter(proStr));
                    getProfession(ChineseInital.getFirstLetter(proStr));
                }
                // With school-profession data cached, the label switches here; otherwise it keeps
                // the old province until myHandler handles the reply, and on rejection that old
                // label is written back into preferences.
                if(addressDataVersionDao.selectData(ChineseInital.getFirstLetter(proStr))){
                    proTv.setText(proStr);
                    // School scores are tracked per area and year; a missing pair for
                    // StringMessage.yearStr is fetched with the progress dialog, while a cached
                    // pair is filtered immediately.
                    if(!schoolDataVersionDao.selectData(ChineseInital.getFirstLetter(proStr), StringMessage.yearStr)){
                        getScore(true, StringMessage.yearStr, ChineseInital.getFirstLetter(proStr));
                    }else{
                        // popSet may not have run yet, so the year popup can still be missing.
                        if(yearPop != null){
                            yearPop.dismiss();
                        }
                        setData();
                    }
                }else{
                    getSchoolProfession(ChineseInital.getFirstLetter(proStr),proStr);
                }
            }
        }

    }

    @Override
    public void initListener() {
        screen_btn.setOnClickListener(this);
        region_btn.setOnClickListener(this);
        major_btn.setOnClickListener(this);
        year_btn.setOnClickListener(this);
        liberalarts_button.setOnClickListener(this);

        // The cursor is visible only while editing: tapping the box shows it, and hiding the
        // keyboard or pressing search hides it.
        search_edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_edittext.setCursorVisible(true);
            }
        });

        search_edittext.setOnKeyBoardHideListener(new TextEditTextView.OnKeyBoardHideListener() {
            @Override
            public void onKeyHide(int keyCode, KeyEvent event) {
                search_edittext.setCursorVisible(false);
            }
        });

        search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // An empty box on the search action restores the filtered list via setData;
                    // any text runs getSearchList's name match instead. Either way the soft
                    // keyboard is hidden and true consumes the action.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        search_edittext.setCursorVisible(false);
                        if(search_edittext.getText().toString().equals("")){
                            setData();
                        }else{
                            getSearchList();
                        }
                        ((InputMethodManager) search_edittext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            search_edittext.getWindowToken(), 0);
                        return true;
                    }
                    return false;
            }
        });

        // Opens AddressActivity; a changed province is picked up later in onEventMainThread by
        // comparing the stored proStr with the label.
        biogenicland_linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), AddressActivity.class);
                startActivity(intent);
            }

        });
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_search;
    }

    /**
     * Decides per area what to fetch: the subject marker gates the three dictionary downloads, and
     * the address marker gates getSchoolProfession, which shows the dialog and later fetches
     * scores. queryCollection runs in every case. Example: first launch with nothing cached sends
     * three dictionary requests plus getSchoolProfession, and popSet then runs from myHandler.
     */
    @Override
    public void initData() {
        String proStr = getActivity().getSharedPreferences("baokao",Context.MODE_PRIVATE).getString("proStr", "黑龙江");
        if(isSubDataVersionDao.selectData(ChineseInital.getFirstLetter(proStr))){
            popSet();
        }else{
            getCategory(ChineseInital.getFirstLetter(proStr));
            getSubject(ChineseInital.getFirstLetter(proStr));
            getProfession(ChineseInital.getFirstLetter(proStr));
        }
        if(addressDataVersionDao.selectData(ChineseInital.getFirstLetter(proStr))){
             setData();
        }else{
           getSchoolProfession(ChineseInital.getFirstLetter(proStr),proStr);
        }
        queryCollection();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.liberalarts_button:
                // Dialog text and destination come from the current label; the label and
                // StringMessage.wlType change only when OK is pressed, then setData reruns.
                // Example: label 文科 gives destination 理科 and wlType LK.
                String currentStr = liberalarts_button.getText().toString();
                String destinationStr = liberalarts_button.getText().equals("文科") ? "理科" : "文科";
                CSOKCancelDialog okCancelDialog = CSOKCancelDialog.createBuilder(getActivity()).setAlertTitle("是否确认切换").setMsg("您当前选择的是"+currentStr+",是否切换成"+destinationStr+"?");
                okCancelDialog.setOkBtnText("确定").setOkBtnTextColor("#ff6803").setOKOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        okCancelDialog.dismiss();
                        if (liberalarts_button.getText().equals("文科")) {
                            liberalarts_button.setText("理科");
                            StringMessage.wlType = "LK";
                        } else {
                            liberalarts_button.setText("文科");
                            StringMessage.wlType = "WK";
                        }
                        setData();
                    }
            });
            okCancelDialog.show();
            break;
            case R.id.year_btn:
                // The popups exist only once popSet has run.
                if(yearPop != null){
                    yearPop.setFocusable(true);
                }else{
                    break;
                }
                // The button toggles: a showing popup is dismissed, which for the screen, region
                // and major popups also runs setData through their dismiss listeners.
                if(yearPop.isShowing()){
                    yearPop.dismiss();
                }else {
                    yearPop.showAsDropDown(line_layout);
                }
                break;
            case R.id.screen_btn:
                if(screenPop != null){
                    screenPop.setFocusable(true);
                }else{
                    break;
                }
                if(screenPop.isShowing()){
                    screenPop.dismiss();
                }else {
                    screenPop.showAsDropDown(line_layout);
                }
                break;
            case R.id.region_btn:
                // Exceptions raised while toggling the region or major popup are caught and only
                // logged.
                try {
                    if(regionPop != null){
                        regionPop.setFocusable(true);
                    }
                    if(regionPop!=null&&regionPop.isShowing()){
                        regionPop.dismiss();
                    }else {
                        regionPop.showAsDropDown(line_layout);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Log.e("wp","数据请求异常");
                }
                break;
            case R.id.major_btn:
                try {
                    if(majorPop != null){
                        majorPop.setFocusable(true);
                    }
                    if(majorPop.isShowing()){
                        majorPop.dismiss();
                    }else {
                        majorPop.showAsDropDown(line_layout);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Log.e("wp","数据请求异常2");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts the area value as JSON and stores the returned list under that area; errors are only
     * logged and no version marker is written here, since only getSubject writes the marker the
     * cache checks read.
     */
    public void getCategory(String areaValue){
        AreaValueRequest myRequest = new AreaValueRequest();
        myRequest.setAreaValue(areaValue);
        HttpData myService = new HttpData(getActivity());
        myService.getCategory(gson.toJson(myRequest),new NetResponse() {
            @Override
            public void getResponse(String result) {
                TLog("success", result);
                CategoryResponse response = gson.fromJson(result,CategoryResponse.class);
                categoryDao.insertData(response.getData(),areaValue);
            }

            @Override
            public void error() {
                TLog("error", "getCategory网络请求失败");
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * After saving subjects, a one-row IsSubDataVersion marker for the area is inserted; initData
     * and onEventMainThread test that marker, so once it exists they skip all three dictionary
     * downloads for the area.
     */
    public void getSubject(String areaValue){
        AreaValueRequest myRequest = new AreaValueRequest();
        myRequest.setAreaValue(areaValue);
        HttpData myService = new HttpData(getActivity());
        myService.getSubject(gson.toJson(myRequest),new NetResponse() {
            @Override
            public void getResponse(String result) {
                TLog("获取科目数据"+areaValue, result);
                SubjectResponse response = gson.fromJson(result,SubjectResponse.class);
                subjectDao.insertData(response.getData(),areaValue);
                List<IsSubDataVersion> isSubDataVersionList = new ArrayList<>();
                IsSubDataVersion isSubDataVersion = new IsSubDataVersion();
                isSubDataVersion.setPro(areaValue);
                isSubDataVersionList.add(isSubDataVersion);
                isSubDataVersionDao.insertData(isSubDataVersionList);
            }

            @Override
            public void error() {
                TLog("error", "getSubject网络请求失败");
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * The profession list is not stored here directly but handed with the area to SubjectTask,
     * whose callbacks only log. An error dismisses the progress dialog.
     */
    public void getProfession(String areaValue){
        AreaValueRequest myRequest = new AreaValueRequest();
        myRequest.setAreaValue(areaValue);
        HttpData myService = new HttpData(getActivity());
        myService.getProfession(gson.toJson(myRequest),new NetResponse() {
            @Override
            public void getResponse(String result) {
                TLog("success", result);
                ProfessionResponse response = gson.fromJson(result,ProfessionResponse.class);
                new SubjectTask(new SubjectTask.CallBack() {
                    @Override
                    public void start() {
                        Log.e("wwww","");
                    }
                    @Override
                    public void success() {
                        Log.e("wwww","");
                    }
                },areaValue).execute(response.getData());
            }

            @Override
            public void error() {
                TLog("error", "getProfession网络请求失败");
                dimssDialog();
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * isShow decides whether this call shows the dialog and, on success, closes the year popup;
     * myHandler passes false because getSchoolProfession already showed the dialog. Success
     * dismisses the dialog in both cases.
     */
    public void getScore(final boolean isShow,String yearStr,String areaValue){
        if(isShow){
            showDialog();
        }
        ScoreRequest myRequest = new ScoreRequest();
        myRequest.setAreaValue(areaValue);
        myRequest.setYear(yearStr);
        HttpData myService = new HttpData(getActivity());
        myService.getScore(gson.toJson(myRequest),new NetResponse() {
            @Override
            public void getResponse(String result) {
                TLog("success", result);
                SchoolResponse response = gson.fromJson(result,SchoolResponse.class);
                // The (area, year) SchoolDataVersion marker is written and setData runs only after
                // SchoolTask reports success, so a pair whose task does not succeed stays unmarked
                // and is requested again on the next check.
                new SchoolTask(new SchoolTask.CallBack() {
                    @Override
                    public void start() {
                    }
                    @Override
                    public void success() {
                        dimssDialog();
                        if(isShow){
                            if(yearPop != null){
                                yearPop.setFocusable(true);
                            }
                            if(yearPop!=null&&yearPop.isShowing()){
                                yearPop.dismiss();
                            }
                        }
                        List<SchoolDataVersion> schoolDataVersionList = new ArrayList<>();
                        SchoolDataVersion schoolDataVersion = new SchoolDataVersion();
                        schoolDataVersion.setPro(areaValue);
                        schoolDataVersion.setYear(yearStr);
                        schoolDataVersionList.add(schoolDataVersion);
                        schoolDataVersionDao.insertData(schoolDataVersionList);
                        setData();
                    }
                },areaValue).execute(response.getData());
            }

            @Override
            public void error() {
                TLog("error", "getScore网络请求失败");
                dimssDialog();
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * Sends the phone number stored under the name key (empty when absent). On success it replaces
     * StringMessage.collectionList, which the long-press check reads, and redraws the list. The
     * COLLECTION event is posted only when MainActivity's coolection field is non-null; the cast
     * needs the fragment to sit in MainActivity.
     */
    public void queryCollection(){
        String phoneNo = getActivity().getSharedPreferences("baokao", Context.MODE_PRIVATE).getString("name", "");
        Params params=new Params();
        params.put("phoneNo",phoneNo);
        HttpData myService=new HttpData(getActivity());
        myService.queryCollection(params, new NetResponse() {
            @Override
            public void getResponse(String result) {
                TLog("success", result);
                CollectionResponse collectionResponse = gson.fromJson(result, CollectionResponse.class);
                StringMessage.collectionList = collectionResponse.getData();
                selectAdapter.notifyDataSetChanged();
                if(((MainActivity)getActivity()).coolection!=null){
                    postMessage(new EventMsg(EventAction.COLLECTION, "成功"));
                }
            }

            @Override
            public void error() {
                TLog("error", "queryCollection网络请求失败");
            }

            @Override
            public void complete() {
            }
        });
    }

    //更改城市获取数据
    public Handler myHandler = new Handler() {
        // msg.obj is the "province,area" string built in getSchoolProfession; splitting on the
        // comma gives the province at index 0 and the area at index 1, e.g. "P,A" gives proStr P
        // and areaValue A. what 0 means an HTTP success, 1 a non-success status, 2 a transport
        // failure or unreadable body.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String[] allStr = msg.obj.toString().split(",");
            String proStr = allStr[0];
            String areaValue = allStr[1];
            SharedPreferences sharedPreferences= getActivity().getSharedPreferences("baokao",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor=sharedPreferences.edit();
            switch (msg.what) {
                case 0:
                    // A successful HTTP reply also needs respCode "0". Then the label switches and
                    // SchoolProfessionTask processes the data; on its success the address marker
                    // is saved, scores for the current year are fetched without a second dialog,
                    // and popSet builds the popups.
                    if(response.getRespCode()!=null&&response.getRespCode().equals("0")){
                        proTv.setText(proStr);
                        new SchoolProfessionTask(new SchoolProfessionTask.CallBack() {
                            @Override
                            public void start() {
                                Log.e("wwww","");
                            }
                            @Override
                            public void success() {
                                List<AddressDataVersion> addressDataVersionList = new ArrayList<>();
                                AddressDataVersion addressDataVersion = new AddressDataVersion();
                                addressDataVersion.setPro(areaValue);
                                addressDataVersionList.add(addressDataVersion);
                                addressDataVersionDao.insertData(addressDataVersionList);
                                // The preference is reread here, so scores are fetched for
                                // whatever province is stored at that moment rather than for the
                                // message's areaValue.
                                String proStr = getActivity().getSharedPreferences("baokao",Context.MODE_PRIVATE).getString("proStr", "黑龙江");
                                getScore(false, StringMessage.yearStr,ChineseInital.getFirstLetter(proStr));
                                Log.e("wwww","");
                                popSet();
                            }
                        },areaValue).execute(response.getData());

                    }else{
                        // Rejection writes the still-shown old province back into preferences, so
                        // later proStr reads and the next UPDATE_DATA comparison use the previous
                        // area. Example: label 黑龙江, user picked P, server refuses, and proStr
                        // becomes 黑龙江 again.
                        editor.putString("proStr", proTv.getText().toString());
                        editor.commit();
                        dimssDialog();
                        Toast.makeText(getActivity(),"该地区暂未开放",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1:
                    editor.putString("proStr", proTv.getText().toString());
                    editor.commit();
                    dimssDialog();
                    Toast.makeText(getActivity(),"该地区暂未开放",Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    // On a transport failure the label still switches to the requested province
                    // and the popups are built; scores are then fetched, with the dialog, for the
                    // province currently in preferences.
                    proTv.setText(proStr);
                    TLog("error", "getSchoolProfession网络请求失败");
                    dimssDialog();
                    popSet();
                    String lastProStr = sharedPreferences.getString("proStr", "黑龙江");
                    getScore(true, StringMessage.yearStr, ChineseInital.getFirstLetter(lastProStr));
                    break;
            }
        }
    };

    /**
     * Uses its own OkHttpClient with 20-second connect and read timeouts (20 * 1000 ms) instead of
     * HttpData, posting the area as UTF-8 JSON. enqueue runs the callback off the main thread, so
     * each outcome is forwarded to myHandler; the dialog shown here is later dismissed there or by
     * getScore.
     */
    private void getSchoolProfession(final String areaValue,final String proStr) {
        showDialog();
        AreaValueRequest myRequest = new AreaValueRequest();
        myRequest.setAreaValue(areaValue);
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(20 * 1000L, TimeUnit.MILLISECONDS).readTimeout(20 * 1000L, TimeUnit.MILLISECONDS).build();
        RequestBody body =RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(myRequest));
        Request request = new Request.Builder().url(AppInfo.URL + "longkao-country-mobile/appSchool/v1.0/ygzd/golden/school/getSchoolProfession").post(body).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
          @Override
          public void onFailure(@NonNull Call call, IOException e) {
            Message msg = myHandler.obtainMessage();
            msg.what = 2;
            msg.obj=proStr+","+areaValue;
            myHandler.sendMessage(msg);
            Log.e("2222","2222");
          }

          @Override
          public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
            if (response.isSuccessful()) {
              String result;
              try {
                // Reading the body can throw; that case goes through onFailure so it ends as what
                // 2, like a network failure.
                result = response.body().string();
              } catch (IOException e) {
                onFailure(call, e);
                return;
              }
              SearchFragment.this.response = gson.fromJson(result, SchoolProfessionResponse.class);
              Message msg = myHandler.obtainMessage();
              msg.what = 0;
              msg.obj=proStr+","+areaValue;
              myHandler.sendMessage(msg);
            }else{
              // The body is never read on this path, so the response is closed to release its
              // connection.
              response.close();
              Message msg = myHandler.obtainMessage();
              msg.what = 1;
                msg.obj=proStr+","+areaValue;
              myHandler.sendMessage(msg);
            }
          }
        });
    }

    //添加
    public void addCollection(String schoolId){
        // Add and delete both refresh through queryCollection after success instead of editing
        // collectionList locally; the dialog is dismissed in complete.
        showDialog();
        String phoneNo = getActivity().getSharedPreferences("baokao", Context.MODE_PRIVATE).getString("name", "");
        Params params=new Params();
        params.put("phoneNo",phoneNo);
        params.put("schoolId",schoolId);
        HttpData myService=new HttpData(getActivity());
        myService.addCollection(params, new NetResponse() {
            @Override
            public void getResponse(String result) {
                TLog("success", result);
                queryCollection();
            }

            @Override
            public void error() {
                TLog("error", "网络请求失败");
                Toast.makeText(getActivity(),"收藏失败！！！",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void complete() {
                dimssDialog();
            }
        });
    }

    //删除
    public void delCollection(String schoolId){
        // Takes the same phone number and school id parameters as addCollection; failure shows a
        // toast instead of changing the list.
        showDialog();
        String phoneNo = getActivity().getSharedPreferences("baokao", Context.MODE_PRIVATE).getString("name", "");
        Params params=new Params();
        params.put("phoneNo",phoneNo);
        params.put("schoolId",schoolId);
        HttpData myService=new HttpData(getActivity());
        myService.delCollection(params, new NetResponse() {
            @Override
            public void getResponse(String result) {
                TLog("success", result);
                queryCollection();
            }

            @Override
            public void error() {
                TLog("error", "网络请求失败");
                Toast.makeText(getActivity(),"删除收藏失败！！！",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void complete() {
                dimssDialog();
            }
        });
    }

    //设置筛选条件
    public void popSet(){
        //筛选
        screenPop = new ScreenPop(getActivity()).showPop();
        // Each call builds new popup objects and replaces the fields. The screen, region and major
        // popups rerun setData whenever dismissed, so closing one applies its filters.
        screenPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setData();
            }
        });
        //地域
        regionPop = new RegionPop(getActivity()).showPop();
        regionPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setData();
            }
        });
        //专业
        majorPop = new MajorPop(getActivity()).showPop();
        //年份
        yearPop = new YearPop(getActivity(), new YearPop.YearSelect() {
            @Override
            public void select(String yearStr) {
                // Selecting a year updates the label and StringMessage.yearStr first, then either
                // fetches that year's scores (getScore closes the popup on success) or, with the
                // pair cached, closes the popup and filters directly.
                String proStr = getActivity().getSharedPreferences("baokao",Context.MODE_PRIVATE).getString("proStr", "黑龙江");
                yearTv.setText(yearStr+"年");
                StringMessage.yearStr = yearStr;
                if(!schoolDataVersionDao.selectData(ChineseInital.getFirstLetter(proStr), yearStr)){
                    getScore(true, yearStr,ChineseInital.getFirstLetter(proStr));
                }else{
                    yearPop.dismiss();
                    setData();
                }
            }
        }).showPop();

        majorPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setData();
            }
        });
    }

    //多条件筛选及查询
    public void setData() {
        // The button text is read here, before the task starts, so doInBackground works from a
        // captured value; the dialog opens in onPreExecute and closes in onPostExecute. Any
        // exception inside the background step yields an empty list.
        try {
            String wlTypeStr = liberalarts_button.getText().toString();
            new AsyncTask<List<String>,Void,List<SchoolEntity>>(){
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    showDialog();
                }
                @Override
                protected List<SchoolEntity> doInBackground(List<String>... lists) {
                    try{
                        String proStr = getActivity().getSharedPreferences("baokao",Context.MODE_PRIVATE).getString("proStr", "黑龙江");
                        // The base clause restricts rows to the selected year and to the area of
                        // the stored province, both quoted by sqlLiteral.
                        String firstSql = "year = "+sqlLiteral(StringMessage.yearStr)+" and area_value = "+sqlLiteral(ChineseInital.getFirstLetter(proStr));
                        String secondSql = "";
                        // Each SaveData map becomes one OR group joined with AND. Example with
                        // batchMap values a and b: " and ( batch_id='a' or batch_id='b' or" loses
                        // its last two characters "or" and gains " )", giving " and ( batch_id='a'
                        // or batch_id='b'  )". An empty map adds nothing and so does not restrict.
                        if (SaveData.batchMap.size() > 0) {
                            secondSql += " and (";
                        }
                        for (String key : SaveData.batchMap.keySet()) {
                            secondSql += " batch_id=" + sqlLiteral(SaveData.batchMap.get(key)) + " or";
                        }
                        if (SaveData.batchMap.size() > 0) {
                            secondSql = secondSql.substring(0, secondSql.length() - 2) + " )";
                        }

                        String thirdSql = "";
                        if (SaveData.conductMap.size() > 0) {
                            thirdSql += " and (";
                        }
                        for (String key : SaveData.conductMap.keySet()) {
                            thirdSql += " school_conduct_id=" + sqlLiteral(SaveData.conductMap.get(key)) + " or";
                        }
                        if (SaveData.conductMap.size() > 0) {
                            thirdSql = thirdSql.substring(0, thirdSql.length() - 2) + " )";
                        }

                        String fourSql = "";
                        if (SaveData.areaMap.size() > 0) {
                            fourSql += " and (";
                        }
                        for (String key : SaveData.areaMap.keySet()) {
                            fourSql += " area_id=" + sqlLiteral(SaveData.areaMap.get(key)) + " or";
                        }
                        if (SaveData.areaMap.size() > 0) {
                            fourSql = fourSql.substring(0, fourSql.length() - 2) + " )";
                        }

                        String fiveSql = "";
                        if (SaveData.fratureMap.size() > 0) {
                            fiveSql += " and (";
                        }
                        for (String key : SaveData.fratureMap.keySet()) {
                            fiveSql += " school_type_id=" + sqlLiteral(SaveData.fratureMap.get(key)) + " or";
                        }
                        if (SaveData.fratureMap.size() > 0) {
                            fiveSql = fiveSql.substring(0, fiveSql.length() - 2) + " )";
                        }

                        String sixSql = "";
                        // scopeMap values are placed into the clause as column names, each
                        // required to equal '1'; unlike the other maps these are ANDed, so every
                        // chosen scope must hold.
                        for (String key : SaveData.scopeMap.keySet()) {
                            sixSql += " and " + SaveData.scopeMap.get(key) + " = '1'";
                        }
                        String sqlStr = firstSql+secondSql+thirdSql+fourSql+fiveSql+sixSql;
                        // last is appended after any id batch so the type condition and ordering
                        // close every query; the type comes from the button text captured before
                        // the task.
                        String last = " and wl_type = '" + (wlTypeStr.equals("文科") ? "WK" : "LK") + "' order by small_score desc";
                        Log.e("sqlStr",sqlStr);
                        SchoolDao schoolDao = new SchoolDao();
                        // Profession ids from three levels go into one map keyed by id, so
                        // duplicates collapse: firstMap entries expand through their subjects to
                        // professions, secondMap entries expand to professions, and thirdMap
                        // values are used as ids directly.
                        Map<String, String> major = new HashMap<>();
                        for (String key : SaveData.firstMap.keySet()) {
                            List<SubjectEntity> subjectEntityList = subjectDao.selectAll(SaveData.firstMap.get(key), ChineseInital.getFirstLetter(proStr));
                            for (int i = 0; i < subjectEntityList.size(); i++) {
                                List<ProfessionEntity> professionEntityList = professionDao.selectAll(subjectEntityList.get(i).getSubject_id(), ChineseInital.getFirstLetter(proStr));
                                for (int j = 0; j < professionEntityList.size(); j++) {
                                    major.put(professionEntityList.get(j).getProfession_id(), professionEntityList.get(j).getProfession_id());
                                }
                            }
                        }
                        for (String key : SaveData.secondMap.keySet()) {
                            List<ProfessionEntity> professionEntityList = professionDao.selectAll(SaveData.secondMap.get(key), ChineseInital.getFirstLetter(proStr));
                            for (int i = 0; i < professionEntityList.size(); i++) {
                                major.put(professionEntityList.get(i).getProfession_id(), professionEntityList.get(i).getProfession_id());
                            }
                        }

                        for (String key : SaveData.thirdMap.keySet()) {
                            major.put(SaveData.thirdMap.get(key), SaveData.thirdMap.get(key));
                        }

                        List<SchoolProfessionEntity> schoolProfessionEntities = new ArrayList<>();
                        // With ids collected, school-profession rows for the area are fetched with
                        // an OR list of profession ids; with none, the list stays empty.
                        if (major.size() > 0) {
                            String mStr = " (";
                            for (String key : major.keySet()) {
                                mStr += " profession_id = " + sqlLiteral(major.get(key)) + " or";
                            }
                            mStr = mStr.substring(0, mStr.length() - 2);
                            mStr +=" )";
                            schoolProfessionEntities = schoolProfessionDao.selectData(mStr,ChineseInital.getFirstLetter(proStr));
                        }
                        // Rows are keyed by their id so each appears once before batching.
                        Map<String, SchoolProfessionEntity> entitiesById = new HashMap<>();
                        for (int i = 0; i < schoolProfessionEntities.size(); i++) {
                            entitiesById.put(schoolProfessionEntities.get(i).getId()+"", schoolProfessionEntities.get(i));
                        }
                        List<SchoolEntity> mySelectData = new ArrayList<>();

                        List<SchoolProfessionEntity> spl = new ArrayList<>();
                        for (String s : entitiesById.keySet()) {
                            spl.add(entitiesById.get(s));
                        }
                        if(spl.size()>0){
                            // 按每500条id分批查询
                            int count = (spl.size() % 500 == 0 ? spl.size() / 500 : (spl.size() / 500) + 1);
                            for(int m=0;m<count;m++){
                                String thisSql = "";
                                String newStr = "";
                                List<SchoolProfessionEntity> newSpl = new ArrayList<>();
                                if(m<count-1){
                                    newSpl = spl.subList(m*500,(m+1)*500);
                                }else{
                                   newSpl = spl.subList(m*500,spl.size());
                                }
                                if (newSpl.size() > 0) {
                                    newStr = " and (";
                                }
                                for(int n=0;n<newSpl.size();n++){
                                    newStr+=" id="+sqlLiteral(newSpl.get(n).getId())+" or";
                                }
                                if (newSpl.size() > 0) {
                                    newStr = newStr.substring(0, newStr.length() - 2) + " )";
                                }
                                thisSql = sqlStr + newStr + last;
                                mySelectData.addAll(schoolDao.selectData(thisSql));
                            }
                        }else{
                            // Reached when no school-profession rows are present, whether no
                            // majors were chosen or none matched; the query then uses only the
                            // other filters.
                            String lastSql = sqlStr + last;
                            Log.e("myFirstSql + thirdSql=",sqlStr + last);
                            List<SchoolEntity>  schoolEntities = schoolDao.selectData(lastSql);
                            if(schoolEntities!=null){
                                mySelectData.addAll(schoolEntities);
                            }
                        }
                        // Each batch is ordered on its own by SQL, so the merged list needs this
                        // sort to be in order across batches; comparing rhs to lhs puts the
                        // largest small_score first.
                        Collections.sort(mySelectData, new Comparator<SchoolEntity>() {
                            @Override
                            public int compare(SchoolEntity lhs, SchoolEntity rhs) {
                                return rhs.getSmall_score().compareTo(lhs.getSmall_score());// 按照分数从高到低进行排序
                            }
                        });
                        return mySelectData;
                    }catch (Exception e){
                        e.printStackTrace();
                        return new ArrayList<>();
                    }
                }

                @Override
                protected void onPostExecute(List<SchoolEntity> schoolEntities) {
                    super.onPostExecute(schoolEntities);
                    Log.e("selectListSize",""+schoolEntities.size());
                    if (schoolEntities != null) {
                        selectAdapter.setDatas(schoolEntities);
                    } else {
                        selectAdapter.setDatas(new ArrayList<SchoolEntity>());
                    }
                    dimssDialog();
                }
            }.execute(new ArrayList<>());
        }catch (Exception e){
            e.printStackTrace();
            Log.e("wp","搜索的时候异常");
        }
    }

    //查询搜索结果
    public void getSearchList() {
        // Runs on the calling thread without a dialog and ignores the SaveData filters: only year,
        // area, name match and the type button apply. The text is wrapped in % on both sides
        // before quoting, so abc matches any school name containing abc.
        String proStr = getActivity().getSharedPreferences("baokao",Context.MODE_PRIVATE).getString("proStr", "黑龙江");
        String firstSql = "year = " + sqlLiteral(StringMessage.yearStr) + " and area_value = " + sqlLiteral(ChineseInital.getFirstLetter(proStr));
        String secondSql = firstSql + " and school_name like " + sqlLiteral("%" + search_edittext.getText().toString() + "%");
        String thirdSql = secondSql + " and wl_type = '" + (liberalarts_button.getText().equals("文科") ? "WK" : "LK") + "' order by small_score desc";
        Log.e("sqlStr",thirdSql);
        SchoolDao schoolDao = new SchoolDao();
        List<SchoolEntity> schoolEntityList = schoolDao.selectData(thirdSql);
        selectAdapter.setDatas(schoolEntityList);
    }

    /**
     * String.valueOf turns null into "null"; DatabaseUtils.sqlEscapeString wraps the text in
     * single quotes and doubles any quote inside, so O'Neil becomes 'O''Neil'.
     */
    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
}
