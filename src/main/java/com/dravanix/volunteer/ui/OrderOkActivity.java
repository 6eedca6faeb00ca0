/*
 * Confirms an order before payment. The order arrives as JSON in the "orderData" extra and is
 * shown as its name, id and original price. Edits to the discount-code field are debounced through
 * mRunnable and mHandler into entrydiscount, which asks the server for the discounted price. The
 * same call also runs when the root layout grows by more than a third of the screen height. The
 * pay button fetches a payment URL and hands it to PayActivity. On every resume after the first,
 * queryorder asks the server for the order state.
 */
package com.dravanix.volunteer.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quaviza.base.activity.BaseActivity;
import com.dravanix.volunteer.R;
import com.dravanix.volunteer.entity.OrderEntity;
import com.dravanix.volunteer.http.HttpData;
import com.dravanix.volunteer.http.NetResponse;
import com.dravanix.volunteer.request.PayRequest;
import com.dravanix.volunteer.response.CodeResponse;
import com.dravanix.volunteer.response.PayResponse;

public class OrderOkActivity extends BaseActivity implements View.OnLayoutChangeListener {
    private OrderEntity orderEntity;
    private TextView orderName;
    private TextView orderNum;
    private EditText code;
    private TextView price;
    private Button goPay;
    private View activityRootView;
    private int screenHeight = 0;
    private int keyHeight = 0;


    /**
     * Created with the no-argument constructor while the activity is built, so it uses the main
     * thread's looper and entrydiscount can touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (EDIT_OK == msg.what) {
                entrydiscount();
            }
        }
    };
    /**
     * Its value only has to match between the message mRunnable sends and the check in
     * handleMessage.
     */
    int EDIT_OK = 2001;
    /**
     * Posted with a delay by the text watcher. Each change removes the pending instance first, so
     * only the last edit in a burst reaches the server.
     */
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            mHandler.sendEmptyMessage(EDIT_OK);
        }
    };


    @Override
    public int getLayout() {
        return R.layout.activity_order_ok;
    }

    @Override
    public void initView() {
        setTitle(true, "黄金志愿", R.mipmap.returnw);
        String orderData = getIntent().getStringExtra("orderData");
        orderEntity = gson.fromJson(orderData, OrderEntity.class);

        orderName = findViewById(R.id.orderName);
        orderNum = findViewById(R.id.orderNum);
        code = findViewById(R.id.code);
        price = findViewById(R.id.price);
        goPay = findViewById(R.id.goPay);
        activityRootView = findViewById(R.id.root_layout);


        orderName.setText("订单名称：" + orderEntity.getOrderName());
        orderNum.setText("订单编号：" + orderEntity.getOrderId());
        price.setText("原价：" + orderEntity.getOrderTotalMoney() + "元");


        //获取屏幕高度
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        //阀值设置为屏幕高度的1/3
        keyHeight = screenHeight / 3;

    }

    @Override
    public void initListener() {

        goPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxPayH5();
            }
        });

        code.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int start, int before, int count) {
                mHandler.removeCallbacks(mRunnable);
                // Example: typing "A" and then "B" 300 ms later runs entrydiscount once, 1100 ms
                // after "B"; the "A" post is removed before it fires.
                mHandler.postDelayed(mRunnable, 1100);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });


        // Lets onLayoutChange watch the root view's bottom edge to tell when the soft keyboard
        // opens or closes.
        activityRootView.addOnLayoutChangeListener(this);


    }

    @Override
    public void initData() {

    }

    @Override
    public void goBack() {
        finish();
    }

    public void wxPayH5() {
        PayRequest payRequest = new PayRequest();
        payRequest.setOrderId(orderEntity.getOrderId());
        new HttpData(this).wxPayH5(gson.toJson(payRequest), new NetResponse() {
            @Override
            public void getResponse(String data) {
                TLog("success", data);
                PayResponse payResponse = gson.fromJson(data, PayResponse.class);
                // Only a "true" success flag is acted on; any other value does nothing further,
                // and the screen stays open.
                if (payResponse.getSuccess().equals("true")) {
                    // A returned error message equal to this text closes the screen without
                    // opening payment.
                    if (payResponse.getErrormsg() != null && payResponse.getErrormsg().equals("获取支付链接失败")) {
                        finish();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(OrderOkActivity.this, PayActivity.class);
                        // Every occurrence of the scheme-style prefix is rewritten to an
                        // http-style one before the URL is passed to PayActivity.
                        String url = payResponse.getPayUrl().replace("shop.example://", "http://shop.example//");
                        Log.e("url", url);
                        intent.putExtra("url", url);
                        intent.putExtra("orderId", orderEntity.getOrderId());
                        startActivity(intent);
                        // This screen closes once PayActivity starts, so it is not resumed when
                        // payment ends.
                        finish();
                    }
                }
            }

            @Override
            public void error() {
                TLog("error", "未找到合适院校");
            }

            @Override
            public void complete() {
                dimssDialog();
            }
        });
    }

    public void entrydiscount() {
        showDialog();
        PayRequest payRequest = new PayRequest();
        payRequest.setOrderId(orderEntity.getOrderId());
        // The field's current text is sent as it stands, which is an empty string when the field
        // is empty.
        payRequest.setOrderDiscountNum(code.getText().toString());
        new HttpData(this).entrydiscount(gson.toJson(payRequest), new NetResponse() {
            @Override
            public void getResponse(String data) {
                Log.e("有没有打折码",data);
                CodeResponse payResponse = gson.fromJson(data, CodeResponse.class);
                if (payResponse.getRespCode().equals("0")) {
                    // On code "0" the price line shows both the original and the discounted amount
                    // from the response. Otherwise the server's message is shown and the price
                    // line keeps its previous text.
                    price.setText("原价：" + payResponse.getData().getOrderTotalMoney() + "元，" + "折后：" + payResponse.getData().getOrderDiscountMoney());

                } else {
                    Toast.makeText(OrderOkActivity.this, payResponse.getRespMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void error() {
                TLog("error", "未找到合适院校");
            }

            @Override
            public void complete() {
                dimssDialog();
            }
        });
    }


    /**
     * Cleared by the first onResume, which follows creation. Only later resumes, such as returning
     * from another app, call queryorder.
     */
    private boolean isFirstLoad = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstLoad)
            isFirstLoad = false;
        else
            queryorder();
    }

    public void queryorder() {
        showDialog();
        PayRequest payRequest = new PayRequest();
        payRequest.setOrderId(orderEntity.getOrderId());
        new HttpData(this).queryorder(gson.toJson(payRequest), new NetResponse() {
            @Override
            public void getResponse(String data) {
                // The returned order state is only logged; nothing on screen changes.
                Log.e("订单状态回调", data);
            }

            @Override
            public void error() {
                TLog("error", "未找到合适院校");
            }

            @Override
            public void complete() {
                dimssDialog();
            }
        });
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Both bottoms must be non-zero so that a pass where either bottom is zero, such as the
        // first layout, is ignored. Example: on a 1920 px screen keyHeight is 640. A bottom moving
        // from 1800 to 1000, a shrink of 800, counts as the keyboard opening. Moving back from
        // 1000 to 1800 counts as it closing. Changes of 640 or less are ignored.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
            Toast.makeText(OrderOkActivity.this, "监听到软键盘弹起...", Toast.LENGTH_SHORT).show();

        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            // The debounced text watcher also calls entrydiscount, so one edit followed by closing
            // the keyboard can send two requests.
            entrydiscount();
            Toast.makeText(OrderOkActivity.this, "监听到软件盘关闭...", Toast.LENGTH_SHORT).show();
        }
    }
}
