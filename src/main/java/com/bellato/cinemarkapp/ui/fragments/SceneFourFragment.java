/*
 * Only inflates the fragment_scene_four layout and holds no fields, state or arguments.
 * newInstance is the plain constructor, so a recreation by the system yields the same page.
 */
package com.bellato.cinemarkapp.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.ui.fragments.base.BaseFragment;

/**
 * Page four of the welcome tutorial.
 */
public class SceneFourFragment extends BaseFragment {

    public static SceneFourFragment newInstance() {
        return new SceneFourFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scene_four, container, false);
    }
}
