package cn.bd.magicbox.view;

/**
 * Page outcome callbacks from ExtendWebViewClient. One of them fires for each finished page.
 */
public interface WebEventListener
{
    /**
     * The argument is the finished page's URL, not an error message.
     */
    void onPageError(String error);

    void onPageFinished();
}
