package top.zibin.luban;

import java.io.File;

/**
 * Stand-in for the Luban fork's compress callback: onSuccess gets the compressed file and the id
 * given to Luban.id().
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file, int id);

    void onError(Throwable e);
}
