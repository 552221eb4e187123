/*
 * Holds the views of the alert-configuration list, looked up once by id: the add button, the
 * empty-list text, the progress bar and the RecyclerView of alerts.
 */
package com.dalsarex.agritecgeo.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsarex.agritecgeo.R;

/**
 * Written by hand in place of the data-binding build tool's output: the views of
 * fragment_notification_config.
 */
public class FragmentNotificationConfigBinding extends NoVariableBinding {

    public final View addAlert;
    public final TextView noAlertTV;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerViewAlert;

    /**
     * Each field is resolved from the given root, so the binding must be built on an inflated
     * fragment_notification_config view.
     */
    public FragmentNotificationConfigBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        addAlert = root.findViewById(R.id.addAlert);
        noAlertTV = root.findViewById(R.id.noAlertTV);
        progressBar = root.findViewById(R.id.progressBar);
        recyclerViewAlert = root.findViewById(R.id.recyclerViewAlert);
    }
}
