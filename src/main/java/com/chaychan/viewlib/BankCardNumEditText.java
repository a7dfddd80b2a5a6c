/*
 * Is an EditText for bank card numbers whose constructors attach a NumberTextWatcher, passing a
 * space as its separator. getTextWithoutSpace gives back the bare digits.
 */
package com.chaychan.viewlib;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Describe: 银行卡的输入框
 */
public class BankCardNumEditText extends EditText {

    public BankCardNumEditText(Context context) {
        super(context);
        addTextChangedListener(new NumberTextWatcher(this, ' '));
    }

    public BankCardNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new NumberTextWatcher(this, ' '));
    }



    public String getTextWithoutSpace(){
        String content = super.getText().toString();
        if (TextUtils.isEmpty(content)){
            return "";
        }
        // Removes every space, so "6222 0200" becomes "62220200".
        return content.replace(" ","");
    }

}
