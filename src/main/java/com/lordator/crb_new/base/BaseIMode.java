package com.lordator.crb_new.base;

/**
 * Callback shapes shared by the modes.
 */
public interface BaseIMode {

    interface Iinterface<T> {
        void onSuccess(T t);

        void onError(String msg);
    }
}
