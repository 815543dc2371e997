/*
 * Loads the signed-in member's bookings from the cinema server and lists them, with the "no
 * reserves" label showing when the list is empty. getReservesAndPurchases runs once on create and
 * again after each successful cancel, so the list always comes from the server rather than being
 * edited locally. In every network callback the loading dialog is dismissed first. A null body, a
 * non-zero result or a failed call each end in the same general-error toast.
 */
package com.bellato.cinemarkapp.ui.activities;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.domain.BookingSearchResults;
import com.bellato.cinemarkapp.domain.CancelReserve;
import com.bellato.cinemarkapp.domain.GetBooking;
import com.bellato.cinemarkapp.net.responses.BaseResponseVista;
import com.bellato.cinemarkapp.net.responses.PurchasesAndReservesResponse;
import com.bellato.cinemarkapp.ui.activities.base.NewBaseActivity;
import com.bellato.cinemarkapp.ui.adapters.StackAdapter;
import com.bellato.cinemarkapp.util.SharedPreferencesHelper;
import com.bellato.cinemarkapp.util.Util;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in member's purchases and reservations, one card each (StackAdapter): QR of the
 * booking, and the cancel action on unpaid reservations. Opened from MyAccountActivity.
 */
public class MyReservesAndPurchasesActivity extends NewBaseActivity implements StackAdapter.onclick {

    private ListView mListReserves;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_my_reserves_and_purchases;
    }

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.title_my_reserves));
        mListReserves = findViewById(R.id.list_reserves);
        mListReserves.setEmptyView(findViewById(R.id.lab_no_reserves));
        getReservesAndPurchases();
    }

    private void getReservesAndPurchases() {
        showLoading(getString(R.string.getting_reserves_loading_message));
        // The member id saved in preferences picks whose bookings the server returns.
        GetBooking booking = new GetBooking(true, SharedPreferencesHelper.loadString("com.android.android.member_id"));
        mCinemarkApi.getReservesAndPurchases(Util.getReservesAndPurchaseUrl(), booking).enqueue(new Callback<PurchasesAndReservesResponse>() {
            @Override
            public void onResponse(@NonNull Call<PurchasesAndReservesResponse> call, @NonNull Response<PurchasesAndReservesResponse> response) {
                dismissLoading();
                // A result of 0 means success. On any other outcome the list keeps the adapter it
                // already had, which is none on the first load.
                if (response.body() == null || response.body().getResult() != 0) {
                    showError();
                    return;
                }
                ArrayList<BookingSearchResults> bookings = response.body().getBookings();
                // A null booking list becomes an empty one, so the adapter always gets a list and
                // the empty view appears. The activity is also handed to the adapter so that a
                // card's cancel action comes back to onCancelReserve.
                mListReserves.setAdapter(new StackAdapter(MyReservesAndPurchasesActivity.this,
                        bookings != null ? bookings : new ArrayList<>(), MyReservesAndPurchasesActivity.this,
                        MyReservesAndPurchasesActivity.this));
            }

            @Override
            public void onFailure(@NonNull Call<PurchasesAndReservesResponse> call, @NonNull Throwable t) {
                dismissLoading();
                showError();
            }
        });
    }

    /**
     * Cancels by the booking's id. On a 0 result it reloads the whole list, so the cancelled
     * reservation drops out only once the server no longer reports it.
     */
    @Override
    public void onCancelReserve(BookingSearchResults reserve) {
        showLoading(getString(R.string.loading));
        mCinemarkApi.cancelReserve("application/json", "YOUR_VISTA_ACCESS_TOKEN", Util.getUrlCancelReserve(),
                new CancelReserve(reserve.getBookingId())).enqueue(new Callback<BaseResponseVista>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponseVista> call, @NonNull Response<BaseResponseVista> response) {
                dismissLoading();
                if (response.body() != null && response.body().getResult() == 0) {
                    Toast.makeText(MyReservesAndPurchasesActivity.this, getString(R.string.msg_canceled_reserve), Toast.LENGTH_SHORT).show();
                    // The loading dialog was dismissed just above, and the reload opens its own.
                    getReservesAndPurchases();
                } else {
                    showError();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponseVista> call, @NonNull Throwable t) {
                dismissLoading();
                showError();
            }
        });
    }

    /** StackAdapter's cards have no rate action, so nothing calls this. */
    @Override
    public void onRatePressed() {
    }

    /**
     * One message covers every failure, so the user cannot tell a server rejection from a network
     * error.
     */
    private void showError() {
        Toast.makeText(this, getString(R.string.error_msg_general_error), Toast.LENGTH_SHORT).show();
    }
}
