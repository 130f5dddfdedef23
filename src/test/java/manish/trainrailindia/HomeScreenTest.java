/*
 * Checks that the manifest's launcher is home_screen and that each button starts the matching
 * enquiry screen, which must then open without throwing.
 */
package manish.trainrailindia;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

public class HomeScreenTest extends ScreenTestBase {

    @Test
    public void eachButtonOpensItsEnquiry() throws Exception {
        Activity home = launch();
        assertEquals(home_screen.class, home.getClass());
        int[] buttons = { R.id.button_search_train, R.id.button_passing_trains, R.id.button_pnr_status,
                R.id.button_schedule_of_trains, R.id.button_seat_availability, R.id.button_ticket_fare,
                R.id.button_train_live_status };
        // These arrays use the same order as the ones in home_screen, so a change there must be
        // made here too.
        Class<?>[] screens = { search_train.class, passing_trains.class, pnr_status.class,
                schedule_of_trains.class, seat_availability.class, ticket_fare.class, train_live_status.class };
        for (int k = 0; k < buttons.length; k++) {
            Intent started = press(home, buttons[k]);
            assertEquals(screens[k].getName(), started.getComponent().getClassName());
            // Building each started screen checks that its layout and ids resolve.
            open(screens[k].asSubclass(Activity.class));
        }
    }
}
