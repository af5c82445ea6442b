/*
 * Sends a page's download to the system as a VIEW intent for its URL, started from the given
 * activity, so another app handles the file; the user agent, headers, type and length are not
 * used.
 */
package cn.bd.magicbox.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a page's download links to the system.
 */
public final class WebDownloadListener implements DownloadListener {
    final WebExtendView owner;
    private Activity activity;

    public WebDownloadListener(WebExtendView owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
    {
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
