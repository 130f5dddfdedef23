/*
 * Walks the launcher activity's view tree depth-first and prints the text of each visible
 * TextView; button labels print too, since Button extends TextView.
 */
package manish.trainrailindia;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The app's start in its host, Robolectric: with the railway API replacement running, it opens the
 * manifest's launcher activity and prints the text of every visible view of the home screen.
 * Run: mvn -q test -Dtest=StartApp
 */
public class StartApp extends ScreenTestBase {

    @Test
    public void start() throws Exception {
        print(launch().getWindow().getDecorView());
    }

    static void print(View view) {
        // A view that is INVISIBLE or GONE is skipped along with all its children, even a child
        // that is itself VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) {
                print(((ViewGroup) view).getChildAt(k));
            }
        }
    }
}
