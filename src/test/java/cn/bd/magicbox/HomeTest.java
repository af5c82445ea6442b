/*
 * Robolectric tests of the launcher's home screen and category grids. They check that the eight
 * home buttons show with text and are added once, that the logo button starts WebViewActivity with
 * the logo page, that a category button swaps in a grid whose rows match the catalog and back
 * restores home, and that a row click starts that item's page. openCategory is shared with
 * ImageTest.
 */
package cn.bd.magicbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import cn.bd.magicbox.common.WebViewActivity;
import cn.bd.magicbox.data.ItemCatalog;
import cn.bd.magicbox.view.BorderTextView;
import cn.bd.magicbox.view.imageview.SmartImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The click's fragment change is posted, so the main looper is idled before the grid is looked
     * up; if none was added the result is null.
     */
    static GridView openCategory(Activity activity, int button) {
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (GridView) activity.findViewById(R.id.list);
    }

    @Test
    public void startShowsTheHomeButtonsOnce() {
        ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class).setup();
        int[] ids = { R.id.bq, R.id.uq, R.id.yz, R.id.fx, R.id.bt, R.id.ffx, R.id.sj, R.id.bhd };
        for (int id : ids) {
            Button button = (Button) controller.get().findViewById(id);
            assertTrue(button.isShown());
            assertTrue(button.getText().length() > 0);
        }
        // After recreation one child proves the saved-state check kept a second IndexFragment from
        // being added.
        controller.recreate();
        ViewGroup content = (ViewGroup) controller.get().findViewById(R.id.home_content);
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void logoOpensItsPage() {
        Activity activity = Robolectric.setupActivity(LoadingActivity.class);
        activity.findViewById(R.id.bq).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://localhost:8000/logo.html", intent.getStringExtra("url"));
        assertEquals("Logo", intent.getStringExtra("title"));
    }

    @Test
    public void categoryShowsItsGridAndBackReturnsHome() {
        Activity activity = Robolectric.setupActivity(LoadingActivity.class);
        GridView grid = openCategory(activity, R.id.fx);
        // Category layouts differ: fx has four columns and rows with a SmartImageView and a
        // BorderTextView title, while uq further down has two columns and rows with no image view.
        assertEquals(4, grid.getNumColumns());
        assertEquals(ItemCatalog.fxItems.size(), grid.getAdapter().getCount());
        // Position 1 rather than 0 checks that each row is bound to its own item, not just the
        // first.
        View row = grid.getAdapter().getView(1, null, grid);
        assertTrue(row.findViewById(R.id.image) instanceof SmartImageView);
        BorderTextView title = (BorderTextView) row.findViewById(R.id.title);
        assertEquals(ItemCatalog.fxItems.get(1).getTitle(), title.getText().toString());

        activity.findViewById(R.id.back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The grid is gone once back is handled, and the home buttons are visible again.
        assertNull(activity.findViewById(R.id.list));
        assertTrue(activity.findViewById(R.id.fx).isShown());

        grid = openCategory(activity, R.id.uq);
        assertEquals(2, grid.getNumColumns());
        row = grid.getAdapter().getView(0, null, grid);
        assertNull(row.findViewById(R.id.image));
        assertEquals(ItemCatalog.uqItems.get(0).getTitle(), ((TextView) row.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void itemOpensItsPage() {
        Activity activity = Robolectric.setupActivity(LoadingActivity.class);
        GridView grid = openCategory(activity, R.id.sj);
        // A new row view is clicked directly, so the item's click goes through the row and not the
        // grid.
        grid.getAdapter().getView(1, null, grid).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ItemCatalog.sjItems.get(1).getUrl(), intent.getStringExtra("url"));
        assertEquals(ItemCatalog.sjItems.get(1).getTitle(), intent.getStringExtra("title"));
    }
}
