/*
 * Builds JPEG file locations under a "PhotoStore" folder from three static names kept in this
 * class, which every caller shares. The two cut-photo setters store a complete path at once, while
 * setSaveRandom keeps only the bare name and getSaveFile turns it into a path later. getSaveFile
 * and getCutFileOld fall back to the name "aaa" when nothing was set, so a setter must run first
 * to get a distinct file.
 */
package com.baidu.ocr.ui.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class FileUtil {

    // 随机数
    private static String randomCutOld;
    private static String randomCutOldTwo;
    private static String randomSave;

    public static String getRandomCutOldTwo() {
        return randomCutOldTwo;
    }

    public static void setRandomCutOldTwo(String randomCutOldTwo) {

        // Unlike the other paths, this one is rooted at the shared external storage directory
        // rather than the app's own Downloads folder.
        FileUtil.randomCutOldTwo = Environment.getExternalStorageDirectory().getPath()+ File.separator+"PhotoStore"+File.separator+randomCutOldTwo+".jpg";


    }

    public static String getCutRandomOld() {
        return randomCutOld;
    }

    public static void setCutRandomOld(String cutRandomOld,Context context) {
        // Resolves to the app-specific Downloads directory, so setting the name "x" yields
        // ".../Download/PhotoStore/x.jpg".
        FileUtil.randomCutOld = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath()+
                    File.separator+"PhotoStore"+File.separator+cutRandomOld+".jpg";
    }

    public static String getSaveRandom() {
        return randomSave;
    }

    public static void setSaveRandom(String saveRandom) {
        FileUtil.randomSave = saveRandom;
    }

    // 保存拍摄的照片路径
    public static File getSaveFile(Context context) {
        File file=null;
        // An empty or unset name becomes "aaa", so repeated calls without a setter all reuse
        // ".../PhotoStore/aaa.jpg".
        if (TextUtils.isEmpty(getSaveRandom())){
            setSaveRandom("aaa");
        }
        String path= "PhotoStore"+File.separator+getSaveRandom()+".jpg";
        Log.i("jsc", "getSaveFile: "+path);
        file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),path);
        return file ;
    }


    // 裁剪照片路径
    public static File getCutFileOld(Context context) {
        File file = null;
        // The stored value is already a full path, so no base directory is added before creating
        // the File.
        if (TextUtils.isEmpty(getCutRandomOld())){
            setCutRandomOld("aaa",context);
        }
        String path= getCutRandomOld();
        Log.i("jsc", "getCutFileOld: "+path);
        file = new File(path);

        return file ;
    }

}
