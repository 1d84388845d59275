/*
 * Binds the text selection popup layout, a CardView that holds a horizontally scrolling primary
 * menu, a LinearLayout secondary menu, back and more icons, and text actions such as copy,
 * highlight, note, quote, share, translate and two search options. inflate creates the view tree
 * and passes its root to bind, which finds twelve children by id in a fixed order and only then
 * builds the binding. The root CardView is exposed twice, as textSelectionLayout and through
 * getRoot, and both refer to the same object. If any child is missing, bind throws instead of
 * returning a partial binding.
 */
package com.fenlerel.ubreader.databinding;

import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerel.ubreader_west.R;

public final class TextSelectionLayoutBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final ImageView textSelectionBackIv;
    @androidx.annotation.NonNull
    public final TextView textSelectionCopyTv;
    @androidx.annotation.NonNull
    public final TextView textSelectionHighlightTv;
    /**
     * Same object as rootView, because the card is the layout root and carries this id itself.
     */
    @androidx.annotation.NonNull
    public final CardView textSelectionLayout;
    @androidx.annotation.NonNull
    public final ImageView textSelectionMoreIv;
    @androidx.annotation.NonNull
    public final TextView textSelectionNoteTv;
    /**
     * Container views for the two menus; which actions sit in each is decided by the layout, not
     * by this class.
     */
    @androidx.annotation.NonNull
    public final HorizontalScrollView textSelectionPrimaryMenu;
    @androidx.annotation.NonNull
    public final TextView textSelectionQuoteTv;
    @androidx.annotation.NonNull
    public final TextView textSelectionSearchGoogleTv;
    @androidx.annotation.NonNull
    public final TextView textSelectionSearchWikiTv;
    @androidx.annotation.NonNull
    public final LinearLayout textSelectionSecondaryMenu;
    @androidx.annotation.NonNull
    public final TextView textSelectionShareTv;
    @androidx.annotation.NonNull
    public final TextView textSelectionTranslate;
    /**
     * Returned by getRoot, and set only through the private constructor that bind calls.
     */
    @androidx.annotation.NonNull
    private final CardView rootView;

    /**
     * After rootView the parameters follow the alphabetical order of the field names, which is
     * also the order in which bind looks the views up.
     */
    private TextSelectionLayoutBinding(@androidx.annotation.NonNull androidx.cardview.widget.CardView rootView
        , @androidx.annotation.NonNull android.widget.ImageView textSelectionBackIv,
            @androidx.annotation.NonNull android.widget.TextView textSelectionCopyTv, @androidx.annotation.NonNull android.widget.TextView textSelectionHighlightTv,
            @androidx.annotation.NonNull androidx.cardview.widget.CardView textSelectionLayout, @androidx.annotation.NonNull
            android.widget.ImageView textSelectionMoreIv, @androidx.annotation.NonNull android.widget.TextView textSelectionNoteTv,
            @androidx.annotation.NonNull android.widget.HorizontalScrollView textSelectionPrimaryMenu,
            @androidx.annotation.NonNull android.widget.TextView textSelectionQuoteTv,
            @androidx.annotation.NonNull android.widget.TextView textSelectionSearchGoogleTv,
            @androidx.annotation.NonNull android.widget.TextView textSelectionSearchWikiTv,
            @androidx.annotation.NonNull android.widget.LinearLayout textSelectionSecondaryMenu,
            @androidx.annotation.NonNull android.widget.TextView textSelectionShareTv, @androidx.annotation.NonNull android.widget.TextView textSelectionTranslate) {
        this.rootView = rootView;
        this.textSelectionBackIv = textSelectionBackIv;
        this.textSelectionCopyTv = textSelectionCopyTv;
        this.textSelectionHighlightTv = textSelectionHighlightTv;
        this.textSelectionLayout = textSelectionLayout;
        this.textSelectionMoreIv = textSelectionMoreIv;
        this.textSelectionNoteTv = textSelectionNoteTv;
        this.textSelectionPrimaryMenu = textSelectionPrimaryMenu;
        this.textSelectionQuoteTv = textSelectionQuoteTv;
        this.textSelectionSearchGoogleTv = textSelectionSearchGoogleTv;
        this.textSelectionSearchWikiTv = textSelectionSearchWikiTv;
        this.textSelectionSecondaryMenu = textSelectionSecondaryMenu;
        this.textSelectionShareTv = textSelectionShareTv;
        this.textSelectionTranslate = textSelectionTranslate;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.cardview.widget.CardView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the caller must add getRoot() to a parent or window.
     */
    @androidx.annotation.NonNull
    public static TextSelectionLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static TextSelectionLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Attach is false so that the inflater returns the card itself rather than the parent; a
        // parent, when given, only supplies layout params before the addView call below.
        android.view.View root = inflater.inflate(com.fenlerel.ubreader_west.R.layout.text_selection_layout, parent, false);
        // Requires a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static TextSelectionLayoutBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Each lookup records its id so that a missing view can be named in the exception.
        int id;
        missingId: {
            // Lookups run in field order, so when several views are missing only the first in this
            // order is reported; for example, with both note and share absent, the message names
            // text_selection_note_tv.
            id = R.id.text_selection_back_iv;
            ImageView textSelectionBackIv = ViewBindings.findChildViewById(rootView, id);
            if (textSelectionBackIv == null) {
                break missingId;
            }

            id = R.id.text_selection_copy_tv;
            TextView textSelectionCopyTv = ViewBindings.findChildViewById(rootView, id);
            if (textSelectionCopyTv == null) {
                break missingId;
            }

            id = R.id.text_selection_highlight_tv;
            TextView textSelectionHighlightTv = ViewBindings.findChildViewById(rootView, id);
            if (textSelectionHighlightTv == null) {
                break missingId;
            }

            // The card is not looked up: findChildViewById searches only below rootView, and the
            // root is itself the view with this id, so it is taken by cast; a root that is not a
            // CardView throws ClassCastException here.
            CardView textSelectionLayout = (CardView) rootView;

            id = R.id.text_selection_more_iv;
            ImageView textSelectionMoreIv = ViewBindings.findChildViewById(rootView, id);
            if (textSelectionMoreIv == null) {
                break missingId;
            }

            id = R.id.text_selection_note_tv;
            TextView textSelectionNoteTv = ViewBindings.findChildViewById(rootView, id);
            if (textSelectionNoteTv == null) {
                break missingId;
            }

            id = R.id.text_selection_primary_menu;
            // The result is assigned as a HorizontalScrollView, so the layout must declare that
            // type for this id or the assignment fails with a cast error.
            HorizontalScrollView textSelectionPrimaryMenu = ViewBindings.findChildViewById(rootView, id);
            if (textSelectionPrimaryMenu == null) {
                break missingId;
            }

            id = R.id.text_selection_quote_tv;
            TextView textSelectionQuoteTv = ViewBindings.findChildViewById(rootView, id);
            if (textSelectionQuoteTv == null) {
                break missingId;
            }

            id = R.id.text_selection_search_google_tv;
            TextView textSelectionSearchGoogleTv = ViewBindings.findChildViewById(rootView, id);
            if (textSelectionSearchGoogleTv == null) {
                break missingId;
            }

            id = R.id.text_selection_search_wiki_tv;
            TextView textSelectionSearchWikiTv = ViewBindings.findChildViewById(rootView, id);
            if (textSelectionSearchWikiTv == null) {
                break missingId;
            }

            id = R.id.text_selection_secondary_menu;
            // Like the primary menu, this container's declared type in the layout must be a
            // LinearLayout for the assignment to succeed.
            LinearLayout textSelectionSecondaryMenu = ViewBindings.findChildViewById(rootView, id);
            if (textSelectionSecondaryMenu == null) {
                break missingId;
            }

            id = R.id.text_selection_share_tv;
            TextView textSelectionShareTv = ViewBindings.findChildViewById(rootView, id);
            if (textSelectionShareTv == null) {
                break missingId;
            }

            id = R.id.text_selection_translate;
            TextView textSelectionTranslate = ViewBindings.findChildViewById(rootView, id);
            if (textSelectionTranslate == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeed; the root is passed both as rootView
            // and as textSelectionLayout.
            return new TextSelectionLayoutBinding((CardView) rootView, textSelectionBackIv,
                    textSelectionCopyTv, textSelectionHighlightTv, textSelectionLayout,
                    textSelectionMoreIv, textSelectionNoteTv, textSelectionPrimaryMenu,
                    textSelectionQuoteTv, textSelectionSearchGoogleTv, textSelectionSearchWikiTv,
                    textSelectionSecondaryMenu, textSelectionShareTv, textSelectionTranslate);
        }
        // id still holds the lookup that failed, and getResourceName expands it to the full name
        // used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
