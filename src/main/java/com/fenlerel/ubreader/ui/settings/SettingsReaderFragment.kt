package com.fenlerel.ubreader.ui.settings

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import com.fenlerel.ubreader_west.R

/**
 * The reader's settings, shown by SettingsActivity when the reader starts it: screen orientation,
 * page margins and volume-key page turning, under the keys the app's settings store reads
 * (PreferencesDSImpl). Written from its caller.
 */
class SettingsReaderFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.reader_preferences, rootKey)
    }
}
