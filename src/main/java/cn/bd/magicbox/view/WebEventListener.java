/*
 * Callbacks for a page load that ends either in an error, with its URL, or in success.
 */
package cn.bd.magicbox.view;

public interface WebEventListener
{
    void onPageError(String url);

    void onPageFinished();
}
