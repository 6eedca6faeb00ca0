/*
 * Shows the schools belonging to one report. initView reads the "shengyundi" and "reportId" extras
 * and binds a vertical RecyclerView to an adapter built over the `data` list. initData then asks
 * the server for the report's schools. A response code of "0" appends the returned items to that
 * list and tells the adapter to redraw; any other code, or a request error, closes the screen. The
 * loading dialog shown before the request is dismissed in complete.
 */
package com.dravanix.volunteer.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.quaviza.base.activity.BaseActivity;
import com.dravanix.volunteer.R;
import com.dravanix.volunteer.adapter.OrderAdapter;
import com.dravanix.volunteer.basedata.StringMessage;
import com.dravanix.volunteer.http.HttpData;
import com.dravanix.volunteer.http.NetResponse;
import com.dravanix.volunteer.request.ReportSchoolRequest;
import com.dravanix.volunteer.response.ReportSchoolResponse;
import com.dravanix.volunteer.response.SchoolDetail;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity{
    private RecyclerView recyclerView;
    /**
     * The adapter is built over this list in initView, and getReportSchool adds to it in place,
     * followed by notifyDataSetChanged.
     */
    private List<SchoolDetail> data = new ArrayList<>();
    private OrderAdapter adapter;
    private String shengyundi;

    @Override
    public int getLayout() {
        return R.layout.fragment_collection;
    }

    @Override
    public void initView() {
        shengyundi = getIntent().getStringExtra("shengyundi");
        setTitle(true, "黄金志愿", R.mipmap.returnw);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderAdapter(this, data, getIntent().getStringExtra("reportId"),shengyundi);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        getReportSchool();
    }

    @Override
    public void goBack() {
        finish();
    }


    public void getReportSchool() {
        showDialog();
        SharedPreferences prefs = getSharedPreferences("baokao", Context.MODE_PRIVATE);
        // The stored "name" entry is sent as the mobile id; when nothing is stored, an empty
        // string is sent.
        String phone = prefs.getString("name", "");

        ReportSchoolRequest reportSchoolRequest = new ReportSchoolRequest();
        reportSchoolRequest.setMobileOnlyId(phone);
        reportSchoolRequest.setReportId(getIntent().getStringExtra("reportId"));
        reportSchoolRequest.setYear(StringMessage.yearStr);
        new HttpData(this).getReportSchool(gson.toJson(reportSchoolRequest), new NetResponse() {
            @Override
            public void getResponse(String data) {
                TLog("error", data);
                ReportSchoolResponse reportSchoolResponse = gson.fromJson(data, ReportSchoolResponse.class);
                // Results are appended rather than swapped in, so calling getReportSchool twice on
                // one screen would list each school twice.
                if (reportSchoolResponse.getRespCode().equals("0")) {
                    OrderListActivity.this.data.addAll(reportSchoolResponse.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(OrderListActivity.this, reportSchoolResponse.getRespMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void error() {
                TLog("error", "未找到合适院校");
                finish();
            }

            @Override
            public void complete() {
                dimssDialog();
            }
        });
    }
}
