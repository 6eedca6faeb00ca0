/*
 * A score-based report screen that loads the user's bound exam score, shows five purchasable
 * school-recommendation reports plus a bundle, and lets the user enter or change the score, pick a
 * region and buy reports. On every resume it calls queryBindScore. A bound score fills the form,
 * then getReportList and getAllReport fill the list, while an unbound user gets the entry form.
 * Saving the form calls bindScore or updateBindScore, and both re-run queryBindScore on success.
 * Buy buttons go through createorder, which may ask for confirmation before createorder2 places
 * the order. The "baokao" SharedPreferences file holds the user id under "name" and the chosen
 * region under "selectAddress", and most requests read both.
 */
package com.dravanix.volunteer.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.quaviza.base.fragment.BaseFragment;
import com.dravanix.volunteer.R;
import com.dravanix.volunteer.basedata.StringMessage;
import com.dravanix.volunteer.http.HttpData;
import com.dravanix.volunteer.http.NetResponse;
import com.dravanix.volunteer.request.BindScoreRequest;
import com.dravanix.volunteer.request.MakeOrderRequest;
import com.dravanix.volunteer.request.QueryBindScoreRequest;
import com.dravanix.volunteer.request.ReportRequest;
import com.dravanix.volunteer.response.BaseResponse;
import com.dravanix.volunteer.response.MakeOrderResponse;
import com.dravanix.volunteer.response.QueryBindScore;
import com.dravanix.volunteer.response.ReportAllResponse;
import com.dravanix.volunteer.response.ReportResponse;
import com.dravanix.volunteer.ui.OrderListActivity;
import com.dravanix.volunteer.ui.OrderOkActivity;
import com.dravanix.volunteer.util.ChineseInital;
import com.dravanix.volunteer.view.MoreDialog;

/**
 * Three panels share one screen and exactly one is shown at a time, or none after a non-zero
 * report response. layout1 is the score entry form, layout2 is the scrolling report list, and
 * layout3 is the panel shown on a network error.
 */
public class ReportFragment extends BaseFragment {
    private TextView firstName;
    private TextView secondName;

    private Button refresh;

    private TextView title1;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private TextView tv_5;
    private TextView report_1;
    private TextView report_2;
    private TextView report_3;
    private TextView report_4;
    private TextView report_5;
    private TextView buy_1;
    private TextView buy_2;
    private TextView buy_3;
    private TextView buy_4;
    private TextView buy_5;
    private LinearLayout layout1;
    private LinearLayout layout3;
    private TextView wkTv;
    private TextView lkTv;
    private EditText coreEt;
    private EditText rankingEt;
    private Button nextBtn;
    private ScrollView layout2;

    private TextView allName;
    private TextView allPrice;
    private Button payBtn;

    /**
     * Holds the last report list from getReportList. The report and buy click handlers index
     * entries 0 to 4 directly, so they rely on this holding at least five entries before they are
     * tapped.
     */
    ReportResponse reportResponse;

    /**
     * Either "WK" or "LK", changed only through setType, and sent as the wlType of every score,
     * report and order request.
     */
    private String type="WK";
    private LinearLayout ll_back1;
    /**
     * True only while a bound score exists. It decides whether the form shows ll_back1, the way
     * back to the report list.
     */
    private boolean isHaveData=false;
    /**
     * The warning text for the current purchase. An empty string means no confirmation dialog is
     * needed, and the value is also passed to OrderOkActivity.
     */
    String tall="";

    private TextView titleRightTv1;
    @Override
    public void initData() {

    }

    private Button selectBtn;
    /**
     * Set by queryBindScore. It picks whether the next button creates a binding (bindScore) or
     * changes an existing one (updateBindScore).
     */
    private boolean isBindData=false;

    @Override
    public int getLayout() {
        return R.layout.fragment_report;
    }

