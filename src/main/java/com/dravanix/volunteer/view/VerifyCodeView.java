/*
 * Six-digit code entry made of one EditText laid over six TextViews. After every text change, a
 * watcher copies each typed character into its cell and clears the remaining cells. It then tells
 * the listener whether exactly six characters are present. The EditText holds the real value,
 * which getEditContent reads back, while the cells only mirror it.
 */
package com.dravanix.volunteer.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravanix.volunteer.R;

/**
 * 验证码输入框：一个透明的输入框盖在6个格子上，输入的每一位显示在对应的格子里
 */
public class VerifyCodeView extends RelativeLayout {

    /**
     * 验证码的位数
     */
    private static final int MAX = 6;

    private EditText editText;
    private TextView[] textViews;
    private InputCompleteListener inputCompleteListener;

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_verify_code, this);
        // The array size follows MAX, but the six lookups below are written out one by one.
        // Changing MAX therefore also needs matching ids in view_verify_code.
        textViews = new TextView[MAX];
        textViews[0] = findViewById(R.id.verify_tv_0);
        textViews[1] = findViewById(R.id.verify_tv_1);
        textViews[2] = findViewById(R.id.verify_tv_2);
        textViews[3] = findViewById(R.id.verify_tv_3);
        textViews[4] = findViewById(R.id.verify_tv_4);
        textViews[5] = findViewById(R.id.verify_tv_5);
        editText = findViewById(R.id.verify_edit);
        editText.setCursorVisible(false);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                for (int i = 0; i < MAX; i++) {
                    // Cells past the end of the text are cleared, so deleting a digit empties its
                    // cell. Text longer than MAX shows only its first six characters; for example,
                    // "1234567" fills the cells with 1 to 6 and reports invalidContent.
                    if (i < content.length()) {
                        textViews[i].setText(String.valueOf(content.charAt(i)));
                    } else {
                        textViews[i].setText("");
                    }
                }
                // This runs on every change, so the listener gets invalidContent again and again
                // while the user types, and again after a digit is deleted from a full code.
                if (inputCompleteListener != null) {
                    // 输满6位时回调完成，否则回调内容无效
                    if (content.length() == MAX) {
                        inputCompleteListener.inputComplete();
                    } else {
                        inputCompleteListener.invalidContent();
                    }
                }
            }
        });
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    /**
     * 已输入的内容
     */
    public String getEditContent() {
        return editText.getText().toString();
    }

    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }
}
