/*
 * Shows the device's notifications in a list, loads them from a remote service, and lets the user
 * open one or delete it through a popup menu. Loads start from onCreate, onResume and the
 * no-internet retry, and each successful load bumps listVersion and replaces the adapter's items.
 * Opening the menu records the row and the current listVersion. A successful delete response
 * removes that row only if no reload has happened since; otherwise it reloads.
 */
package com.bellato.cinemarkapp.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.domain.GroupByNotification;
import com.bellato.cinemarkapp.domain.NotificationData;
import com.bellato.cinemarkapp.domain.NotificationNottifica;
import com.bellato.cinemarkapp.domain.Theater;
import com.bellato.cinemarkapp.net.Endpoints;
import com.bellato.cinemarkapp.net.responses.BaseResponseNottifica;
import com.bellato.cinemarkapp.net.responses.GetNotifications;
import com.bellato.cinemarkapp.ui.activities.base.NewBaseActivity;
import com.bellato.cinemarkapp.ui.adapters.NotificationsAdapter;
import com.bellato.cinemarkapp.ui.dialog.NoInternetConnection;
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationsActivity extends NewBaseActivity implements PopupMenu.OnMenuItemClickListener,NotificationsAdapter.onActionListener,Callback<GetNotifications>, NoInternetConnection.noInternetConnection {

    /**
     * Bound to the recycler in activity_choose_theater, the layout this screen reuses (see
     * getLayoutResource).
     */
    @BindView(R.id.recycler_cities)
    RecyclerView mRecycler;

    private NotificationsAdapter adapter;
    private NotificationData notificationSelected;
    /**
     * Row index of the notification whose menu was opened; it is used only while listVersion still
     * equals versionSelected.
     */
    private int positionSelected;
    /**
     * Count of loads that replaced the adapter's items; it starts at 0 and grows by one per
     * replacement.
     */
    private int listVersion;
    /**
     * Snapshot of listVersion taken when the popup menu opens.
     */
    private int versionSelected;
    ArrayList<Theater> theaters;
    ArrayList<NotificationData> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null if the launching intent carried no such extra; the value is forwarded to the detail
        // screen as is.
        theaters = getIntent().getParcelableArrayListExtra("bundle_extra_theaters");
        initViews();
    }

    @Override
    protected int getLayoutResource() {
        return  R.layout.activity_choose_theater;
    }

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    private void initViews() {
        // Shows the loading message before the request so that dismissLoading in either callback
        // has something to close.
        showLoading(getString(R.string.getting_notifictions_loading_message));
        getNotifications();
        setToolbarTitle(getString(R.string.lab_notifications));
        adapter = new NotificationsAdapter(this,this,imageLoader);
        mRecycler.setAdapter(adapter);
        RecyclerView.LayoutManager lay = new LinearLayoutManager(this);
        mRecycler.setLayoutManager(lay);
        mRecycler.setItemAnimator(new DefaultItemAnimator());
    }

    private void getNotifications() {
        // Sends the installation id and push token stored in app settings, plus the company id;
        // the result comes back to this activity's onResponse or onFailure.
        mCinemarkApi.getNotificationsAvailable("YOUR_NOTTIFICA_API_KEY", Endpoints.getUrlNotifications(), SharedPreferencesHelperAppSettings.loadString("com.android.android.installation"),SharedPreferencesHelperAppSettings.loadString("com.android.android.gcmToken"),Endpoints.getNottificaCompanyId()).enqueue(this);
    }

    @Override
    public void onMoreClick(View view, NotificationData notificationData, int position) {
        this.notificationSelected = notificationData;
        // The position is read only when the delete response arrives. It is used only if the list
        // has not been replaced by a reload since then; otherwise the list is reloaded.
        this.positionSelected = position;
        this.versionSelected = listVersion;
        PopupMenu popup = new PopupMenu(this, view);//Creating the instance of PopupMenu
        MenuInflater menuInflater = getMenuInflater();//Inflating the Popup using xml file
        // Inflates the delete menu; choosing its item reaches onMenuItemClick below.
        menuInflater.inflate(R.menu.delete, popup.getMenu());
        popup.setOnMenuItemClickListener(this);
        popup.show();//displaying the popup
    }

    @Override
    public void onDetailNotification(NotificationData notificationData) {
        Intent intent = new Intent(this,NotificationDetailActivity.class);
        Bundle bundle = new Bundle();
        // Forwards the theater list received in onCreate together with the chosen notification.
        bundle.putParcelableArrayList("bundle_extra_theaters",theaters);
        bundle.putParcelable("bundle_promotion",notificationData);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * Builds the delete request from the selected notification's id, sent as a string, plus the
     * stored installation id and token, and shows a loading message until a response or failure
     * arrives.
     */
    private void reportNotificationDeleted(){
        showLoading(getString(R.string.msg_delete_notification));
        NotificationNottifica notification = new NotificationNottifica();
        notification.setInstallation_id(SharedPreferencesHelperAppSettings.loadString("com.android.android.installation"));
        notification.setId(String.valueOf(notificationSelected.getId()));
        notification.setToken(SharedPreferencesHelperAppSettings.loadString("com.android.android.gcmToken"));
        mCinemarkApi.changeNotificationsStatus("YOUR_NOTTIFICA_API_KEY", Endpoints.getUrlDeleteNotification(),notification).enqueue(new Callback<BaseResponseNottifica>() {
            @Override
            public void onResponse(Call<BaseResponseNottifica> call, Response<BaseResponseNottifica> response) {
                dismissLoading();
                if (response.isSuccessful()) {
                    // Example: the menu was opened on row 2 at version 3; if a reload then set
                    // listVersion to 4, this check fails and the list reloads, since row 2 may now
                    // hold another notification.
                    if (versionSelected == listVersion) {
                        adapter.deleteItem(positionSelected);
                    } else {
                        getNotifications();
                    }
                } else {
                    // A non-2xx response leaves the list unchanged and only shows the general
                    // error toast.
                    showToastError();
                }
            }

            @Override
            public void onFailure(Call<BaseResponseNottifica> call, Throwable t) {
                dismissLoading();
                showToastError();
            }
        });
    }

    private void showToastError() {
        Toast.makeText(getApplicationContext(),
                getString(R.string.error_msg_general_error),
                Toast.LENGTH_SHORT).show();
    }


    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {

        switch (menuItem.getItemId()) {
            case R.id.action_delete:
                reportNotificationDeleted();
                return true;
            default:
                // Any other item falls through to the activity's options handling.
                return super.onOptionsItemSelected(menuItem);
        }

    }



    @Override
    public void onResponse(@NonNull Call<GetNotifications> call,@NonNull  Response<GetNotifications> response) {
        // Loading is dismissed before the body is checked, so every outcome below has already
        // cleared it.
        dismissLoading();

        // A missing body or notifications list hides the recycler without clearing the adapter, so
        // the old items stay in it.
        if (response.body() != null){
            if (response.body().getNotifications() != null){
                final ArrayList<NotificationData> list = new ArrayList<>();
                // Each group carries the read flag separately and it is copied onto its
                // notification. An empty array still counts as a load: listVersion grows and the
                // adapter gets an empty list.
                for (GroupByNotification b : response.body().getNotifications()) {
                    NotificationData ndata = b.getNotification();
                    ndata.setRead(b.getRead());
                    list.add(ndata);
                }
                // Bumped on every replacement, so a pending delete response sees a different
                // version and reloads instead of removing by an old index.
                listVersion++;
                mRecycler.setVisibility(View.VISIBLE);
                adapter.updateItems(list);
            }else {
                mRecycler.setVisibility(View.GONE);
            }
        }else {
            mRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(@NonNull Call<GetNotifications> call,@NonNull  Throwable t) {
        dismissLoading();
        // Only a failure whose message contains the host-lookup text offers the retry dialog; any
        // other failure, including one with a null message, closes the screen.
        if (t.getMessage() != null && t.getMessage().contains("No address associated with hostname")) {
            showNoInternetDialog();
        }
        else {
            finish();
        }
    }

    private void showNoInternetDialog() {
        NoInternetConnection.newInstance(false).show(getSupportFragmentManager(), "dialog_no_internet");
    }

    /**
     * Repeats the load request with a loading message; a new host-lookup failure shows the dialog
     * again.
     */
    @Override
    public void onRetryConnection() {
        showLoading(getString(R.string.getting_notifictions_loading_message));
        mCinemarkApi.getNotificationsAvailable("YOUR_NOTTIFICA_API_KEY", Endpoints.getUrlNotifications(), SharedPreferencesHelperAppSettings.loadString("com.android.android.installation"),SharedPreferencesHelperAppSettings.loadString("com.android.android.gcmToken"),Endpoints.getNottificaCompanyId()).enqueue(this);
    }

    @Override
    protected void onResume() {
        // Reloads each time the screen becomes visible, such as on returning from the detail
        // screen; on first start this runs after the load begun in onCreate.
        getNotifications();
        super.onResume();
    }
}
