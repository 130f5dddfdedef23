/*
 * Tests the two screens where stations are picked as "NAME - CODE" entries: search_train, which
 * takes two stations and a date from a picker, and passing_trains, which takes one station. The
 * Intent extras must carry only the codes, and the result lists are checked against the API
 * replacement's timetable.
 */
package manish.trainrailindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StationSearchTest extends ScreenTestBase {

    @Test
    public void trainsBetweenStationsOnAPickedDate() {
        search_train screen = open(search_train.class);
        type(screen, R.id.autoCompleteTextView, "NEW DELHI - NDLS");
        type(screen, R.id.autoCompleteTextView2, "HOWRAH - HWH");
        // A Monday of this year: both NDLS-HWH trains of the timetable run then.
        LocalDate monday = LocalDate.now().withDayOfYear(1).with(TemporalAdjusters.nextOrSame(DayOfWeek.MONDAY));
        // btn opens the date picker; the Monday computed above is then set in it and confirmed.
        screen.findViewById(R.id.btn).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so getMonthValue() needs the minus one (January is 0).
        picker.updateDate(monday.getYear(), monday.getMonthValue() - 1, monday.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the picker's listener run before the search button is pressed.
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = press(screen, R.id.button);
        assertEquals("NDLS", intent.getStringExtra("pehla"));
        assertEquals("HWH", intent.getStringExtra("dusara"));
        // The date is sent as day-month with no year, e.g. "6-1", and the replacement fills in the
        // current year.
        assertEquals(monday.getDayOfMonth() + "-" + monday.getMonthValue(), intent.getStringExtra("teesra"));

        List<View> rows = rows(result(search_train_1.class, intent));
        // Both timetable trains that call at NDLS and then at HWH run on that Monday, listed in
        // timetable order.
        assertEquals(2, rows.size());
        assertEquals("HOWRAH RAJDHANI", text(rows.get(0), R.id.name));
        assertEquals("12302", text(rows.get(0), R.id.no));
        // The departure from the source and the arrival at the destination, not the train's end
        // times.
        assertEquals("16:55", text(rows.get(0), R.id.src_time));
        assertEquals("09:55", text(rows.get(0), R.id.dest_time));
        assertEquals("NEW DELHI", text(rows.get(0), R.id.name_of_src));
        assertEquals("HOWRAH", text(rows.get(0), R.id.name_of_dest));
        assertEquals("12304", text(rows.get(1), R.id.no));
    }

    @Test
    public void lastStationsOfTheListHaveTheirCodes() {
        search_train screen = open(search_train.class);
        type(screen, R.id.autoCompleteTextView, "VISHAKAPATNAM - VSKP");
        type(screen, R.id.autoCompleteTextView2, "VASCO DA GAMA - VSG");
        // No date is picked here; the test asserts only the codes, which come from entries at the
        // end of the screen's station list.
        Intent intent = press(screen, R.id.button);
        assertEquals("VSKP", intent.getStringExtra("pehla"));
        assertEquals("VSG", intent.getStringExtra("dusara"));
    }

    @Test
    public void trainsAtAStationWithTheirDelay() {
        passing_trains screen = open(passing_trains.class);
        type(screen, R.id.autoCompleteTextView8, "KANPUR - CNB");
        Intent intent = press(screen, R.id.button9);
        assertEquals("CNB", intent.getStringExtra("pehla"));

        List<View> rows = rows(result(passing_trains_1.class, intent));
        assertEquals(2, rows.size());
        assertEquals("HOWRAH RAJDHANI", text(rows.get(0), R.id.tname));
        assertEquals("12302", text(rows.get(0), R.id.num));
        // email and gender show the scheduled arrival and departure, while aa and ad show the same
        // times put off by the train's 20-minute delay.
        assertEquals("21:55", text(rows.get(0), R.id.email));
        assertEquals("22:00", text(rows.get(0), R.id.gender));
        assertEquals("22:15", text(rows.get(0), R.id.aa));
        assertEquals("22:20", text(rows.get(0), R.id.ad));
        // POORVA EXPRESS, 45 minutes late, leaves Kanpur at midnight.
        assertEquals("00:00", text(rows.get(1), R.id.ad));
    }

    @Test
    public void textThatIsNoListEntryFindsNoStation() {
        passing_trains screen = open(passing_trains.class);
        // A bare name that is not a "NAME - CODE" entry yields no code, so "pehla" is left out of
        // the Intent.
        type(screen, R.id.autoCompleteTextView8, "KANPUR");
        Intent intent = press(screen, R.id.button9);
        assertNull(intent.getStringExtra("pehla"));
        // The result screen still opens and binds an empty list rather than failing.
        assertEquals(0, rows(result(passing_trains_1.class, intent)).size());
    }
}
