/*
 * Bridges PDF sound objects and Android audio. loadSoundAsync reads a sound object's channel count
 * and sample rate natively, builds a matching streaming 16-bit AudioTrack and hands it to native
 * code to fill asynchronously. storeSoundAsync opens an 8 kHz mono microphone AudioRecord and
 * hands it to native code that reports through a RecordObserver. In both, the audio object is
 * released if a native step fails, and otherwise it is returned to the caller.
 */
package com.fenlerel.pdf.multimedia;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

import com.fenlerel.pdf.PDFAsyncTaskObserver;
import com.fenlerel.pdf.PDFCancellationSignal;
import com.fenlerel.pdf.PDFDocument;
import com.fenlerel.pdf.PDFError;
import com.fenlerel.pdf.PDFObjectIdentifier;

public class SoundUtils
{
    public static AudioTrack loadSoundAsync(PDFDocument doc,
                                            PDFObjectIdentifier obj,
                                            PDFCancellationSignal cs,
                                            PDFAsyncTaskObserver obs) throws PDFError
    {
        SoundInfo info = new SoundInfo();
        PDFError.throwError(loadSoundInfo(doc, obj.getObject(), obj.getGeneration(), info));

        int channelConfig;
        // Only mono and stereo map to an output channel mask; any other count is passed to
        // PDFError.throwError as -989, and the return that follows keeps channelConfig assigned.
        switch (info.channels)
        {
            case 1:
                channelConfig = AudioFormat.CHANNEL_OUT_MONO;
                break;

            case 2:
                channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
                break;

            default:
                PDFError.throwError(-989);
                return null;
        }

        // The buffer is the platform minimum for this rate, mask and 16-bit encoding, and
        // streaming mode lets native code keep writing samples.
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC,
                info.rate, channelConfig, AudioFormat.ENCODING_PCM_16BIT,
                AudioTrack.getMinBufferSize(info.rate, channelConfig, AudioFormat.ENCODING_PCM_16BIT), AudioTrack.MODE_STREAM);

        try
        {
            PDFError.throwError(writeToTrackAsync(doc, obj.getObject(), obj.getGeneration(), track, cs, obs));
        }
        catch (PDFError e)
        {
            // Releasing before rethrowing frees the audio resources, since the caller never
            // receives this track.
            track.release();
            throw e;
        }
        return track;
    }

    static class SoundInfo
    {
        int channels;
        int rate;
    }

    public interface RecordObserver
    {
        void onError(int error);
        void onSuccess(int size, int duration);
        void onUpdateLastSample(short val);
    }

    public static AudioRecord storeSoundAsync(PDFDocument doc, RecordObserver observer) throws PDFError
    {
        final int frequency = 8000;
        final int channelConfig = AudioFormat.CHANNEL_IN_MONO;
        final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

        int minBufferSize = AudioRecord.getMinBufferSize(frequency,
                channelConfig, audioFormat);

        AudioRecord track = new AudioRecord(MediaRecorder.AudioSource.MIC, frequency,
                channelConfig, audioFormat, minBufferSize);

        try
        {
            // A recorder that failed to initialize is rejected before being given to native code.
            if (track.getState() != AudioRecord.STATE_INITIALIZED)
                PDFError.throwError(-999);

            PDFError.throwError(storeRecordAsync(doc, track, observer));
        }
        catch (PDFError e)
        {
            track.release();
            throw e;
        }
        return track;
    }

    private static native int loadSoundInfo(PDFDocument doc, int obj, int gen, SoundInfo info);
    private static native int writeToTrackAsync(PDFDocument doc, int obj, int gen, AudioTrack track,
                                                PDFCancellationSignal cs, PDFAsyncTaskObserver obs);
    private static native int storeRecordAsync(PDFDocument doc, AudioRecord record, RecordObserver observer);
}
