/*
 * Lists the formats, meaning the distinct attribute short names found across the sessions of the
 * current films. When a format is tapped, it opens FormatDetailActivity with the theaters and only
 * the films and sessions in that format. The films arrive through newInstance and are replaced
 * from HomeActivity whenever the event bus posts a movies response. The fragment is registered on
 * the bus from onCreate to onDestroy. listFormatsAvailable refills the shared formats list, which
 * goes to the adapter both when the view is created and after each response.
 */
package com.bellato.cinemarkapp.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.application.CinemarkApplication;
import com.bellato.cinemarkapp.domain.Attribute;
import com.bellato.cinemarkapp.domain.FilmByCity;
import com.bellato.cinemarkapp.domain.Session;
import com.bellato.cinemarkapp.domain.Theater;
import com.bellato.cinemarkapp.events.Event;
import com.bellato.cinemarkapp.ui.activities.FormatDetailActivity;
import com.bellato.cinemarkapp.ui.activities.HomeActivity;
import com.bellato.cinemarkapp.ui.adapters.FormatsAdapter;
import com.bellato.cinemarkapp.ui.fragments.base.BaseFragment;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class FormatsFragment extends BaseFragment implements FormatsAdapter.OnItemClickListener{

    @BindView(R.id.recyclerview_promotions)
    RecyclerView mRecyclerItems;
    public static final String SCREEN_NAME = "Formatos";
    FormatsAdapter mFormatsAdapter;
    /**
     * Replaced as a whole by newInstance and by each movies response, never edited in place.
     */
    ArrayList<FilmByCity> mFilmList = new ArrayList<>();
    /**
     * Holds distinct short names in first-seen order. listFormatsAvailable clears and refills it,
     * so the same list object is passed to the adapter each time.
     */
    private ArrayList<String> formats = new ArrayList<>();
    private ArrayList<Theater> theaters;

    public static FormatsFragment newInstance(ArrayList<FilmByCity> filmList, ArrayList<Theater> theaters){
        FormatsFragment formatsFragment = new FormatsFragment();
        formatsFragment.mFilmList = filmList;
        formatsFragment.theaters = theaters;
        Bundle args = new Bundle();
        args.putParcelableArrayList("theaters", theaters);
        formatsFragment.setArguments(args);
        return formatsFragment;
    }

    private void openFormatDetail(String formatName) {
        // The match is exact and case-sensitive; for DBOX the device vibrates for 1000 ms, one
        // second, before the detail screen starts.
        if(formatName.equals("DBOX")){
            Vibrator v = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(1000);
        }

        Bundle mBundle = new Bundle();
        ArrayList<FilmByCity> filmsWithAttrs = filmsWithAttrs(formatName);
        mBundle.putParcelableArrayList("com.cmkpe.theater_list",theaters);
        mBundle.putString("com.cmkpe.film_selected", formatName);
        mBundle.putParcelableArrayList("com.cmkpe.film_list", filmsWithAttrs);
        Intent mIntent = new Intent(getContext(), FormatDetailActivity.class);
        mIntent.putExtras(mBundle);
        startActivity(mIntent);
    }

    /**
     * Keeps a film only if at least one of its sessions has an attribute whose short name equals
     * formatName, and returns copies that hold just those sessions. For example, a film with
     * sessions [2D], [3D, DBOX] and [DBOX] gives, for DBOX, a copy with the last two sessions; for
     * IMAX the film is dropped.
     */
    private ArrayList<FilmByCity> filmsWithAttrs(String formatName) {
        // Only the list is copied; each film that keeps sessions is copied below, so the films of
        // mFilmList keep all their sessions for the next format.
        ArrayList<FilmByCity> filmsFilter = new ArrayList<>(mFilmList);
        ArrayList<FilmByCity> filmWithAttr = new ArrayList<>();

        ArrayList<Session> sessionArrayList;
        for(FilmByCity film :filmsFilter){

            sessionArrayList = new ArrayList<>();
            for(Session session : film.getSessions()){

                for(Attribute attribute : session.getAttributes()){
                    if(attribute.getShortName().equals(formatName)) {
                        sessionArrayList.add(session);
                        // Stopping at the first matching attribute adds a session only once, even
                        // if it lists the format twice.
                        break;
                    }
                }
            }
            // Films with no matching session are left out, so the result can be empty.
            if(!sessionArrayList.isEmpty()){
                FilmByCity copy = film.copy();
                copy.setSessions(sessionArrayList);
                filmWithAttr.add(copy);
            }
        }
        return filmWithAttr;
    }

    private void listFormatsAvailable() {
        // Clearing first drops formats that no film offers any more, for example after the city
        // changes.
        formats.clear();
        for(FilmByCity film :mFilmList){
            for(Session session : film.getSessions()){
                for(Attribute attribute : session.getAttributes()){
                    // contains() keeps each short name once while keeping the order in which names
                    // first appear.
                    if(!formats.contains(attribute.getShortName())) {
                        formats.add(attribute.getShortName());
                    }
                }
            }
        }
    }

    @Subscribe
    public void onCityChanged(Event.onCityChanged change){
        // Only shows the loading message; it is dismissed in onMoviesRespone.
        showLoading(getString(R.string.getting_formats_loading));
    }

    @Subscribe
    public void onMoviesRespone(Event.onMoviesResponse movies){
        // Requires the host activity to be a HomeActivity, since any other host fails this cast.
        mFilmList = ((HomeActivity) getActivity()).getmFilmList(); //obtiene el objeto filmlist desde HomeActivity
        listFormatsAvailable();
        // Relies on onCreateView having already created mFormatsAdapter.
        mFormatsAdapter.setItems(formats);
        dismissLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CinemarkApplication.getEventBus().unregister(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment the system recreates takes its theaters back; the films come from the host.
        if (getArguments() != null) theaters = getArguments().getParcelableArrayList("theaters");
        // Pairs with the unregister in onDestroy, and the bus can call the @Subscribe methods at
        // any point between the two.
        CinemarkApplication.getEventBus().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_promotions_ticket,container,false);
        ButterKnife.bind(this, view);

        // Builds the formats from the films given to newInstance, so the first list shows without
        // waiting for an event.
        listFormatsAvailable();
        mRecyclerItems.setItemAnimator(new DefaultItemAnimator());
        // imageLoader is inherited from BaseFragment.
        mFormatsAdapter = new FormatsAdapter(getContext(), imageLoader);
        mFormatsAdapter.setItems(formats);
        mFormatsAdapter.setOnItemClickListener(this);
        mRecyclerItems.setAdapter(mFormatsAdapter);
        return view;
    }

    @Override
    public void onFormatClick(String format) {
        openFormatDetail(format);
    }
}
