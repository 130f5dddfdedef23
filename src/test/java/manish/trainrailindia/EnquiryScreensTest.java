/*
 * End-to-end tests of the typed-input enquiries: each one fills an input screen, presses its
 * button, opens the started result screen against the local API replacement and reads the text its
 * list rows bind. The expected values come from the replacement's timetable file, so editing that
 * data changes these results.
 */
package manish.trainrailindia;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.util.List;

import org.junit.Test;

public class EnquiryScreensTest extends ScreenTestBase {

    @Test
    public void pnrStatusGivesARowPerPassenger() {
        pnr_status screen = open(pnr_status.class);
        type(screen, R.id.pnr_number, "2456789012");
        // press returns the Intent the button started; result checks that it names pnr_status_1,
        // runs the queued API call and idles the main thread before the rows are read.
        List<View> rows = rows(result(pnr_status_1.class, press(screen, R.id.button)));
        // One row per passenger; the train and station fields are checked on the first row only.
        assertEquals(2, rows.size());
        assertEquals("HOWRAH RAJDHANI", text(rows.get(0), R.id.name));
        assertEquals("NEW DELHI", text(rows.get(0), R.id.fs));
        assertEquals("HOWRAH", text(rows.get(0), R.id.ts));
        assertEquals("2", text(rows.get(0), R.id.tp));
        assertEquals("CNF/B1/23", text(rows.get(0), R.id.bs));
        assertEquals("2", text(rows.get(1), R.id.pno));
        assertEquals("CNF/B1/24", text(rows.get(1), R.id.bs));
    }

    @Test
    public void scheduleListsEveryStop() {
        schedule_of_trains screen = open(schedule_of_trains.class);
        type(screen, R.id.train_number, "12958");
        List<View> rows = rows(result(schedule_of_trains_1.class, press(screen, R.id.button)));
        // One row per stop of the train's route, in timetable order.
        assertEquals(3, rows.size());
        assertEquals("NEW DELHI", text(rows.get(0), R.id.sname));
        assertEquals("JAIPUR", text(rows.get(1), R.id.sname));
        assertEquals("00:55", text(rows.get(1), R.id.sa));
        assertEquals("01:05", text(rows.get(1), R.id.sd));
        assertEquals("AHMEDABAD JN", text(rows.get(2), R.id.sname));
    }

    @Test
    public void seatAvailabilityCountsBookedPassengers() {
        seat_availability screen = open(seat_availability.class);
        type(screen, R.id.train_number, "12302");
        type(screen, R.id.source_code, "NDLS");
        type(screen, R.id.destination_code, "CNB");
        type(screen, R.id.date, "20-12-2026");
        type(screen, R.id.travel_class, "3A");
        type(screen, R.id.quota, "GN");
        List<View> rows = rows(result(seat_availability_1.class, press(screen, R.id.button)));
        // The date asked for plus the next five dates on which the train runs, as the replacement
        // picks them.
        assertEquals(6, rows.size());
        assertEquals("HOWRAH RAJDHANI", text(rows.get(0), R.id.name));
        assertEquals("KANPUR", text(rows.get(0), R.id.to));
        assertEquals("AC 3 TIER", text(rows.get(0), R.id.cname));
        assertEquals("GENERAL QUOTA", text(rows.get(0), R.id.qtn));
        // 64 seats, three passengers booked in 3A that day.
        assertEquals("20-12-2026", text(rows.get(0), R.id.date));
        assertEquals("AVAILABLE 61", text(rows.get(0), R.id.st));
        assertEquals("21-12-2026", text(rows.get(1), R.id.date));
        // The next date takes nothing off the 64 seats.
        assertEquals("AVAILABLE 64", text(rows.get(1), R.id.st));
    }

    @Test
    public void fareIsHalfForAChild() {
        // Ages 30 and 8 fall on either side of the replacement's cut at 12, below which the fare
        // is halved.
        List<View> adult = fares("30");
        List<View> child = fares("8");
        assertEquals(3, adult.size());
        assertEquals("AC 3 TIER", text(adult.get(2), R.id.fn));
        // 440 km at 1.7 a km.
        assertEquals("748", text(adult.get(2), R.id.ff));
        // Half of 748: 440 × 1.7 × 0.5 = 374, rounded to a whole number.
        assertEquals("374", text(child.get(2), R.id.ff));
        assertEquals("KANPUR", text(child.get(2), R.id.tto));
    }

    /**
     * Opens a fresh input screen for each call, so each age is sent in its own request.
     */
    private List<View> fares(String age) {
        ticket_fare screen = open(ticket_fare.class);
        type(screen, R.id.train_number, "12302");
        type(screen, R.id.source_code, "NDLS");
        type(screen, R.id.destination_code, "CNB");
        type(screen, R.id.age, age);
        type(screen, R.id.quota, "GN");
        type(screen, R.id.date, "20-12-2026");
        return rows(result(ticket_fare_1.class, press(screen, R.id.button)));
    }

    @Test
    public void liveStatusTellsWhereTheTrainHasBeen() {
        // A past date, so every one of the train's five stops shows as arrived and departed.
        List<View> past = liveStatus("6-1-2020");
        assertEquals(5, past.size());
        assertEquals("KANPUR", text(past.get(1), R.id.station));
        // 23:55 is Kanpur's scheduled arrival put off by the 45-minute delay shown in latemin.
        assertEquals("23:55", text(past.get(1), R.id.actarr));
        assertEquals("45", text(past.get(1), R.id.latemin));
        assertEquals("Yes", text(past.get(4), R.id.hasarrived));
        assertEquals("12304", text(past.get(4), R.id.trainno));
        // A far-future date, so the train has not yet left even its first stop.
        List<View> future = liveStatus("1-1-2100");
        assertEquals("No", text(future.get(0), R.id.hasdeparted));
    }

    private List<View> liveStatus(String date) {
        train_live_status screen = open(train_live_status.class);
        type(screen, R.id.train_number, "12304");
        type(screen, R.id.date, date);
        return rows(result(train_live_status_1.class, press(screen, R.id.button)));
    }
}
