/*
 * Lets the user pick favourite theaters for a country. It fetches that country's cinemas through
 * CinemarkApi, sorts them by distance from the device (or from a fixed fallback point), and shows
 * them in a RecyclerView backed by TheatersAdapter. With a PARAM_COUNTRY_NAME extra, the fetch
 * goes through proceslist's own callback. Without it, the country is read from preferences and the
 * activity itself is the Retrofit callback, so its failures can open a retry dialog. Continue
 * joins the selected ids and loyalty codes into comma-separated strings, stores them, subscribes
 * to a notification group, and then either returns a result or moves on to login.
 */
package com.bellato.cinemarkapp.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.application.CinemarkApplication;
import com.bellato.cinemarkapp.domain.Theater;
import com.bellato.cinemarkapp.events.Event;
import com.bellato.cinemarkapp.net.CinemarkApi;
import com.bellato.cinemarkapp.net.responses.VistaCinemasResponse;
import com.bellato.cinemarkapp.nottifca.subscriptions.SubscribeGroup;
import com.bellato.cinemarkapp.nottifca.subscriptions.domain.TheaterSubscriptions;
import com.bellato.cinemarkapp.ui.adapters.TheatersAdapter;
import com.bellato.cinemarkapp.ui.dialog.NoInternetConnection;
import com.bellato.cinemarkapp.ui.views.TextViewLight;
import com.bellato.cinemarkapp.util.GPSTracker;
import com.bellato.cinemarkapp.util.IntentHelper;
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings;
import com.bellato.cinemarkapp.util.Util;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import javax.inject.Inject;

import kotlin.Unit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Teatros Favoritos
 */
