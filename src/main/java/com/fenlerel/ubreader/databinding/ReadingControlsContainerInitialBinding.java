/*
 * Declares the bindable state and view references of the reading controls layout: five image
 * buttons (share, text, contents, speech, user marks) and an included reading-progress binding. It
 * also declares two LiveData properties, a title and a page range of two integers. The setters are
 * abstract, and a concrete subclass must store the value and trigger a rebind. The getters return
 * whatever was last stored. Every `inflate` and `bind` overload resolves the
 * `reading_controls_container_initial` layout through `ViewDataBinding` and casts the result to
 * this type.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.fenlerel.ubreader_west.R;

import kotlin.Pair;

public abstract class ReadingControlsContainerInitialBinding extends ViewDataBinding {

    /**
     * Stored by the subclass's setter, which is null until the first call.
     */
    @Bindable
    protected LiveData<Pair<Integer, Integer>> pageRangeLiveData;

    @Bindable
    protected LiveData<String> titleLiveData;

    @NonNull
    public final ReadingProgressBinding readingProgress;

    @NonNull
    public final ImageButton shareButton;

    @NonNull
    public final ImageButton textButton;

    @NonNull
    public final ImageButton tocButton;

    @NonNull
    public final ImageButton ttsButton;

    @NonNull
    public final ImageButton userMarksButton;

    /**
     * The buttons arrive positionally, in the order share, text, contents, speech, user marks, and
     * the included progress binding comes last. A subclass must pass them in exactly this order or
     * the fields will point to the wrong views.
     */
    protected ReadingControlsContainerInitialBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                               ImageButton btnShare, ImageButton btnText, ImageButton btnToc,
                                               ImageButton btnTts, ImageButton btnUserMarks,
                                               ReadingProgressBinding readingProgress) {
        super(_bindingComponent, _root, _localFieldCount);

        this.shareButton = btnShare;
        this.textButton = btnText;
        this.tocButton = btnToc;
        this.ttsButton = btnTts;
        this.userMarksButton = btnUserMarks;
        this.readingProgress = readingProgress;
    }

    /**
     * Implementations store the value in `titleLiveData` and schedule a rebind, so the view
     * follows the LiveData's updates.
     */
    public abstract void setTitleLiveData(@Nullable LiveData<String> titleLiveData);

    @Nullable
    public LiveData<String> getTitleLiveData() {
        return titleLiveData;
    }

    /**
     * Implementations store the value in `pageRangeLiveData`, and the getter below reads it back.
     */
    public abstract void setPageRangeLiveData(@Nullable LiveData<Pair<Integer, Integer>> pageRangeLiveData);

    @Nullable
    public LiveData<Pair<Integer, Integer>> getPageRangeLiveData() {
        return pageRangeLiveData;
    }

    @NonNull
    public static ReadingControlsContainerInitialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component, set through `DataBindingUtil`, which
        // may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ReadingControlsContainerInitialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                           @Nullable Object component) {
        // `inflateInternal` inflates the layout by resource ID and returns the binding registered
        // for it. The cast fails if that binding is not of this type.
        return (ReadingControlsContainerInitialBinding) ViewDataBinding.inflateInternal(inflater, R.layout.reading_controls_container_initial, root, attachToRoot,
                component);
    }

    @NonNull
    public static ReadingControlsContainerInitialBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the caller must add the returned root view
        // itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ReadingControlsContainerInitialBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ReadingControlsContainerInitialBinding) ViewDataBinding.inflateInternal(inflater, R.layout.reading_controls_container_initial, null, false,
                component);
    }

    public static ReadingControlsContainerInitialBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ReadingControlsContainerInitialBinding bind(@NonNull View view,
                                                        @Nullable Object component) {
        // Binds an already inflated view of this layout. The view is expected to be the layout's
        // root.
        return (ReadingControlsContainerInitialBinding) ViewDataBinding.bind(component, view, R.layout.reading_controls_container_initial);
    }
}
