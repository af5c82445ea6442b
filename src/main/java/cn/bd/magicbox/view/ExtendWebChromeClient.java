package cn.bd.magicbox.view;

import android.app.Activity;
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
        if (this.owner.listener != null)
        {
            WebEventListener listener = this.owner.listener;
        }
		// Runs on every progress update, so focus is requested repeatedly during one load.
		this.owner.requestFocus();
	}

}
