/*
 * Shows the theaters of the current country in a list, favourites first and then by distance from
 * the user when a location is known, and opens a theater's detail with its films on tap. Theater
 * and film lists come in through newInstance and are later replaced by event-bus responses. Each
 * response rebuilds the adapter through initViews, which needs the bound views. Tapping the
 * country label opens the country chooser, and a city change shows a loading dialog that a
 * theaters or films response dismisses.
 */
package com.bellato.cinemarkapp.ui.fragments;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.application.CinemarkApplication;
import com.bellato.cinemarkapp.domain.FilmByCity;
import com.bellato.cinemarkapp.domain.Theater;
import com.bellato.cinemarkapp.events.Event;
import com.bellato.cinemarkapp.ui.activities.CountriesActivity;
import com.bellato.cinemarkapp.ui.adapters.FavTheatersAdapter;
import com.bellato.cinemarkapp.ui.fragments.base.BaseFragment;
import com.bellato.cinemarkapp.ui.views.TextView;
import com.bellato.cinemarkapp.util.IntentHelper;
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings;
import com.bellato.cinemarkapp.util.Util;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;

public class NewTheatersFragment extends BaseFragment implements
        FavTheatersAdapter.onTheaterClick {

    public static final String SCREEN_NAME = "Theaters";
    /**
     * Country name read from preferences in initViews and shown as the label text.
     */
    String countryFav;
    @BindView(R.id.lab_theater)
    TextView mLabTheater;
    @BindView(R.id.recycler_theaters)
    RecyclerView mRecyclerTheaters;
    /**
     * All films of the city across cinemas; filmByTheater filters it per theater when one is
     * selected.
     */
    ArrayList<FilmByCity> mFilmList = new ArrayList<>();
    private FavTheatersAdapter mAdapter;
    /**
     * Source list for the adapter; getTheaterFromCity marks favourites on these same Theater
     * objects, so the flags stay set in this list.
     */
    private ArrayList<Theater> mTheaters = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_theatersbycity,container,false);
        // Binds mLabTheater and mRecyclerTheaters before onViewCreated calls initViews, which uses
        // both.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering events to this
        // fragment.
        CinemarkApplication.getEventBus().unregister(this);

    }

    /**
     * The lists are kept by reference in fields, not in the arguments bundle, so the caller's own
     * lists are the ones read later.
     */
    public static NewTheatersFragment newInstance(ArrayList<Theater>  theaters,ArrayList<FilmByCity> films) {
        NewTheatersFragment fragment = new NewTheatersFragment();
        fragment.mFilmList =films ;
        fragment.mTheaters =theaters;
        return fragment;
    }

    @Override
    public void onViewCreated(View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
 }
    private void initViews() {
                countryFav = SharedPreferencesHelperAppSettings.loadString("com.android.current_country");
        // A new adapter is built on every call, including each bus response, and is fed the marked
        // and sorted list at the end.
        mAdapter = new FavTheatersAdapter(getContext(), this, getNewSubscribeGroup(),
                imageLoader);
        mLabTheater.setText(countryFav);
        mRecyclerTheaters.setAdapter(mAdapter);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerTheaters.setLayoutManager(linearLayoutManager);
        mAdapter.update(getTheaterFromCity());
    }
    private ArrayList<Theater> getTheaterFromCity() {
        Location location = CinemarkApplication.getInstance().getmUserLocation();
        // Favourite ids are stored as one comma-separated string; for example "12,40" marks the
        // theaters whose id is "12" or "40". A missing value is read as empty.
        String []favorited = (SharedPreferencesHelperAppSettings.loadString("com.android.android.theater_fav")!=null?SharedPreferencesHelperAppSettings.loadString("com.android.android.theater_fav"):"").split(",");
        ArrayList<Theater> theaters = new ArrayList<>();
        if(mTheaters !=null){
            for (Theater theater : mTheaters){
                if(favorited.length>0)
                    for(String s : favorited){
                        if (s.equals(theater.getId())){
                            theater.setSelect(true);
                            break;
                        }
                    }
                // Every theater is kept, favourite or not; only the flag changes.
                theaters.add(theater);
            }
        }
        // Without a location the list keeps the order of mTheaters and no distance is set.
        if(location!=null){
            for (Theater theater : theaters){
                // Coordinates are stored as strings and parsed here, and the distance feeds the
                // sort below: a favourite A at 5 km, a non-favourite B at 1 km and a favourite C
                // at 2 km end up ordered C, A, B.
                theater.setKms(Util.distanceinKms(location.getLatitude(),location.getLongitude(),Double.parseDouble(theater.getLatitude()),Double.parseDouble(theater.getLongitude())));
            }

            // Favourite theaters first, then the nearest ones
            Collections.sort(theaters, (o1, o2) -> (o2.isSelect() ? 1 : 0) -(o1.isSelect() ? 1 : 0) !=0 ? (o2.isSelect() ? 1 : 0) - (o1.isSelect() ? 1 : 0) :o1.getKms() - o2.getKms());
        }
        return  theaters;
    }
    @OnClick(R.id.lab_theater)
    void onTheaterClick() {
        Bundle bundle = new Bundle();
        // The bundle flags that the chooser is being opened to change the country.
        bundle.putBoolean(CountriesActivity.Companion.getPARAM_COUNTRY_CHANGE(),true);
        IntentHelper.goToChooseCountry(getActivity(), bundle, 0);
    }
    @Subscribe
    public void onCityChanged(Event.onCityChanged event){
        // Shows the loading dialog only while attached, since getString and the dialog need the
        // activity; a theaters or films response dismisses it.
        if(isAdded() && getActivity()!= null){
            showLoading(getString(R.string.lab_loading_theaters));
        }
    }
    private void sendAnalytics(String placeid) {
        Bundle bundle = new Bundle();
        bundle.putString("Teatro", placeid);
        bundle.putString("Tipo", "press_clicked");
        // Logs the theater id under "Teatro" with a fixed "Tipo" value.
        mAnalytics.logEvent("Seleccionar_Teatro", bundle);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers once per creation; onDestroy unregisters, so the subscriber methods here
        // receive events only in between.
        CinemarkApplication.getEventBus().register(this);
    }
    @Subscribe
    public void onFilmsResponse(Event.onTheatersResponse event) {
        // Replaces the theater list and rebuilds the views from it.
        mTheaters = event.mlist;
        dismissLoading();
        initViews();
    }
    private ArrayList<FilmByCity> filmByTheater(Theater theater) {
        ArrayList<FilmByCity> filmsbyTheater = new ArrayList<>();
        for (FilmByCity filmByCity : mFilmList) {
            if (filmByCity.getCinemaId().equals(theater.getId())) {
                // Matches on equal cinema id and theater id, and sets the theater on the shared
                // FilmByCity objects themselves, so those entries in mFilmList carry it afterwards
                // too.
                filmByCity.setTheater(theater);
                filmsbyTheater.add(filmByCity);
            }
        }
        return filmsbyTheater;
    }

    @Subscribe
    public void onFilmsResponse(Event.onFilmsResponse event) {
        // Replacing the films rebuilds the views as well, though only filmByTheater reads
        // mFilmList.
        mFilmList = event.mlist;
        initViews();
        dismissLoading();
    }

    @Override
    public void theaterSelected(Theater theater) {
        Bundle bundle = new Bundle();

        // The film list is built at tap time from the current mFilmList.
        bundle.putParcelableArrayList("com.android.theater.film_list", filmByTheater(theater));
        bundle.putParcelable("com.android.theater.selected", theater);
        IntentHelper.goToTheaterDetail(getActivity(), bundle);
        // Analytics is logged after the navigation is requested.
        sendAnalytics(theater.getId());
    }
}
