/*
 * Shows one theater's showtimes, built from the film list and theater passed in the arguments.
 * fillWeek turns the distinct show days into radio tabs; checking a tab makes onCheckedChanged ask
 * filmsOn for that day's films and hand them to the adapter. A session click is debounced,
 * checked, logged and, for a midnight show, confirmed in a dialog before onSession records the
 * choice in mFilmSelected and acceptReserves, state that every later step reads. Logged users are
 * refreshed through the login helper and others are sent to the login screen; each branch finishes
 * in goToNewPurchase with the account and purchase flags set.
 */
package com.bellato.cinemarkapp.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.domain.FilmByCity;
import com.bellato.cinemarkapp.domain.FilmInTheater;
import com.bellato.cinemarkapp.domain.Session;
import com.bellato.cinemarkapp.domain.Theater;
import com.bellato.cinemarkapp.module.LoginHelper;
import com.bellato.cinemarkapp.ui.adapters.FilmsInTheaterAdapter;
import com.bellato.cinemarkapp.ui.dialog.MidnightDialogFragment;
import com.bellato.cinemarkapp.ui.dialog.SelectPurchaseOrReserveDialogFragment;
import com.bellato.cinemarkapp.ui.dialog.WarningDialogFragment;
import com.bellato.cinemarkapp.ui.fragments.base.BaseFragment;
import com.bellato.cinemarkapp.ui.views.RadioButtonCMK;
import com.bellato.cinemarkapp.util.DateUtils;
import com.bellato.cinemarkapp.util.IntentHelper;
import com.bellato.cinemarkapp.util.SharedPreferencesHelper;
import com.bellato.cinemarkapp.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The showtimes of one theater: a tab per show day and, for the chosen day, each film with its
 * formats and sessions. Picking a session leads to login and then to the purchase screen, as on
 * the film and format schedules.
 */
public class SchedulesTheaterFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, FilmsInTheaterAdapter.onClickListener, LoginHelper.DoLoginListener, MidnightDialogFragment.onContinue, SelectPurchaseOrReserveDialogFragment.BuyOrReserveListener {

    /**
     * Argument keys; newInstance writes them and onCreate reads them back, so both must stay in
     * step.
     */
    private static final String PARAM_FILMS = "com.android.theater.film_list";
    private static final String PARAM_THEATER = "com.android.theater.selected";
    /**
     * Request codes that let onActivityResult tell a login return from a data-update return.
     */
    private static final int REQUEST_LOGIN = 100;
    private static final int REQUEST_UPDATE_DATA = 1001;

    @BindView(R.id.recycler_theaters)
    RecyclerView mRecyclerTheaters;

    @BindView(R.id.rb_group_dates)
    RadioGroup mDatesGroup;

    /**
     * The full list from the arguments; filmsOn filters copies, so this list keeps every day's
     * sessions.
     */
    private ArrayList<FilmByCity> mFilms;
    private Theater mTheater;
    private FilmsInTheaterAdapter mAdapter;
    /**
     * Set by onSessionClick before any dialog or login step, and read by every step after it; null
     * until the first session is picked.
     */
    private FilmByCity mFilmSelected;
    /**
     * isLogged is refreshed in onResume; acceptReserves is set in onSession and read when the
     * data-update screen returns.
     */
    private boolean isLogged, acceptReserves;
    /**
     * Time of the last accepted session click, in elapsedRealtime milliseconds; it starts at zero,
     * so the first click passes.
     */
    private long lastClick;

