/*
 * Holds the views of the new-notification screen, found once by id when the binding is built, so
 * the screen reads them from fields instead of searching the view tree.
 */
package com.dalsarex.agritecgeo.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.databinding.DataBindingComponent;

import com.dalsarex.agritecgeo.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Written by hand in place of the data-binding build tool's output: the views of
 * activity_notification_new.
 */
public class ActivityNotificationNewBinding extends NoVariableBinding {

    public final View backBtn;
    public final Spinner spinner;
    public final ProgressBar progressBar;
    public final BottomNavigationView bottomNavigationView;

    /**
     * findViewById returns null for an id missing from this layout, so a field can be null if the
     * layout and the ids drift apart.
     */
    public ActivityNotificationNewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        backBtn = root.findViewById(R.id.backBtn);
        spinner = root.findViewById(R.id.spinner);
        progressBar = root.findViewById(R.id.progressBar);
        bottomNavigationView = root.findViewById(R.id.bottomNavigationView);
    }
}
