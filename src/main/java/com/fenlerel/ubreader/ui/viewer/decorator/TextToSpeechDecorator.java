/*
 * Runs the text-to-speech reading overlay: a control panel with page and sentence buttons, a
 * play/pause toggle, speed and volume seek bars, and a gesture-hint area, all driving the
 * TtsController built in the constructor. While speech plays, a Timer fades the panel out after a
 * quiet period. Each user interaction pushes that timeout back through lastInteraction and
 * taskGeneration, guarded by lock, because timer tasks run off the UI thread and post their view
 * changes back to it. Gesture callbacks from the panel change speed and volume directly, with
 * speed changes debounced for three seconds. create locks the orientation and starts the timer;
 * hide restores the orientation, stops the controller and cancels the timer.
 */
package com.fenlerel.ubreader.ui.viewer.decorator;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import common.base.utils.Logger;
import com.fenlerel.ubreader.ui.viewer.ViewerActivity;
import com.fenlerel.ubreader.ui.viewer.preferences.OrientationPreferences;
import com.fenlerel.ubreader.ui.viewer.tts.TTSPanelRelativeLayout;
import com.fenlerel.ubreader.ui.viewer.tts.TTSWorkerThread;
import com.fenlerel.ubreader.ui.viewer.tts.TtsController;
import com.fenlerel.ubreader.ui.viewer.tts.TtsGestureSettings;
import com.fenlerel.ubreader.ui.viewer.tts.TtsSettings;
import com.fenlerel.ubreader.ui.viewer.tts.TtsSpeedSettings;
import com.fenlerel.ubreader_west.R;

import java.util.Timer;
import java.util.TimerTask;

