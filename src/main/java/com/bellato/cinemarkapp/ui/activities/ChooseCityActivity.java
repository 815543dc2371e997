/*
 * Lets the user pick a city, in one of two modes chosen by whether the intent carries a country
 * name. With a country, it fetches that country's cinemas and builds the city list through
 * TheatersFilter using the device location helper; a chosen city then leads on to picking
 * favourite theaters. Without one, the city list and current city come from the intent. In that
 * case a chosen city is returned to the caller as an OK result, and may also be saved as the
 * favourite city and announced on the event bus. setupViews must run only after mCitiesList is
 * set.
 */
package com.bellato.cinemarkapp.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.application.CinemarkApplication;
import com.bellato.cinemarkapp.events.Event;
import com.bellato.cinemarkapp.net.responses.VistaCinemasResponse;
import com.bellato.cinemarkapp.ui.activities.base.NewBaseActivity;
import com.bellato.cinemarkapp.ui.adapters.CitiesAdapter;
import com.bellato.cinemarkapp.ui.views.TextViewLight;
import com.bellato.cinemarkapp.util.GPSTracker;
import com.bellato.cinemarkapp.util.IntentHelper;
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings;
import com.bellato.cinemarkapp.util.TheatersFilter;
import com.bellato.cinemarkapp.util.Util;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChooseCityActivity extends NewBaseActivity implements CitiesAdapter.onClickListener{

    public static final String PARAM_COUNTRY_SELECTED = "key_country";
    public static final String PARAM_CHOOSE_CITY_FROM_THEATERS = "choose_from_theaters";
    public static final String PARAM_CITIES = "ChooseCityActivity_CitiesList";
    /**
     * When this key is present, choosing a city different from the current one saves it and posts
     * a city-changed event.
     */
    public static final String PARAM_CITY_CHANGE_CITY = "Change_app_city";

    @BindView(R.id.recycler_cities) RecyclerView mRecyclerView;
    @BindView(R.id.lab_country) TextViewLight labCountry;
    @BindView(R.id.lab_change_country) TextViewLight labChangeCountry;

    CitiesAdapter mCitiesAdapter;
    private ArrayList<String> mCitiesList;

    private String nameCountry;
    /**
     * Set only in country mode, after a successful response; onCitySelected reads its theater list
     * in that mode.
     */
    private TheatersFilter theatersFilter;

    private int retryCount = 0;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_choose_city;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().hasExtra(PARAM_COUNTRY_SELECTED)){
            setToolbarTitle(getString(R.string.title_change_city));
            nameCountry = getIntent().getStringExtra(PARAM_COUNTRY_SELECTED);
            labCountry.setText(nameCountry);
            // The loading indicator stays until the request succeeds or fails.
            showLoading(getString(R.string.loading));
            getTheathersList();
        } else {
            // In this mode "IS_FROM_LOGIN" holds the current city name, which onCitySelected
            // compares against.
            nameCountry = getIntent().getStringExtra("IS_FROM_LOGIN");
            mCitiesList = getIntent().getStringArrayListExtra(PARAM_CITIES);
            setToolbarTitle(getString(R.string.title_change_city));
            setupViews();
        }

    }

    @OnClick(R.id.lab_change_country)
    public void onClickChangeCountry() {
        startActivity(new Intent(ChooseCityActivity.this, CountriesActivity.class));
        // This activity closes so the countries screen replaces it rather than stacking on top of
        // it.
        finish();
    }

    private void setupViews() {

        // Sorts in place by natural String order, which is case-sensitive, so "B" comes before
        // "a".
        Collections.sort(mCitiesList);
        mCitiesAdapter = new CitiesAdapter(this, mCitiesList, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator( new DefaultItemAnimator());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.setAdapter(mCitiesAdapter);
    }

    private void getTheathersList(){

        String urlCountry = Util.getCinemasUrl(nameCountry);
        Call<VistaCinemasResponse> vistaCinemasResponseCall = mCinemarkApi.getCinemas(urlCountry);
        vistaCinemasResponseCall.enqueue(new Callback<VistaCinemasResponse>() {
            @Override
            public void onResponse(Call<VistaCinemasResponse> call, Response<VistaCinemasResponse> response) {
                retryCount = 0;
                dismissLoading();
                // A non-successful response or a null value list leaves the screen without a city
                // list, with the loading indicator already dismissed.
                if (response.isSuccessful()) {
                    if (response.body().getValue() != null) {

                        // The filter receives the raw cinemas and a GPS tracker for this activity;
                        // after executeFilter, getCities and getmTheaterList hold its results.
                        theatersFilter = new TheatersFilter(response.body().getValue(), new GPSTracker(ChooseCityActivity.this));
                        theatersFilter.executeFilter();

                        mCitiesList = theatersFilter.getCities();
                        setupViews();
                    }
                }
            }

            @Override
            public void onFailure(Call<VistaCinemasResponse> call, Throwable t) {
                dismissLoading();
            }
        });
    }

    private void sendAnalytics(String city){
        Bundle bundle = new Bundle();
        bundle.putString("Ciudad", city);
        bundle.putString("Tipo", "press_clicked");
        mAnalytics.logEvent("Seleccionar_Ciudad", bundle);
    }

    @Override
    public void onCitySelected(String city) {
        if (getIntent().hasExtra(PARAM_COUNTRY_SELECTED)) {
            Bundle data = new Bundle();
            // The key "COUNTRY_NAME" carries the chosen city here. This activity is not finished,
            // so going back returns to the city list.
            data.putParcelableArrayList("theaters", theatersFilter.getmTheaterList());
            data.putString("COUNTRY_NAME", city);
            sendAnalytics(city);
            IntentHelper.goToChooseFavTheaters(this, data);
        } else {
            if (getIntent().getExtras() != null) {
                // Only a change of city counts: picking the current city again saves nothing and
                // posts no event, yet the city is still returned as the result.
                if (!getIntent().getExtras().getString("IS_FROM_LOGIN").equals(city)){
                    if (getIntent().getExtras().containsKey(PARAM_CITY_CHANGE_CITY)){
                        SharedPreferencesHelperAppSettings.saveString("com.android.android.city_fav", city);
                        CinemarkApplication.getEventBus().post(new Event.onCityChanged(city));
                    }
                }
            }
            // Analytics are logged only when the caller marked the request as coming from the
            // theaters screen.
            if (getIntent().getExtras().containsKey(PARAM_CHOOSE_CITY_FROM_THEATERS)){
                sendAnalytics(city);
            }
            Intent intent = new Intent();
            intent.putExtra("IS_FROM_LOGIN", city);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }
}
