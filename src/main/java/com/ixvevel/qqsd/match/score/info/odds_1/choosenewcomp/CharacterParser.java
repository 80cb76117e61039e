/*
 * Maps each character to a pinyin initial by encoding it as GB2312, turning the two bytes into an
 * area-position number and finding which range of SEC_POS_VALUES holds it. getSelling applies this
 * to each character in turn.
 */
package com.ixvevel.qqsd.match.score.info.odds_1.choosenewcomp;

import java.nio.charset.Charset;

/**
 * 汉字转拼音首字母（按 GB2312 一级汉字的拼音分区），用于按字母排序和索引。
 * 一级汉字转为其拼音首字母(小写)，其它字符原样保留。
 */
public class CharacterParser {

    private static final Charset GB2312 = Charset.forName("GB2312");

    /**
     * GB2312 区位码中各拼音首字母开始的位置，最后一项为一级汉字的结束位置
     */
    private static final int[] SEC_POS_VALUES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787,
            3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    /**
     * 23 letters for 24 boundaries: letter i covers codes from SEC_POS_VALUES[i] up to, but not
     * including, SEC_POS_VALUES[i+1]. i, u and v have no entry.
     */
    private static final char[] FIRST_LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm',
            'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    /**
     * 单个字符的拼音首字母，无法转换时返回原字符
     */
    public char convert(char ch) {
        if (ch < 0x80) {
            return ch;
        }
        byte[] bytes = String.valueOf(ch).getBytes(GB2312);
        // Characters that GB2312 cannot encode come out as a single replacement byte, so anything
        // other than two bytes is returned unchanged.
        if (bytes.length != 2) {
            return ch;
        }
        // Each byte minus 160 gives the area and the position. For example, bytes 0xB0 0xA1 give
        // 16*100+1 = 1601, the first boundary, which maps to 'a'.
        int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
        for (int i = 0; i < FIRST_LETTERS.length; i++) {
            if (code >= SEC_POS_VALUES[i] && code < SEC_POS_VALUES[i + 1]) {
                return FIRST_LETTERS[i];
            }
        }
        // Codes outside 1601..5589, such as level-two characters or symbols, fall through
        // unchanged.
        return ch;
    }

    /**
     * 把一段文字中的汉字转为拼音首字母，例如 "英超" 得到 "yc"
     */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(chs.length());
        for (int i = 0; i < chs.length(); i++) {
            builder.append(convert(chs.charAt(i)));
        }
        return builder.toString();
    }
}
