/*
 * Serves images from a local HTTP server and checks how grid images load. The server answers
 * good.png with a stub PNG, missing.png with a 404 and any other path with plain text, counting
 * requests per path. The bt category is pointed at three items there, then restored after the
 * test. The good image must be shown and fetched once, while the text and 404 images keep the
 * layout's placeholder and leave no cache file.
 */
package cn.bd.magicbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import cn.bd.magicbox.data.ItemCatalog;
import cn.bd.magicbox.load.ImageFileWriter;
import cn.bd.magicbox.load.ImageRequest;
import cn.bd.magicbox.model.MagicItem;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageTest {
    /**
     * The server's handler thread writes the counts while the test thread reads them.
     */
    private final Map<String, Integer> requests = new ConcurrentHashMap<>();
    /**
     * The catalog list is static and shared by every test, so a copy is taken here for tearDown to
     * put back.
     */
    private final ArrayList<MagicItem> saved = new ArrayList<>(ItemCatalog.btItems);
    private HttpServer server;

    @After
    public void tearDown() {
        server.stop(0);
        ItemCatalog.btItems.clear();
        ItemCatalog.btItems.addAll(saved);
    }

    /**
     * Each call builds a new row with no recycled view, so each call starts its own image load.
     */
    private static ImageView image(GridView grid, int position) {
        return (ImageView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.image);
    }

    @Test
    public void imageIsDownloadedOnceThenReadFromItsCacheFile() throws Exception {
        final byte[] png = Files.readAllBytes(new File("stubs/content/bt/1.png").toPath());
        // Port 0 lets the system pick a free port, read back below to build the URLs.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.merge(path, 1, Integer::sum);
            byte[] body = path.equals("/good.png") ? png : "no image".getBytes();
            // text.png gets a success status with a body that is not an image, unlike
            // missing.png's 404, so both failure paths are covered.
            exchange.sendResponseHeaders(path.equals("/missing.png") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String host = "http://localhost:" + server.getAddress().getPort() + "/";
        ItemCatalog.btItems.clear();
        for (String name : new String[] { "good", "text", "missing" }) {
            ItemCatalog.btItems.add(new MagicItem(name, host + name + ".html", host + name + ".png"));
        }

        Activity activity = Robolectric.setupActivity(LoadingActivity.class);
        GridView grid = HomeTest.openCategory(activity, R.id.bt);
        ImageView good = image(grid, 0);
        ImageView text = image(grid, 1);
        ImageView missing = image(grid, 2);
        // Loads run one at a time in order, so this one shows after all the others have ended.
        ImageView cached = image(grid, 0);
        // Polls for at most 100 rounds of 50 ms, about five seconds, idling the main looper so
        // posted bitmaps are set.
        for (int i = 0; i < 100 && !(cached.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Color.rgb(0x6D, 0x4C, 0x41), ((BitmapDrawable) good.getDrawable()).getBitmap().getPixel(0, 0));
        // The second row for good.png made no request of its own, so it was read from the cache
        // file.
        assertEquals(1, (int) requests.get("/good.png"));
        // The placeholder from the row layout is a ColorDrawable, so this shows no bitmap replaced
        // it.
        assertTrue(text.getDrawable() instanceof ColorDrawable);
        assertTrue(missing.getDrawable() instanceof ColorDrawable);
        assertFalse(ImageFileWriter.getCacheFile(activity, new ImageRequest(host + "text.png")).exists());
        assertFalse(ImageFileWriter.getCacheFile(activity, new ImageRequest(host + "missing.png")).exists());
    }
}
