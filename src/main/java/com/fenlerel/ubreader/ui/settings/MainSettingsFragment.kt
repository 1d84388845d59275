/*
 * Builds the main settings screen from an XML preference resource and handles taps on the account
 * entry. Each tap checks the logged-user view model: with no user it starts the sign-in activity
 * for a result, and with a user it opens the web fragment at once. After sign-in, onActivityResult
 * opens the same web fragment, but only if the result is OK and a user is now present. Dagger
 * fills the fields in onAttach, before onCreatePreferences can read them.
 */
package com.fenlerel.ubreader.ui.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.zenrebex.reader.presentation.utility.viewmodels.LoggedUserViewModel
import com.fenlerel.ubreader.common.view.SpaWebFragment
import com.fenlerel.ubreader.signin.SignInActivity
import com.fenlerel.ubreader_west.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import javax.inject.Named

class MainSettingsFragment : PreferenceFragmentCompat() {
    @Inject
    @field:Named("FragmentViewModelFactory")
    lateinit var fragmentViewModelFactory: ViewModelProvider.Factory

    /**
     * Read on every tap and again after sign-in, so each check sees the user state at that moment.
     */
    @Inject
    lateinit var loggedUserViewModel: LoggedUserViewModel

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.main_preferences, rootKey)

        // account preference - if user is logged open SpaWebFragment, otherwise show SignInActivity
        findPreference<Preference>("settings_account_key")?.apply {
            onPreferenceClickListener = Preference.OnPreferenceClickListener {
                with(loggedUserViewModel) {
                    if (user == null) {
                        val intent = Intent(context, SignInActivity::class.java)
                        startActivityForResult(intent, REQUEST_CODE_SIGN_IN)
                    } else {
                        openSpaWebFragment()
                    }
                }
                // Returning true marks the tap as handled.
                true
            }
        }

    }

    /**
     * Replaces whatever is in the R.id.settings container and adds the change to the back stack,
     * so Back or Up in SettingsActivity pops it and shows the settings list again.
     */
    private fun openSpaWebFragment() {
        val spaWebFragment = SpaWebFragment.newInstance(4)
        val fragmentManager = parentFragmentManager.beginTransaction()

        fragmentManager.replace(R.id.settings, spaWebFragment)
            .addToBackStack(null)
            .commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // All three conditions must hold, so a cancelled sign-in, or an OK result with no stored
        // user, leaves the settings screen as it is.
        if ((requestCode == REQUEST_CODE_SIGN_IN) && (resultCode == Activity.RESULT_OK) && (loggedUserViewModel.user != null)) {
            openSpaWebFragment()
        }
    }

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach so both fields are set before any later callback,
        // such as onCreatePreferences, uses them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    companion object {
        /**
         * Passed to startActivityForResult and matched again in onActivityResult.
         */
        const val REQUEST_CODE_SIGN_IN = 11
    }
}
