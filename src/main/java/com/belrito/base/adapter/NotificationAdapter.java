/*
 * Binds each notification's title, message and date to a row, reading from a Realm list. Each tap
 * goes to a fresh NotificationClickListener that holds the item and this adapter. The list field
 * is public and reassignable, so a caller can swap it and then notify; getItemCount always reads
 * the current list.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.listeners.NotificationClickListener;
import io.realm.RealmList;
import model.NotificationItem;

/** The notification list: title, message and date of each; a tap opens what the notification points at. */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.Holder> {
    public final Context context;
    public RealmList<NotificationItem> notifications;
    /** Whether a new page redraws the whole list instead of inserting the new rows. */
    public final boolean fullRefresh;

    public NotificationAdapter(Context context, RealmList<NotificationItem> notifications, boolean fullRefresh) {
        this.context = context;
        // A null list is replaced by an empty RealmList created here, so the row count is 0 rather
        // than an error.
        this.notifications = notifications != null ? notifications : new RealmList<>();
        this.fullRefresh = fullRefresh;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The item is read by position from whichever list is assigned at bind time, so the list
        // and the notify calls must stay in step.
        NotificationItem item = notifications.get(position);
        holder.title.setText(item.getTitle());
        holder.message.setText(item.getMessage());
        holder.date.setText(item.getDate());
        // A new listener on every bind ties the tap to this position's item, since holders are
        // reused for other rows.
        holder.itemView.setOnClickListener(new NotificationClickListener(item, this));
    }

    @Override
    public int getItemCount() {
        // Counts the current list, including one assigned after construction.
        return notifications.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView title, message, date;

        public Holder(View view) {
            super(view);
            title = view.findViewById(R.id.notificationTitle);
            message = view.findViewById(R.id.notificationMessage);
            date = view.findViewById(R.id.notificationDate);
        }
    }
}
