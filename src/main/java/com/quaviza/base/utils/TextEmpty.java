package com.quaviza.base.utils;

import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.widget.EditText;

public class TextEmpty {

    //主要用于判断是否为null,并实现返回字符
    public static String isEmpty(String mStr) {
        // The literal text "null" also counts as empty, so a value that was turned into a string
        // from null shows as blank.
        if (mStr == null || mStr.equals("") || mStr.equals("null")) {
            return "";
        }
        return mStr;
    }

    //主要用于实现 EidtText 只能输入两位小数点
    public static void doubleStr(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_FLAG_DECIMAL);// 设置只允许输入整数和小数
        // setFilters replaces any filters already on the field, so a length limit set earlier is
        // dropped.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // 如果点是第一个字符,补0进行保留之后的小数
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                // 如果超出两位小数,不保存任何字符
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    String text = dest.toString().substring(index);
                    // text starts at the dot, so a length of 3 means two decimals are already
                    // there. Only an insertion after the dot is refused; the integer part stays
                    // editable.
                    if (text.length() == 3 && dstart > index) {// ".00"3位 也就是小数点后年超过两位  不保留
                        return "";
                    }
                }
                // Returning null keeps the typed input unchanged.
                return null;
            }
        }});
    }

}
