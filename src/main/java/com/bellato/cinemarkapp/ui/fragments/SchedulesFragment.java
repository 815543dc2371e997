/*
 * Shows the showtimes screen for a film in one of two modes, chosen by whether the arguments hold
 * PARAM_FILM. With a single film it shows the film detail and either a subscribed panel or a
 * notify panel, and can register a push subscription. With a film list and theaters it builds one
 * radio button per session date, and each checked date rebuilds a list of theaters and their
 * sessions for that date, with favorite theaters first. A session click goes through a
 * repeat-click guard, a validity check, an optional suggestion of nearby XD or DBOX sessions and a
 * midnight confirmation, then through login to the purchase screen. Along the way mFilmSelected
 * collects the chosen session and theater, mDateSelected holds the date filter, and isLogged and
 * acceptReserves steer login and the buy-or-reserve choice.
 */
package com.bellato.cinemarkapp.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.application.CinemarkApplication;
import com.bellato.cinemarkapp.domain.Attribute;
import com.bellato.cinemarkapp.domain.DateAvaliable;
import com.bellato.cinemarkapp.domain.FilmByCity;
import com.bellato.cinemarkapp.domain.Session;
import com.bellato.cinemarkapp.domain.SubscribeMovie;
import com.bellato.cinemarkapp.domain.SubscribeMovieDao;
import com.bellato.cinemarkapp.domain.Theater;
import com.bellato.cinemarkapp.domain.TheaterFav;
import com.bellato.cinemarkapp.domain.TheaterWithSessions;
import com.bellato.cinemarkapp.module.LoginHelper;
import com.bellato.cinemarkapp.nottifca.subscriptions.domain.AutomaticPushRegistryRequest;
import com.bellato.cinemarkapp.net.Endpoints;
import com.bellato.cinemarkapp.net.responses.BaseResponseNottifica;
import com.bellato.cinemarkapp.ui.SuggestionType;
import com.bellato.cinemarkapp.ui.adapters.TheatersSessionsAdapter;
import com.bellato.cinemarkapp.ui.dialog.CinemarkAlertDialogFragment;
import com.bellato.cinemarkapp.ui.dialog.InfoDialogFragment;
import com.bellato.cinemarkapp.ui.dialog.MidnightDialogFragment;
import com.bellato.cinemarkapp.ui.dialog.ScheduleSuggestionDialog;
import com.bellato.cinemarkapp.ui.dialog.SeatDetailDialogFragment;
import com.bellato.cinemarkapp.ui.dialog.SelectPurchaseOrReserveDialogFragment;
import com.bellato.cinemarkapp.ui.dialog.WarningDialogFragment;
import com.bellato.cinemarkapp.ui.fragments.base.BaseFragment;
import com.bellato.cinemarkapp.ui.views.RadioButtonCMK;
import com.bellato.cinemarkapp.ui.views.SessionViewHolder;
import com.bellato.cinemarkapp.ui.views.TextView;
import com.bellato.cinemarkapp.util.DateUtils;
import com.bellato.cinemarkapp.util.FilmsFormats;
import com.bellato.cinemarkapp.util.ImageFilmsUtil;
import com.bellato.cinemarkapp.util.IntentHelper;
import com.bellato.cinemarkapp.util.SharedPreferencesHelper;
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings;
import com.bellato.cinemarkapp.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the listener for its own dialogs, the session list, the date buttons and the login
 * helper, so most flows re-enter through the callbacks below rather than through return values.
 */
public class SchedulesFragment extends BaseFragment implements LoginHelper.DoLoginListener, ScheduleSuggestionDialog.onClickListener, MidnightDialogFragment.onContinue, CompoundButton.OnCheckedChangeListener, SessionViewHolder.onClickListener, SelectPurchaseOrReserveDialogFragment.BuyOrReserveListener, CinemarkAlertDialogFragment.CinemarkAlertDialogFragmentListener {

    @BindView(R.id.img_film)
    ImageView mImgFilm;

    @BindView(R.id.lab_film_title)
    TextView mFilmTitle;

    @BindView(R.id.lab_duration)
    TextView mFilmDuration;

    @BindView(R.id.panel_noschedules)
    LinearLayout mPanelNoSchedules;

    @BindView(R.id.panel_schedules)
    LinearLayout mPanelSchedules;

    @BindView(R.id.panel_subscribed)
    LinearLayout mPanelSubscribed;

    @BindView(R.id.lab_genre)
    TextView mFilmGenre;

    @BindView(R.id.recycler_theaters)
    RecyclerView mRecyclerTheaters;

