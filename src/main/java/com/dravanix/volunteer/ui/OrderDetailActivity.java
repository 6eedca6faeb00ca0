/*
 * Shows one school's admission details for a selected year: four years of enrolment counts and
 * minimum scores, a per-program list, badges, and links to a web page, a map marker and an
 * introduction dialog. initView reads the "year" and "schoolId" extras and the "baokao"
 * preferences, and initData starts getReportDetail. Its callback stores response, fills the header
 * views, refills schoolProEntities (the list shared with OrderDetailAdapter) and calls setData,
 * which may move max to the latest year in the number list. The year arrows step the selected year
 * inside a window below max, and each step refetches. onWindowFocusChanged records topHeight, and
 * the scroll listener compares the scroll offset against it to show or hide layout2.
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
import com.dravanix.volunteer.adapter.OrderDetailAdapter;
import com.dravanix.volunteer.entity.SchoolProEntity;
import com.dravanix.volunteer.http.HttpData;
import com.dravanix.volunteer.http.NetResponse;
import com.dravanix.volunteer.request.OrderDetailRequest;
import com.dravanix.volunteer.response.SchoolDetail;
import com.dravanix.volunteer.response.SchoolDetailResponse;
import com.dravanix.volunteer.util.ImageUtils;
import com.dravanix.volunteer.view.SchoolIntroduceDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OrderDetailActivity extends BaseActivity {
    private TextView yearFour;
    private TextView yearThree;
    private TextView yearTwo;
    private TextView yearOne;
    private ImageView schoolBg;
    private TextView schoolVR;
    private TextView schoolNef;
    private TextView schoolTtw;
    private TextView schoolSyl;
    private TextView schoolName;
    private TextView schoolType;
    private TextView numOne;
    private TextView numTwo;
    private TextView numThree;
    private TextView numFour;
    private TextView coreOne;
    private TextView coreTwo;
    private TextView coreThree;
    private TextView coreFour;
    private TextView schoolContent;
    private Button location;
    private RecyclerView proList;
    /**
     * This is the same list instance that is passed to OrderDetailAdapter, so getReportDetail
     * refills it in place and then notifies the adapter. Assigning a new list here would leave the
     * adapter holding the old one.
     */
    private List<SchoolProEntity> schoolProEntities = new ArrayList<>();
    private OrderDetailAdapter proAdapter;
    public TextView cityHot;
    public TextView cityName;
    public TextView yearTv;
    public TextView yearTv2;
    private TextView yearLineOne;
    private TextView yearLineTwo;
    private TextView yearLineThree;
    private TextView yearLineFour;
    /**
     * The year being requested, kept as a string. It is sent with every request and mirrored in
     * yearTv and yearTv2.
     */
    private String year;
    private String schoolId;
    private Button rightBtn;
    private Button rightBtn2;
    private Button leftBtn;
    private Button leftBtn2;
    /**
     * The last parsed response. It stays null until the first successful request.
     */
    public SchoolDetailResponse response;
    private RelativeLayout layout1;
    private RelativeLayout layout2;
    private ScrollView scrollView;
    private TextView locationTv;
    private TextView locationTv2;
    /**
     * Upper bound for the year arrows. It starts as the "year" extra and is replaced in setData by
     * the last year in the number list when that list is non-empty.
     */
    private int max;

    @Override
    public void initView() {
        setTitle(true, "黄金志愿", R.mipmap.returnw);
        year = getIntent().getStringExtra("year");
        // The "year" extra must be a numeric string; Integer.valueOf throws NumberFormatException
        // for null or non-digit text.
        max = Integer.valueOf(year);
        schoolId = getIntent().getStringExtra("schoolId");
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
        // Vertical scrolling is turned off, nested scrolling is disabled and the list is not
        // focusable, so the list lays out all its rows and the outer ScrollView does all the
        // scrolling.
        proList.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        proList.setNestedScrollingEnabled(false);
        proList.setHasFixedSize(true);
        proList.setFocusable(false);
        SharedPreferences  preferences = getSharedPreferences("baokao", MODE_PRIVATE);
        // The province name stored under "proStr", falling back to the shown default when unset.
        // It is used only in the two section headings below.
        String proStr = preferences.getString("proStr", "黑龙江");
        proAdapter = new OrderDetailAdapter(this, schoolProEntities);
        proList.setAdapter(proAdapter);
        yearTv.setText(year);
        yearTv2.setText(year);
        // These headings read "total enrolment by year" and "admission lines by year", each
        // followed by the province in brackets.
        locationTv.setText("历年招生总数(" + proStr + ")");
        locationTv2.setText("历年录取线(" + proStr + ")");
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void initListener() {
        // Opens ShowWebActivity with the school's all_view_url as the page and the school name as
        // its title.
        schoolVR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (response == null) return;
                Intent intent = new Intent();
                intent.setClass(OrderDetailActivity.this, ShowWebActivity.class);
                // These click handlers read response, which getReportDetail sets only when a
                // request succeeds; until then they do nothing.
                intent.putExtra("url", response.getData().getSchoolInfo().getAll_view_url());
                intent.putExtra("urlName", response.getData().getSchoolInfo().getSchool_name());
                startActivity(intent);
            }
        });
        // Builds a map marker URI with longitude before latitude and hands it to ACTION_VIEW.
        // startActivity throws ActivityNotFoundException if no app handles the URI.
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (response == null) return;
                // 构造 Uri 对象
                Uri uri = Uri.parse("http://uri.amap.com/marker?position=" + response.getData().getSchoolInfo().getLng() + "," + response.getData().getSchoolInfo().getLat());
                // 构造 Intent
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // 调用系统方法启动
                startActivity(intent);
            }
        });
        // Opens SchoolIntroduceDialog and then passes it the school name and the school_info text.
        schoolContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (response == null) return;
                SchoolIntroduceDialog dialog = new SchoolIntroduceDialog(OrderDetailActivity.this);
                dialog.show();
                dialog.setMessage(response.getData().getSchoolInfo().getSchool_name(), response.getData().getSchoolInfo().getSchool_info());
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current year from yearTv rather than from the year field. Example:
                // with max 2019 and 2018 shown, the year becomes 2019 and is fetched; with 2019
                // shown, nothing happens.
                if (max > Integer.valueOf(yearTv.getText().toString())) {
                    year = "" + (Integer.valueOf(yearTv.getText().toString()) + 1);
                    yearTv.setText(year);
                    yearTv2.setText(year);
                    getReportDetail();
                }
            }
        });
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps down while the shown year is above max - 5, so the lowest reachable year
                // is max - 5. Example: with max 2019 and 2015 shown, 2014 < 2015 holds, so the
                // year becomes 2014; at 2014 the test fails.
                if (max - 5 < Integer.valueOf(yearTv.getText().toString())) {
                    year = "" + (Integer.valueOf(yearTv.getText().toString()) - 1);
                    yearTv.setText(year);
                    yearTv2.setText(year);
                    getReportDetail();
                }
            }
        });
        // rightBtn2 and leftBtn2 repeat the logic of rightBtn and leftBtn, so each pair must be
        // changed together.
        rightBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (max > Integer.valueOf(yearTv.getText().toString())) {
                    year = "" + (Integer.valueOf(yearTv.getText().toString()) + 1);
                    yearTv.setText(year);
                    yearTv2.setText(year);
                    getReportDetail();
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
                    getReportDetail();
                }
            }
        });
        // setOnScrollChangeListener needs API 23, which is why initListener carries
        // RequiresApi(M). layout2 becomes visible once scrollY reaches topHeight. While topHeight
        // is still 0, every scroll event satisfies the test and shows layout2.
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY >= topHeight) {
                    layout2.setVisibility(View.VISIBLE);
                } else {
                    layout2.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Uses the year and schoolId values that initView reads from the intent.
        getReportDetail();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_school_detail;
    }

    @Override
    public void goBack() {
        finish();
    }

    // 获取报名详情
    public void getReportDetail() {
        // The device's current calendar year, sent as nowYear next to the selected year.
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        // The progress dialog opened here is closed only in error() and complete(); getResponse
        // does not close it itself.
        showDialog();
        SharedPreferences preferences = getSharedPreferences("baokao", MODE_PRIVATE);
        // The user identifier is sent as mobileOnlyId and is an empty string when nothing is
        // stored.
        String userName = preferences.getString("name", "");//此处获取用户ID
        OrderDetailRequest request = new OrderDetailRequest();
        request.setYear(year);
        request.setSchoolId(schoolId);
        request.setMobileOnlyId(userName);
        // reportId is read from the intent again on every call instead of being kept in a field.
        request.setReportId(getIntent().getStringExtra("reportId"));
        request.setNowYear(nowYear + "");
        new HttpData(this).getReportDetail(gson.toJson(request), new NetResponse() {
            @Override
            public void getResponse(String result) {
                TLog("success", result);
                // response is assigned before any view is touched, so the click handlers use the
                // new data even if a later step throws. Only the list refill, setData and the
                // adapter update are inside the try; an exception there is printed, and the header
                // views have already been updated.
                response = gson.fromJson(result, SchoolDetailResponse.class);
                schoolName.setText(response.getData().getSchoolInfo().getSchool_name());
                // The school shows as public only when the conduct id is exactly "GB"; any other
                // value shows it as private.
                if (response.getData().getSchoolInfo().getSchool_conduct_id().equals("GB")) {
                    schoolType.setText("【公办】");
                } else {
                    schoolType.setText("【民办】");
                }
                // Each of the three flags shows its badge only for the string "1"; any other value
                // hides the badge.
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
                try {
                    // The list is cleared and refilled so the adapter's reference stays valid. The
                    // adapter receives the new schoolInfo before notifyDataSetChanged redraws the
                    // rows.
                    schoolProEntities.clear();
                    schoolProEntities.addAll(response.getData().getTrueList());
                    setData(response.getData());
                    proAdapter.setSchoolInfo(response.getData().getSchoolInfo());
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

    public void setData(SchoolDetail schoolDetail) {
        // The last element of the number list is taken as the latest year. Example: years 2016 to
        // 2019 make max 2019, which caps the right arrows. An empty list leaves max unchanged.
        if (schoolDetail != null && schoolDetail.getNumList().size() > 0) {
            max = Integer.valueOf(schoolDetail.getNumList().get(schoolDetail.getNumList().size() - 1).getYear());
        }
        // With four or more entries only the last four are shown. For example, with size 6 the
        // indices used are 5, 4, 3 and 2, and index 5 goes to yearOne.
        // Slots that the entries below do not fill stay empty.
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
            yearFour.setText((Integer.valueOf(schoolDetail.getNumList().get(0).getYear()) - 1) + "");
        } else if (schoolDetail.getNumList().size() == 2) {
            yearOne.setText(schoolDetail.getNumList().get(1).getYear());
            numOne.setText(schoolDetail.getNumList().get(1).getMatriculate_num());
            yearTwo.setText(schoolDetail.getNumList().get(0).getYear());
            numTwo.setText(schoolDetail.getNumList().get(0).getMatriculate_num());
            yearThree.setText((Integer.valueOf(schoolDetail.getNumList().get(0).getYear()) - 1) + "");
            yearFour.setText((Integer.valueOf(schoolDetail.getNumList().get(0).getYear()) - 2) + "");
        } else if (schoolDetail.getNumList().size() == 1) {
            yearOne.setText(schoolDetail.getNumList().get(0).getYear());
            numOne.setText(schoolDetail.getNumList().get(0).getMatriculate_num());
            yearTwo.setText((Integer.valueOf(schoolDetail.getNumList().get(0).getYear()) - 1) + "");
            yearThree.setText((Integer.valueOf(schoolDetail.getNumList().get(0).getYear()) - 2) + "");
            yearFour.setText((Integer.valueOf(schoolDetail.getNumList().get(0).getYear()) - 3) + "");
        } else {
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
        // The score list is handled the same way, filling yearLine and core views from
        // small_score. It is independent of the number list, and it does not touch max.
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
            yearLineFour.setText((Integer.valueOf(schoolDetail.getScoreList().get(0).getYear()) - 1) + "");
        } else if (schoolDetail.getScoreList().size() == 2) {
            yearLineOne.setText(schoolDetail.getScoreList().get(1).getYear());
            coreOne.setText(schoolDetail.getScoreList().get(1).getSmall_score());
            yearLineTwo.setText(schoolDetail.getScoreList().get(0).getYear());
            coreTwo.setText(schoolDetail.getScoreList().get(0).getSmall_score());
            yearLineThree.setText((Integer.valueOf(schoolDetail.getScoreList().get(0).getYear()) - 1) + "");
            yearLineFour.setText((Integer.valueOf(schoolDetail.getScoreList().get(0).getYear()) - 2) + "");
        } else if (schoolDetail.getScoreList().size() == 1) {
            yearLineOne.setText(schoolDetail.getScoreList().get(0).getYear());
            coreOne.setText(schoolDetail.getScoreList().get(0).getSmall_score());
            yearLineTwo.setText((Integer.valueOf(schoolDetail.getScoreList().get(0).getYear()) - 1) + "");
            yearLineThree.setText((Integer.valueOf(schoolDetail.getScoreList().get(0).getYear()) - 2) + "");
            yearLineFour.setText((Integer.valueOf(schoolDetail.getScoreList().get(0).getYear()) - 3) + "");
        } else {
            yearLineOne.setText("2018");
            yearLineTwo.setText("2017");
            yearLineThree.setText("2016");
            yearLineFour.setText("2015");
        }
        // The image address is built from school_id plus ".png", logged, and passed to ImageUtils
        // along with the error_icon resource and the target schoolBg view.
        Log.e("ImgUrl", "http://images.example/schoolImage/" + schoolDetail.getSchoolInfo().getSchool_id() + ".png");
        ImageUtils.loadImage(this, R.mipmap.error_icon, "http://images.example/schoolImage/" + schoolDetail.getSchoolInfo().getSchool_id() + ".png", schoolBg);
    }

    /**
     * layout1's top offset within its parent, in pixels. It stays 0 until the window first gains
     * focus.
     */
    private int topHeight = 0;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The offset is read when the window gains focus because getTop returns 0 until the
            // view has been laid out. It is re-read on every focus gain.
            topHeight = layout1.getTop();
            Log.e("距离的高度", topHeight + "");
        }
    }
}
