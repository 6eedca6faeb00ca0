/*
 * Shows the details of one school, chosen by intent extras. The screen holds the name, the public
 * or private label, three badges, region labels, admission counts and cutoff scores for four
 * years, and a list of entries kept by ProAdapter. initView reads the extras and binds the views.
 * initData then calls getDetail, which sends schoolId, year, areaValue and wlType. Each reply is
 * parsed into the shared response field, which the click handlers read, and is drawn by the
 * callback and setData. The arrow buttons step the year within a window that ends at max, and each
 * step calls getDetail again. A scroll listener shows layout2 once the scroll reaches topHeight,
 * which is taken from layout1 whenever the window gains focus.
 */
package com.dravanix.volunteer.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quaviza.base.activity.BaseActivity;
import com.dravanix.volunteer.R;
import com.dravanix.volunteer.adapter.ProAdapter;
import com.dravanix.volunteer.entity.SchoolProEntity;
import com.dravanix.volunteer.http.HttpData;
import com.dravanix.volunteer.http.NetResponse;
import com.dravanix.volunteer.request.SchoolDetailRequest;
import com.dravanix.volunteer.response.SchoolDetail;
import com.dravanix.volunteer.response.SchoolDetailResponse;
import com.dravanix.volunteer.util.ImageUtils;
import com.dravanix.volunteer.view.SchoolIntroduceDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 院校信息
 */
public class SchoolDetailActivity extends BaseActivity {

    /**
     * yearOne to yearFour pair with numOne to numFour as year and admission-count cells, newest
     * first. yearLineOne to yearLineFour pair with coreOne to coreFour in the same way for the
     * score list.
     */
    private TextView schoolName, schoolContent, schoolVR, schoolType, schoolNef, schoolTtw, schoolSyl, cityName, cityHot, yearOne, yearTwo,
            yearThree, yearFour, numOne, numTwo, numThree, numFour, yearLineOne, yearLineTwo, yearLineThree, yearLineFour,
            coreOne, coreTwo, coreThree, coreFour, yearTv, yearTv2, locationTv, locationTv2;
    private ImageView schoolBg;
    private Button location;

    /**
     * Holds the last parsed detail reply and is replaced by every getDetail reply. It is null
     * until the first one arrives, which is why the click handlers return early on null.
     */
    private SchoolDetailResponse response;

    private RecyclerView proList;
    private Button leftBtn, leftBtn2, rightBtn, rightBtn2;
    private RelativeLayout layout1, layout2;
    private ScrollView scrollView;

    /**
     * year is the value sent with each request. It starts from the "year" extra and is changed
     * only by the arrow buttons, while schoolId and areaValue stay as the extras gave them.
     */
    private String schoolId, year, areaValue;
    private String wlType;//科目
    /**
     * Upper end of the year window used by the arrow buttons. It starts as the launch year and
     * setData replaces it with the year of the last entry in numList.
     */
    private int max;

    private ProAdapter proAdapter;
    /**
     * This is the same list instance that proAdapter holds. getDetail clears and refills it in
     * place and then notifies the adapter, so the adapter never needs a new list.
     */
    private List<SchoolProEntity> schoolProEntities = new ArrayList<>();

