/*
 * Fragment that shows one category of catalog items in a grid. IndexFragment passes a view id as
 * the "type" argument. onViewCreated maps that id to one of the shared ItemCatalog lists, wires
 * the back button to pop the back stack, sets two columns for uq and four for the rest, and then
 * attaches an ItemAdapter.
 */
package cn.bd.magicbox.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.bd.magicbox.R;
import cn.bd.magicbox.abs.AbsFragment;
import cn.bd.magicbox.data.ItemCatalog;

import java.util.ArrayList;

public class ItemFragment extends AbsFragment {
    /**
     * ItemAdapter reads this for count, rows and binding. It holds the catalog list itself rather
     * than a copy.
     */
    ArrayList items;

    private GridView gridView;
    private View backButton;

    /**
     * The R.id value taken from the arguments; ItemAdapter compares it with uq to choose the row
     * layout.
     */
    int type;

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container)
    {
        return inflater.inflate(R.layout.fragment_items, container, false);
    }

    @Override
    protected final void onViewCreated(View view)
    {
        // Arguments must be set before the view is created, as IndexFragment does.
        type = getArguments().getInt("type");
        switch (type)
        {
            case R.id.uq:
                this.items = ItemCatalog.uqItems;
                break;
            case R.id.yz:
                this.items = ItemCatalog.yzItems;
                break;
            case R.id.fx:
                this.items = ItemCatalog.fxItems;
                break;
            case R.id.bt:
                this.items = ItemCatalog.btItems;
                break;
            case R.id.ffx:
                this.items = ItemCatalog.ffxItems;
                break;
            case R.id.sj:
                this.items = ItemCatalog.sjItems;
                break;
            case R.id.bhd:
                this.items = ItemCatalog.bhdItems;
                break;
            default:
                // An unknown type gets an empty list, so the grid shows no rows.
                this.items = new ArrayList();
                break;
        }

        this.backButton = view.findViewById(R.id.back);
        this.backButton.setOnClickListener(new PopBackClickListener(this));

        this.gridView = view.findViewById(R.id.list);
        if (type == R.id.uq)
        {
            this.gridView.setNumColumns(2);
        }else {
            this.gridView.setNumColumns(4);
        }
        this.gridView.setAdapter(new ItemAdapter(this));
    }
}