public class ChooseFavTheaterActivity extends AppCompatActivity implements
    NoInternetConnection.noInternetConnection, Callback<VistaCinemasResponse> {

  public final static String PARAM_COUNTRY_NAME = "COUNTRY_NAME";
  public final static String PARAM_CITY_SELECTED = "IS_FROM_LOGIN";
  public final static String PARAM_THEATERS = "theaters";
  /**
   * Continue checks only whether this key is present, not its value, to decide between returning a
   * result and going to login. The same key then carries the result string.
   */
  public static final String PARAM_FROM_UPDATE_dATA = "UPDATE_DATA";
  public static final String PARAM_USER_WITH_SESSION = "user.with.session";
  /**
   * Request code whose RESULT_OK result replaces nameCountry with the PARAM_CITY_SELECTED extra
   * and rebinds the list.
   */
  private static final int REQUEST_CODE_CITY = 1;
  /**
   * Country whose cinemas are fetched. It is set in onCreate from the intent or from preferences,
   * and navigationLogin writes it back as the current country.
   */
  private String nameCountry;

  @Inject
  CinemarkApi mCinemarkApi;
  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.recycler_theaters) RecyclerView mRecyclerTheaters;
  @BindView(R.id.lab_country_selected) TextViewLight mLabCitySelected;
  @BindView(R.id.lab_city) TextViewLight labCity;
  @Inject protected FirebaseAnalytics mAnalytics;

  /**
   * Latest list from a successful response. It stays null until one arrives, which
   * proceslistOnResponse checks before sorting.
   */
  ArrayList<Theater> mTheaterList;
  TheatersAdapter mTheathersAdapter;
  /**
   * Non-cancelable progress dialog. It is shown only on the default fetch path, dismissed by both
   * onResponse callbacks, and cancelled in onDestroy if still showing.
   */
  ProgressDialog pd;
  HashMap<String, ArrayList<Theater>> sparseArray;

  /**
   * Counts retries requested from the no-internet dialog. Any HTTP response resets it to zero.
   */
  private int retryCount = 0;
  private GPSTracker mLocation;
  private boolean activityIsCreated;
  private boolean activityIsVisible;
  /**
   * True when a country extra was passed. Tapping the country label then closes this screen
   * instead of opening CountriesActivity.
   */
  private boolean isHistory = false;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set first so that showDialogOnTop can commit a dialog even before onResume makes the
    // activity visible.
    activityIsCreated = true;
    mLocation = new GPSTracker(this);
    sparseArray = new HashMap<>();
    setContentView(R.layout.activity_choose_favtheater);
    ButterKnife.bind(this);
    pd = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
    pd.setMessage("Obteniendo teatros");
    pd.setCancelable(false);
    // Injection must happen before either fetch below, because both use mCinemarkApi.
    CinemarkApplication.getComponent().injectFav(this);

    // The adapter has to exist before any response callback calls bindRecyclerView.
    initViews();

    if (getIntent().hasExtra(PARAM_COUNTRY_NAME)) {
      isHistory = true;
      nameCountry = getIntent().getExtras().getString(PARAM_COUNTRY_NAME);
      // With a country given, the fetch uses proceslist's anonymous callback. Its failure only
      // dismisses the dialog; there is no retry and the screen stays open.
      proceslist();
      setmCityName();
    } else {
      // The profile update opens this screen with no country: the theaters of the current one.
      nameCountry = SharedPreferencesHelperAppSettings.loadString("com.android.current_country");
      // Only this path shows the loading dialog and registers the activity as callback, so
      // failures here reach onFailure below.
      showLoading();
      getTheathersList();
    }
    Log.d("nameCountry", nameCountry +"");
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // On a grant for request code 100, the location is read and the list is re-sorted, provided a
    // list has already loaded.
    if (requestCode == 100) {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        mLocation.getLocation();
        proceslistOnResponse();
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Clearing the flag stops showDialogOnTop from committing once the activity is destroyed.
    activityIsCreated = false;
    if (pd.isShowing()) {
      pd.cancel();
    }
    mLocation.dismiss();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
    super.onSaveInstanceState(outState);
  }

  private void showNoInternetDialog() {
    // The dialog's retry button calls back into onRetryConnection.
    showDialogOnTop(NoInternetConnection.newInstance(false));
  }

  @Override protected void onResume() {
    super.onResume();
    activityIsVisible = true;
  }

  @Override protected void onPause() {
    super.onPause();
    activityIsVisible = false;
  }

  /**
   * Commits with commitAllowingStateLoss whenever the activity is visible or merely created, so a
   * dialog can still be added after state was saved. After onDestroy the transaction is never
   * committed.
   */
  protected final void showDialogOnTop(DialogFragment dialogFragment) {
    FragmentTransaction fragmentTransaction =
        getSupportFragmentManager().beginTransaction().add(dialogFragment, null);

    if (activityIsVisible) {
      fragmentTransaction.commitAllowingStateLoss();
    } else if (activityIsCreated) {
      fragmentTransaction.commitAllowingStateLoss();
    }
  }

  /**
   * Allows three refetches: retryCount goes 0 to 1, 1 to 2, 2 to 3, and a fourth tap finishes the
   * activity. A response in between resets the count.
   */
  @Override public void onRetryConnection() {
    if (retryCount < 3) {
      retryCount++;
      getTheathersList();
    } else {
      finish();
    }
  }

  public void showLoading() {
    pd.show();
  }

  public void dismissLoading() {
    pd.dismiss();
  }

  /**
   * Logs mActionId with mActionState under key "Tipo", plus one extra pair only when paramId is
   * non-null.
   */
  protected void sendAnalytics(String mActionId, String mActionState, @Nullable String paramId, @Nullable String paramValue) {
    Bundle b = new Bundle();
    b.putString("Tipo", mActionState);
    if (paramId != null) {
      b.putString(paramId, paramValue);
    }
    mAnalytics.logEvent(mActionId, b);
  }

  @OnClick(R.id.btn_continue)
  void onContinueClick() {
    // builder collects loyalty codes and builderId collects ids. coma is empty before the first
    // selected item, so selected ids 5 and 9 give "5,9" with no leading comma.
    StringBuilder builder = new StringBuilder();
    StringBuilder builderId = new StringBuilder();
    String coma = "";

    String nameTheaterList = "";
    for (Theater t : mTheathersAdapter.getmListTheaters()) {
      if (t.isSelect()) {
        // Overwritten on each selected item, so only the last selected theater's name is kept.
        nameTheaterList = t.getName();
        builderId.append(coma);
        builderId.append(t.getId());
        builder.append(coma);
        builder.append(t.getLoyaltyCode());
        coma = ",";
      }
    }
    // At least one selection is required. Otherwise a toast asks for one and nothing is stored or
    // sent.
    if (builderId.length() > 0) {
      SubscribeGroup subscribe = new SubscribeGroup(mCinemarkApi);
      // The completion lambda ignores startWorker and error and just returns Unit, so the
      // subscription outcome does not affect the flow.
      subscribe.subscribeToAGroup(new TheaterSubscriptions(nameTheaterList),
          (startWorker, error) -> Unit.INSTANCE);
      sendAnalytics("Seleccionar_Teatros_Favoritos", "press_clicked", "Teatros", builderId.toString());
      SharedPreferencesHelperAppSettings.saveString("com.android.android.theater_fav", builderId.toString());
      SharedPreferencesHelperAppSettings.saveString("com.android.android.loyalty", builder.toString());

      // The update flow is recognised by the key's presence. Having no extras at all also leads to
      // login.
      if (getIntent().getExtras() != null) {
        if (getIntent().getExtras().containsKey(PARAM_FROM_UPDATE_dATA)) {
          sendResult(nameTheaterList);
        } else {
          navigationLogin();
        }
      } else {
        navigationLogin();
      }
    } else {
      Toast.makeText(this, getString(R.string.lab_choose_theaterfav), Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Persists the country as current and posts onCityChanged on the event bus before opening login
   * with splash-flow arguments.
   */
  private void navigationLogin() {
    Bundle args = new Bundle();
    args.putBoolean("com.cmkpe.signup.from_splash", true);
    args.putString("com.cmkpe.signup.method", getString(R.string.splash_flow));
    SharedPreferencesHelperAppSettings.saveString("com.android.current_country", nameCountry);

    CinemarkApplication.getEventBus().post(new Event.onCityChanged(nameCountry));
    IntentHelper.goToNewLogin(this, args);
  }

  private void sendResult(String nameTheaterList) {
    Intent i = new Intent();
    // The result joins country and last selected theater name with a comma: country "A" and
    // theater "B" give "A,B".
    i.putExtra(PARAM_FROM_UPDATE_dATA, String.format("%s%s%s", nameCountry, ",", nameTheaterList));
    setResult(RESULT_OK, i);
    finish();
  }

  @OnClick(R.id.lab_country_selected)
  void onCityClick() {
    if (isHistory) {
      finish();
    } else {
      Intent intent = new Intent(this, CountriesActivity.class);
      startActivity(intent);
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (resultCode == RESULT_OK) {
      if (requestCode == REQUEST_CODE_CITY) {
        nameCountry = data.getExtras().getString(PARAM_CITY_SELECTED);
        setmCityName();
        // Rebinds the list already held; no new request is made for the new country here.
        bindRecyclerView();
      } else if (requestCode == 101) {
        // Request code 101 refreshes the location and re-sorts the list if one has loaded.
        mLocation.getLocationNow();
        if (mTheaterList != null) {
          proceslistOnResponse();
        }
      }
    }
  }

  private void initViews() {
    // Adapter mode is 1 when the intent carries any extras and 3 otherwise.
    mTheathersAdapter = new TheatersAdapter(this, getIntent().getExtras() != null?1:3);

    mRecyclerTheaters.setAdapter(mTheathersAdapter);

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    mRecyclerTheaters.setLayoutManager(layoutManager);
    mRecyclerTheaters.setItemAnimator(new DefaultItemAnimator());

    // Resets the stored favourite city to a single space each time the screen is built.
    SharedPreferencesHelperAppSettings.saveString("com.android.android.city_fav", " ");
  }

  private void getTheathersList() {
    String cityName = Util.getCinemasUrl(nameCountry);
    // The response lands in this activity's onResponse or onFailure.
    mCinemarkApi.getCinemas(cityName).enqueue(this);
  }

  private void bindRecyclerView() {
    mTheathersAdapter.update(mTheaterList);
  }

  private void setmCityName() {
    labCity.setText(nameCountry);
  }

  /**
   * The null guard lets permission and activity results arrive before any list has loaded.
   */
  private void proceslistOnResponse() {
    if (mTheaterList != null) {
      nearestTheater();
      bindRecyclerView();
    }
  }

  private void proceslist() {
    String cityName = Util.getCinemasUrl(nameCountry);

    mCinemarkApi.getCinemas(cityName).enqueue(new Callback<VistaCinemasResponse>() {
      @Override
      public void onResponse(Call<VistaCinemasResponse> call, Response<VistaCinemasResponse> response) {
        retryCount = 0;
        dismissLoading();

        // An unsuccessful response or a null value leaves the current list and adapter unchanged.
        if (response.isSuccessful() && response.body().getValue() != null) {
          mTheaterList = response.body().getValue();
          nearestTheater();
          bindRecyclerView();
        }
      }

      @Override
      public void onFailure(Call<VistaCinemasResponse> call, Throwable t) {
        dismissLoading();
      }
    });
  }
  @Override
  public void onResponse(@NonNull Call<VistaCinemasResponse> call,
      @NonNull Response<VistaCinemasResponse> response) {
    // Any HTTP response, even an unsuccessful one, resets the retry count and hides the dialog.
    retryCount = 0;
    dismissLoading();

    if (response.isSuccessful() && response.body().getValue() != null) {
      mTheaterList = response.body().getValue();
      proceslistOnResponse();
    }
  }

  /**
   * Sets each theater's kms to its whole-kilometre distance from the device, or from a fixed point
   * when no location is known, then sorts nearest first. For example, 12750.6 m casts to 12750,
   * and integer division by 1000 gives 12. Latitude and longitude must parse as doubles.
   */
  private void nearestTheater() {
    Location mMylocation;
    if (mLocation.getCurrentLocation() != null) {
      mMylocation = mLocation.getCurrentLocation();
    } else {
      mMylocation = new Location("gps");
      mMylocation.setLatitude(-12.0444628);
      mMylocation.setLongitude(-77.0473199);
    }

    for (Theater d : mTheaterList) {
      Location mEnd = new Location("gps");
      mEnd.setLatitude(Double.valueOf(d.getLatitude()));
      mEnd.setLongitude(Double.valueOf(d.getLongitude()));
      d.setKms((int) mMylocation.distanceTo(mEnd) / 1000);
    }
    Collections.sort(mTheaterList, new Comparator<Theater>() {
      @Override
      public int compare(Theater num1, Theater num2) {
        // Ascending by kms. Ties keep their incoming order because Collections.sort is stable.
        return num1.getKms() - num2.getKms();
      }
    });
  }

  @Override
  public void onFailure(@NonNull Call<VistaCinemasResponse> call, @NonNull Throwable t) {
    // Only a message containing this hostname-resolution text is treated as no connection and
    // offers a retry. Any other failure closes the screen.
    if (t.getMessage() != null && t.getMessage().contains("No address associated with hostname")){
      showNoInternetDialog();
    } else {
      finish();
    }
  }


}
