package cn.bd.magicbox.view.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.bd.magicbox.load.ImageFileWriter;
import cn.bd.magicbox.load.ImageRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An image from a URL, read from its cache file when that exists, else downloaded once into it,
 * off the main thread. The layout's image shows until then, and stays when the download fails.
 */
public class SmartImageView extends ImageView {
    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Drawable placeholder;
    private String url;

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        placeholder = getDrawable();
    }

    public void setImageUrl(final String url) {
        this.url = url;
        final Context context = getContext();
        setImageDrawable(placeholder);
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                File cacheFile = ImageFileWriter.getCacheFile(context, new ImageRequest(url));
                // Files are read and written on this one thread only, so none is read half written.
                String path = cacheFile.exists() ? cacheFile.getPath()
                    : ImageFileWriter.saveBitmap(context, download(url), cacheFile);
                if (path == null) {
                    cacheFile.delete();
                    return;
                }
                final Bitmap bitmap = BitmapFactory.decodeFile(path);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // A recycled row may hold another item by now.
                        if (url.equals(SmartImageView.this.url)) {
                            setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static byte[] download(String url) {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
