/*
 * Pairs a locale string with its translated display name for Gson, each under the JSON key named
 * after its field. Both fields are final and fixed at construction.
 */
package app.data.entity;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookLanguage {

    // ---------------------------------------------------------------------------------------------
    //
    //
    //      SERIALIZED PROPERTIES
    //
    //
    // ---------------------------------------------------------------------------------------------
    @Expose
    @SerializedName("locale")
    private final String locale;

    @Expose
    @SerializedName("translatedName")
    private final String translatedName;

    public BookLanguage(String locale, String translatedName) {
        this.locale = locale;
        this.translatedName = translatedName;
    }

    public String getLocale() {
        return locale;
    }

    public String getTranslatedName() {
        return translatedName;
    }

    /**
     * Returns text that starts with a newline and puts each field on a line indented four spaces;
     * a null field prints as null.
     */
    @Override
    @NonNull
    public String toString() {
        return "\nBookInfoLanguageDSModel{" +
               "\n    mLocale='" + locale + '\'' +
               "\n    mTranslatedName='" + translatedName + '\'' +
               "\n}";
    }
}
