package com.chen.parsecolumnlibrary.tools;

import net.sourceforge.pinyin4j.PinyinHelper;

public class SpellHelper {
    /**
     * The pinyin initial of each Chinese character, e.g. "张三" gives "zs"; other characters are
     * kept as they are.
     */
    public static String getForLetter(String chinese) {
        StringBuilder letters = new StringBuilder();
        for (char c : chinese.toCharArray()) {
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
            letters.append(pinyin != null && pinyin.length > 0 ? pinyin[0].charAt(0) : c);
        }
        return letters.toString();
    }
}
