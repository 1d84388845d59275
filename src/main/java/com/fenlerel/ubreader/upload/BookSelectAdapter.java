package com.fenlerel.ubreader.upload;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.fenlerel.ubreader.databinding.GridItemBookSelectBinding;
import com.fenlerel.ubreader_west.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Defines a RecyclerView adapter suitable for showing book items in a grid.
 *
 */
class BookSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The "add" tile always takes the last position, after every book, so a book's position equals
     * its index in books.
     */
    private static final int VIEW_TYPE_ADD = 0;
    private static final int VIEW_TYPE_BOOK = 1;

    private SelectionListener selectionListener;
    private List<Media365BookInfo> books;
    private int selectedPosition = RecyclerView.NO_POSITION;

    public BookSelectAdapter() {}

    private void onAddRequested() {
        if (selectionListener != null) {
            selectionListener.onAddBookClicked();
        }
    }

    private void notifySelected() {
        // The bounds check skips the callback if selectedPosition is out of range.
        if (selectionListener != null && books != null &&
                selectedPosition >= 0 && selectedPosition < books.size()) {
            selectionListener.onBookSelected(books.get(selectedPosition));
        }
    }

    private void notifyCleared() {
        if (selectionListener != null) {
            selectionListener.onSelectionCleared();
        }
    }

    private void toggleSelection(int position) {
        // Clicking the selected book again clears the selection and notifies the listener.
        // Clicking any other book moves the selection there.
        if (position != selectedPosition) {
            // Selects a different item: toggle the old selection and the new selection.
            selectPosition(position);
        } else {
            // Toggle off if needed.
            clearSelection(true);
        }
    }

    private void selectPosition(int newPosition) {
        // NO_POSITION is ignored, and so is reselecting the current position. Neither case
        // notifies the listener.
        if (newPosition != RecyclerView.NO_POSITION && selectedPosition != newPosition) {
            // Toggle the selection state for the old position followed by the new position.
            final int oldPosition = selectedPosition;
            // The field is updated before the two notifyItemChanged calls, so both rebinds read
            // the new selection.
            selectedPosition = newPosition;
            if (oldPosition != RecyclerView.NO_POSITION) {
                notifyItemChanged(oldPosition);
            }
            notifyItemChanged(selectedPosition);

            notifySelected();
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is for the "add" tile, so a null or empty list still shows one item. With
        // 3 books the count is 4.
        return (books != null ? books.size() : 0) + 1;
    }

    @Override
    public long getItemId(int position) {
        return books.get(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the "add" tile. With 3 books, position 3 is "add" and
        // positions 0 to 2 are books.
        return position == getItemCount() - 1 ? VIEW_TYPE_ADD : VIEW_TYPE_BOOK;
    }

    /**
     * Clears the selection, if any. {@link #notifyCleared()} is invoked when requested, whether
     * or not an item was selected.
     *
     * @param notifyListeners Whether to notify listeners about the clearing.
     */
    public void clearSelection(boolean notifyListeners) {
        // The listener still gets onSelectionCleared when nothing was selected, as long as
        // notifyListeners is true.
        final int oldPosition = selectedPosition;
        if (selectedPosition != RecyclerView.NO_POSITION) {
            selectedPosition = RecyclerView.NO_POSITION;
            notifyItemChanged(oldPosition);
        }

        if (notifyListeners) {
            notifyCleared();
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int type = getItemViewType(position);
        if (type == VIEW_TYPE_BOOK) {
            Media365BookInfo bookInfo = books.get(position);
            BookViewHolder bookHolder = (BookViewHolder) holder;
            bookHolder.bind(bookInfo);
            // The overlay is set on every bind because recycled holders keep the visibility from
            // the book they showed before.
            bookHolder.setSelected(selectedPosition == position);
        }
    }

    private class BookViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final GridItemBookSelectBinding binding;

        void bind(Media365BookInfo basicBookInfo) {
            binding.setBookInfo(basicBookInfo);
            binding.executePendingBindings();
        }

        void setSelected(boolean selected) {
            if (selected) {
                binding.itemBookSelectSelection.setVisibility(View.VISIBLE);
            } else {
                binding.itemBookSelectSelection.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return NO_POSITION. If nothing is selected, toggleSelection
            // then clears and notifies onSelectionCleared. Otherwise the click is ignored.
            forwardBookClick(BookSelectAdapter.this, getAdapterPosition());
        }

        private BookViewHolder(GridItemBookSelectBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Only the content view takes clicks, not the whole item root.
            binding.itemBookSelectContent.setOnClickListener(this);
        }
    }

    private static void forwardBookClick(BookSelectAdapter adapter, int position) {
        adapter.toggleSelection(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater li = LayoutInflater.from(parent.getContext());
        // Every view type other than VIEW_TYPE_BOOK inflates the "add" tile.
        if (viewType == VIEW_TYPE_BOOK) {
            GridItemBookSelectBinding binding = DataBindingUtil.inflate(
                    li, R.layout.grid_item_book_select, parent, false);
            return new BookViewHolder(binding);
        }
        View view = li.inflate(R.layout.grid_item_book_add, parent, false);
        return new AddViewHolder(view);
    }

    class AddViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            forwardAddClick(BookSelectAdapter.this);
        }

        private AddViewHolder(View root) {
            super(root);
            root.setOnClickListener(this);
        }
    }

    private static void forwardAddClick(BookSelectAdapter adapter) {
        adapter.onAddRequested();
    }

    /**
     * Sets the data on this adapter, copying the incoming list.
     *
     * @param books The {@link List} of {@link Media365BookInfo} to fill up the dataset with.
     */
    public void setBooks(List<Media365BookInfo> books) {
        final boolean hadSelection = this.books != null &&
                selectedPosition >= 0 && selectedPosition < this.books.size();
        final long selectedId = hadSelection ? this.books.get(selectedPosition).getId() : 0L;
        if (books != null) {
            // The list is copied, so later changes to the caller's list show only after another
            // setBooks. The selection is kept by book id, not by position.
            this.books = new ArrayList<>(books);
        } else {
            this.books = null;
        }
        selectedPosition = RecyclerView.NO_POSITION;
        if (hadSelection && this.books != null) {
            for (int i = 0; i < this.books.size(); i++) {
                if (this.books.get(i).getId() == selectedId) {
                    selectedPosition = i;
                    break;
                }
            }
        }
        notifyDataSetChanged();
        if (hadSelection && selectedPosition == RecyclerView.NO_POSITION) {
            notifyCleared();
        }
    }

    /**
     * Finds and selects the book with the given {@code itemId}.
     *
     * @param itemId The ID of the book to select.
     */
    public void selectById(long itemId) {
        // Only the first book with a matching id is selected. With no match, or with a null list,
        // the current selection stays as it is.
        if (books != null) {
            for (int i = 0; i < books.size(); i++) {
                if (books.get(i).getId() == itemId) {
                    selectPosition(i);
                    break;
                }
            }
        }
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Interface for a listener meant to react to book selection events.
     */
    public interface SelectionListener {
        /**
         * Called when the "add book" item was clicked.
         */
        void onAddBookClicked();

        /**
         * Called when the selection was cleared.
         */
        void onSelectionCleared();

        /**
         * Called when a book is selected.
         *
         * @param book The book that was selected.
         */
        void onBookSelected(Media365BookInfo book);
    }
}
