/*
 * A single-method callback, onBack, taking no arguments and returning nothing.
 */
package com.lordator.crb_new.interface_pack;

/**
 * 监听fragment返回事件的接口
 */

public interface FragmentBack {
    void onBack();

}
