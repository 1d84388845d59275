package app.repo.model

/**
 * Two genres are equal only when uuid, name and translatedName all match, so the same uuid with a
 * different translation counts as a different genre.
 */
data class BookGenreRepoModel(val uuid: String,
                              val name: String,
                              val translatedName: String) : BaseRepoModel() {

    override fun toString(): String {

        return "\nBookInfoGenreRepoModel{" +
                "\n    mUUID='" + uuid + '\'' +
                "\n    mName='" + name + '\'' +
                "\n    mTranslatedName='" + translatedName + '\'' +
                "\n}"
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true

        if (o !is BookGenreRepoModel) return false

        val that = o as BookGenreRepoModel?

        if (if (uuid != null) uuid != that!!.uuid else that!!.uuid != null) return false
        if (if (name != null) name != that.name else that.name != null) return false
        return if (translatedName != null) translatedName == that.translatedName else that.translatedName == null
    }

    /**
     * The hash uses the same three fields as equals, so equal genres hash alike. The 31 multiplier
     * makes field order matter.
     */
    override fun hashCode(): Int {
        var result = uuid?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (translatedName?.hashCode() ?: 0)
        return result
    }
}
