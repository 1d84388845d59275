/*
 * Groups the available book languages and genres into one Gson-mapped object under the JSON keys
 * languages and genres. The constructor keeps the given lists as they are, and the getters return
 * those same list objects, so a change made through either getter is seen by every holder of this
 * instance.
 */
package app.data.entity;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookSettings {

    // ---------------------------------------------------------------------------------------------
    //
    //
    //      SERIALIZED PROPERTIES
    //
    //
    // ---------------------------------------------------------------------------------------------
    @Expose
    @SerializedName("languages")
    @NonNull
    private final List<BookLanguage> languages;

    @Expose
    @SerializedName("genres")
    @NonNull
    private final List<BookGenre> genres;

    public BookSettings(@NonNull List<BookLanguage> languages, @NonNull List<BookGenre> genres) {
        this.languages = languages;
        this.genres = genres;
    }

    @NonNull
    public List<BookGenre> getGenres() {
        return genres;
    }

    @NonNull
    public List<BookLanguage> getLanguages() {
        return languages;
    }

    /**
     * Each list prints through its own toString, which calls the toString of every BookLanguage or
     * BookGenre it holds.
     */
    @Override
    public String toString() {
        return "BookSettingsDSModel{" +
               "\n\tmLanguages=" + languages +
               "\n\t, mCategories=" + genres +
               '}';
    }

}
