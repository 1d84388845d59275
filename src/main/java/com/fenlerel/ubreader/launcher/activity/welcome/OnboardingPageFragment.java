/*
 * Builds one onboarding page from two resource ids: newInstance stores the picture id and the text
 * id in the fragment's arguments, and onCreateView reads them back to fill the inflated
 * onboarding_page layout.
 */
package com.fenlerel.ubreader.launcher.activity.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.fenlerel.ubreader_west.R;

/**
 * One onboarding page (OnboardingActivity), written from its caller: its picture behind its text.
 */
public class OnboardingPageFragment extends Fragment {
    private static final String ARG_IMAGE = "image";
    private static final String ARG_TEXT = "text";

    /**
     * The ids go into the arguments rather than fields because the framework restores arguments
     * when it recreates the fragment through its no-argument constructor.
     */
    public static OnboardingPageFragment newInstance(@DrawableRes int image, @StringRes int text) {
        Bundle args = new Bundle();
        args.putInt(ARG_IMAGE, image);
        args.putInt(ARG_TEXT, text);
        OnboardingPageFragment fragment = new OnboardingPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View page = inflater.inflate(R.layout.onboarding_page, container, false);
        ((ImageView) page.findViewById(R.id.onboarding_page_image)).setImageResource(requireArguments().getInt(ARG_IMAGE));
        ((TextView) page.findViewById(R.id.onboarding_page_text)).setText(requireArguments().getInt(ARG_TEXT));
        return page;
    }
}