    @BindView(R.id.film_ranking)
    TextView mFilmRanking;

    @BindView(R.id.rb_group_dates)
    RadioGroup mDatesGroup;

    /**
     * Films for every theater in list mode; filters and copies read from it and leave it
     * unchanged, and it stays null in single-film mode.
     */
    private ArrayList<FilmByCity> mFilmList;
    /**
     * Theaters used to resolve a cinema id to a Theater with a name; only read in list mode.
     */
    private ArrayList<Theater> mTheaters;

    /**
     * The film that carries the user's choice: session and theater are set on it before login, and
     * the purchase screen receives it as a parcelable.
     */
    private FilmByCity mFilmSelected;

    public static final String PARAM_FILM = "param.film.selected";

    private static final String TAG = "Cartelera";

    public static final int REQUEST_LOGIN = 100;
    public static final int DIALOG_UNAVAILABLE_MEMBER = 3;
    public static final String PARAM_START_ACTIVITY = "signup_from_purchase_flow";
    /**
     * Refreshed from preferences on every onResume, so a login finished on another screen is seen
     * when the user comes back.
     */
    boolean isLogged = false;
    /**
     * Passed to the buy-or-reserve dialog; set only in onSessionSelected and kept from the
     * previous selection when the new session fails the validity check.
     */
    boolean acceptReserves = false;

    /**
     * Date filter in the same form as the date button tags with newlines replaced by spaces, so it
     * can be compared with formatted showtimes.
     */
    private String mDateSelected = "";
    private String mGenre = "";
    private String mListCategory = "";

