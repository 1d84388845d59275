/*
 * Full-screen redeem page whose single button opens a RedeemDialog. Once a redeem is confirmed,
 * FeaturesManager is told to reload features. When its listener reports that a feature is present,
 * the app moves to MyBooksActivity with a welcome extra and this screen closes. The listener is
 * bound in onStart and unbound in onStop, which matches the screen's visible lifetime. Pressing
 * back also goes to MyBooksActivity, but with an exit extra instead.
 */
package com.fenlerel.ubreader.launcher.activity.redeem;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.features.FeatureListener;
import com.fenlerel.ubreader.features.FeaturesManager;
import com.fenlerel.ubreader.launcher.activity.MyBooksActivity;
import com.fenlerel.ubreader.registration.redeem.RedeemDialog;
import com.fenlerel.ubreader.ui.settings.LanguageHelper;
import com.fenlerel.ubreader_west.R;

public class RedeemScreenActivity extends AppCompatActivity implements View.OnClickListener, FeatureListener {
    private static final String WALK_THROUGH_KEY = "walk_through";
    private static final String CURRENT_SCREEN_KEY = "current_screen";

    /**
     * Reads the same key in the same default preferences that WelcomeScreenActivity writes. It
     * returns false when the key has never been set.
     */
    public static final boolean isWalkThroughDone() {
        return PreferenceManager.getDefaultSharedPreferences(MSReaderApp.getContext())
                .getBoolean(WALK_THROUGH_KEY, false);
    }

    private TextView getRedeemButton() {
        return ((TextView) findViewById(R.id.redeem_button));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageHelper.applyLanguage(newBase));
    }

    @Override
    public void onFeaturesChanged(boolean hasFeature) {
        // A false value is ignored, so the screen stays open until a feature is reported.
        if (hasFeature) {
            Intent intent = new Intent(this, MyBooksActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing MyBooksActivity in
            // the task instead of stacking a new copy on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("call.welcome.param", true);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back uses the same clear-top route as a successful redeem, with the exit extra instead
        // of the welcome extra.
        Intent intent = new Intent(this, MyBooksActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("exit.param", true);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        RedeemDialog redeemDialog = new RedeemDialog(this, new RedeemDialog.RedeemDialogListener() {
            @Override
            public void onRedeemConfirmed() {
                // Features are reloaded before being checked. The result reaches onFeaturesChanged
                // only while the listener added in onStart is registered.
                FeaturesManager.getInstance().setForceRefresh(true);
                FeaturesManager.getInstance().bindAndRegisterListener(RedeemScreenActivity.this, RedeemScreenActivity.this);
            }
        });
        redeemDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Phones are locked to portrait, while tablets keep any orientation.
        if (!MSReaderApp.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // requestWindowFeature must be called before setContentView, so the title is removed and
        // the fullscreen flags are set before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        setContentView(R.layout.rdm_layout);
        getRedeemButton().setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        FeaturesManager.getInstance().bindAndRegisterListener(this, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FeaturesManager.getInstance().unbindPaidService(this);
    }
}
