/*
 * Helpers for writing image data to storage. getCacheFile names a file in the cache directory
 * after the request key's hashCode, with a .dat suffix. saveBitmap decodes raw bytes and
 * re-encodes them as PNG into the given file or into a new temp file, and returns the absolute
 * path, or null on failure.
 */
package cn.bd.magicbox.load;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.bd.magicbox.LoadingActivity;
import cn.bd.magicbox.util.StorageDirs;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageFileWriter {
  public static File getCacheFile(final Context context, final ImageRequest request) {
    final File cacheDir = StorageDirs.getCacheDir(context);
    // Keys with equal hash codes map to the same file name.
    return new File(cacheDir.getAbsolutePath() + File.separator + request.key.hashCode() + ".dat");
  }

  public static String saveBitmap(final Context context, final byte[] data, final File output) {
    String path = null;
    if (data == null || context == null) {
      return path;
    }

    BufferedOutputStream os = null;
    try {
      // The shared LoadingActivity.saving flag stays true while the write runs. The inner finally
      // resets it whatever the outcome.
      LoadingActivity.saving = true;

      File bitmapFile = output != null ? output :
        File.createTempFile("image", ".png", StorageDirs.getImageDir(context));

      os = new BufferedOutputStream(new FileOutputStream(bitmapFile), 2048);

      // Bytes that don't decode make decodeByteArray return null. The NullPointerException that
      // follows is caught, so path stays null.
      BitmapFactory
        .decodeByteArray(data, 0, data.length)
        .compress(Bitmap.CompressFormat.PNG, 100, os);

      os.flush();
      os.close();

      path = bitmapFile.getAbsolutePath();

    } catch (FileNotFoundException ep) {
    } catch (IOException eio) {
    } catch (NullPointerException ene) {
    } finally {
      try {
        if (os != null) {
          os.flush();
          os.close();
        }
      } catch (IOException eio) {}
      finally {
        LoadingActivity.saving = false;
      }
    }

    return path;
  }
}
