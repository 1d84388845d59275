package com.fenlerel.ubreader.launcher.activity.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenlerel.ubreader_west.R;

/**
 * One slide of the walk-through (WelcomeScreenActivity), written from its caller: the slide at a
 * position shows its text; the update's walk-through shows what is new first, then the three slides.
 */
public class WelcomeSlideFragment extends Fragment {
    private static final String ARG_POSITION = "position";
    private static final String ARG_ON_UPDATE = "on_update";

    public static WelcomeSlideFragment newInstance(int position, boolean showOnUpdate) {
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putBoolean(ARG_ON_UPDATE, showOnUpdate);
        WelcomeSlideFragment fragment = new WelcomeSlideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView slide = (TextView) inflater.inflate(R.layout.welcome_slide, container, false);
        int position = requireArguments().getInt(ARG_POSITION);
        if (requireArguments().getBoolean(ARG_ON_UPDATE)) {
            position--;
        }
        slide.setText(position < 0 ? getString(R.string.welcome_slide_update)
                : getResources().getStringArray(R.array.welcome_slides)[position]);
        return slide;
    }
}
