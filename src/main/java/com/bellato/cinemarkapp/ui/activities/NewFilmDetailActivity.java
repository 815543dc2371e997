package com.bellato.cinemarkapp.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.domain.FilmByCity;
import com.bellato.cinemarkapp.domain.Theater;
import com.bellato.cinemarkapp.net.responses.GenreIdResponse;
import com.bellato.cinemarkapp.net.responses.GenreResponse;
import com.bellato.cinemarkapp.ui.activities.base.NewBaseActivity;
import com.bellato.cinemarkapp.ui.adapters.PagerAdapter;
import com.bellato.cinemarkapp.ui.fragments.SchedulesFragment;
import com.bellato.cinemarkapp.ui.fragments.SynopsisFragment;
import com.bellato.cinemarkapp.util.Util;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Detail of one film, with a synopsis tab and a schedules tab. The films passed in are the
 * entries of the same film in each theater; a film with no sessions (coming soon) gets the
 * schedules tab in its single-film form, which offers the "notify me" subscription. Both tabs
 * show the film's genre once the cinema server names it.
 */
public class NewFilmDetailActivity extends NewBaseActivity {

    public static final String PARAM_THEATERS = "param.list.cities";
    public static final String PARAM_FILMS = "param.list.film.selected";
    public static final String PARAM_CATEGORY = "param.categry.name";

    private SynopsisFragment mSynopsisFragment;
    private SchedulesFragment mSchedulesFragment;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_new_film_detail;
    }

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        ArrayList<FilmByCity> films = extras.getParcelableArrayList(PARAM_FILMS);
        ArrayList<Theater> theaters = extras.getParcelableArrayList(PARAM_THEATERS);
        String category = extras.getString(PARAM_CATEGORY);
        FilmByCity film = films.get(0);

        setToolbarTitle(Util.getTitle(film.getTitle()));

        String[] titles = {getString(R.string.lab_synopsis), getString(R.string.lab_schedules)};
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), titles);
        mSynopsisFragment = SynopsisFragment.newInstance(film);
        adapter.addFragment(mSynopsisFragment);
        mSchedulesFragment = film.getSessions() == null ? SchedulesFragment.newInstance(film, category)
                : SchedulesFragment.newInstance(films, theaters, category);
        adapter.addFragment(mSchedulesFragment);

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The trailer stops when its page is left.
                if (position != 0)
                    mSynopsisFragment.pauseVideo();
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(pager);

        loadGenre(film);
    }

    /**
     * The film's genre id, then the genre's name, which both tabs show (the schedules tab also
     * names it in a "notify me" subscription). Without an answer the genre stays blank.
     */
    private void loadGenre(FilmByCity film) {
        mCinemarkApi.getGenreId(Util.getGenreIdByMovie(film.getID())).enqueue(new Callback<GenreIdResponse>() {
            @Override
            public void onResponse(Call<GenreIdResponse> call, Response<GenreIdResponse> response) {
                if (response.body() == null || response.body().getValue() == null || response.body().getValue().isEmpty())
                    return;
                String genreId = response.body().getValue().get(0).getGenreId();
                mCinemarkApi.getMovieGenre(Util.getGenreByMovie(genreId)).enqueue(new Callback<GenreResponse>() {
                    @Override
                    public void onResponse(Call<GenreResponse> call, Response<GenreResponse> response) {
                        if (response.body() == null || response.body().getValue() == null || response.body().getValue().isEmpty())
                            return;
                        Bundle genre = new Bundle();
                        genre.putString("param.list.film.genre", response.body().getValue().get(0).getName());
                        mSynopsisFragment.loadGenre(genre);
                        mSchedulesFragment.loadGenre(genre);
                    }

                    @Override
                    public void onFailure(Call<GenreResponse> call, Throwable t) {
                    }
                });
            }

            @Override
            public void onFailure(Call<GenreIdResponse> call, Throwable t) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login and update screens are started from this activity on behalf of the schedules
        // page, which checks the request code itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments())
            fragment.onActivityResult(requestCode, resultCode, data);
    }
}
