/*
 * Stand-in for AdvancedLuban (me.shaohui.advancedluban): compresses the given image files into smaller JPEGs
 * in the app's cache folder (decoded with an inSampleSize, re-encoded with android.graphics) and hands the new
 * files on through an RxJava 2 Observable; the work runs on the io scheduler, the result arrives on the main thread.
 */
package me.shaohui.advancedluban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class Luban {

    /** Light compression: long side up to 1920 px, JPEG quality 85. */
    public static final int FIRST_GEAR = 1;
    /** Strong compression: long side up to 1280 px, JPEG quality 60. */
    public static final int THIRD_GEAR = 3;

    private final File outDir;
    private final List<File> files;
    private int gear = THIRD_GEAR;

    private Luban(Context context, List<File> files) {
        this.outDir = new File(context.getCacheDir(), "luban");
        this.files = new ArrayList<>(files);
    }

    public static Luban compress(Context context, List<File> files) {
        return new Luban(context, files);
    }

    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    /** One list with a compressed file for each given file, in the same order. */
    public Observable<List<File>> asListObservable() {
        return Observable.fromCallable(() -> {
            List<File> out = new ArrayList<>();
            for (File f : files) {
                out.add(compressOne(f));
            }
            return out;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private File compressOne(File src) throws IOException {
        int maxSide = gear == FIRST_GEAR ? 1920 : 1280;
        int quality = gear == FIRST_GEAR ? 85 : 60;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src.getPath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + src);
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (opts.inSampleSize * 2) >= maxSide) {
            opts.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(src.getPath(), opts);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + src);
        }
        if (!outDir.isDirectory() && !outDir.mkdirs()) {
            throw new IOException("cannot create " + outDir);
        }
        File out = new File(outDir, System.nanoTime() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        } finally {
            bitmap.recycle();
        }
        // 压缩后反而更大时，交出原图
        if (out.length() == 0 || out.length() >= src.length()) {
            out.delete();
            return src;
        }
        return out;
    }
}
