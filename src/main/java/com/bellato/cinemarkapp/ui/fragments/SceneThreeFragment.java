/*
 * Inflates the static third page of the welcome tutorial; it takes no arguments and binds nothing,
 * so newInstance only creates the fragment.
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
 * Page three of the welcome tutorial.
 */
public class SceneThreeFragment extends BaseFragment {

    public static SceneThreeFragment newInstance() {
        return new SceneThreeFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment manager; the container only
        // supplies the layout parameters.
        return inflater.inflate(R.layout.fragment_scene_three, container, false);
    }
}