    /**
     * Stays 0 until onWindowFocusChanged measures layout1. Until then every scroll position
     * satisfies scrollY >= topHeight, so layout2 is shown.
     */
    private int topHeight = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_school_detail;
    }

    @Override
    public void initView() {
        setTitle(true, "黄金志愿", R.mipmap.returnw);
        wlType = getIntent().getStringExtra("wlType");
        year = getIntent().getStringExtra("year");
        // 最大年份
        max = Integer.valueOf(year);
        schoolId = getIntent().getStringExtra("schoolId");
        areaValue = getIntent().getStringExtra("areaValue");

        schoolName = findViewById(R.id.schoolName);
        schoolContent = findViewById(R.id.schoolContent);
        schoolVR = findViewById(R.id.schoolVR);
        schoolType = findViewById(R.id.schoolType);
        schoolNef = findViewById(R.id.schoolNef);
        schoolTtw = findViewById(R.id.schoolTtw);
        schoolSyl = findViewById(R.id.schoolSyl);
        cityHot = findViewById(R.id.cityHot);
        cityName = findViewById(R.id.cityName);
        yearOne = findViewById(R.id.yearOne);
        yearTwo = findViewById(R.id.yearTwo);
        yearThree = findViewById(R.id.yearThree);
        yearFour = findViewById(R.id.yearFour);
        numOne = findViewById(R.id.numOne);
        numTwo = findViewById(R.id.numTwo);
        numThree = findViewById(R.id.numThree);
        numFour = findViewById(R.id.numFour);
        yearLineOne = findViewById(R.id.yearLineOne);
        yearLineTwo = findViewById(R.id.yearLineTwo);
        yearLineThree = findViewById(R.id.yearLineThree);
        yearLineFour = findViewById(R.id.yearLineFour);
        coreOne = findViewById(R.id.coreOne);
        coreTwo = findViewById(R.id.coreTwo);
        coreThree = findViewById(R.id.coreThree);
        coreFour = findViewById(R.id.coreFour);
        schoolBg = findViewById(R.id.schoolBg);
        location = findViewById(R.id.location);
        proList = findViewById(R.id.proList);
        rightBtn = findViewById(R.id.rightBtn);
        rightBtn2 = findViewById(R.id.rightBtn2);
        leftBtn = findViewById(R.id.leftBtn);
        leftBtn2 = findViewById(R.id.leftBtn2);
        yearTv = findViewById(R.id.yearTv);
        yearTv2 = findViewById(R.id.yearTv2);
        layout1 = findViewById(R.id.layout1);
        layout2 = findViewById(R.id.layout2);
        scrollView = findViewById(R.id.scrollView);
        locationTv = findViewById(R.id.locationTv);
        locationTv2 = findViewById(R.id.locationTv2);
        // With vertical scrolling turned off, the list adds no scroll of its own and moves with
        // the surrounding ScrollView.
        proList.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        proList.setNestedScrollingEnabled(false);
        proList.setHasFixedSize(true);
        // 使得recyclerview失去焦点
        proList.setFocusable(false);

        // The province name comes from the "baokao" preferences, with "黑龙江" used when no "proStr"
        // is saved. It only fills the two section headings below.
        SharedPreferences preferences = getSharedPreferences("baokao", MODE_PRIVATE);
        String proStr = preferences.getString("proStr", "黑龙江");
        proAdapter = new ProAdapter(this, schoolProEntities);
        proList.setAdapter(proAdapter);
        // The two year labels always carry the same text. The arrow handlers read only yearTv.
        yearTv.setText(year);
        yearTv2.setText(year);
        locationTv.setText("历年招生总数(" + proStr + ")");
        locationTv2.setText("历年录取线(" + proStr + ")");
    }

    /**
     * setOnScrollChangeListener on a View needs API 23, which is why the method is marked for
     * Build.VERSION_CODES.M.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void initListener() {
        // The first three handlers read from response and do nothing until a detail reply has been
        // parsed.
        schoolVR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (response == null) return;
                Intent intent = new Intent();
                intent.setClass(SchoolDetailActivity.this, ShowWebActivity.class);
                intent.putExtra("url", response.getData().getSchoolInfo().getAll_view_url());
                intent.putExtra("urlName", response.getData().getSchoolInfo().getSchool_name());
                startActivity(intent);
            }
        });
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (response == null) return;
                // The map link puts longitude before latitude in its position parameter, and
                // ACTION_VIEW hands it to whichever app handles the link.
                Uri uri = Uri.parse("http://uri.amap.com/marker?position=" + response.getData().getSchoolInfo().getLng() + "," + response.getData().getSchoolInfo().getLat());
                // 将功能Scheme以URI的方式传入data
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        schoolContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (response == null) return;
                SchoolIntroduceDialog schoolIntroduceDialog = new SchoolIntroduceDialog(SchoolDetailActivity.this);
                schoolIntroduceDialog.show();
                schoolIntroduceDialog.setMessage(response.getData().getSchoolInfo().getSchool_name(), response.getData().getSchoolInfo().getSchool_info());
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next year is allowed only while the shown year is below max. For example,
                // with max 2018, a shown 2017 becomes 2018 and triggers a new request, and at 2018
                // nothing happens.
                if (max > Integer.valueOf(yearTv.getText().toString())) {
                    year = "" + (Integer.valueOf(yearTv.getText().toString()) + 1);
                    yearTv.setText(year);
                    yearTv2.setText(year);
                    getDetail();
                }
            }
        });
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous year is allowed only while the shown year is above max - 5, so the
                // window runs from max - 5 to max. For example, with max 2018, 2014 becomes 2013
                // and 2013 stays put.
                if (max - 5 < Integer.valueOf(yearTv.getText().toString())) {
                    year = "" + (Integer.valueOf(yearTv.getText().toString()) - 1);
                    yearTv.setText(year);
                    yearTv2.setText(year);
                    getDetail();
                }
            }
        });
        // The second pair of arrows repeats the first pair's rules and acts on the same yearTv, so
        // either pair moves both labels.
        rightBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (max > Integer.valueOf(yearTv.getText().toString())) {
                    year = "" + (Integer.valueOf(yearTv.getText().toString()) + 1);
                    yearTv.setText(year);
                    yearTv2.setText(year);
                    getDetail();
                }
            }
        });
        leftBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (max - 5 < Integer.valueOf(yearTv.getText().toString())) {
                    year = "" + (Integer.valueOf(yearTv.getText().toString()) - 1);
                    yearTv.setText(year);
                    yearTv2.setText(year);
                    getDetail();
                }
            }
        });

        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // At or past layout1's top, layout2 becomes visible, and above it layout2 is
                // removed from layout with GONE.
                if (scrollY >= topHeight) {
                    // 悬停
                    layout2.setVisibility(View.VISIBLE);
                } else {
                    // 取消悬停
                    layout2.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initData() {
        getDetail();
    }

    @Override
    public void goBack() {
        finish();
    }

    // 获取详情页内容
    public void getDetail() {
        // The loading dialog opened here is dismissed in error() or complete().
        showDialog();
        SchoolDetailRequest request = new SchoolDetailRequest();
        request.setAreaValue(areaValue);
        request.setYear(year);
        request.setSchoolId(schoolId);
        request.setWlType(wlType);
        // gson is a field the base class provides. It serializes the request here and parses the
        // reply in the callback.
        new HttpData(SchoolDetailActivity.this).getDetail(gson.toJson(request), new NetResponse() {
            @Override
            public void getResponse(String str) {
                TLog("success", str);
                // Each reply overwrites response, so the web, map and introduction handlers always
                // use the most recently loaded year's data.
                response = gson.fromJson(str, SchoolDetailResponse.class);
                schoolName.setText(response.getData().getSchoolInfo().getSchool_name());
                // Only the ownership id "GB" gives 【公办】; every other value gives 【民办】.
                if (response.getData().getSchoolInfo().getSchool_conduct_id().equals("GB")) {
                    schoolType.setText("【公办】");
                } else {
                    schoolType.setText("【民办】");
                }
                // Each badge is visible only when its flag is exactly "1", and any other value
                // hides it.
                if (response.getData().getSchoolInfo().getIs_nef().equals("1")) {
                    schoolNef.setVisibility(View.VISIBLE);
                } else {
                    schoolNef.setVisibility(View.GONE);
                }
                if (response.getData().getSchoolInfo().getIs_ttw().equals("1")) {
                    schoolTtw.setVisibility(View.VISIBLE);
                } else {
                    schoolTtw.setVisibility(View.GONE);
                }
                if (response.getData().getSchoolInfo().getIs_syl().equals("1")) {
                    schoolSyl.setVisibility(View.VISIBLE);
                } else {
                    schoolSyl.setVisibility(View.GONE);
                }
                cityHot.setText("【" + response.getData().getSchoolInfo().getDomain_name() + "】");
                cityName.setText("【" + response.getData().getSchoolInfo().getArea_id() + "】");
                // The try block covers the list refill, setData and the adapter notice. An
                // exception in any of them is printed, while the header fields set above keep
                // their new values.
                try {
                    schoolProEntities.clear();
                    schoolProEntities.addAll(response.getData().getProNoList());
                    setData(response.getData());
                    proAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error() {
                TLog("error", "网络请求失败");
                dimssDialog();
            }

            @Override
            public void complete() {
                dimssDialog();
            }
        });
    }

    // 设置布局
    public void setData(SchoolDetail schoolDetail) {
        // max follows the year of the last numList entry, which the code treats as the newest.
        // With an empty list max keeps its old value.
        if (schoolDetail != null) {
            if (schoolDetail.getNumList().size() > 0) {
                max = Integer.valueOf(schoolDetail.getNumList().get(schoolDetail.getNumList().size() - 1).getYear());
            }
        }
        // With four or more entries, only the newest four are shown. With fewer, the missing older
        // slots get years counted back from the oldest entry. For example, entries 2017 and 2018
        // give 2018, 2017, 2016 and 2015. The count fields of those added years stay empty.
        numOne.setText("");
        numTwo.setText("");
        numThree.setText("");
        numFour.setText("");
        if (schoolDetail.getNumList().size() >= 4) {
            yearOne.setText(schoolDetail.getNumList().get(schoolDetail.getNumList().size() - 1).getYear());
            numOne.setText(schoolDetail.getNumList().get(schoolDetail.getNumList().size() - 1).getMatriculate_num());
            yearTwo.setText(schoolDetail.getNumList().get(schoolDetail.getNumList().size() - 2).getYear());
            numTwo.setText(schoolDetail.getNumList().get(schoolDetail.getNumList().size() - 2).getMatriculate_num());
            yearThree.setText(schoolDetail.getNumList().get(schoolDetail.getNumList().size() - 3).getYear());
            numThree.setText(schoolDetail.getNumList().get(schoolDetail.getNumList().size() - 3).getMatriculate_num());
            yearFour.setText(schoolDetail.getNumList().get(schoolDetail.getNumList().size() - 4).getYear());
            numFour.setText(schoolDetail.getNumList().get(schoolDetail.getNumList().size() - 4).getMatriculate_num());
        } else if (schoolDetail.getNumList().size() == 3) {
            yearOne.setText(schoolDetail.getNumList().get(2).getYear());
            numOne.setText(schoolDetail.getNumList().get(2).getMatriculate_num());
            yearTwo.setText(schoolDetail.getNumList().get(1).getYear());
            numTwo.setText(schoolDetail.getNumList().get(1).getMatriculate_num());
            yearThree.setText(schoolDetail.getNumList().get(0).getYear());
            numThree.setText(schoolDetail.getNumList().get(0).getMatriculate_num());
            yearFour.setText("" + (Integer.valueOf(schoolDetail.getNumList().get(0).getYear()) - 1));
        } else if (schoolDetail.getNumList().size() == 2) {
            yearOne.setText(schoolDetail.getNumList().get(1).getYear());
            numOne.setText(schoolDetail.getNumList().get(1).getMatriculate_num());
            yearTwo.setText(schoolDetail.getNumList().get(0).getYear());
            numTwo.setText(schoolDetail.getNumList().get(0).getMatriculate_num());
            yearThree.setText("" + (Integer.valueOf(schoolDetail.getNumList().get(0).getYear()) - 1));
            yearFour.setText("" + (Integer.valueOf(schoolDetail.getNumList().get(0).getYear()) - 2));
        } else if (schoolDetail.getNumList().size() == 1) {
            yearOne.setText(schoolDetail.getNumList().get(0).getYear());
            numOne.setText(schoolDetail.getNumList().get(0).getMatriculate_num());
            yearTwo.setText("" + (Integer.valueOf(schoolDetail.getNumList().get(0).getYear()) - 1));
            yearThree.setText("" + (Integer.valueOf(schoolDetail.getNumList().get(0).getYear()) - 2));
            yearFour.setText("" + (Integer.valueOf(schoolDetail.getNumList().get(0).getYear()) - 3));
        } else {
            // 虚假数据
            yearOne.setText("");
            numOne.setText("");
            yearTwo.setText("");
            numTwo.setText("");
            yearThree.setText("");
            numThree.setText("");
            yearFour.setText("");
            numFour.setText("");
            yearOne.setText("2018");
            yearTwo.setText("2017");
            yearThree.setText("2016");
            yearFour.setText("2015");
        }
        // The score list follows the same rules as the count list. Score cells are cleared first,
        // the newest four entries come from the end of the list, and years for missing slots are
        // counted back from the oldest entry.
        coreOne.setText("");
        coreTwo.setText("");
        coreThree.setText("");
        coreFour.setText("");
        if (schoolDetail.getScoreList().size() >= 4) {
            yearLineOne.setText(schoolDetail.getScoreList().get(schoolDetail.getScoreList().size() - 1).getYear());
            coreOne.setText(schoolDetail.getScoreList().get(schoolDetail.getScoreList().size() - 1).getSmall_score());
            yearLineTwo.setText(schoolDetail.getScoreList().get(schoolDetail.getScoreList().size() - 2).getYear());
            coreTwo.setText(schoolDetail.getScoreList().get(schoolDetail.getScoreList().size() - 2).getSmall_score());
            yearLineThree.setText(schoolDetail.getScoreList().get(schoolDetail.getScoreList().size() - 3).getYear());
            coreThree.setText(schoolDetail.getScoreList().get(schoolDetail.getScoreList().size() - 3).getSmall_score());
            yearLineFour.setText(schoolDetail.getScoreList().get(schoolDetail.getScoreList().size() - 4).getYear());
            coreFour.setText(schoolDetail.getScoreList().get(schoolDetail.getScoreList().size() - 4).getSmall_score());
        } else if (schoolDetail.getScoreList().size() == 3) {
            yearLineOne.setText(schoolDetail.getScoreList().get(2).getYear());
            coreOne.setText(schoolDetail.getScoreList().get(2).getSmall_score());
            yearLineTwo.setText(schoolDetail.getScoreList().get(1).getYear());
            coreTwo.setText(schoolDetail.getScoreList().get(1).getSmall_score());
            yearLineThree.setText(schoolDetail.getScoreList().get(0).getYear());
            coreThree.setText(schoolDetail.getScoreList().get(0).getSmall_score());
            yearLineFour.setText("" + (Integer.valueOf(schoolDetail.getScoreList().get(0).getYear()) - 1));
        } else if (schoolDetail.getScoreList().size() == 2) {
            yearLineOne.setText(schoolDetail.getScoreList().get(1).getYear());
            coreOne.setText(schoolDetail.getScoreList().get(1).getSmall_score());
            yearLineTwo.setText(schoolDetail.getScoreList().get(0).getYear());
            coreTwo.setText(schoolDetail.getScoreList().get(0).getSmall_score());
            yearLineThree.setText("" + (Integer.valueOf(schoolDetail.getScoreList().get(0).getYear()) - 1));
            yearLineFour.setText("" + (Integer.valueOf(schoolDetail.getScoreList().get(0).getYear()) - 2));
        } else if (schoolDetail.getScoreList().size() == 1) {
            yearLineOne.setText(schoolDetail.getScoreList().get(0).getYear());
            coreOne.setText(schoolDetail.getScoreList().get(0).getSmall_score());
            yearLineTwo.setText("" + (Integer.valueOf(schoolDetail.getScoreList().get(0).getYear()) - 1));
            yearLineThree.setText("" + (Integer.valueOf(schoolDetail.getScoreList().get(0).getYear()) - 2));
            yearLineFour.setText("" + (Integer.valueOf(schoolDetail.getScoreList().get(0).getYear()) - 3));
        } else {
            // 虚假数据
            yearLineOne.setText("2018");
            yearLineTwo.setText("2017");
            yearLineThree.setText("2016");
            yearLineFour.setText("2015");
        }
        Log.e("ImgUrl", "http://school-images.example/schoolImage/" + schoolDetail.getSchoolInfo().getSchool_id() + ".png");
        // The image address is built from school_id plus ".png", and R.mipmap.error_icon is passed
        // to ImageUtils along with it.
        ImageUtils.loadImage(SchoolDetailActivity.this, R.mipmap.error_icon, "http://school-images.example/schoolImage/" + schoolDetail.getSchoolInfo().getSchool_id() + ".png", schoolBg);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // topHeight is read each time focus is gained, after layout, because getTop returns 0
        // before layout1 has been placed. It is layout1's top offset within its parent.
        if (hasFocus) {
            topHeight = layout1.getTop();
            Log.e("距离的高度", "" + topHeight);
        }
    }
}
