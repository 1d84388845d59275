package com.fenlerel.ubreader.ui.viewer.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import com.fenlerel.ubreader_west.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The read-aloud language list, opened by the intent the read-aloud menu's settings button builds on an Amazon device. */
@RunWith(RobolectricTestRunner.class)
public class AmazonTTSSpeechActivityTest {
  @Test
  public void theLanguageListShowsWhatTheSpeechEngineOffersOnceItIsReady() {
    Application app = RuntimeEnvironment.getApplication();
    AmazonTTSSpeechActivity languages = Robolectric.buildActivity(AmazonTTSSpeechActivity.class,
        new Intent().setClass(app, AmazonTTSSpeechActivity.class)).setup().get();
    assertEquals(app.getString(R.string.lbl_languages), languages.getTitle().toString());
    assertNull(languages.getListAdapter());

    // the speech engine connects; Robolectric's engine offers no language
    shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    assertEquals(0, languages.getListAdapter().getCount());
  }
}
