package cn.bd.magicbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.bd.magicbox.common.ResultHandler;
import cn.bd.magicbox.common.WebViewActivity;
import cn.bd.magicbox.data.ItemCatalog;
import cn.bd.magicbox.view.WebExtendView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * The logo URL the catalog builds with the test build's content host.
     */
    private static final String URL = "http://localhost:8000/logo.html";

    /** Opens the logo page as the home screen does. */
    private static ActivityController<WebViewActivity> open() {
        Activity home = Robolectric.setupActivity(LoadingActivity.class);
        home.findViewById(R.id.bq).performClick();
        // The activity is built from the very intent the home screen started, so its extras come
        // from WebViewActivity.start.
        return Robolectric.buildActivity(WebViewActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    private static WebView webView(Activity activity) {
        // The web view is expected as the first child of the content container it was added to.
        return (WebView) ((ViewGroup) activity.findViewById(R.id.content)).getChildAt(0);
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).isShown();
    }

    @Test
    public void pageLoadsWithItsCookieAndRetriesAfterAnError() {
        ActivityController<WebViewActivity> controller = open();
        Activity activity = controller.get();
        WebView view = webView(activity);
        assertEquals("Logo", activity.getTitle().toString());
        assertTrue(CookieManager.getInstance().getCookie(URL).contains("srctype=android"));
        // The view loads the page with the app parameter added after "?", and the same parameter
        // is set as a cookie for the URL.
        assertEquals(URL + "?srctype=android", shadowOf(view).getLastLoadedUrl());
        assertTrue(shown(activity, R.id.loading));

        // A link opens inside the view, with the parameter joined to its query.
        WebViewClient client = shadowOf(view).getWebViewClient();
        // Returning true means the link is handled inside the view; its existing query gets the
        // parameter after "&".
        assertTrue(client.shouldOverrideUrlLoading(view, URL + "?a=1"));
        assertEquals(URL + "?a=1&srctype=android", shadowOf(view).getLastLoadedUrl());

        client.onReceivedError(view, WebViewClient.ERROR_CONNECT, "refused", URL);
        // A finish event that follows an error leaves the error panel up rather than showing the
        // content.
        client.onPageFinished(view, URL);
        assertTrue(shown(activity, R.id.error));
        assertEquals(activity.getString(R.string.load_error), ((TextView) activity.findViewById(R.id.text)).getText().toString());

        activity.findViewById(R.id.error).performClick();
        // Clicking the error panel loads the original URL again and goes back to the loading
        // panel; the next finish shows the content.
        assertEquals(URL + "?srctype=android", shadowOf(view).getLastLoadedUrl());
        assertTrue(shown(activity, R.id.loading));
        client.onPageFinished(view, URL);
        assertTrue(shown(activity, R.id.content));

        activity.findViewById(R.id.cancel).performClick();
        // Cancel finishes the activity; after the lifecycle reaches destroy the view is detached
        // from its parent.
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertNull(view.getParent());
    }

    @Test
    public void cacheModeFollowsTheNetwork() {
        Activity activity = open().get();
        assertEquals(WebSettings.LOAD_DEFAULT, webView(activity).getSettings().getCacheMode());
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // A new view is built after the network is removed, since the cache mode is checked here
        // on a freshly constructed view; with no active network it reads from cache before the
        // network.
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, new WebExtendView(activity).getSettings().getCacheMode());
    }

    @Test
    public void downloadLinkGoesToTheSystem() {
        Activity activity = open().get();
        // Calls the view's download listener directly, as the page would, and expects a VIEW
        // intent for the same URL.
        shadowOf(webView(activity)).getDownloadListener()
            .onDownloadStart("http://localhost:8000/a.zip", "agent", "", "application/zip", 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://localhost:8000/a.zip", intent.getDataString());
    }

    /** MediaStore's images, each stored in the one file that the test names. */
    public static class Media extends ContentProvider {
        /**
         * Set by the test before the provider is registered, and returned for every query.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Every query returns one row whose _data column holds the file path, whatever URI or
            // columns were asked for.
            MatrixCursor cursor = new MatrixCursor(new String[] { "_data" });
            cursor.addRow(new Object[] { path });
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void fileInputGetsTheChosenFileOrNull() throws Exception {
        File image = File.createTempFile("image", ".png");
        Media.path = image.getPath();
        Robolectric.setupContentProvider(Media.class, "media");
        Activity activity = open().get();
        WebChromeClient chrome = shadowOf(webView(activity)).getWebChromeClient();
        final Uri[][] received = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> received[0] = value;
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[] { "image/*" }; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT); }
        };

        assertTrue(chrome.onShowFileChooser(webView(activity), callback, params));
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // The chooser uses a request code other than 1024, so it is not routed to a result
        // handler.
        assertNotEquals(1024, chooser.requestCode);
        Intent result = new Intent().setData(Uri.parse("content://media/external/images/media/7"));
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, result);
        // The content URI is resolved through the provider's _data column to a file URI of the
        // temp image.
        assertArrayEquals(new Uri[] { Uri.fromFile(image) }, received[0]);

        chrome.onShowFileChooser(webView(activity), callback, params);
        chooser = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        // A cancelled chooser still calls the callback, with null, so the page's input is
        // released.
        assertNull(received[0]);

        // Request code 1024 goes to the result handler that the view was given.
        final Intent[] handled = new Intent[1];
        ((WebExtendView) webView(activity)).setResultHandler(new ResultHandler() {
            @Override public boolean isFinished() { return handled[0] != null; }
            @Override public void onResult(int resultCode, Intent data) { handled[0] = data; }
        });
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK), 1024);
        // The result of a request made with code 1024 goes to the handler set on the view, which
        // stores the data it was given.
        shadowOf(activity).receiveResult(new Intent(Intent.ACTION_PICK), Activity.RESULT_OK, result);
        assertEquals(result, handled[0]);
    }
}
