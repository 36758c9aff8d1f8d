package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Luban, the picture compressor (top.zibin:Luban, not served): each picture larger than
 * ignoreBy KB is scaled to at most 1280 px and saved as a JPEG (quality 60) in the target directory;
 * smaller ones are passed on as they are. Works off the main thread and reports on it.
 */
public final class Luban {

    private final List<String> paths = new ArrayList<>();
    private int ignoreBy = 100;
    private String targetDir;
    private OnCompressListener listener;

    private Luban() {
    }

    public static Luban with(Context context) {
        return new Luban();
    }

    public Luban load(List<String> paths) {
        this.paths.addAll(paths);
        return this;
    }

    public Luban ignoreBy(int sizeKb) {
        this.ignoreBy = sizeKb;
        return this;
    }

    public Luban setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            for (final String path : paths) {
                main.post(listener::onStart);
                try {
                    final File out = compress(new File(path));
                    main.post(() -> listener.onSuccess(out));
                } catch (final IOException e) {
                    main.post(() -> listener.onError(e));
                }
            }
        }).start();
    }

    private File compress(File in) throws IOException {
        if (in.length() <= ignoreBy * 1024L) {
            return in;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(in.getPath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(in.getPath(), options);
        if (bitmap == null) {
            throw new IOException("不是图片: " + in);
        }
        File dir = new File(targetDir != null ? targetDir : in.getParent());
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + "_" + in.getName().replaceAll("\\.\\w+$", "") + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
        }
        return out;
    }
}
