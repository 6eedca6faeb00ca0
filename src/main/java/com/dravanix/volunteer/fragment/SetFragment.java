package com.dravanix.volunteer.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quaviza.base.fragment.BaseFragment;
import com.dravanix.volunteer.R;
import com.dravanix.volunteer.ui.LoginActivity;

/**
 * 设置 tab. Shows the login state that GeCodeActivity stores ("isLogin" and the bound phone number
 * as "name" in "baokao") and opens LoginActivity from the login button.
 */
public class SetFragment extends BaseFragment {
    private TextView loginState;
    private Button loginBtn;

    @Override
    public int getLayout() {
        return R.layout.fragment_set;
    }

    @Override
    public void initView(View view) {
        setTitle(true, "黄金志愿", 0);
        loginState = view.findViewById(R.id.loginState);
        loginBtn = view.findViewById(R.id.loginBtn);
    }

    @Override
    public void initListener() {
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(getIntent(LoginActivity.class));
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again when LoginActivity and GeCodeActivity close, so a new binding shows at once.
        setLoginState();
    }

    /**
     * Before a binding "name" holds the device id, so the number is shown only when isLogin is
     * "true".
     */
    public void setLoginState() {
        SharedPreferences pref = getActivity().getSharedPreferences("baokao", Context.MODE_PRIVATE);
        if (pref.getString("isLogin", "").equals("true")) {
            loginState.setText("已登录：" + pref.getString("name", ""));
        } else {
            loginState.setText("未登录");
        }
    }
}
