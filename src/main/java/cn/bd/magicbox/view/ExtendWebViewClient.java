/*
 * WebViewClient for WebExtendView. It records load errors in the owner's loadFailed flag and
 * reports each finished page to the owner's listener as an error or a success. It also sends every
 * link through the owner's loadUrl.
 */
package cn.bd.magicbox.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.bd.magicbox.util.Logger;

public final class ExtendWebViewClient extends WebViewClient {
    final WebExtendView owner;

	public ExtendWebViewClient(WebExtendView owner) {
        this.owner = owner;
	}

	@Override
	public final void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);

        // loadFailed is reset when the next load starts, so a retry that loads reports finished.
        if (this.owner.loadFailed)
        {
            if (this.owner.listener != null) this.owner.listener.onPageError(url);
        }else {
            if (this.owner.listener != null) this.owner.listener.onPageFinished();
        }
	}

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        super.onReceivedError(view, errorCode, description, failingUrl);
        this.owner.loadFailed = true;
    }

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		 // Returning true after calling owner.loadUrl stops the WebView from loading the link on
		 // its own. Each navigation therefore gets the cookie step and the AppContext.buildUrl
		 // rewrite.
		 view.clearFocus();
		 Logger.log(WebExtendView.TAG, "url:" + url);

		 this.owner.loadUrl(url);
		 return true;
	}
}
