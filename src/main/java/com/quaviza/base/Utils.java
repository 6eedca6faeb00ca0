package com.quaviza.base;

import android.widget.TextView;

/**
 * Null-or-empty checks for a CharSequence and for a TextView's current text.
 */
public class Utils
{

    public static boolean isEmpty(CharSequence text)
    {
        return text == null || text.length() == 0;
    }

    public static boolean isEmptyForText(TextView textView)
    {
        // textView must not be null.
        String str = textView.getText().toString();
        return str == null || str.equals("");
    }
}
