/*
 * Shows the page named by the start intent in a WebExtendView placed inside a LoadingView, with
 * the loading panel up until the page reports back. The activity listens to both views: a finished
 * page shows the content, an error shows the load_error text, and reload or an error click runs
 * load() again while cancel closes the activity. Activity results are passed to the web view, and
 * the view is torn down before the activity is destroyed.
 */
package cn.bd.magicbox.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.bd.magicbox.R;
import cn.bd.magicbox.view.LoadingListener;
import cn.bd.magicbox.view.LoadingView;
import cn.bd.magicbox.view.WebEventListener;
import cn.bd.magicbox.view.WebExtendView;

/**
 * Shows one web page under its title, with the loading and error panels of LoadingView.
 */
public class WebViewActivity extends Activity implements WebEventListener, LoadingListener {
    private LoadingView loadingView;
    private WebExtendView webView;
    private String url;

    /**
     * Puts the page and its title in the "url" and "title" extras that onCreate reads; the tests
     * start the activity from exactly this intent.
     */
    public static void start(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        setTitle(getIntent().getStringExtra("title"));
        url = getIntent().getStringExtra("url");

        loadingView = findViewById(R.id.loading_view);
        webView = new WebExtendView(this);
        loadingView.addContent(webView);
        // Both listeners are set before load(), so the first load's finish or error has a
        // receiver.
        webView.setupClients(this);
        webView.setListener(this);
        loadingView.setListener(this);
        load();
    }

    private void load() {
        loadingView.showLoading();
        webView.loadUrl(url);
    }

    @Override
    public void onPageFinished() {
        loadingView.showContent();
    }

    /**
     * The failing URL is not used: every error shows the same text, and a click on the error panel
     * reloads the URL kept from the intent.
     */
    @Override
    public void onPageError(String url) {
        loadingView.showError(getString(R.string.load_error));
    }

    @Override
    public void onReload() {
        load();
    }

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    public void onErrorClick() {
        load();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the view, which picks by request code what it handles.
        webView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        webView.destroyView();
        super.onDestroy();
    }
}
