/*
 * Configures input_screen with six fields whose extra names do not follow field order: the train
 * number goes under "six" and the date under "teesra", so the result screen must read those keys.
 */
package manish.trainrailindia;

import android.os.Bundle;

/**
 * Asks for train, source and destination codes, date (d-m-yyyy), class and quota, and hands them
 * to seat_availability_1.
 */
public class seat_availability extends input_screen {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(R.layout.activity_seat_availability, seat_availability_1.class,
                new int[] { R.id.train_number, R.id.source_code, R.id.destination_code, R.id.date,
                        R.id.travel_class, R.id.quota },
                new String[] { "six", "pehla", "dusara", "teesra", "four", "five" });
    }
}
