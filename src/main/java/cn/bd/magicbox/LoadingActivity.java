package cn.bd.magicbox;

import android.app.Activity;
import android.os.Bundle;

import cn.bd.magicbox.fragment.IndexFragment;

/**
 * The launcher. Holds the home screen, and the category grids that replace it.
 */
public class LoadingActivity extends Activity {
    /**
     * True while ImageFileWriter writes an image.
     */
    public static boolean saving;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        // On re-creation the fragment manager restores the fragments itself.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                .add(R.id.home_content, new IndexFragment())
                .commit();
        }
    }
}