    @Override
    public void initView(View view) {
        setTitle(false,"黄金志愿",0);
        wkTv = view.findViewById(R.id.wkTv);
        lkTv = view.findViewById(R.id.lkTv);
        coreEt = view.findViewById(R.id.coreEt);
        rankingEt = view.findViewById(R.id.rankingEt);
        nextBtn = view.findViewById(R.id.nextBtn);
        tv_1 = view.findViewById(R.id.tv_1);
        tv_2 = view.findViewById(R.id.tv_2);
        tv_3 = view.findViewById(R.id.tv_3);
        tv_4 = view.findViewById(R.id.tv_4);
        tv_5 = view.findViewById(R.id.tv_5);
        report_1 = view.findViewById(R.id.report_1);
        report_2 = view.findViewById(R.id.report_2);
        report_3 = view.findViewById(R.id.report_3);
        report_4 = view.findViewById(R.id.report_4);
        report_5 = view.findViewById(R.id.report_5);
        buy_1 = view.findViewById(R.id.buy_1);
        buy_2 = view.findViewById(R.id.buy_2);
        buy_3 = view.findViewById(R.id.buy_3);
        buy_4 = view.findViewById(R.id.buy_4);
        buy_5 = view.findViewById(R.id.buy_5);
        layout1 = view.findViewById(R.id.layout1);
        layout2 = view.findViewById(R.id.layout2);
        allName = view.findViewById(R.id.allName);
        allPrice = view.findViewById(R.id.allPrice);
        payBtn = view.findViewById(R.id.payBtn);

        title1= view.findViewById(R.id.title1);

        firstName = view.findViewById(R.id.firstName);
        secondName = view.findViewById(R.id.secondName);
        ll_back1 = view.findViewById(R.id.ll_back1);
        titleRightTv1 = view.findViewById(R.id.titleRightTv1);
        selectBtn = view.findViewById(R.id.selectBtn);

        refresh = view.findViewById(R.id.refresh);

        layout3 = view.findViewById(R.id.layout3);

        // On first run "selectAddress" is absent, so it is seeded from "proStr", which itself
        // defaults to "黑龙江". Later requests read "selectAddress" and fall back to the same
        // default.
        SharedPreferences preferences =getActivity().getSharedPreferences("baokao", Context.MODE_PRIVATE);
        String addressStr=preferences.getString("selectAddress","");
        String proStr=preferences.getString("proStr","黑龙江");

        // Default the selected region to the stored province on first use
        if(addressStr.equals("")){
            selectBtn.setText(proStr);

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("selectAddress", proStr);
            editor.commit();
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // The loading dialog opened here is closed inside queryBindScore's getResponse or error
        // callbacks, because that request's complete callback is empty.
        showDialog();
        queryBindScore();
    }

    /**
     * Switches the selected stream tab and the matching title labels. Any value other than "WK" is
     * treated as "LK", so a server value such as "lk" would select the LK tab and set type to
     * "LK".
     */
    public void setType(String wlType){
        if(wlType.equals("WK")){
            firstName.setTextColor(Color.parseColor("#ffffff"));
            secondName.setTextColor(Color.parseColor("#000000"));

            wkTv.setBackgroundResource(R.drawable.baokao_et_bg);
            wkTv.setTextColor(Color.parseColor("#4C4E5D"));
            lkTv.setBackgroundResource(R.drawable.baokao_et_un_bg);
            lkTv.setTextColor(Color.parseColor("#cccccc"));
            type="WK";
        }else {
            firstName.setTextColor(Color.parseColor("#000000"));
            secondName.setTextColor(Color.parseColor("#ffffff"));

            wkTv.setBackgroundResource(R.drawable.baokao_et_un_bg);
            wkTv.setTextColor(Color.parseColor("#cccccc"));
            lkTv.setBackgroundResource(R.drawable.baokao_et_bg);
            lkTv.setTextColor(Color.parseColor("#4C4E5D"));
            type="LK";
        }

    }

    @Override
    public void initListener() {
        wkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setType("WK");
            }
        });

        lkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setType("LK");
            }
        });

        // Both fields must be non-empty before anything is sent. The text is not parsed here, so
        // the server receives it exactly as typed.
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(coreEt.getText().toString().equals("")
                        ||rankingEt.getText().toString().equals("")){
                    Toast.makeText(getActivity(), "请填写分数与排名",Toast.LENGTH_SHORT).show();
                }else {
                    if(isBindData){
                        updateBindScore();
                    }else {
                        bindScore();
                    }
                }
            }
        });

        // Each report row opens the order list for its own entry of reportResponse. Indexes 0 to 4
        // match tv_1 to tv_5.
        report_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookReport(0);
            }
        });

        report_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookReport(1);
            }
        });

        report_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookReport(2);
            }
        });

        report_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookReport(3);
            }
        });

        report_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookReport(4);
            }
        });

        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Warn before buying the bundle when few schools are recommended in total
                if(Integer.valueOf(reportResponse.getData().get(0).getCnt()) + Integer.valueOf(reportResponse.getData().get(1).getCnt()) + Integer.valueOf(reportResponse.getData().get(2).getCnt()) + Integer.valueOf(reportResponse.getData().get(3).getCnt()) + Integer.valueOf(reportResponse.getData().get(4).getCnt())<=10){
                    // The sum of all five counts decides the warning. For example, counts 3, 2, 4,
                    // 0 and 1 add up to 10, which is at most 10, so the warning is set, while a
                    // sum of 11 leaves tall empty and buys without asking.
                    tall="目前推荐的学校少于10个，不建议购买";
                }else {
                    tall="";
                }
                // allId comes from getAllReport. If that response has not arrived yet, allId is
                // still the empty string.
                createorder(allId,tall);
            }
        });

        // A single report gets a warning only when its count is 0 or below. With cnt "0" the user
        // is asked to confirm, and with cnt "1" the order goes straight through.
        buy_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Integer.valueOf(reportResponse.getData().get(0).getCnt())<=0){
                    tall="没有匹配到为您推荐的学校，不建议购买";
                }else {
                    tall="";
                }
                createorder(reportResponse.getData().get(0).getId(),tall);
            }
        });

        buy_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Integer.valueOf(reportResponse.getData().get(1).getCnt())<=0){
                    tall="没有匹配到为您推荐的学校，不建议购买";
                }else {
                    tall="";
                }
                createorder(reportResponse.getData().get(1).getId(),tall);
            }
        });

        buy_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Integer.valueOf(reportResponse.getData().get(2).getCnt())<=0){
                    tall="没有匹配到为您推荐的学校，不建议购买";
                }else {
                    tall="";
                }
                createorder(reportResponse.getData().get(2).getId(),tall);
            }
        });

        buy_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Integer.valueOf(reportResponse.getData().get(3).getCnt())<=0){
                    tall="没有匹配到为您推荐的学校，不建议购买";
                }else {
                    tall="";
                }
                createorder(reportResponse.getData().get(3).getId(),tall);
            }
        });

        buy_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Integer.valueOf(reportResponse.getData().get(4).getCnt())<=0){
                    tall="没有匹配到为您推荐的学校，不建议购买";
                }else {
                    tall="";
                }
                createorder(reportResponse.getData().get(4).getId(),tall);
            }
        });

        // Opens the score form so the bound score can be edited. The back link appears only when a
        // bound score exists to return to.
        titleRightTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
                layout3.setVisibility(View.GONE);
                if(isHaveData){
                    ll_back1.setVisibility(View.VISIBLE);
                }else {
                    ll_back1.setVisibility(View.GONE);
                }
            }
        });

        // Returns from the form to the report list without sending anything.
        ll_back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
                layout3.setVisibility(View.GONE);
            }
        });

        // The chosen region is saved to "selectAddress" at once but sent to the server only by the
        // next bind, report or order request. A failure to build or show the dialog is caught and
        // only printed.
        selectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MoreDialog moreDialog=new MoreDialog(getActivity());
                    moreDialog.show();
                    moreDialog.setContent(new MoreDialog.BtnClick() {
                        @Override
                        public void onClick(String name, String code) {

                            // name is the region display name; it is stored as shown and
                            // converted to letters only when a request is built.
                            selectBtn.setText(name);

                            SharedPreferences preferences =getActivity().getSharedPreferences("baokao", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("selectAddress", name);
                            editor.commit();
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Re-runs the resume path, which shows the loading dialog and reloads the bound score and
        // both report lists.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onResume();
            }
        });
    }

    /**
     * Passes the chosen report's id and the region name currently shown on selectBtn, not a region
     * code, to OrderListActivity.
     */
    public void lookReport(int i){
        Intent intent = new Intent();
        intent.setClass(getActivity() , OrderListActivity.class);
        intent.putExtra("reportId", reportResponse.getData().get(i).getId());
        intent.putExtra("shengyundi", selectBtn.getText().toString());
        startActivity(intent);
    }

    /**
     * Fetches the five reports for the stored user, region, typed score and current type. It is
     * called from queryBindScore after a successful lookup, so the score field already holds the
     * bound score.
     */
    public void getReportList(){
        showDialog();
        SharedPreferences preferences =getActivity().getSharedPreferences("baokao", Context.MODE_PRIVATE);
        String name=preferences.getString("name","");
        String addressStr=preferences.getString("selectAddress","黑龙江");

        ReportRequest request=new ReportRequest();
        request.setUserId(name);
        // The stored region is a display name, and it is turned into letters only here when the
        // request is built.
        request.setAreaValue(ChineseInital.getFirstLetter(addressStr));
        request.setScore(coreEt.getText().toString());
        request.setWlType(type);

        HttpData httpData=new HttpData(getActivity());
        httpData.getReportList(gson.toJson(request), new NetResponse() {
            @Override
            public void getResponse(String response) {
                TLog("success",response);

                // A response code of "0" means success. Any other code hides all three panels and
                // shows the server's message instead.
                reportResponse=gson.fromJson(response,ReportResponse.class);
                if(reportResponse.getRespCode().equals("0")){
                    tv_1.setText(reportResponse.getData().get(0).getName()+"("+reportResponse.getData().get(0).getCnt()+"所大学)");
                    tv_2.setText(reportResponse.getData().get(1).getName()+"("+reportResponse.getData().get(1).getCnt()+"所大学)");
                    tv_3.setText(reportResponse.getData().get(2).getName()+"("+reportResponse.getData().get(2).getCnt()+"所大学)");
                    tv_4.setText(reportResponse.getData().get(3).getName()+"("+reportResponse.getData().get(3).getCnt()+"所大学)");
                    tv_5.setText(reportResponse.getData().get(4).getName()+"("+reportResponse.getData().get(4).getCnt()+"所大学)");

                    // A status of "0" means not yet bought, so the button shows the price, for
                    // example price "30" gives "购买30元". Any other status shows "已购买".
                    if(reportResponse.getData().get(0).getStatus().equals("0")){
                        buy_1.setText("购买"+reportResponse.getData().get(0).getPrice()+"元");
                    }else {
                        buy_1.setText("已购买");
                    }

                    if(reportResponse.getData().get(1).getStatus().equals("0")){
                        buy_2.setText("购买"+reportResponse.getData().get(1).getPrice()+"元");
                    }else {
                        buy_2.setText("已购买");
                    }

                    if(reportResponse.getData().get(2).getStatus().equals("0")){
                        buy_3.setText("购买"+reportResponse.getData().get(2).getPrice()+"元");
                    }else {
                        buy_3.setText("已购买");
                    }

                    if(reportResponse.getData().get(3).getStatus().equals("0")){
                        buy_4.setText("购买"+reportResponse.getData().get(3).getPrice()+"元");
                    }else {
                        buy_4.setText("已购买");
                    }

                    if(reportResponse.getData().get(4).getStatus().equals("0")){
                        buy_5.setText("购买"+reportResponse.getData().get(4).getPrice()+"元");
                    }else {
                        buy_5.setText("已购买");
                    }

                    layout1.setVisibility(View.GONE);
                    layout2.setVisibility(View.VISIBLE);
                    layout3.setVisibility(View.GONE);
                }else {
                    // All three panels are hidden here, leaving only the title area until the user
                    // refreshes or opens the form.
                    layout1.setVisibility(View.GONE);
                    layout2.setVisibility(View.GONE);
                    layout3.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), reportResponse.getRespMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void error() {
                // A network failure shows layout3 in place of the list.
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.GONE);
                layout3.setVisibility(View.VISIBLE);
                TLog("error","未找到合适院校");
            }

            @Override
            public void complete() {
                // Closes the dialog opened at the start of getReportList, whether the request
                // succeeded or failed.
                dimssDialog();
            }
        });
    }

    /**
     * Asks the server whether this user has a bound score. Code "0" fills the screen and loads
     * both report lists, code "2" shows the empty entry form, and any other code only closes the
     * loading dialog and changes no panel.
     */
    public void queryBindScore(){
        SharedPreferences preferences =getActivity().getSharedPreferences("baokao", Context.MODE_PRIVATE);
        String name=preferences.getString("name","");

        QueryBindScoreRequest request=new QueryBindScoreRequest();
        request.setMobleOnlyId(name);

        HttpData httpData=new HttpData(getActivity());
        httpData.queryBindScore(gson.toJson(request), new NetResponse() {
            @Override
            public void getResponse(String response) {
                // This closes the dialog opened by onResume, bindScore or updateBindScore before
                // any branch runs.
                dimssDialog();
                TLog("success",response);

                QueryBindScore queryBindScore=gson.fromJson(response,QueryBindScore.class);
                if(queryBindScore.getRespCode().equals("0")) {
                    isBindData=true;

                    layout2.setVisibility(View.VISIBLE);
                    layout1.setVisibility(View.GONE);
                    layout3.setVisibility(View.GONE);

                    // The server's stream type drives both the tab highlight and the type field,
                    // so later requests reuse the bound type unless the user switches tabs.
                    setType(queryBindScore.getData().getWlType());
                    coreEt.setText(""+queryBindScore.getData().getScore());
                    rankingEt.setText(""+queryBindScore.getData().getRank());

                    // Map the bound area code back to its display name
                    SharedPreferences preferences =getActivity().getSharedPreferences("baokao", Context.MODE_PRIVATE);
                    // canSelectAddress[1] holds area codes and canSelectAddress[0] holds display
                    // names at the same index. The loop has no break, so with duplicate codes the
                    // last match wins, and with no match the button and stored region stay as they
                    // were.
                    for(int i=0;i<StringMessage.canSelectAddress[1].length;i++){
                        if(queryBindScore.getData().getAreaValue().equals(StringMessage.canSelectAddress[1][i])){
                            selectBtn.setText(StringMessage.canSelectAddress[0][i]);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("selectAddress", StringMessage.canSelectAddress[0][i]);
                            editor.commit();
                        }
                    }

                    // The title reads the stored region after the loop, so it shows the mapped
                    // name, or the earlier value when no code matched.
                    title1.setText("生源地："+ preferences.getString("selectAddress","黑龙江") +" 分数 "+coreEt.getText().toString());
                    // The labels may have been cleared while no score was bound.
                    firstName.setText("文科");
                    secondName.setText("理科");
                    if(queryBindScore.getData().getWlType().equals("WK")){
                        firstName.setTextColor(Color.parseColor("#ffffff"));
                        secondName.setTextColor(Color.parseColor("#000000"));
                    }else {
                        firstName.setTextColor(Color.parseColor("#000000"));
                        secondName.setTextColor(Color.parseColor("#ffffff"));
                    }
                    titleRightTv1.setVisibility(View.VISIBLE);
                    isHaveData=true;

                    // The bound score is published through the static StringMessage.myScore, which
                    // other screens can read.
                    StringMessage.myScore=queryBindScore.getData().getScore();
                    // Both loads start together and each closes the loading dialog in its own
                    // callback.
                    getReportList();
                    getAllReport();

                }else if(queryBindScore.getRespCode().equals("2")){
                    // Code "2" means no score is bound. The labels are blanked and the form is
                    // shown without the back link, because isHaveData is now false.
                    isHaveData=false;
                    titleRightTv1.setVisibility(View.GONE);
                    title1.setText("黄金志愿");
                    firstName.setText("");
                    secondName.setText("");

                    isBindData=false;
                    layout1.setVisibility(View.VISIBLE);
                    layout2.setVisibility(View.GONE);
                    layout3.setVisibility(View.GONE);


                }

            }

            @Override
            public void error() {
                TLog("error","未找到合适院校");
                Toast.makeText(getActivity(), "请检查网络是否连接！！！",Toast.LENGTH_SHORT).show();
                dimssDialog();

                // Connection failures show layout3, and the toast asks the user to check the
                // network.
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.GONE);
                layout3.setVisibility(View.VISIBLE);
            }

            @Override
            public void complete() {

            }
        });

    }

    /**
     * An empty tall orders at once. Otherwise the user must confirm "确定购买" first, and "取消" does
     * nothing, so no order is sent.
     */
    public void createorder(String id,String tall){

    if(tall.equals("")){
        createorder2(id,tall);
    }else {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("提示");
        alertDialog.setMessage(tall);
        alertDialog.setPositiveButton("确定购买", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                createorder2(id, tall);
            }
        });
        alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();
    }

    }

    /**
     * Places the order with the stored user and region, the typed score and rank, the current type
     * and a fixed phone type of "android". Only the report id differs between single and bundle
     * purchases.
     */
    public void createorder2(String id,String tall){

        SharedPreferences preferences =getActivity().getSharedPreferences("baokao", Context.MODE_PRIVATE);
        String name=preferences.getString("name","");
        String addressStr=preferences.getString("selectAddress","黑龙江");

        MakeOrderRequest request=new MakeOrderRequest();
        request.setMobileOnlyId(name);
        request.setOrderReportId(id);
        request.setAreaValue(ChineseInital.getFirstLetter(addressStr));
        request.setScore(coreEt.getText().toString());
        request.setWlType(type);
        request.setRank(rankingEt.getText().toString());
        request.setPhoneType("android");

        HttpData httpData=new HttpData(getActivity());
        httpData.createorder(gson.toJson(request), new NetResponse() {
            @Override
            public void getResponse(String response) {
                dimssDialog();
                TLog("success",response);

                // On code "0" the order data is serialized back to JSON and handed to
                // OrderOkActivity together with the same warning text. Any other code shows the
                // server's message.
                MakeOrderResponse orderResponse=gson.fromJson(response,MakeOrderResponse.class);
                if(orderResponse.getRespCode().equals("0")){

                    Intent intent = new Intent();
                    intent.setClass(getActivity() , OrderOkActivity.class);
                    intent.putExtra("orderData", gson.toJson(orderResponse.getData()));
                    intent.putExtra("tall", tall);
                    startActivity(intent);

                }else {
                    Toast.makeText(getActivity(), orderResponse.getRespMsg(),Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void error() {
                TLog("error","未找到合适院校");
                dimssDialog();
            }

            @Override
            public void complete() {

            }
        });

    }

    private String allId="";
    /**
     * Loads the bundle offer and keeps its id in allId for payBtn. Unlike queryBindScore, it sends
     * the stored name through setUserId.
     */
    public void getAllReport(){
        SharedPreferences preferences =getActivity().getSharedPreferences("baokao", Context.MODE_PRIVATE);
        String name=preferences.getString("name","");

        QueryBindScoreRequest request=new QueryBindScoreRequest();
        request.setUserId(name);

        HttpData httpData=new HttpData(getActivity());
        httpData.getAllReport(gson.toJson(request), new NetResponse() {
            @Override
            public void getResponse(String response) {
                dimssDialog();
                TLog("success",response);

                ReportAllResponse allResponse=gson.fromJson(response,ReportAllResponse.class);
                // The label is the bundle name followed by its price in brackets. allPrice always
                // shows the same fixed saving text, whatever the response holds.
                allName.setText(allResponse.getData().getName()+"("+allResponse.getData().getPrice()+")");
                allPrice.setText("可以节省25元");
                allId=allResponse.getData().getId();
            }

            @Override
            public void error() {
                TLog("error","未找到合适院校");
            }

            @Override
            public void complete() {
            }
        });
    }

    /**
     * Creates a new binding from the form. On code "0" it leaves the loading dialog open and calls
     * queryBindScore, which closes the dialog and redraws the screen with the saved score.
     */
    public void bindScore(){
        showDialog();
        SharedPreferences preferences =getActivity().getSharedPreferences("baokao", Context.MODE_PRIVATE);
        String name=preferences.getString("name","");
        String addressStr=preferences.getString("selectAddress","黑龙江");

        BindScoreRequest request=new BindScoreRequest();
        request.setMobleOnlyId(name);
        request.setScore(coreEt.getText().toString());
        request.setWlType(type);
        request.setAreaValue(ChineseInital.getFirstLetter(addressStr));
        request.setRank(rankingEt.getText().toString());

        HttpData httpData=new HttpData(getActivity());
        httpData.bindScore(gson.toJson(request), new NetResponse() {
            @Override
            public void getResponse(String response) {
                TLog("success",response);

                BaseResponse baseResponse=gson.fromJson(response,BaseResponse.class);
                // Any non-zero code closes the dialog here and shows the server's message, because
                // queryBindScore will not run to close it.
                if(baseResponse.getRespCode().equals("0")){
                    queryBindScore();
                }else {
                    dimssDialog();
                    Toast.makeText(getActivity(), baseResponse.getRespMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void error() {
                TLog("error","未找到合适院校");
                dimssDialog();
            }

            @Override
            public void complete() {
            }
        });
    }

    /**
     * Sends the same request body as bindScore but through the update endpoint. It is used once
     * isBindData is true, and success is handled the same way by re-running queryBindScore.
     */
    public void updateBindScore(){
        showDialog();

        SharedPreferences preferences =getActivity().getSharedPreferences("baokao", Context.MODE_PRIVATE);
        String name=preferences.getString("name","");
        String addressStr=preferences.getString("selectAddress","黑龙江");

        BindScoreRequest request=new BindScoreRequest();
        request.setMobleOnlyId(name);
        request.setScore(coreEt.getText().toString());
        request.setWlType(type);
        request.setAreaValue(ChineseInital.getFirstLetter(addressStr));
        request.setRank(rankingEt.getText().toString());

        HttpData httpData=new HttpData(getActivity());
        httpData.updateBindScore(gson.toJson(request), new NetResponse() {
            @Override
            public void getResponse(String response) {
                TLog("success",response);

                BaseResponse baseResponse=gson.fromJson(response,BaseResponse.class);
                // A success reloads everything through queryBindScore, so the report list reflects
                // the new score, rank, type and region.
                if(baseResponse.getRespCode().equals("0")){
                    queryBindScore();
                }else {
                    dimssDialog();
                    Toast.makeText(getActivity(), baseResponse.getRespMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void error() {
                TLog("error","未找到合适院校");
                dimssDialog();
            }

            @Override
            public void complete() {
            }
        });
    }


}
