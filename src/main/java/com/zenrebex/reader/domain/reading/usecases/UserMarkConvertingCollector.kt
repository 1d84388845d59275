/*
 * Adapts a flow of marks with string positions into a flow of marks with ReadingPosition values.
 * Each emitted list is rebuilt mark by mark and forwarded whole to the downstream collector.
 */
package com.zenrebex.reader.domain.reading.usecases

import app.position.ReadingPosition
import com.zenrebex.reader.domain.reading.models.UserMarkDomainModel
import kotlinx.coroutines.flow.FlowCollector

internal class UserMarkConvertingCollector(private val downstream: FlowCollector<List<UserMarkDomainModel<ReadingPosition>>>) :
    FlowCollector<List<UserMarkDomainModel<String>>>{
    override suspend fun emit(value: List<UserMarkDomainModel<String>>) {
        convertAndEmit(value)
    }

    private suspend fun convertAndEmit(list: List<UserMarkDomainModel<String>>){
        val result = mutableListOf<UserMarkDomainModel<ReadingPosition>>()
        for (mark in list) {
            // If fromString gives null for the start, the !! below throws and fails the flow. An
            // end that parses to null stays null.
            val startPos = ReadingPosition.fromString(mark.startPosition)
            val endPos = ReadingPosition.fromString(mark.endPosition)
            result.add(UserMarkDomainModel(
                mark.id, mark.type, startPos!!, endPos, mark.note,
                mark.textSnippet, mark.chapter, mark.createdDate, mark.bookId))
        }
        // One list goes downstream for each list received, even an empty one.
        downstream.emit(result)
    }
}
