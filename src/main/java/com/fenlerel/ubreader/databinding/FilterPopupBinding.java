/*
 * Holds typed references to the views of the filter_popup layout, whose root is a ScrollView
 * holding eight AppCompatImageView icons and eight LinearLayout wrappers. Callers either use an
 * inflate overload, which creates the layout and passes it to bind, or call bind directly on an
 * already-inflated view. bind looks each child up by id and builds an instance only when all
 * sixteen are found; otherwise it throws, naming the first id that was missing. The fields never
 * change after construction, and getRoot hands back the root for placing in a window or parent.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerel.ubreader_west.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. The class is final
 * and its constructor is private, so instances come only from bind or inflate.
 */
public final class FilterPopupBinding implements ViewBinding {
    /**
     * Private and typed as ScrollView; getRoot exposes it and narrows ViewBinding's View return
     * type.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final AppCompatImageView ivFilterAllBook;

    @NonNull
    public final AppCompatImageView ivFilterRecentRead;

    @NonNull
    public final AppCompatImageView ivSortAuthor;

    @NonNull
    public final AppCompatImageView ivSortRecent;

    @NonNull
    public final AppCompatImageView ivSortTitle;

    @NonNull
    public final AppCompatImageView ivViewClassic;

    @NonNull
    public final AppCompatImageView ivViewGrid;

    @NonNull
    public final AppCompatImageView ivViewList;

    /**
     * Each wrapper is looked up on its own, separately from its icon. bind only checks that both
     * ids resolve somewhere under the root, not that an icon sits inside its wrapper.
     */
    @NonNull
    public final LinearLayout wrapperFilterAllBooks;

    @NonNull
    public final LinearLayout wrapperFilterRecentRead;

    @NonNull
    public final LinearLayout wrapperSortAuthor;

    @NonNull
    public final LinearLayout wrapperSortRecent;

    @NonNull
    public final LinearLayout wrapperSortTitle;

    @NonNull
    public final LinearLayout wrapperViewClassic;

    @NonNull
    public final LinearLayout wrapperViewGrid;

    @NonNull
    public final LinearLayout wrapperViewList;

    private FilterPopupBinding(@NonNull ScrollView rootView,
            @NonNull AppCompatImageView ivFilterAllBook, @NonNull AppCompatImageView ivFilterRecentRead,
            @NonNull AppCompatImageView ivSortAuthor, @NonNull AppCompatImageView ivSortRecent,
            @NonNull AppCompatImageView ivSortTitle, @NonNull AppCompatImageView ivViewClassic,
            @NonNull AppCompatImageView ivViewGrid, @NonNull AppCompatImageView ivViewList,
            @NonNull LinearLayout wrapperFilterAllBooks, @NonNull LinearLayout wrapperFilterRecentRead,
            @NonNull LinearLayout wrapperSortAuthor, @NonNull LinearLayout wrapperSortRecent,
            @NonNull LinearLayout wrapperSortTitle, @NonNull LinearLayout wrapperViewClassic,
            @NonNull LinearLayout wrapperViewGrid, @NonNull LinearLayout wrapperViewList) {
        this.rootView = rootView;
        this.ivFilterAllBook = ivFilterAllBook;
        this.ivFilterRecentRead = ivFilterRecentRead;
        this.ivSortAuthor = ivSortAuthor;
        this.ivSortRecent = ivSortRecent;
        this.ivSortTitle = ivSortTitle;
        this.ivViewClassic = ivViewClassic;
        this.ivViewGrid = ivViewGrid;
        this.ivViewList = ivViewList;
        this.wrapperFilterAllBooks = wrapperFilterAllBooks;
        this.wrapperFilterRecentRead = wrapperFilterRecentRead;
        this.wrapperSortAuthor = wrapperSortAuthor;
        this.wrapperSortRecent = wrapperSortRecent;
        this.wrapperSortTitle = wrapperSortTitle;
        this.wrapperViewClassic = wrapperViewClassic;
        this.wrapperViewGrid = wrapperViewGrid;
        this.wrapperViewList = wrapperViewList;
    }