    public static SchedulesTheaterFragment newInstance(ArrayList<FilmByCity> films, Theater theater) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(PARAM_FILMS, films);
        args.putParcelable(PARAM_THEATER, theater);
        SchedulesTheaterFragment fragment = new SchedulesTheaterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments from newInstance; because they survive recreation, both fields are
        // rebuilt from them every time.
        mFilms = getArguments().getParcelableArrayList(PARAM_FILMS);
        mTheater = getArguments().getParcelable(PARAM_THEATER);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedules_in_theater, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerTheaters.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new FilmsInTheaterAdapter(getContext(), this, imageLoader);
        mRecyclerTheaters.setAdapter(mAdapter);
        // Runs after the adapter is set, since checking the first tab inside fillWeek immediately
        // calls mAdapter.updateFilms.
        fillWeek();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so a login finished on another screen is seen when the user comes
        // back.
        isLogged = SharedPreferencesHelper.loadBoolean("com.android.android.isLogged");
    }

    /**
     * One tab per show day, in date order; the first is checked. A theater with no sessions gets
     * no tabs and an empty list.
     */
    private void fillWeek() {
        ArrayList<String> dates = new ArrayList<>();
        // Collects each distinct day once, in the order first met.
        for (FilmByCity film : mFilms)
            for (Session session : film.getSessions())
                if (!dates.contains(DateUtils.formatSchedules(session.getShowtime())))
                    dates.add(DateUtils.formatSchedules(session.getShowtime()));
        // Sorting parses the strings as dd/MM/yyyy so the tabs follow the calendar; as plain
        // strings, day 31 of one month would sort after day 02 of the next.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        dates.sort((a, b) -> {
            try {
                return format.parse(a).compareTo(format.parse(b));
            } catch (ParseException e) {
                // A string that does not parse compares equal to every other one, so its place
                // among the tabs is not set by date.
                return 0;
            }
        });
        for (String date : dates) {
            RadioButtonCMK rb = new RadioButtonCMK(getContext());
            // An empty StateListDrawable hides the radio circle, leaving only the selector
            // background.
            rb.setButtonDrawable(new StateListDrawable());
            // Zero width with weight 1 makes all tabs share the row equally.
            rb.setLayoutParams(new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            rb.setText(DateUtils.getToday(DateUtils.newformat(date)));
            // The tag holds the day in newformat; onCheckedChanged reads it back with newlines
            // turned into spaces, and filmsOn compares that with getDateFormatForHome of each
            // showtime, so the two formats must yield the same text.
            rb.setTag(DateUtils.newformat(date));
            rb.setGravity(Gravity.CENTER);
            rb.setBackground(getResources().getDrawable(R.drawable.selector_date));
            rb.setTextColor(getResources().getColor(R.color.text_gray_register));
            rb.setOnCheckedChangeListener(this);
            mDatesGroup.addView(rb);
        }
        // Checking the first tab fires onCheckedChanged and fills the list; with no days the
        // adapter is never given data.
        if (!dates.isEmpty())
            ((RadioButtonCMK) mDatesGroup.getChildAt(0)).setChecked(true);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Both the tab losing the check and the tab gaining it fire here; only the checked one
        // reloads, so a switch loads once.
        if (isChecked)
            mAdapter.updateFilms(filmsOn(button.getTag().toString().replace("\n", " ")));
    }

    /**
     * The films with sessions on the given day, one row per film; each of its formats (one
     * FilmByCity each) keeps only that day's sessions.
     */
    private ArrayList<FilmInTheater> filmsOn(String date) {
        // Keyed by corporate film id, so a film's formats share one row; insertion order keeps
        // films in the order of mFilms.
        LinkedHashMap<String, ArrayList<FilmByCity>> byFilm = new LinkedHashMap<>();
        for (FilmByCity film : mFilms) {
            ArrayList<Session> sessions = new ArrayList<>();
            for (Session session : film.getSessions())
                if (DateUtils.getDateFormatForHome(session.getShowtime()).replace("\n", " ").equals(date))
                    sessions.add(session);
            // A format with no session that day is left out, and a film whose formats all drop out
            // gets no row.
            if (sessions.isEmpty())
                continue;
            // Works on a copy so that mFilms keeps the sessions of the other days; the copy also
            // carries the theater into the purchase flow.
            FilmByCity copy = film.copy();
            copy.setTheater(mTheater);
            copy.setSessions(sessions);
            if (!byFilm.containsKey(film.getCorporateFilmId()))
                byFilm.put(film.getCorporateFilmId(), new ArrayList<>());
            byFilm.get(film.getCorporateFilmId()).add(copy);
        }
        ArrayList<FilmInTheater> films = new ArrayList<>();
        for (ArrayList<FilmByCity> formats : byFilm.values())
            films.add(new FilmInTheater(formats));
        return films;
    }

    @Override
    public void onSessionClick(Session session, FilmByCity filmByCity) {
        // Ignores a click within one second of the last accepted one: if a click was accepted at
        // 5000 ms, a click at 5600 ms gives 600 < 1000 and returns.
        if (SystemClock.elapsedRealtime() - lastClick < 1000)
            return;
        lastClick = SystemClock.elapsedRealtime();
        // A showtime that is no longer valid gets a warning and leaves mFilmSelected unchanged.
        if (!DateUtils.isValidPerformanceVista(session.getShowtime())) {
            showDialogOnTop(WarningDialogFragment.newInstance(getString(R.string.msg_reserve_no_avaliable), 0));
            return;
        }
        // Logged before the midnight dialog, so a click whose midnight dialog is not continued is
        // still counted.
        createAnalyticsSessions(filmByCity, session, mTheater.getName(), null, "Cines");
        mFilmSelected = filmByCity;
        if (session.isMidnight())
            MidnightDialogFragment.newInstance(this, session, mTheater).show(getFragmentManager(), "warning_fragment");
        else
            onSession(session);
    }

    /**
     * Both dialog callbacks ignore their first argument and go on with mFilmSelected from the
     * click.
     */
    @Override
    public void midnightContinue(Theater theater, Session session) {
        onSession(session);
    }

    @Override
    public void midnightContinue(FilmByCity filmByCity, Session session) {
        onSession(session);
    }

    private void onSession(Session session) {
        mFilmSelected.setSessionSeleceted(session);
        // A presale film is offered purchase only.
        acceptReserves = mFilmSelected.getOpeningDate() == null || !DateUtils.isPresale(mFilmSelected.getOpeningDate());
        // The helper refreshes the account while the loading dialog is up; the outcome comes back
        // to onLoginSuccess or onLoginFailure, and both dismiss the dialog.
        if (isLogged) {
            showLoading(getString(R.string.updating_user_loading_message));
            mLoginHelper.doLogin(this, null);
        } else {
            startLoginActivity();
        }
    }

    private void startLoginActivity() {
        Bundle bundle = new Bundle();
        // These extras mark the login as started from the purchase flow; its result returns under
        // REQUEST_LOGIN.
        bundle.putString("com.cmkpe.signup.method", getString(R.string.purchase_flow));
        bundle.putBoolean("signup_from_purchase_flow", true);
        IntentHelper.goToNewLogin(getActivity(), bundle, REQUEST_LOGIN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen changes nothing, and the selection stays for the next click.
        if (resultCode != Activity.RESULT_OK)
            return;
        if (requestCode == REQUEST_LOGIN) {
            // On RESULT_OK the login screen must send extras; a guest buys without an account and
            // is never offered a reserve.
            if (data.getExtras().getBoolean("com.cmkpe.signup.as_guest")) {
                mFilmSelected.setHasAccount(false);
                mFilmSelected.setPurchase(true);
                goToNewPurchase();
            } else {
                // A signed-in user goes straight to buying, without the buy-or-reserve choice.
                onBuySelected();
            }
        } else if (requestCode == REQUEST_UPDATE_DATA) {
            // After the data update the user chooses between buy and reserve; the dialog is given
            // the acceptReserves value worked out in onSession.
            showDialogOnTop(SelectPurchaseOrReserveDialogFragment.newInstance(this, acceptReserves), "dialog_fragment_reserve_type_selection");
        }
    }

    @Override
    public void onLoginSuccess() {
        dismissLoading();
        onBuySelected();
    }

    @Override
    public void onLoginFailure(int code) {
        dismissLoading();
        // Codes outside 0 to 5 only dismiss the loading dialog.
        switch (code) {
            case 0:
                Toast.makeText(getActivity(), getString(R.string.msg_connection_error), Toast.LENGTH_SHORT).show();
                break;
            case 1:
                showDialogOnTop(WarningDialogFragment.newInstance(Util.getKeyFromDatabase("msgAccountInactiveLogin"), 0));
                break;
            case 2:
                showDialogOnTop(WarningDialogFragment.newInstance(getString(R.string.msg_invalid_member), 0));
                break;
            case 3:
                Toast.makeText(getActivity(), getString(R.string.msg_unsuccessful_login), Toast.LENGTH_SHORT).show();
                break;
            case 4:
                // Restarts the login only while the fragment is still attached when the helper
                // answers.
                if (getActivity() != null && isAdded())
                    startLoginActivity();
                break;
            case 5:
                // Its result returns to onActivityResult under REQUEST_UPDATE_DATA, which then
                // asks whether to buy or reserve.
                IntentHelper.goToUpdateData(getActivity(), REQUEST_UPDATE_DATA);
                break;
        }
    }

    @Override
    public void onBuySelected() {
        mFilmSelected.setHasAccount(true);
        mFilmSelected.setPurchase(true);
        goToNewPurchase();
    }

    @Override
    public void onReserveSelected() {
        mFilmSelected.setHasAccount(true);
        mFilmSelected.setPurchase(false);
        goToNewPurchase();
    }

    private void goToNewPurchase() {
        Bundle bundle = new Bundle();
        // The selection travels parceled with its session, theater and flags; CINES tags the
        // theater-schedule entry point.
        bundle.putParcelable("film_selected.cmkpe", mFilmSelected);
        bundle.putString("film_selected.category", "CINES");
        IntentHelper.goToNewPurchaseActivity(getActivity(), bundle);
    }
}
