/*
 * Inflates the second tutorial page and, once the fragment's view fields are bound against that
 * layout, sets its message label from the lab_welcome_two string resource.
 */
package com.bellato.cinemarkapp.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.ui.fragments.base.BaseFragment;
import com.bellato.cinemarkapp.ui.views.TextView;

/**
 * Page two of the welcome tutorial: buying tickets and choosing seats.
 */
public class SceneTwoFragment extends BaseFragment {

    TextView mLabMessageValues;

    public static SceneTwoFragment newInstance() {
        return new SceneTwoFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // As on the other pages, false here means the fragment manager attaches the view, not the
        // inflater.
        View view = inflater.inflate(R.layout.fragment_scene_two, container, false);
        ButterKnife.bind(this, view);
        // The text is set at runtime after inflation, so it overrides any text in the layout;
        // changing the message means editing the string resource.
        mLabMessageValues.setText(R.string.lab_welcome_two);
        return view;
    }
}
