package com.bellato.cinemarkapp.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.domain.FilmByCity;
import com.bellato.cinemarkapp.domain.Theater;
import com.bellato.cinemarkapp.ui.activities.base.NewBaseActivity;
import com.bellato.cinemarkapp.ui.adapters.PagerAdapter;
import com.bellato.cinemarkapp.ui.fragments.PricesTheaterFragment;
import com.bellato.cinemarkapp.ui.fragments.SchedulesTheaterFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * Detail of one theater: the schedules of the films it shows and its price table.
 */
public class NewTheaterDetailActivity extends NewBaseActivity {

    public static final String PARAM_FILM_LIST = "com.android.theater.film_list";
    public static final String PARAM_THEATER = "com.android.theater.selected";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_new_theater_detail;
    }

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ArrayList<FilmByCity> films = getIntent().getExtras().getParcelableArrayList(PARAM_FILM_LIST);
        Theater theater = getIntent().getExtras().getParcelable(PARAM_THEATER);
        setToolbarTitle(theater.getName());

        String[] titles = {getString(R.string.lab_schedules), getString(R.string.lab_prices)};
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), titles);
        adapter.addFragment(SchedulesTheaterFragment.newInstance(films, theater));
        // The content server tags each theater's price post with the theater id.
        adapter.addFragment(PricesTheaterFragment.newInstance(theater.getId()));

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(pager);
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
