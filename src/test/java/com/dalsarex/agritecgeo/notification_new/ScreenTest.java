package com.dalsarex.agritecgeo.notification_new;

import static com.dalsarex.agritecgeo.stubs.AppStart.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsarex.agritecgeo.R;
import com.dalsarex.agritecgeo.common.Common;
import com.dalsarex.agritecgeo.stubs.AppStart;
import com.dalsarex.agritecgeo.stubs.ServerStandIn;
import com.dalsarex.agritecgeo.stubs.SignedInDevice;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app as it is joined: the seed user signed in on a fresh server stand-in, the
 * notifications screen opened.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    ActivityController<NotificationNew> controller;
    NotificationNew screen;

    @Before
    public void signIn() throws Exception {
        ServerStandIn.start();
        SignedInDevice.signIn(RuntimeEnvironment.getApplication());
        // These fields are static, so each test sets them here instead of taking them from the
        // test before.
        Common.LanguageTranslation = null;
        NotificationNew.tokenAPI = "";
        NotificationNew.list = new ArrayList<>();
    }

    /**
     * Opens the notifications screen and waits for its list.
     */
    void open() throws InterruptedException {
        // setup() takes the screen through create, start and resume.
        controller = Robolectric.buildActivity(NotificationNew.class).setup();
        screen = controller.get();
        // waitFor returns after 10 s even when the list never shows, and tests that expect no list
        // rely on this.
        waitFor(() -> screen.findViewById(R.id.recyclerView) != null);
    }

    /**
     * Opens the alert tab and waits until its rows name their sensors.
     */
    void openAlerts() throws InterruptedException {
        open();
        ((BottomNavigationView) screen.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.notification_config_menu);
        waitFor(() -> rows(R.id.recyclerViewAlert).toString().contains("Air T"));
    }

    /**
     * Sends with the server held, so that no reply comes before the screen is left, then leaves
     * the screen and lets the replies come.
     */
    void leaveWhile(Runnable send) throws InterruptedException {
        // The screen is destroyed inside the lock, so every reply is handled by a destroyed
        // screen.
        synchronized (ServerStandIn.class) {
            send.run();
            controller.pause().stop().destroy();
        }
        // Gives the server time to answer once the lock is free. idle then runs the replies on the
        // main looper.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    View row(int listId, int position) {
        // Position 0 is the bottom row of rows(). The row is bound afresh, so its listeners are
        // the ones set in binding.
        return AppStart.row(screen.findViewById(listId), position);
    }

    /**
     * The texts of the rows of the list with this id, top first; none while it has no adapter.
     */
    List<String> rows(int listId) {
        RecyclerView list = screen.findViewById(listId);
        // An empty result lets waitFor poll without throwing before the list or its adapter
        // exists.
        return list == null || list.getAdapter() == null ? new ArrayList<>() : AppStart.rows(list);
    }

    /**
     * Taps the view with this id, or the row itself for 0, in the row of the list that shows the
     * text.
     */
    void tap(int listId, String text, int viewId) {
        // The first row whose text contains the given text is the one tapped, so the text must
        // belong to that row only.
        for (int position = 0; position < ((RecyclerView) screen.findViewById(listId)).getAdapter().getItemCount(); position++) {
            View row = row(listId, position);
            if (AppStart.text(row).contains(text)) {
                (viewId == 0 ? row : row.findViewById(viewId)).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Picks the choice at this position in the picker with this id, as a tap in its drop-down
     * list does.
     */
    void pick(int id, int position) {
        AutoCompleteTextView picker = screen.findViewById(id);
        // This ListView only carries the adapter to the listener as the parent a real drop-down
        // row would have.
        ListView dropDown = new ListView(screen);
        dropDown.setAdapter(picker.getAdapter());
        // With filtering off, setting the text does not filter the drop-down. The text is set
        // before the listener runs, as in a tap.
        picker.setText(picker.getAdapter().getItem(position).toString(), false);
        picker.getOnItemClickListener().onItemClick(dropDown, null, position, position);
    }

    /**
     * The alert with this id as the server holds it now, or null.
     */
    static JsonObject alert(String id) {
        for (JsonElement alert : ServerStandIn.alerts()) {
            // Ids compare as strings. The server's alerts are read on each call, so the result is
            // its current state.
            if (alert.getAsJsonObject().get("id").getAsString().equals(id)) {
                return alert.getAsJsonObject();
            }
        }
        return null;
    }
}
