/*
 * Shared Robolectric harness: one API replacement per test class and, for each test, the address
 * property plus a paused AsyncTask executor, so background work runs only when a test asks for it.
 * A test goes open, type, press, then result, which runs the queued work and idles the main looper
 * before rows and text read the bound list.
 */
package manish.trainrailindia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.railwayapi.RailwayApiServer;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs the app's screens in Robolectric with the railway API replacement on 127.0.0.1, as the app
 * reaches it through ServiceHandler's railwayapi.url setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

    static HttpServer api;
    PausedExecutorService background;

    @BeforeClass
    public static void startApi() throws Exception {
        // Port 0 lets the system pick a free port; the timetable path is relative to the working
        // folder, so the tests must run from the project root.
        api = RailwayApiServer.start(0);
    }

    @AfterClass
    public static void stopApi() {
        api.stop(0);
    }

    @Before
    public void pointAppAtApi() {
        System.setProperty("railwayapi.url", "http://127.0.0.1:" + api.getAddress().getPort());
        // A fresh executor per test keeps tasks queued by one test from running in the next;
        // AsyncTasks wait here until runAll.
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    /** Opens the launcher activity that the manifest names, as the phone's launcher does. */
    static Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("manish.trainrailindia");
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    static void type(Activity screen, int field, String text) {
        ((TextView) screen.findViewById(field)).setText(text);
    }

    /** Presses a button and returns the Intent of the screen it started. */
    static Intent press(Activity screen, int button) {
        screen.findViewById(button).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Opens the result screen that intent names, lets its API call finish and returns it. */
    <T extends ListActivity> T result(Class<T> screen, Intent intent) {
        // Fails fast when the button started a different screen from the one the test expects.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // runAll executes the background part of the call; its result is posted to the main
        // looper, so idle must follow to deliver it.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The list's rows as the screen binds them. */
    static List<View> rows(ListActivity screen) {
        // Needs an adapter: on a screen that never set one, getCount throws a
        // NullPointerException.
        ListAdapter adapter = screen.getListAdapter();
        List<View> rows = new ArrayList<>();
        for (int k = 0; k < adapter.getCount(); k++) {
            rows.add(adapter.getView(k, null, screen.getListView()));
        }
        return rows;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
