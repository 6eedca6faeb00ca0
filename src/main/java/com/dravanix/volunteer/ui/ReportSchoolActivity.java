/*
 * Requests a report's schools using the stored "name" preference, the "reportId" extra and the
 * year from StringMessage, and shows a loading dialog until the call completes. A non-"0" response
 * code shows the server's message and closes the screen. A "0" code leaves the screen as it is. A
 * network error is only logged.
 */
package com.dravanix.volunteer.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.quaviza.base.activity.BaseActivity;
import com.dravanix.volunteer.R;
import com.dravanix.volunteer.basedata.StringMessage;
import com.dravanix.volunteer.http.HttpData;
import com.dravanix.volunteer.http.NetResponse;
import com.dravanix.volunteer.request.ReportSchoolRequest;
import com.dravanix.volunteer.response.ReportSchoolResponse;

public class ReportSchoolActivity extends BaseActivity {
    private RecyclerView recycleView;

    @Override
    public int getLayout() {
        return R.layout.activity_repoct_school;
    }

    @Override
    public void initView() {
        setTitle(true, "黄金志愿", R.mipmap.returnw);
        recycleView = findViewById(R.id.recycleView);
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
        // When nothing is stored under "name", an empty string is sent as the mobile id.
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
                // The response body is logged under the "error" tag whatever the outcome; only a
                // code other than "0" closes the screen.
                if (!reportSchoolResponse.getRespCode().equals("0")) {
                    Toast.makeText(ReportSchoolActivity.this, reportSchoolResponse.getRespMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void error() {
                // Unlike a non-"0" response, a request error leaves the screen open, and complete
                // still dismisses the dialog.
                TLog("error", "未找到合适院校");
            }

            @Override
            public void complete() {
                dimssDialog();
            }
        });
    }
}
