/*
 * Hosts an AnimatedBackgroundView inflated from animated_bg_layout and ties its animations to the
 * fragment lifecycle: they start in onResume and stop in onPause, so they run only while the
 * fragment is resumed.
 */
package com.Vellavio.mobile.homework.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.view.AnimatedBackgroundView;

public class AnimatedBackgroundFragment extends Fragment {

    private AnimatedBackgroundView backgroundView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.animated_bg_layout, container, false);
        backgroundView = (AnimatedBackgroundView) view.findViewById(R.id.animated_bg);
        return view;
    }
    @Override
    public void onPause() {
        super.onPause();
        backgroundView.stopAnimations();
    }
    @Override
    public void onResume() {
        super.onResume();
        backgroundView.startAnimations();
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

}
