/*
 * Lists notifications with a title, a message, an optional picture, an unread marker and a
 * formatted start date. Taps on the item panel and on its more button are forwarded to an
 * onActionListener. updateItems keeps the list reference it is given, and deleteItem removes from
 * that same list and animates the removal, so callers share the list with the adapter.
 */
package com.bellato.cinemarkapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.domain.NotificationData;
import com.bellato.cinemarkapp.domain.Picture;
import com.bellato.cinemarkapp.lib.base.ImageLoader;
import com.bellato.cinemarkapp.ui.views.TextView;
import com.bellato.cinemarkapp.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.itemViewHolder> {

    private List<NotificationData> mlist;
    onActionListener listener;
    private Context ctx;
    private ImageLoader imageLoader;

    public interface onActionListener {
        void onDetailNotification(NotificationData item);

        void onMoreClick(View view, NotificationData item, int position);
    }

    public NotificationsAdapter(onActionListener listener, Context ctx, ImageLoader imageLoader) {
        this.listener = listener;
        this.ctx = ctx;
        this.imageLoader = imageLoader;
        mlist = new ArrayList<>();
    }

    public void updateItems(List<NotificationData> mlist) {
        // The caller's list is kept rather than copied. It must be non-null, because getItemCount
        // calls size on it.
        this.mlist = mlist;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public itemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(ctx)
                .inflate(R.layout.item_notification, parent, false);
        return new itemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull itemViewHolder holder, int position) {
        NotificationData item = mlist.get(position);
        holder.mLabTitle.setText(item.getTitle());
        holder.mLabMessage.setText(item.getMessage());
        List<Picture> pictures = item.getPictures();
        // Only the first picture is shown. A null or empty picture list hides the image view, and
        // a recycled holder is made visible again when its new item has a picture.
        if (pictures != null) {
            if (!item.getPictures().isEmpty()) {
                holder.mImgPromo.setVisibility(View.VISIBLE);

                imageLoader.load(holder.mImgPromo, item.getPictures().get(0).getPicture_url());
            } else {
                holder.mImgPromo.setVisibility(View.GONE);
            }
        } else {
            holder.mImgPromo.setVisibility(View.GONE);
        }
        // The status icon is shown only while the notification is unread.
        holder.imgStatus.setVisibility(item.isRead() ? View.GONE : View.VISIBLE);
        holder.textDateNotification.setText(DateUtils.getDayNottifica(item.getStartDate()));
        // getAdapterPosition is read at tap time, so after rows above this one are deleted the
        // listener still gets this item's current index.
        holder.mImgMore.setOnClickListener(view -> listener.onMoreClick(view, item, holder.getAdapterPosition()));
        holder.mPanelNotification.setOnClickListener(view -> listener.onDetailNotification(item));
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    public void deleteItem(int pos) {
        // remove throws IndexOutOfBoundsException for a position outside the list.
        // notifyItemRemoved must follow the removal so the RecyclerView shifts the remaining rows.
        mlist.remove(pos);
        notifyItemRemoved(pos);
    }

    class itemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_promo)
        ImageView mImgPromo;
        @BindView(R.id.img_more)
        ImageView mImgMore;
        @BindView(R.id.lab_title)
        TextView mLabTitle;
        @BindView(R.id.lab_message)
        TextView mLabMessage;
        @BindView(R.id.lab_date)
        TextView mLabDate;
        @BindView(R.id.panel_notification)
        LinearLayout mPanelNotification;
        @BindView(R.id.imgStatus)
        ImageView imgStatus;
        @BindView(R.id.textDateNotification)
        TextView textDateNotification;

        public itemViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
