/*
 * Click listener tied to one MagicItem; passes that item's URL and title to WebViewActivity.start
 * with the activity of the adapter's fragment.
 */
package cn.bd.magicbox.fragment;

import android.view.View;

import cn.bd.magicbox.common.WebViewActivity;
import cn.bd.magicbox.model.MagicItem;

final class ItemClickListener implements View.OnClickListener {
    final ItemAdapter adapter;
    private MagicItem item;

    public ItemClickListener(ItemAdapter adapter, MagicItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        WebViewActivity.start(this.adapter.fragment.getActivity(), this.item.getUrl(), this.item.getTitle());
    }
}
