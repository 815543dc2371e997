/*
 * Builds standalone row views for the ticket selection screens. One kind of row holds a tariff
 * with a quantity picker, and the other shows a selected seat type. Each static builder inflates a
 * layout, binds a holder to it with ButterKnife and fills it. The holder is not kept; it stays
 * reachable only through the listeners it registers on its views. Quantity changes are written
 * back into the Ticket and then reported to the adapter's listener.
 */
package com.bellato.cinemarkapp.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.domain.Ticket;
import com.bellato.cinemarkapp.ui.adapters.TariffTypesAdapter;
import com.bellato.cinemarkapp.util.Util;

public class ViewHelperTicketType {

    /**
     * The layout is inflated with no parent, so the caller must add the returned view to a
     * container itself.
     */
    public static View buildTicketView(final Context context, Ticket item, TariffTypesAdapter.OnTicketItemListener onTicketItemListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_tariff, null);
        TicketHolder viewHolder = new TicketHolder(view);
        viewHolder.setItem(item, onTicketItemListener);

        return view;
    }

    /**
     * seatType chooses the icon and label, and seatName is shown as given.
     */
    public static View buildSeatType(final Context context, String seatType, String seatName ) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_seats_selected, null);
        SeatHolder viewHolder = new SeatHolder(view);
        viewHolder.loadView(seatType, seatName, context);
        return view;
    }


    static class TicketHolder {

        @BindView(R.id.lab_ticket_type_name)
        android.widget.TextView labTicketTypeName;

        @BindView(R.id.lab_more_info)
        android.widget.TextView mLabMoreInfo;

        @BindView(R.id.lab_ticket_type_value)
        android.widget.TextView labTicketTypeValue;


        @BindView(R.id.quantity)
        QuantityView mQuantity;

        TariffTypesAdapter.OnTicketItemListener onTicketItemListener;

        Ticket ticket;

        TicketHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Called through the binding's debounced listener. It uses the listener and ticket stored
         * by setItem, so a click before setItem has run finds them null.
         */
        @OnClick(R.id.lab_more_info)
        void onMoreClick() {
            onTicketItemListener.onTicketPackage(ticket);
        }

        /**
         * The Ticket is set as the quantity view's tag so code holding only that view can reach
         * it. More-info shows only when the long description contains "PROMO". Buttons are
         * disabled when getMaxQuantityTemp is 0, so a ticket with no quantity left cannot be
         * changed.
         */
        void setItem(Ticket item, TariffTypesAdapter.OnTicketItemListener onTicketItemListener) {
            mQuantity.setTag(item);
            this.onTicketItemListener = onTicketItemListener;
            this.ticket = item;
            mLabMoreInfo.setVisibility(item.getLongDescriptionAlt().contains("PROMO") ? View.VISIBLE : View.GONE);
            labTicketTypeName.setText(item.Description);
            labTicketTypeValue.setText(Util.removeDecimals(item.getTicketPrice()));
            mQuantity.setQuantity(item.QuantitySelected);
            mQuantity.setMaxQuantity(item.getMaxQuantityTemp());

            if (item.getMaxQuantityTemp() == 0) {
                mQuantity.disableButtons();
            } else {
                mQuantity.enableButtons();
            }

            // Each change, including programmatic ones, is first stored in item.QuantitySelected.
            // The listener is then notified if one was passed, so the ticket already holds the new
            // count when the adapter reads it.
            mQuantity.setOnQuantityChangeListener(new QuantityView.OnQuantityChangeListener() {
                @Override
                public void onQuantityChanged(int oldQuantity, int newQuantity, boolean programmatically) {
                    item.QuantitySelected = newQuantity;
                    if (TicketHolder.this.onTicketItemListener != null)
                        TicketHolder.this.onTicketItemListener.onQuantityChangedItem(item, newQuantity);
                }

                @Override
                public void onLimitReached() {

                }
            });

        }

    }


    static class SeatHolder {

        @BindView(R.id.lab_ticket_type_name)
        android.widget.TextView labTicketTypeName;

        @BindView(R.id.lab_seats_name)
        android.widget.TextView labSeatTypeName;

        @BindView(R.id.img_seat)
        ImageView mImgSeat;

        SeatHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Checks run in a fixed order, so a type containing both "BISTRO" and "DBOX" is treated as
         * BISTRO. For example "SEAT_DBOX" becomes DBOX, and any type matching none falls back to
         * GENERAL.
         */
        void loadView (String seatType, String seatName ,Context context){

            int seatResID;
            String typeSeat;
            if (seatType.contains("BISTRO")) {
                typeSeat = "BISTRO";
                seatResID = R.drawable.ic_bistro_chair_small;
            } else if (seatType.contains("DBOX")){
                typeSeat = "DBOX";
                seatResID = R.drawable.ic_dbox_chair_small;
            } else if (seatType.contains("PREMIER")){
                typeSeat = "PREMIER";
                seatResID = R.drawable.ic_premier_chair_small;
            } else {
                typeSeat = "GENERAL";
                seatResID = R.drawable.ic_general_small;
            }
            // Joins the chairs string, a space and the resolved type, for example the lab_chairs
            // text followed by " PREMIER".
            labTicketTypeName.setText(String.format("%s%s%s", context.getString(R.string.lab_chairs), " ", typeSeat));
            labSeatTypeName.setText(seatName);
            // Glide loads the drawable resource into the image view, tied to the given context's
            // lifecycle.
            Glide.with(context).load(seatResID).into(mImgSeat);

        }
    }
}
