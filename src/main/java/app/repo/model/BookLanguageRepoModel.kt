/*
 * Holds a language's locale string and translated name, compared and hashed on both fields, so two
 * instances with equal strings are interchangeable as map keys.
 */
package app.repo.model

data class BookLanguageRepoModel(val locale: String,
                                 val translatedName: String) : BaseRepoModel() {

    override fun toString(): String {
        return "\nBookInfoLanguageRepoModel{" +
                "\n    mLocale='" + locale + '\'' +
                "\n    mTranslatedName='" + translatedName + '\'' +
                "\n}"
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true

        if (o !is BookLanguageRepoModel) return false

        if (if (locale != null) locale != o.locale else o.locale != null) return false
        return if (translatedName != null) translatedName == o.translatedName else o.translatedName == null
    }

    /**
     * Combines as 31 * locale hash + translatedName hash, wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        var result = locale?.hashCode() ?: 0
        result = 31 * result + (translatedName?.hashCode() ?: 0)
        return result
    }
}
