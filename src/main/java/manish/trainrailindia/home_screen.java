/*
 * Launcher activity that, when created, binds each of its seven buttons to start one enquiry
 * screen; it keeps no other state.
 */
package manish.trainrailindia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The launcher screen: one button per enquiry, each opening that enquiry's input screen.
 */
public class home_screen extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        // Parallel arrays: button k opens screen k.
        int[] buttons = { R.id.button_search_train, R.id.button_passing_trains, R.id.button_pnr_status,
                R.id.button_schedule_of_trains, R.id.button_seat_availability, R.id.button_ticket_fare,
                R.id.button_train_live_status };
        Class<?>[] screens = { search_train.class, passing_trains.class, pnr_status.class,
                schedule_of_trains.class, seat_availability.class, ticket_fare.class,
                train_live_status.class };
        // buttons and screens must keep the same length and order; a shorter screens array would
        // throw ArrayIndexOutOfBoundsException here as soon as the screen opens.
        for (int k = 0; k < buttons.length; k++) {
            // Each pass makes its own final Intent for the listener to capture, so button k always
            // starts screens[k].
            final Intent i = new Intent(home_screen.this, screens[k]);
            findViewById(buttons[k]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(i);
                }
            });
        }
    }
}
