/*
 * Holds the views of the alert form, looked up once from the inflated root. NotificationAlertEdit
 * reuses the form: it hides the station and sensor pickers and fills the label, threshold,
 * warning-type, resend and email fields. While a request runs, it swaps the button row for the
 * progress bar, and it shows the server's message in errorTv when an edit is refused.
 */
package com.dalsarex.agritecgeo.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalsarex.agritecgeo.R;

/**
 * Written by hand in place of the data-binding build tool's output: the views of
 * fragment_notification_new_alert.
 */
public class FragmentNotificationNewAlertBinding extends NoVariableBinding {

    public final TextView stationName;
    /**
     * Hidden by NotificationAlertEdit together with sensorsAuto, since an edited alert keeps its
     * station and sensor.
     */
    public final View stationListBtn;
    public final AutoCompleteTextView sensorsAuto;
    public final ProgressBar progressBar2;
    public final TextView unit;
    public final AutoCompleteTextView warningAt;
    public final EditText thresholdsET;
    public final TextView thresholdErrorTV;
    public final AutoCompleteTextView resendAfter;
    public final EditText email;
    public final TextView emailErrorTV;
    public final TextView errorTv;
    public final ProgressBar progressBar;
    /**
     * Hidden while a request is pending and shown again when it ends without success, so Save
     * cannot be tapped a second time meanwhile.
     */
    public final View buttonRow;
    public final View cancelBtn;
    public final View saveNewAlert;

    public FragmentNotificationNewAlertBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        stationName = root.findViewById(R.id.stationName);
        stationListBtn = root.findViewById(R.id.stationListBtn);
        sensorsAuto = root.findViewById(R.id.sensorsAuto);
        progressBar2 = root.findViewById(R.id.progressBar2);
        unit = root.findViewById(R.id.unit);
        // Filled with setText(text, false), which sets the choice without filtering, so no
        // suggestion list drops down.
        warningAt = root.findViewById(R.id.warningAt);
        thresholdsET = root.findViewById(R.id.thresholdsET);
        thresholdErrorTV = root.findViewById(R.id.thresholdErrorTV);
        resendAfter = root.findViewById(R.id.resendAfter);
        email = root.findViewById(R.id.email);
        emailErrorTV = root.findViewById(R.id.emailErrorTV);
        errorTv = root.findViewById(R.id.errorTv);
        progressBar = root.findViewById(R.id.progressBar);
        buttonRow = root.findViewById(R.id.buttonRow);
        cancelBtn = root.findViewById(R.id.cancelBtn);
        saveNewAlert = root.findViewById(R.id.saveNewAlert);
    }
}
