/*
 * Handles the second step of the phone login. It requests an SMS code for the phone number passed
 * in the "phoneNum" extra, then sends the typed code to bind that number to the identifier kept as
 * "name" in the "baokao" preferences. initData fires getCode as soon as the screen opens, and the
 * code view's completion callback triggers binding. Both network calls show the progress dialog
 * and hide it in complete. The activity registers itself in the shared AppInfo.getCodeList, which
 * LoginActivity also joins, so a successful binding can close the whole login flow at once.
 */
package com.dravanix.volunteer.ui;

import android.content.SharedPreferences;
import android.widget.TextView;
import android.widget.Toast;

import com.quaviza.base.activity.BaseActivity;
import com.dravanix.volunteer.R;
import com.dravanix.volunteer.appinfo.AppInfo;
import com.dravanix.volunteer.http.HttpData;
import com.dravanix.volunteer.http.NetResponse;
import com.dravanix.volunteer.request.LoginRequest;
import com.dravanix.volunteer.request.ReportSchoolRequest;
import com.dravanix.volunteer.response.GetCodeResponse;
import com.dravanix.volunteer.response.LoginResponse;
import com.dravanix.volunteer.view.VerifyCodeView;

public class GeCodeActivity extends BaseActivity {

    private TextView phoneNum;
    private VerifyCodeView verify_code_view;
    /**
     * Holds the last code typed into the verify view; binding reads it, so it must be set before
     * binding runs.
     */
    private String codeStr = "";

    @Override
    public void initView() {

        // Removed again in onDestroy; binding finishes every activity in this list.
        AppInfo.getCodeList.add(this);
        setTitle(true,"黄金志愿", R.mipmap.returnw);
        phoneNum = findViewById(R.id.phoneNum);
        verify_code_view = findViewById(R.id.verify_code_view);

    }

    @Override
    public void initListener() {
        //输入结束回调
        verify_code_view.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {

                // Fires when the view reports input complete; empty content only shows a hint and
                // sends nothing.
                if (verify_code_view.getEditContent().equals(""))
                {
                    showToast("请先获取验证码！");
                }
                else
                {
                    // 验证码由服务器在绑定时校验，错误时提示服务器的说明
                    codeStr = verify_code_view.getEditContent();
                    binding();
                }

            }

            @Override
            public void invalidContent() {

            }
        });
    }

    @Override
    public void initData() {
        phoneNum.setText("验证码已经通过短信发至"+"+86 "+getIntent().getStringExtra("phoneNum")+",请查看短信并输入验证码");

        getCode();
    }

    @Override
    public void goBack() {
        finish();
    }

    public void getCode()
    {
        showDialog();
        SharedPreferences pref = getSharedPreferences("baokao",
                MODE_PRIVATE);
        // Before a successful binding this is the identifier or random UUID written by
        // MainActivity.getImei; afterwards it is the phone number.
        String name =pref.getString("name","");

        ReportSchoolRequest request = new ReportSchoolRequest();
        request.setMobileOnlyId(name);

        // The request body carries only the identifier; the phone number goes as a separate
        // argument.
        new HttpData(this).getCode(gson.toJson(request), getIntent().getStringExtra("phoneNum"), new NetResponse() {
            @Override
            public void getResponse(String response) {
                TLog("error",response);
                // Any respCode other than "0" shows the server's message and closes this screen.
                GetCodeResponse getCodeResponse = gson.fromJson(response,GetCodeResponse.class);
                // 验证码只经短信交给用户，客户端不保存
                if(!getCodeResponse.getRespCode().equals("0"))
                {
                    Toast.makeText(GeCodeActivity.this, getCodeResponse.getRespMsg(),Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            // A network failure only shows a toast; the screen stays open so the code can still be
            // typed.
            @Override
            public void error() {
                TLog("error","未找到合适院校");
                Toast.makeText(GeCodeActivity.this, "服务器繁忙请稍后从试",Toast.LENGTH_SHORT).show();

            }

            @Override
            public void complete() {
                dimssDialog();
            }
        });
    }


    public void binding()
    {

        showDialog();
        SharedPreferences pref = getSharedPreferences("baokao",
                MODE_PRIVATE);
        String name =pref.getString("name","");

        LoginRequest request = new LoginRequest();
        request.setMobleOnlyId(name);
        request.setMessageCode(codeStr);
        request.setPhoneNum(getIntent().getStringExtra("phoneNum"));
        new HttpData(this).binding(gson.toJson(request), new NetResponse() {
            @Override
            public void getResponse(String response) {
                TLog("error",response);
                LoginResponse loginResponse = gson.fromJson(response,LoginResponse.class);
                // respCode "0" and "1" are handled the same way. The login flag and phone number
                // are stored, replacing the identifier in "name", and every registered login
                // screen is closed.
                if(loginResponse.getRespCode().equals("0"))
                {
                    SharedPreferences.Editor editor = getSharedPreferences("baokao",
                            MODE_PRIVATE).edit();
                    editor.putString("isLogin","true");
                    editor.putString("name",getIntent().getStringExtra("phoneNum"));
                    editor.commit();
                    for(int i=0;i<AppInfo.getCodeList.size();i++)
                    {
                        AppInfo.getCodeList.get(i).finish();
                    }

                }else if(loginResponse.getRespCode().equals("1"))
                {

                    SharedPreferences.Editor editor = getSharedPreferences("baokao",
                            MODE_PRIVATE).edit();
                    editor.putString("isLogin","true");
                    editor.putString("name",getIntent().getStringExtra("phoneNum"));
                    editor.commit();
                    for(int i=0;i<AppInfo.getCodeList.size();i++)
                    {
                        AppInfo.getCodeList.get(i).finish();
                    }
                }
                else
                {

                    // Any other code leaves the screen open and shows the server's message, so the
                    // user can retype.
                    Toast.makeText(GeCodeActivity.this, loginResponse.getRespMsg(),Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void error() {
                Toast.makeText(GeCodeActivity.this, "服务器繁忙请稍后从试",Toast.LENGTH_SHORT).show();
                TLog("error","未找到合适院校");
            }

            @Override
            public void complete() {
                dimssDialog();
            }
        });
    }
    @Override
    protected void onDestroy() {
        // Keeps the shared list from holding on to a destroyed activity.
        AppInfo.getCodeList.remove(this);
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_login_get_code;
    }
}
