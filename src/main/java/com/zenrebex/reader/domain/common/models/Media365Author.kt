/*
 * Author record tied to a book by bookId, with a local id, an optional server UUID and a name that
 * can be changed after creation.
 */
package com.zenrebex.reader.domain.common.models

import com.fenlerel.ubreader.signin.domain.models.DomainModel
import java.util.UUID

data class Media365Author
@JvmOverloads
constructor(

        val id: Long,

        val serverUUID: UUID?,

        var name: String,

        val bookId: Long

): DomainModel() {

    override fun toString(): String {
        return "Media365Author{" +
                "\n\tmId=" + id +
                "\n\t, mServerUUID='" + serverUUID + '\'' +
                "\n\t, mName='" + name + '\'' +
                "\n\t, mBookId=" + bookId +
                '}'
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Media365Author) return false

        if (id != other.id) return false
        // serverUUID may be null, and two null values compare equal here.
        if (serverUUID != other.serverUUID) return false
        if (name != other.name) return false
        if (bookId != other.bookId) return false

        return true
    }


    // Because name is var, renaming an author changes this hash, while a missing serverUUID
    // contributes 0.
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (serverUUID?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + bookId.hashCode()
        return result
    }

}
