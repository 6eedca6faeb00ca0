/*
 * Untitled dialog with a title, a body text and a close button. Callers fill it through setMessage
 * and show it themselves. The close button only dismisses, so the same dialog instance can be
 * shown again with new text.
 */
package com.dravanix.volunteer.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dravanix.volunteer.R;

/**
 * 学校简介弹窗
 */
public class SchoolIntroduceDialog extends Dialog {

    private TextView introduceTitle;
    private TextView introduceContent;

    public SchoolIntroduceDialog(Context context) {
        super(context);
        // Android requires a window feature to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_school_introduce);
        introduceTitle = findViewById(R.id.introduceTitle);
        introduceContent = findViewById(R.id.introduceContent);
        Button introduceClose = findViewById(R.id.introduceClose);
        introduceClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 设置学校名称和简介
     */
    public void setMessage(String title, String content) {
        introduceTitle.setText(title);
        introduceContent.setText(content);
    }
}
