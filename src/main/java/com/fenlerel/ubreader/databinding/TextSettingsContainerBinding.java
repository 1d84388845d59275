/*
 * Declares the views and bindable state of the text settings panel: font size buttons, a
 * `ConstraintLayout` `Group` for the font controls, three page-animation Lottie views, a font
 * preview pager with a tab strip, brightness icons and a seek bar, and a theme radio group with
 * dark, light and sepia buttons. Two bindable properties are held: the `TextSettingsFragment` that
 * owns the panel and a night-mode flag. Their setters are abstract and left to a subclass, which
 * must store the value and schedule a rebind. The static factories all resolve the
 * `text_settings_container` layout and cast the result to this type.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.fenlerel.ubreader.reader.TextSettingsFragment;
import com.fenlerel.ubreader_west.R;

public abstract class TextSettingsContainerBinding extends ViewDataBinding {

    /**
     * A `ConstraintLayout` `Group` changes the visibility of all its referenced views together, so
     * hiding it hides the font controls as one unit.
     */
    @NonNull
    public final Group fontControls;

    @NonNull
    public final ImageButton fontSizeDown;

    @NonNull
    public final ImageButton fontSizeUp;

    @NonNull
    public final LottieAnimationView icLotAnimCurl;

    @NonNull
    public final LottieAnimationView icLotAnimNone;

    @NonNull
    public final LottieAnimationView icLotAnimSlide;

    @NonNull
    public final ImageView fontPreviewImage;

    @NonNull
    public final ImageView brightnessHighIcon;

    @NonNull
    public final ImageView brightnessLowIcon;

    @NonNull
    public final SeekBar brightnessSeekBar;

    @NonNull
    public final RadioButton themeDarkButton;

    @NonNull
    public final RadioButton themeLightButton;

    @NonNull
    public final RadioGroup themeSelector;

    @NonNull
    public final RadioButton themeSepiaButton;

    @NonNull
    public final ViewPager viewPagerFont;

    @NonNull
    public final TabLayout viewPagerFontDots;

    /**
     * Null until the subclass setter is called. The getter simply returns this field.
     */
    @Bindable
    protected TextSettingsFragment readerSettings;

    /**
     * Defaults to false until `setNightModeEnabled` is called.
     */
    @Bindable
    protected boolean nightModeEnabled;

    /**
     * The parameter names differ from the field names in several places (for example, `imageView`
     * becomes `fontPreviewImage` and `sbReadingBrightness` becomes `brightnessSeekBar`).
     * Assignment is purely positional, so a subclass must pass the views in this order.
     */
    protected TextSettingsContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           Group fontControls, ImageButton fontSizeDown, ImageButton fontSizeUp,
                                           LottieAnimationView icLotAnimCurl, LottieAnimationView icLotAnimNone,
                                           LottieAnimationView icLotAnimSlide, ImageView imageView,
                                           ImageView ivBrightnessHigh, ImageView ivBrightnessLow,
                                           SeekBar sbReadingBrightness, RadioButton themeDark,
                                           RadioButton themeLight, RadioGroup themeSelector,
                                           RadioButton themeSepia, ViewPager viewPagerFont,
                                           TabLayout viewPagerFontDots) {
        super(_bindingComponent, _root, _localFieldCount);

        this.fontControls = fontControls;
        this.fontSizeDown = fontSizeDown;
        this.fontSizeUp = fontSizeUp;
        this.icLotAnimCurl = icLotAnimCurl;
        this.icLotAnimNone = icLotAnimNone;
        this.icLotAnimSlide = icLotAnimSlide;
        this.fontPreviewImage = imageView;
        this.brightnessHighIcon = ivBrightnessHigh;
        this.brightnessLowIcon = ivBrightnessLow;
        this.brightnessSeekBar = sbReadingBrightness;
        this.themeDarkButton = themeDark;
        this.themeLightButton = themeLight;
        this.themeSelector = themeSelector;
        this.themeSepiaButton = themeSepia;
        this.viewPagerFont = viewPagerFont;
        this.viewPagerFontDots = viewPagerFontDots;
    }

    /**
     * Implementations store the fragment in `readerSettings` and request a rebind.
     */
    public abstract void setReaderSettings(@Nullable TextSettingsFragment readerSettings);

    @Nullable
    public TextSettingsFragment getReaderSettings() {
        return readerSettings;
    }

    /**
     * Implementations store the flag in `nightModeEnabled` and request a rebind. The getter below
     * reads back the stored value.
     */
    public abstract void setNightModeEnabled(boolean nightModeEnabled);

    public boolean getNightModeEnabled() {
        return nightModeEnabled;
    }

    @NonNull
    public static TextSettingsContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with `DataBindingUtil`'s default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TextSettingsContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                       @Nullable Object component) {
        // The cast assumes that the binding registered for this layout extends this class;
        // otherwise it throws `ClassCastException`.
        return (TextSettingsContainerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.text_settings_container, root, attachToRoot,
                component);
    }

    @NonNull
    public static TextSettingsContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a detached hierarchy with no parent; the caller attaches its root.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TextSettingsContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (TextSettingsContainerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.text_settings_container, null, false,
                component);
    }

    public static TextSettingsContainerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TextSettingsContainerBinding bind(@NonNull View view,
                                                    @Nullable Object component) {
        // Attaches a binding to a view that is already inflated from `text_settings_container`,
        // rather than inflating a new one.
        return (TextSettingsContainerBinding) ViewDataBinding.bind(component, view, R.layout.text_settings_container);
    }
}
