package cn.bd.magicbox.view;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Keeps focus on the web view while pages load. Progress values are not forwarded.
 */
public final class ExtendWebChromeClient extends WebChromeClient {
    final WebExtendView owner;
    private Activity activity;

	public ExtendWebChromeClient(WebExtendView owner, Activity activity) {
        this.owner = owner;
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress)
	{
		// Runs on every progress update, so focus is requested repeatedly during one load.
		this.owner.requestFocus();
	}

	/**
	 * The result comes back through the activity's onActivityResult to WebExtendView, which hands
	 * it to the page's callback. Request code 1024 belongs to the result handler, so 1 is used.
	 */
	@Override
	public final boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params)
	{
		this.owner.filePathCallback = callback;
		this.activity.startActivityForResult(params.createIntent(), 1);
		return true;
	}

}
