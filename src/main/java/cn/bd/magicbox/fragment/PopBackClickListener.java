/*
 * Back-button listener that pops the fragment manager's back stack, leaving ItemFragment for the
 * screen it replaced.
 */
package cn.bd.magicbox.fragment;

import android.view.View;

final class PopBackClickListener implements View.OnClickListener {
    final ItemFragment fragment;

    PopBackClickListener(ItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.getFragmentManager().popBackStack();
    }
}
