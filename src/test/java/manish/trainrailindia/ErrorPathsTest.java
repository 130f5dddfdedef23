/*
 * Tests the result screens when no data comes back: an address with nothing listening, a train
 * number the timetable lacks, and a screen destroyed before its background call runs. Each test
 * expects the latest dialog to be closed and the list to be empty or absent.
 */
package manish.trainrailindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Looper;

import java.net.ServerSocket;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class ErrorPathsTest extends ScreenTestBase {

    @Test
    public void noAnswerDismissesTheDialogAndShowsAnEmptyList() throws Exception {
        int closedPort;
        // Binding port 0 and then closing the socket yields a local port with nothing listening,
        // so the connection is refused and ServiceHandler returns null.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // This replaces the address set in @Before for this test only, because @Before sets it
        // again before the next test.
        System.setProperty("railwayapi.url", "http://127.0.0.1:" + closedPort);
        passing_trains_1 screen = result(passing_trains_1.class,
                new Intent().setClassName("manish.trainrailindia", passing_trains_1.class.getName()).putExtra("pehla", "CNB"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, rows(screen).size());
    }

    @Test
    public void unknownTrainGivesAnEmptyList() {
        schedule_of_trains screen = open(schedule_of_trains.class);
        type(screen, R.id.train_number, "99999");
        // 99999 is not in the timetable, so the replacement answers with only response_code 404
        // and no trains.
        assertEquals(0, rows(result(schedule_of_trains_1.class, press(screen, R.id.button))).size());
    }

    @Test
    public void leavingAResultScreenBeforeItsAnswerClosesTheDialogAndLeavesTheScreen() {
        for (Class<? extends ListActivity> screen : List.of(search_train_1.class, passing_trains_1.class,
                pnr_status_1.class, schedule_of_trains_1.class, seat_availability_1.class, ticket_fare_1.class,
                train_live_status_1.class)) {
            ActivityController<? extends ListActivity> controller = Robolectric.buildActivity(screen,
                    new Intent().setClassName("manish.trainrailindia", screen.getName()).putExtra("pehla", "CNB")).setup();
            // Destroying the screen before background.runAll means its API task finishes only
            // after the screen is gone, so the list adapter must stay unset.
            controller.destroy();
            assertFalse(screen.getName(), ShadowDialog.getLatestDialog().isShowing());
            background.runAll();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(screen.getName(), controller.get().getListAdapter());
        }
    }
}
