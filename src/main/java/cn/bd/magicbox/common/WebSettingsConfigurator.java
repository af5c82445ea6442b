package cn.bd.magicbox.common;

import android.webkit.WebSettings;

/**
 * The app-wide web settings that WebExtendView does not set itself.
 */
public final class WebSettingsConfigurator {
    private static final WebSettingsConfigurator INSTANCE = new WebSettingsConfigurator();

    public static WebSettingsConfigurator getInstance() {
        return INSTANCE;
    }

    public void apply(WebSettings settings) {
        settings.setDefaultTextEncodingName("UTF-8");
    }
}
