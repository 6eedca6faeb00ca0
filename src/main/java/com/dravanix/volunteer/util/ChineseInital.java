package com.dravanix.volunteer.util;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * 汉字转拼音首字母，例如 黑龙江 -> "hlj"。
 * GB2312 的一级汉字按拼音排序，所以一个字的 GB2312 编码落在哪两个分界编码之间，就能知道它的首字母。
 */
public class ChineseInital {

    /**
     * 一级汉字中每个首字母的第一个字的编码（啊 芭 擦 搭 蛾 发 噶 哈 击 喀 垃 妈 拿 哦 啪 期 然 撒 塌 挖 昔 压 匝），
     * 最后一个是一级汉字结束后的编码。没有以 i、u、v 开头的拼音。
     */
    private static final int[] BOUNDARY = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
            0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA,
            0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};

    private static final char[] LETTER = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o',
            'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    /**
     * 地名里读音与编码位置不同的多音字：重庆的“重”读 chong，西藏的“藏”读 zang。
     */
    private static final Map<Character, Character> SPECIAL = new HashMap<>();

    static {
        SPECIAL.put('重', 'c');
        SPECIAL.put('藏', 'z');
    }

    /**
     * Returns the lower-case initials of the Chinese characters in str. Other characters, and
     * Chinese characters outside the first level of GB2312, are kept as they are (lower-cased).
     */
    public static String getFirstLetter(String str) {
        Charset gb2312 = Charset.forName("GB2312");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (SPECIAL.containsKey(c)) {
                builder.append(SPECIAL.get(c));
                continue;
            }
            char letter = Character.toLowerCase(c);
            byte[] bytes = String.valueOf(c).getBytes(gb2312);
            if (bytes.length == 2) {
                int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
                for (int j = 0; j < LETTER.length; j++) {
                    if (code >= BOUNDARY[j] && code < BOUNDARY[j + 1]) {
                        letter = LETTER[j];
                        break;
                    }
                }
            }
            builder.append(letter);
        }
        return builder.toString();
    }
}
