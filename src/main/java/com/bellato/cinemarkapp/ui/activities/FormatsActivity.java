/*
 * Lists format codes received as a string-list extra in a RecyclerView and opens the format info
 * screen for the code the user taps. The activity registers itself as the adapter's click
 * listener, so taps come back through onFormatClick.
 */
package com.bellato.cinemarkapp.ui.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.ui.activities.base.NewBaseActivity;
import com.bellato.cinemarkapp.ui.adapters.FormatsAdapter;
import com.bellato.cinemarkapp.util.IntentHelper;

import java.util.ArrayList;

public class FormatsActivity extends NewBaseActivity implements FormatsAdapter.OnItemClickListener {


    public static final String PARAM_FORMAT_LIST = "format_list";



    @BindView(R.id.recyclerview_promotions)
    RecyclerView mRecyclerItems;


    ArrayList<String> formats;

    FormatsAdapter mFormatsAdapter;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_formats;
    }

    @Override
    protected boolean displayHomeAsUp() { return true; }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getString(R.string.lab_formats));

        // getExtras() is dereferenced directly, and a missing list key passes null to the
        // adapter's setItems.
        formats = getIntent().getExtras().getStringArrayList(PARAM_FORMAT_LIST);

        initViews();

    }




    /**
     * The adapter is built with the inherited imageLoader. The click listener is set before the
     * adapter is attached, so no taps are lost.
     */
    private void initViews() {

        mRecyclerItems.setItemAnimator(new DefaultItemAnimator());
        mFormatsAdapter = new FormatsAdapter(this, imageLoader);
        mFormatsAdapter.setItems(formats);
        mFormatsAdapter.setOnItemClickListener(this);

        mRecyclerItems.setAdapter(mFormatsAdapter);

    }



    @Override
    public void onFormatClick(String format) {
        // The destination must read this literal key. It differs from FormatDetailActivity's
        // PARAM_FORMAT_SELECTED value.
        Bundle extras = new Bundle();
        extras.putString("format_selected_toshow", format);
        IntentHelper.goToFormatInfo(this, extras);
    }
}
