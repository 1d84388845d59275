/*
 * Shows the user's books in a grid and tracks which one is selected by id, so the choice survives
 * recreation and list reloads. onCreateView wires the RecyclerView first, then the adapter, then
 * restores a saved id. Adapter callbacks update selectedBookId and forward to the host's
 * SelectionListener. setBooks reapplies the stored id after each data change, and the public
 * scroll helpers post their work so it runs after the next layout.
 */
package com.fenlerel.ubreader.upload;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.fenlerel.ubreader_west.R;

import java.util.List;

public class BookSelectFragment extends Fragment {

    private static final String SELECTED_BOOK_KEY = "key_selected_book_id";

    /**
     * Sentinel for no selection; it is also the default read back from the Bundle when no id was
     * saved.
     */
    private static final int NO_BOOK_ID = -1;

    private RecyclerView recyclerView;

    private BookSelectAdapter adapter;

    /**
     * Id of the selected book, kept apart from the adapter so it can be written to the saved state
     * and reapplied when setBooks replaces the list.
     */
    private long selectedBookId;

    private SelectionListener listener;

    private void setupAdapter() {
        adapter = new BookSelectAdapter();
        adapter.setSelectionListener(new BookSelectAdapter.SelectionListener() {
            @Override
            public void onSelectionCleared() {
                selectedBookId = NO_BOOK_ID;
                if (listener != null) {
                    listener.onSelectionCleared();
                }
            }

            @Override
            public void onAddBookClicked() {
                // Tapping the add entry drops any current selection before asking the host to open
                // a picker.
                selectedBookId = NO_BOOK_ID;
                if (listener != null) {
                    listener.onAddBookRequested();
                }
            }

            @Override
            public void onBookSelected(Media365BookInfo book) {
                selectedBookId = book.getId();
                if (listener != null) {
                    listener.onBookSelected(book);
                }
            }
        });

        // recyclerView is assigned by setupRecyclerView, which onCreateView calls first; without
        // that order the adapter would never be attached.
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    private void setupRecyclerView(View rootView) {
        Context context = rootView.getContext();
        GridLayoutManager layoutManager = new GridLayoutManager(
                context,
                context.getResources().getInteger(R.integer.grid_item_book_select_column_count));

        recyclerView = rootView.findViewById(R.id.book_select_recycler_view);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void scrollToSelectedBook() {
        recyclerView.scrollToPosition(adapter.getSelectedPosition());
    }

    private void scrollToLastItem() {
        // With three items this scrolls to position 2.
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    private void scrollToFirstItem() {
        recyclerView.scrollToPosition(0);
    }

    private void restoreSelection(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            selectedBookId = savedInstanceState.getLong(SELECTED_BOOK_KEY, NO_BOOK_ID);
            adapter.selectById(selectedBookId);
            // Posting defers the scroll until the RecyclerView has laid out the restored items, so
            // the selected position can be reached.
            recyclerView.post(() -> scrollToSelectedBook());
        }
    }

    public void clearSelection() {
        selectedBookId = NO_BOOK_ID;
        adapter.clearSelection(false);
    }

    public void scrollToBottom() {
        if (recyclerView != null) {
            recyclerView.post(() -> scrollToLastItem());
        }
    }

    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.post(() -> scrollToFirstItem());
        }
    }

    public void setBooks(List<Media365BookInfo> books) {
        adapter.setBooks(books);

        // The adapter has just received a new list, so the remembered id is matched again; a null
        // or empty list skips this.
        if (books != null && books.size() > 0 && selectedBookId != NO_BOOK_ID) {
            adapter.selectById(selectedBookId);
        }
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Reset on each view creation so an id from an earlier view is not reapplied unless
        // restoreSelection reads one from the Bundle.
        selectedBookId = NO_BOOK_ID;

        View rootView = inflater.inflate(R.layout.fragment_book_select, container, false);
        setupRecyclerView(rootView);
        setupAdapter();
        restoreSelection(savedInstanceState);

        return rootView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(SELECTED_BOOK_KEY, selectedBookId);
    }

    public interface SelectionListener {
        void onSelectionCleared();

        void onBookSelected(Media365BookInfo book);

        void onAddBookRequested();
    }
}
