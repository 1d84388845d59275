/*
 * Holds one author linked to a book through bookId. Its hand-written toString, equals and hashCode
 * replace the data-class versions and cover the same four fields, so equal entities always share a
 * hash.
 */
package app.repo.model

data class BookAuthorEntity(
    val id: Long,
    val serverUUID: String?,
    val name: String,
    val bookId: Long
) : BaseRepoModel() {

    override fun toString(): String {
        return "BookAuthorDSEntity{" +
                "\n\t_id=" + id +
                "\n\t, serverUUID='" + serverUUID + '\'' +
                "\n\t, name='" + name + '\'' +
                "\n\t, bookId=" + bookId +
                '}'
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true

        if (o !is BookAuthorEntity) return false

        if (id != o.id) return false
        if (if (serverUUID != null) serverUUID != o.serverUUID else o.serverUUID != null) return false
        if (if (name != null) name != o.name else o.name != null) return false
        return bookId == o.bookId
    }

    override fun hashCode(): Int {
        // Folds the high 32 bits into the low ones before truncating to Int: id 4294967301 (2^32 +
        // 5) xor 1 gives 4294967300, and the low 32 bits of that are 4.
        var result = (id xor id.ushr(32)).toInt()
        result = 31 * result + (if (serverUUID != null) serverUUID!!.hashCode() else 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + (bookId xor bookId.ushr(32)).toInt()
        return result
    }
}
