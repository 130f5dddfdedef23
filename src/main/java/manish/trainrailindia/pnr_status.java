/*
 * Only configures input_screen; reading the field and starting the result screen happen in
 * input_screen's click listener.
 */
package manish.trainrailindia;

import android.os.Bundle;

/**
 * Asks for a PNR number and hands it to pnr_status_1 under the "pehla" extra.
 */
public class pnr_status extends input_screen {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(R.layout.activity_pnr_status, pnr_status_1.class,
                new int[] { R.id.pnr_number },
                new String[] { "pehla" });
    }
}
