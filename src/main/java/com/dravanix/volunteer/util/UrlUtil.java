/*
 * Percent-encodes a string as UTF-8 so it can be placed in a URL.
 */
package com.dravanix.volunteer.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlUtil {

    /**
     * URL 编码（UTF-8）
     */
    public static String getURLEncoderString(String str) {
        String result = "";
        try {
            result = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The result stays "" only if UTF-8 is unsupported, and every Java runtime must support
        // UTF-8. The input str must not be null.
        return result;
    }
}
