/*
 * Screen with no layout that launches the system camera to write a photo into a new file under the
 * app's external pictures folder, shared through a FileProvider URI. It returns the file path only
 * when a non-empty photo comes back. The path is kept in saved instance state, so a recreated
 * instance still knows where the photo was written.
 */
package com.lordator.crb_new.ocr.idcardocr;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;

/**
 * 拍照：调用系统相机把照片存到文件，成功后以"path"返回该文件路径（RESULT_OK），取消则RESULT_CANCELED
 */
public class CameraActivity extends Activity {
    private static final int REQUEST_CAPTURE = 1;
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 相机返回前本页可能被系统回收，路径随状态保存
        if (savedInstanceState != null) {
            path = savedInstanceState.getString("path");
            // A recreated instance must not start the camera again; it just waits for the pending
            // result.
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // The millisecond timestamp gives each capture a new name of the form camera_<millis>.jpg,
        // so earlier photos are not overwritten.
        File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        path = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", file));
        // The camera app needs write permission on the content URI to store the photo there.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            // With no camera app the screen closes without calling setResult, so the caller gets
            // RESULT_CANCELED.
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("path", path);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A zero-length file counts as no photo, so a camera that reports OK without writing
        // anything produces no result.
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && new File(path).length() > 0) {
            setResult(RESULT_OK, new Intent().putExtra("path", path));
        }
        finish();
    }
}
