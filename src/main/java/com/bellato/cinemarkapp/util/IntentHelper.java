/*
 * Static helpers that start app screens and the card.io scanner from a given Activity. Each goTo
 * method picks a destination class and hands off to one of two cores. launchIntent calls
 * startActivity. launchIntentWithResult calls startActivityForResult, so the result comes back to
 * the caller's onActivityResult under the given request code. In both, a flags value of -1 leaves
 * the intent's flags untouched and a null Bundle adds no extras. A few helpers also finish the
 * calling activity.
 */
package com.bellato.cinemarkapp.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bellato.cinemarkapp.ui.activities.ActivityFormatInformation;
import com.bellato.cinemarkapp.ui.activities.AddCreditCardActivity;
import com.bellato.cinemarkapp.ui.activities.ChangeFavTheaterActivity;
import com.bellato.cinemarkapp.ui.activities.ChangeTheaterActivity;
import com.bellato.cinemarkapp.ui.activities.ChooseCityActivity;
import com.bellato.cinemarkapp.ui.activities.ChooseFavTheaterActivity;
import com.bellato.cinemarkapp.ui.activities.CitySelectionActivity;
import com.bellato.cinemarkapp.ui.activities.CountriesActivity;
import com.bellato.cinemarkapp.ui.activities.DetailPromotionActivity;
import com.bellato.cinemarkapp.ui.activities.FormatsActivity;
import com.bellato.cinemarkapp.ui.activities.HomeActivity;
import com.bellato.cinemarkapp.ui.activities.MyVirtualCardActivity;
import com.bellato.cinemarkapp.ui.activities.NewFilmDetailActivity;
import com.bellato.cinemarkapp.ui.activities.NewLoginActivity;
import com.bellato.cinemarkapp.ui.activities.NewPurchaseActivity;
import com.bellato.cinemarkapp.ui.activities.NewTheaterDetailActivity;
import com.bellato.cinemarkapp.ui.activities.PayConcessionsActivity;
import com.bellato.cinemarkapp.ui.activities.RefundActivity;
import com.bellato.cinemarkapp.ui.activities.SignUpActivity;
import com.bellato.cinemarkapp.ui.activities.TrailerActivity;
import com.bellato.cinemarkapp.ui.activities.UpdateProfileActivity;
import com.bellato.cinemarkapp.ui.activities.WelcomeActivity;

import io.card.payment.CardIOActivity;

public class IntentHelper {

    public static void goToPayConcessions(final Activity activity, @Nullable Bundle bundle) {
        launchIntent(activity, PayConcessionsActivity.class, -1, bundle);
    }

