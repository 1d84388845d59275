/*
 * Shows text-to-speech playback controls. The title and page progress are LiveData fields bound
 * into the layout, so callers push values through the setters and the view updates while its
 * lifecycle is active. The transport buttons do not call a player directly: each one sends a
 * media-button PendingIntent carrying a PlaybackStateCompat action. The page and speed seek bars
 * report to controlsListener only when the user releases the thumb. updatePlayState reads binding,
 * so it may run only after onCreateView; destroying the view stops reading aloud.
 */
package com.fenlerel.ubreader.reader

import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.media.session.MediaButtonReceiver
import com.fenlerel.ubreader.databinding.TtsControlsBinding
import com.fenlerel.ubreader_west.R

/** a [ReaderControlsFragment] implementation that displays TTS controls. */
class TtsControlsFragment : ReaderControlsFragment() {

    private lateinit var binding: TtsControlsBinding
    /**
     * The setters write only to these LiveData fields, so they work before the view exists, and
     * the bound layout picks up the latest value once it is inflated.
     */
    private val titleText = MutableLiveData<String>()
    private val pageProgress = MutableLiveData<Pair<Int, Int>>()
    /**
     * Maps an integer seek bar position to a float speed. It is filled by populateSpeedOptions
     * before setupSpeedSeekBar reads its size.
     */
    private val speedOptions = mutableMapOf<Int, Float>()
    /**
     * The last state reported through updatePlayState. togglePlayPause uses it to choose between
     * pause and play.
     */
    private var playing: Boolean = false

    /** Sets title text displayed in the view's header. */
    fun setTitleText(text: String?) {
        // LiveData.value must be set on the main thread.
        titleText.value = text
    }

    /** Sets the page progress pair displayed in the view. */
    fun setPageProgress(progress: Pair<Int, Int>?) {
        pageProgress.value = progress
    }

    /** Updates play/pause button state depending on current TTS state. */
    fun updatePlayState(state: Int) {
        // Only a state value of exactly 9 counts as playing. Any other value shows the play icon,
        // and the next tap sends ACTION_PLAY.
        playing = state == 9
        binding.playPause.setImageResource(
            (if (playing) R.drawable.ic_tts_pause_circle_outline_vector
            else R.drawable.ic_tts_play_circle_outline_vector)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tts_controls, container, false)
        // Without a lifecycle owner, the bound LiveData would not push later changes into the
        // views.
        binding.lifecycleOwner = this
        // Set LiveDatas.
        binding.setPageProgress(pageProgress)
        binding.titleText = titleText
        // Set click listeners.
        binding.skipPrevious.setOnClickListener(::skipPrevious)
        binding.rewind.setOnClickListener(::rewind)
        binding.playPause.setOnClickListener(::togglePlayPause)
        binding.fastForward.setOnClickListener(::fastForward)
        binding.skipNext.setOnClickListener(::skipNext)

        setupPageSeekBar()
        // The speed options must be filled before setupSpeedSeekBar, because that method derives
        // the bar's max from the map's size.
        populateSpeedOptions()
        setupSpeedSeekBar()
        return binding.root
    }

    private fun setupPageSeekBar() {
        binding.readingProgress.progressSeekbar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Set the progress percentage label.
                val max = seekBar.max
                // Example: progress 37 with max 150 gives 37 / 150 * 100 = 24.67, truncated to 24.
                val progressPercent = (progress.toFloat() / max * 100).toInt()
                binding.readingProgress.tvSeekProgressInfo.text =
                    getString(
                        R.string.extended_page_of_progress,
                        progress,
                        max,
                        progressPercent
                    )
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // The page jump happens only on release. Dragging only rewrites the label.
                controlsListener.goToPage(seekBar.progress)
            }
        })
    }

    private fun setupSpeedSeekBar() {
        // With 19 options the max is 18, so the positions 0..18 match the map keys.
        binding.playbackSpeedSeekBar.max = speedOptions.size - 1
        // The listener returns the stored position index, not the float speed.
        binding.playbackSpeedSeekBar.progress = controlsListener.getTtsSpeechSpeed()

        binding.playbackSpeedSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // A position with no map entry sends nothing. Otherwise the listener receives the
                // index to store and the float speed to apply; for example, position 9 sends 1.0.
                speedOptions[seekBar.progress]?.let { speed ->
                    controlsListener.setTtsSpeechSpeed(seekBar.progress)
                    controlsListener.onTtsSpeedChanged(speed)
                }
            }
        })
    }

    /**
     *  Speed seekbar should display values which are multiples of 0.1 between 0.1 and 1.9. There is
     *  no default seekbar which supports floating point values, so we use an integer-valued seekbar
     *  in which the progress values are used as map-indices paired with float values for the actual
     *  playback speed values.
     */
    private fun populateSpeedOptions() {
        for (i in 0 until 19) {
            // Example: i = 0 gives 0.1, i = 9 gives 1.0 and i = 18 gives 1.9.
            speedOptions[i] = ((i + 1) / 10F)
        }
    }

    private fun skipPrevious(view: View) {
        sendMediaAction(PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
    }

    private fun rewind(view: View) {
        sendMediaAction(PlaybackStateCompat.ACTION_REWIND)
    }

    private fun togglePlayPause(view: View) {
        if (playing) sendMediaAction(PlaybackStateCompat.ACTION_PAUSE)
        else sendMediaAction(PlaybackStateCompat.ACTION_PLAY)
    }

    private fun fastForward(view: View) {
        sendMediaAction(PlaybackStateCompat.ACTION_FAST_FORWARD)
    }

    private fun skipNext(view: View) {
        sendMediaAction(PlaybackStateCompat.ACTION_SKIP_TO_NEXT)
    }

    private fun sendMediaAction(action: Long) {
        // The action reaches the media session through the app's media-button receiver rather than
        // through a direct call.
        MediaButtonReceiver.buildMediaButtonPendingIntent(context, action).send()
    }

    override fun onDestroyView() {
        // Reading aloud is stopped whenever the controls' view goes away.
        controlsListener.stopReadingAloud()
        super.onDestroyView()
    }
}
