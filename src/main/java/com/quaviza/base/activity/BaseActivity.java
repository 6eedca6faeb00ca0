/*
 * Base screen for the app's activities. onCreate wraps the subclass layout in a shared title-bar
 * shell, then calls initView, initListener and initData in that order. Each instance joins
 * Config.activityList on create and leaves it on destroy. EventBus events arrive once the activity
 * has resumed and are passed through myHandler to getMessage. The Back key and the title-bar back
 * area both go to goBack, and showDialog and dimssDialog share one progress dialog.
 */
package com.quaviza.base.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quaviza.base.Config;
import com.quaviza.base.R;
import com.quaviza.base.event.EventMsg;
import com.quaviza.base.view.ProcessDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends AppCompatActivity
{
    private LinearLayout contentView;
    private ProcessDialog mProgressDialog;

    public String TAG = getClass().getCanonicalName();
    public ImageView iv_back;
    public TextView title, returnTxt;
    public LinearLayout ll_back, ll_yhsm;
    public RelativeLayout titlebar;
    public ImageView img_top_right_button_one, img_top_right_button_two,img_top_right_button_three;
    public LinearLayout supplementLayout;
    public TextView titleRightTv;

    public Gson gson;

    /**
     * Call this only after onCreate has looked up the title-bar views, for example from initView.
     * Hiding the bar ignores the title and icon arguments.
     */
    public void setTitle(boolean isShow, String titleStr, int backIcon)
    {
        if (isShow)
        {
            titlebar.setVisibility(View.VISIBLE);
            title.setText(titleStr);
            iv_back.setBackgroundResource(backIcon);
        } else
        {
            titlebar.setVisibility(View.GONE);
        }
    }

    public abstract int getLayout();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    public abstract void goBack();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard from opening by itself when the screen appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Config.activityList.add(this);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        gson = new Gson();
        // The shell must be set before the lookups below, and contentView is where the subclass
        // layout goes.
        setContentView(R.layout.activity_base);
        contentView = findViewById(R.id.contentView);
        titlebar = findViewById(R.id.titlebar);
        ll_back = findViewById(R.id.ll_back);
        iv_back = findViewById(R.id.iv_back);
        title = findViewById(R.id.title);
        ll_yhsm = findViewById(R.id.ll_yhsm);
        returnTxt = findViewById(R.id.returnTxt);
        img_top_right_button_one = findViewById(R.id.img_top_right_button_one);
        img_top_right_button_two = findViewById(R.id.img_top_right_button_two);

        img_top_right_button_three = findViewById(R.id.img_top_right_button_three);
        supplementLayout = findViewById(R.id.supplementLayout);
        titleRightTv = findViewById(R.id.titleRightTv);
        // The subclass layout is added before initView so the subclass can find its own views, and
        // listeners are set before initData runs.
        setView(getLayout());
        initView();
        initListener();
        initData();
        ll_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                goBack();
            }
        });
    }

    public void getMessage(EventMsg eventMsg)
    {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back goes to goBack and skips super.onKeyDown, so goBack decides what Back does; other
        // keys keep default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            goBack();
            return false;
        } else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void setView(@LayoutRes int layoutID)
    {
        if (contentView != null)
        {
            contentView.addView(View.inflate(BaseActivity.this, layoutID, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // onResume runs on every return to the foreground, so this check avoids a second
        // registration, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        // Registration lasts until destroy, so events posted while the activity is paused are
        // still delivered.
        EventBus.getDefault().unregister(this);
        Config.activityList.remove(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(EventMsg eventMsg)
    {
        // With the default thread mode this runs on the posting thread; the message moves the
        // event onto myHandler's thread.
        Message msg = myHandler.obtainMessage();
        msg.what = 1;
        msg.obj = eventMsg;
        myHandler.sendMessage(msg);
    }

    /**
     * Built during construction with no Looper argument, so it uses the main thread's Looper.
     * Every obj is cast to EventMsg and what is not checked.
     */
    public Handler myHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            EventMsg eventMsg = (EventMsg) msg.obj;
            getMessage(eventMsg);
        }
    };

    public void showToast(String msg)
    {
        Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Logs at error level with tag TAG-key only while Config.isDebug is true; a null text is
     * logged as "null".
     */
    protected void TLog(String key,String text)
    {
        if(Config.isDebug)
        {
            Log.e(TAG+"-"+key,""+text);
        }
    }


    public void postMessage(EventMsg eventMsg)
    {
        EventBus.getDefault().post(eventMsg);
    }


    public void showDialog()
    {
        // One ProcessDialog is kept, so a second call replaces the dialog on screen and dimssDialog
        // closes it.
        if (mProgressDialog == null)
            mProgressDialog = new ProcessDialog();
        mProgressDialog.showRoundProcessDialog(BaseActivity.this);
    }

    /**
     * Does nothing if showDialog was never called.
     */
    public void dimssDialog()
    {
        if (mProgressDialog != null)
        {
            mProgressDialog.dismiss();
        }
    }
}