    public static void goToMainActivity(final Activity activity) {
        // CLEAR_TOP with SINGLE_TOP brings an existing HomeActivity to the front, removes the
        // activities above it and passes the intent to it through onNewIntent instead of creating
        // a new instance; the caller is then finished as well.
        launchIntent(activity, HomeActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.finish();
    }

    public static void goToFilmDetails(final Activity activity, @Nullable Bundle bundle) {
        launchIntent(activity, NewFilmDetailActivity.class, -1, bundle);
    }

    public static void goToFormats(final Activity activity, @Nullable Bundle bundle) {
        launchIntent(activity, FormatsActivity.class, -1, bundle);
    }

    public static void goToFormatInfo(final Activity activity, final @Nullable Bundle bundle) {
        launchIntent(activity, ActivityFormatInformation.class, -1, bundle);
    }

    public static void goToFavTheaters(final Activity activity, final @Nullable Bundle bundle) {
        launchIntent(activity, ChangeFavTheaterActivity.class, -1, bundle);
    }

    public static void goToNewLogin(final Activity activity, final @Nullable Bundle extras) {
        // finish only schedules this activity to close, so the launch on the next line still runs
        // from it, and the login screen takes the caller's place rather than stacking on top of
        // it.
        activity.finish();
        launchIntent(activity, NewLoginActivity.class, -1, extras);
    }

    /**
     * Unlike the overload above, this keeps the caller open and waits for the login result under
     * requestCode.
     */
    public static void goToNewLogin(final Activity activity, final @Nullable Bundle extras, int requestCode) {
        launchIntentWithResult(activity, NewLoginActivity.class, extras, requestCode, -1);
    }

    public static void openCardScanner(final Activity activity, final int requestCode) {

        // Options for card.io: no manual entry, the app theme kept, the logo hidden and no
        // cardholder name requested.
        final Bundle extras = new Bundle();

        extras.putBoolean(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true);
        extras.putBoolean(CardIOActivity.EXTRA_KEEP_APPLICATION_THEME, true);
        extras.putBoolean(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true);
        extras.putBoolean(CardIOActivity.EXTRA_REQUIRE_CVV, true);
        extras.putBoolean(CardIOActivity.EXTRA_REQUIRE_CVV, false);
        extras.putBoolean(CardIOActivity.EXTRA_REQUIRE_CARDHOLDER_NAME, false);

        launchIntentWithResult(activity, CardIOActivity.class, extras, requestCode, -1);
    }

    public static void goToTrailerActivity(final Activity activity, @Nullable Bundle bundle) {
        launchIntent(activity, TrailerActivity.class, -1, bundle);
    }

    public static void goToTheaterDetail(final Activity activity, final @Nullable Bundle bundle) {
        launchIntent(activity, NewTheaterDetailActivity.class, -1, bundle);
    }

    public static void goToAddCardActivity(final Activity activity, final int requestCode) {
        launchIntentWithResult(activity, AddCreditCardActivity.class, requestCode);
    }

    public static void goToCitySelectionActivity(final Activity activity, final int requestCode) {
        launchIntentWithResult(activity, CitySelectionActivity.class, requestCode);
    }

    public static void goToSignUp(final Activity activity, final @Nullable Bundle extras) {
        launchIntent(activity, SignUpActivity.class, -1, extras);
    }

    public static void goToWelcomeScreen(final Activity activity, final @Nullable Bundle extras) {
        // The welcome screen is started before the caller finishes, so the caller is removed from
        // the back stack.
        launchIntent(activity, WelcomeActivity.class, -1, extras);
        activity.finish();
    }

    public static void goToChooseFavTheaters(final Activity activity, final @Nullable Bundle extras) {
        launchIntent(activity, ChooseFavTheaterActivity.class, -1, extras);
    }

    public static void goToChooseFavTheaters(final Activity activity, final @Nullable Bundle extras, final int requestCode) {
        launchIntentWithResult(activity, ChooseFavTheaterActivity.class, extras, requestCode, -1);
    }

    @SuppressWarnings("unused")
    public static void goToChooseCity(final Activity activity, final @Nullable Bundle extras, final int requestCode) {
        launchIntentWithResult(activity, ChooseCityActivity.class, extras, requestCode, -1);
    }

    public static void goToChooseCountry(final Activity activity, final @Nullable Bundle extras, final int requestCode) {
        launchIntentWithResult(activity, CountriesActivity.class, extras, requestCode, -1);
    }

    public static void goToChooseCity(final Activity activity, final @Nullable Bundle extras) {
        launchIntent(activity, ChooseCityActivity.class, -1, extras);
    }

    public static void goToUpdateData(final Activity activity, final int requestCode) {
        launchIntentWithResult(activity, UpdateProfileActivity.class, requestCode);
    }

    public static void gotoChangeTheater(final Activity activity, final Bundle extras, final int requestCode) {
        launchIntentWithResult(activity, ChangeTheaterActivity.class, extras, requestCode, -1);
    }

    public static void goToPromotionDetailActivity(final Activity activity, final  Bundle extras) {
        launchIntent(activity, DetailPromotionActivity.class, -1, extras);
    }

    public static void goToNewPurchaseActivity(final Activity activity, final Bundle extras) {
        // The private three-argument overload is the same as passing -1 for flags.
        launchIntent(activity, NewPurchaseActivity.class, extras);
    }

    public static void goToRefundActivity(final Activity activity) {
        launchIntent(activity, RefundActivity.class);
    }

    public static void goToMyVirtualCard(final Activity activity) {
        launchIntent(activity, MyVirtualCardActivity.class);
    }

    /**
     * Convenience overload: default flags and no extras.
     */
    public static <T> void launchIntent(Activity activity, Class<T> destinationActivity) {
        launchIntent(activity, destinationActivity, -1, null);
    }

    /**
     * Within this class, only goToMainActivity passes real flags here.
     */
    public static <T> void launchIntent(Activity activity, Class<T> destinationActivity, final int flags) {
        launchIntent(activity, destinationActivity, flags, null);
    }

    private static  <T> void launchIntent(final Activity activity, final Class<T> destinationActivity, final Bundle extras) {
        launchIntent(activity, destinationActivity, -1, extras);
    }

    /**
     * The generic T does not limit destinationActivity to Activity subclasses; the class must be
     * an activity declared in the manifest, or startActivity throws ActivityNotFoundException.
     */
    public static <T> void launchIntent(final Activity activity, Class<T> destinationActivity, final int flags, final Bundle extras) {

        final Intent intent = new Intent(activity, destinationActivity);

        // Callers in this class pass either -1 to skip this step or the CLEAR_TOP and SINGLE_TOP
        // pair; a value of 0 would still be applied and sets no flags.
        if(flags >= 0)
            intent.setFlags(flags);

        // putExtras copies every key-value pair of the bundle into the intent's own extras.
        if(extras != null)
            intent.putExtras(extras);

        activity.startActivity(intent);
    }

    /**
     * For screens that need only a request code: no extras and default flags.
     */
    private static <T> void launchIntentWithResult(final Activity activity, final Class<T> destinationActivity, final int requestCode) {
        launchIntentWithResult(activity, destinationActivity, null, requestCode, -1);
    }

    /**
     * Uses the same null and -1 rules as launchIntent; extras and flags do not affect each other,
     * so the order in which they are set does not change the intent.
     */
    private static <T> void launchIntentWithResult(final Activity activity, final Class<T> destinationActivity, @Nullable final Bundle extras, final int requestCode, final int flags) {

        final Intent intent = new Intent(activity, destinationActivity);

        if(extras != null)
            intent.putExtras(extras);

        if(flags >= 0)
            intent.setFlags(flags);

        // requestCode should be zero or more, because a negative code makes this act like
        // startActivity and no result is delivered.
        activity.startActivityForResult(intent, requestCode);
    }

}
