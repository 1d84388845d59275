/*
 * Supplies the rows of a library grid, where each entry is a LibraryItemSelection holding either a
 * collection or a book. getItemView picks a binder for each row by item type, then inflates or
 * reuses the row view, keeping its holder in the view tag. The binder fills the row, and the
 * adapter then wires the row's checkable view to the entry for selection. Book rows load covers
 * through the image fetcher or, for server books with no local cover, through the download binder.
 * They observe download LiveData tied to the fragment's lifecycle, and status changes there notify
 * observers so that visible rows are bound again.
 */
package com.fenlerel.ubreader.launcher.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.zenrebex.reader.domain.common.interfaces.ILibraryItem;
import com.zenrebex.reader.domain.common.models.CollectionModel;
import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus;
import com.zenrebex.reader.presentation.common.UCResultWrapper;
import com.fenlerel.android.ui.CheckableView;
import com.fenlerel.ubreader.cover.util.CoverDrawableUtil;
import com.fenlerel.ubreader.cover.util.ImageFetcher;
import com.fenlerel.ubreader.launcher.fragment.LibraryItemSelection;
import com.fenlerel.ubreader.launcher.fragment.MyLibraryViewType;
import com.fenlerel.ubreader.launcher.service.FileDownloadService;
import com.fenlerel.ubreader.launcher.view.NewCoverView;
import com.fenlerel.ubreader_west.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import booklock.BookLockHelper;

public class LibraryItemAdapter extends ObservableListAdapter {

    /**
     * View type codes returned by getItemViewType; the two values match getViewTypeCount, so the
     * list hands a recycled row back only to a binder of the same kind.
     */
    private static final int VIEW_TYPE_COLLECTION = 0;
    private static final int VIEW_TYPE_BOOK = 1;

    private static final String EPUB_EXTENSION = ".epub";

    private final LayoutInflater inflater;
    private final Fragment fragment;
    private final MyLibraryViewType viewType;
    /**
     * Held by reference from setItems; null means no data, which getCount turns into zero rows.
     */
    private List<LibraryItemSelection> items;
    /**
     * Books whose cover download reported an error; bindView skips the download path for them and
     * uses the image fetcher instead, so a failing cover is not requested again on every rebind.
     */
    private final Set<ILibraryItem> errorItems = new HashSet<>();
    private final ImageFetcher imageFetcher;

    /**
     * May be null; while it is, book rows neither start cover downloads nor observe download
     * progress.
     */
    private FileDownloadService.DownloadServiceBinder downloadBinder;

    public LibraryItemAdapter(final Fragment fragment, final ImageFetcher imageFetcher,
                              FileDownloadService.DownloadServiceBinder fileDownloadServiceBinder) {
        this.fragment = fragment;
        inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imageFetcher = imageFetcher;
        this.downloadBinder = fileDownloadServiceBinder;
        // The layout choice is read once here, so a later change of view type needs a new adapter
        // to take effect.
        viewType = MyLibraryViewType.loadViewType();
    }

    public void clearItems() {
        items = null;
    }

    /**
     * Must agree with getItemViewType: both choose by whether the item's type is COLLECTION.
     */
    ItemViewBinder createBinder(final int position) {
        if (getItem(position).getItem().getType() == ILibraryItem.Type.COLLECTION) {
            return new CollectionViewBinder();
        }

        return new BookViewBinder();
    }

    /**
     * Linear scan over adapter ids, so a collection has to be looked up with its negated id;
     * returns -1 when no items are set or nothing matches.
     */
    private int findPositionById(final long id) {
        if (items == null) {
            return -1;
        }

        for (LibraryItemSelection entry : items) {
            if (getItemIdFor(entry.getItem()) == id) {
                return items.indexOf(entry);
            }
        }

        return -1;
    }

