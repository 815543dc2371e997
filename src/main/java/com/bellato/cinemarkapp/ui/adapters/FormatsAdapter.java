/*
 * Shows at most four promotional format images. setItems keeps only XD, DBOX, PRE and 3D from the
 * given codes, in that fixed order. Binding maps each code to a card key, turns the key into an
 * image URL through Util and loads it with the ImageLoader. A tap passes the code to the listener
 * from setOnItemClickListener, which must be set before any tap.
 */
package com.bellato.cinemarkapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.lib.base.ImageLoader;
import com.bellato.cinemarkapp.util.Util;

import java.util.ArrayList;

public class FormatsAdapter extends RecyclerView.Adapter<FormatsAdapter.formatsViewHolder> {

    private Context context;
    private ArrayList<String> mListFormats;
    private OnItemClickListener onItemClickListener;
    private ImageLoader imageLoader;
    public FormatsAdapter(Context context, ImageLoader imageLoader) {
        this.context = context;
        mListFormats = new ArrayList<>();
        this.imageLoader = imageLoader;
    }

    @NonNull
    @Override
    public formatsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View image = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_formats, parent, false);

        return new formatsViewHolder(image);
    }

    /**
     * Maps a format code to its card key. Codes outside the switch, such as 2D, yield null;
     * setItems never stores BIS, so that case is not reached from it.
     */
    private String getKeyFormat(String format){

        String key = null;

        switch (format){
            case "3D":
                key = "card_3d";
                break;
            case "XD":
                key = "card_xd";
                break;
            case "DBOX":
                key = "card_dbox";
                break;
            case "BIS":
                key = "card_bistro";
                break;
            case "PRE":
                key = "card_premier";
                break;


        }

        return key;
    }

    @Override
    public void onBindViewHolder(@NonNull formatsViewHolder holder, int position) {

        // Declared final so the click listener can capture the code of this position.
        final String format = mListFormats.get(position);
        String keyFormat = getKeyFormat(format);
        String path = Util.getPictureUrlNottifica(keyFormat);
        imageLoader.load(holder.mImgFormat, path);

        holder.mImgFormat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onFormatClick(format);
            }
        });

    }

    @Override
    public int getItemCount() { return mListFormats.size(); }

    class formatsViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.img_promotion)
        ImageView mImgFormat;

        formatsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Filters and reorders rather than copying: [3D, 2D, XD] becomes [XD, 3D]. Repeated codes in
     * the input still give at most one entry each.
     */
    public void setItems(ArrayList<String> list) {
        mListFormats.clear();
        if(list.contains("XD")) mListFormats.add("XD");
        if(list.contains("DBOX")) mListFormats.add("DBOX");
        if(list.contains("PRE")) mListFormats.add("PRE");
        if(list.contains("3D")) mListFormats.add("3D");
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

        this.onItemClickListener = onItemClickListener;

    }

    public interface OnItemClickListener {

        void onFormatClick(String format);

    }
}
