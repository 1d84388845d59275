package com.fenlerel.ubreader.common.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenlerel.ubreader_west.R;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter that is similar to {@link android.widget.ArrayAdapter} with the difference that it accepts a {@link ItemTextFormatter}
 * that is responsible for supplying the text associated to an item.
 * <p/>
 * This adapter also accepts a prompt. The text of this prompt is used as an item text in case the
 * selected position points to the prompt.
 */
public class ItemSpinnerAdapter<T> extends BaseAdapter {
    /** Doesn't specify a selected position. */
    private static final int NO_POSITION = -1;

    /**
     * Never null: a null argument is replaced by a formatter based on toString.
     */
    private final ItemTextFormatter<T> textFormatter;
    private List<T> items;
    /**
     * Adapter position of the prompt row. It is NO_POSITION whenever prompt is null.
     */
    private int selectedPosition = NO_POSITION;
    private String prompt;

    public ItemSpinnerAdapter(final @Nullable List<T> items, final @Nullable ItemTextFormatter<T> textFormatter) {
        if (items != null) {
            // Copies the list, so later changes to the caller's list are not seen. A null list
            // becomes empty.
            this.items = new ArrayList<>(items);
        } else {
            this.items = new ArrayList<>();
        }

        if (textFormatter != null) {
            this.textFormatter = textFormatter;
        } else {
            this.textFormatter = new ToStringFormatter();
        }
    }

    private void setPromptPosition(final String prompt, final int position) {
        // Valid positions are 0 to items.size() inclusive, because the prompt adds one row. Any
        // position outside that range removes the prompt.
        if (position < 0 || position >= items.size() + 1) {
            selectedPosition = NO_POSITION;
            this.prompt = null;
        } else {
            selectedPosition = position;
            this.prompt = prompt;
        }

        // A null prompt also clears the position, so prompt and position stay set or unset
        // together.
        if (this.prompt == null) {
            selectedPosition = NO_POSITION;
        }
    }

    /**
     * Retrieves the item at the supplied position. If we are pointing at the position where the prompt is defined
     * then the item has no meaning so a null value is returned.
     *
     * @param position a valid position of the item in the adapter
     * @return the item at the supplied <b>position</b>, in case that position points at the prompt returns null.
     */
    @Nullable
    public T getItemAt(final int position) {
        if (selectedPosition == NO_POSITION) {
            return items.get(position);
        } else {
            // Positions after the prompt shift down by one. Example: prompt at 0 with items [a, b]
            // gives 0 -> null, 1 -> a, 2 -> b.
            return (selectedPosition == position) ? null : items.get(position - ((position > selectedPosition) ? 1 : 0));
        }
    }

    public List<T> getItems() {
        return items;
    }

    public int getSelectedPosition() {
        return (prompt != null) ? selectedPosition : NO_POSITION;
    }

    /**
     * Replaces the data presented by the adapter with <b>items</b>.
     *
     * @param items new data presented by the adapter
     */
    public void setItems(List<T> items) {
        // Stored as given, not copied, so the caller's list is shared with the adapter.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Sets the prompt to be presented in the spinner.
     *
     * @param prompt the text that will be presented at the first position.
     */
    public void setPrompt(String prompt) {
        // The prompt always takes position 0. A null prompt removes the prompt row.
        setPromptPosition(prompt, 0);
    }

    @Override
    public int getCount() {
        // The prompt counts as one extra row on top of the items.
        return items.size() + (prompt != null ? 1 : 0);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_spinner_dropdown_item, parent, false);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.list_spinner_dropdown_text);
        // The prompt row shows the prompt text. Every other row goes through getItemAt, which
        // skips over the prompt.
        if (selectedPosition == position) {
            textView.setText(prompt);
        } else {
            T item = getItemAt(position);
            textView.setText(textFormatter.format(item));
        }
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        // At the prompt position this returns the prompt String itself, so callers may receive
        // either a String or a T.
        if (prompt != null) {
            // we need to treat the position at which we have the prompt as a special case
            return (position == selectedPosition) ? prompt : getItemAt(position);
        }

        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // FIXME: This is very similar to the getDropDownView(int, View, ViewGroup). See how we can factor this
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_spinner_item, parent, false);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.list_spinner_text);
        if (selectedPosition == position) {
            textView.setText(prompt);
        } else {
            T item = getItemAt(position);
            textView.setText(textFormatter.format(item));
        }
        return convertView;
    }

    /**
     * Retrieves an appropriate text for an item.
     */
    @FunctionalInterface
    public interface ItemTextFormatter<T> {
        /**
         * Returns the text associated with an item. Null values are allowed in case a null textValue cannot
         * be associated to the item.
         */
        @Nullable
        String format(final T item);
    }

    private class ToStringFormatter implements ItemTextFormatter<T> {
        @Nullable
        @Override
        public String format(T item) {
            // A null item gives null text rather than the string "null".
            return (item != null) ? item.toString() : null;
        }
    }
}
