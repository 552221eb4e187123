/*
 * Tests the new-alert form that the "Add" button on the alert tab opens. It covers creating an
 * alert on the selected station, the form's own validation messages, how the warning type and the
 * sensor decide the stored aggregation, picking a station through the station-list screen, and
 * what happens when loading a station's sensors fails or is refused. openForm and addAlert bring
 * up the form and wait for its sensors. save fills the form and taps Save without waiting, so each
 * caller waits for the result it expects.
 */
package com.dalsarex.agritecgeo.notification_new;

import static com.dalsarex.agritecgeo.stubs.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dalsarex.agritecgeo.R;
import com.dalsarex.agritecgeo.common.Common;
import com.dalsarex.agritecgeo.db_StationList;
import com.dalsarex.agritecgeo.stubs.ServerStandIn;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class NotificationNewAlertTest extends ScreenTest {

    /**
     * Opens the list first, because the form is reached only through the alert tab's "Add" button.
     */
    void openForm() throws InterruptedException {
        openAlerts();
        addAlert();
    }

    /**
     * Taps "Add" on the alert list and waits for the form's sensors.
     */
    void addAlert() throws InterruptedException {
        screen.findViewById(R.id.addAlert).performClick();
        waitFor(() -> screen.findViewById(R.id.sensorsAuto) != null && !text(R.id.sensorsAuto).isEmpty());
    }

    /**
     * Validation messages appear synchronously on the click, but server results need a waitFor
     * afterwards.
     */
    void save(String thresholds, String email) {
        ((EditText) screen.findViewById(R.id.thresholdsET)).setText(thresholds);
        ((EditText) screen.findViewById(R.id.email)).setText(email);
        screen.findViewById(R.id.saveNewAlert).performClick();
    }

    @Test
    public void addCreatesTheAlertOnTheSelectedStation() throws Exception {
        openForm();
        assertEquals("North Field", text(R.id.stationName));
        assertEquals("Air T  [°C]  -  channel: 5", text(R.id.sensorsAuto));
        assertEquals("°C", text(R.id.unit));
        // Spaces around each value are trimmed, so "1, -1.2,3.45 , 7" is stored as [1,-1.2,3.45,7]
        // and shown as "min: 1, -1.2, 3.45, 7".
        save("1, -1.2,3.45 , 7", "me@example.com");
        // The seed holds alerts "1" and "2", so the new alert is "3" and the list grows to three
        // rows, with the new one at the top.
        waitFor(() -> rows(R.id.recyclerViewAlert).size() == 3 && rows(R.id.recyclerViewAlert).get(0).contains("Air T"));

        assertTrue(rows(R.id.recyclerViewAlert).get(0).contains("min: 1, -1.2, 3.45, 7  -  resend: 60 min"));
        JsonObject alert = alert("3");
        assertEquals("0020A1B2", alert.get("nm").getAsString());
        assertEquals("[1,-1.2,3.45,7]", alert.get("thresholds").toString());
        assertEquals("mn", alert.get("aggr").getAsString());
        // An email entered on the form becomes an "email" target, listed before a "push_mobile"
        // target with destination "true".
        assertEquals("[{\"method\":\"email\",\"destination\":\"me@example.com\"},{\"method\":\"push_mobile\",\"destination\":\"true\"}]",
                alert.get("targets").toString());
        assertEquals("New Alert Added Succesfully", ShadowToast.getTextOfLatestToast());

        addAlert();
        // Saved with an empty email while the screen is being left; the server still stores alert
        // "4".
        leaveWhile(() -> save("9", ""));
        assertEquals("[9]", alert("4").get("thresholds").toString());
    }

    @Test
    public void theFormShowsItsOwnErrors() throws Exception {
        openForm();
        // Each save is checked at once, with no waitFor, because a bad threshold or email stops
        // the save before anything is sent.
        save("", "");
        assertEquals("Please enter threshold", text(R.id.thresholdErrorTV));
        save(",", "");
        // A lone comma passes the empty check but fails the format check.
        assertEquals("Please enter the right format (1, -1.2, 3.45)", text(R.id.thresholdErrorTV));
        save("1,,2", "");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.thresholdErrorTV).getVisibility());
        save("1,x", "");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.thresholdErrorTV).getVisibility());
        save("1", "me@example");
        assertEquals("Please enter a valid email", text(R.id.emailErrorTV));
        // The button row is still visible, so a rejected email sends nothing.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.buttonRow).getVisibility());
    }

    @Test
    public void theAggregationFollowsTheWarningTypeAndTheServersMessageShows() throws Exception {
        openForm();
        // Position 1 of the warning picker is "max", which is stored with the aggregation "mx"
        // instead of "mn".
        pick(R.id.warningAt, 1);
        save("30", "");
        waitFor(() -> alert("3") != null && screen.findViewById(R.id.addAlert) != null);
        assertEquals("max", alert("3").get("warningType").getAsString());
        assertEquals("mx", alert("3").get("aggr").getAsString());

        addAlert();
        // Sensor position 1 is Precipitation: the unit changes to "mm", and its alert gets the
        // aggregation "s" while the warning type stays at its default.
        pick(R.id.sensorsAuto, 1);
        assertEquals("mm", text(R.id.unit));
        save("5", "");
        waitFor(() -> alert("4") != null && screen.findViewById(R.id.addAlert) != null);
        assertEquals("s", alert("4").get("aggr").getAsString());

        addAlert();
        // The seed's first station is made read-only after the form is open, so the save is
        // refused. Cancelling returns to the list, and the server still holds four alerts.
        ServerStandIn.seed().getAsJsonArray("stations").get(0).getAsJsonObject().addProperty("rights", "r");
        save("5", "");
        waitFor(() -> screen.findViewById(R.id.errorTv).getVisibility() == View.VISIBLE);
        assertEquals("This station is read-only", text(R.id.errorTv));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.buttonRow).getVisibility());
        screen.findViewById(R.id.cancelBtn).performClick();
        waitFor(() -> screen.findViewById(R.id.recyclerViewAlert) != null);
        assertEquals(4, ServerStandIn.alerts().size());
    }

    @Test
    public void theStationButtonChoosesTheStationOfTheAlert() throws Exception {
        openForm();
        choose(2);
        // Position 2 is station 0020E5F6. It has no name, so the name field shows a single space,
        // and its sensors begin with Soil moisture.
        waitFor(() -> text(R.id.sensorsAuto).startsWith("Soil moisture"));
        assertEquals("0020E5F6", Common.SELECTED_STATION);
        assertEquals(" ", text(R.id.stationName));

        choose(1);
        waitFor(() -> text(R.id.sensorsAuto).startsWith("Air T"));
        assertEquals("0020C3D4", Common.SELECTED_STATION);
        assertEquals("North Field", text(R.id.stationName));
    }

    @Test
    public void aSensorListThatFailsOrIsRefusedLeavesNoSensorToSave() throws Exception {
        openForm();
        // The seed's sensor entry for 0020E5F6 is replaced, so loading that station's sensors does
        // not give a usable list. The progress bar still hides, the picker stays visible, and Save
        // reports that no sensor is selected.
        ServerStandIn.seed().getAsJsonObject("sensors").add("0020E5F6", new JsonParser().parse("[\"offline\"]"));
        choose(2);
        waitFor(() -> screen.findViewById(R.id.progressBar2).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sensorsAuto).getVisibility());
        save("5", "");
        assertEquals("Please select a sensor", text(R.id.errorTv));

        // Goes back to a working station first, so that the next choice of 0020E5F6 loads again
        // instead of keeping the failed state.
        choose(0);
        waitFor(() -> text(R.id.sensorsAuto).startsWith("Air T"));
        ServerStandIn.start();
        choose(2);
        waitFor(() -> screen.findViewById(R.id.progressBar2).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sensorsAuto).getVisibility());
        save("5", "");
        assertEquals("Please select a sensor", text(R.id.errorTv));
    }

    /**
     * Picks the station at this position in the station list that the form's button opens, then
     * comes back to the form.
     */
    private void choose(int position) throws InterruptedException {
        screen.findViewById(R.id.stationListBtn).performClick();
        // The button does not choose a station in the form itself. It starts db_StationList with
        // the extra "flag" set to "notification", and the test checks that intent.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(db_StationList.class.getName(), intent.getComponent().getClassName());
        assertEquals("notification", intent.getStringExtra("flag"));
        // Builds the station list from that same intent, so the list sees the same flag.
        db_StationList stationList = Robolectric.buildActivity(db_StationList.class, intent).setup().get();
        ((ListView) stationList.findViewById(R.id.stationList)).performItemClick(null, position, position);
        // A tap on a row must set the chosen station and finish the list.
        assertTrue(stationList.isFinishing());
        // Pause and resume stand for coming back from the finished list; the waits that follow
        // rely on the resumed form reloading the station and its sensors.
        controller.pause().resume();
    }
}
