/*
 * Shows FontProvider's families as a single-choice list with the one the open book or the stored
 * setting uses checked. A tap passes the picked family to the listener, if one is set, and closes
 * the dialog; the listener is read at tap time, so it may be set after construction.
 */
package com.fenlerel.ubreader.common.dialogs;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.fenlerel.ubreader.bo.pageprovider.FontProvider;
import com.fenlerel.ubreader.bo.pageprovider.FontSizeProvider;

import java.util.Arrays;

/**
 * Lets the reader pick the font family of the book's text; the current one is checked.
 */
public class FontDialog extends AlertDialog {

	/** Told the family the reader picked. */
	public interface FontSelectionListener {
		void onFontSelected(String font);
	}

	private FontSelectionListener listener;

	public FontDialog(Context context) {
		super(context);
		final String[] fonts = FontProvider.getFonts();
		ListView list = new ListView(context);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, fonts));
		// indexOf gives -1 when the current family is not among the offered ones, and then no row
		// is checked.
		int current = Arrays.asList(fonts).indexOf(FontSizeProvider.getCurrentFont());
		if (current >= 0) {
			list.setItemChecked(current, true);
		}
		list.setOnItemClickListener((parent, view, position, id) -> {
			if (listener != null) {
				// The position indexes the same array the adapter shows.
				listener.onFontSelected(fonts[position]);
			}
			dismiss();
		});
		setView(list);
	}

	public void setListener(FontSelectionListener listener) {
		this.listener = listener;
	}
}
