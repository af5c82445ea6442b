package cn.bd.magicbox.view;

/**
 * Clicks on LoadingView's retry, cancel and error panels.
 */
public interface LoadingListener
{
    void onReload();

    void onCancel();

    void onErrorClick();
}
