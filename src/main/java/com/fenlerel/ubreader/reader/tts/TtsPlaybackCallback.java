/*
 * Callback contract with three methods: one receives each new non-null playback state, and the
 * other two signal play or stop requests.
 */
package com.fenlerel.ubreader.reader.tts;

import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.NonNull;

public interface TtsPlaybackCallback {

    void onPlaybackStateChanged(@NonNull PlaybackStateCompat state);

    void onPlayRequested();

    void onStopRequested();
}
