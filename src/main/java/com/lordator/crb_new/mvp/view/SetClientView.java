package com.lordator.crb_new.mvp.view;

/**
 * Two callbacks that report whether the push client id registration succeeded or failed.
 */
public interface SetClientView {
    void setClientSucces();

    void setClientFail(String msg);
}
