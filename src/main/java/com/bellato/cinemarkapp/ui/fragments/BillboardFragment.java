/*
 * Shows the films playing at the theaters of the chosen city in four horizontal carousels
 * (billboard, coming soon, releases, presale), with a banner pager above them. getCinemas stores
 * the theater list and starts two Retrofit requests. The films-by-city result is split by
 * loadRecyclers into the billboard, release and presale carousels. The coming-soon result is
 * deduplicated and filtered by country. A tap on a film gathers every entry for that film from the
 * list behind its carousel and opens the detail screen with the theater list attached. Arrow
 * buttons step each carousel, and scroll listeners keep the arrows' visibility in line with the
 * scroll position.
 */
package com.bellato.cinemarkapp.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.application.CinemarkApplication;
import com.bellato.cinemarkapp.domain.FilmByCity;
import com.bellato.cinemarkapp.domain.Theater;
import com.bellato.cinemarkapp.events.Event;
import com.bellato.cinemarkapp.net.responses.GetFilmsByCityResponse;
import com.bellato.cinemarkapp.net.responses.VistaFilmsResponse;
import com.bellato.cinemarkapp.ui.activities.HomeActivity;
import com.bellato.cinemarkapp.ui.adapters.BannerAdapter;
import com.bellato.cinemarkapp.ui.adapters.MoviesAdapter;
import com.bellato.cinemarkapp.ui.dialog.MoviePromoDialog;
import com.bellato.cinemarkapp.ui.dialog.NoInternetConnection;
import com.bellato.cinemarkapp.ui.dialog.WarningDialogFragment;
import com.bellato.cinemarkapp.ui.fragments.base.BaseFragment;
import com.bellato.cinemarkapp.util.CountryConfiguration;
import com.bellato.cinemarkapp.util.DateUtils;
import com.bellato.cinemarkapp.util.IntentHelper;
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings;
import com.bellato.cinemarkapp.util.Util;
import com.squareup.otto.Subscribe;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own click listener for three carousels, as the promo dialog's purchase listener,
 * as the retry target of the no-internet dialog and as a Retrofit callback. It listens on the app
 * event bus from onCreate until onDestroy.
 */
public class BillboardFragment extends BaseFragment implements MoviePromoDialog.onPurchaseListener, Callback<VistaFilmsResponse>, MoviesAdapter.onFilmClickListener, NoInternetConnection.noInternetConnection {

    public static final String TAG = "BillboardFragment";

    /**
     * Section names are handed to each MoviesAdapter and come back with every click, where they
     * fill the analytics "Sección" value and the detail screen's category extra.
     */
    public static final String ADAPTER_BILLBOARD = "Cartelera";
    public static final String ADAPTER_COMINGSOON = "Proximamente";
    public static final String ADAPTER_RELEASES = "Estrenos";
    public static final String ADAPTER_PRESALE = "Preventa";
    public static final String SCREEN_NAME = "Cartelera";

    private MoviesAdapter mBillboardAdapter, mComingSoonAdapter, mReleasesAdapter, mPresalesAdapter;
    /**
     * Film id that the caller passes in. It is consumed once, after the first successful
     * films-by-city load, and then cleared.
     */
    private String idNotification;

    @BindView(R.id.panel_billboard)
    RecyclerView mRecyclerBillboard;

    @BindView(R.id.panel_coming_soon)
    RecyclerView mRecyclerComingSoon;

    @BindView(R.id.panel_presale)
    RecyclerView mRecyclerPresale;

    @BindView(R.id.panel_releases)
    RecyclerView mRecyclerReleases;

    @BindView(R.id.img_next_release)
    ImageView mImgNextRelease;

    @BindView(R.id.img_back_release)
    ImageView mImgBackRelease;

    @BindView(R.id.img_back_presale)
    ImageView mImgBackPresale;

    @BindView(R.id.img_next_presale)
    ImageView mImgNextPresale;

