package com.dalsarex.agritecgeo.notification_new;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The choices of the new-alert form's pickers, each shown in the given TextView layout.
 */
public class NotificationSensorListAdapter extends ArrayAdapter<String> {

    public NotificationSensorListAdapter(Context context, int resource, List<String> items) {
        // The resource must be a layout whose root is a TextView, as ArrayAdapter requires.
        super(context, resource, items);
    }
}
