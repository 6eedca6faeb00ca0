/*
 * Hosts the app's five tabs and sets up the identifier that the other screens send to the server.
 * The bottom bar calls onSelect, which creates each tab's fragment on first use and records the
 * current tab in type for back handling. initData first makes sure "name" in the "baokao"
 * preferences holds an identifier. It asks for READ_PHONE_STATE through EasyPermissions when
 * needed and falls back to a random UUID. It then queries the news link and stores it as
 * "newsUrl". The permission callbacks and the return from the settings screen all route back to
 * getImei.
 */
package com.dravanix.volunteer.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.quaviza.base.activity.BaseActivity;
import com.quaviza.base.entity.BarEntity;
import com.quaviza.base.http.Params;
import com.quaviza.base.view.BottomTabBar;
import com.dravanix.volunteer.R;
import com.dravanix.volunteer.entity.MessageResponse;
import com.dravanix.volunteer.fragment.CollectionFragment;
import com.dravanix.volunteer.fragment.MessageFragment;
import com.dravanix.volunteer.fragment.ReportFragment;
import com.dravanix.volunteer.fragment.SearchFragment;
import com.dravanix.volunteer.fragment.SetFragment;
import com.dravanix.volunteer.http.HttpData;
import com.dravanix.volunteer.http.NetResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements BottomTabBar.OnSelectListener,EasyPermissions.PermissionCallbacks {

    public BottomTabBar tables;
    private FragmentManager manager;
    public List<BarEntity> bars;
    public CollectionFragment coolection;
    private MessageFragment message;
    private SetFragment set;
    private SearchFragment search;
    private ReportFragment report;

    /**
     * Index of the selected tab, 0 to 4 in bars order; it stays 0 until the bar reports a
     * selection.
     */
    private int type=0;

    /**
     * Request code passed to EasyPermissions; the grant callback does not check it.
     */
    private static final int REQUEST_CODE_READ_PHONE_STATE = 10;

    @Override
    public void initView() {

        setTitle(false,"",0);
        tables= findViewById(R.id.tables);

        manager = getSupportFragmentManager();
        bars = new ArrayList<>();
        // The order of these entries fixes the positions that onSelect receives: 0 search, 1
        // collection, 2 report, 3 message, 4 settings.
        bars.add(new BarEntity("搜索",R.mipmap.search_select,R.mipmap.search_no));
        bars.add(new BarEntity("收藏",R.mipmap.collection_select,R.mipmap.collection_no));
        bars.add(new BarEntity("报告",R.mipmap.report_select,R.mipmap.report_no));
        bars.add(new BarEntity("信息",R.mipmap.message_select,R.mipmap.message_no));
        bars.add(new BarEntity("设置",R.mipmap.set_select,R.mipmap.set_no));
        tables.setManager(manager).setOnSelectListener(this).setBars(bars);

    }

    @Override
    public void initData() {
        // The permission request is asynchronous, so on a first launch that shows the prompt,
        // queryUrl can run while "name" is still empty.
        requestPermission();
       queryUrl();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void goBack() {

        // On the message tab, the activity stays open when the fragment's isCanBack returns true.
        // On any other tab, or when that fragment does not exist, back closes the activity.
        if(type==3)
        {
            if(message != null && message.isCanBack())
            {

            }else
            {
                finish();
            }
        }else
        {
            finish();
        }
    }

    @Override
    public void onSelect(int position) {
        // Fragments are created once and reused on later selections, so each tab keeps the same
        // fragment instance; positions outside 0 to 4 are ignored.
        switch (position)
        {
            case 0:
                type=0;
                if(search == null)
                {
                    search = new SearchFragment();
                }
                tables.switchContent(search);
                break;
            case 1:
                type=1;
                if(coolection == null)
                {
                    coolection =new CollectionFragment();
                }
                tables.switchContent(coolection);
                break;
            case 2:
                type=2;
                if(report == null)
                {
                    report =new ReportFragment();
                }
                tables.switchContent(report);
                break;
            case 3:
                type=3;
                if(message == null)
                {
                    message =new MessageFragment();
                }
                tables.switchContent(message);
                break;
            case 4:
                type=4;
                if(set == null)
                {
                    set =new SetFragment();
                }
                tables.switchContent(set);
                break;
        }
    }


    private void requestPermission(){


        // Runtime permissions exist from Android 6.0 (M); below that, the install-time grant
        // applies and getImei runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            String []permission = {Manifest.permission.READ_PHONE_STATE};
            if (EasyPermissions.hasPermissions(this,permission)) {
                getImei();
            }else{
                EasyPermissions.requestPermissions (this,"保存图片需要读取sd卡的权限",REQUEST_CODE_READ_PHONE_STATE,permission);
            }

        }else{
            getImei();
        }

    }

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The result is forwarded to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //获取权限之后回调方法(框架自带的方法)
        EasyPermissions . onRequestPermissionsResult (requestCode ,permissions, grantResults , this );
    }

    //获取权限成功回调
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.i(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
        getImei();
    }

    //获取权限失败回调
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.i(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());
        //用户选择拒绝并勾选不再提示的情况
        // 检测是否有权限被拒绝并且选中不再提示
        if ( EasyPermissions. somePermissionPermanentlyDenied (this,perms)) {
            // Reached only when the user refused and chose not to be asked again. At that point
            // only the system settings screen can grant the permission, so this dialog opens it,
            // and its return lands in onActivityResult.
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getImei runs on return whether or not the permission was granted; without it, getIMEI
        // yields "" and a UUID is used.
        if(requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE ){
            Log.i(TAG, "onPermissionsDenied:------>自定义设置授权后返回APP");
            getImei();
        }
    }


    public void getImei()
    {

        SharedPreferences pref = getSharedPreferences("baokao",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Writes only when "name" is empty, so this method never replaces an identifier or the
        // phone number stored by a later login.
        if(pref.getString("name","").equals("")) {
            String imei = getIMEI(this);
            if(imei == null || imei.equals(""))
            {
                imei = UUID.randomUUID().toString();
            }
            editor.putString("name",imei);
            editor.commit();
        }
    }

    /**
     * Returns "" when the permission is missing, when getDeviceId gives null, or when any
     * exception is thrown, so callers only need the empty check.
     */
    public final String getIMEI(Context context) {
        try {
            //实例化TelephonyManager对象
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            //获取IMEI号
            String imei="";
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

            }else{
                imei =telephonyManager.getDeviceId();
            }

            if(imei==null)
                imei="";
            return imei;
        }catch(Exception e){
            e.printStackTrace();
        }
        return "";
    }


    public void queryUrl()
    {
        SharedPreferences pref = getSharedPreferences("baokao",
                MODE_PRIVATE);
        String name =pref.getString("name","");
        Params params = new Params();
        // The stored identifier or phone number is sent as phoneNo.
        params.put("phoneNo",name);
        new HttpData(this).queryNews(params, new NetResponse() {
            @Override
            public void getResponse(String response) {
                TLog("success",response);
                MessageResponse response_url = gson.fromJson(response,MessageResponse.class);
                SharedPreferences.Editor editor = getSharedPreferences("baokao",
                        MODE_PRIVATE).edit();
                // The returned news link replaces any earlier "newsUrl".
                editor.putString("newsUrl",response_url.getData().getNewsUrl());
                editor.commit();
            }

            @Override
            public void error() {
                // On failure the stored "newsUrl" is left unchanged.
                TLog("error","网络请求失败");
                dimssDialog();
            }

            @Override
            public void complete() {

            }
        });
    }
}
