package manish.trainrailindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ErrorPathsTest extends ScreenTestBase {

    @Test
    public void noAnswerDismissesTheDialogAndShowsAnEmptyList() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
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
        assertEquals(0, rows(result(schedule_of_trains_1.class, press(screen, R.id.button))).size());
    }
}
