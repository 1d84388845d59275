package com.fenlerel.ubreader.ui.viewer.tts;

import android.speech.tts.TextToSpeech;

/** The older engines' completion callback: hands the finished file to the worker. */
@SuppressWarnings("deprecation")
final class CompletedListener implements TextToSpeech.OnUtteranceCompletedListener {
    private final TTSWorkerThread worker;

    CompletedListener(TTSWorkerThread worker) {
        this.worker = worker;
    }

    @Override
    public void onUtteranceCompleted(String utteranceId) {
        worker.onDone(utteranceId);
    }
}
