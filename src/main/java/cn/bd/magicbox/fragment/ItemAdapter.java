/*
 * Grid adapter that reads its rows straight from the owning ItemFragment's items list and checks
 * its type field. Rows are reused through an ItemViewHolder kept in the view's tag. Type uq gets
 * the item_sub layout and no image; every other type gets the item layout with its image URL.
 */
package cn.bd.magicbox.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.bd.magicbox.R;
import cn.bd.magicbox.model.MagicItem;

final class ItemAdapter extends BaseAdapter {

    final ItemFragment fragment;

    ItemAdapter(ItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getCount() {
        return this.fragment.items.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.fragment.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup parent) {
        ItemViewHolder holder;

        // A recycled view already carries the holder that an earlier getView call stored with
        // setTag.
        if (view != null) {
            holder = (ItemViewHolder) view.getTag();
        } else {
            if (this.fragment.type == R.id.uq) {
                view = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.item_sub, null);
            } else {
                view = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.item, null);
            }

            holder = new ItemViewHolder(this);
            holder.image = view.findViewById(R.id.image);
            holder.title = view.findViewById(R.id.title);
        }

        MagicItem item = (MagicItem) this.getItem(i);
        if (this.fragment.type != R.id.uq) {
            holder.image.setImageUrl(item.getImageUrl());
        }
        holder.title.setText(item.getTitle());
        // A new listener is made on every bind, so a reused row opens the item now shown at this
        // position and not the item from its earlier use.
        view.setOnClickListener(new ItemClickListener(this, item));
        view.setTag(holder);
        return view;
    }
}
