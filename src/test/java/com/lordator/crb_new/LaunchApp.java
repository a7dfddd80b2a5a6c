/*
 * Starts the app's launcher screen for a look at it: the first activity the package manager
 * returns for MAIN/LAUNCHER is set up and made visible, its visible texts are printed, and its
 * window is drawn into a bitmap.
 */
package com.lordator.crb_new;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import studybackend.StudyBackend;

/**
 * The app's start: starts the backend stand-in on 127.0.0.1 (the pom points ApiUrl at it through
 * -Dcrb.api.base), resolves the manifest's LAUNCHER activity, runs it under Robolectric, prints
 * the texts on its screen and writes a PNG of its window. Run with: mvn test -Pstart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void start() throws Exception {
        // The server starts before the activity is built, so the screen's first requests have
        // something to answer them.
        StudyBackend.startShared();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // The first match is taken; an empty result throws IndexOutOfBoundsException and fails the
        // run.
        String name = found.get(0).activityInfo.name;
        System.out.println("LAUNCHER activity: " + name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        // The launcher intent is passed along, so getIntent in the activity returns it. visible()
        // attaches the window, so the decor view is laid out and has a size.
        Activity activity = Robolectric.buildActivity(cls, main).setup().visible().get();

        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // Math.max keeps the bitmap at least 1×1, because createBitmap rejects a zero width or
        // height.
        Bitmap bmp = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The relative path resolves against the working directory, so the target folder must
        // already exist there.
        File out = new File("target/screenshot.png").getAbsoluteFile();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("SCREENSHOT " + out);
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree; TextViews with
        // empty text print nothing.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("TEXT: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
