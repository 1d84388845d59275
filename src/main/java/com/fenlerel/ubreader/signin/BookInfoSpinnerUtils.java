/*
 * Converts between data-binding values and positions in an ItemSpinnerAdapter for a book-info
 * form, and between an author list and one editable string. Genre names and language locales map
 * to an item index and back, and each forward method names its reverse in @InverseMethod so
 * two-way binding can write the user's choice back into the model. The forward lookups scan the
 * adapter from the start and keep the adapter's current selection when nothing matches.
 */
package com.fenlerel.ubreader.signin;

import androidx.databinding.InverseMethod;

import com.zenrebex.reader.domain.common.models.BookInfoGenreModel;
import com.zenrebex.reader.domain.common.models.BookInfoLanguageModel;
import com.fenlerel.ubreader.common.widget.ItemSpinnerAdapter;
import com.fenlerel.ubreader.launcher.utils.AuthorUtils;

import android.text.TextUtils;

import java.util.List;

import timber.log.Timber;

public class BookInfoSpinnerUtils {

    /**
     * Returns the index of the first item whose name equals genreName exactly. With a null name or
     * no match it returns the adapter's selected position, so an unknown value leaves the spinner
     * where it is. A null adapter gives -1.
     */
    @InverseMethod("indexOfSpinnerToGenre")
    public static int indexOfGenre(ItemSpinnerAdapter<BookInfoGenreModel> spinnerItems, String genreName) {
        if (spinnerItems == null) {
            Timber.e("genreToSpinnerIndex: adapter is null");
            return -1;
        }

        int selectedPosition = spinnerItems.getSelectedPosition();
        if (genreName != null) {
            for (int i = 0; i < spinnerItems.getCount(); i++) {
                BookInfoGenreModel curr = spinnerItems.getItemAt(i);
                if (curr != null && curr.getName().equals(genreName)) {
                    return i;
                }
            }
        }

        return selectedPosition;
    }

    @SuppressWarnings("unused")
    public static String indexOfSpinnerToGenre(ItemSpinnerAdapter<BookInfoGenreModel> spinnerItems, int position) {
        // Reverse of indexOfGenre: the spinner position becomes the genre name, and an empty slot
        // yields null for the model.
        BookInfoGenreModel item = spinnerItems.getItemAt(position);
        return item != null ? item.getName() : null;
    }

    @SuppressWarnings("unused")
    public static String indexOfSpinnerToLanguage(ItemSpinnerAdapter<BookInfoLanguageModel> spinnerItems, int position) {
        BookInfoLanguageModel item = spinnerItems.getItemAt(position);
        return item != null ? item.getLocale() : null;
    }

    /**
     * Same lookup as indexOfGenre but compares locale codes. For items with locales "en" and "de",
     * "de" gives 1 and "fr" keeps the current selection.
     */
    @InverseMethod("indexOfSpinnerToLanguage")
    public static int indexOfLanguage(ItemSpinnerAdapter<BookInfoLanguageModel> spinnerItems, String languageCode) {

        if (spinnerItems == null) {
            Timber.e("languageToSpinnerIndex: adapter is null");
            return -1;
        }

        int selectedPosition = spinnerItems.getSelectedPosition();
        if (languageCode != null) {
            for (int i = 0; i < spinnerItems.getCount(); i++) {
                BookInfoLanguageModel curr = spinnerItems.getItemAt(i);
                if (curr != null && curr.getLocale().equals(languageCode)) {
                    return i;
                }
            }
        }

        return selectedPosition;
    }

    /**
     * Joined with "; " and split back on ";" by stringToList. The binding passes null while the
     * form has no book yet, which leaves the field empty.
     */
    @InverseMethod("stringToList")
    public static String joinList(List<String> list) {
        return list == null ? null : TextUtils.join("; ", list);
    }

    public static List<String> stringToList(String str) {
        // str must not be null, because trim() runs before the split.
        return AuthorUtils.splitNonEmpty(str.trim(), ";");
    }

}
