/*
 * Shows a fixed payment-result layout with a titled bar whose back action closes the screen; it
 * loads no data.
 */
package com.dravanix.volunteer.ui;

import com.quaviza.base.activity.BaseActivity;
import com.dravanix.volunteer.R;

public class PayResultActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_result_pay;
    }

    @Override
    public void initView() {
        setTitle(true,"支付", R.mipmap.returnw);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void goBack() {
        finish();
    }
}
