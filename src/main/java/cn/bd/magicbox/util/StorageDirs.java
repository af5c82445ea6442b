package cn.bd.magicbox.util;

import android.content.Context;

import java.io.File;

/**
 * The app's folders for images. Each is created when asked for.
 */
public final class StorageDirs {

    public static File getCacheDir(Context context) {
        return dir(new File(context.getCacheDir(), "images"));
    }

    public static File getImageDir(Context context) {
        return dir(new File(context.getFilesDir(), "images"));
    }

    private static File dir(File dir) {
        dir.mkdirs();
        return dir;
    }
}
