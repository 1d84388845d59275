/*
 * Bundles one genre, under the JSON key category, with a list of BookInfoWithAuthorsDS entries
 * under the key entities, for Gson. The constructor takes them as genre and books and keeps both
 * references unchanged. Neither is checked for null.
 */
package app.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GenreBooks {

    // ---------------------------------------------------------------------------------------------
    //
    //
    //      SERIALIZED PROPERTIES
    //
    //
    // ---------------------------------------------------------------------------------------------
    @Expose
    @SerializedName("category")
    private final BookGenre category;

    @Expose
    @SerializedName("entities")
    private final List<BookInfoWithAuthorsDS> entities;

    public GenreBooks(BookGenre genre, List<BookInfoWithAuthorsDS> books) {
        this.category = genre;
        this.entities = books;
    }

    public List<BookInfoWithAuthorsDS> getEntities() {
        return entities;
    }

    public BookGenre getCategory() {
        return category;
    }
}
