package com.chen.parsecolumnlibrary.tools;

public class IDCardUntil {
    /**
     * A 15-digit ID card number as 18 characters: the year gets "19" and the check digit is added.
     */
    public static String convertIdcarBy15bit(String idCard15) {
        String card17 = idCard15.substring(0, 6) + "19" + idCard15.substring(6);
        return card17 + InputUtils.checkCode(card17);
    }
}
