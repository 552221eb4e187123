/*
 * The start: runs the app in its host, where Robolectric stands in for Android. It starts the
 * server stand-in, signs the seed user in, opens NotificationNew as a tapped notification would,
 * waits for the list and prints what the screen shows. Run it with
 * mvn -q test -Dtest=AppStart
 */
package com.dalsarex.agritecgeo.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsarex.agritecgeo.R;
import com.dalsarex.agritecgeo.common.Common;
import com.dalsarex.agritecgeo.notification_new.NotificationNew;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ServerStandIn.start();
        SignedInDevice.signIn(RuntimeEnvironment.getApplication());
        Common.notificationFlag = "notification";
        NotificationNew screen = Robolectric.buildActivity(NotificationNew.class).setup().get();
        waitFor(() -> screen.findViewById(R.id.recyclerView) != null);
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        if (rows == null) {
            System.out.println("No list: the sign-in or the loading failed");
            return;
        }
        TextView empty = screen.findViewById(R.id.notification);

        System.out.println("Notifications of " + Common.USER_NAME + ", shown: "
                + ((Spinner) screen.findViewById(R.id.spinner)).getSelectedItem());
        if (empty.getVisibility() == View.VISIBLE) {
            System.out.println("  " + empty.getText());
        }
        for (String row : rows(rows)) {
            System.out.println("  " + row);
        }
    }

    /**
     * Runs the main looper, where Retrofit hands its replies, until done holds or 10 s have passed.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.nanoTime() + 10_000_000_000L; !done.getAsBoolean() && System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The row at this position of the list, bound as the list binds it.
     */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * The texts of a list's rows, top first: the lists show their last item at the top.
     */
    public static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int position = list.getAdapter().getItemCount() - 1; position >= 0; position--) {
            rows.add(text(row(list, position)));
        }
        return rows;
    }

    /**
     * The texts of a view and of those inside it.
     */
    public static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        List<String> texts = new ArrayList<>();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.add(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return String.join(" | ", texts);
    }
}
