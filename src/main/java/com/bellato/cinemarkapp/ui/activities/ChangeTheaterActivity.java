/*
 * Lists the city names passed in the intent and returns the tapped one to the calling activity as
 * an OK result, then closes itself. The adapter reports taps through onCitySelected.
 */
package com.bellato.cinemarkapp.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.ui.activities.base.NewBaseActivity;
import com.bellato.cinemarkapp.ui.adapters.CitiesAdapter;

import java.util.ArrayList;

public class ChangeTheaterActivity extends NewBaseActivity implements CitiesAdapter.onClickListener{

    /**
     * Same key string as ChooseCityActivity.PARAM_CITIES, so either constant can be used to pass
     * the list.
     */
    public static final String PARAM_CITIES = "ChooseCityActivity_CitiesList";

    @BindView(R.id.recycler_cities) RecyclerView mRecyclerView;
    CitiesAdapter mCitiesAdapter;
    private ArrayList<String> mCitiesList;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_choose_theater;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used unsorted, in the order the caller sent it.
        mCitiesList = getIntent().getStringArrayListExtra(PARAM_CITIES);
        setToolbarTitle(getString(R.string.title_change_theater));
        initViews();
    }

    private void initViews() {
        mCitiesAdapter = new CitiesAdapter(this, mCitiesList, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator( new DefaultItemAnimator());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // Replaces the divider's default drawable with the app's divider drawable.
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.setAdapter(mCitiesAdapter);
    }

    @Override
    public void onCitySelected(String city) {
        Intent intent = new Intent();
        // The chosen city travels under the key "IS_FROM_LOGIN", which the caller must read back
        // from the result data.
        intent.putExtra("IS_FROM_LOGIN", city);
        setResult(RESULT_OK,intent);
        finish();
    }


    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }
}
