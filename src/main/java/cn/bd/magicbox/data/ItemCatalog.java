package cn.bd.magicbox.data;

import cn.bd.magicbox.AppContext;
import cn.bd.magicbox.R;
import cn.bd.magicbox.model.MagicItem;

import java.util.ArrayList;

/**
 * The catalog: the logo page and each category's items, on the content host that the
 * content_host string names.
 */
public final class ItemCatalog {
    private static final String HOST = AppContext.getInstance().getString(R.string.content_host);

    public static final MagicItem logo = new MagicItem("Logo", HOST + "logo.html", null);

    public static final ArrayList<MagicItem> uqItems = category("uq");
    public static final ArrayList<MagicItem> yzItems = category("yz");
    public static final ArrayList<MagicItem> fxItems = category("fx");
    public static final ArrayList<MagicItem> btItems = category("bt");
    public static final ArrayList<MagicItem> ffxItems = category("ffx");
    public static final ArrayList<MagicItem> sjItems = category("sj");
    public static final ArrayList<MagicItem> bhdItems = category("bhd");

    /**
     * Items n of a category lie at category/n.html, with the image category/n.png.
     */
    private static ArrayList<MagicItem> category(String name) {
        ArrayList<MagicItem> items = new ArrayList<MagicItem>();
        for (int n = 1; n <= 2; ++n) {
            String path = HOST + name + "/" + n;
            items.add(new MagicItem(name.toUpperCase() + " " + n, path + ".html", path + ".png"));
        }
        return items;
    }
}
