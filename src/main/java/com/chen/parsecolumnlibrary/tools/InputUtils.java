package com.chen.parsecolumnlibrary.tools;

import android.text.TextUtils;

public class InputUtils {
    private static final int[] CARD_WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CARD_CHECK = "10X98765432";

    /**
     * True for a plain number, integer or decimal, such as "120", "-3" or "1500.0".
     */
    public static boolean validaIntegerAnd(String text) {
        return !TextUtils.isEmpty(text) && text.matches("-?\\d+(\\.\\d+)?");
    }

    /**
     * True for a 15-digit ID card number, or an 18-character one whose last character is its
     * check digit.
     */
    public static boolean validateCard(String card) {
        if (card == null) {
            return false;
        }
        if (card.length() == 15) {
            return card.matches("\\d{15}");
        }
        if (card.length() != 18 || !card.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        return Character.toUpperCase(card.charAt(17)) == checkCode(card);
    }

    /**
     * The check digit of the first 17 digits of an ID card number.
     */
    static char checkCode(String card) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (card.charAt(i) - '0') * CARD_WEIGHT[i];
        }
        return CARD_CHECK.charAt(sum % 11);
    }
}
