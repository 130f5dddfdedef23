/*
 * Configures input_screen with a single field, so the train number reaches schedule_of_trains_1
 * exactly as typed, with no check of its form.
 */
package manish.trainrailindia;

import android.os.Bundle;

/**
 * Asks for a train number and hands it to schedule_of_trains_1 under the "pehla" extra.
 */
public class schedule_of_trains extends input_screen {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(R.layout.activity_schedule_of_trains, schedule_of_trains_1.class,
                new int[] { R.id.train_number },
                new String[] { "pehla" });
    }
}
