/*
 * Declares a patient search that takes a CallBack whose success carries no data.
 */
package com.lordator.crb_new.mvp.mode.Impl;

public class PateintSerchMode {
    public void search(PateintSerchMode.CallBack callBack){
    }

    public interface  CallBack{
        void onSuccess();
        void onError(String error);
    }
}
