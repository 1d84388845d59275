/*
 * Holds a book genre's uuid, name and translated name. Equality and the hash are built from all
 * three strings, and toString gives a multi-line text for logs.
 */
package app.repo.model

data class BookGenreRepoModel(val uuid: String,
                              val name: String,
                              val translatedName: String) : BaseRepoModel() {

    override fun toString(): String {

        // The printed label is BookInfoGenreRepoModel and the field names carry m prefixes, so log
        // output does not match the class or property names.
        return "\nBookInfoGenreRepoModel{" +
                "\n    mUUID='" + uuid + '\'' +
                "\n    mName='" + name + '\'' +
                "\n    mTranslatedName='" + translatedName + '\'' +
                "\n}"
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true

        if (o !is BookGenreRepoModel) return false

        if (if (uuid != null) uuid != o.uuid else o.uuid != null) return false
        if (if (name != null) name != o.name else o.name != null) return false
        return if (translatedName != null) translatedName == o.translatedName else o.translatedName == null
    }

    override fun hashCode(): Int {
        var result = uuid?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (translatedName?.hashCode() ?: 0)
        return result
    }
}
