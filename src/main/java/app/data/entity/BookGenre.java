/*
 * Holds one book genre for Gson: a uuid, a name and a translated name, each under a JSON key equal
 * to its field name. All three fields are final and set only by the constructor, so an instance
 * never changes after it is built.
 */
package app.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookGenre {

    // ---------------------------------------------------------------------------------------------
    //
    //
    //      SERIALIZED PROPERTIES
    //
    //
    // ---------------------------------------------------------------------------------------------
    @Expose
    @SerializedName("uuid")
    private final String uuid;

    @Expose
    @SerializedName("name")
    private final String name;

    @Expose
    @SerializedName("translatedName")
    private final String translatedName;

    public BookGenre(String uuid, String name, String translatedName) {
        this.uuid = uuid;
        this.name = name;
        this.translatedName = translatedName;
    }

    public String getName() {
        return name;
    }

    public String getTranslatedName() {
        return translatedName;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Builds a multi-line text with each field on its own tab-indented line; a null field prints
     * as the word null instead of failing.
     */
    @Override
    public String toString() {
        return "BookInfoGenreDSModel{" +
               "\n\tmUUID='" + uuid + '\'' +
               "\n\t, mName='" + name + '\'' +
               "\n\t, mTranslatedName='" + translatedName + '\'' +
               '}';
    }
}
