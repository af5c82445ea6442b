package cn.bd.magicbox.load;

/**
 * An image to load. Its key names the image's cache file.
 */
public final class ImageRequest {
    public final String key;

    public ImageRequest(String url) {
        this.key = url;
    }
}
