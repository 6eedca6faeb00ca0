/*
 * Fragment base for pull-to-refresh screens, matching RefreshActivity. initView(rootView) finds
 * the refresh frame and the content and empty areas in the inflated root, installs a classic
 * header and shows the content area. A pull is allowed only while getScrView() is at scroll
 * position 0, and it then calls startRefresh on this fragment, which ends the indicator with
 * refreshComplete. setContentView switches between the content area and an empty or error panel.
 */
package com.quaviza.base.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaviza.base.R;
import com.quaviza.base.em.RefreshViewType;
import com.quaviza.base.linister.RefreshComplete;
import com.quaviza.base.view.PtrClassicRefreshLayout;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

public abstract class RefreshFragment extends BaseFragment implements RefreshComplete
{

    /**
     * Always this fragment. It is assigned before initFrameLayout so the pull handler can call it.
     */
    private RefreshComplete complete;
    protected PtrClassicRefreshLayout ptrClassicFrameLayout;
    private ImageView mIv_error_img;
    private TextView mTv_error_text;
    private LinearLayout pullLayout;
    private LinearLayout emptyLayout;
    private ImageView refreshingView;
    private AnimationDrawable animationDrawable1;



    /**
     * This is separate from BaseFragment's private setView. It adds a layout inside pullLayout and
     * does nothing until initView has found pullLayout.
     */
    public void setView(@LayoutRes int layoutID)
    {
        if (pullLayout != null)
        {
            pullLayout.addView(View.inflate(getActivity(), layoutID, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * initView must have run first, since ptrClassicFrameLayout is null before then.
     */
    public void refreshComplete()
    {
        ptrClassicFrameLayout.refreshComplete();
    }

    @Override
    public int getLayout()
    {
        // This shell layout, not a subclass layout, is what BaseFragment adds to its contentView.
        return R.layout.activity_base_refresh;
    }

    @Override
    public void initView(View rootView)
    {
        complete = this;
        ptrClassicFrameLayout = rootView.findViewById(R.id.store_house_ptr_frame);
        pullLayout = rootView.findViewById(R.id.pullLayout);
        emptyLayout = rootView.findViewById(R.id.emptyLayout);
        mIv_error_img = rootView.findViewById(R.id.iv_error_img);
        mTv_error_text = rootView.findViewById(R.id.tv_error_text);
        initFrameLayout();
        setContentView(RefreshViewType.CONTENT,null,0);
    }

    private void initFrameLayout()
    {
        // Uses the host activity as context, so the fragment must be attached, as it is during
        // onCreateView.
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getActivity());
        header.setPadding(PtrLocalDisplay.dp2px(20), PtrLocalDisplay.dp2px(20), 0, 0);
        ptrClassicFrameLayout.setHeaderView(header);
        ptrClassicFrameLayout.addPtrUIHandler(header);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler()
        {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame)
            {
                complete.startRefresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
            {
                // Example: a getScrollY() of 0 lets the pull start, and 80 refuses it.
                return getScrView().getScrollY() == 0;
            }
        });
    }

    /**
     * switch between content, empty and error view
     * @param type  type
     * @param msg   empty view text
     * @param imageId image
     */
    public void setContentView(RefreshViewType type,String msg,int imageId)
    {
        // imageId 0 picks R.drawable.searchkong, and EMPTY and ERROR behave the same. Exceptions
        // are logged through TLog rather than thrown.
        try
        {
            if(type== RefreshViewType.CONTENT)
            {
                emptyLayout.setVisibility(View.GONE);
                pullLayout.setVisibility(View.VISIBLE);
            }
            if (type== RefreshViewType.EMPTY)
            {
                emptyLayout.setVisibility(View.VISIBLE);
                pullLayout.setVisibility(View.GONE);
                if(imageId==0)
                {
                    mIv_error_img.setBackgroundDrawable(mIv_error_img.getResources().getDrawable(R.drawable.searchkong));
                }else
                {
                    mIv_error_img.setBackgroundDrawable(mIv_error_img.getResources().getDrawable(imageId));
                }
                mTv_error_text.setText(msg);
            }
            if(type==RefreshViewType.ERROR)
            {
                emptyLayout.setVisibility(View.VISIBLE);
                pullLayout.setVisibility(View.GONE);
                if(imageId==0)
                {
                    mIv_error_img.setBackgroundDrawable(mIv_error_img.getResources().getDrawable(R.drawable.searchkong));
                }else
                {
                    mIv_error_img.setBackgroundDrawable(mIv_error_img.getResources().getDrawable(imageId));
                }
                mTv_error_text.setText(msg);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
            TLog("错误","下拉刷新没有设置错误消息与图片");
        }

    }
    /**
     * Its getScrollY decides whether a pull may start.
     */
    public abstract View getScrView();

}
