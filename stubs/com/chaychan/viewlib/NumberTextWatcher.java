package com.chaychan.viewlib;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Stand-in for the NumberTextWatcher of the library BankCardNumEditText comes from: it regroups
 * the text into blocks of four characters split by the separator ("62220000" becomes
 * "6222 0000") and keeps the cursor at the end.
 */
public class NumberTextWatcher implements TextWatcher {
    private final EditText editText;
    private final char separator;

    public NumberTextWatcher(EditText editText, char separator) {
        this.editText = editText;
        this.separator = separator;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String plain = s.toString().replace(String.valueOf(separator), "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < plain.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                grouped.append(separator);
            }
            grouped.append(plain.charAt(i));
        }
        if (!grouped.toString().equals(s.toString())) {
            s.replace(0, s.length(), grouped);
            editText.setSelection(s.length());
        }
    }
}
