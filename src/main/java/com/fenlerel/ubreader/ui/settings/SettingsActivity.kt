/*
 * Hosts settings fragments in the R.id.settings container and keeps the toolbar title, screen
 * orientation and language in step with them. If the intent has STARTED_FROM_READER_KEY, it shows
 * the reader settings fragment and sets the orientation from ScreenOrientationViewModel, then sets
 * it again while resumed whenever the orientation preference changes. Otherwise it shows the main
 * settings fragment. Nested screens that a preference asks for are pushed onto the back stack with
 * that preference's title; the title survives recreation and goes back to the generic one when the
 * stack empties.
 */
package com.fenlerel.ubreader.ui.settings

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import com.zenrebex.reader.presentation.reading.viewmodels.ScreenOrientationViewModel
import com.fenlerel.ubreader.launcher.utils.AppUtils
import com.fenlerel.ubreader_west.R
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import javax.inject.Named

class SettingsActivity :
    AppCompatActivity(),
    SharedPreferences.OnSharedPreferenceChangeListener,
    PreferenceFragmentCompat.OnPreferenceStartFragmentCallback,
    HasAndroidInjector {
    /**
     * Returned by androidInjector, so fragments hosted here that call AndroidSupportInjection are
     * injected through this activity.
     */
    @Inject
    lateinit var dispatchingActivityInjector: DispatchingAndroidInjector<Any>

    @Inject
    @field:Named("ActivityViewModelFactory")
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Stays null unless the activity was started from the reader, so preference changes cannot
     * change the orientation in the main settings case.
     */
    private var readerSettingsViewModel: ScreenOrientationViewModel? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before viewModelFactory is used below.
        AndroidInjection.inject(this)

        // Only in the reader case is the orientation taken from the view model; otherwise
        // requestedOrientation is left untouched.
        if (intent.extras?.containsKey(STARTED_FROM_READER_KEY) == true) {
            readerSettingsViewModel = ViewModelProvider(this, viewModelFactory)
                .get(ScreenOrientationViewModel::class.java).also { vm ->
                    requestedOrientation = vm.getScreenOrientation()
                }
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_activity)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // Keep the toolbar below the system bars
        ViewCompat.setOnApplyWindowInsetsListener(toolbar) { v, windowInsets ->
            v.updatePadding(top = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top)
            WindowInsetsCompat.CONSUMED
        }

        // Only on first creation; on recreation the fragment manager restores the shown screen,
        // and a new root fragment here would replace it.
        if (savedInstanceState == null) {
            val fragment: Fragment = if (intent.extras?.containsKey(STARTED_FROM_READER_KEY) == true) {
                SettingsReaderFragment()
            } else {
                MainSettingsFragment()
            }
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.settings, fragment)
                .commit()
            setTitle(R.string.settings)
        } else {
            // Restores the title saved in onSaveInstanceState, for example a nested screen's
            // preference title.
            title = savedInstanceState.getCharSequence("settingsActivityTitle")
        }

        supportFragmentManager.addOnBackStackChangedListener {
            // A count of 0 means the root screen is showing again, so the title set by
            // onPreferenceStartFragment is replaced by the generic settings title.
            if (supportFragmentManager.backStackEntryCount == 0) {
                setTitle(R.string.settings)
            }
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putCharSequence("settingsActivityTitle", title)
    }

    override fun attachBaseContext(newBase: Context?) {
        // Hands the framework a context with the app language applied; a null base is passed
        // through unchanged.
        if (newBase != null) {
            val context: Context = LanguageHelper.applyLanguage(newBase)
            super.attachBaseContext(context)
        } else {
            super.attachBaseContext(null)
        }
    }

    public override fun onResume() {
        super.onResume()
        // Registered only while resumed and removed in onPause, so preference changes made while
        // paused are not delivered here.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this)
    }

    public override fun onPause() {
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this)
        super.onPause()
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        AppUtils.copyConfigKeepUiMode(overrideConfiguration, baseContext)
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun onPreferenceStartFragment(caller: PreferenceFragmentCompat, pref: Preference): Boolean {
        // Instantiate the new Fragment
        val args = pref.extras
        // Called when a preference that names a fragment class is tapped; pref.fragment!! throws
        // if the preference names none.
        val fragment: Fragment = supportFragmentManager.fragmentFactory.instantiate(
            classLoader,
            pref.fragment!!
        ).apply {
            arguments = args
            // Links the new screen to the calling fragment with request code 0.
            setTargetFragment(caller, 0)
        }
        // Replace the existing Fragment with the new Fragment
        supportFragmentManager.beginTransaction()
            .replace(R.id.settings, fragment)
            .addToBackStack(null)
            .commit()
        // This title is saved across recreation and reset once the back stack empties.
        title = pref.title
        // True tells the preference library that navigation was handled here.
        return true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        LanguageHelper.applyLanguage(baseContext)
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Up pops one back stack entry if there is one; on the root screen popBackStackImmediate
     * returns false, so the activity finishes. For example, Up from a nested screen returns to the
     * list, and Up from the list closes settings.
     */
    override fun onSupportNavigateUp() =
        supportFragmentManager.popBackStackImmediate() || run {
            finish()
            true
        }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Both checks must pass; a change to any other key, or to this key when not started from
        // the reader, leaves the orientation as it is.
        if (intent.extras?.containsKey(STARTED_FROM_READER_KEY) == true && key == "settings_reading_screen_orientation") {
            readerSettingsViewModel?.let {
                requestedOrientation = it.getScreenOrientation()
            }
        }
    }

    override fun androidInjector(): AndroidInjector<Any> = dispatchingActivityInjector

    companion object {
        /**
         * Only whether the extra is present is checked, never its value.
         */
        const val STARTED_FROM_READER_KEY = "EXTRA_KEY_STARTED_FROM_READER"
    }
}
