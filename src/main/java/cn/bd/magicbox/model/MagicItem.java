package cn.bd.magicbox.model;

/**
 * One catalog entry: a page and the image that stands for it.
 */
public class MagicItem {
    public final String title;
    public final String url;
    public final String imageUrl;

    public MagicItem(String title, String url, String imageUrl) {
        this.title = title;
        this.url = url;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
