package com.dalsarex.agritecgeo.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsarex.agritecgeo.R;

/**
 * Written by hand in place of the data-binding build tool's output: the views of
 * fragment_notification_list.
 */
public class FragmentNotificationListBinding extends NoVariableBinding {

    public final TextView notification;
    public final RecyclerView recyclerView;

    /**
     * Both views are looked up once, here. A missing id leaves its field null.
     */
    public FragmentNotificationListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        notification = root.findViewById(R.id.notification);
        recyclerView = root.findViewById(R.id.recyclerView);
    }
}
