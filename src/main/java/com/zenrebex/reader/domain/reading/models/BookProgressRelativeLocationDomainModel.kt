/*
 * Describes a reading position as a location value, a page offset and an even-page flag.
 */
package com.zenrebex.reader.domain.reading.models

import com.fenlerel.ubreader.signin.domain.models.DomainModel

data class BookProgressRelativeLocationDomainModel(
    val location: Double,

    val pageOffset: Int,

    val isEvenPage: Boolean
) : DomainModel() {

    /**
     * Prints each field on its own tab-indented line, under m-prefixed labels that differ from the
     * property names.
     */
    override fun toString(): String {
        return "BookProgressRelativeLocationDomainModel{\n" +
                "\tmLocation=" + location +
                "\n" +
                "\t, mPageOffset=" + pageOffset +
                "\n" +
                "\t, mEvenPage=" + isEvenPage +
                '}'
    }
}
