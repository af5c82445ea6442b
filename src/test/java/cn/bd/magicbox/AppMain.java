/*
 * Runs the Start test through JUnit from a plain main method. The test launches LoadingActivity
 * under Robolectric and prints its visible view tree, one line per view that has an app id or
 * text.
 */
package cn.bd.magicbox;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the manifest's launcher activity under Robolectric and prints what its screen shows.
 */
public class AppMain {

    public static void main(String[] args) {
        // The exit code is 0 when the test passed and 1 otherwise.
        System.exit(new JUnitCore().run(Start.class).wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Start {
        @Test
        public void start() {
            Activity activity = Robolectric.setupActivity(LoadingActivity.class);
            print(activity.getWindow().getDecorView(), "");
        }

        private static void print(View view, String indent) {
            // An invisible view is skipped together with all its children.
            if (view.getVisibility() != View.VISIBLE) return;
            // Only ids whose top byte is 0x7f, the app's own resource package, are named; views
            // with no id or framework ids get none.
            String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
                ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            // Views with neither id nor text print nothing and add no indent, so their children
            // appear at the same depth.
            if (!id.isEmpty() || !text.isEmpty()) {
                System.out.println(indent + view.getClass().getSimpleName() + id + text);
                indent += "  ";
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i), indent);
                }
            }
        }
    }
}
