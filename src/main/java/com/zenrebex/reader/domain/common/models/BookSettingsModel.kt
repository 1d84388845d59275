/*
 * Holds the language and category lists for book settings, and its equality, hashing and toString
 * all delegate to those lists' own implementations.
 */
package com.zenrebex.reader.domain.common.models

import com.fenlerel.ubreader.signin.domain.models.DomainModel

/**
 * Class to store book settings.
 */
data class BookSettingsModel
@JvmOverloads
constructor(

        val languages: MutableList<BookInfoLanguageModel>,

        val categories: MutableList<BookInfoGenreModel>

): DomainModel() {

    override fun toString(): String {
        return "BookSettingsDSModel{" +
                "\n\tmLanguages=" + languages +
                "\n\t, mCategories=" + categories +
                '}'
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BookSettingsModel) return false

        if (languages != other.languages) return false
        if (categories != other.categories) return false

        return true
    }


    // Built from the current list contents, so adding or removing elements after the model is
    // stored as a hash key changes its hash.
    override fun hashCode(): Int {
        var result = languages.hashCode()
        result = 31 * result + categories.hashCode()
        return result
    }

}