public class TextToSpeechDecorator extends AbstractViewerUiDecorator<Activity>
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, TTSPanelRelativeLayout.GestureCallback,
        Animation.AnimationListener {
    /**
     * Milliseconds per second, used to turn the second-based delays below into Timer delays.
     */
    private static final int SECOND = 1000;

    /**
     * HIDE_DELAY and TIMEOUT_DELAY are both counted in seconds.
     */
    private static final int HIDE_DELAY = 10;
    private static final int TIMEOUT_DELAY = 10;

    /**
     * VOLUME_MAX is the volume bar's maximum. SPEED_MAX is the speed bar's maximum, and with the
     * MIN_SPEED offset, bar positions 0..19 stand for speeds 1..20.
     */
    private static final int VOLUME_MAX = 10;
    private static final int SPEED_MAX = 19;
    private static final int MIN_SPEED = 1;

    /**
     * Stored as the play/pause button's tag; STATE_PLAYING is set while the pause icon shows.
     */
    private static final int STATE_PLAYING = 0;
    private static final int STATE_PAUSED = 1;

    /**
     * Fade currently running on the control panel, or null; onClick cancels it before starting a
     * fade-in.
     */
    AlphaAnimation currentAnimation;
    /**
     * Time in milliseconds; a value still in the future makes a pending VisibilityTimeoutTask skip
     * its fade.
     */
    private long lastInteraction;
    private final TtsController ttsController;
    /**
     * Last raw speed-bar position from a touch, read by onStopTrackingTouch to compute the speed.
     */
    private int progress;
    /**
     * Time before which a pending SpeedApplyTask must not apply the speed; each scroll step moves
     * it three seconds ahead.
     */
    private long speedChangeDeadline;

    /**
     * Target visibility of the control panel, set when a fade starts and applied when it ends.
     */
    private boolean visible;
    private Timer timer;
    private final Object lock = new Object();
    /**
     * Counter shared by every instance; each new VisibilityTimeoutTask takes the next value, so
     * only the most recently created task can act.
     */
    private static int taskGeneration;

    protected TextToSpeechDecorator(Activity context) {
        super(context);

        // The context must be a ViewerActivity; the TTS thread's mode is set before the controller
        // is given that thread.
        ViewerActivity viewerContext = (ViewerActivity) context;
        viewerContext.getTtsThread().setMode(TTSWorkerThread.Mode.CALC_TTS);
        ttsController =
                new TtsController(viewerContext.getPageCurlView(), viewerContext.getBookView(),
                        viewerContext.getTtsThread(), this);
    }

    /**
     * Class that is responsible to change the visibility of the control panel after some defined timeout
     */
    class VisibilityTimeoutTask extends TimerTask {
        /**
         * As a field initializer, this advances the counter when the task is constructed, not when
         * it runs.
         */
        int generation = ++taskGeneration;

        @Override
        public void run() {
            synchronized (lock) {
                // A newer task has been created since this one, so this one is stale.
                if (generation != taskGeneration) {
                    return;
                }
            }

            Logger.e("VisibilityManager::run");
            // While speech is paused, the panel stays on screen.
            if (!isPlaying()) {
                Logger.e("VisibilityManager::run::!isPlaying()");
                return;
            }

            synchronized (lock) {
                // markUserInteraction sets lastInteraction ten seconds ahead, so a task firing
                // inside that window does nothing.
                if (lastInteraction > System.currentTimeMillis()) {
                    // user-interaction after task was scheduled -> timeout obsolete
                    return;
                }
            }

            // the timer expired -> fade out control panel -> controls disappear
            ((Activity) getContext()).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // The fade is posted because views may only be touched on the UI thread, not
                    // on the timer thread this task runs on.
                    View controlPanel = getControlPanel();
                    controlPanel.startAnimation(createFadeAnimation(true));
                }
            });
        }
    }


    /**
     * Creates the animation that fades the control panel out or in
     * @param fadeOut if the panel has to disappear or appear
     * @return the {@link Animation} to run
     *
     * @see Animation
     */
    final AlphaAnimation createFadeAnimation(boolean fadeOut) {
        AlphaAnimation animation;
        if (fadeOut) {
            animation = new AlphaAnimation(1, 0);
        } else {
            animation = new AlphaAnimation(0, 1);
        }

        // The 200 ms fade reports its end to this decorator's onAnimationEnd.
        animation.setDuration(200);
        animation.setAnimationListener(this);
        currentAnimation = animation;
        // visible flips to the target state at once, before the fade finishes; onAnimationEnd
        // reads it to set the final visibility.
        visible = !fadeOut;
        return animation;
    }

    private void applyGestureRuleSetting() {
        CheckBox ckb = getGestureRuleCheckbox();
        // Stores the checkbox state; onAnimationEnd reads it to decide whether to show the gesture
        // hint.
        TtsGestureSettings.setGestureRuleEnabled(ckb.isChecked());
    }

    private void markUserInteraction() {
        synchronized (lock) {
            // Set ten seconds in the future rather than to now: any timeout task that runs within
            // that window sees lastInteraction ahead of the clock and returns.
            lastInteraction = System.currentTimeMillis() + (SECOND * TIMEOUT_DELAY);
        }
    }

    final RelativeLayout getControlPanel() {
        return (RelativeLayout) findViewById(R.id.control_panel);
    }

    private ImageButton getEject() {
        return (ImageButton) findViewById(R.id.eject);
    }

    private View getGesturePanel() {
        return findViewById(R.id.gestures_panel);
    }

    private CheckBox getGestureRuleCheckbox() {
        return (CheckBox) findViewById(R.id.chk_gestures);
    }

    private View getGestureRulesPanel() {
        return findViewById(R.id.gestures_rule);
    }

    private ImageButton getNextPage() {
        return (ImageButton) findViewById(R.id.next_page);
    }

    private ImageButton getNextSentence() {
        return (ImageButton) findViewById(R.id.step_forward);
    }

    final TTSPanelRelativeLayout getPanel() {
        return (TTSPanelRelativeLayout) findViewById(R.id.panel);
    }

    private ImageButton getPauseStart() {
        return (ImageButton) findViewById(R.id.start_pause);
    }

    private ImageButton getPrevPage() {
        return (ImageButton) findViewById(R.id.previous_page);
    }

    private ImageButton getPrevSentence() {
        return (ImageButton) findViewById(R.id.step_back);
    }

    /**
     * Maps the current rotation to a fixed orientation constant, first working out the device's
     * natural orientation from the screen's shape. Rotation 0 or 180 with height above width, or
     * 90 or 270 with width above height, means a naturally portrait device; anything else, a
     * square screen included, takes the landscape branch. Example: a portrait phone at ROTATION_90
     * measures wider than tall and gives SCREEN_ORIENTATION_LANDSCAPE, while a naturally landscape
     * device at ROTATION_90 gives REVERSE_PORTRAIT.
     */
    private int getScreenOrientation() {
        // Query what the orientation currently really is.
        ViewerActivity ctxt = (ViewerActivity) getContext();
        int rotation = ctxt.getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        ctxt.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation;
        // if the device's natural orientation is portrait:
        if ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width
                || (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height) {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    Logger.e("Unknown screen orientation. Defaulting to " + "portrait.");
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        } else {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                default:
                    Logger.e("Unknown screen orientation. Defaulting to " + "landscape.");
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }

        return orientation;
    }

    private TextView getSeekbarInfo() {
        return (TextView) findViewById(R.id.seekbar_info);
    }

    private SeekBar getSpeedSeekBar() {
        return (SeekBar) findViewById(R.id.speed_seek_bar);
    }


    private SeekBar getVolumeSeekBar() {
        return (SeekBar) findViewById(R.id.volume_seek_bar);
    }


    private void setupSpeedSeekBar() {
        SeekBar speedSeekBar = getSpeedSeekBar();
        int speedProgress = TtsSpeedSettings.getSpeed();
        // Stored speeds start at MIN_SPEED, so a stored speed of 10 is shown at bar position 9.
        speedSeekBar.setProgress(speedProgress - MIN_SPEED);
        speedSeekBar.setMax(SPEED_MAX);
        speedSeekBar.setOnSeekBarChangeListener(this);
    }

    private void setupVolumeSeekBar() {
        SeekBar volumeSeekBar = getVolumeSeekBar();
        // Volume needs no offset: the bar position and the stored volume are the same number.
        volumeSeekBar.setProgress(TtsSettings.getVolume());
        volumeSeekBar.setMax(VOLUME_MAX);
        volumeSeekBar.setOnSeekBarChangeListener(this);
    }

    private void scheduleVisibilityTimeout() {
        synchronized (lock) {
            // Resetting lastInteraction to now undoes any pending markUserInteraction delay, so
            // the task scheduled next can fade the panel after HIDE_DELAY seconds, and its new
            // generation makes every earlier task stale.
            lastInteraction = System.currentTimeMillis();
        }
        try {
            timer.schedule(new VisibilityTimeoutTask(), SECOND * HIDE_DELAY);
        } catch (IllegalStateException peculiarException) {
            // TimerTask can be only scheduled on existing timer
            // This should happen only when the timer was shut down exactly
            // when you are calling this
        }
    }

    final boolean isPlaying() {
        // Unboxes the Integer tag set in create, so this must not be called before create runs.
        return (Integer) getPauseStart().getTag() == STATE_PLAYING;
    }

    /**
     * Check which state the control is in, and swap it.
     * Use this method instead of direct call to showPlayIcon or showPauseIcon.
     */
    private void toggleSpeechState() {
        // A playing state switches to the play icon, which marks the paused state, and the other
        // way round.
        if (isPlaying()) {
            showPlayIcon();
        } else {
            showPauseIcon();
        }
    }

    @Override
    public void onTouchEnd() {
        // Hides the value readout shown during a speed or volume gesture.
        getSeekbarInfo().setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSwipe() {
        // A swipe on the panel closes the whole overlay, the same as eject.
        hide();
    }

    @Override
    protected void create() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mContext.addContentView(getParentView(), params);
        TTSPanelRelativeLayout panel = getPanel();

        // setup menu
        panel.setGestureCallback(this);
        panel.setOnClickListener(this);
        getEject().setOnClickListener(this);
        getPrevPage().setOnClickListener(this);
        getPrevSentence().setOnClickListener(this);
        getNextSentence().setOnClickListener(this);
        getNextPage().setOnClickListener(this);
        getPauseStart().setOnClickListener(this);
        // Speech is treated as playing from the start, so the first timeout can fade the panel.
        getPauseStart().setTag(Integer.valueOf(STATE_PLAYING));
        getGestureRuleCheckbox().setOnClickListener(this);

        setupSpeedSeekBar();
        setupVolumeSeekBar();

        // lock the screen to its current orientation
        int orientation = getScreenOrientation();
        ((Activity) getContext()).setRequestedOrientation(orientation);

        // One timer per shown overlay; the first fade is scheduled TIMEOUT_DELAY seconds out.
        timer = new Timer("TextToSpeechTimer");
        timer.schedule(new VisibilityTimeoutTask(), SECOND * TIMEOUT_DELAY);
    }


    @Override
    public void hide() {
        // restore the orientation chosen in the preferences
        ((Activity) getContext()).setRequestedOrientation(OrientationPreferences.getOrientation());

        // switch off the thread handling TTS stuff
        ttsController.exit();
        // After cancel the timer accepts no new tasks; later schedule calls throw
        // IllegalStateException, which scheduleVisibilityTimeout catches and ignores.
        timer.cancel();

        super.hide();
    }

    @Override
    public boolean isModal() {
        return false;
    }

    public boolean isOverlay() {
        return false;
    }


    @Override
    public void onAnimationEnd(Animation anim) {
        // Runs for both fade directions; visible already holds the target state.
        currentAnimation = null;

        // control panel
        int controlPanelVisibility = visible ? View.VISIBLE : View.INVISIBLE;
        getControlPanel().setVisibility(controlPanelVisibility);
        getSeekbarInfo().setVisibility(View.INVISIBLE);

        // handle gestures hint panel
        boolean enabled = TtsGestureSettings.isGestureRuleEnabled();
        // After a fade-out, when the gesture rule checkbox is not set, the hint panels appear on a
        // tinted background and GestureHintTask clears them TIMEOUT_DELAY seconds later.
        if (visible == false && enabled == false) {
            getGesturePanel().setVisibility(View.VISIBLE);
            getGestureRulesPanel().setVisibility(View.VISIBLE);
            getPanel().setBackgroundColor(getResources().getColor(R.color.tts_gestures_panel_bg));
            timer.schedule(new GestureHintTask(), SECOND * TIMEOUT_DELAY);
        }
    }

    @Override
    public void onAnimationRepeat(Animation anim) {
    }

    @Override
    public void onAnimationStart(Animation anim) {
    }

    @Override
    public void onClick(View view) {
        // Eject works even before the controller is initialized; every other control is ignored
        // until then.
        if (view == getEject()) {
            hide();
            return;
        }

        if (!ttsController.isInitialized()) {
            return;
        }
        // Any click handled past this point postpones the pending fade by ten seconds.
        markUserInteraction();

        if (view == getPrevPage()) {
            // Each navigation button first switches the toggle to the paused state (play icon),
            // then asks the controller to move.
            showPlayIcon();
            ttsController.previousPage();
        } else if (view == getPrevSentence()) {
            showPlayIcon();
            ttsController.previousSentence();
        } else if (view == getNextSentence()) {
            showPlayIcon();
            ttsController.nextSentence();
        } else if (view == getNextPage()) {
            showPlayIcon();
            ttsController.nextPage();
        } else if (view == getPauseStart()) {
            // Delegates to the gesture-tap handler, so the button and a tap on the panel toggle
            // speech the same way.
            onClick();
        } else if (view == getGestureRuleCheckbox()) {
            applyGestureRuleSetting();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromTouch) {
        // Programmatic setProgress calls, such as those from onScrollStep and onMultiTouchScroll,
        // arrive with fromTouch false and are ignored.
        if (!fromTouch) {
            return;
        }
        markUserInteraction();

        // The raw position is kept for onStopTrackingTouch, while the shown value adds MIN_SPEED
        // for the speed bar; position 9 shows 10.
        progress = progressValue;
        TextView seekbarInfo = getSeekbarInfo();
        seekbarInfo.setVisibility(View.VISIBLE);

        if (seekBar == getSpeedSeekBar()) {
            progressValue += MIN_SPEED;
        }
        seekbarInfo.setText(Integer.toString(progressValue));

        // Volume is applied live while dragging; speed waits until the finger lifts.
        if (seekBar == getVolumeSeekBar()) {
            TtsSettings.setVolume(progressValue);
            ttsController.setVolume(progressValue);
        }
        // Resets lastInteraction to now, replacing the delay markUserInteraction just set, and
        // schedules a fresh fade.
        scheduleVisibilityTimeout();
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        markUserInteraction();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        getSeekbarInfo().setVisibility(View.GONE);
        if (seekBar == getSpeedSeekBar()) {
            // Example: position 9 gives (9 + 1) / 10 = 1.0, and position 19 gives 2.0.
            float speed = (progress + MIN_SPEED) / 10.0f;
            ttsController.setSpeed(speed, false);
        }
    }

    public void showPlayIcon() {
        ImageButton pauseStart = getPauseStart();
        pauseStart.setImageResource(R.drawable.tts_play);
        // The tag, not the icon, is what isPlaying reads.
        pauseStart.setTag(Integer.valueOf(STATE_PAUSED));
    }

    public void showPauseIcon() {
        ImageButton pauseStart = getPauseStart();
        pauseStart.setImageResource(R.drawable.tts_pause);
        pauseStart.setTag(Integer.valueOf(STATE_PLAYING));
    }

    @Override
    public void onMultiTouchScroll(int numberOfSteps) {
        getControlPanel().setVisibility(View.INVISIBLE);

        TextView seekbarInfo = getSeekbarInfo();
        seekbarInfo.setVisibility(View.VISIBLE);

        // Adds the steps to the stored speed and clamps the sum to MIN_SPEED..SPEED_MAX + 1, that
        // is 1..20; a speed of 18 with 5 steps gives 20.
        int newSpeed = Math.min(SPEED_MAX + 1, Math.max(MIN_SPEED, TtsSpeedSettings.getSpeed() + numberOfSteps));
        TtsSpeedSettings.setSpeed(newSpeed);

        String value = getContext().getString(R.string.lbl_speed);
        // Capitalizes the label's first character; an empty label string would make substring
        // throw.
        value = value.substring(0, 1).toUpperCase() + value.substring(1) + ": ";
        value = value + newSpeed;
        seekbarInfo.setText(value);

        // postpone the speed-change application to playback to allow user
        // multi-step adjustment
        synchronized (lock) {
            // Each step pushes the deadline three seconds ahead, so earlier SpeedApplyTask runs
            // find it still in the future, and only the task from the last step applies the speed.
            speedChangeDeadline = System.currentTimeMillis() + (SECOND * 3);
        }
        // Keeps the speed bar at the position that matches the new speed.
        getSpeedSeekBar().setProgress(newSpeed - MIN_SPEED);
        timer.schedule(new SpeedApplyTask(), SECOND * 3);
    }

    @Override
    public void onScrollStep(int offset) {
        getControlPanel().setVisibility(View.INVISIBLE);

        TextView seekbarInfo = getSeekbarInfo();
        seekbarInfo.setVisibility(View.VISIBLE);
        // Clamped to 0..VOLUME_MAX; a volume of 9 with offset +3 gives 10. Unlike speed, it is
        // applied at once.
        int newVolume = Math.min(Math.max(TtsSettings.getVolume() + offset, 0), VOLUME_MAX);

        String value = getContext().getString(R.string.lbl_volume);
        value = value.substring(0, 1).toUpperCase() + value.substring(1) + ": ";
        value = value + newVolume;
        seekbarInfo.setText(value);

        TtsSettings.setVolume(newVolume);
        ttsController.setVolume(newVolume);

        SeekBar volumeSeekBar = getVolumeSeekBar();
        volumeSeekBar.setProgress(newVolume);
        volumeSeekBar.setMax(VOLUME_MAX);
    }

    @Override
    public void onClick() {
        Logger.e("onClick");
        markUserInteraction();

        // Tapping while playing brings the panel back, fading it in only if it is invisible, and
        // the toggle below pauses; tapping while paused schedules the fade and the toggle resumes.
        if (isPlaying()) {
            Logger.e("onClick::isPlaying()");
            if (currentAnimation != null) {
                currentAnimation.cancel();
                currentAnimation = null;
            }

            RelativeLayout controlPanel = getControlPanel();

            if (controlPanel.getVisibility() == View.INVISIBLE) {
                Animation a = createFadeAnimation(false);
                controlPanel.startAnimation(a);
            }
        } else {
            Logger.e("onClick::startHideAnimation()");
            scheduleVisibilityTimeout();
        }

        toggleSpeechState();
        // Reads the state after the toggle: a tap while playing ends in setPaused(true).
        ttsController.setPaused(!isPlaying());
    }

    public boolean allowsGestures() {
        return true;
    }



    /**
     * Clears the gesture hint after its timeout, but only if the control panel is still hidden and
     * the hint still showing. The checks run on the timer thread, and the changes are posted to
     * the UI thread.
     */
    class GestureHintTask extends TimerTask {
        @Override
        public void run() {
            final RelativeLayout controlPanel = getControlPanel();
            final View gesturePanel = getGesturePanel();
            final View gestureRule = getGestureRulesPanel();

            if (controlPanel.getVisibility() == View.INVISIBLE && gesturePanel.getVisibility() == View.VISIBLE) {
                ((Activity) getContext()).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        gesturePanel.setVisibility(View.GONE);
                        gestureRule.setVisibility(View.GONE);
                        getPanel().setBackgroundResource(R.color.tts_control_panel_bg);
                    }
                });
            }
        }
    }

    private class SpeedApplyTask extends TimerTask {

        @Override
        public void run() {
            long deadline;
            synchronized (lock) {
                deadline = speedChangeDeadline;
            }
            if (deadline > System.currentTimeMillis()) {
                // new steps preceded after the timer - don't apply them
                // yet. Wait for all the steps to finish
                return;
            }

            // the user didn't provide more steps since the last time
            float speed = TtsSpeedSettings.getSpeed() / 10.0f;
            // Applies the stored speed divided by ten (15 gives 1.5), then schedules a fresh fade
            // timeout.
            ttsController.setSpeed(speed, true);
            scheduleVisibilityTimeout();
        }

    }

	@Override
	protected int getDecoratorViewId() {
		return R.layout.text_to_speech;
	}
}
