/*
 * Lists city names as tappable rows and reports the tapped city through the onClickListener
 * interface given to the constructor. Rows are rebuilt from the current list whenever updateList
 * swaps it in.
 */
package com.bellato.cinemarkapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.ui.views.TextViewLight;
import com.bellato.cinemarkapp.util.Util;

import java.util.ArrayList;

public class CitiesAdapter extends RecyclerView.Adapter<CitiesAdapter.itemViewHolder> {

    private ArrayList<String> mCityList;
    private Context mContext;
    private onClickListener mOnclickListener;

    public CitiesAdapter(Context mContext, ArrayList<String> list, onClickListener onClickListener) {
        this.mContext = mContext;
        this.mCityList = list;
        this.mOnclickListener = onClickListener;
    }

    /**
     * The given list replaces the old one by reference, not by copy, and every row is rebound.
     */
    public void updateList(ArrayList<String> mCityList) {
        this.mCityList = mCityList;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public itemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_city, parent, false);
        return new itemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull itemViewHolder holder, final int position) {
        // Only the displayed text goes through Util.separatByLine; the click handler reads the raw
        // entry again.
        holder.mLabTitle.setText(Util.separatByLine(mCityList.get(position)));
        holder.mPanelCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured at bind time; the list is read at click time, so
                // the listener receives the unformatted string at that index.
                mOnclickListener.onCitySelected(mCityList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCityList.size();
    }


    class itemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lab_city_name)
        TextViewLight mLabTitle;
        @BindView(R.id.panel_city)
        LinearLayout mPanelCity;

        itemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface onClickListener {
        void onCitySelected(String city);
    }
}
