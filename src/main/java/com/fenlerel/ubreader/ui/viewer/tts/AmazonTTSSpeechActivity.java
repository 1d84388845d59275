/*
 * Lets the user pick the text-to-speech language from the locales the installed engine reports.
 * onCreate sets up a single-choice list and starts a TextToSpeech engine with this activity as its
 * listener; the list is filled only later, in onInit, once the engine reports success. Locales are
 * sorted with LocaleComparator and the engine's default locale is pre-checked. A tap saves the
 * chosen locale through LocalePrefs and closes the screen with RESULT_OK; onDestroy shuts the
 * engine down.
 */
package com.fenlerel.ubreader.ui.viewer.tts;

import android.app.ListActivity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlerel.ubreader.utils.tts.TtsLocales;
import com.fenlerel.ubreader.ui.settings.LanguageHelper;
import com.fenlerel.ubreader_west.R;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class AmazonTTSSpeechActivity extends ListActivity implements
        TextToSpeech.OnInitListener {
    
    public static final int LANGUAGE_REQUEST_CODE = 121;

    /**
     * Stays null until onInit succeeds; it is the same list handed to the adapter, so a clicked
     * position indexes the locale shown at that row.
     */
    private List<Locale> languages;

    private class LanguageAdapter extends BaseAdapter {
        private final Context mContext;

        private final List<Locale> languages;

        /**
         * For a locale with language en and country US, shown in English, this gives
         * "English(United States)"; a locale with no country gives "English()".
         */
        private String formatLocale(Locale locale) {
            return locale.getDisplayLanguage() + "(" + locale.getDisplayCountry() + ")";
        }

        public LanguageAdapter(Context context, List<Locale> languages) {
            mContext = context;
            this.languages = languages;
        }

        @Override
        public int getCount() {
            return languages.size();
        }

        @Override
        public Object getItem(int position) {
            return formatLocale(languages.get(position));
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            TextView text;
            // The cast on reuse holds because getView only ever returns TextViews.
            if (convertView == null) {
                text = new TextView(mContext);
            } else {
                text = (TextView) convertView;
            }
            text.setText(formatLocale(languages.get(position)));
            return text;
        }

    }

    private TextToSpeech tts;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the activity's resources use the app's chosen interface
        // language.
        super.attachBaseContext(LanguageHelper.applyLanguage(newBase));
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Re-applies the app language before the superclass handles the change, so the new
        // configuration does not bring back the system language.
        LanguageHelper.applyLanguage(getBaseContext());
        super.onConfigurationChanged(newConfig);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {        
        super.onCreate(savedInstanceState);
        setTitle(R.string.lbl_languages);

        ListView lv = getListView();
        lv.setItemsCanFocus(false);
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // Engine start-up is asynchronous; onInit is called later with the result.
        tts = new TextToSpeech(this, this);
    }

    @Override
    public void onInit(int status) {
        // On failure no adapter is set, so the list stays empty.
        if (status != TextToSpeech.SUCCESS) {
            return;
        }

        languages = TtsLocales.getAvailableLocales(tts);

        LocaleComparator comp = new LocaleComparator(this);
        Collections.sort(languages, comp);

        setListAdapter(new LanguageAdapter(this, languages));

        Locale defaultLang = TtsLocales.getDefaultLocale(tts);
        // binarySearch needs the same comparator the list was sorted with; a negative index means
        // the default locale is not among the available ones, and then no row is checked.
        int defaultLangIndex = Collections.binarySearch(languages, defaultLang,
                comp);
        if (defaultLangIndex >= 0) {
            getListView().setItemChecked(defaultLangIndex, true);
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        
        LocalePrefs.setLocale(languages.get(position));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (tts != null) {
            tts.shutdown();
        }
        super.onDestroy();
    }
}
