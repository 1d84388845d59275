/*
 * Binds the upload-book-details activity layout to typed view references and three bindable
 * variables: a book info model, a details model and a request error string. Callers get an
 * instance from inflate or bind, which choose the layout resource and the binding component, and
 * then set the variables through the abstract setters that a concrete subclass implements. Each
 * getter returns the field its setter stores, so it stays null until that setter runs. View fields
 * are fixed at construction and never reassigned.
 */
package com.fenlerel.ubreader.databinding;

import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.zenrebex.reader.presentation.common.models.BasicBookInfoPresModel;

public abstract class ActivityUploadBookDetailsBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Unlike most views here, the app bar and the toolbar are marked nullable, so code that uses
     * either must check for null first.
     */
    @androidx.annotation.Nullable
    public final AppBarLayout appBarLayout;
    /**
     * This is the binding of an included details card layout, not a plain view, so the card's own
     * views are reached through it.
     */
    @androidx.annotation.NonNull
    public final BookInfoDetailsCardBinding bookDetails;
    @androidx.annotation.NonNull
    public final ImageView bookErrorIcon;
    @androidx.annotation.NonNull
    public final TextView bookErrorMessage;
    @androidx.annotation.NonNull
    public final ImageView bookUploadDetailsBackground;
    @androidx.annotation.NonNull
    public final ImageView bookUploadDetailsCover;
    @androidx.annotation.NonNull
    public final ScrollView scrollView;
    @androidx.annotation.Nullable
    public final Toolbar toolbar;
    /**
     * These bindable variables are protected so the subclass setters can store them, and the
     * getters below read them back unchanged.
     */
    @androidx.databinding.Bindable
    protected BasicBookInfoPresModel bookInfo;
    @androidx.databinding.Bindable
    protected com.fenlerel.ubreader.details.ImagePicker detailsModel;
    @androidx.databinding.Bindable
    protected String requestError;

    /**
     * _localFieldCount tells the base class how many observable fields to track, and the views
     * arrive already resolved from the inflated hierarchy.
     */
    protected ActivityUploadBookDetailsBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBarLayout, BookInfoDetailsCardBinding bookDetails,
            android.widget.ImageView bookErrorIcon, android.widget.TextView bookErrorMessage, android.widget.ImageView bookUploadDetailsBackground,
            android.widget.ImageView bookUploadDetailsCover, android.widget.ScrollView scrollView,
            androidx.appcompat.widget.Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.bookDetails = bookDetails;
        this.bookErrorIcon = bookErrorIcon;
        this.bookErrorMessage = bookErrorMessage;
        this.bookUploadDetailsBackground = bookUploadDetailsBackground;
        this.bookUploadDetailsCover = bookUploadDetailsCover;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
    }

    /**
     * Supplies the default binding component and delegates to the four-argument form; when
     * attachToRoot is true the inflated layout is added to root.
     */
    @androidx.annotation.NonNull
    public static ActivityUploadBookDetailsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attach step by way of the two-argument form.
     */
    @androidx.annotation.NonNull
    public static ActivityUploadBookDetailsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * The root of the returned binding is detached, because the parent is passed as null and
     * attachToRoot as false, so the caller must add it to a hierarchy.
     */
    @Deprecated
    @androidx.annotation.NonNull
    public static ActivityUploadBookDetailsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ActivityUploadBookDetailsBinding>inflateInternal(inflater, com.fenlerel.ubreader_west.R.layout.activity_upload_book_details, null, false, component);
    }

    /**
     * inflateInternal inflates the layout, into root when attachToRoot is true, and returns the
     * binding built for the new view with the given component.
     */
    @Deprecated
    @androidx.annotation.NonNull
    public static ActivityUploadBookDetailsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ActivityUploadBookDetailsBinding>inflateInternal(inflater, com.fenlerel.ubreader_west.R.layout.activity_upload_book_details, root, attachToRoot, component);
    }

    /**
     * Wraps a view that was already inflated from this layout instead of inflating a new one; the
     * view must be this layout's root.
     */
    public static ActivityUploadBookDetailsBinding bind(@androidx.annotation.NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityUploadBookDetailsBinding bind(@androidx.annotation.NonNull android.view.View view,
            @androidx.annotation.Nullable Object component) {
        // The base bind returns a general binding for the layout id, so the cast narrows it to
        // this class.
        return (ActivityUploadBookDetailsBinding)bind(component, view, com.fenlerel.ubreader_west.R.layout.activity_upload_book_details);
    }

    @androidx.annotation.Nullable
    public BasicBookInfoPresModel getBookInfo() {
        return bookInfo;
    }

    /**
     * A concrete subclass implements this; getBookInfo returns whatever is then held in the field.
     */
    public abstract void setBookInfo(@androidx.annotation.Nullable BasicBookInfoPresModel bookInfo);

    @androidx.annotation.Nullable
    public com.fenlerel.ubreader.details.ImagePicker getDetailsModel() {
        return detailsModel;
    }

    public abstract void setDetailsModel(@androidx.annotation.Nullable com.fenlerel.ubreader.details.ImagePicker detailsModel);

    @androidx.annotation.Nullable
    public String getRequestError() {
        return requestError;
    }

    public abstract void setRequestError(@androidx.annotation.Nullable String requestError);
}
