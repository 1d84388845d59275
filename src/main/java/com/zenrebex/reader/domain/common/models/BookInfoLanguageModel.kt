/*
 * Immutable language value that pairs a locale string with its translated name.
 */
package com.zenrebex.reader.domain.common.models

import com.fenlerel.ubreader.signin.domain.models.DomainModel

data class BookInfoLanguageModel
@JvmOverloads
constructor(

        val locale: String,

        val translatedName: String

): DomainModel() {

    override fun toString(): String {
        return "\nBookInfoLanguageModel{" +
                "\n    mLocale='" + locale + '\'' +
                "\n    mTranslatedName='" + translatedName + '\'' +
                "\n}"
    }


    // Equal only when both locale and translatedName match, so one locale under two translated
    // names gives two distinct values.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BookInfoLanguageModel) return false

        if (locale != other.locale) return false
        if (translatedName != other.translatedName) return false

        return true
    }


    // Computed as locale hash times 31 plus translatedName hash, which keeps it in step with
    // equals.
    override fun hashCode(): Int {
        var result = locale.hashCode()
        result = 31 * result + translatedName.hashCode()
        return result
    }

}
