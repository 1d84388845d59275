/*
 * Screen offering three choices about rating the app: rate it, decline for good, or postpone. Each
 * button's click is routed through handleClick.
 */
package com.fenlerel.ubreader.launcher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenrebex.reader.datasources.db.settings.RateItStorage;
import com.fenlerel.ubreader.features.FeaturesManager;
import com.fenlerel.ubreader_west.R;

import dagger.android.AndroidInjection;

public class RateItActivity extends UBReaderActivity implements View.OnClickListener {

    private TextView rateItButton;
    private TextView noThanksButton;
    private TextView laterButton;

    @Override
    protected void handleClick(View v) {
        // Rating leaves the screen open; "no thanks" stores the dismissal before finishing, while
        // "later" finishes without touching stored state.
        if (v == rateItButton) {
            FeaturesManager.rateApp(this);
        } else if (v == noThanksButton) {
            RateItStorage.setRateItDismissed(true);
            finish();
        } else if (v == laterButton) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base activity's folders are injected before its setup runs.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rateit_feature);
        // The buttons are looked up only after the layout is set, and all three share this
        // activity as their click listener.
        rateItButton = (TextView) findViewById(R.id.rate_it);
        rateItButton.setOnClickListener(this);

        noThanksButton = (TextView) findViewById(R.id.no_thanks);
        noThanksButton.setOnClickListener(this);

        laterButton = (TextView) findViewById(R.id.later_btn);
        laterButton.setOnClickListener(this);
    }
}
