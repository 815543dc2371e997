/*
 * Reads the format code from the intent, shows it as the toolbar title, and hosts a
 * FormatInformationFragment for it in R.id.container.
 */
package com.bellato.cinemarkapp.ui.activities;

import android.os.Bundle;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.ui.activities.base.NewBaseActivity;
import com.bellato.cinemarkapp.ui.fragments.FormatInformationFragment;

/**
 * What one format (XD, 3D, DBOX, Premier, Bistro) offers, for the code under
 * "format_selected_toshow".
 */
public class ActivityFormatInformation extends NewBaseActivity {

    public static final String PARAM_FORMAT = "format_selected_toshow";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_format_information;
    }

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives null, and that null reaches both the title and the fragment.
        String format = getIntent().getStringExtra(PARAM_FORMAT);
        setToolbarTitle(format);
        // The fragment is added only on first creation. After a rotation or a restore, the
        // fragment manager re-adds the old fragment, so adding it again would stack a second copy.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, FormatInformationFragment.Companion.newInstance(format))
                    .commit();
    }
}
