/*
 * Configures input_screen with two fields; the date is passed on as typed, so a mistyped date
 * reaches train_live_status_1 unchanged.
 */
package manish.trainrailindia;

import android.os.Bundle;

/**
 * Asks for a train number and a date (d-m-yyyy) and hands them to train_live_status_1 under the
 * "pehla" and "teesra" extras.
 */
public class train_live_status extends input_screen {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(R.layout.activity_train_live_status, train_live_status_1.class,
                new int[] { R.id.train_number, R.id.date },
                new String[] { "pehla", "teesra" });
    }
}