    /**
     * Collections get negated ids so they don't clash with books: a book with id 7 maps to 7, a
     * collection with id 7 maps to -7. hasStableIds and findPositionById rely on these values.
     */
    private long getItemIdFor(final ILibraryItem libraryItem) {
        if (libraryItem.getType() == ILibraryItem.Type.COLLECTION) {
            return -libraryItem.getId();
        }

        return libraryItem.getId();
    }

    /**
     * Tells bindView whether the cover view already shows this book's cover, so it can skip
     * reloading. An empty view or the shared empty placeholder bitmap is never current. Otherwise
     * a server book compares its cover URL with the view's path, and a local book compares its
     * cover file path; a null expected value counts as current because there is nothing to load.
     */
    private boolean isCoverCurrent(final Media365BookInfo book, final NewCoverView coverView) {
        if (coverView.getDrawable() == null) {
            return false;
        }

        final Drawable drawable = coverView.getDrawable();

        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() == CoverDrawableUtil.getEmptyBitmap()) {
            return false;
        }

        if (book.getServerUUID() != null) {
            String coverUrlValue = book.getCoverImageURL();
            return coverUrlValue == null || coverUrlValue.equals(coverView.getPath());
        } else {
            String coverImagePath = book.getCoverImageFilePath();
            return coverImagePath == null || coverImagePath.equals(coverView.getPath());
        }
    }

    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        final ItemViewBinder itemViewBinder = createBinder(position);
        Object holder;
        // New rows are inflated with the binder's layout and get a fresh holder stored in the tag;
        // recycled rows reuse the tagged holder, which fits the binder because only views of the
        // same view type are recycled.
        if (convertView == null) {
            convertView = inflater.inflate(itemViewBinder.getLayoutRes(), parent, false);
            holder = itemViewBinder.createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = convertView.getTag();
        }

        final LibraryItemSelection entry = getItem(position);

        itemViewBinder.bindView(holder, entry);

        // The checkable view is either the row root itself or the first child of the root.
        CheckableView checkableView;
        if (convertView instanceof CheckableView) {
            checkableView = (CheckableView) convertView;
        } else {
            checkableView = (CheckableView) ((ViewGroup) convertView).getChildAt(0);
        }

        // The entry becomes the checked-change listener, and the row's checked and checkable state
        // come from the entry, so selection follows the entry when the row is reused.
        entry.setCheckableLayout(checkableView);
        checkableView.setOnCheckedChangeListener(entry);
        checkableView.setChecked(entry.isSelected());
        checkableView.setCheckable(entry.isSelectableMode());

        return convertView;
    }

    /**
     * Binds a single row again in place without notifying observers. Rows outside the visible
     * range have no view and are skipped. For a visible row the child index is position minus the
     * first visible position; for example, position 12 with first visible 10 uses child 2.
     */
    public void refreshItem(final ILibraryItem entry, final AdapterView<?> parent) {
        final int position = findPositionById(getItemIdFor(entry));
        if (position >= 0) {
            int firstVisiblePos = parent.getFirstVisiblePosition();
            int lastVisiblePos = parent.getLastVisiblePosition();
            if (position < firstVisiblePos || position > lastVisiblePos) {
                // view is not visible
                return;
            }

            final View view = parent.getChildAt(position - firstVisiblePos);
            getView(position, view, parent);
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }

        return items.size();
    }

    /**
     * Returns null when no items are set; createBinder and getItemViewType dereference the result,
     * so they assume a position below getCount.
     */
    @Override
    public LibraryItemSelection getItem(final int position) {
        if (items == null) {
            return null;
        }

        return items.get(position);
    }

    /**
     * A null list or an out-of-range position gives -1 rather than throwing.
     */
    @Override
    public long getItemId(final int position) {
        if (items == null) {
            return -1;
        }

        if (position >= 0 && position < getCount()) {
            return getItemIdFor(items.get(position).getItem());
        }

        return -1;
    }

    @Override
    public int getItemViewType(final int position) {
        final LibraryItemSelection selection = getItem(position);
        if (selection.getItem().getType() == ILibraryItem.Type.COLLECTION) {
            return VIEW_TYPE_COLLECTION;
        } else {
            return VIEW_TYPE_BOOK;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Ids come from getItemIdFor and depend only on the item, not on its position.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isEnabled(final int position) {
        return true;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    /**
     * Grid rows are not compact, so BookViewBinder hides the title whenever a cover is available;
     * the list subclass returns true.
     */
    boolean isCompactMode() {
        return false;
    }

    /**
     * Runs for each cover download status. LOADING puts a progress drawable on the cover, and
     * ERROR records the book so later binds stop requesting it. Every status then notifies
     * observers so that rows are bound again and pick up the new state.
     */
    private void onCoverStatusChanged(final ItemViewHolder holder, final Media365BookInfo bookInfo, final UCResultWrapper<Media365BookInfo> result) {
        if (result.status == UCExecutionStatus.LOADING) {
            holder.coverView.setImageDrawable(new CoverDrawableUtil.ProgressDrawable(fragment.getResources(), null));
        } else if (result.status == UCExecutionStatus.ERROR) {
            // avoid having this book continiously re-downloaded.
            errorItems.add(bookInfo);
        }

        notifyDataSetChanged();
    }

    /**
     * A null list invalidates the data set, while a non-null one only signals a change.
     */
    public void setItems(final List<LibraryItemSelection> items) {
        this.items = items;

        if (items == null) {
            notifyDataSetInvalidated();
        } else {
            notifyDataSetChanged();
        }
    }

    public void setDownloadBinder(FileDownloadService.DownloadServiceBinder downloadBinder) {
        this.downloadBinder = downloadBinder;
    }

    /**
     * Removes every occurrence, not just a trailing one: "Tale.epub" becomes "Tale", and
     * "a.epub.epub" becomes "a".
     */
    private String stripEpubExtension(final String text) {
        return text.replace(EPUB_EXTENSION, "");
    }

    /**
     * Removing this fragment's earlier observers first keeps repeated binds of the same cover from
     * stacking callbacks; the new observer lasts as long as the fragment's lifecycle.
     */
    private void observeCoverLoading(final ItemViewHolder holder, final Media365BookInfo book, final LiveData<UCResultWrapper<Media365BookInfo>> coverLiveData) {
        coverLiveData.removeObservers(fragment);
        coverLiveData.observe(fragment, (UCResultWrapper<Media365BookInfo> result) ->
                onCoverStatusChanged(holder, book, result)
        );
    }

    /**
     * One kind of row: getItemView inflates getLayoutRes, stores the result of createViewHolder in
     * the view tag, and passes that same holder back to bindView on every bind.
     */
    protected interface ItemViewBinder {
        int getLayoutRes();

        int getViewType();

        Object createViewHolder(final View rootView);

        void bindView(final Object holder, final LibraryItemSelection entry);
    }

    static class ItemViewHolder {
        TextView titleView;
        NewCoverView coverView;
        ProgressBar progressBar;
        /**
         * The download LiveData this row currently observes, kept so detachDownloadProgress can
         * drop its observers when the row is bound to another book.
         */
        LiveData<UCResultWrapper<Media365BookInfo>> downloadLiveData;
    }

    static class CollectionViewHolder {
        TextView titleView;
        ImageView coverView;
    }

    protected class BookViewBinder implements ItemViewBinder {
        @Override
        public int getLayoutRes() {
            // Chooses one of two book layouts from the view type loaded in the constructor.
            return viewType == MyLibraryViewType.VIEW_GRID ? R.layout.grid_item : R.layout.grid_item_new;
        }

        @Override
        public int getViewType() {
            return VIEW_TYPE_BOOK;
        }

        @Override
        public Object createViewHolder(final View convertView) {
            final ItemViewHolder holder = new ItemViewHolder();
            holder.coverView = convertView.findViewById(R.id.cover);
            holder.progressBar = convertView.findViewById(R.id.progress);
            holder.titleView = convertView.findViewById(R.id.external_book_tittle);
            return holder;
        }

        /**
         * Only server books with a cover URL but no local cover file need their cover downloaded.
         */
        private boolean needsDownload(Media365BookInfo book) {
            if (book.getServerUUID() == null) {
                return false;
            }

            if (TextUtils.isEmpty(book.getCoverImageURL())) {
                return false;
            }

            return TextUtils.isEmpty(book.getCoverImageFilePath());
        }

        /**
         * Stops the download observers that the row set up for the book it showed before.
         */
        private void detachDownloadProgress(ItemViewHolder holder) {
            if (holder.downloadLiveData != null) {
                UCResultWrapper<Media365BookInfo> last = holder.downloadLiveData.getValue();
                if (last != null && last.progressLiveData != null) {
                    last.progressLiveData.removeObservers(fragment);
                }
                holder.downloadLiveData.removeObservers(fragment);
                holder.downloadLiveData = null;
            }
        }

        /**
         * Shows download state on the row's progress bar. While LOADING, the bar stays
         * indeterminate until progress reports a percent strictly between 0 and 100. For example,
         * 42 gives a determinate bar at 42 of 100, while 0, 100 or a null value keep it spinning.
         * Any other status, or no result, hides the bar and invalidates the data set so rows are
         * bound again with the finished state.
         */
        private void bindDownloadProgress(ProgressBar progressView, UCResultWrapper<Media365BookInfo> result) {
            if (result != null) {
                if (result.status == UCExecutionStatus.LOADING) {
                    progressView.setVisibility(View.VISIBLE);
                    progressView.setIndeterminate(true);
                    if (result.progressLiveData != null) {
                        result.progressLiveData.removeObservers(fragment);
                        result.progressLiveData.observe(fragment, progress -> {
                            progressView.setVisibility(View.VISIBLE);
                            if (progress == null || progress.getPercent() == 0 || progress.getPercent() == 100) {
                                progressView.setIndeterminate(true);
                            } else {
                                progressView.setIndeterminate(false);
                                progressView.setMax(100);
                                progressView.setProgress(progress.getPercent());
                            }
                        });
                    }
                } else {
                    notifyDataSetInvalidated();
                    progressView.setVisibility(View.GONE);
                }
            } else {
                notifyDataSetInvalidated();
                progressView.setVisibility(View.GONE);
            }
        }

        @Override
        public void bindView(final Object holderBook, final LibraryItemSelection entry) {
            final ItemViewHolder holder = (ItemViewHolder) holderBook;
            final NewCoverView coverView = holder.coverView;
            final Media365BookInfo book = (Media365BookInfo) entry.getItem();

            coverView.setStatus(0);
            // drawable resource shown over the cover of a locked book
            coverView.setLockedDrawable(BookLockHelper.isLocked(fragment.requireContext(), book) ? 2131231009 : 0);
            // A zero-saturation filter draws books with no local file in grayscale; otherwise the
            // filter is cleared, because the view may be recycled from such a book.
            if (book.getLocalBookPath() == null) {
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                coverView.setColorFilter(filter);
            } else {
                coverView.setColorFilter(null);
            }

            // The cover is reloaded only when the view isn't already showing it. A download goes
            // through the binder only if one is set, the book needs it, and it hasn't failed
            // before; otherwise the image fetcher loads the cover.
            if (!isCoverCurrent(book, coverView)) {
                if (downloadBinder != null && needsDownload(book) && !errorItems.contains(book)) {
                    final String bookCoverImageUrl = book.getCoverImageURL();
                    LiveData<UCResultWrapper<Media365BookInfo>> coverLiveData = downloadBinder.getCoverDownload(bookCoverImageUrl);
                    // No download exists yet for this URL, so one is started and its LiveData is
                    // looked up again.
                    if (coverLiveData == null) {
                        downloadBinder.startDownload(book);
                        coverLiveData = downloadBinder.getCoverDownload(bookCoverImageUrl);
                    }
                    observeCoverLoading(holder, book, coverLiveData);
                } else {
                    imageFetcher.loadCover(book, coverView);
                }
            }

            ProgressBar progressView = holder.progressBar;

            boolean fileOnMediaCloud = book.getServerUUID() != null;
            // Server books get a cloud icon whose image shows whether the book file is already
            // local.
            if (fileOnMediaCloud) {
                int downloadIcon = book.getLocalBookPath() == null ? R.drawable.ic_media_cloud_download_vector : R.drawable.ic_media_cloud_on_vector;
                VectorDrawableCompat vectorDrawable = VectorDrawableCompat.create(fragment.getResources(), downloadIcon, null);

                coverView.setMediaCloudIconDrawable(vectorDrawable);
            } else {
                coverView.setMediaCloudIconDrawable(null);
            }

            TextView titleView = holder.titleView;

            // Drops the observers left from this row's previous book before anything new is
            // observed; without this, a recycled row could show another book's progress.
            detachDownloadProgress(holder);
            // Progress is tracked only while a server book still lacks its local file or has an
            // update available, and only when the binder already holds a download for its server
            // UUID.
            if (fileOnMediaCloud && (null == book.getLocalBookPath() || book.isBookFileUpdateAvailable())) {
                UUID serverUUID = book.getServerUUID();
                if (serverUUID != null && downloadBinder != null) {
                    LiveData<UCResultWrapper<Media365BookInfo>> downloadListener = downloadBinder.getDownloadProgress(serverUUID.toString());
                    if (downloadListener != null) {
                        holder.downloadLiveData = downloadListener;
                        downloadListener.removeObservers(fragment);
                        downloadListener.observe(fragment, (UCResultWrapper<Media365BookInfo> result) -> bindDownloadProgress(progressView, result));
                    } else {
                        progressView.setVisibility(View.GONE);
                    }
                }
            } else {
                progressView.setVisibility(View.GONE);
            }

            // A cover counts as present when the view shows a progress drawable or the book has a
            // cover path or URL; the title text is shown only when there is no cover or in compact
            // mode.
            boolean hasCover = coverView.isProgressDrawable() || !TextUtils.isEmpty(book.getCoverImageFilePath()) || !TextUtils.isEmpty(book.getCoverImageURL());
            if (hasCover && !isCompactMode()) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(stripEpubExtension(book.getTitle()));
            }
        }
    }

    protected class CollectionViewBinder implements ItemViewBinder {
        @Override
        public int getLayoutRes() {
            // The same view type setting chooses between two collection layouts.
            return viewType == MyLibraryViewType.VIEW_GRID ? R.layout.grid_cat_item : R.layout.grid_cat_item_new;
        }

        @Override
        public int getViewType() {
            return VIEW_TYPE_COLLECTION;
        }

        @Override
        public Object createViewHolder(final View convertView) {
            final CollectionViewHolder holder = new CollectionViewHolder();
            holder.titleView = convertView.findViewById(com.google.firebase.abt.R.id.title);
            holder.coverView = convertView.findViewById(R.id.cat_cover);
            return holder;
        }

        @Override
        public void bindView(final Object holder, final LibraryItemSelection entry) {
            final CollectionViewHolder collectionHolder = (CollectionViewHolder) holder;
            final TextView titleView = collectionHolder.titleView;
            final ImageView coverView = collectionHolder.coverView;
            titleView.setText(entry.getItem().getTitle());

            CollectionModel collectionModel = (CollectionModel) (entry.getItem());
            // Collections without a cover URL show a fixed default image instead of going through
            // the fetcher.
            if (collectionModel.getCoverUrl() != null) {
                imageFetcher.loadCover(collectionModel, coverView);
            } else {
                coverView.setImageResource(R.drawable.cat_logo_new);
            }
        }
    }
}
