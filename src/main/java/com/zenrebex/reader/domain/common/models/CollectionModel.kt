/*
 * Represents a collection as an ILibraryItem, serving the interface's id and title from
 * collectionId and collectionTitle. Because all four constructor fields are var, equality and
 * hashing follow their current values. As a Serializable type, it can be written out with all four
 * fields included.
 */
package com.zenrebex.reader.domain.common.models

import com.fenlerel.ubreader.signin.domain.models.DomainModel
import com.zenrebex.reader.domain.common.interfaces.ILibraryItem
import java.io.Serializable

/**
 * Collection represents a collection including all collection info and data.
 */
data class CollectionModel
@JvmOverloads
constructor(

        var collectionId: Long,

        var collectionTitle: String,

        var coverUrl: String?,

        var parentId: Long

): DomainModel(), ILibraryItem, Serializable {

    // Same for every instance, so callers holding only an ILibraryItem can tell a collection apart
    // from items of other types.
    override val type: ILibraryItem.Type
        get() = ILibraryItem.Type.COLLECTION


    override val id: Long
        get() = collectionId


    override val title: String
        get() = collectionTitle


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CollectionModel) return false

        if (collectionId != other.collectionId) return false
        if (collectionTitle != other.collectionTitle) return false
        if (coverUrl != other.coverUrl) return false
        if (parentId != other.parentId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = collectionId.hashCode()
        result = 31 * result + collectionTitle.hashCode()
        // A null coverUrl contributes 0 here, so collections that differ only by one missing cover
        // can still hash differently.
        result = 31 * result + (coverUrl?.hashCode() ?: 0)
        result = 31 * result + parentId.hashCode()
        return result
    }

    override fun toString(): String {
        return "CollectionModel(collectionId=$collectionId, collectionTitle=$collectionTitle" +
                ", coverUrl=$coverUrl, parentId=$parentId)"
    }
}
