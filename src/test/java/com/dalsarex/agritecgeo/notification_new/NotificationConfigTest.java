package com.dalsarex.agritecgeo.notification_new;

import static com.dalsarex.agritecgeo.stubs.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalsarex.agritecgeo.R;
import com.dalsarex.agritecgeo.stubs.ServerStandIn;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class NotificationConfigTest extends ScreenTest {

    /**
     * Looks the fragment up by its tag each time it is called, so it still finds it after a
     * recreate; the result is null while no fragment has that tag.
     */
    NotificationConfig config() {
        return (NotificationConfig) screen.getSupportFragmentManager().findFragmentByTag("NOTI_CONFIG");
    }

    @Test
    public void theAlertTabListsTheAlertsWithTheirSensors() throws Exception {
        openAlerts();

        // rows() lists adapter positions from last to first, but row(list, position) uses adapter
        // positions as they are. So rows.get(0), Precipitation, is adapter position 1, and
        // row(..., 0) below is Air T.
        List<String> rows = rows(R.id.recyclerViewAlert);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("Precipitation  [mm] | "));
        assertTrue(rows.get(0), rows.get(0).contains("max: 20  -  resend: 120 min"));
        assertTrue(rows.get(1), rows.get(1).startsWith("Air T  [°C] | "));
        assertTrue(rows.get(1), rows.get(1).contains("min: 1, -1.5  -  resend: 60 min"));
        // Adapter position 0 is alert "1" (Air T) and position 1 is alert "2" (Precipitation); the
        // switch tests further down depend on that order.
        assertTrue(((CompoundButton) row(R.id.recyclerViewAlert, 0).findViewById(R.id.activeSwitch)).isChecked());
        assertFalse(((CompoundButton) row(R.id.recyclerViewAlert, 1).findViewById(R.id.activeSwitch)).isChecked());
        assertEquals(View.GONE, screen.findViewById(R.id.noAlertTV).getVisibility());

        // The lookup needs both the channel and the code to match one sensor: (5, 21) mixes Air
        // T's channel with Precipitation's code and gives "". Swapping the arguments, as with (16,
        // 5), also gives "".
        assertEquals("Air T", config().getSensorName(5, 16));
        assertEquals("Precipitation", config().getSensorName(6, 21));
        assertEquals("", config().getSensorName(5, 21));
        assertEquals("mm", config().getSensorUnit(6, 21));
        assertEquals("", config().getSensorUnit(16, 5));
    }

    @Test
    public void aRefusedListShowsTheNoAlertText() throws Exception {
        openAlerts();
        ServerStandIn.start();
        BottomNavigationView bar = screen.findViewById(R.id.bottomNavigationView);
        bar.setSelectedItemId(R.id.notification_menu);
        bar.setSelectedItemId(R.id.notification_config_menu);
        waitFor(() -> screen.findViewById(R.id.noAlertTV).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.noAlertTV).getVisibility());
    }

    @Test
    public void theSwitchChangesOnlyTheActiveFlag() throws Exception {
        openAlerts();
        // Snapshot of the whole alert, so the comparison below fails if the switch changes any
        // field other than "active".
        JsonObject before = alert("2");
        ((CompoundButton) row(R.id.recyclerViewAlert, 1).findViewById(R.id.activeSwitch)).setChecked(true);
        waitFor(() -> "Alert Status Updated Succesfully".equals(ShadowToast.getTextOfLatestToast()));

        before.addProperty("active", true);
        assertEquals(before, alert("2"));
    }

    @Test
    public void theSwitchSendsThresholdsAsNumbersAndShowsTheServersMessage() throws Exception {
        openAlerts();
        NotificationAlertModel model = new NotificationAlertModel();
        model.id = "1";
        model.nm = "0020A1B2";
        model.sensorChannel = 5;
        model.sensorCode = 16;
        model.warningType = "min";
        model.thresholds = Arrays.asList("2.5", "3", "x");
        model.targets = Collections.singletonList(new NotificationAlertModel.Target());
        // Calls the fragment directly with a model that is not in the list. Threshold strings that
        // are not numbers are dropped, and the rest are sent as JSON numbers: "2.5", "3", "x"
        // becomes [2.5,3].
        config().setAlertActive(model, false);
        waitFor(() -> !alert("1").get("active").getAsBoolean());
        assertEquals("[2.5,3]", alert("1").get("thresholds").toString());

        // With no numeric threshold left, the fragment shows a toast and nothing is sent, so alert
        // "1" stays inactive.
        model.thresholds = Collections.singletonList("x");
        config().setAlertActive(model, true);
        waitFor(() -> "At least one threshold is needed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(alert("1").get("active").getAsBoolean());
    }

    @Test
    public void deleteAsksFirstThenRemovesTheAlert() throws Exception {
        openAlerts();
        tap(R.id.recyclerViewAlert, "Air T", R.id.deleteBtn);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Cancelling the dialog must leave the alert on the server.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets any work posted by the cancel run before the server state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(alert("1"));

        tap(R.id.recyclerViewAlert, "Air T", R.id.deleteBtn);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for both the server and the list: after a delete only Precipitation remains.
        waitFor(() -> rows(R.id.recyclerViewAlert).size() == 1 && rows(R.id.recyclerViewAlert).get(0).startsWith("Precipitation  [mm]"));
        assertEquals(1, ServerStandIn.alerts().size());

        tap(R.id.recyclerViewAlert, "Precipitation", R.id.deleteBtn);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting the last alert empties the list, and the no-alert text takes its place.
        waitFor(() -> screen.findViewById(R.id.noAlertTV).getVisibility() == View.VISIBLE);
        assertEquals(0, ServerStandIn.alerts().size());
    }

    @Test
    public void editShowsTheAlertAndSavesTheChange() throws Exception {
        openAlerts();
        tap(R.id.recyclerViewAlert, "Air T", R.id.editBtn);
        // The form shows the stored alert: a min warning appears as "below", and a resend of 60
        // min appears as "1 h".
        assertEquals("1,-1.5", text(R.id.thresholdsET));
        assertEquals("below", text(R.id.warningAt));
        assertEquals("1 h", text(R.id.resendAfter));
        assertEquals("farmer@example.com", text(R.id.email));
        screen.findViewById(R.id.cancelBtn).performClick();
        // Cancel must leave the form (its thresholds field is gone) and return to the list.
        waitFor(() -> screen.findViewById(R.id.thresholdsET) == null && rows(R.id.recyclerViewAlert).toString().contains("Air T"));

        tap(R.id.recyclerViewAlert, "Air T", R.id.editBtn);
        JsonObject station = ServerStandIn.seed().getAsJsonArray("stations").get(0).getAsJsonObject();
        station.addProperty("rights", "r");
        ((EditText) screen.findViewById(R.id.thresholdsET)).setText("2, -3.5");
        screen.findViewById(R.id.saveNewAlert).performClick();
        waitFor(() -> screen.findViewById(R.id.errorTv).getVisibility() == View.VISIBLE);
        assertEquals("This station is read-only", text(R.id.errorTv));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.buttonRow).getVisibility());

        station.addProperty("rights", "rw");
        screen.findViewById(R.id.saveNewAlert).performClick();
        waitFor(() -> rows(R.id.recyclerViewAlert).toString().contains("min: 2, -3.5"));
        // Spaces around the thresholds are trimmed, and each value is sent as a number; a min
        // warning is stored with the aggregation "mn".
        assertEquals("[2,-3.5]", alert("1").get("thresholds").toString());
        assertEquals("mn", alert("1").get("aggr").getAsString());

        tap(R.id.recyclerViewAlert, "Air T", R.id.editBtn);
        ((EditText) screen.findViewById(R.id.thresholdsET)).setText("4");
        leaveWhile(() -> screen.findViewById(R.id.saveNewAlert).performClick());
        assertEquals("[4]", alert("1").get("thresholds").toString());
    }

    @Test
    public void repliesThatComeAfterLeavingAreDropped() throws Exception {
        openAlerts();
        tap(R.id.recyclerViewAlert, "Air T", R.id.deleteBtn);
        leaveWhile(() -> {
            ((CompoundButton) row(R.id.recyclerViewAlert, 1).findViewById(R.id.activeSwitch)).setChecked(true);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        });
        assertNull(alert("1"));
        assertTrue(alert("2").get("active").getAsBoolean());
    }

    @Test
    public void theAlertScreensWorkOnWhenRecreated() throws Exception {
        openAlerts();
        // recreate() gives a new activity instance, so screen must be reassigned or later lookups
        // would hit the old views.
        screen = controller.recreate().get();
        waitFor(() -> rows(R.id.recyclerViewAlert).toString().contains("Air T"));
        tap(R.id.recyclerViewAlert, "Air T", R.id.deleteBtn);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> alert("1") == null && rows(R.id.recyclerViewAlert).size() == 1);

        screen.findViewById(R.id.addAlert).performClick();
        // Recreating while the new-alert form is open must bring the form back with its sensors
        // loaded.
        screen = controller.recreate().get();
        waitFor(() -> screen.findViewById(R.id.sensorsAuto) != null && !text(R.id.sensorsAuto).isEmpty());
        assertEquals("Air T  [°C]  -  channel: 5", text(R.id.sensorsAuto));
    }
}