    @NonNull
    public static FilterPopupBinding bind(@NonNull View view) {
        // id always holds the id currently being looked up, so the exception below names the first
        // missing view. The lookups run in field order, so with two views absent only the earlier
        // one is reported.
        int id = R.id.iv_filter_all_book;
        // findChildViewById searches the descendants of view and returns null when no view has the
        // id. If a view with this id has another type, the cast throws ClassCastException before
        // the null check runs.
        AppCompatImageView ivFilterAllBook = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_filter_all_book);
        // Each nested if guards the next lookup, so a failure at any depth falls through every
        // closing brace to the single throw at the end.
        if (ivFilterAllBook != null) {
            id = R.id.iv_filter_recent_read;
            AppCompatImageView ivFilterRecentRead = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_filter_recent_read);
            if (ivFilterRecentRead != null) {
                id = R.id.iv_sort_author;
                AppCompatImageView ivSortAuthor = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_sort_author);
                if (ivSortAuthor != null) {
                    id = R.id.iv_sort_recent;
                    AppCompatImageView ivSortRecent = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_sort_recent);
                    if (ivSortRecent != null) {
                        id = R.id.iv_sort_title;
                        AppCompatImageView ivSortTitle = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_sort_title);
                        if (ivSortTitle != null) {
                            id = R.id.iv_view_classic;
                            AppCompatImageView ivViewClassic = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_view_classic);
                            if (ivViewClassic != null) {
                                id = R.id.iv_view_grid;
                                AppCompatImageView ivViewGrid = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_view_grid);
                                if (ivViewGrid != null) {
                                    id = R.id.iv_view_list;
                                    AppCompatImageView ivViewList = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_view_list);
                                    if (ivViewList != null) {
                                        id = R.id.wrapper_filter_all_books;
                                        LinearLayout wrapperFilterAllBooks = (LinearLayout) ViewBindings.findChildViewById(view, R.id.wrapper_filter_all_books);
                                        if (wrapperFilterAllBooks != null) {
                                            id = R.id.wrapper_filter_recent_read;
                                            LinearLayout wrapperFilterRecentRead = (LinearLayout) ViewBindings.findChildViewById(view, R.id.wrapper_filter_recent_read);
                                            if (wrapperFilterRecentRead != null) {
                                                id = R.id.wrapper_sort_author;
                                                LinearLayout wrapperSortAuthor = (LinearLayout) ViewBindings.findChildViewById(view, R.id.wrapper_sort_author);
                                                if (wrapperSortAuthor != null) {
                                                    id = R.id.wrapper_sort_recent;
                                                    LinearLayout wrapperSortRecent = (LinearLayout) ViewBindings.findChildViewById(view, R.id.wrapper_sort_recent);
                                                    if (wrapperSortRecent != null) {
                                                        id = R.id.wrapper_sort_title;
                                                        LinearLayout wrapperSortTitle = (LinearLayout) ViewBindings.findChildViewById(view, R.id.wrapper_sort_title);
                                                        if (wrapperSortTitle != null) {
                                                            id = R.id.wrapper_view_classic;
                                                            LinearLayout wrapperViewClassic = (LinearLayout) ViewBindings.findChildViewById(view, R.id.wrapper_view_classic);
                                                            if (wrapperViewClassic != null) {
                                                                id = R.id.wrapper_view_grid;
                                                                LinearLayout wrapperViewGrid = (LinearLayout) ViewBindings.findChildViewById(view, R.id.wrapper_view_grid);
                                                                if (wrapperViewGrid != null) {
                                                                    id = R.id.wrapper_view_list;
                                                                    LinearLayout wrapperViewList = (LinearLayout) ViewBindings.findChildViewById(view, R.id.wrapper_view_list);
                                                                    if (wrapperViewList != null) {
                                                                        // The root itself is cast to ScrollView without a
                                                                        // check. Binding a layout whose root has another
                                                                        // type fails here with ClassCastException, even when
                                                                        // every child was found.
                                                                        return new FilterPopupBinding((ScrollView) view, ivFilterAllBook, ivFilterRecentRead, ivSortAuthor, ivSortRecent, ivSortTitle, ivViewClassic, ivViewGrid, ivViewList, wrapperFilterAllBooks, wrapperFilterRecentRead, wrapperSortAuthor, wrapperSortRecent, wrapperSortTitle, wrapperViewClassic, wrapperViewGrid, wrapperViewList);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/entry name, so a missing
        // wrapper_sort_title is reported by that name rather than as an integer.
        // NullPointerException is unchecked, so callers are not forced to handle it.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent and no attachment, so the root's layout_width and layout_height get
     * no parent-generated layout params.
     */
    @NonNull
    public static FilterPopupBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FilterPopupBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passes false for attach even when attachToParent is true. Inflating with attach true
        // would return viewGroup instead of the inflated root, and bind needs the root. Passing
        // viewGroup still lets the root's layout params be generated from it.
        View inflate = layoutInflater.inflate(R.layout.filter_popup, viewGroup, false);
        // When attachToParent is true, viewGroup must be non-null or addView throws
        // NullPointerException. The @Nullable annotation only holds when the flag is false.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs after addView, so if bind throws, the inflated view stays attached to
        // viewGroup.
        return bind(inflate);
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }
}
