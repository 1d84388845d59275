/*
 * A sentence's text with its start and end positions.
 */
package com.zenrebex.reader.domain.reading.models

import com.fenlerel.ubreader.signin.domain.models.DomainModel

data class SentenceDM(
    val text: String,
    val startPosition: Int,
    val endPosition: Int
) : DomainModel()
