package com.liaoinstan.springview.container;

import android.content.Context;

/**
 * Stand-in for SpringView's AliFooter: the AliHeader view with the texts for loading more.
 */
public class AliFooter extends AliHeader {
    public AliFooter(Context context, boolean isShowText) {
        super(isShowText, "上拉加载", "释放加载", "正在加载...");
    }
}