    @BindView(R.id.img_next_billboard)
    ImageView mImgNextBillboard;

    @BindView(R.id.img_back_billboard)
    ImageView mImgBackBillboard;

    @BindView(R.id.img_next_comingsoon)
    ImageView mImgNextComingSoon;

    @BindView(R.id.img_back_comingsoon)
    ImageView mImgBackComingSoon;

    @BindView(R.id.card_billboard)
    CardView mCardBillboard;

    @BindView(R.id.cardpresale)
    CardView mCardPresale;

    @BindView(R.id.card_releases)
    CardView mCardReleases;

    @BindView(R.id.bannerPager)
    ViewPager mBannerPager;

    @BindView(R.id.indicator)
    CirclePageIndicator indicator;

    /**
     * Stays null until the first successful films-by-city response. loadRecyclers, existsMovies,
     * onFilmSelected and onBuyClick iterate it, so they rely on such a load having finished.
     */
    private ArrayList<FilmByCity> mListFilmsByCity;
    private ArrayList<FilmByCity> mListComingSoon = new ArrayList<>();
    /**
     * Theaters of the current city. It is used to build the films request and is attached to the
     * detail screen's extras.
     */
    private ArrayList<Theater> listByCity = new ArrayList<>();

    LinearLayoutManager layoutManagerRelease, layoutManagerPresales, layoutManagerBillboard, layoutManagerComingsoon;

    /**
     * Keeps the promo dialog to at most one showing per fragment instance, however many times the
     * films reload.
     */
    private boolean wasDialogShowed;

