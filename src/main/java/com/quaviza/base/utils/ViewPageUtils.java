/*
 * Installs a touch listener on a ViewPager that disables the given views while a drag moves more
 * horizontally than vertically, then enables them again when the gesture ends or is cancelled. The
 * down position is kept in two instance fields, so one instance holds the gesture state for the
 * pager it was attached to.
 */
package com.quaviza.base.utils;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

public class ViewPageUtils {
    /**
     * Finger position recorded at the last ACTION_DOWN and read by each ACTION_MOVE.
     */
    private float startY;
    private float startX;

    public void viewPageScr(ViewPager vp, final View... view) {
        vp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getY();
                        startX = event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:

                        // Compares the total travel since the down event, not per-move deltas.
                        // Once the views are disabled, they stay disabled until up or cancel, even
                        // if the drag turns vertical.
                        float endY = event.getY();
                        float endX = event.getX();

                        // 横向滑动时禁用传入的控件
                        if (Math.abs(endX - startX) > Math.abs(endY - startY)) {

                            for (View mView : view) {
                                mView.setEnabled(false);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        for (View mView : view) {
                            mView.setEnabled(true);
                        }
                        break;

                }


                // Returning false leaves the event unconsumed, so the ViewPager still performs its
                // own paging.
                return false;
            }
        });

    }
}
