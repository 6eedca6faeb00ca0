/*
 * Pull-to-refresh layout that steps aside while a child has asked its parents not to intercept
 * touches. requestDisallowInterceptTouchEvent records that request in a flag. dispatchTouchEvent
 * reads the flag to choose between the parent class's refresh-aware dispatch and
 * dispatchTouchEventSupper.
 */
package com.quaviza.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PtrClassicRefreshLayout extends PtrClassicFrameLayout {

    /**
     * Set by child requests and cleared when each gesture ends.
     */
    private boolean disallowInterceptTouchEvent=false;

    public PtrClassicRefreshLayout(Context context) {
        super(context);
    }

    public PtrClassicRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrClassicRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        disallowInterceptTouchEvent = disallowIntercept;
        // The request is still passed up, so ancestors of this layout get it too.
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Clearing on ACTION_UP or ACTION_CANCEL means each new gesture starts with refresh
        // handling enabled again.
        if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            requestDisallowInterceptTouchEvent(false);
        }
        if (disallowInterceptTouchEvent) {
            return dispatchTouchEventSupper(e);
        } else {
            return super.dispatchTouchEvent(e);
        }
    }

}
