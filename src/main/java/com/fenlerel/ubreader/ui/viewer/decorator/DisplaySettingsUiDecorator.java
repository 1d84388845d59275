/*
 * Shows three toggle buttons in the navigator for the reading background: white, black and custom.
 * create puts the view into navigator_container and then checks the button that matches the saved
 * mode. The buttons act as a radio group: checking white or black saves that mode and unchecks the
 * previous button, and unchecking the current button checks it again. The custom button instead
 * opens the more-backgrounds settings and hides this decorator.
 */
package com.fenlerel.ubreader.ui.viewer.decorator;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.fenlerel.ubreader.core.events.EventBus;
import com.fenlerel.ubreader.ui.viewer.preferences.ReadingModePreferences;
import com.fenlerel.ubreader.ui.viewer.reading.mode.ReadingMode;
import com.fenlerel.ubreader_west.R;

import java.util.Arrays;
import java.util.HashMap;

public class DisplaySettingsUiDecorator extends AbstractViewerUiDecorator<Activity>
        implements CompoundButton.OnCheckedChangeListener {
    /**
     * Order is white, black, custom, matching the indexes kept in selectedModeIndex.
     */
    private ToggleButton[] modeButtons;
    /**
     * The Sepia entry for custom is never saved, because index 2 never reaches setReadingMode.
     */
    private final HashMap<ToggleButton, ReadingMode> buttonModes = new HashMap<>();
    private int selectedModeIndex;

    protected DisplaySettingsUiDecorator(Activity context) {
        super(context);
    }

    private void setupModeButtons() {
        ToggleButton btnWhite = (ToggleButton) findViewById(R.id.btn_white_bg);
        ToggleButton btnBlack = (ToggleButton) findViewById(R.id.btn_black_bg);
        ToggleButton btnCustom = (ToggleButton) findViewById(R.id.btn_custom_bg);
        modeButtons = new ToggleButton[]{btnWhite, btnBlack, btnCustom};

        ReadingMode readingMode = ReadingModePreferences.getReadingMode();
        // Any saved mode other than White or Black marks the custom button.
        if (readingMode == ReadingMode.White) {
            selectedModeIndex = 0;
            btnWhite.setChecked(true);
        } else if (readingMode == ReadingMode.Black) {
            selectedModeIndex = 1;
            btnBlack.setChecked(true);
        } else {
            selectedModeIndex = 2;
            btnCustom.setChecked(true);
        }
        // Listeners are attached after the initial setChecked, so the start-up state triggers no
        // callback.
        btnWhite.setOnCheckedChangeListener(this);
        buttonModes.put(btnWhite, ReadingMode.White);
        btnCustom.setOnCheckedChangeListener(this);
        buttonModes.put(btnCustom, ReadingMode.Sepia);
        btnBlack.setOnCheckedChangeListener(this);
        buttonModes.put(btnBlack, ReadingMode.Black);
    }

    public void onModeButtonToggled(ToggleButton button, boolean isChecked) {
        int currentIndex = Arrays.asList(modeButtons).indexOf(button);
        // Custom opens the more-backgrounds settings when it is tapped while selected (an uncheck)
        // or newly checked from another mode. hide follows, and the code below still runs.
        if ((currentIndex == 2 && selectedModeIndex == 2 && !isChecked)
                || (isChecked && selectedModeIndex != currentIndex && currentIndex == 2)) {
            EventBus.post(new OpenMoreSettingsAction(DecoratorIdentifier.MORE_BACKGROUNDS));
            hide();
        }

        // Unchecking the selected button checks it again, so one button always stays on. That
        // re-check calls back with isChecked true on the selected index and returns at once.
        if (!isChecked || selectedModeIndex == currentIndex) {
            if (!isChecked) {
                if (selectedModeIndex == currentIndex) {
                    modeButtons[selectedModeIndex].setChecked(true);
                }
            }
            return;
        }

        //at this point: isChecked==true && selectedModeIndex != currentIndex
        if (currentIndex != 2) {
            ReadingModePreferences.setReadingMode(buttonModes.get(button));

            // selectedModeIndex is updated before the old button is unchecked, so the callback
            // that follows finds an unchecked, unselected button and just returns.
            int temp = selectedModeIndex;
            selectedModeIndex = currentIndex;
            modeButtons[temp].setChecked(false);
        }
    }

    @Override
    protected void create() {
        ViewGroup container = (ViewGroup) mContext.findViewById(R.id.navigator_container);
        container.addView(getParentView());
        setupModeButtons();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        onModeButtonToggled((ToggleButton) buttonView, isChecked);
    }

    @Override
    protected int getDecoratorViewId() {
        return R.layout.display_settings_of_viewer;
    }

    public boolean isStandalone() {
        return false;
    }

    public boolean isShownInNavigator() {
        return true;
    }
}
