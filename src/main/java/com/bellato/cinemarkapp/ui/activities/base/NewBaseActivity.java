/*
 * Each screen extends this activity, and onCreate runs the shared setup in a fixed order: layout,
 * view binding, injection, progress dialog, then the toolbar. Two flags track the lifecycle:
 * activityIsVisible from onResume to onPause, and activityIsCreated from onCreate to onDestroy.
 * showDialogOnTop reads both flags. All loading helpers share one progress dialog, and onDestroy
 * closes it if it is still open.
 */
package com.bellato.cinemarkapp.ui.activities.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.application.CinemarkApplication;
import com.bellato.cinemarkapp.lib.base.ImageLoader;
import com.bellato.cinemarkapp.module.LoginHelper;
import com.bellato.cinemarkapp.net.CinemarkApi;
import com.google.firebase.analytics.FirebaseAnalytics;

import javax.inject.Inject;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: sets the layout the subclass names, binds its views, injects the API,
 * analytics, login helper and image loader, sets up the toolbar (ids toolbar and toolbar_title)
 * and offers the loading and dialog helpers.
 */
public abstract class NewBaseActivity extends AppCompatActivity {

    @Inject
    protected CinemarkApi mCinemarkApi;
    @Inject
    protected FirebaseAnalytics mAnalytics;
    @Inject
    protected LoginHelper mLoginHelper;
    @Inject
    protected ImageLoader imageLoader;

    /**
     * Subclasses may read this flag, for example to skip UI work while the screen is paused.
     */
    protected boolean activityIsVisible;
    private boolean activityIsCreated;
    private ProgressDialog pd;

    protected abstract int getLayoutResource();

    protected abstract boolean displayHomeAsUp();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityIsCreated = true;
        // The layout must be set before ButterKnife.bind and findViewById, because both look up
        // views inside it.
        setContentView(getLayoutResource());
        ButterKnife.bind(this);
        // The injected fields stay null until this line runs, so a subclass must call
        // super.onCreate before it uses the API, analytics, login helper or image loader.
        CinemarkApplication.getComponent().injectBaseActivity(this);
        // The loading helpers and onDestroy use pd without a null check, so they are only valid
        // after onCreate has run.
        pd = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        pd.setCancelable(false);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The built-in title is hidden because the text goes into toolbar_title through
            // setToolbarTitle. getSupportActionBar is not null here because the toolbar was
            // installed on the line above.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(displayHomeAsUp());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityIsVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityIsVisible = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityIsCreated = false;
        // A dialog still showing when its activity is destroyed leaks its window, so it is closed
        // here.
        if (pd.isShowing()) {
            pd.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow in the toolbar acts the same as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setToolbarTitle(String title) {
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }
    }

    public void showLoading(String message) {
        pd.setMessage(message);
        // A second call while the dialog is open only changes the message; it does not open a
        // second dialog.
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    public void showLoading(int resourceMessage) {
        showLoading(getString(resourceMessage));
    }

    public void dismissLoading() {
        if (pd.isShowing()) {
            pd.dismiss();
        }
    }

    /**
     * Shows a dialog over the screen; nothing is shown once the activity is destroyed.
     */
    protected void showDialogOnTop(DialogFragment dialogFragment) {
        if (activityIsVisible || activityIsCreated) {
            // commitAllowingStateLoss lets the dialog be added even after the state was saved,
            // such as when a reply arrives while the screen is paused. The cost is that the dialog
            // may be missing after a restore.
            getSupportFragmentManager().beginTransaction().add(dialogFragment, null)
                    .commitAllowingStateLoss();
        }
    }
}
