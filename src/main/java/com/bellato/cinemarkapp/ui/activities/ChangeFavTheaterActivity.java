/*
 * Shows the user's favourite theaters, picked from a theater list passed in the intent, and opens
 * a theater's detail with the films it shows. onCreate reads the list and filters it against the
 * comma-separated favourite ids saved in preferences. It then starts an asynchronous films-by-city
 * request and fills the adapter with the same filtered list. The response replaces mFilms; a tap
 * on a theater looks up that theater's films in mFilms and opens the detail only when there is at
 * least one.
 */
package com.bellato.cinemarkapp.ui.activities;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.domain.FilmByCity;
import com.bellato.cinemarkapp.domain.Theater;
import com.bellato.cinemarkapp.net.responses.GetFilmsByCityResponse;
import com.bellato.cinemarkapp.ui.activities.base.NewBaseActivity;
import com.bellato.cinemarkapp.ui.adapters.TheatersByCityAdapter;
import com.bellato.cinemarkapp.util.IntentHelper;
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings;
import com.bellato.cinemarkapp.util.Util;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeFavTheaterActivity extends NewBaseActivity implements TheatersByCityAdapter.onClickListener, Callback<GetFilmsByCityResponse> {

    public static final String PARAM_LIST_THEATERS = "com.sundevs.android.param.list.theaters";

    @BindView(R.id.recycler_theaters) RecyclerView mRecyclerTheaters;

    private TheatersByCityAdapter mAdapter;
    /**
     * Full theater list from the intent; filtering marks the matching entries as selected in
     * place.
     */
    ArrayList<Theater> mTheaters;
    /**
     * Starts empty, so a tap that comes before the films response arrives finds no films and opens
     * nothing.
     */
    ArrayList<FilmByCity> mFilms = new ArrayList<>();
    private String cityFav;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_change_favtheater;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        mTheaters = getIntent().getParcelableArrayListExtra(PARAM_LIST_THEATERS);
        cityFav = SharedPreferencesHelperAppSettings.loadString("com.android.android.city_fav");

        setToolbarTitle(getString(R.string.lab_my_theater));
        // The request is queued before the views are set up; this activity is the callback, so
        // with Retrofit on Android onResponse and onFailure run on the main thread.
        mCinemarkApi.getFilmByCity(Util.getFilmsByCity(getTheaterFromCity())).enqueue(this);

        initViews();
    }

    private void initViews(){
        mAdapter = new TheatersByCityAdapter(this, this, imageLoader);
        mRecyclerTheaters.setAdapter(mAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerTheaters.setLayoutManager(linearLayoutManager);
        mAdapter.update(getTheaterFromCity());
    }

    private ArrayList<Theater> getTheaterFromCity(){
        String favTheaters;
        // A missing value becomes an empty string, which splits into a single empty id and so
        // matches no theater unless one has an empty id.
        favTheaters = SharedPreferencesHelperAppSettings.loadString("com.android.android.theater_fav")==null? "":
                SharedPreferencesHelperAppSettings.loadString("com.android.android.theater_fav");

        // For example "12,34" gives the ids 12 and 34, and a theater with id 34 is marked selected
        // and added. The result keeps the order of mTheaters, not of the stored ids. Ids are
        // compared exactly, so a space after a comma prevents a match.
        String [] theaterIds = favTheaters.split(",");
        ArrayList<Theater> theaterByCity = new ArrayList<>();

        for (Theater mTheater : mTheaters) {
            if (theaterIds.length>0)
                for (String favTheaterInfo : theaterIds) {
                    if (favTheaterInfo.equals(mTheater.getId())){
                        mTheater.setSelect(true);
                        theaterByCity.add(mTheater);
                        break;
                    }
                }
            }

        return theaterByCity;
    }


    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    @Override
    public void onResponse(Call<GetFilmsByCityResponse> call, Response<GetFilmsByCityResponse> response) {
        // A response without a body leaves the earlier list in place; Retrofit gives a null body
        // for error responses, so those are ignored too.
        if (response.body()!=null)
            mFilms = response.body().getValue();
    }

    @Override
    public void onFailure(Call<GetFilmsByCityResponse> call, Throwable t) {
        Toast.makeText(this, getString(R.string.msg_no_internet), Toast.LENGTH_LONG).show();
    }

    private void openTheaterDetail(Theater theater) {

        ArrayList<FilmByCity> mFilmsTheater = filmByTheater(theater);

        // With no films for the theater, the tap does nothing.
        if (!mFilmsTheater.isEmpty()){

            Bundle data = new Bundle();
            data.putParcelableArrayList("com.android.theater.film_list", mFilmsTheater);
            data.putParcelable("com.android.theater.selected", theater);
            IntentHelper.goToTheaterDetail(this, data);
        }
    }

    /**
     * Matches films to the theater by cinema id and attaches the theater to each match, which
     * changes the shared FilmByCity objects held in mFilms.
     */
    private ArrayList<FilmByCity> filmByTheater(Theater theater) {
        ArrayList<FilmByCity> films = new ArrayList<>();
        for (FilmByCity mFilm : mFilms) {
            if (mFilm.getCinemaId().equals(theater.getId())) {
                mFilm.setTheater(theater);
                films.add(mFilm);
            }
        }
        return films;
    }

    @Override
    public void onTheaterSelected(Theater theater) {
        openTheaterDetail(theater);
    }
}
