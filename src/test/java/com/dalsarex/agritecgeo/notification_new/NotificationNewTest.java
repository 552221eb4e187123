/*
 * Tests NotificationNew, the notifications list. The tests cover its default 15-day filter and the
 * "all" choice, tapping a row to open that row's station in MainActivity, behaviour after
 * recreation, the back button when the screen was opened from a notification, the static date
 * check CheckDates, the lastDays filter, and a refused sign-in. Most tests open the screen through
 * ScreenTest.open, which waits for the list after the seed user has signed in. Some tests instead
 * set the static list or call the filter directly.
 */
package com.dalsarex.agritecgeo.notification_new;

import static com.dalsarex.agritecgeo.stubs.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalsarex.agritecgeo.MainActivity;
import com.dalsarex.agritecgeo.R;
import com.dalsarex.agritecgeo.common.Common;
import com.dalsarex.agritecgeo.stationListDatabase.StationListRepository;
import com.dalsarex.agritecgeo.stubs.SignedInDevice;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class NotificationNewTest extends ScreenTest {

    @Test
    public void showsTheLastFifteenDaysNewestFirstAndDismissesPostedNotifications() throws Exception {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Posts a notification before the screen opens, so the last assertion can show that
        // opening the screen clears the posted notifications.
        manager.notify(1, new Notification.Builder(RuntimeEnvironment.getApplication(), "alerts")
                .setSmallIcon(android.R.drawable.ic_dialog_info).build());
        open();

        // Without any choice in the spinner, the screen filters to the last 15 days, which leaves
        // two of the seed's four notifications, newest first.
        assertEquals("Last 15 days", ((Spinner) screen.findViewById(R.id.spinner)).getSelectedItem());
        assertEquals(2, rows(R.id.recyclerView).size());
        assertTrue(rows(R.id.recyclerView).get(0).startsWith("Frost warning | Air T below 1 °C | "));
        assertTrue(rows(R.id.recyclerView).get(1).startsWith("Soil moisture"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bottomNavigationView).getVisibility());
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void allShowsEveryNotification() throws Exception {
        open();
        ((Spinner) screen.findViewById(R.id.spinner)).setSelection(1);
        waitFor(() -> rows(R.id.recyclerView).size() == 4);

        assertTrue(rows(R.id.recyclerView).get(3).startsWith("Leaf wetness"));
    }

    @Test
    public void tappingARowOpensItsStationUnderItsNameOrId() throws Exception {
        open();
        // A viewId of 0 taps the row itself. The station is opened under its name, and
        // MainActivity.stationData is set to that station's id.
        tap(R.id.recyclerView, "Frost warning", 0);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("North Field", started.getStringExtra("stationname"));
        assertEquals("0020A1B2", MainActivity.stationData.getStationId());

        tap(R.id.recyclerView, "Soil moisture", 0);
        // This station has no name, so its id is passed as the name. The id also becomes the
        // selected station and is stored for the user "farmer" in last_selected.
        assertEquals("0020E5F6", shadowOf(screen).getNextStartedActivity().getStringExtra("stationname"));
        assertEquals("0020E5F6", Common.SELECTED_STATION);
        try (StationListRepository repository = new StationListRepository(screen);
             Cursor cursor = repository.getReadableDatabase().rawQuery(
                     "SELECT station FROM last_selected WHERE user = ?", new String[]{"farmer"})) {
            cursor.moveToFirst();
            assertEquals("0020E5F6;0020E5F6", cursor.getString(0));
        }

        ((Spinner) screen.findViewById(R.id.spinner)).setSelection(1);
        waitFor(() -> rows(R.id.recyclerView).size() == 4);
        tap(R.id.recyclerView, "Station offline", 0);
        // The "Station offline" row, shown only with "all", opens no station when tapped.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aRecreatedScreenStillOpensAStation() throws Exception {
        open();
        // After recreate the new instance must load the list again, and its rows must still open
        // their stations.
        screen = controller.recreate().get();
        waitFor(() -> rows(R.id.recyclerView).size() == 2);
        tap(R.id.recyclerView, "Frost warning", 0);
        assertEquals("North Field", shadowOf(screen).getNextStartedActivity().getStringExtra("stationname"));
    }

    @Test
    public void backFromANotificationReturnsToTheStationOnce() throws Exception {
        // Set before the screen opens, so that back returns to the station instead of just closing
        // the screen.
        Common.notificationFlag = "notification";
        open();
        screen.findViewById(R.id.backBtn).performClick();

        assertTrue(screen.isFinishing());
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("North Field", started.getStringExtra("stationname"));
        screen.findViewById(R.id.backBtn).performClick();
        // A second back press starts nothing more, so the station opens once.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theCutoffKeepsStampsAtOrAfterIt() {
        // The first argument is the cutoff and the second is the stamp. Equal stamps pass, one
        // second later passes, and one second earlier fails.
        assertTrue(NotificationNew.CheckDates("2024-03-04 14:05:09", "2024-03-04 14:05:09"));
        assertTrue(NotificationNew.CheckDates("2024-03-04 14:05:09", "2024-03-04 14:05:10"));
        assertFalse(NotificationNew.CheckDates("2024-03-04 14:05:09", "2024-03-04 14:05:08"));
        // A stamp in another format is treated as outside the range instead of causing an error.
        assertFalse(NotificationNew.CheckDates("2024-03-04 14:05:09", "04.03.2024"));
    }

    @Test
    public void aStampTooShortIsLeftOutAndAnEmptyListSaysSo() throws Exception {
        open();
        NotificationModel recent = new NotificationModel();
        // A stamp in the year 2999 is always inside the last 16 days, so only its length decides
        // whether it is kept.
        recent.setTime("2999-01-01T00:00:00Z");
        NotificationModel tooShort = new NotificationModel();
        tooShort.setTime("2999-01-01");
        NotificationNew.list = Arrays.asList(tooShort, recent);
        // lastDays filters the static list into the static filterList. The date-only stamp is too
        // short and is left out, while the full stamp is kept.
        screen.lastDays(16);
        assertEquals(Collections.singletonList(recent), NotificationNew.filterList);

        NotificationNew.list = Collections.singletonList(tooShort);
        screen.lastDays(16);
        // Runs the main looper so that any work lastDays posted has run before the empty-list text
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = screen.findViewById(R.id.notification);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals("No active notifications for you", text.getText().toString());

        // When a translation map is set, the empty-list message is looked up in it, and the
        // translated text is shown.
        Common.LanguageTranslation = Collections.singletonMap("No active notifications for you", "Keine Meldungen");
        screen.lastDays(16);
        assertEquals("Keine Meldungen", text.getText().toString());
    }

    @Test
    public void aRefusedSignInLoadsNoList() throws Exception {
        // Signs in with a refused password. The list is never loaded, the progress bar stays, and
        // the bottom navigation stays hidden.
        SignedInDevice.signIn(RuntimeEnvironment.getApplication(), "wrong password");
        open();

        assertNull(screen.findViewById(R.id.recyclerView));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.bottomNavigationView).getVisibility());
    }
}
