/*
 * Builds the support and feedback screen from an XML preference resource and attaches two click
 * handlers. The help center entry builds a support URI and opens it in the app through
 * WebSingleSignOnActivity. The feedback entry shows the rate-us dialog. setFeedbackEnabled lets
 * callers turn the feedback entry on or off, but only after onCreatePreferences has loaded the
 * resource, because the lookup uses !! and throws when the preference is not found.
 */
package com.fenlerel.ubreader.ui.settings

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.fenlerel.ubreader.signin.WebSingleSignOnActivity
import com.fenlerel.ubreader_west.R
import com.zenrebex.reader.presentation.rate.RateUsDialogFragment

class SupportAndFeedbackFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.support_and_feedback_preferences, rootKey)

        // help center preference - open help center web in app
        val prefsHelpCenter = findPreference<Preference>(PREFS_HELP_CENTER_KEY)!!
        prefsHelpCenter.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            with(requireContext()) {
                // The section query is left out of the URI.
                val supportUri = WebSingleSignOnActivity.buildSupportUri(this, includeSectionQuery = false)
                WebSingleSignOnActivity.launchInAppRequest(requireContext(), supportUri)
            }
            true
        }

        // provide feedback preference - open rate us dialog
        getProvideFeedbackPreference().onPreferenceClickListener = Preference.OnPreferenceClickListener {
            // The dialog is shown through childFragmentManager, so it belongs to this fragment
            // rather than to the activity.
            RateUsDialogFragment.create(false)
                .show(childFragmentManager, "RATE_US_FRAGMENT_TAG")
            // Returning true marks the tap as handled.
            true
        }
    }

    /**
     * Looked up again on every call rather than stored in a field.
     */
    private fun getProvideFeedbackPreference() = findPreference<Preference>(PROVIDE_FEEDBACK_KEY)!!

    fun setFeedbackEnabled(isEnabled: Boolean) {
        getProvideFeedbackPreference().isEnabled = isEnabled
    }

    companion object {
        private const val PREFS_HELP_CENTER_KEY = "prefs_help_center"
        private const val PROVIDE_FEEDBACK_KEY = "provide_feedback"
    }

}
