/*
 * Binds server notifications to rows of a RecyclerView and passes taps back to the owning
 * NotificationList screen, which opens the station by id. The adapter keeps a reference to the
 * caller's list, so the owner changes rows by editing that list and notifying the adapter.
 */
package com.dalsarex.agritecgeo.notification_new;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsarex.agritecgeo.R;

import java.util.List;

/**
 * Rows of the notification list: title, body and time. A tap opens the station the notification
 * is about.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    Context context;
    List<NotificationModel> list;
    NotificationList notificationList;

    public NotificationAdapter(Context context, List<NotificationModel> list, NotificationList notificationList) {
        this.context = context;
        this.list = list;
        this.notificationList = notificationList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.notification_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NotificationModel model = list.get(position);
        holder.title.setText(model.getTitle());
        holder.body.setText(model.getBody());
        holder.time.setText(model.getTime());
        // The lambda captures this position's model, so a recycled holder gets a new listener on
        // each bind and never opens an earlier row's station.
        holder.itemView.setOnClickListener(v -> notificationList.openStation(model.getStationID()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, body, time;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            body = itemView.findViewById(R.id.body);
            time = itemView.findViewById(R.id.time);
        }
    }
}
