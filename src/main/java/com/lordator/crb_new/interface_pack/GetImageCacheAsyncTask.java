/*
 * Resolves an image URL to a file on disk through a Glide download-only request at original size,
 * run off the main thread, then writes that file's path into the UpdatePic given to the
 * constructor. The context and the target object are fixed for each task, and any failure leaves
 * the UpdatePic untouched.
 */
package com.lordator.crb_new.interface_pack;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.lordator.crb_new.entity.UpdatePic;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;

public class GetImageCacheAsyncTask extends AsyncTask<String, Void, File> {

    private final Context context;
    private UpdatePic updatePic;

    public GetImageCacheAsyncTask(UpdatePic updatePic, Context context) {
        this.context = context;
        this.updatePic = updatePic;
    }
    @Override
    protected File doInBackground(String... params) {
        // execute must be given at least one URL, because params[0] is read outside the try.
        String url = params[0];
        try {
            FutureTarget<File> future = Glide.with(context)
                    .load(url)
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            return future.get();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(File result) {
        if (result == null) {
            return;
        }
        String path = result.getPath();
        Log.e("path", path);
        updatePic.setUrl(path);
        Log.i("wangfei", "onPostExecute: " + path);

    }
}
