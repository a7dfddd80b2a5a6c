package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the Luban image compressor fork this code uses (putGear, id, onSuccess(File, int)).
 * launch() compresses on the calling thread: the image is decoded scaled down by powers of two
 * until its longer side is at most 1280 px (gear 3) or 1920 px (other gears) and written as JPEG
 * (quality 60 for gear 3, else 80) to a new file in the app's cache directory.
 */
public class Luban {
    private final Context context;
    private File file;
    private int gear = 3;
    private int id;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban get(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    public Luban id(int id) {
        this.id = id;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        listener.onStart();
        File out;
        try {
            out = compress();
        } catch (IOException e) {
            listener.onError(e);
            return;
        }
        listener.onSuccess(out, id);
    }

    private File compress() throws IOException {
        int maxSide = gear == 3 ? 1280 : 1920;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode image " + file);
        }
        File dir = new File(context.getCacheDir(), "luban");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = File.createTempFile("luban", ".jpg", dir);
        OutputStream stream = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, gear == 3 ? 60 : 80, stream);
        } finally {
            stream.close();
            bitmap.recycle();
        }
        return out;
    }
}
