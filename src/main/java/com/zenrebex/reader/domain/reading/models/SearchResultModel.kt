/*
 * One search result; pageNum is the only field that can be reassigned.
 */
package com.zenrebex.reader.domain.reading.models

import com.fenlerel.ubreader.signin.domain.models.DomainModel

data class SearchResultModel(
    var pageNum: Int,

    val relativePosition: Int,

    val text: String
) : DomainModel()
