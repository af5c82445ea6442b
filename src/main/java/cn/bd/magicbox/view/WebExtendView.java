/*
 * WebView subclass that configures its settings when built, sets a cookie before each load and
 * passes activity results back into the page. setupClients attaches the view client, chrome client
 * and download listener, each holding this view as owner. The clients write filePathCallback and
 * loadFailed and read listener. The host activity must forward onActivityResult: request code 1024
 * goes to the ResultHandler, and any other code completes a pending file chooser.
 */
package cn.bd.magicbox.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore.Images.Media;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.bd.magicbox.AppContext;
import cn.bd.magicbox.common.ResultHandler;
import cn.bd.magicbox.common.WebSettingsConfigurator;
import cn.bd.magicbox.util.Logger;

import java.io.File;

import junit.framework.Assert;

public class WebExtendView extends WebView {
    /**
     * The tag is WebView's simple name, so log entries read "WebView" rather than this subclass's
     * name.
     */
    static final String TAG = WebView.class.getSimpleName();

    private ResultHandler resultHandler;
    /**
     * ExtendWebChromeClient sets this when the page opens a file chooser; onActivityResult
     * completes it and clears it.
     */
    ValueCallback<Uri[]> filePathCallback;

    WebEventListener listener;
    /**
     * ExtendWebViewClient sets this on a load error; each loadUrl clears it. onPageFinished reads
     * it to pick the error or the finished callback.
     */
    boolean loadFailed = false;

    private String urlParams = "srctype=android";

    public WebExtendView(Context context) {
        this(context, null);
    }

    public WebExtendView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final WebSettings settings = getSettings();

        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);
        this.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        // The shared configurator runs first. The explicit settings below then override whatever
        // it set for the same options.
        WebSettingsConfigurator.getInstance().apply(settings);

        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        // 8 * 1024 * 1024 gives an 8 MiB app cache limit, stored under the app's private "cache"
        // directory.
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        settings.setAppCachePath(AppContext.getInstance().getDir("cache", Context.MODE_PRIVATE).getPath());
        settings.setPluginState(WebSettings.PluginState.ON);

        Context viewContext = getContext();
        Assert.assertNotNull(viewContext);

        ConnectivityManager cm = (ConnectivityManager) viewContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        // Network state is read once, when the view is built. Online, the default cache policy
        // applies. Offline, cached pages are preferred, and the network is used only on a cache
        // miss. A null NetworkInfo counts as offline.
        boolean available = false;
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            available = true;
        }

        // check available net work
        if (available) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }

    /**
     * Completes a pending result handler with RESULT_CANCELED and null data, then detaches and
     * destroys the view. The view must still have a parent, since getParent() is cast unchecked.
     */
    public final void destroyView() {
        if (resultHandler != null && !resultHandler.isFinished()) {
            resultHandler.onResult(Activity.RESULT_CANCELED, null);
            resultHandler = null;
        }

        ((ViewGroup)getParent()).removeView(this);
        removeAllViews();
        clearCache(true);
        freeMemory();
        destroy();
    }

    /**
     * ExtendWebChromeClient starts the chooser with request code 1, so its result takes the else
     * branch. Code 1024 belongs to the ResultHandler. A result with any other code and no pending
     * chooser is dropped.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1024) {
            if (resultHandler != null) {
                resultHandler.onResult(resultCode, data);
            }
        }else if (filePathCallback != null){
            Uri onImageUri = null;
            // A cancelled result, or one with no data, leaves the URI null, and null is what the
            // callback receives.
            if (data != null && resultCode == Activity.RESULT_OK) {
                onImageUri = data.getData();
            }

            // From KitKat on, a document URI is turned into a file URI when the media store has an
            // existing path for it. For example, the document id "image:42" splits to "42", which
            // is looked up as _ID among external images. Any exception is logged and leaves the
            // URI unchanged.
            if (onImageUri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    if (DocumentsContract.isDocumentUri(getContext(), onImageUri)) {
                        String docId = DocumentsContract.getDocumentId(onImageUri).split(":")[1];
                        String[] filePathColumn = { Media.DATA };
                        String sel = Media._ID + "=?";
                        try (Cursor cursor = getContext().getContentResolver().query(Media.EXTERNAL_CONTENT_URI, filePathColumn, sel, new String[]{docId}, null)) {
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            if (cursor.moveToFirst()) {
                                String path = cursor.getString(columnIndex);
                                File file = new File(path);
                                if (file.exists()) {
                                    onImageUri = Uri.fromFile(new File(path));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.log(TAG, "Exception:" + e.getMessage());
                }
            }

            // A media-store content URI that was not converted above gets the same path lookup. A
            // file URI produced by the step above does not match the prefix and skips it.
            if (onImageUri != null && onImageUri.toString().startsWith(Media.EXTERNAL_CONTENT_URI.toString())) {
                try {
                    String[] filePathColumn = { Media.DATA};
                    try (Cursor cursor = Media.query(getContext().getContentResolver(), onImageUri, filePathColumn)) {
                        if (cursor.moveToFirst()) {
                            String path = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                            File file = new File(path);
                            if (file.exists()) {
                                onImageUri = Uri.fromFile(new File(path));
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.log(TAG, "Exception:" + e.getMessage());
                }
            }

            // The chooser's callback takes an array of the chosen URIs.
            filePathCallback.onReceiveValue(onImageUri == null ? null : new Uri[] { onImageUri });
            // Cleared after use, so the callback is completed at most once and a later result with
            // no chooser pending is ignored.
            filePathCallback = null;
        }
    }

	/**
	 * Each client gets this view as owner, so they all share filePathCallback, loadFailed and
	 * listener. The activity starts the chooser and is also handed to WebDownloadListener.
	 */
	public final void setupClients(Activity activity)
	{
		this.setWebViewClient(new ExtendWebViewClient(this));
		this.setDownloadListener(new WebDownloadListener(this, activity));
		this.setWebChromeClient(new ExtendWebChromeClient(this, activity));
	}

    public final void setListener(WebEventListener listener)
    {
        this.listener = listener;
    }

    /**
     * onActivityResult completes the handler for request code 1024, and destroyView cancels it if
     * it is still pending.
     */
    public final void setResultHandler(ResultHandler resultHandler)
    {
        this.resultHandler = resultHandler;
    }

    @Override
    public void loadUrl(String url)
    {
        loadFailed = false;
        try {
            Logger.log(TAG, "synCookies:" + url);
            // The cookie srctype=android is set for the url as passed in. Any exception in the
            // cookie step is ignored, so the page still loads.
            CookieSyncManager.createInstance(getContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            Logger.log(TAG, "cookie:" + this.urlParams);

            cookieManager.setCookie(url, this.urlParams);
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            //fail nothing
        }
        // The URL actually loaded is the one returned by AppContext.buildUrl, which can differ
        // from the url the cookie was set for.
        super.loadUrl(AppContext.buildUrl(url));
    }
}
