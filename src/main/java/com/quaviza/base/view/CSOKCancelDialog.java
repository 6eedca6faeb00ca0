package com.quaviza.base.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quaviza.base.R;

/**
 * 确认/取消对话框: an optional title, a message, a cancel button that closes the dialog and an OK
 * button whose listener the caller sets. The setters return the dialog so calls can be chained.
 */
public class CSOKCancelDialog
{
    private Dialog mDialog;
    private TextView titleTv;
    private TextView msgTv;
    private Button cancelBtn;
    private Button okBtn;

    private CSOKCancelDialog(Context context)
    {
        mDialog = new Dialog(context, R.style.base_OKCancelDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.base_dialog_ok_cancel, null);
        titleTv = view.findViewById(R.id.base_dialog_title);
        msgTv = view.findViewById(R.id.base_dialog_msg);
        cancelBtn = view.findViewById(R.id.base_dialog_cancel);
        okBtn = view.findViewById(R.id.base_dialog_ok);
        cancelBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
        mDialog.setContentView(view);
    }

    public static CSOKCancelDialog createBuilder(Context context)
    {
        return new CSOKCancelDialog(context);
    }

    /**
     * The title row stays hidden until a title is set.
     */
    public CSOKCancelDialog setAlertTitle(String title)
    {
        titleTv.setText(title);
        titleTv.setVisibility(View.VISIBLE);
        return this;
    }

    public CSOKCancelDialog setMsg(String msg)
    {
        msgTv.setText(msg);
        return this;
    }

    public CSOKCancelDialog setOkBtnText(String text)
    {
        okBtn.setText(text);
        return this;
    }

    /**
     * @param color a colour string such as "#ff6803"
     */
    public CSOKCancelDialog setOkBtnTextColor(String color)
    {
        okBtn.setTextColor(Color.parseColor(color));
        return this;
    }

    /**
     * The listener decides whether the dialog closes; it is not dismissed for it.
     */
    public CSOKCancelDialog setOKOnClickListener(View.OnClickListener listener)
    {
        okBtn.setOnClickListener(listener);
        return this;
    }

    public void show()
    {
        mDialog.show();
    }

    public void dismiss()
    {
        mDialog.dismiss();
    }
}
