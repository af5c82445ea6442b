package cn.bd.magicbox;

import android.app.Application;

/**
 * The application. Keeps its instance for code that has no context at hand.
 */
public class AppContext extends Application {
    private static AppContext instance;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Adds the app's query parameter to a URL, after "?" or "&" as the URL needs.
     */
    public static String buildUrl(String url) {
        return url + (url.contains("?") ? "&" : "?") + "srctype=android";
    }
}
