/*
 * Shows a modal loading dialog holding a spinning ProgressWheel, and closes it again.
 * showRoundProcessDialog builds the dialog and starts the wheel, dismiss stops the wheel and
 * closes the dialog, and isShowing reports whether it is on screen. The instance keeps the latest
 * dialog and wheel in fields, and each show first dismisses the previous one, so one ProcessDialog
 * has at most one dialog open.
 */
package com.quaviza.base.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.quaviza.base.R;

/**
 * 自定义View的加载动画
 */
public class ProcessDialog {
    /**
     * Both stay null until the first show and keep pointing at the last dialog after dismiss.
     */
    private Dialog mDialog;
    private ProgressWheel pwOne;

    /**
     * Each call builds a new dialog and replaces mDialog; a dialog still shown from an earlier call
     * is dismissed first, so dismiss() closes whatever is on screen.
     */
    public void showRoundProcessDialog(Context mContext) {
        dismiss();
        DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Returning true consumes these keys, so back does not cancel the dialog; with
                // outside touches also ignored, the caller has to call dismiss() to close it.
                if (keyCode == KeyEvent.KEYCODE_HOME
                        || keyCode == KeyEvent.KEYCODE_SEARCH
                        || keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        };
        // The theme is looked up by name at run time; getIdentifier returns 0 if the app package
        // has no style with that name.
        mDialog = new Dialog(mContext, mContext.getResources()
                .getIdentifier("MyLoadingDialog", "style",
                        mContext.getPackageName()));
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnKeyListener(keyListener);
        View view = LayoutInflater.from(mContext).inflate(R.layout.loading_process_dialog_anim, null);
        pwOne= view.findViewById(R.id.progressBarTwo);
        pwOne.resetCount();
        pwOne.setText("Loading...");
        pwOne.startSpinning();
        mDialog.show();
        mDialog.setContentView(view);
    }

    /**
     * Applies a fixed look: a white rim and contour, a transparent centre, and a black bar 1 dp
     * wide and 50 dp long.
     */
    private static void styleRandom(ProgressWheel progressWheel, Context context) {
        progressWheel.setRimShader(null);
        progressWheel.setRimColor(Color.WHITE);
        progressWheel.setCircleColor(Color.TRANSPARENT);
        progressWheel.setBarColor(Color.BLACK);
        progressWheel.setContourColor(Color.WHITE);

        progressWheel.setBarWidth(pxFromDp(context, 1));
        progressWheel.setBarLength(pxFromDp(context, 50));
        progressWheel.setSpinSpeed(4);
        progressWheel.setDelayMillis(3);
    }

    public static int pxFromDp(final Context context, final float dp) {
        // The cast truncates: 50 dp at density 2.0 gives 100 px, and 1 dp at density 1.5 gives 1
        // px.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Returns false before the first show as well as after dismiss.
     */
    public boolean isShowing() {
        if (this.mDialog == null) {
            return false;
        } else {
            return this.mDialog.isShowing();
        }
    }

    public void dismiss() {
        if (pwOne != null) {
            pwOne.stopSpinning();
        }
        if (this.mDialog != null) {
            this.mDialog.dismiss();
        }
    }

}
