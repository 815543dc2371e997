/*
 * Shows credit cards as rows with owner name, card number, brand icon and a selection checkbox,
 * and keeps the selection in the CreditCard objects of the list passed in. Any checkbox change
 * marks the matching card as selected and every other card as not, then rebinds all rows so the
 * boxes follow those flags. The onBind flag guards that listener while rows are bound.
 */
package com.bellato.cinemarkapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.domain.CreditCard;
import com.bellato.cinemarkapp.ui.views.TextView;

import java.util.ArrayList;

public class CardsAdapter extends RecyclerView.Adapter<CardsAdapter.itemViewHolder> {

    private ArrayList<CreditCard> mCardList;
    private Context mContext;
    /**
     * True only while onBindViewHolder runs, so that its setChecked call does not start the
     * selection loop in onCheckedChanged.
     */
    private boolean onBind;
    private boolean hasOnClick;

    public CardsAdapter(Context context, ArrayList<CreditCard> cards,boolean hasOnClick) {
        this.mContext = context;
        this.hasOnClick = hasOnClick;
        mCardList = cards;
    }

    /**
     * Keeps the given list itself rather than a copy, then rebinds every row.
     */
    public void updateCards(ArrayList<CreditCard> cards) {
        mCardList = cards;
        this.notifyDataSetChanged();
    }

    public ArrayList<CreditCard> getmCardList() {
        return mCardList;
    }

    @Override
    public itemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_card, parent, false);
        return new itemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final itemViewHolder holder, final int position) {
        final CreditCard card = mCardList.get(position);
        // Must be set before setChecked below: the listener would otherwise run with the tag still
        // holding the card this holder showed before, since the tag is only updated at the end of
        // binding.
        onBind = true;
        holder.mLabCardName.setText(mContext.getString(R.string.lab_card_owner, card.getName()));
        holder.mLabCardNumber.setText(card.getNumber() == null ? card.getMaskedNumber() : card.getNumber());
        holder.mChkCardSelected.setChecked(card.isSelected());
        setTradeMark(card.getPaymentMethod(), holder.mImgCard);
        holder.mPanelCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling the box fires onCheckedChanged, which does the actual selection; with
                // hasOnClick false the panel tap is ignored but the box itself still reacts.
                if (hasOnClick) {
                    if (holder.mChkCardSelected.isChecked()) {
                        holder.mChkCardSelected.setChecked(false);
                    } else {
                        holder.mChkCardSelected.setChecked(true);
                    }
                }
            }
        });
        holder.mChkCardSelected.setTag(card);
        onBind = false;
    }

    /**
     * A String switch throws NullPointerException on a null method, and matching is exact and
     * case-sensitive, so "Visa" falls to the invalid-card icon.
     */
    private void setTradeMark(String paymentMehod, ImageView imageView) {
        switch (paymentMehod) {
            case "VISA":
                Glide.with(mContext).load(R.drawable.ic_visa).into(imageView);
                break;
            case "MASTERCARD":
                Glide.with(mContext).load(R.drawable.ic_mastercard).into(imageView);
                break;
            case "AMEX":
                Glide.with(mContext).load(R.drawable.ic_amex).into(imageView);
                break;
            case "DINERS":
                Glide.with(mContext).load(R.drawable.ic_diners).into(imageView);
                break;
            default:
                Glide.with(mContext).load(R.drawable.ic_invalid_card).into(imageView);
        }
    }

    @Override
    public int getItemCount() {
        return mCardList.size();
    }

    class itemViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {

        @BindView(R.id.lab_card_name)
        TextView mLabCardName;
        @BindView(R.id.lab_card_number)
        TextView mLabCardNumber;
        @BindView(R.id.panel_card)
        LinearLayout mPanelCard;
        @BindView(R.id.img_card)
        ImageView mImgCard;
        @BindView(R.id.chk_card_selected)
        CheckBox mChkCardSelected;

        itemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mChkCardSelected.setOnCheckedChangeListener(this);
        }

        /**
         * Runs for user changes only, and whether the box was checked or unchecked it marks the
         * tagged card as selected and all others as not; notifyDataSetChanged then redraws every
         * checkbox from those flags.
         */
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            //deseleccionar el resto
            if (!onBind) {
                CreditCard card = (CreditCard) compoundButton.getTag();
                for (CreditCard item : mCardList) {
                    // A card without CVV is matched by masked number and name; one with CVV needs
                    // full number, CVV and name to match, and items without a full number never
                    // match.
                    if (card.getCvv() == null) {
                        if (item.getMaskedNumber().equals(card.getMaskedNumber()) &&
                                item.getName().equals(card.getName())) {
                            item.setSelected(true);
                        } else {
                            item.setSelected(false);
                        }
                    } else {
                        if (item.getNumber() != null && item.getNumber().equals(card.getNumber()) &&
                                item.getCvv().equals(card.getCvv()) &&
                                item.getName().equals(card.getName())) {
                            item.setSelected(true);
                        } else {
                            item.setSelected(false);
                        }
                    }
                }
                notifyDataSetChanged();
            }
        }
    }
}
