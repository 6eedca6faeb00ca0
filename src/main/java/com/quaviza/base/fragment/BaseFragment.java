/*
 * Fragment counterpart of BaseActivity. onCreateView inflates the same title-bar shell, adds
 * getLayout() into its contentView, and calls initView(rootView), initListener and initData in
 * that order before returning the root. The framework can call onCreateView again for the same
 * instance, so these hooks and the Gson and dialog creation can run more than once. EventBus
 * registration follows onResume and onDestroy, and events reach getMessage directly.
 */
package com.quaviza.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * 基础fragment
 */

public abstract class BaseFragment extends Fragment
{

    private LinearLayout contentView;
    private ProcessDialog mProgressDialog;
    public String TAG = getClass().getCanonicalName();
    public ImageView iv_back;
    public TextView title, returnTxt;
    public LinearLayout ll_back, ll_yhsm;
    public RelativeLayout titlebar;
    public ImageView img_top_right_button_one, img_top_right_button_two;
    public LinearLayout supplementLayout;
    public TextView titleRightTv;

    public abstract int getLayout();

    public abstract void initView(View rootView);

    public abstract void initData();

    public abstract void initListener();

    public Gson gson;

    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Created here, so showDialog needs onCreateView to have run first.
        mProgressDialog = new ProcessDialog();
        gson = new Gson();
        rootView = inflater.inflate(R.layout.activity_base, null);
        contentView = rootView.findViewById(R.id.contentView);
        titlebar = rootView.findViewById(R.id.titlebar);
        title = rootView.findViewById(R.id.title);
        ll_back = rootView.findViewById(R.id.ll_back);
        iv_back = rootView.findViewById(R.id.iv_back);
        ll_yhsm = rootView.findViewById(R.id.ll_yhsm);
        returnTxt = rootView.findViewById(R.id.returnTxt);
        img_top_right_button_one = rootView.findViewById(R.id.img_top_right_button_one);
        img_top_right_button_two = rootView.findViewById(R.id.img_top_right_button_two);
        supplementLayout = rootView.findViewById(R.id.supplementLayout);
        titleRightTv = rootView.findViewById(R.id.titleRightTv);
        // The subclass layout goes in before initView so rootView.findViewById can reach its
        // views.
        setView(getLayout());
        initView(rootView);
        initListener();
        initData();
        return rootView;
    }

    /**
     * Before onCreateView the field is null, and each call then returns a new, unshared Gson.
     */
    public Gson getGson()
    {
        if (gson != null)
        {
            return gson;
        }
        return new Gson();
    }


    private void setView(@LayoutRes int layoutID)
    {
        if (contentView != null)
        {
            contentView.addView(View.inflate(getActivity(), layoutID, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }


    /**
     * Unlike BaseActivity.setTitle, the text and icon are applied whether the bar is shown or not.
     * A null titleStr keeps the current text, and a backIcon of 0 hides the back image.
     */
    public void setTitle(boolean isShow, String titleStr, int backIcon)
    {
        if (isShow)
        {
            titlebar.setVisibility(View.VISIBLE);
        } else
        {
            titlebar.setVisibility(View.GONE);
        }
        if (titleStr != null)
        {
            title.setText(titleStr);
        }
        if (backIcon != 0)
        {
            iv_back.setVisibility(View.VISIBLE);
            iv_back.setBackgroundResource(backIcon);
        } else
        {
            iv_back.setVisibility(View.GONE);
        }

    }

    public void showToast(String msg)
    {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same as BaseActivity.TLog: an error-level log with tag TAG-key, only while Config.isDebug is
     * true.
     */
    protected void TLog(String key, String text)
    {
        if (Config.isDebug)
        {
            Log.e(TAG + "-" + key, "" + text);
        }
    }


    @Override
    public void onResume()
    {
        super.onResume();
        // onResume repeats, so this check prevents a second registration, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        // Registration outlives onPause and the view, and ends only when the fragment itself is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(EventMsg eventMsg)
    {
        // There is no Handler step here: with the default thread mode, getMessage runs on the
        // thread that posted the event.
        getMessage(eventMsg);
    }

    public void getMessage(EventMsg eventMsg)
    {

    }

    protected void postMessage(EventMsg eventMsg)
    {
        EventBus.getDefault().post(eventMsg);
    }

    /**
     * Builds an explicit Intent from the host activity to className and returns it without
     * starting it.
     */
    public Intent getIntent(Class className)
    {
        Intent intent = new Intent();
        intent.setClass(getActivity(), className);
        return intent;
    }

    //显示基本的dialog
    public void showDialog()
    {
        // The isShowing check keeps repeated calls from showing a second dialog.
        if (!mProgressDialog.isShowing())
            mProgressDialog.showRoundProcessDialog(getActivity());
    }

    //消失dialog
    public void dimssDialog()
    {
        if (mProgressDialog != null)
        {
            mProgressDialog.dismiss();
        }
    }
}