    /**
     * Time of the last accepted session click, from elapsedRealtime cast to int; 0 means no click
     * yet.
     */
    int lastClick = 0;
    /**
     * The category is also stored in the arguments bundle, so it is among the values the framework
     * restores with the arguments.
     */
    public static SchedulesFragment newInstance(ArrayList<FilmByCity> films, ArrayList<Theater> theaters, String category) {
        Bundle args = new Bundle();
        SchedulesFragment fragment = new SchedulesFragment();
        fragment.mListCategory = category;
        args.putString("param.list.category", category);
        args.putParcelableArrayList("param.list.cities", theaters);
        args.putParcelableArrayList("param.list.film.selected", films);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Single-film variant; storing PARAM_FILM is what puts the fragment in single-film mode in
     * onCreate and onViewCreated.
     */
    public static SchedulesFragment newInstance(FilmByCity film, String category) {
        Bundle args = new Bundle();
        SchedulesFragment fragment = new SchedulesFragment();
        args.putParcelable(PARAM_FILM, film);
        fragment.mListCategory = category;
        args.putString("param.list.category", category);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing until the views are bound, because mFilmGenre is null before onCreateView; the
     * genre read here is also the group name sent with a subscription.
     */
    public void loadGenre(Bundle savedPrefState) {
        if (mFilmGenre != null) {
            mGenre = savedPrefState.getString("param.list.film.genre");
            mFilmGenre.setText(mFilmGenre.getContext().getString(R.string.lab_genre, mGenre));
        }
    }

    @OnClick(R.id.play_button)
    void playTrailer() {
        // Picks the single film when present, otherwise the first film of the list, the same
        // choice the analytics helpers make.
        trailerAnalytics();
        Bundle data = new Bundle();
        FilmByCity film = mFilmSelected != null ? mFilmSelected : mFilmList.get(0);
        data.putString("com.android.cmkpe.URL_VIDEO", film.getTrailerUrl());
        IntentHelper.goToTrailerActivity(getActivity(), data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the category again from the arguments, because on recreation the framework
        // restores the arguments but not fields set in newInstance.
        if (getArguments().containsKey("param.list.category")) {
            mListCategory = getArguments().getString("param.list.category");
        }
        if (getArguments().containsKey(PARAM_FILM)) {
            mFilmSelected = getArguments().getParcelable(PARAM_FILM);
        } else {
            mFilmList = getArguments().getParcelableArrayList("param.list.film.selected");
            mTheaters = getArguments().getParcelableArrayList("param.list.cities");
            // Runs before any dates are computed, so the date buttons and filters see the adjusted
            // midnight showtimes.
            checkMidNightSchedules(mFilmList);
        }
    }

    /**
     * For each session whose showtime DateUtils treats as midnight, marks it, keeps the raw value
     * in showTimeOriginal and replaces the showtime with the changeMidnight value; the sessions
     * are changed in place in the list from the arguments.
     */
    private void checkMidNightSchedules(ArrayList<FilmByCity> filmList) {
        for (FilmByCity filmByCity : filmList) {
            for (Session session : filmByCity.getSessions()) {
                if (DateUtils.isMidnight(session.getShowtime())) {
                    session.setMidnight(true);
                    session.setShowTimeOriginal(session.getShowtime());
                    session.setShowtime(DateUtils.changeMidnight(session.getShowtime()));
                }
            }
        }
    }

    private void createAnalyticsSubscribe() {
        FilmByCity film;
        // Single-film mode reads mFilmSelected; list mode uses the first film, which needs a
        // non-empty list.
        if (getArguments().containsKey(PARAM_FILM)) {
            film = mFilmSelected;
        } else {
            film = mFilmList.get(0);
        }

        Bundle bundle = new Bundle();
        bundle.putString("Pelicula", film.getCorporateFilmId());
        bundle.putString("Nombre_Pelicula", film.getTitle());
        bundle.putString("Fecha", DateUtils.getCurrent());
        sendAnalytics(bundle, "Notificarme");
    }

    private void trailerAnalytics() {
        FilmByCity film;
        if (getArguments().containsKey(PARAM_FILM)) {
            film = mFilmSelected;
        } else {
            film = mFilmList.get(0);
        }

        Bundle bundle = new Bundle();
        bundle.putString("Url_Trailer", film.getTrailerUrl());
        bundle.putString("Pelicula", film.getCorporateFilmId());
        sendAnalytics(bundle, "Trailer");
    }

    @OnClick(R.id.btn_subsc_notif)
    void subscribeNotifications() {
        createAnalyticsSubscribe();
        // Swaps the panels before the request is sent, so the user sees the subscribed state at
        // once; the callbacks switch back when it fails.
        mPanelNoSchedules.setVisibility(View.GONE);
        mPanelSubscribed.setVisibility(View.VISIBLE);
        showLoading(getString(R.string.lab_creating_not));
        // The local record stored on success is keyed by the film id in tag_name, which
        // onViewCreated queries to choose the panel.
        SubscribeMovie subscribeMovie = new SubscribeMovie();
        subscribeMovie.setApp_identifier("YOUR_PUSH_APP_ID");
        subscribeMovie.setGroup_name(mGenre);
        subscribeMovie.setTag_name(mFilmSelected.getCorporateFilmId());
        subscribeMovie.setToken(SharedPreferencesHelperAppSettings.loadString("com.android.android.gcmToken"));
        subscribeMovie.setStart_date(DateUtils.dateToSubscribe(mFilmSelected.getOpeningDate()));
        subscribeMovie.setInstallation_id(SharedPreferencesHelperAppSettings.loadString("com.android.android.installation"));

        // The request sent to the push service is built from the film and genre; the
        // SubscribeMovie built above is only the local copy saved after success.
        AutomaticPushRegistryRequest automaticPushRegistryRequest = new AutomaticPushRegistryRequest(mFilmSelected, mGenre);
        mCinemarkApi.subscribeMovie("YOUR_PUSH_API_KEY", Endpoints.getUrlPush(), automaticPushRegistryRequest).enqueue(new Callback<BaseResponseNottifica>() {
            @Override
            public void onResponse(Call<BaseResponseNottifica> call, Response<BaseResponseNottifica> response) {
                // The subscription is stored locally only on an HTTP success whose body status is
                // 200. On any other result or failure, the loading indicator is dismissed and the
                // notify panel is shown again.
                if (response.isSuccessful() && response.body() != null && response.body().getStatus() == 200) {
                    CinemarkApplication.getInstance().getDaoSession().getSubscribeMovieDao().insertOrReplace(subscribeMovie);
                } else {
                    mPanelSubscribed.setVisibility(View.GONE);
                    mPanelNoSchedules.setVisibility(View.VISIBLE);
                }
                dismissLoading();
            }

            @Override
            public void onFailure(Call<BaseResponseNottifica> call, Throwable t) {
                // A network failure restores the notify panel so the user can try again.
                mPanelSubscribed.setVisibility(View.GONE);
                mPanelNoSchedules.setVisibility(View.VISIBLE);
                dismissLoading();
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // List mode binds the views, then fillWeek checks the first date button, whose listener
        // builds the first theater list.
        if (!getArguments().containsKey(PARAM_FILM)) {
            initViews();
            fillWeek(mFilmList);
        } else {
            // Looks for a stored subscription whose tag name equals this film's id; limit(1) keeps
            // unique() to at most one row even if several were saved.
            SubscribeMovie subsc = (SubscribeMovie) CinemarkApplication.getInstance().getDaoSession().getSubscribeMovieDao().queryBuilder().where(SubscribeMovieDao.Properties.Tag_name.eq(mFilmSelected.getCorporateFilmId())).limit(1).unique();
            if (subsc != null) {
                mPanelSubscribed.setVisibility(View.VISIBLE);
            } else {
                mPanelNoSchedules.setVisibility(View.VISIBLE);
            }
            loadFilmDetail();
        }
    }

    @OnClick(R.id.film_ranking)
    void onRankingClic(View view) {
        // The tag holds the rating description set in loadFilmDetail, so this needs loadFilmDetail
        // to have run first.
        InfoDialogFragment.newInstance(view.getTag().toString(), true).show(getFragmentManager(), "warning_fragment");
    }

    /**
     * Collects each distinct formatted showtime date, sorts them by parsing dd/MM/yyyy and
     * converts them with newformat; for example 03/05/2024, 01/05/2024, 03/05/2024 gives
     * 01/05/2024 then 03/05/2024.
     */
    private ArrayList<DateAvaliable> getDatesAvaliable(ArrayList<FilmByCity> films) {
        ArrayList<String> dates = new ArrayList<>();
        for (FilmByCity filmByCity : films) {
            for (Session session : filmByCity.getSessions()) {
                // The contains check on the formatted string removes duplicates, so each date gets
                // one button however many sessions fall on it.
                if (!dates.contains(DateUtils.formatSchedules(session.getShowtime()))) {
                    dates.add(DateUtils.formatSchedules(session.getShowtime()));
                }
            }
        }
        Collections.sort(dates, new Comparator<String>() {
            SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");

            @Override
            public int compare(String o1, String o2) {
                try {
                    return f.parse(o1).compareTo(f.parse(o2));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // A date that fails to parse compares as equal, so it stays where the stable sort
                // finds it instead of stopping the sort.
                return 0;
            }
        });

        ArrayList<DateAvaliable> list = new ArrayList<>();
        for (String string : dates) {
            DateAvaliable dateAvaliable = new DateAvaliable(DateUtils.newformat(string));
            list.add(dateAvaliable);
        }
        return list;
    }

    private void loadFilmDetail() {
        // Image loading needs a context, so the poster is skipped when the fragment is detached;
        // the text fields below are still filled.
        if (getContext() != null) {
            imageLoader.load(mImgFilm, ImageFilmsUtil.Companion.buildURLImage(mFilmSelected.getCorporateFilmId()));
        }

        mFilmTitle.setText(Util.getTitle(mFilmSelected.getTitle()));

        mFilmDuration.setText(mFilmDuration.getContext().getString(R.string.lab_duration, mFilmSelected.getRunTime()));
        mFilmRanking.setBackgroundColor(Util.getRatingColor(mFilmSelected.getRating()));
        mFilmRanking.setTag(Util.getRatingDescription(mFilmSelected.getRating(), getContext()));
        mFilmRanking.setText(Util.getRatingTitle(mFilmSelected.getRating()));
    }

    private void initViews() {
        // List mode shows the first film's detail and uses it as the film that later carries the
        // selected session.
        mFilmSelected = mFilmList.get(0);

        loadFilmDetail();

        mPanelSchedules.setVisibility(View.VISIBLE);

        final RecyclerView.ItemAnimator animator = mRecyclerTheaters.getItemAnimator();
        // Turning off change animations stops rows from flashing when the adapter updates a group
        // in place.
        if (animator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerTheaters.setLayoutManager(layoutManager);
    }

    /**
     * Groups films by cinema id, puts favorite theaters first, and keeps only the theaters that
     * have sessions on mDateSelected.
     */
    private List<TheaterWithSessions> filterFilmsByTheater(ArrayList<FilmByCity> filmList) {
        List<TheaterWithSessions> theaterWithSessions = new ArrayList<>();

        // HashMap iteration order is not defined, so theaters of equal favorite status have no set
        // order among themselves.
        HashMap<String, ArrayList<FilmByCity>> sortedFilms = new HashMap<>();
        for (FilmByCity film : filmList) {
            if (!sortedFilms.containsKey(film.getCinemaId())) {
                ArrayList<FilmByCity> list = new ArrayList<>();
                list.add(film);
                sortedFilms.put(film.getCinemaId(), list);
            } else {
                sortedFilms.get(film.getCinemaId()).add(film);
            }
        }

        //hashmap to arraylist
        ArrayList<TheaterFav> theatersWithIds = new ArrayList<>();
        for (Map.Entry<String, ArrayList<FilmByCity>> entry : sortedFilms.entrySet()) {
            theatersWithIds.add(new TheaterFav(Util.isFavTheater(entry.getKey()), entry.getKey()));
        }

        // Sort by fav
        Collections.sort(theatersWithIds, new Comparator<TheaterFav>() {
            @Override
            public int compare(TheaterFav lhs, TheaterFav rhs) {
                // Returns 1 when only rhs is a favorite, placing lhs after it; for example lhs
                // non-favorite and rhs favorite gives 1 - 0 = 1, while two favorites give 0 and
                // keep their order, because Collections.sort is stable.
                return (rhs.isFav() ? 1 : 0) - (lhs.isFav() ? 1 : 0);
            }
        });

        //sorted to theater
        for (TheaterFav theaterFav : theatersWithIds) {
            ArrayList<FilmByCity> filterDates = filterByDate(sortedFilms.get(theaterFav.getId()), getTheaterName(theaterFav.getId()));
            // A theater with no session on the selected date is left out entirely instead of
            // showing an empty group.
            if (!filterDates.isEmpty()) {
                theaterWithSessions.add(new TheaterWithSessions(getTheaterName(theaterFav.getId()).getName(), filterDates));
            }
        }
        return theaterWithSessions;
    }


    /**
     * Builds new FilmByCity copies holding only the title, the theater and the sessions that match
     * the date, so the source films keep all their sessions.
     */
    private ArrayList<FilmByCity> filterByDate(ArrayList<FilmByCity> filmList, Theater theaterName) {
        ArrayList<FilmByCity> getSessionsByDate = new ArrayList<>();
        for (FilmByCity filmByCity : filmList) {
            FilmByCity film = new FilmByCity();
            film.setTheater(theaterName);
            film.setTitle(filmByCity.getTitle());
            ArrayList<Session> sessions = new ArrayList<>();
            for (Session session : filmByCity.getSessions()) {
                // A session matches when its home-format date with newlines replaced equals
                // mDateSelected, or when DateUtils.isDateTomorrow accepts it for that date.
                if (DateUtils.getDateFormatForHome(session.getShowtime()).replace("\n", " ").equals(mDateSelected) ||
                        DateUtils.isDateTomorrow(session.getShowtime(), mDateSelected))
                    sessions.add(session);
            }
            if (sessions.size() > 0) {
                film.setSessions(sessions);
                getSessionsByDate.add(film);
            }
        }
        return getSessionsByDate;
    }

    /**
     * Linear search over mTheaters; an unknown id gives an empty Theater rather than null, so
     * callers can still call getName on it.
     */
    private Theater getTheaterName(String theaterId) {
        for (Theater theater : mTheaters) {
            if (theater.getId().equals(theaterId)) {
                return theater;
            }
        }
        //Theater doesn't exist
        return new Theater();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_LOGIN) {
                // The login screen reports a guest checkout through this extra: the purchase goes
                // ahead without an account; otherwise it goes ahead as a logged-in buy.
                if (data.getExtras().getBoolean("com.cmkpe.signup.as_guest")) {
                    mFilmSelected.setHasAccount(false);
                    mFilmSelected.setPurchase(true);
                    goToNewPurchase();
                } else {
                    onBuySelected();
                }
            } else if (requestCode == 1001) {
                showSelectionDialogFragment();
            }
        }
    }

    /**
     * Needs at least one session in the list, because the first date is marked selected and the
     * first button is checked.
     */
    private void fillWeek(ArrayList<FilmByCity> filmResponse) {
        ArrayList<DateAvaliable> datesAvaliable = getDatesAvaliable(filmResponse);
        datesAvaliable.get(0).setSelected(true);
        for (DateAvaliable dateAvaliable : datesAvaliable) {
            mDatesGroup.addView(createRadioButton(dateAvaliable));
        }
        ((RadioButtonCMK) mDatesGroup.getChildAt(0)).setChecked(true);
    }

    private RadioButtonCMK createRadioButton(DateAvaliable dateAvaliable) {
        RadioButtonCMK rb = new RadioButtonCMK(getContext());
        // An empty StateListDrawable hides the radio indicator, so the selector background alone
        // shows which date is checked.
        rb.setButtonDrawable(new StateListDrawable());


        // Zero width with weight 1 splits the group's width equally among all date buttons.
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1.0f;
        rb.setLayoutParams(params);
        rb.setText(DateUtils.getToday(dateAvaliable.getDate()));
        // The raw date is kept in the tag because the text is the getToday label; onCheckedChanged
        // rebuilds the filter from this tag.
        rb.setTag(dateAvaliable.getDate());
        // Converts 4dp to pixels with rounding; for a density of 2.625, 4 * 2.625 + 0.5 = 11.0,
        // giving 11px.
        int paddingDp = (int) (4 * getResources().getDisplayMetrics().density + 0.5f);
        rb.setGravity(Gravity.CENTER);
        rb.setChecked(false);

        rb.setPadding(paddingDp, paddingDp, paddingDp, paddingDp);
        rb.setBackground(getContext().getResources().getDrawable(R.drawable.selector_date));
        rb.setTextColor(getContext().getResources().getColor(R.color.text_gray_register));


        // The button whose getToday label is the literal "Hoy" gets the larger text size; every
        // other date uses the small size.
        if (DateUtils.getToday(dateAvaliable.getDate()).equals("Hoy")) {
            rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_medium));
        } else {
            rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.size_small_text));
        }

        // Each button reports to this fragment; the RadioGroup unchecks the previous button, which
        // calls back with false.
        rb.setOnCheckedChangeListener(this);
        return rb;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_schedules, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    private ArrayList<FilmByCity> returnFilms(ArrayList<FilmByCity> filmList) {
        return new ArrayList<>(filmList);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only the newly checked button is handled; the unchecked callback from the previous
        // button is ignored, so the list is built once per change.
        if (b) {
            mDateSelected = compoundButton.getTag().toString().replace("\n", " ");
            // Works on a shallow copy of the film list; filterByDate copies the films it keeps, so
            // mFilmList is not changed.
            ArrayList<FilmByCity> result = returnFilms(mFilmList);
            TheatersSessionsAdapter adapter = new TheatersSessionsAdapter(filterFilmsByTheater(result), this);
            mRecyclerTheaters.setAdapter(adapter);
            // Toggles the first group, which is a favorite theater whenever one has sessions on
            // that date.
            adapter.toggleGroup(0);
        }
    }

    private void showSelectionDialogFragment() {
        showDialogOnTop(SelectPurchaseOrReserveDialogFragment.newInstance(this, acceptReserves), "dialog_fragment_reserve_type_selection");
    }

    @Override
    public void onResume() {
        super.onResume();
        isLogged = SharedPreferencesHelper.loadBoolean("com.android.android.isLogged");
    }

    @Override
    public void onSessionClick(List<FilmByCity> filmList, Session session, Theater theater) {
        // Clicks less than 1000 ms after the last accepted one are dropped; for example a click at
        // 5600 ms after one at 5000 ms gives 600 and returns, while a negative difference is not
        // treated as a repeat.
        int elapsedSinceClick = (int) SystemClock.elapsedRealtime() - lastClick;
        if (elapsedSinceClick >= 0 && elapsedSinceClick < 1000) {
            return;
        }

        lastClick = (int) SystemClock.elapsedRealtime();
        // Sessions that DateUtils does not accept as valid show a warning dialog instead of moving
        // forward.
        if (DateUtils.isValidPerformanceVista(session.getShowtime())) {
            createAnalyticsSessions(filmList.get(0), session, theater.getName(), mListCategory, "Cartelera");
            // When the show-suggestion preference is false, the user may first be offered XD or
            // DBOX sessions close to the chosen one; otherwise the flow goes straight to the
            // midnight check.
            if (!SharedPreferencesHelperAppSettings.loadBoolean("com.android.android.show.suggestion")) {
                ArrayList<Session> sessions = nextSessionesXd(filmList, session);
                if (sessions.isEmpty()) {
                    if (session.isMidnight()) {
                        MidnightDialogFragment.newInstance(this, session, theater).show(getFragmentManager(), "warning_fragment");
                    } else {
                        onSessionSelected(session, theater);
                    }
                } else {
                    // The dialog gets the suggested sessions and a type taken from the first of
                    // them; choosing in it comes back through the two-argument onSessionClick or
                    // the other listener methods.
                    ScheduleSuggestionDialog.newInstance(mListCategory, "schedules_suggestions", mAnalytics, getType(sessions), this, getContext(), mFilmSelected, sessions, session, theater).show(getFragmentManager(), "schedules_suggestions");
                }
            } else {
                if (session.isMidnight()) {
                    MidnightDialogFragment.newInstance(this, session, theater).show(getFragmentManager(), "warning_fragment");
                } else {
                    onSessionSelected(session, theater);
                }
            }
        } else {
            showDialogOnTop(WarningDialogFragment.newInstance(getString(R.string.msg_reserve_no_avaliable), 0));
        }
    }

    @Override
    public void onShowSeatDetail(FilmsFormats.SeatsType seatType) {
        SeatDetailDialogFragment seatDetailDialogFragment = SeatDetailDialogFragment.Companion.newInstance(seatType.toString());
        showDialogOnTop(seatDetailDialogFragment);
    }

    /**
     * Called with an already chosen session, for example from the suggestion dialog, and skips the
     * repeat-click guard and the midnight confirmation.
     */
    @Override
    public void onSessionClick(Session session, Theater theater) {
        onSessionSelected(session, theater);
    }

    /**
     * Stores the session and theater on mFilmSelected before login, because the purchase screen
     * reads them from that film.
     */
    private void onSessionSelected(Session session, Theater theater) {
        mFilmSelected.setSessionSeleceted(session);
        mFilmSelected.setTheater(theater);
        // Reservations are allowed for a valid session unless the film's opening date counts as
        // presale; a null opening date leaves them allowed.
        if (DateUtils.isValidPerformanceVista(session.getShowtime())) {
            acceptReserves = true;
            if (mFilmSelected.getOpeningDate() != null) {
                if (DateUtils.isPresale(mFilmSelected.getOpeningDate())) {
                    acceptReserves = false;
                }
            }
        }
        // A user already logged in is logged in again in the background; otherwise the login
        // screen starts with REQUEST_LOGIN and onActivityResult continues the flow.
        if (isLogged) {
            processInvisibleLogin();
        } else {
            startLoginActivity();
        }
    }

    @Override
    public void onQuestionFormats(ArrayList<String> formatList) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("format_list", formatList);
        IntentHelper.goToFormats(getActivity(), bundle);
    }

    private void startLoginActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("com.cmkpe.signup.method", getString(R.string.purchase_flow));
        // Marks the login as started from the purchase flow so the login screen can return a
        // result here.
        bundle.putBoolean(PARAM_START_ACTIVITY, true);
        IntentHelper.goToNewLogin(getActivity(), bundle, REQUEST_LOGIN);
    }

    private void goToNewPurchase() {
        // Dismissing first clears a loading dialog left from the background login before the
        // purchase screen opens.
        dismissLoading();
        Bundle bundle = new Bundle();
        bundle.putString("film_selected.category", mListCategory);
        bundle.putParcelable("film_selected.cmkpe", mFilmSelected);
        IntentHelper.goToNewPurchaseActivity(getActivity(), bundle);
    }

    @Override
    public void onBuySelected() {
        mFilmSelected.setHasAccount(true);
        mFilmSelected.setPurchase(true);
        goToNewPurchase();
    }

    private void processInvisibleLogin() {
        showLoading(getString(R.string.updating_user_loading_message));
        // The result comes back through onLoginSuccess or onLoginFailure, which dismiss the
        // loading shown here.
        mLoginHelper.doLogin(this, null);
    }

    /**
     * Collects sessions of the listed films that start within the configured number of minutes
     * after the selected one; XD matches win over DBOX matches, and an empty list means no
     * suggestion.
     */
    private ArrayList<Session> nextSessionesXd(List<FilmByCity> filmList, Session selectedSchedule) {
        ArrayList<Session> nextXd = new ArrayList<>();
        ArrayList<Session> nextDbox = new ArrayList<>();
        ArrayList<Session> nextXdDbox = new ArrayList<>();
        // The window comes from the stored TimeMovieSuggestions value; for example with 30, a
        // session 20 minutes later qualifies while one 0 or 45 minutes later does not.
        int time = Integer.parseInt(Util.getKeyFromDatabase("TimeMovieSuggestions"));
        for (FilmByCity filmByCity : filmList) {
            for (Session session : filmByCity.getSessions()) {
                // hasFormats also requires the session to fall on mDateSelected, so suggestions
                // never cross to another day.
                if (hasFormats(session, "XD")) {
                    int minutes = DateUtils.getMinutesXd(session.getShowtime(), selectedSchedule.getShowtime());
                    if (minutes > 0 && minutes <= time) {
                        nextXd.add(session);
                    }
                }
                if (hasFormats(session, "DBOX")) {
                    int minutes = DateUtils.getMinutesXd(session.getShowtime(), selectedSchedule.getShowtime());
                    if (minutes > 0 && minutes <= time) {
                        nextDbox.add(session);
                    }
                }
                if (hasFormats(session, "DBOX") && hasFormats(session, "XD")) {
                    int minutes = DateUtils.getMinutesXd(session.getShowtime(), selectedSchedule.getShowtime());
                    if (minutes > 0 && minutes <= time) {
                        nextXdDbox.add(session);
                    }
                }
            }
        }
        if (!nextXd.isEmpty()) {
            return nextXd;
        } else if (!nextDbox.isEmpty()) {
            return nextDbox;
        } else if (!nextXdDbox.isEmpty()) {
            return nextXdDbox;
        }

        return nextDbox;
    }

    /**
     * The first session with a known format decides the type, both formats giving XDDBOX; when
     * none match, or the list is empty, XD is returned.
     */
    private SuggestionType getType(ArrayList<Session> sessions) {
        for (Session session : sessions) {
            if (hasFormats(session, "DBOX") && hasFormats(session, "XD")) {
                return SuggestionType.XDDBOX;
            } else if (hasFormats(session, "XD")) {
                return SuggestionType.XD;
            } else if (hasFormats(session, "DBOX")) {
                return SuggestionType.DBOX;
            }
        }
        return SuggestionType.XD;
    }

    /**
     * True only when the session is on the selected date and one of its attributes has the given
     * short name exactly, compared case-sensitively.
     */
    private boolean hasFormats(Session session, String vista) {
        if (DateUtils.getDateFormatForHome(session.getShowtime()).replace("\n", " ").equals(mDateSelected)) {
            for (Attribute attribute : session.getAttributes()) {
                if (attribute.getShortName().equals(vista)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onReserveSelected() {
        // Same as a buy except that purchase is false, which the purchase screen reads as a
        // reservation.
        mFilmSelected.setHasAccount(true);
        mFilmSelected.setPurchase(false);
        goToNewPurchase();
    }

    private void showDialog(String amountMsg, String isScuribMsg, int requestCode) {
        CinemarkAlertDialogFragment cinemarkAlertDialogFragment = CinemarkAlertDialogFragment.newInstance(this, requestCode, null, amountMsg, null, null, isScuribMsg);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(cinemarkAlertDialogFragment, "dialog_fragment_cinemark");
        // Committing with state loss lets the dialog be added even after the fragment's state was
        // saved, when a strict commit would throw; such a dialog is not restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onLoginSuccess() {
        // A successful background login goes on as a buy; the reservation path is reached only
        // through the selection dialog.
        dismissLoading();
        onBuySelected();
    }

    @Override
    public void onLoginFailure(int errorId) {
        String message;
        dismissLoading();

        // Each login error code maps to one reaction: a toast, an alert dialog, the login screen
        // or the update-data screen with request code 1001; unknown codes only clear the loading.
        switch (errorId) {
            case 0:
                dismissLoading();
                Toast.makeText(getActivity(), getString(R.string.msg_connection_error), Toast.LENGTH_SHORT).show();
                break;
            case 1:
                message = Util.getKeyFromDatabase("msgAccountInactiveLogin");
                showDialog(message, getString(R.string.btn_close), DIALOG_UNAVAILABLE_MEMBER);
                break;
            case 2:
                showDialog(getString(R.string.msg_invalid_member), getString(R.string.btn_close), DIALOG_UNAVAILABLE_MEMBER);
                break;
            case 3:
                Toast.makeText(getContext(), getString(R.string.msg_unsuccessful_login), Toast.LENGTH_SHORT).show();
                break;
            case 4:
                // Starts the login screen only while the fragment is attached, because the
                // callback can arrive after the user has left.
                if (getActivity() != null && this.isAdded()) {
                    startLoginActivity();
                }
                break;
            case 5:
                IntentHelper.goToUpdateData(getActivity(), 1001);
                break;
            default:
                break;
        }
    }

    @Override
    public void onNeutralClick(int requestCode) {
        // Looks the alert dialog up by the tag used in showDialog and dismisses it when it is
        // still shown.
        Fragment fragment = getFragmentManager().findFragmentByTag("dialog_fragment_cinemark");
        if (fragment != null) {
            ((DialogFragment) fragment).dismiss();
        }
    }

    @Override
    public void onNegativeClick(int requestCode) {
    }

    @Override
    public void onPositiveClick(int requestCode) {
    }
    @Override
    public void midnightContinue(FilmByCity filmByCity, Session session) {

    }

    @Override
    public void midnightContinue(Theater theater, Session session) {
        // The user confirmed the midnight session, so the flow goes on as for any other session.
        onSessionSelected(session, theater);
    }
}
