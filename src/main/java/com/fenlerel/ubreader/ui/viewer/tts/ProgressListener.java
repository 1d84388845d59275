/*
 * Passes the speech engine's progress callbacks on to the worker, keyed by utterance ID. A
 * finished utterance goes to its onDone and a failed one to its onError. The start of an utterance
 * is ignored.
 */
package com.fenlerel.ubreader.ui.viewer.tts;

import android.speech.tts.UtteranceProgressListener;

/** Hands the speech engine's finished and failed files to the worker. */
final class ProgressListener extends UtteranceProgressListener {
    private final TTSWorkerThread worker;

    ProgressListener(TTSWorkerThread worker) {
        this.worker = worker;
    }

    @Override
    public void onStart(String utteranceId) {
    }

    @Override
    public void onDone(String utteranceId) {
        worker.onDone(utteranceId);
    }

    @Override
    public void onError(String utteranceId) {
        worker.onError(utteranceId);
    }
}
