/*
 * Handles the first step of the phone login: it collects a phone number and opens GeCodeActivity
 * with it in the "phoneNum" extra. It joins AppInfo.getCodeList on creation and leaves it on
 * destroy, so GeCodeActivity can close it after a successful binding.
 */
package com.dravanix.volunteer.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.quaviza.base.activity.BaseActivity;
import com.dravanix.volunteer.R;
import com.dravanix.volunteer.appinfo.AppInfo;

public class LoginActivity extends BaseActivity {

    private Button getCode;
    private EditText phone;
    @Override
    public void initView() {
        AppInfo.getCodeList.add(this);
        setTitle(true,"黄金志愿", R.mipmap.returnw);
        getCode = findViewById(R.id.getCode);
        phone = findViewById(R.id.phone);

    }

    @Override
    public void initListener() {

        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phoneNum=phone.getText().toString();
                // Only the length is checked. An empty field, or anything other than exactly 11
                // characters, shows a toast and stays here, while any 11-character text is passed
                // on.
                if (phoneNum.equals("") || phoneNum.length()!= 11 )
                {
                    Toast.makeText(LoginActivity.this, "请输入正确的电话号码！！！", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Intent intent = new Intent();
                    intent.setClass(LoginActivity.this,GeCodeActivity.class );
                    intent.putExtra("phoneNum",phoneNum);
                    // This screen stays in the back stack beneath the code screen.
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void goBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        AppInfo.getCodeList.remove(this);
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }
}
