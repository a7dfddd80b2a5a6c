package com.lordator.crb_new.common;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存清理：size and cleaning of a cache folder.
 */
public class DataCleanManager {

    /**
     * The size of everything under dir, in MB with at most two decimals, e.g. "0MB" or "1.25MB".
     */
    public static String getCacheSize(File dir) throws Exception {
        return new DecimalFormat("0.##").format(getFolderSize(dir) / 1024d / 1024d) + "MB";
    }

    /**
     * Deletes every file under dirPath; the folder itself stays.
     */
    public static void cleanCustomCache(String dirPath) {
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                cleanCustomCache(file.getPath());
            }
            file.delete();
        }
    }

    private static long getFolderSize(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : files) {
            size += getFolderSize(child);
        }
        return size;
    }
}
