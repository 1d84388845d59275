/*
 * Binds the reader's text settings panel to a settings fragment and a night-mode flag. Three
 * transition animation views get click callbacks with source ids 1 to 3. Each callback calls back
 * into onViewClicked, which passes the click to the fragment if one is set. The night-mode flag
 * hides the brightness icons and the seek bar while it is true. Nothing is observed: all updates
 * come from the two setters and from the dirty bits 0x1 (fragment), 0x2 (night mode) and 0x4 (full
 * refresh).
 */
package com.fenlerel.ubreader.databinding;

import com.fenlerel.ubreader.BR;
import android.view.View;

import com.fenlerel.ubreader_west.R;

public class FontSettingsBinding extends com.fenlerel.ubreader.databinding.TextSettingsContainerBinding implements com.fenlerel.ubreader.generated.callback.ViewClickListener.ViewClickCallback {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This layout includes no other layouts.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These views have ids but no expressions, so they only need slots 7 to 16 of the binding
        // array.
        sViewsWithIds.put(R.id.imageView, 7);
        sViewsWithIds.put(R.id.view_pager_font, 8);
        sViewsWithIds.put(R.id.view_pager_font_dots, 9);
        sViewsWithIds.put(R.id.font_size_down, 10);
        sViewsWithIds.put(R.id.font_size_up, 11);
        sViewsWithIds.put(R.id.fontControls, 12);
        sViewsWithIds.put(R.id.themeSelector, 13);
        sViewsWithIds.put(R.id.themeLight, 14);
        sViewsWithIds.put(R.id.themeSepia, 15);
        sViewsWithIds.put(R.id.themeDark, 16);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;
    /**
     * Each callback wraps this binding with a fixed source id. A click calls onViewClicked with
     * that id and the clicked view.
     */
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback3;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback1;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FontSettingsBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 17 slots: 0 is the root, 1 to 6 are bound views and 7 to 16 are the id-only views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FontSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.Group) bindings[12], (android.widget.ImageButton) bindings[10]
        , (android.widget.ImageButton) bindings[11], (com.airbnb.lottie.LottieAnimationView) bindings[4]
        , (com.airbnb.lottie.LottieAnimationView) bindings[6], (com.airbnb.lottie.LottieAnimationView) bindings[5]
        , (android.widget.ImageView) bindings[7], (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[1], (android.widget.SeekBar) bindings[2]
        , (android.widget.RadioButton) bindings[16], (android.widget.RadioButton) bindings[14]
        , (android.widget.RadioGroup) bindings[13], (android.widget.RadioButton) bindings[15]
        , (androidx.viewpager.widget.ViewPager) bindings[8], (com.google.android.material.tabs.TabLayout) bindings[9]
        );
        this.icLotAnimCurl.setTag(null);
        this.icLotAnimNone.setTag(null);
        this.icLotAnimSlide.setTag(null);
        this.brightnessHighIcon.setTag(null);
        this.brightnessLowIcon.setTag(null);
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.brightnessSeekBar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.fenlerel.ubreader.generated.callback.ViewClickListener(this, 3);
        mCallback1 = new com.fenlerel.ubreader.generated.callback.ViewClickListener(this, 1);
        mCallback2 = new com.fenlerel.ubreader.generated.callback.ViewClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is contained in both masks tested in executeBindings (0x4 and 0x6), so
                // every view is rebound.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Ids come from the shared BR table.
        if (BR.readerSettings == variableId) {
            setReaderSettings((com.fenlerel.ubreader.reader.TextSettingsFragment) variable);
        }
        else if (BR.nightModeEnabled == variableId) {
            setNightModeEnabled((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no field change can dirty this binding.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setReaderSettings(@androidx.annotation.Nullable com.fenlerel.ubreader.reader.TextSettingsFragment Fragment) {
        this.readerSettings = Fragment;
        synchronized(this) {
            // No mask in executeBindings tests 0x1. The fragment is read when a click happens, in
            // onViewClicked, so replacing it changes no view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.readerSettings);
        super.requestRebind();
    }
    @Override
    public void setNightModeEnabled(boolean IsDeviceBrightnessEnabled) {
        // setVariable unboxes a Boolean to call this, so passing null through setVariable throws
        // NullPointerException.
        this.nightModeEnabled = IsDeviceBrightnessEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.nightModeEnabled);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isDeviceBrightnessEnabled = this.nightModeEnabled;
        boolean isDeviceBrightnessEnabledNot = false;


        // Example: with nightModeEnabled true, the result is false and the three brightness views
        // are hidden. With false, they are shown.
        if ((dirtyFlags & 0x6L) != 0) {
            // read !isDeviceBrightnessEnabled
            isDeviceBrightnessEnabledNot = !isDeviceBrightnessEnabled;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Curl is wired to source id 1, slide to 2 and none to 3. The ids only need to differ,
            // because all three reach the same handler.
            this.icLotAnimCurl.setOnClickListener(mCallback1);
            this.icLotAnimNone.setOnClickListener(mCallback3);
            this.icLotAnimSlide.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The icons and the seek bar share one flag, so they always appear and disappear
            // together.
            com.fenlerel.ubreader.signin.SignInBindingAdapters.setVisibleGone(this.brightnessHighIcon, isDeviceBrightnessEnabledNot);
            com.fenlerel.ubreader.signin.SignInBindingAdapters.setVisibleGone(this.brightnessLowIcon, isDeviceBrightnessEnabledNot);
            com.fenlerel.ubreader.signin.SignInBindingAdapters.setVisibleGone(this.brightnessSeekBar, isDeviceBrightnessEnabledNot);
        }
    }
    // callback impls
    @Override
    public final void onViewClicked(int sourceId, android.view.View callbackArg_0) {
        com.fenlerel.ubreader.reader.TextSettingsFragment readerSettings = this.readerSettings;
        boolean readerSettingsJavaLangObjectNull = false;

        // With no fragment set, clicks on the three views do nothing.
        readerSettingsJavaLangObjectNull = (readerSettings) != (null);
        if (readerSettingsJavaLangObjectNull) {
            // Every id calls the same method. The clicked view is passed along, so the fragment
            // can tell which transition was picked.
            switch(sourceId) {
                case 1: {
                    readerSettings.onTransitionClick(callbackArg_0);
                    break;
                }
                case 2: {
                    readerSettings.onTransitionClick(callbackArg_0);
                    break;
                }
                case 3: {
                    readerSettings.onTransitionClick(callbackArg_0);
                    break;
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
