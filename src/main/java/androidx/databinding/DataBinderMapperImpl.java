/*
 * Maps a layout resource id to its binding class so DataBindingUtil can build the binding of an
 * inflated view. Only the single-root getDataBinder does any mapping; the other lookups answer
 * with null or 0 for every input.
 */
package androidx.databinding;

import android.view.View;

import com.dalsarex.agritecgeo.R;
import com.dalsarex.agritecgeo.databinding.ActivityNotificationNewBinding;
import com.dalsarex.agritecgeo.databinding.FragmentNotificationConfigBinding;
import com.dalsarex.agritecgeo.databinding.FragmentNotificationListBinding;
import com.dalsarex.agritecgeo.databinding.FragmentNotificationNewAlertBinding;

/**
 * Written by hand in place of the data-binding build tool's output: DataBindingUtil asks it for
 * the binding of each bound layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Tests the id against the four notification layouts in turn and builds that layout's binding
     * around the root view; any other id yields null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_notification_new) {
            return new ActivityNotificationNewBinding(component, view);
        }
        if (layoutId == R.layout.fragment_notification_list) {
            return new FragmentNotificationListBinding(component, view);
        }
        if (layoutId == R.layout.fragment_notification_config) {
            return new FragmentNotificationConfigBinding(component, view);
        }
        if (layoutId == R.layout.fragment_notification_new_alert) {
            return new FragmentNotificationNewAlertBinding(component, view);
        }
        return null;
    }

    /**
     * Layouts with several root views are not mapped: null comes back for every id.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