    /**
     * The id is kept in a plain field, not in the arguments Bundle, so it reaches only this
     * instance.
     */
    public static BillboardFragment newInstance(String id) {
        BillboardFragment instance = new BillboardFragment();
        instance.idNotification = id;
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so city-change events reach the fragment
        // even while its view is destroyed. onCityChanged checks isAdded for that reason.
        CinemarkApplication.getEventBus().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.billboard_fragment, container, false);
        // Binds the @BindView fields and @OnClick methods. It must run before initRecyclerViews in
        // onViewCreated touches the views.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick(R.id.img_back_presale)
    void onBackClickPresales() {
        if (layoutManagerPresales.findFirstVisibleItemPosition() != 0) {
            mRecyclerPresale.scrollToPosition(layoutManagerPresales.findFirstVisibleItemPosition() - 1);
        }

        if (layoutManagerPresales.findFirstVisibleItemPosition() == 1) {
            mImgNextPresale.setVisibility(View.VISIBLE);
            mImgBackPresale.setVisibility(View.GONE);
        } else {
            mImgNextPresale.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CinemarkApplication.getEventBus().unregister(this);
    }

    @OnClick(R.id.img_back_comingsoon)
    void onBackClickComingsoon() {
        // Coming soon does nothing with one item or none. It jumps back one item, then
        // smooth-scrolls so the snap settles, and hides the back arrow when it starts from index
        // 1.
        if(mComingSoonAdapter.getItemCount() > 1) {
            if (layoutManagerComingsoon.findFirstVisibleItemPosition() != 0) {
                mRecyclerComingSoon.scrollToPosition(layoutManagerComingsoon.findFirstVisibleItemPosition() - 1);
            }

            mRecyclerComingSoon.smoothScrollToPosition(layoutManagerComingsoon.findFirstVisibleItemPosition());

            if (layoutManagerComingsoon.findFirstVisibleItemPosition() == 1) {
                mImgBackComingSoon.setVisibility(View.GONE);
                mImgNextComingSoon.setVisibility(View.VISIBLE);
            } else {
                mImgNextComingSoon.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.img_back_billboard)
    void onBackClickBillboard() {
        if (layoutManagerBillboard.findFirstVisibleItemPosition() != 0) {
            mRecyclerBillboard.scrollToPosition(layoutManagerBillboard.findFirstVisibleItemPosition() - 1);
        }

        mRecyclerBillboard.smoothScrollToPosition(layoutManagerBillboard.findFirstVisibleItemPosition());

        if (layoutManagerBillboard.findFirstVisibleItemPosition() == 1) {
            mImgBackBillboard.setVisibility(View.GONE);
            mImgNextBillboard.setVisibility(View.VISIBLE);
        } else {
            mImgNextBillboard.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.img_back_release)
    void onBackClickReleases() {
        if (layoutManagerRelease.findFirstVisibleItemPosition() != 0) {
            mRecyclerReleases.scrollToPosition(layoutManagerRelease.findFirstVisibleItemPosition() - 1);
        }

        mRecyclerReleases.smoothScrollToPosition(layoutManagerRelease.findFirstVisibleItemPosition());

        if (layoutManagerRelease.findFirstVisibleItemPosition() == 1) {
            mImgBackRelease.setVisibility(View.GONE);
            mImgNextRelease.setVisibility(View.VISIBLE);
        } else {
            mImgNextRelease.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the arrow visibility from the fully visible range, and only for carousels with more
     * than three items, which leaves shorter lists as loadRecyclers set them. The last check
     * overrides the first. For example, with 6 items where index 5 is fully visible, 5 + 1 == 6,
     * so next hides and back shows.
     */
    private void onScrollRecycler(RecyclerView.Adapter adapter, LinearLayoutManager lManager, ImageView next, ImageView back) {
        if (adapter.getItemCount() > 3) {

            if (lManager.findFirstCompletelyVisibleItemPosition() == 0) {
                back.setVisibility(View.GONE);
                next.setVisibility(View.VISIBLE);
            } else {
                next.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
            }

            if (lManager.findLastCompletelyVisibleItemPosition() + 1 == adapter.getItemCount()) {
                next.setVisibility(View.GONE);
                back.setVisibility(View.VISIBLE);
            }
        }

    }

    @OnClick(R.id.img_next_release)
    void onNextClickRelease() {
        mRecyclerReleases.smoothScrollToPosition(layoutManagerRelease.findLastVisibleItemPosition() + 1);
        if (layoutManagerRelease.findLastVisibleItemPosition() + 1 == mReleasesAdapter.getItemCount()) {
            mImgNextRelease.setVisibility(View.GONE);
            mImgBackRelease.setVisibility(View.VISIBLE);
        } else {
            mImgBackRelease.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.img_next_presale)
    void onNextClickPresale() {
        mRecyclerPresale.scrollToPosition(layoutManagerPresales.findLastVisibleItemPosition() + 1);
        if (layoutManagerPresales.findLastVisibleItemPosition() + 1 == mPresalesAdapter.getItemCount()) {
            mImgBackPresale.setVisibility(View.VISIBLE);
            mImgNextPresale.setVisibility(View.GONE);
        } else {
            mImgBackPresale.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.img_next_comingsoon)
    void onNextClickComingSoon() {
        mRecyclerComingSoon.smoothScrollToPosition(layoutManagerComingsoon.findLastVisibleItemPosition() + 1);
        if (layoutManagerComingsoon.findLastVisibleItemPosition() + 1 == mComingSoonAdapter.getItemCount()) {
            mImgNextComingSoon.setVisibility(View.GONE);
            mImgBackComingSoon.setVisibility(View.VISIBLE);
        } else {
            mImgBackComingSoon.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.img_next_billboard)
    void onNextClickBillboard() {
        mRecyclerBillboard.smoothScrollToPosition(layoutManagerBillboard.findLastVisibleItemPosition() + 1);

        if (layoutManagerBillboard.findLastVisibleItemPosition() + 1 == mBillboardAdapter.getItemCount()) {
            mImgNextBillboard.setVisibility(View.GONE);
            mImgBackBillboard.setVisibility(View.VISIBLE);
        } else {
            mImgBackBillboard.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initRecyclerViews();
    }

    /**
     * Coming-soon taps are resolved against the raw coming-soon list, not against the
     * films-by-city list that the other three carousels use.
     */
    MoviesAdapter.onFilmClickListener comingSoonListener= ((film, sectionName) -> {
        if (film.getCorporateFilmId() != null) {
            filterMoviesBySelected(sectionName, film.getCorporateFilmId(), film, mListComingSoon);
        }
    });

    /**
     * Collects every entry that belongs to the chosen film. With a non-empty id, entries without a
     * corporate id are skipped, and an entry is taken when its id matches. Failing that, when a
     * film was given, the entry is taken when its alt title matches, or its title matches if the
     * chosen alt title is empty. With an empty id, only the alt title is compared. Callers from
     * notifications and purchases pass no film, so only the id counts for them.
     */
    private void filterMoviesBySelected(@Nullable String sectionName, @NonNull String corporateFilmIds, @Nullable FilmByCity filmByCity, ArrayList<FilmByCity> arrayFilms) {
        Bundle extras = new Bundle();
        ArrayList<FilmByCity> filmsFiltered = new ArrayList<>();

        for(FilmByCity item: arrayFilms) {
            if(!corporateFilmIds.equals("")) {
                if (item.getCorporateFilmId() != null) {
                    if (item.getCorporateFilmId().equals(corporateFilmIds)) {
                        filmsFiltered.add(item);
                    }else if (filmByCity != null && filmByCity.getTitleAlt() != null && item.getTitleAlt() != null) {
                        if (!filmByCity.getTitleAlt().equals("")) {
                            if (item.getTitleAlt().equals(filmByCity.getTitleAlt())) {
                                filmsFiltered.add(item);
                            }
                        }else {
                            if (item.getTitle().equals(filmByCity.getTitle())) {
                                filmsFiltered.add(item);
                            }
                        }
                    }
                }
            }else {
                if (filmByCity.getTitleAlt() != null && item.getTitleAlt() != null) {
                    if (item.getTitleAlt().equals(filmByCity.getTitleAlt())) {
                        filmsFiltered.add(item);
                    }
                }
            }
        }


        // Nothing is opened when no entry matched. The first match supplies the analytics film id
        // and name.
        if (!filmsFiltered.isEmpty()) {

            extras.putParcelableArrayList("param.list.cities", listByCity);
            extras.putParcelableArrayList("param.list.film.selected", filmsFiltered);
            extras.putString("param.categry.name", sectionName);

            Bundle params = new Bundle();
            params.putString("Pelicula", filmsFiltered.get(0).getID());
            params.putString("Sección", sectionName);
            params.putString("Nombre_Pelicula", filmsFiltered.get(0).getTitleAlt());
            sendAnalytics(params, "Seleccionar_Película");

            IntentHelper.goToFilmDetails(getActivity(), extras);

            System.gc();
        }
    }

    private void showMoviePromo() {
        DialogFragment moviePromoDialog = MoviePromoDialog.newInstance(getContext());
        // The target fragment ties the dialog's purchase callback back to onBuyClick.
        moviePromoDialog.setTargetFragment(this, 1);
        showDialogOnTop(moviePromoDialog);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes a fixed entry before the superclass saves its state, so outState holds at least
        // this pair.
        String workaround="WORKAROUND_FOR_BUG_19917_KEY";
        outState.putString(workaround, "WORKAROUND_FOR_BUG_19917_VALUE");

        super.onSaveInstanceState(outState);
    }

    private void initRecyclerViews() {
        // Each carousel gets its own LinearSnapHelper, because one helper attaches to one
        // RecyclerView.
        SnapHelper snapHelperBillboard = new LinearSnapHelper();
        snapHelperBillboard.attachToRecyclerView(mRecyclerBillboard);

        SnapHelper snapHelperComingSoon = new LinearSnapHelper();
        snapHelperComingSoon.attachToRecyclerView(mRecyclerComingSoon);

        SnapHelper snapHelperRelease = new LinearSnapHelper();
        snapHelperRelease.attachToRecyclerView(mRecyclerReleases);

        SnapHelper snapHelperPresale = new LinearSnapHelper();
        snapHelperPresale.attachToRecyclerView(mRecyclerPresale);


        //layout managers
        layoutManagerBillboard = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        layoutManagerComingsoon = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        layoutManagerPresales = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        layoutManagerRelease = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        // Billboard, releases and presale route clicks to onFilmSelected, which searches the
        // films-by-city list. Coming soon uses its own listener.
        mBillboardAdapter = new MoviesAdapter(getContext(), this, ADAPTER_BILLBOARD, imageLoader);
        mComingSoonAdapter = new MoviesAdapter(getContext(), comingSoonListener, ADAPTER_COMINGSOON, imageLoader);
        mReleasesAdapter = new MoviesAdapter(getContext(), this, ADAPTER_RELEASES, imageLoader);
        mPresalesAdapter = new MoviesAdapter(getContext(), this, ADAPTER_PRESALE, imageLoader);

        mRecyclerBillboard.setLayoutManager(layoutManagerBillboard);
        mRecyclerComingSoon.setLayoutManager(layoutManagerComingsoon);
        mRecyclerReleases.setLayoutManager(layoutManagerRelease);
        mRecyclerPresale.setLayoutManager(layoutManagerPresales);

        mRecyclerBillboard.setAdapter(mBillboardAdapter);
        mRecyclerComingSoon.setAdapter(mComingSoonAdapter);
        mRecyclerReleases.setAdapter(mReleasesAdapter);
        mRecyclerPresale.setAdapter(mPresalesAdapter);

        // SETTLING fires once a fling or smooth scroll starts moving toward its final position,
        // and each listener then refreshes that carousel's arrows.
        mRecyclerBillboard.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    onScrollRecycler(mBillboardAdapter, layoutManagerBillboard, mImgNextBillboard, mImgBackBillboard);
                }
            }
        });

        mRecyclerPresale.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    onScrollRecycler(mPresalesAdapter, layoutManagerPresales, mImgNextPresale, mImgBackPresale);
                }
            }
        });

        mRecyclerReleases.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    onScrollRecycler(mReleasesAdapter, layoutManagerRelease, mImgNextRelease, mImgBackRelease);
                }
            }
        });

        mRecyclerComingSoon.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    onScrollRecycler(mComingSoonAdapter, layoutManagerComingsoon, mImgNextComingSoon, mImgBackComingSoon);
                }
            }
        });
    }

    /**
     * Replaces the theater list, then requests both the city films and the coming-soon films.
     * Clearing before addAll means the argument must not be listByCity itself, which is why
     * onRetryConnection passes a copy.
     */
    public void getCinemas(ArrayList<Theater> cinemas) {
        listByCity.clear();
        listByCity.addAll(cinemas);
        getFilmsInCity();
        getComingSoon();
    }

    /**
     * Only empties the theater list. The carousels keep what they already show.
     */
    public void clearCinemas() {
        listByCity.clear();
    }

    private void getFilmsInCity() {
        // The request body is built from the current theater list, so getCinemas must have filled
        // it first.
        Call<GetFilmsByCityResponse> call = mCinemarkApi.getFilmByCity(Util.getFilmsByCity(listByCity));
        call.enqueue(new Callback<GetFilmsByCityResponse>() {
            @Override
            public void onResponse(Call<GetFilmsByCityResponse> call, Response<GetFilmsByCityResponse> response) {
                // The response can arrive after the fragment has left its activity. Stopping here
                // keeps getString, the activity cast and dialogs from running while detached.
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    // The list is shared with HomeActivity before the carousels are rebuilt. The
                    // bus event then tells other subscribers that the films have arrived.
                    mListFilmsByCity = response.body().getValue();
                    HomeActivity homeActivity = (HomeActivity) getActivity();
                    if (homeActivity != null) {
                        homeActivity.setmFilmList(mListFilmsByCity);
                    }

                    loadRecyclers();
                    CinemarkApplication.getEventBus().post(new Event.onMoviesResponse(""));
                } else {
                    dismissLoading();
                    WarningDialogFragment dialogFragment = WarningDialogFragment.newInstance(getString(R.string.error_msg_general_error), 0);
                    showDialogOnTop(dialogFragment);
                }
            }

            @Override
            public void onFailure(Call<GetFilmsByCityResponse> call, Throwable t) {
                dismissLoading();
                // A failed host lookup is treated as lost connectivity. The no-internet dialog can
                // then retry through onRetryConnection. Any other failure shows the general error.
                if (t.getMessage() != null && t.getMessage().contains("No address associated with hostname")) {
                    showNoInternet();
                } else {
                    WarningDialogFragment dialogFragment = WarningDialogFragment.newInstance(getString(R.string.error_msg_general_error), 0);
                    showDialogOnTop(dialogFragment);
                }
            }
        });
    }

    private void showNoInternet() {
        showNoInternetDialog(this);
    }


    @Subscribe
    public void onCityChanged(Event.onCityChanged event) {
        // The loading message stays up until loadRecyclers or an error path calls dismissLoading.
        if (isAdded()) {
            showLoading(getString(R.string.listing_films_in_billboard_loading_message));

            HomeActivity homeActivity = (HomeActivity) getActivity();
            if (homeActivity != null) {
                homeActivity.getVistaTheaters();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner adapter is rebuilt on every resume, so a change to the banner images shows
        // without recreating the fragment. The indicator is hidden only for exactly one image.
        ArrayList<String> images = Util.getBannerImages(Util.convertKeyByLanguage("Banner-home"));
        indicator.setVisibility(images.size() == 1 ? View.GONE : View.VISIBLE);
        mBannerPager.setAdapter(new BannerAdapter(getContext(), images));
        indicator.setViewPager(mBannerPager);
    }

    @Override
    public void onResponse(Call<VistaFilmsResponse> call, Response<VistaFilmsResponse> response) {
        if (response.body() != null) {
            response.body().getValue();
        }
    }

    @Override
    public void onFilmSelected(FilmByCity film, String strSectionName) {
        // Films without a corporate id open nothing.
        if (film.getCorporateFilmId() != null) {
            filterMoviesBySelected(strSectionName, film.getCorporateFilmId(), film, mListFilmsByCity);
        }
    }

    /**
     * Groups the films-by-city entries by corporate id, since one film can appear several times. A
     * HashMap takes a null key, so all entries without an id form a single group. Each group's
     * first entry decides its carousel. Presale is checked first, then the seven-day release
     * window, and everything else, including films without an opening date, goes to the billboard.
     * Items follow the map's iteration order.
     */
    private void loadRecyclers() {
        ArrayList<FilmByCity> billboardList = new ArrayList<>();
        ArrayList<FilmByCity> presalesList = new ArrayList<>();
        ArrayList<FilmByCity> releasesList = new ArrayList<>();

        Map<String, Integer> moviesIndex = new HashMap<>();
        Map<String, ArrayList<FilmByCity>> moviesWithDates = new HashMap<>();
        for (FilmByCity item : mListFilmsByCity) {
            if (!moviesWithDates.containsKey(item.getCorporateFilmId())) {
                ArrayList<FilmByCity> arrayFilms = new ArrayList<>();
                arrayFilms.add(item);
                moviesWithDates.put(item.getCorporateFilmId(), arrayFilms);
            } else {
                moviesWithDates.get(item.getCorporateFilmId()).add(item);
            }
        }


        for (int i = 0, counter = 0; i < mListFilmsByCity.size(); i++) {
            FilmByCity item = mListFilmsByCity.get(i);
            if (!moviesIndex.containsKey(item.getCorporateFilmId())) {
                moviesIndex.put(item.getCorporateFilmId(), counter);
                counter++;
            }
        }

        for (Map.Entry<String, ArrayList<FilmByCity>> item: moviesWithDates.entrySet()) {
            FilmByCity film = item.getValue().get(0);
            if (film.getOpeningDate() != null) {
                if (DateUtils.isPresale(film.getOpeningDate())) {
                    presalesList.add(film);
                } else {
                    if (isRelease(film)) {
                        releasesList.add(film);
                    } else {
                        billboardList.add(film);
                    }
                }
            } else {
                billboardList.add(film);
            }
        }


        // A section with no films hides its whole card.
        if (presalesList.isEmpty()) {
            mCardPresale.setVisibility(View.GONE);
        } else {
            mCardPresale.setVisibility(View.VISIBLE);
        }

        if (releasesList.isEmpty()) {
            mCardReleases.setVisibility(View.GONE);
        } else {
            mCardReleases.setVisibility(View.VISIBLE);
        }

        if (billboardList.isEmpty()) {
            mCardBillboard.setVisibility(View.GONE);
        } else {
            mCardBillboard.setVisibility(View.VISIBLE);
        }

        // More than three items shows the next arrow. The back arrow is left to the scroll
        // listeners.
        if(releasesList.size() > 3)
            mImgNextRelease.setVisibility(View.VISIBLE);

        if(presalesList.size() > 3)
            mImgNextPresale.setVisibility(View.VISIBLE);

        if(billboardList.size() > 3)
            mImgNextBillboard.setVisibility(View.VISIBLE);

        mReleasesAdapter.updateMoviesFilms(releasesList);
        mPresalesAdapter.updateMoviesFilms(presalesList);
        mBillboardAdapter.updateMoviesFilms(billboardList);

        dismissLoading();

        // The promo dialog appears at most once, and only when the films include the id stored
        // under "important-movie-id".
        if (!wasDialogShowed && existsMovies()) {
            wasDialogShowed = true;
            showMoviePromo();
        }

        // A film id passed to newInstance opens its detail screen right after the first load, then
        // is cleared so later reloads skip it.
        if(idNotification != null) {
            filterMoviesBySelected(null,  idNotification, null, mListFilmsByCity);
            idNotification = null;
        }
    }

    private boolean existsMovies(){
        String importantId = Util.getKeyFromDatabase("important-movie-id");

        // Films without a corporate id never match.
        for (FilmByCity movie : mListFilmsByCity){
            if (movie.getCorporateFilmId() != null && movie.getCorporateFilmId().equals(importantId)){
                return true;
            }
        }
        return false;
    }

    /**
     * A film counts as a release when the current date from HomeActivity falls strictly between
     * its opening date and seven days later. For example, a film opening on the 10th is a release
     * on the 12th, but not on the 10th itself and not from the 17th on, since both bounds are
     * exclusive.
     */
    private boolean isRelease(FilmByCity filmByCity) {
        boolean isRelease = false;
        if (filmByCity.getOpeningDate() != null) {
            Date dateOpening = DateUtils.getDateFromStringVista(filmByCity.getOpeningDate());
            Date currentDate = createDate(null, null);
            Date greaterDate = createDate(dateOpening, "7");

            if (currentDate.after(dateOpening) && currentDate.before(greaterDate)) {
                isRelease = true;
            }
        }
        return isRelease;
    }

    /**
     * With no start date, the activity's current date is used, so the fragment must be attached to
     * HomeActivity. Calendar.add carries into the next month, so 28 January plus 7 days gives 4
     * February.
     */
    private Date createDate(@Nullable Date initDate, @Nullable String numberDays) {
        HomeActivity homeActivity = (HomeActivity) getActivity();
        Date currentDate = homeActivity.getmCurrentDate();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(initDate == null ? currentDate : initDate);

        if (numberDays != null) {
            calendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(numberDays));
        }

        return calendar.getTime();
    }

    private void getComingSoon() {
        // Results replace the contents of mListComingSoon. groupComingSoon folds duplicates.
        final Call<GetFilmsByCityResponse> resultCall = mCinemarkApi.getPreSales(Util.getPresales());
        resultCall.enqueue(new Callback<GetFilmsByCityResponse>() {
            @Override
            public void onResponse(Call<GetFilmsByCityResponse> call, Response<GetFilmsByCityResponse> response) {
                // Non-successful responses leave the coming-soon carousel as it was.
                if (response.isSuccessful()) {
                    mListComingSoon.clear();
                    mListComingSoon.addAll(response.body().getValue());
                    List<FilmByCity> fixedMovies = groupComingSoon();
                    List<FilmByCity> filterMovies = filterFilmByCountry(fixedMovies);
                    // The next arrow shows only when more than three films remain after filtering.
                    if (filterMovies.size() > 3) {
                        mImgNextComingSoon.setVisibility(View.VISIBLE);
                    }
                    mComingSoonAdapter.updateMoviesFilms(filterMovies);
                    // Starts at index 1 once the carousel already has more than one child view,
                    // otherwise at index 0.
                    int position = mRecyclerComingSoon.getChildCount() <= 1 ? 0 : 1;
                    mRecyclerComingSoon.scrollToPosition(position);
                }
            }

            @Override
            public void onFailure(Call<GetFilmsByCityResponse> call, Throwable t) {
                // The request is sent again with the next getCinemas.
            }
        });

    }

    private List<FilmByCity> filterFilmByCountry(List<FilmByCity> results) {

        // The stored country is turned into a two-letter code by CountryConfiguration, and that
        // code is compared with alt-title suffixes.
        String currentCountry = SharedPreferencesHelperAppSettings.loadString("com.android.current_country");
        String countryIso = CountryConfiguration.countryISO3166_2(currentCountry);

        List<FilmByCity> filterFilms = new ArrayList<>();

        // The last two characters of the alternate title are compared with the country code
        for (FilmByCity item : results) {
            // Alt titles that are null or shorter than two characters are skipped.
            // For example, an alt title ending in "CR" is kept only when countryIso is "CR".
            if (item.getTitleAlt() == null || item.getTitleAlt().length() < 2) {
                continue;
            }
            String langCode = item.getTitleAlt().substring(item.getTitleAlt().length() - 2);
            if (langCode.equals(countryIso)) {
                filterFilms.add(item);
            }
        }

        return filterFilms;
    }


    /**
     * Keeps the first film for each alt title in list order and drops later repeats. For example,
     * alt titles [A, B, A] give [A, B]. The map's values are never read, so only its keys matter.
     * All null alt titles share one key.
     */
    private List<FilmByCity> groupComingSoon() {
        List<FilmByCity> movies = new ArrayList<>();
        int counter = 0;
        Map<String, Integer> movieMaps = new HashMap<>();
        for (int i = 0; i < mListComingSoon.size(); i++) {
            FilmByCity film = mListComingSoon.get(i);
            if (!movieMaps.containsKey(film.getTitleAlt())) {
                movieMaps.put(film.getTitleAlt(), counter);
                movies.add(film);
                counter++;
            }
        }
        return movies;
    }

    @Override
    public void onFailure(Call<VistaFilmsResponse> call, Throwable t) {
        getFilmsInCity();
    }

    @Override
    public void onBuyClick(String id) {
        filterMoviesBySelected(null,  id, null, mListFilmsByCity);
    }

    @Override
    public void onRetryConnection() {
        // Passes a copy because getCinemas clears listByCity before adding. Passing the list
        // itself would leave it empty.
        getCinemas(new ArrayList<>(listByCity));
    }
}
