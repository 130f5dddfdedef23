/*
 * Configures input_screen with six fields in a different order from seat_availability, yet each
 * value keeps the same extra name as there, e.g. the date under "teesra" and the quota under
 * "five".
 */
package manish.trainrailindia;

import android.os.Bundle;

/**
 * Asks for train, source and destination codes, age, quota and date (d-m-yyyy), and hands them to
 * ticket_fare_1.
 */
public class ticket_fare extends input_screen {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(R.layout.activity_ticket_fare, ticket_fare_1.class,
                new int[] { R.id.train_number, R.id.source_code, R.id.destination_code, R.id.age,
                        R.id.quota, R.id.date },
                new String[] { "six", "pehla", "dusara", "four", "five", "teesra" });
    }
}
