/*
 * Immutable genre value made of a uuid, a name and a translated name, where equality, hashing and
 * the string form all read all three fields.
 */
package com.zenrebex.reader.domain.common.models

import com.fenlerel.ubreader.signin.domain.models.DomainModel

data class BookInfoGenreModel
@JvmOverloads
constructor(

        val uuid: String,

        val name: String,

        val translatedName: String

): DomainModel() {

    override fun toString(): String {
        return "BookInfoGenreDSModel{" +
                "\n\tmUUID='" + uuid + '\'' +
                "\n\t, mName='" + name + '\'' +
                "\n\t, mTranslatedName='" + translatedName + '\'' +
                '}'
    }


    // Two genres are equal only when all three fields match, so the same uuid with a different
    // name counts as a different genre.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BookInfoGenreModel) return false

        if (uuid != other.uuid) return false
        if (name != other.name) return false
        if (translatedName != other.translatedName) return false

        return true
    }


    // Folds the three field hashes with multiplier 31 in declaration order, which keeps it
    // consistent with equals.
    override fun hashCode(): Int {
        var result = uuid.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + translatedName.hashCode()
        return result
    }

}
