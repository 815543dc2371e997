/*
 * Lists ticket categories for choosing seats. Each row shows a seat image picked from the category
 * name and one child view per ticket, built by ViewHelperTicketType with the adapter's listener.
 * The category list starts empty or is passed in, and setTicketTypes swaps it and refreshes every
 * row. Tapping the seat image asks the listener for category info, except for package categories.
 * All rows and ticket views share one OnTicketItemListener, so quantity changes and package picks
 * reach one place.
 */
package com.bellato.cinemarkapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.domain.Ticket;
import com.bellato.cinemarkapp.domain.TicketGroupByCategory;
import com.bellato.cinemarkapp.ui.views.ViewHelperTicketType;

import java.util.ArrayList;

public class TariffTypesAdapter extends RecyclerView.Adapter {
    private ArrayList<TicketGroupByCategory> ticketTypes;
    private OnTicketItemListener onTicketItemListener;
    private Context mContext;

    /**
     * Starts with an empty list, so nothing shows until setTicketTypes is called.
     */
    public TariffTypesAdapter(OnTicketItemListener listener, Context mContext) {
        this.onTicketItemListener = listener;
        this.mContext = mContext;
        this.ticketTypes = new ArrayList<>();
    }

    public TariffTypesAdapter(ArrayList<TicketGroupByCategory> ticketTypes, Context context, OnTicketItemListener listener) {
        this.ticketTypes = ticketTypes;
        this.mContext = context;
        this.onTicketItemListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_tariff_adapter, parent, false);
        OrderViewHolder viewHolder = new OrderViewHolder(view);
        return viewHolder;
    }

    /**
     * Returns the live list, not a copy; edits to it show only after a notify call.
     */
    public ArrayList<TicketGroupByCategory> getTicketTypes() {
        return ticketTypes;
    }

    /**
     * Replaces the reference and redraws all rows; a null list would make getItemCount throw.
     */
    public void setTicketTypes(ArrayList<TicketGroupByCategory> newTicketTypes) {
        this.ticketTypes = newTicketTypes;
        notifyDataSetChanged();
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates OrderViewHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((OrderViewHolder) holder).setItems(ticketTypes.get(position), mContext);
    }

    @Override
    public int getItemCount() {
        return ticketTypes.size();
    }

    class OrderViewHolder extends RecyclerView.ViewHolder {
        /**
         * The category last bound, which the seat click reads.
         */
        TicketGroupByCategory mTicket;

        @BindView(R.id.img_ticket_type)
        ImageView mImgTicketType;

        @BindView(R.id.panel_tickets)
        LinearLayout mPanelTickets;

        OrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void setItems(TicketGroupByCategory ticket, Context context) {
            mTicket = ticket;
            // Names are matched by substring with priority BISTRO, then DBOX, then PREMIER,
            // falling back to the general seat; e.g. "DBOX PREMIER" gets the DBOX image.
            int image = R.drawable.img_silla_general;
            if (ticket.getName().contains("BISTRO")) {
                image = R.drawable.img_silla_bistro;
            } else if (ticket.getName().contains("DBOX")) {
                image = R.drawable.img_silla_dbox;
            } else if (ticket.getName().contains("PREMIER")) {
                image = R.drawable.img_silla_premier;
            }

            Glide.with(context)
                    .load(image)
                    .into(mImgTicketType);
            // Holders are recycled, so old ticket views are cleared first; otherwise a reused row
            // would keep the previous category's tickets above the new ones.
            mPanelTickets.removeAllViews();
            for (Ticket tempTicket : ticket.getTickets()) {
                mPanelTickets.addView(ViewHelperTicketType.buildTicketView(context, tempTicket, onTicketItemListener));
            }
        }

        @OnClick(R.id.img_ticket_type)
        void onSeatClick() {
            // Package categories get no info callback, so tapping their image does nothing.
            if (!mTicket.getIspackage())
                onTicketItemListener.onTicketInfoClick(mTicket);
        }

    }


    public interface OnTicketItemListener {
        void onQuantityChangedItem(Ticket ticket, int quantity);

        void onTicketInfoClick(TicketGroupByCategory ticketGroup);

        void onTicketPackage(Ticket item);
    }
}
