/*
 * Declares a single update callback that receives a photo path string.
 */
package com.lordator.crb_new.common;

public interface UpdatePhotoLinsenter {
    public void update(String photoPath);

}
