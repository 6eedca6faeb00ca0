/*
 * EditText that tells a listener when the back key is released, before the input method handles
 * it. It then passes the key on unchanged, so the keyboard still hides as usual.
 */
package com.dravanix.volunteer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * 输入框：返回键收起软键盘时通知监听者
 */
public class TextEditTextView extends EditText {

    private OnKeyBoardHideListener onKeyBoardHideListener;

    public TextEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The back key reaches here before the input method, which then hides the keyboard.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the ACTION_UP of the back key counts, so one press calls the listener once rather
        // than twice.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (onKeyBoardHideListener != null) {
                onKeyBoardHideListener.onKeyHide(keyCode, event);
            }
        }
        // The super result is returned, so this method never consumes the event itself.
        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnKeyBoardHideListener(OnKeyBoardHideListener onKeyBoardHideListener) {
        this.onKeyBoardHideListener = onKeyBoardHideListener;
    }

    public interface OnKeyBoardHideListener {
        void onKeyHide(int keyCode, KeyEvent event);
    }
}
