/*
 * Declares how a user's push client id is sent to the server, with success reported bare and
 * failure reported with an error message.
 */
package com.lordator.crb_new.mvp.mode;

public interface SetClientMode {
    /**
     * 发送设置clientId
     * @param uid
     * @param clientId
     * @param setClientLinstener
     */
    void setClient(String uid, String clientId, SetClientLinstener setClientLinstener);

    interface SetClientLinstener{
        void setClientSucces();
        void setClientFail(String errMsg);
    }
}
