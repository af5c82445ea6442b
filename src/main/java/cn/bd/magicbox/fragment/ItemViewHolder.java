/*
 * Holds a row's image and title views so ItemAdapter can rebind reused rows without looking them
 * up again.
 */
package cn.bd.magicbox.fragment;

import android.widget.TextView;

import cn.bd.magicbox.view.imageview.SmartImageView;

final class ItemViewHolder {

    final ItemAdapter owner;

    ItemViewHolder(ItemAdapter owner)
    {
        this.owner = owner;
    }

    SmartImageView image;
    TextView title;
}
