/*
 * Shows the user's alerts in a RecyclerView and forwards every action to the owning
 * NotificationConfig: toggles go to setAlertActive, edits to callNotificationEdit and deletions to
 * deleteAlert. Sensor names and units are not taken from the alert but looked up through
 * NotificationConfig by channel and code.
 */
package com.dalsarex.agritecgeo.notification_new;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsarex.agritecgeo.R;

import java.util.List;

/**
 * Rows of the alert list: the sensor's name and unit, warning type, thresholds and resend period,
 * with a switch to turn the alert on or off, and edit and delete buttons.
 */
public class NotificationAlertAdapter extends RecyclerView.Adapter<NotificationAlertAdapter.ViewHolder> {

    Context context;
    List<NotificationAlertModel> list;
    NotificationConfig notificationConfig;

    public NotificationAlertAdapter(Context context, List<NotificationAlertModel> list, NotificationConfig notificationConfig) {
        this.context = context;
        this.list = list;
        this.notificationConfig = notificationConfig;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.notification_alert_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NotificationAlertModel model = list.get(position);
        holder.sensorName.setText(notificationConfig.getSensorName(model.getSensorChannel(), model.getSensorCode())
                + "  [" + notificationConfig.getSensorUnit(model.getSensorChannel(), model.getSensorCode()) + "]");
        // With warningType "max", thresholds ["2.5", "3"] and resendPeriod 60, this reads "max:
        // 2.5, 3  -  resend: 60 min"; an empty threshold list leaves nothing between ": " and the
        // dash.
        holder.details.setText(model.getWarningType() + ": " + String.join(", ", model.getThresholds())
                + "  -  resend: " + model.getResendPeriod() + " min");
        // The listener is removed while the switch shows the stored state, so binding sends nothing.
        holder.activeSwitch.setOnCheckedChangeListener(null);
        holder.activeSwitch.setChecked(model.isActive());
        // A recycled holder's old listener would act on the previous row's model; replacing it
        // here ties the switch to this row's alert.
        holder.activeSwitch.setOnCheckedChangeListener((CompoundButton button, boolean checked) ->
                notificationConfig.setAlertActive(model, checked));
        holder.editBtn.setOnClickListener(v -> notificationConfig.callNotificationEdit(model));
        // The position is read when the button is tapped, not at bind time, so it stays correct
        // after earlier rows were removed. It is -1 (NO_POSITION) while the row itself is being
        // removed or the adapter has pending changes.
        holder.deleteBtn.setOnClickListener(v -> notificationConfig.deleteAlert(model.getId(), holder.getAdapterPosition(), model));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView sensorName, details;
        CompoundButton activeSwitch;
        View editBtn, deleteBtn;

        ViewHolder(View itemView) {
            super(itemView);
            sensorName = itemView.findViewById(R.id.sensorName);
            details = itemView.findViewById(R.id.details);
            activeSwitch = itemView.findViewById(R.id.activeSwitch);
            editBtn = itemView.findViewById(R.id.editBtn);
            deleteBtn = itemView.findViewById(R.id.deleteBtn);
        }
    }
}
