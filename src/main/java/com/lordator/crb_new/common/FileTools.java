package com.lordator.crb_new.common;

import android.content.Context;

import com.lordator.crb_new.App;

import java.io.File;
import java.io.FileWriter;

/**
 * 调试输出：in test mode (App.isTest) writes content to name.txt in the app's external files
 * folder; otherwise does nothing. Never throws.
 */
public class FileTools {

    public static void writeStringName(String content, String name) {
        writeStringName(content, name, App.context);
    }

    public static void writeStringName(String content, String name, Context context) {
        if (!App.isTest || context == null) {
            return;
        }
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(new File(dir, name + ".txt"))) {
            writer.write(String.valueOf(content));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
