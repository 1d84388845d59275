/*
 * Shows the same library data as a list by replacing the grid binders with list binders that
 * inflate list layouts and fill extra text fields. Cover, selection and download handling stay in
 * the base binders. Each list binder calls the base bindView first and then fills its own views,
 * which works because the list holders extend the base holders that the base code casts to.
 * Compact mode keeps book titles visible even when a cover is shown.
 */
package com.fenlerel.ubreader.launcher.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenrebex.reader.domain.common.interfaces.ILibraryItem;
import com.zenrebex.reader.domain.common.models.CollectionModel;
import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.fenlerel.ubreader.cover.util.ImageFetcher;
import com.fenlerel.ubreader.launcher.fragment.LibraryItemSelection;
import com.fenlerel.ubreader.launcher.service.FileDownloadService;
import com.fenlerel.ubreader.launcher.utils.AuthorUtils;
import com.fenlerel.ubreader_west.R;

public class LibraryListAdapter extends LibraryItemAdapter {
    /**
     * Used to format author names.
     */
    private final Context context;

    public LibraryListAdapter(final Fragment fragment, final ImageFetcher imageFetcher,
                              final FileDownloadService.DownloadServiceBinder downloadBinder) {
        super(fragment, imageFetcher, downloadBinder);
        this.context = fragment.getContext();
    }

    @Override
    protected ItemViewBinder createBinder(final int position) {
        if (getItem(position).getItem().getType() == ILibraryItem.Type.COLLECTION) {
            return new ListCollectionViewBinder();
        }

        return new ListBookViewBinder();
    }

    /**
     * Makes the base book binder always show the title text.
     */
    @Override
    protected boolean isCompactMode() {
        return true;
    }

    /**
     * Extends the base holder so BookViewBinder.bindView can cast it and fill the shared cover,
     * progress and title views.
     */
    static final class ListBookViewHolder extends ItemViewHolder {
        private TextView authorView;
        private TextView descriptionView;
    }

    static final class ListCollectionViewHolder extends CollectionViewHolder {
        private TextView titleTextView;
        private TextView descriptionView;
    }

    protected class ListBookViewBinder extends BookViewBinder {
        @Override
        public int getLayoutRes() {
            return R.layout.list_item_new;
        }

        @Override
        public Object createViewHolder(final View convertView) {
            final ListBookViewHolder holder = new ListBookViewHolder();
            holder.coverView = convertView.findViewById(R.id.cover);
            holder.progressBar = convertView.findViewById(R.id.progress);
            holder.titleView = convertView.findViewById(com.google.firebase.abt.R.id.title);
            holder.authorView = convertView.findViewById(R.id.author);
            holder.descriptionView = convertView.findViewById(R.id.description);
            return holder;
        }

        @Override
        public void bindView(final Object holderBook, final LibraryItemSelection entry) {
            // The base bind runs first and handles cover, cloud icon, progress and title; only
            // author and description are added here.
            super.bindView(holderBook, entry);
            final ListBookViewHolder listBookViewHolder = (ListBookViewHolder) holderBook;
            final TextView authorView = listBookViewHolder.authorView;
            final TextView descriptionView = listBookViewHolder.descriptionView;

            final Media365BookInfo book = (Media365BookInfo) entry.getItem();
            // Trimmed so that leading or trailing whitespace from the formatted list doesn't show.
            String formattedAuthors = AuthorUtils.buildAuthorsList(book.getAuthors(), context, false).trim();

            authorView.setText(formattedAuthors);
            String description = book.getDescription();
            // Descriptions may contain HTML; fromHtml turns it into plain text, and a null
            // description is set unchanged.
            if (description != null) {
                description = Html.fromHtml(description).toString();
            }

            descriptionView.setText(description);
        }
    }

    protected class ListCollectionViewBinder extends CollectionViewBinder {
        @Override
        public int getLayoutRes() {
            return R.layout.list_cat_item_new;
        }

        @Override
        public Object createViewHolder(final View convertView) {
            final ListCollectionViewHolder holder = new ListCollectionViewHolder();
            holder.titleView = convertView.findViewById(com.google.firebase.abt.R.id.title);
            holder.titleTextView = convertView.findViewById(R.id.title_text);
            holder.descriptionView = convertView.findViewById(R.id.description);
            holder.coverView = convertView.findViewById(R.id.cat_cover);
            return holder;
        }

        @Override
        public void bindView(final Object holder, final LibraryItemSelection entry) {
            // The base bind sets the title view and the cover; list rows also show the collection
            // title in a separate text view.
            super.bindView(holder, entry);
            final ListCollectionViewHolder collectionHolder = (ListCollectionViewHolder) holder;
            final TextView titleTextView = collectionHolder.titleTextView;
            final TextView descriptionView = collectionHolder.descriptionView;

            final CollectionModel collection = (CollectionModel) entry.getItem();
            titleTextView.setText(collection.getTitle());
        }
    }
}
