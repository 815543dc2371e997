package com.bellato.cinemarkapp.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.application.CinemarkApplication;
import com.bellato.cinemarkapp.domain.FilmByCity;
import com.bellato.cinemarkapp.domain.Theater;
import com.bellato.cinemarkapp.events.Event;
import com.bellato.cinemarkapp.net.responses.VistaCinemasResponse;
import com.bellato.cinemarkapp.ui.activities.base.NewBaseActivity;
import com.bellato.cinemarkapp.ui.adapters.PagerAdapter;
import com.bellato.cinemarkapp.ui.fragments.BillboardFragment;
import com.bellato.cinemarkapp.ui.fragments.ConcessionsInHomeFragment;
import com.bellato.cinemarkapp.ui.fragments.FormatsFragment;
import com.bellato.cinemarkapp.ui.fragments.NewTheatersFragment;
import com.bellato.cinemarkapp.ui.fragments.PromotionsFragment;
import com.bellato.cinemarkapp.util.GPSTracker;
import com.bellato.cinemarkapp.util.IntentHelper;
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings;
import com.bellato.cinemarkapp.util.Util;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The hub: the billboard, theaters, formats, promotions and concessions tabs of the current
 * country, and the way into the account. With no country saved yet it opens the first-run chain
 * (countries, favourite theaters, login), which comes back here.
 */
public class HomeActivity extends NewBaseActivity {

    private ArrayList<Theater> mVistaTheaters = new ArrayList<>();
    private ArrayList<FilmByCity> mFilmList = new ArrayList<>();
    private final Date mCurrentDate = new Date();
    private BillboardFragment mBillboardFragment;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_home;
    }

    @Override
    protected boolean displayHomeAsUp() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TextUtils.isEmpty(SharedPreferencesHelperAppSettings.loadString(SharedPreferencesHelperAppSettings.PARAM_CURRENT_COUNTRY))) {
            IntentHelper.goToChooseCountry(this, null, 0);
            finish();
            return;
        }
        setToolbarTitle(SharedPreferencesHelperAppSettings.loadString(SharedPreferencesHelperAppSettings.PARAM_CURRENT_COUNTRY));
        findViewById(R.id.lab_my_account).setOnClickListener(v -> openMyAccount());
        // The tabs read the user's location (theater distances) from the application.
        GPSTracker tracker = new GPSTracker(this);
        CinemarkApplication.getInstance().setmUserLocation(tracker.getCurrentLocation());
        tracker.dismiss();

        mBillboardFragment = (BillboardFragment) tab(0, BillboardFragment.newInstance(null));
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(),
                getResources().getStringArray(R.array.home_tabs));
        adapter.addFragment(mBillboardFragment);
        adapter.addFragment(tab(1, NewTheatersFragment.newInstance(mVistaTheaters, mFilmList)));
        adapter.addFragment(tab(2, FormatsFragment.newInstance(mFilmList, mVistaTheaters)));
        adapter.addFragment(tab(3, PromotionsFragment.Companion.newInstance(mVistaTheaters)));
        adapter.addFragment(tab(4, ConcessionsInHomeFragment.Companion.newInstance(mVistaTheaters)));
        ViewPager pager = findViewById(R.id.pager_home);
        // The concessions tab, the last, is made when the theaters are in (getVistaTheaters).
        pager.setOffscreenPageLimit(adapter.getCount() - 2);
        pager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tabs_home)).setupWithViewPager(pager);

        showLoading(getString(R.string.listing_films_in_billboard_loading_message));
        getVistaTheaters();
    }

    /** After a recreation the pager shows the tab that the fragment manager restored under the pager's tag. */
    private Fragment tab(int position, Fragment fragment) {
        Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager_home + ":" + position);
        return restored != null ? restored : fragment;
    }

    /**
     * Loads the theaters of the current country; the billboard then loads their films, and the
     * other tabs get them through Event.onTheatersResponse.
     */
    public void getVistaTheaters() {
        String country = SharedPreferencesHelperAppSettings.loadString(SharedPreferencesHelperAppSettings.PARAM_CURRENT_COUNTRY);
        mCinemarkApi.getCinemas(Util.getCinemasUrl(country)).enqueue(new Callback<VistaCinemasResponse>() {
            @Override
            public void onResponse(Call<VistaCinemasResponse> call, Response<VistaCinemasResponse> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getValue() != null) {
                    // Filled in place: the tabs' factories were handed this list.
                    mVistaTheaters.clear();
                    mVistaTheaters.addAll(response.body().getValue());
                    mBillboardFragment.getCinemas(mVistaTheaters);
                    CinemarkApplication.getEventBus().post(new Event.onTheatersResponse(mVistaTheaters));
                    ViewPager pager = findViewById(R.id.pager_home);
                    pager.setOffscreenPageLimit(pager.getAdapter().getCount());
                } else {
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(Call<VistaCinemasResponse> call, Throwable t) {
                dismissLoading();
            }
        });
    }

    /** The tabs start the login and the theater chooser through this activity: the tab shown gets the result. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ViewPager pager = findViewById(R.id.pager_home);
        ((PagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    public ArrayList<FilmByCity> getmFilmList() {
        return mFilmList;
    }

    /** The billboard's films, handed on to the tabs that list them. */
    public void setmFilmList(ArrayList<FilmByCity> filmList) {
        mFilmList = filmList;
        dismissLoading();
        CinemarkApplication.getEventBus().post(new Event.onFilmsResponse(mFilmList));
        // A push opened the app: its film (the corporate id its group names) opens once, if billed.
        Util.checkMovieFromNotification(this, mFilmList, mVistaTheaters, getIntent().getStringExtra("word_id"), getIntent().getStringExtra("notification_name"));
        getIntent().removeExtra("word_id");
    }

    public Date getmCurrentDate() {
        return mCurrentDate;
    }

    private void openMyAccount() {
        Intent intent = new Intent(this, MyAccountActivity.class);
        intent.putParcelableArrayListExtra("ChooseCityActivity_CitiesList", mVistaTheaters);
        startActivity(intent);
    }
}
