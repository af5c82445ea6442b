/*
 * Home screen fragment that inflates fragment_index and routes taps on its eight buttons. The bq
 * button passes ItemCatalog.logo.url and the logo title string to WebViewActivity.start. Each of
 * the other seven buttons swaps an ItemFragment into home_content and passes the tapped view's id
 * as the "type" argument, which ItemFragment uses to pick its list.
 */
package cn.bd.magicbox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bd.magicbox.R;
import cn.bd.magicbox.abs.AbsFragment;
import cn.bd.magicbox.common.WebViewActivity;
import cn.bd.magicbox.data.ItemCatalog;

public class IndexFragment extends AbsFragment {

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container)
    {
        return inflater.inflate(R.layout.fragment_index, container, false);
    }

    @Override
    protected final void onViewCreated(View view)
    {
        int[] buttonIds = {
            R.id.bq,
            R.id.uq,
            R.id.yz,
            R.id.fx,
            R.id.bt,
            R.id.ffx,
            R.id.sj,
            R.id.bhd
        };

        for (int i=0; i < buttonIds.length; ++i)
        {
            View btn = view.findViewById(buttonIds[i]);
            // An id missing from the inflated layout gives null and is skipped, so the layout may
            // leave out any of these buttons.
            if (btn != null) btn.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.bq:
                WebViewActivity.start(
                    getActivity(),
                    ItemCatalog.logo.url,
                    getString(R.string.logo_title));
                break;

            case R.id.uq:
            case R.id.yz:
            case R.id.fx:
            case R.id.bt:
            case R.id.ffx:
            case R.id.sj:
            case R.id.bhd:
            {
                Bundle data = new Bundle();
                // The view id itself is the type key; ItemFragment switches on the same R.id
                // values, so both lists of ids must stay in step.
                data.putInt("type", v.getId());

                ItemFragment fragment = new ItemFragment();
                fragment.setArguments(data);

                // The transaction goes on the back stack under the id string, so popping the stack
                // returns to this screen.
                getFragmentManager().beginTransaction()
                    .replace(R.id.home_content, fragment)
                    .addToBackStack(String.valueOf(v.getId()))
                    .commit();
                break;
            }
        }
    }

}
