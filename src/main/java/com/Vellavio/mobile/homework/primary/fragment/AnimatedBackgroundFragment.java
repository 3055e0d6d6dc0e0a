/*
 * Hosts an animated background view, stopping its animations on pause and restarting them on
 * resume so they only run while the fragment is resumed.
 */
package com.Vellavio.mobile.homework.primary.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.view.AnimatedBackgroundView;

/**
 * 动画背景层
 */
public class AnimatedBackgroundFragment extends Fragment {
    /**
     * Looked up in onCreateView, which runs before onResume and onPause use it.
     */
    private AnimatedBackgroundView backgroundView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Inflated with attachToRoot false, so the layout is not added to the container and
        // inflate returns the layout's root view.
        View rootView = inflater.inflate(R.layout.primary_animated_bg_layout, container, false);
        backgroundView = (AnimatedBackgroundView) rootView.findViewById(R.id.primary_animated_bg);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onPause() {
        super.onPause();
        backgroundView.stopAnimations();
    }

    @Override
    public void onResume() {
        super.onResume();
        backgroundView.restartAnimations();
    }
}
