/*
 * Shows a film's showtimes for one chosen day, grouped by theater with favourite theaters first,
 * and starts the purchase or reservation flow for a tapped session. newInstance stores the film
 * and theater lists, and onCreateView restores them and attaches a Theater to each film.
 * onViewCreated shifts midnight showtimes and builds one radio button per available date. Checking
 * a date sets mDateSelected and rebuilds the adapter from the sessions on that date. A session
 * click may first pass through a suggestion or midnight dialog. It then reaches onSession, which
 * logs in silently or opens the login screen, and the login callbacks and activity results lead to
 * the purchase activity with mFilmSelected.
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
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.domain.Attribute;
import com.bellato.cinemarkapp.domain.DateAvaliable;
import com.bellato.cinemarkapp.domain.FilmByCity;
import com.bellato.cinemarkapp.domain.FormatWithSessions;
import com.bellato.cinemarkapp.domain.Session;
import com.bellato.cinemarkapp.domain.Theater;
import com.bellato.cinemarkapp.domain.TheaterFav;
import com.bellato.cinemarkapp.domain.ValidateUser;
import com.bellato.cinemarkapp.module.LoginHelper;
import com.bellato.cinemarkapp.ui.SuggestionType;
import com.bellato.cinemarkapp.ui.adapters.FilmsInTheaterAdapter;
import com.bellato.cinemarkapp.ui.adapters.FormatsSessionsAdapter;
import com.bellato.cinemarkapp.ui.dialog.CinemarkAlertDialogFragment;
import com.bellato.cinemarkapp.ui.dialog.MidnightDialogFragment;
import com.bellato.cinemarkapp.ui.dialog.ScheduleSuggestionDialog;
import com.bellato.cinemarkapp.ui.dialog.SelectPurchaseOrReserveDialogFragment;
import com.bellato.cinemarkapp.ui.dialog.WarningDialogFragment;
import com.bellato.cinemarkapp.ui.fragments.base.BaseFragment;
import com.bellato.cinemarkapp.ui.views.RadioButtonCMK;
import com.bellato.cinemarkapp.ui.views.SessionViewHolderFormats;
import com.bellato.cinemarkapp.util.AESCrypt;
import com.bellato.cinemarkapp.util.DateUtils;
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

public class SchedulesFormatFragment extends BaseFragment implements LoginHelper.DoLoginListener , MidnightDialogFragment.onContinue , ScheduleSuggestionDialog.onClickListener, CompoundButton.OnCheckedChangeListener, SessionViewHolderFormats.onClickListener, SelectPurchaseOrReserveDialogFragment.BuyOrReserveListener, CinemarkAlertDialogFragment.CinemarkAlertDialogFragmentListener, FilmsInTheaterAdapter.onClickListener {

    /**
     * Passed as the category label to the analytics and suggestion dialog calls in onSessionClick.
     */
    private static final String TAG = "Formatos";
    @BindView(R.id.recycler_theaters)
    RecyclerView mRecyclerTheaters;
    /**
     * Every film entry for the city, one per cinema, holding all its sessions; from onCreateView
     * onward each entry also carries its Theater.
     */
    ArrayList<FilmByCity> mFilms;
    @BindView(R.id.rb_group_dates)
    RadioGroup mDatesGroup;

    /**
     * The day currently checked, taken from the radio button tag with newlines turned into spaces;
     * getFilms and hasFormats compare session dates against it.
     */
    private String mDateSelected;
    /**
     * The film whose session was tapped last; onSession stores the chosen session on it, and the
     * purchase flow sends it to the next screen.
     */
    private FilmByCity mFilmSelected;

    /**
     * isLogged is reloaded from preferences on every onResume; acceptReserves is set in onSession
     * and passed to the purchase-or-reserve dialog.
     */
    boolean isLogged = false, acceptReserves = false;
    private ArrayList<Theater> theaters;
    /**
     * Time of the last accepted session click, in SystemClock.elapsedRealtime milliseconds, used
     * to ignore double taps.
     */
    long lastClick = 0;

    /**
     * Both lists are kept in fields and in the arguments bundle, from which a fragment the system
     * recreates takes them back. They must be non-null before onCreateView, which iterates over them.
     */
    public static SchedulesFormatFragment newInstance(ArrayList<FilmByCity> films, ArrayList<Theater> theaters) {
        SchedulesFormatFragment fragment = new SchedulesFormatFragment();
        fragment.mFilms = films;
        fragment.theaters = theaters;
        Bundle args = new Bundle();
        args.putParcelableArrayList("films", films);
        args.putParcelableArrayList("theaters", theaters);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Looks up each film's cinema id in theaters; unknown ids get an empty Theater instead of
     * null, so later getTheater().getName() calls do not throw.
     */
    private void setTheaterToFilm() {
        for (FilmByCity filmByCity : mFilms)
            filmByCity.setTheater(getTheater(filmByCity.getCinemaId()));
    }

    @Override
    public void onResume() {
        super.onResume();
        isLogged = SharedPreferencesHelper.loadBoolean("com.android.android.isLogged");
    }

    /**
     * Falls back to the raw id as the group title when no theater matches.
     */
    private String getTheaterName(String id) {
        for (Theater theater: theaters) {
            if(theater.getId().equals(id))
                return theater.getName();
        }
        return id;
    }
    private Theater getTheater(String id) {
        for (Theater theater: theaters) {
            if(theater.getId().equals(id))
                return theater;
        }
        return new Theater();
    }

    /**
     * Builds a new adapter on each date change instead of updating the old one, then toggles the
     * first group, which is a favourite theater whenever one has sessions that day.
     */
    private void newInit(ArrayList<FilmByCity> filmsSessions) {
        FormatsSessionsAdapter adapter = new FormatsSessionsAdapter(getFilms(filmsSessions), this);
        mRecyclerTheaters.setAdapter(adapter);
        adapter.toggleGroup(0);
    }

    /**
     * Keeps only the sessions on mDateSelected, copying each film that has at least one into a new
     * FilmByCity so the original session lists stay whole for other dates. It then buckets the
     * copies by cinema id, orders the cinema ids favourites first and emits one FormatWithSessions
     * per cinema, titled with the theater name. Films with no session that day are dropped, so a
     * cinema with none of them gets no group.
     */
    private List<FormatWithSessions> getFilms(ArrayList<FilmByCity> films2) {
        ArrayList<FilmByCity> finalFilms = new ArrayList<>(films2);
        List<FormatWithSessions> mergeFilms = new ArrayList<>();
        HashMap<String, ArrayList<FilmByCity>> map = new HashMap<>();
        for (FilmByCity filmByCity: finalFilms) {
            ArrayList<Session> aux = new ArrayList<>();
            for (Session s: filmByCity.getSessions())
                if(DateUtils.getDateFormatForHome(s.getShowtime()).replace("\n", " ").equals(mDateSelected))
                    aux.add(s);
            if(!aux.isEmpty()) {
                FilmByCity filmByCity1 = new FilmByCity();
                filmByCity1.setCorporateFilmId(filmByCity.getCorporateFilmId());
                filmByCity1.setFilmHOCode(filmByCity.getFilmHOCode());
                filmByCity1.setTitle(filmByCity.getTitle());
                filmByCity1.setOpeningDate(filmByCity.getOpeningDate());
                filmByCity1.setTheater(filmByCity.getTheater());
                filmByCity1.setSessions(aux);
                if(!map.containsKey(filmByCity.getCinemaId()))
                    map.put(filmByCity.getCinemaId(), new ArrayList<FilmByCity>());
                map.get(filmByCity.getCinemaId()).add(filmByCity1);
            }
        }
        // The order of cinemas within the favourite and non-favourite halves follows HashMap
        // iteration, which is unspecified.
        ArrayList<TheaterFav> favs = new ArrayList<>();
        for (Map.Entry<String, ArrayList<FilmByCity>> entry : map.entrySet())
            favs.add(new TheaterFav(Util.isFavTheater(entry.getKey()), entry.getKey()));
        // Favourite theaters first
        Collections.sort(favs, new Comparator<TheaterFav>() {
            @Override
            public int compare(TheaterFav o1, TheaterFav o2) {
                // Maps favourite to 1 and others to 0, so b - a is negative when only o1 is a
                // favourite; for example o1 fav, o2 not gives 0 - 1 = -1 and o1 sorts first.
                int a = o1.isFav() ? 1 : 0, b = o2.isFav() ? 1 : 0;
                return b - a;
            }
        });
        for (TheaterFav theater: favs) {
            ArrayList<FilmByCity> entry = map.get(theater.getId());
            if(!entry.isEmpty())
                mergeFilms.add(new FormatWithSessions(getTheaterName(theater.getId()), getFilmsGroupBy(entry)));
        }
        return mergeFilms;
    }

    /**
     * Buckets the films of one cinema by corporate film id, then flattens the buckets back into
     * one list of copies with titles passed through Util.getTitle. Films sharing an id end up next
     * to each other, and the buckets follow HashMap order.
     */
    private ArrayList<FilmByCity> getFilmsGroupBy(ArrayList<FilmByCity> entry) {
        ArrayList<FilmByCity> mergeFilms = new ArrayList<>();
        HashMap<String, ArrayList<FilmByCity>> map = new HashMap<>();
        for (FilmByCity filmByCity: entry) {
            if(!map.containsKey(filmByCity.getCorporateFilmId()))
                map.put(filmByCity.getCorporateFilmId(), new ArrayList<FilmByCity>());
            map.get(filmByCity.getCorporateFilmId()).add(filmByCity);
        }
        for (Map.Entry<String, ArrayList<FilmByCity>> entry2 : map.entrySet()) {
            for (FilmByCity filmByCity: entry2.getValue()) {
                FilmByCity filmByCity1 = new FilmByCity();
                ArrayList<Session> sessions = new ArrayList<>();
                for (Session s : filmByCity.getSessions())
                    s.setCorporateFilmId(filmByCity.getTitle());
                // The new list holds the same Session objects, so the setCorporateFilmId change
                // above is visible through the source film too.
                sessions.addAll(filmByCity.getSessions());
                filmByCity1.setTheater(filmByCity.getTheater());
                filmByCity1.setFilmHOCode(filmByCity.getFilmHOCode());
                filmByCity1.setCorporateFilmId(filmByCity.getCorporateFilmId());
                filmByCity1.setTitle(Util.getTitle(filmByCity.getTitle()));
                filmByCity1.setOpeningDate(filmByCity.getOpeningDate());
                filmByCity1.setSessions(sessions);
                mergeFilms.add(filmByCity1);
            }
        }
        return mergeFilms;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_schedules_in_theater,
                container, false);
        ButterKnife.bind(this, v);
        // Fields are null when the system recreated the fragment without newInstance, so the lists
        // come back from the arguments bundle.
        if (mFilms == null) {
            mFilms = getArguments().getParcelableArrayList("films");
            theaters = getArguments().getParcelableArrayList("theaters");
        }
        // Must run before onViewCreated, whose session handling and grouping read the Theater
        // attached here.
        setTheaterToFilm();
        return v;
    }

    /**
     * Marks and checks the earliest date. Checking the first button fires onCheckedChanged, which
     * sets mDateSelected and fills the list. An empty dates list makes dates.get(0) throw, so at
     * least one session is needed.
     */
    private void fillWeek(ArrayList<FilmByCity> filmsSessions) {
        ArrayList<DateAvaliable> dates = getDatesAvaliable(filmsSessions);
        dates.get(0).setSelected(true);
        for (DateAvaliable date:
             dates) {
            mDatesGroup.addView(createRadioButton(date));
        }
        ((RadioButtonCMK)mDatesGroup.getChildAt(0)).setChecked(true);
    }

    /**
     * Each button takes an equal share of the group's width (width 0, weight 1) and keeps its raw
     * date in the tag for onCheckedChanged. The empty StateListDrawable removes the radio circle
     * so only the selector background shows.
     */
    private RadioButtonCMK createRadioButton(DateAvaliable date) {
        RadioButtonCMK radioButton = new RadioButtonCMK(getContext());
        radioButton.setButtonDrawable(new StateListDrawable());
        radioButton.setLayoutParams(new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        radioButton.setText(DateUtils.getToday(date.getDate()));
        radioButton.setTag(date.getDate());
        // Converts 4dp to pixels rounded to nearest; at density 2.0, 4 * 2.0 + 0.5 = 8.5 truncates
        // to 8px.
        int dps = (int) (4 * getResources().getDisplayMetrics().density + 0.5f);
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setChecked(false);
        radioButton.setPadding(dps, dps, dps, dps);
        radioButton.setBackground(getContext().getResources().getDrawable(R.drawable.selector_date));
        radioButton.setTextColor(getContext().getResources().getColor(R.color.text_gray_register));
        // The label DateUtils.getToday gives for the current day, "Hoy", gets the medium text size
        // and all other days the small one.
        if(DateUtils.getToday(date.getDate()).equals("Hoy"))
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_medium));
        else
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.size_small_text));
        radioButton.setOnCheckedChangeListener(this);
        return radioButton;
    }

    /**
     * Collects the distinct session days as strings from DateUtils.formatSchedules, deduplicated
     * by string equality. It sorts them chronologically by parsing them as dd/MM/yyyy and then
     * reformats each through DateUtils.newformat for display and tagging. Strings that fail to
     * parse compare as equal, so they keep no defined position.
     */
    private ArrayList<DateAvaliable> getDatesAvaliable(ArrayList<FilmByCity> filmsSessions) {
        List<String> dates = new ArrayList<>();
        for (FilmByCity film: filmsSessions) {
            for (Session s: film.getSessions()) {
                DateUtils.formatSchedules(s.getShowtime());
                if(!dates.contains(DateUtils.formatSchedules(s.getShowtime())))
                    dates.add(DateUtils.formatSchedules(s.getShowtime()));
            }
        }
        Collections.sort(dates, new Comparator<String>() {
            SimpleDateFormat output = new SimpleDateFormat("dd/MM/yyyy");
            @Override
            public int compare(String o1, String o2) {
                try {
                    return output.parse(o1).compareTo(output.parse(o2));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
        ArrayList<DateAvaliable> dates2 = new ArrayList<>();
        for (String date: (ArrayList<String>) dates)
            dates2.add(new DateAvaliable(DateUtils.newformat(date)));
        return dates2;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before fillWeek so that the available dates and the date filter both use the
        // adjusted showtimes.
        checkMidNightSchedules(mFilms);
        fillWeek(mFilms);
        RecyclerView.ItemAnimator itemAnimator = mRecyclerTheaters.getItemAnimator();
        if(itemAnimator instanceof DefaultItemAnimator){
            ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerTheaters.setLayoutManager(layoutManager);
    }

    /**
     * Rewrites midnight showtimes in place through DateUtils.changeMidnight, keeping the
     * unmodified value in showTimeOriginal. The change is made on shared Session objects, so every
     * later read sees the adjusted time.
     */
    private void checkMidNightSchedules(ArrayList<FilmByCity> filmsSessions) {
        for (FilmByCity filmByCity: filmsSessions) {
            for (Session s:
                 filmByCity.getSessions()) {
                if(DateUtils.isMidnight(s.getShowtime())) {
                    s.setShowTimeOriginal(s.getShowtime());
                    s.setShowtime(DateUtils.changeMidnight(s.getShowtime()));
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The button being unchecked also fires this listener; only the newly checked one rebuilds
        // the list.
        if(isChecked) {
            ArrayList<FilmByCity> filmsSessions = returnFilms(mFilms);
            mDateSelected = buttonView.getTag().toString().replace("\n", " ");
            newInit(filmsSessions);
        }
    }

    /**
     * Shallow copy: the list is new but the FilmByCity elements are the same objects.
     */
    private ArrayList<FilmByCity> returnFilms(ArrayList<FilmByCity> filmsByCities) {
        return new ArrayList<>(filmsByCities);
    }

    /**
     * Opened with request code 100, whose result onActivityResult turns into a guest or account
     * purchase.
     */
    private void startLoginActivity() {
        Bundle b = new Bundle();
        b.putString("com.cmkpe.signup.method",getString(R.string.purchase_flow));
        b.putBoolean("signup_from_purchase_flow", true);
        IntentHelper.goToNewLogin(getActivity(), b, 100);
    }

    private ValidateUser userLogin() {
        ValidateUser validateUser = new ValidateUser();
        String email = SharedPreferencesHelper.loadString("com.android.android.username");
        String password = null;
        try {
            password = AESCrypt.decrypt(SharedPreferencesHelper.loadString("com.android.android.password"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        validateUser.setMemberLogin(email);
        validateUser.setMemberPassword(password);
        validateUser.setReturnMember(true);
        validateUser.setUserSessionId(Util.GUID().replace("-", ""));
        return validateUser;
    }

    private void showSelectionDialogFragment() {
        SelectPurchaseOrReserveDialogFragment selectPurchaseOrReserveDialogFragment = SelectPurchaseOrReserveDialogFragment
                .newInstance(this, acceptReserves);
        showDialogOnTop(selectPurchaseOrReserveDialogFragment, "dialog_fragment_reserve_type_selection");
    }

    /**
     * Logs in with stored credentials through the inherited mLoginHelper; the result comes back in
     * onLoginSuccess or onLoginFailure, which also dismiss the loading view.
     */
    private void processInvisibleLogin() {
        showLoading(getString(R.string.updating_user_loading_message));
        mLoginHelper.doLogin(this, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // A true as_guest extra means the user chose to continue without an account,
                    // so the purchase starts with hasAccount false; otherwise the user logged in
                    // and buys with an account.
                    boolean results = data.getExtras().getBoolean("com.cmkpe.signup.as_guest");
                    if(results){
                        mFilmSelected.setHasAccount(false);
                        mFilmSelected.setPurchase(true);
                        goToNewPurchase();
                    } else {
                        onBuySelected();
                    }
                    break;
                // Result of the update-data screen opened by onLoginFailure code 5.
                case 1001:
                    showSelectionDialogFragment();
                    break;
            }
        }
    }

    @Override
    public void onNeutralClick(int requestCode) {
        // Looks up the tag that showDialog adds the alert under.
        Fragment fragment = getFragmentManager().findFragmentByTag("dialog_fragment_cinemark");
        if (fragment != null) {
            DialogFragment dialogFragment = (DialogFragment) fragment;
            dialogFragment.dismiss();
        }
    }

    private void showDialog(String msg, String title, int RESPONSE_CODE) {
        CinemarkAlertDialogFragment cinemarkAlertDialogFragment = CinemarkAlertDialogFragment.newInstance(this,
                RESPONSE_CODE, null, msg, null, null, title);
        // commitAllowingStateLoss lets the dialog be added even after the fragment's state was
        // saved, as can happen when a login callback arrives late, where commit would throw.
        getFragmentManager().beginTransaction().add(cinemarkAlertDialogFragment, "dialog_fragment_cinemark").commitAllowingStateLoss();
    }

    @Override
    public void onPositiveClick(int requestCode) {
    }

    @Override
    public void onNegativeClick(int requestCode) {
    }

    @Override
    public void onBuySelected() {
        mFilmSelected.setHasAccount(true);
        mFilmSelected.setPurchase(true);
        goToNewPurchase();
    }

    /**
     * The film sent on carries the session chosen in onSession and the hasAccount and purchase
     * flags set by the caller.
     */
    private void goToNewPurchase() {
        Bundle b = new Bundle();
        b.putParcelable("film_selected.cmkpe", mFilmSelected);
        b.putString("film_selected.category", "FORMATOS");
        IntentHelper.goToNewPurchaseActivity(getActivity(), b);
    }

    @Override
    public void onReserveSelected() {
        mFilmSelected.setHasAccount(true);
        mFilmSelected.setPurchase(false);
        goToNewPurchase();
    }

    @Override
    public void onSessionClick(final Session session, final FilmByCity filmByCity) {
        // Ignore repeated clicks within one second
        if((SystemClock.elapsedRealtime() - lastClick) < 1000)
            return;
        lastClick = SystemClock.elapsedRealtime();
        // Sessions that fail DateUtils.isValidPerformanceVista get only the warning dialog and
        // never reach login or purchase.
        if (DateUtils.isValidPerformanceVista(session.getShowtime())) {
            createAnalyticsSessions(filmByCity, session, filmByCity.getTheater().getName(), null, TAG);
            mFilmSelected = filmByCity;
            // When the stored flag is false, nearby XD or DBOX sessions are offered first; with no
            // candidates, or when the flag is true, a midnight session gets the midnight dialog,
            // and any other session goes straight to onSession.
            if (!SharedPreferencesHelperAppSettings.loadBoolean("com.android.android.show.suggestion")) {
                ArrayList<Session> sessions = nextSessionesXd(filmByCity, session);
                if (sessions.isEmpty()) {
                    if (session.isMidnight())
                        MidnightDialogFragment.newInstance(this, session, filmByCity.getTheater()).show(getFragmentManager(),"warning_fragment");
                    else
                        onSession(session);
                } else {
                    ScheduleSuggestionDialog.newInstance(null, TAG, mAnalytics,
                            getType(filmByCity, session), this, getContext(), mFilmSelected, sessions, session, filmByCity.getTheater())
                            .show(getFragmentManager(), "schedules_suggestions");
                }
            } else if (session.isMidnight())
                MidnightDialogFragment.newInstance(this, session, filmByCity.getTheater()).show(getFragmentManager(),"warning_fragment");
            else
                onSession(session);
        } else
            showDialogOnTop(WarningDialogFragment.newInstance(getString(R.string.msg_reserve_no_avaliable),
                    0));
    }

    /**
     * Finds other sessions of the same film on the selected day whose DateUtils.getMinutesXd
     * value, taken against the clicked session, is strictly between 0 and the TimeMovieSuggestions
     * setting. With a setting of 60, values 30 and 59 qualify, while 0 and 60 do not. The clicked
     * session is excluded by id. The first non-empty list among XD, DBOX and both is returned,
     * otherwise an empty list.
     */
    private ArrayList<Session> nextSessionesXd(FilmByCity filmByCity, Session session) {
        ArrayList<Session> xd = new ArrayList<>();
        ArrayList<Session> dbox = new ArrayList<>();
        ArrayList<Session> xddbox = new ArrayList<>();
        // The setting is read as text and parsed; a non-numeric value makes parseInt throw
        // NumberFormatException.
        int time = Integer.parseInt(Util.getKeyFromDatabase("TimeMovieSuggestions"));
        for(Session session1 : filmByCity.getSessions()) {
            if(hasFormats(session1, "XD"))
                if((DateUtils.getMinutesXd(session1.getShowtime(), session.getShowtime()) > 0) && (DateUtils.getMinutesXd(session1.getShowtime(), session.getShowtime()) < time) && (!session.getSessionId().equals(session1.getSessionId())))
                    xd.add(session1);
            if(hasFormats(session1, "DBOX"))
                if(DateUtils.getMinutesXd(session1.getShowtime(), session.getShowtime()) > 0 && (DateUtils.getMinutesXd(session1.getShowtime(), session.getShowtime()) < time) && (!session.getSessionId().equals(session1.getSessionId())))
                    dbox.add(session1);
            if(hasFormats(session1, "DBOX") && hasFormats(session1, "XD"))
                if((DateUtils.getMinutesXd(session1.getShowtime(), session.getShowtime()) > 0) && (DateUtils.getMinutesXd(session1.getShowtime(), session.getShowtime()) < time) && (!session.getSessionId().equals(session1.getSessionId())))
                    xddbox.add(session1);
        }
        if (!xd.isEmpty())
            return xd;
        else if (!dbox.isEmpty())
            return dbox;
        else if (!xddbox.isEmpty())
            return xddbox;
        return dbox;
    }

    /**
     * Same priority and bounds as nextSessionesXd, so the type matches the listed suggestions.
     * Defaults to XD.
     */
    private SuggestionType getType(FilmByCity filmByCity, Session session) {
        ArrayList<Session> xd = new ArrayList<>();
        ArrayList<Session> dbox = new ArrayList<>();
        ArrayList<Session> both = new ArrayList<>();
        int time = Integer.parseInt(Util.getKeyFromDatabase("TimeMovieSuggestions"));
        for(Session session1 : filmByCity.getSessions()) {
            if(hasFormats(session1, "XD"))
                if((DateUtils.getMinutesXd(session1.getShowtime(), session.getShowtime()) > 0) && (DateUtils.getMinutesXd(session1.getShowtime(), session.getShowtime()) < time) && (!session.getSessionId().equals(session1.getSessionId())))
                xd.add(session1);
            if(hasFormats(session1, "DBOX"))
                if((DateUtils.getMinutesXd(session1.getShowtime(), session.getShowtime()) > 0) && (DateUtils.getMinutesXd(session1.getShowtime(), session.getShowtime()) < time) && (!session.getSessionId().equals(session1.getSessionId())))
                dbox.add(session1);
            if(hasFormats(session1, "DBOX") && hasFormats(session1, "XD"))
                if((DateUtils.getMinutesXd(session1.getShowtime(), session.getShowtime()) > 0) && (DateUtils.getMinutesXd(session1.getShowtime(), session.getShowtime()) < time) && (!session.getSessionId().equals(session1.getSessionId())))
                both.add(session1);
        }
        if (!xd.isEmpty()) {
            return SuggestionType.XD;
        } else if (!dbox.isEmpty()) {
            return SuggestionType.DBOX;
        } else if (!both.isEmpty()) {
            return SuggestionType.XDDBOX;
        }
        return SuggestionType.XD;
    }

    /**
     * True only when the session is on mDateSelected and one of its attributes has exactly this
     * short name; sessions on other days never count.
     */
    private boolean hasFormats(Session session, String name) {
        if(DateUtils.getDateFormatForHome(session.getShowtime()).replace("\n", " ").equals(mDateSelected))
            for (Attribute attribute: session.getAttributes())
                if(attribute.getShortName().equals(name))
                    return true;
        return false;
    }

    /**
     * acceptReserves becomes true for a valid performance unless the film's opening date makes it
     * a presale; it is left unchanged when the performance is invalid. Logged-in users go through
     * the silent login and everyone else through the login screen.
     */
    private void onSession(Session session) {
        mFilmSelected.setSessionSeleceted(session);
        if (DateUtils.isValidPerformanceVista(session.getShowtime())) {
            acceptReserves = true;
            if (mFilmSelected.getOpeningDate() != null && DateUtils.isPresale(mFilmSelected.getOpeningDate()))
                acceptReserves = false;
        }
        if(isLogged)
            processInvisibleLogin();
        else
            startLoginActivity();
    }

    @Override
    public void midnightContinue(Theater theater, Session session) {

    }

    /**
     * Called by the suggestion dialog with the session the user picked, which may differ from the
     * one clicked.
     */
    @Override
    public void onSessionClick(Session session, Theater theater) {
        onSession(session);
    }

    /**
     * The midnight dialog's continue action proceeds with the same session.
     */
    @Override
    public void midnightContinue(FilmByCity filmByCity, Session session) {
        onSession(session);
    }

    /**
     * A silent login always leads to an account purchase, not a reservation.
     */
    @Override
    public void onLoginSuccess() {
        dismissLoading();
        onBuySelected();
    }

    @Override
    public void onLoginFailure(int code) {
        dismissLoading();
        // Codes 1 and 2 show an alert, codes 0 and 3 a toast, code 4 reopens the login screen if
        // the fragment is still attached, and code 5 opens the update-data screen with request
        // code 1001; any other code only hides the loading view.
        switch (code) {
            case 0:
                dismissLoading();
                Toast.makeText(getActivity(), getString(R.string.msg_connection_error), Toast.LENGTH_SHORT).show();
                break;

            case 1:
                showDialog(Util.getKeyFromDatabase("msgAccountInactiveLogin"), getString(R.string.btn_close), 3);
                break;

            case 2:
                showDialog(getString(R.string.msg_invalid_member), getString(R.string.btn_close), 3);
                break;

            case 3:
                Toast.makeText(getActivity(), getString(R.string.msg_unsuccessful_login), Toast.LENGTH_SHORT).show();
                break;

            case 4:
                if(getActivity() != null && isAdded())
                    startLoginActivity();
                break;

            case 5:
                IntentHelper.goToUpdateData(getActivity(), 1001);
                break;
        }
    }
}
